/*
 * Looks the hidden class and method up again on each call and turns any reflective or runtime
 * failure into the caller's default.
 */
package app.settings;

import java.lang.reflect.Method;

/** Reads system properties through android.os.SystemProperties, which apps reach by reflection. */
public final class SystemProperties2 {
    private SystemProperties2() {
    }

    /** The property's value, or def when it can't be read. */
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }

    /** The build's internal (incremental) version, or null when it can't be read. */
    public static String getInternalVersion() {
        // Passing null as the default makes a failed read come back as null.
        return get("ro.build.version.incremental", null);
    }
}
