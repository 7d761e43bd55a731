// Stand-in for the maker's compat-layer system properties reader: as com.oplus.wrapper.os.SystemProperties.
package app.sysprop;

import com.oplus.wrapper.os.SystemProperties;

public final class SystemPropertiesCompat {
    private SystemPropertiesCompat() {
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }
}
