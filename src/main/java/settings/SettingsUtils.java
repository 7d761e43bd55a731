/*
 * Reads an int from Settings.System and turns it into a boolean, with a default for absent keys.
 */
package settings;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads on/off flags that other system apps keep in the system settings table.
 */
public final class SettingsUtils {
    private SettingsUtils() {
    }

    /**
     * A flag is on when its stored int is not 0; a missing key counts as off.
     */
    public static boolean getBoolean(ContentResolver resolver, String key) {
        // Any nonzero value counts as on: a stored 2 gives true. The default 0 makes a missing key
        // false.
        return Settings.System.getInt(resolver, key, 0) != 0;
    }
}
