/*
 * Makes an activity's layout extend under a transparent status bar. For color mode 0 or 6 and
 * above, it also sets bar icon flags from the dark mode state and the is_status_white resource.
 */
package app.lanmenix;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.coloros.lanmenix.R;

import app.colormode.ColorModeUtils;
import app.darkmode.DarkModeHelper;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarUtils {

    public static final StatusBarUtils INSTANCE = new StatusBarUtils();

    public static final void setupStatusBar(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "mActivity");

        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");

        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN with a transparent status bar
        decorView.setSystemUiVisibility(1024);
        window.setStatusBarColor(0);

        // The flags read back are the 1024 just set, so every later value builds on that.
        int systemUiFlags = decorView.getSystemUiVisibility();
        int theme = ColorModeUtils.getColorMode();
        boolean isStatusWhite = activity.getResources().getBoolean(R.bool.is_status_white);

        // Modes 1 to 5, and negative values, stop here with only the transparent bar applied.
        if (theme < 6 && theme != 0) {
            return;
        }

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; then light bar flags (0x2000, 0x10) or LAYOUT_STABLE (0x100)
        window.addFlags(Integer.MIN_VALUE);
        decorView.setSystemUiVisibility(DarkModeHelper.isDarkMode(activity) ? systemUiFlags & ~0x2010
                : !isStatusWhite ? systemUiFlags | 0x2000 : systemUiFlags | 0x100);
    }

}
