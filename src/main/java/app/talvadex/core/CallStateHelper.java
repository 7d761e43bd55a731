/*
 * Contract for starting and stopping call-state monitoring through a TelephonyManager.
 */
package app.talvadex.core;

import android.telephony.TelephonyManager;

public interface CallStateHelper {
    void startListening(TelephonyManager telephonyManager);

    void stopListening(TelephonyManager telephonyManager);
}
