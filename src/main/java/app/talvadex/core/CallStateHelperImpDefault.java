/*
 * Tracks phone call state with the older PhoneStateListener API and adds or removes the stateLog
 * listener on the EyeProtector to match. The constructor builds one CallStateListener bound to the
 * context's main executor. startListening subscribes it for call-state events, and stopListening
 * unsubscribes that same instance by passing LISTEN_NONE. On each change, any non-idle state adds
 * stateLog and idle removes it.
 */
package app.talvadex.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.coloros.lanmenix.talvadex.EyeProtector;

import eyecare.EyeProtectListener;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class CallStateHelperImpDefault implements CallStateHelper {
    public final EyeProtector eyeProtector;
    public final EyeProtectListener stateLog = new EyeProtectListener("CallStateHelperImpDefault");
    public final CallStateListener listener;

    public CallStateHelperImpDefault(EyeProtector eyeProtector) {
        Intrinsics.checkNotNullParameter(eyeProtector, "eyeProtector");
        this.eyeProtector = eyeProtector;
        // Created once here so start and stop act on the same listener object, and its callbacks
        // run on the main executor.
        listener = new CallStateListener(eyeProtector.getContext().getMainExecutor());
    }

    @Override
    public void startListening(TelephonyManager telephonyManager) {
        Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void stopListening(TelephonyManager telephonyManager) {
        Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
        // Passing LISTEN_NONE for this listener cancels its earlier call-state subscription.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    public final EyeProtector getEyeProtector() {
        return eyeProtector;
    }

    class CallStateListener extends PhoneStateListener {
        public CallStateListener(Executor executor) {
            super(executor);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                getEyeProtector().removeListener(stateLog);
            } else {
                getEyeProtector().addListener(stateLog);
            }
        }
    };
}
