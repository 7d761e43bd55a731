/*
 * Static helpers that read night mode from a context's configuration and toggle a view's
 * force-dark permission.
 */
package app.darkmode;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public abstract class DarkModeHelper {

    public static boolean isDarkMode(Context context) {
        return 32 == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    public static void setForceDark(View view, boolean isDark) {
        view.setForceDarkAllowed(isDark);
    }
}
