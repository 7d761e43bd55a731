/*
 * Computes the inset a shadow needs per side: symmetric mode adds (1 - cos 45°), about 0.29, times
 * the corner radius, and the vertical inset uses 1.5 times the shadow size.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

public abstract class ShadowUtils extends Drawable {

    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    public static float computeHorizontalInset(float shadowSize, float cornerRadius, boolean symmetric) {
        if (symmetric) {
            // Example: shadowSize 4 with cornerRadius 10 gives 4 + 2.93 = 6.93.
            return (float) (((double) shadowSize) + ((1.0d - COS_45) * ((double) cornerRadius)));
        }
        return shadowSize;
    }

    public static float computeVerticalInset(float shadowSize, float cornerRadius, boolean symmetric) {
        if (symmetric) {
            return (float) ((((double) (1.5f * shadowSize)) + ((1.0d - COS_45) * ((double) cornerRadius))));
        }
        return shadowSize * 1.5f;
    }
}
