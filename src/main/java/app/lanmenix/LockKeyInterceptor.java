/*
 * Registers a key-event interceptor for the home key when the lock task mode is 3 and removes it
 * when the mode returns to 0; any other mode changes nothing. Registration and removal pass the
 * same static observer and name, and failures are logged instead of thrown.
 */
package app.lanmenix;

import android.content.Context;
import android.os.OplusKeyEventManager;
import android.util.ArrayMap;
import android.view.KeyEvent;

import log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class LockKeyInterceptor {

    public static final LockKeyInterceptor INSTANCE = new LockKeyInterceptor();

    private static final String TAG = "LockKey";

    public static final void onLockStateChanged(Context context, int lockTaskMode) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (lockTaskMode != 0) {
            if (lockTaskMode == 3) {
                INSTANCE.registerInterceptor(context);
                return;
            }
            return;
        }
        INSTANCE.unregisterInterceptor(context);
    }

    public final void registerInterceptor(Context context) {
        try {
            ArrayMap<Integer, Integer> hashMap = new ArrayMap<>();
            // key code 3 is KeyEvent.KEYCODE_HOME
            hashMap.put(3, 0);
            // The manager's result is only logged; nothing records whether registration succeeded.
            Logger.log(TAG, "registerKeyEventInterceptor result = "
                    + OplusKeyEventManager.getInstance().registerKeyEventInterceptor(context, "LanmeNix", KEY_OBSERVER, hashMap));
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "registerKeyEventInterceptor error , ", e);
        }
    }

    public final void unregisterInterceptor(Context context) {
        try {
            Logger.log(TAG, "unregisterKeyEventInterceptor result = "
                    + OplusKeyEventManager.getInstance().unregisterKeyEventInterceptor(context, "LanmeNix", KEY_OBSERVER));
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "unregisterKeyEventInterceptor error , ", e);
        }
    }

    /**
     * One shared instance, so unregisterInterceptor passes the same observer that was registered.
     */
    public static final OplusKeyEventManager.OnKeyEventObserver KEY_OBSERVER = event -> onKeyEvent(event);

    public static final void onKeyEvent(KeyEvent event) {
        event.getKeyCode();
    }

}
