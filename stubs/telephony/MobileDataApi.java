// Stand-in for the maker's compat mobile-data state: hands on to TelephonyManager.
package telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class MobileDataApi {
    private MobileDataApi() {
    }

    public static boolean isDataEnabled(Context context) {
        return context.getSystemService(TelephonyManager.class).isDataEnabled();
    }
}
