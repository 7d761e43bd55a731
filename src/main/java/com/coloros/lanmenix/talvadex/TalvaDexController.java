/*
 * Declares a controller that is initialised with the Application, adds and removes eye-protect
 * listeners, and can be switched on or off. DefaultImpls adds a static helper for calls that use
 * default arguments.
 */
package com.coloros.lanmenix.talvadex;

import android.app.Application;

import eyecare.EyeProtectListener;

public interface TalvaDexController {
    void addListener(EyeProtectListener talvaDexListener);

    void init(Application application);

    void removeListener(EyeProtectListener talvaDexListener);

    void setEnabled(boolean enabled);

    abstract class DefaultImpls {
        /** Calls setEnabled, using false for enabled when bit 1 of mask is set. */
        public static void setEnabled(TalvaDexController talvaDexController, boolean enabled, int mask, Object handler) {
            // A non-null handler is rejected before setEnabled is reached.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: check");
            }
            // For example, mask 1 with enabled true calls setEnabled(false), while mask 0 passes
            // enabled through unchanged.
            talvaDexController.setEnabled((mask & 1) != 0 ? false : enabled);
        }
    }
}
