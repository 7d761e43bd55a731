// Stand-in for the maker's compat configuration reader. A stock Configuration counts no theme
// changes, so the count is 0.
package compat;

import android.content.res.Configuration;

public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static int getThemeChanged(Configuration configuration) {
        return 0;
    }
}
