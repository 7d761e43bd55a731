/*
 * Reads the immersive-theme boolean from resources, returning false when no context is given.
 */
package app.lanmenix;

import android.content.Context;

import com.coloros.lanmenix.R;

public abstract class ImmersiveUtils {

    public static boolean isImmersiveTheme(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getBoolean(R.bool.is_immsersive_theme);
    }

}
