/*
 * Sets whether navigation bar buttons draw dark through WindowCompat's insets controller. This
 * keeps one call path across Android versions.
 */
package systembar;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Navigation bar appearance helpers.
 */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    /**
     * light true draws dark navigation buttons, for a light bar background.
     */
    public static void setNavigationBarLight(Window window, boolean light) {
        // The controller is tied to this window's decor view, so the change holds only for this
        // window.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(light);
    }
}
