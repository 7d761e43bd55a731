// Stand-in for the maker's backup progress keys: a plugin reports its counts and result in a Bundle.
package com.oplus.backup.sdk.host.listener;

import android.os.Bundle;

public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static void putMaxCount(Bundle bundle, int count) {
        bundle.putInt("max_count", count);
    }

    public static void putCompletedCount(Bundle bundle, int count) {
        bundle.putInt("completed_count", count);
    }

    /** 1 done, 3 cancelled. */
    public static void putBRResult(Bundle bundle, int result) {
        bundle.putInt("br_result", result);
    }
}
