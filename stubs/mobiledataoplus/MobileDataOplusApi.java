// Stand-in for the maker's compat mobile-data switch: hands on to TelephonyManager, through this app.
package mobiledataoplus;

import android.app.ActivityThread;
import android.telephony.TelephonyManager;

public final class MobileDataOplusApi {
    private MobileDataOplusApi() {
    }

    public static boolean isMobileDataEnabled() {
        return telephony().isDataEnabled();
    }

    public static void setMobileDataEnabled(boolean enabled) {
        telephony().setDataEnabled(enabled);
    }

    private static TelephonyManager telephony() {
        return ActivityThread.currentApplication().getSystemService(TelephonyManager.class);
    }
}
