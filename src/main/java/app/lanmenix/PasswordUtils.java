/*
 * Checks whether the device has a secure lock screen, and opens the system settings screen for
 * setting a new password, with the result returned to the calling activity under requestCode.
 */
package app.lanmenix;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import log.Logger;

public abstract class PasswordUtils {

    private static final String TAG = "PsdUtil";

    public static boolean isDeviceSecure(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService("keyguard");
        // A missing KeyguardManager counts as not secure.
        return manager != null && manager.isDeviceSecure();
    }

    public static void openSetPassword(Activity activity, int requestCode) {
        Intent intent = new Intent("oplus.intent.action.settings.SET_NEW_PASSWORD");
        intent.putExtra("lockscreen.password_type", 196610);
        intent.setPackage("com.android.settings");

        try {
            // If no activity handles the intent, the error is only logged and no result arrives.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(TAG, "newKeyguardPassword Exception");
        }
    }
}
