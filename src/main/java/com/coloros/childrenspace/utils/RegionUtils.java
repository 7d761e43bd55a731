/*
 * A missing property defaults to CN and the match ignores case, so an unset or lower-case value
 * counts as China.
 */
package com.coloros.childrenspace.utils;

import android.content.Context;

import app.settings.SystemProperties2;

/**
 * Region of the device, from the system region property.
 */
public final class RegionUtils {
    private RegionUtils() {
    }

    public static boolean isChinaRegion(Context context) {
        return "CN".equalsIgnoreCase(SystemProperties2.get("persist.sys.oplus.region", "CN"));
    }
}
