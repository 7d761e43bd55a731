// Stand-in for the maker's compat Wi-Fi switch: hands on to WifiManager, through this app.
package wlanoplus;

import android.app.ActivityThread;
import android.net.wifi.WifiManager;

public final class WlanOplusApi {
    private WlanOplusApi() {
    }

    public static boolean setWlanEnabled(boolean enabled) {
        return ActivityThread.currentApplication().getSystemService(WifiManager.class).setWifiEnabled(enabled);
    }
}
