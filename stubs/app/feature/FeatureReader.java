// Stand-in for the maker's app-feature configuration reader (a system key/value store read through a
// ContentResolver). Android's own such store, Settings.Global, holds the values here: a boolean is
// "true" or "1", and a missing key gives false or the default.
package app.feature;

import android.content.ContentResolver;
import android.provider.Settings;

public class FeatureReader {
    public static boolean getBoolean(ContentResolver resolver, String key) {
        String value = Settings.Global.getString(resolver, key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static String getString(ContentResolver resolver, String key, String def) {
        String value = Settings.Global.getString(resolver, key);
        return value != null ? value : def;
    }
}
