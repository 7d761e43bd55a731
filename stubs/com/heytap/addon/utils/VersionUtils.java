// Stand-in for the maker's add-on version check: reads Android's SDK level.
package com.heytap.addon.utils;

import android.os.Build;

public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean greaterOrEqualsToR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
