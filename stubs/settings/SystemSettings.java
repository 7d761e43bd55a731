// Stand-in for the maker's compat writer of system-wide settings: Settings.Global, through this app
// (the table the code reads the same keys from).
package settings;

import android.app.ActivityThread;
import android.provider.Settings;

public final class SystemSettings {
    private SystemSettings() {
    }

    public static boolean putInt(String name, int value) {
        return Settings.Global.putInt(ActivityThread.currentApplication().getContentResolver(), name, value);
    }
}
