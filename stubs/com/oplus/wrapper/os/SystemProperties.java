// Stand-in for the maker's wrapper of the system properties: hands on to android.os.SystemProperties
// (present in the android-all jar the app compiles against), so a value set there, e.g. by
// Robolectric's ShadowSystemProperties.override, is read back. Start-up paths call it, so a failed
// read gives the default instead of throwing.
package com.oplus.wrapper.os;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            return android.os.SystemProperties.get(key, def);
        } catch (RuntimeException | LinkageError e) {
            return def;
        }
    }

    public static int getInt(String key, int def) {
        try {
            return android.os.SystemProperties.getInt(key, def);
        } catch (RuntimeException | LinkageError e) {
            return def;
        }
    }
}
