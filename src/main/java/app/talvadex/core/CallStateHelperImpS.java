/*
 * Tracks phone call state through the TelephonyCallback API and adds or removes the stateLog
 * listener on the EyeProtector to match. One TelephonyStateCallback instance is created with the
 * object. startListening registers it on the context's main executor, and stopListening
 * unregisters it. Each step and each transition is logged under the EyeProtector tag. Any non-idle
 * state adds stateLog, and a return to idle removes it.
 */
package app.talvadex.core;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.coloros.lanmenix.talvadex.EyeProtector;

import eyecare.EyeProtectListener;

import log.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class CallStateHelperImpS implements CallStateHelper {
    public final EyeProtector eyeProtector;
    public final EyeProtectListener stateLog = new EyeProtectListener("CallStateHelperImpS");
    /**
     * Held in a field so unregisterTelephonyCallback receives the same object that was registered.
     */
    public final TelephonyStateCallback callback = new TelephonyStateCallback();

    public CallStateHelperImpS(EyeProtector eyeProtector) {
        Intrinsics.checkNotNullParameter(eyeProtector, "eyeProtector");
        this.eyeProtector = eyeProtector;
    }

    @Override
    public void startListening(TelephonyManager telephonyManager) {
        Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
        telephonyManager.registerTelephonyCallback(getEyeProtector().getContext().getMainExecutor(), callback);
        Logger.log("EyeProtector", "registerStateListeners registerTelephonyCallback OK");
    }

    @Override
    public void stopListening(TelephonyManager telephonyManager) {
        Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
        telephonyManager.unregisterTelephonyCallback(callback);
        Logger.log("EyeProtector", "registerStateListeners unregisterTelephonyCallback OK");
    }

    public final EyeProtector getEyeProtector() {
        return eyeProtector;
    }

    public final class TelephonyStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            // Any other value, such as ringing or off-hook, goes to the else branch and is logged
            // with its number.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                Logger.log("EyeProtector", "registerStateListeners TelephonyCallback IDLE");
                getEyeProtector().removeListener(stateLog);
            } else {
                Logger.log("EyeProtector", "registerStateListeners TelephonyCallback state=" + state);
                getEyeProtector().addListener(stateLog);
            }
        }
    };
}
