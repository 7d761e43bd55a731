/*
 * Every lookup resolves one attribute in the context's theme; getColorByAttr and resolveColor are
 * aliases of getAttrColor.
 */
package color;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/** Colours read from the current theme. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour that the theme gives the attribute, or 0 when the theme has none. */
    public static int getAttrColor(Context context, int attr) {
        // The TypedArray is recycled in finally, so it goes back to the pool even when getColor
        // throws.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static int getColorByAttr(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int resolveColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    /** A COUI theme is one that defines the COUI card background colour. */
    public static boolean isCouiTheme(Context context) {
        // A null context gives false; resolveAttribute follows references (true) and fills a
        // throwaway TypedValue, since only success matters.
        return context != null && context.getTheme().resolveAttribute(
                com.support.appcompat.R.attr.couiColorBackgroundWithCard, new TypedValue(), true);
    }
}
