package anim;

import android.view.animation.DecelerateInterpolator;

/**
 * Decelerating interpolator with the default factor.
 */
public class DecelerateInterpolatorCompat extends DecelerateInterpolator {
}
