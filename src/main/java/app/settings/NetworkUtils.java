/*
 * Reports whether the device has any connected network other than an IMS one, by scanning each
 * entry from ConnectivityManager.getAllNetworkInfo. A missing service, a null array or no
 * qualifying entry gives false.
 */
package app.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public abstract class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                NetworkInfo[] infos = allNetworkInfo;
                int count = allNetworkInfo.length;
                for (int index = 0; index < count; index++) {
                    NetworkInfo info = infos[index];
                    if (info != null) {
                        // IMS networks do not count as a usable connection
                        String extraInfo = info.getExtraInfo();
                        boolean isIms;
                        // Lowercasing with Locale.US keeps the match independent of the device
                        // language, so "IMS" becomes "ims" even under a Turkish locale.
                        if (extraInfo != null && "ims".equals(extraInfo.toLowerCase(Locale.US))) {
                            isIms = true;
                        } else {
                            isIms = false;
                        }

                        // Returns at the first match; for example, a CONNECTED entry with extra
                        // info "IMS" is skipped and the loop moves on.
                        if (info.getState() == NetworkInfo.State.CONNECTED && !isIms) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
