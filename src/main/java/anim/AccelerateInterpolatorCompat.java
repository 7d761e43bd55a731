package anim;

import android.view.animation.AccelerateInterpolator;

/**
 * Accelerating interpolator with the default factor.
 */
public class AccelerateInterpolatorCompat extends AccelerateInterpolator {
}
