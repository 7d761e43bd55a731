/*
 * Both sizes come from one lookup by name in the framework's dimen resources, so an unknown name
 * gives 0 just as a missing context does.
 */
package app.lanmenix;

import android.content.Context;
import android.content.res.Resources;

/** Heights of the system bars, from the framework's dimensions. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** The status bar height in pixels; 0 without a context. */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /** The navigation bar height in pixels; 0 without a context. */
    public static int getNavBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier gives 0 for a name the framework lacks; returning 0 then avoids the
        // exception that getDimensionPixelSize throws on an invalid id.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
