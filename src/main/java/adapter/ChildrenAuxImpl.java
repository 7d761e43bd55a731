/*
 * Reads and writes two secure system settings through the content resolver: the night display
 * switch for eye protection and a gesture mode value. Both getters return 0 when the setting has
 * never been written.
 */
package adapter;

import android.content.Context;
import android.provider.Settings;

import dependency.ChildrenAux;
import log.Logger;

/**
 * The system eye-protection and gesture states. Eye protection is the platform's night light
 * switch; the gesture mode is a secure setting of its own.
 */
public class ChildrenAuxImpl implements ChildrenAux {
    private static final String TAG = "ChildrenAuxImpl";

    /**
     * Holds no state; every call takes its own context.
     */
    public ChildrenAuxImpl(Context context) {
    }

    @Override
    public void setProtectEyeState(Context context, int state, boolean ralraRenOn) {
        // ralraRenOn only reaches the log; the stored value is state alone.
        Logger.info(TAG, "setProtectEyeState state=" + state + " ralraRenOn=" + ralraRenOn);
        Settings.Secure.putInt(context.getContentResolver(), "night_display_activated", state);
    }

    @Override
    public int getEyeState(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "night_display_activated", 0);
    }

    @Override
    public int getGestureMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "gesture_mode", 0);
    }

    @Override
    public void setGestureMode(Context context, int mode) {
        Settings.Secure.putInt(context.getContentResolver(), "gesture_mode", mode);
    }
}
