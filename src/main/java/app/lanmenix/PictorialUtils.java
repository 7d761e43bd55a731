/*
 * Saves and turns off a system setting when entering the RalraRen mode, and restores it on exit.
 * The setting key is picked once at class load from the feature check. enterRalraRen stores the
 * current value in the default preferences under that same key so that exitRalraRen can read it
 * back.
 */
package app.lanmenix;

import android.content.Context;
import android.provider.Settings;

import log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class PictorialUtils {

    public static final PictorialUtils INSTANCE = new PictorialUtils();

    private static final String TAG = "SystemUtilsTag";
    public static final String PICTORIAL_KEY = FeatureUtils.isFeatureEnabled() ? "oplus_customize_pictorial_apply" : "oppo_pictorial_apply";

    public static final void enterRalraRen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        int pictorialState = PictorialUtils.INSTANCE.getPictorialState(context);
        ChildrenPrefs.INSTANCE.putInt(context, PICTORIAL_KEY, pictorialState);
        // Only the value 1 is changed; any other value is saved but left as it is.
        if (pictorialState == 1) {
            putPictorialState(context, 0);
        }

        Logger.log(TAG, "enterRalraRen pictorialState=" + pictorialState);
    }

    public static final void exitRalraRen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        int pictorialState = ChildrenPrefs.INSTANCE.getInt(context, PICTORIAL_KEY, -1);
        // Only a saved 1 is restored, so -1 from a missing key, or any other saved value, leaves
        // the setting untouched.
        if (pictorialState == 1) {
            putPictorialState(context, pictorialState);
        }

        Logger.log(TAG, "exitRalraRen pictorialState=" + pictorialState);
    }

    public final int getPictorialState(Context context) {
        return Settings.System.getInt(context.getContentResolver(), PICTORIAL_KEY, -1);
    }

    public static final void putPictorialState(Context context, int state) {
        Settings.System.putInt(context.getContentResolver(), PICTORIAL_KEY, state);
    }

}
