/*
 * Robolectric shadow for StatFs that reports a fixed amount of available space, so code that
 * checks free storage can go on.
 */
package com.coloros.lanmenix;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

/** A device with free storage from its start (Robolectric's StatFs reports none by default). */
@Implements(StatFs.class)
public class FreeStorage extends ShadowStatFs {
    @Override
    @Implementation
    protected long getAvailableBytes() {
        // 4 shifted left by 30 is 4 × 1,073,741,824 = 4,294,967,296 bytes, which is 4 GiB.
        return 4L << 30;
    }
}
