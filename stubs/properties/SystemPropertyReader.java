// Stand-in for the maker's compat-layer system properties reader: as com.oplus.wrapper.os.SystemProperties.
package properties;

import com.oplus.wrapper.os.SystemProperties;

public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
