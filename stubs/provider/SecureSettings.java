// Stand-in for the maker's compat writer of secure settings: Settings.Secure, through this app.
package provider;

import android.app.ActivityThread;
import android.provider.Settings;

public final class SecureSettings {
    private SecureSettings() {
    }

    public static boolean putInt(String name, int value) {
        return Settings.Secure.putInt(ActivityThread.currentApplication().getContentResolver(), name, value);
    }
}
