// Stand-in for the maker's responsive-UI window size tracker: one process-wide tracker that holds
// the current WindowSizeClass in a LiveData, recomputed on each configuration change. The folded
// state comes from the system setting oplus_system_folding_mode (1 = folded).
package windowsize;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class WindowSizeTracker {
    private static WindowSizeTracker instance;

    private final Context context;
    private final MutableLiveData<WindowSizeClass> sizeLiveData;

    private WindowSizeTracker(Context context) {
        this.context = context.getApplicationContext();
        sizeLiveData = new MutableLiveData<>(compute(context.getResources().getConfiguration()));
    }

    public static synchronized WindowSizeTracker from(Context context) {
        if (instance == null) {
            instance = new WindowSizeTracker(context);
        }
        return instance;
    }

    public static WindowSizeTracker getInstance(Context context) {
        return from(context);
    }

    public static WindowSizeTracker get(Context context) {
        return from(context);
    }

    private WindowSizeClass compute(Configuration config) {
        boolean folded = Settings.Global.getInt(context.getContentResolver(), "oplus_system_folding_mode", 0) == 1;
        return new WindowSizeClass(config, folded);
    }

    /** Recomputes the size class for the new configuration; call on the main thread. */
    public void onConfigurationChanged(Configuration config) {
        sizeLiveData.setValue(compute(config));
    }

    public void update(Configuration config) {
        onConfigurationChanged(config);
    }

    public LiveData<WindowSizeClass> sizeLiveData() {
        return sizeLiveData;
    }

    public LiveData<WindowSizeClass> getSizeLiveData() {
        return sizeLiveData;
    }
}
