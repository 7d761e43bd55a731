// Stand-in for the maker's compat mobile-data state: hands on to TelephonyManager, through this app.
package mobiledata;

import android.app.ActivityThread;
import android.telephony.TelephonyManager;

public final class VendorMobileDataApi {
    private VendorMobileDataApi() {
    }

    public static boolean isDataEnabled() {
        return ActivityThread.currentApplication().getSystemService(TelephonyManager.class).isDataEnabled();
    }
}
