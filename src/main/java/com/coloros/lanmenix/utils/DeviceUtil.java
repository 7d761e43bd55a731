/*
 * Tablet checks read one build property, so the Context overloads ignore their argument and all
 * three agree.
 */
package com.coloros.lanmenix.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.WindowManager;

import app.settings.SystemProperties2;

/** Device type and screen measures. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** A tablet is a build whose characteristics name it so (ro.build.characteristics). */
    public static boolean isTablet() {
        String characteristics = SystemProperties2.get("ro.build.characteristics", "");
        // A substring test: any characteristics value containing tablet passes, and the empty
        // default fails.
        return characteristics != null && characteristics.contains("tablet");
    }

    public static boolean isTablet(Context context) {
        return isTablet();
    }

    public static boolean isPad(Context context) {
        return isTablet();
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: 24 dp at density 2.0 gives 48.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The size of the context's window, in pixels. */
    public static Point getScreenSize(Context context) {
        // Uses the current window's bounds, so in split-screen the result is the window's size,
        // not the display's.
        Rect bounds = context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        return new Point(bounds.width(), bounds.height());
    }
}
