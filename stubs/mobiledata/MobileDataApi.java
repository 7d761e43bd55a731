// Stand-in for the maker's compat mobile-data switch: hands on to TelephonyManager (a null context
// means this app's).
package mobiledata;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.TelephonyManager;

public final class MobileDataApi {
    private MobileDataApi() {
    }

    public static boolean isMobileDataEnabled(Context context) {
        Context c = context != null ? context : ActivityThread.currentApplication();
        return c.getSystemService(TelephonyManager.class).isDataEnabled();
    }

    public static void setMobileDataEnabled(boolean enabled) {
        ActivityThread.currentApplication().getSystemService(TelephonyManager.class).setDataEnabled(enabled);
    }
}
