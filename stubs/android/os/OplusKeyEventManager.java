// Stand-in for the maker's key-event interceptor service (a framework class; on the maker's devices
// theirs is loaded instead). It keeps the registered observers with the key codes they intercept;
// no key reaches it from the system here, so a run hands it keys through injectKeyEvent.
package android.os;

import android.content.Context;
import android.util.ArrayMap;
import android.view.KeyEvent;

import java.util.Map;

public final class OplusKeyEventManager {
    private static final OplusKeyEventManager INSTANCE = new OplusKeyEventManager();
    private final Map<String, OnKeyEventObserver> observers = new ArrayMap<>();
    private final Map<String, ArrayMap<Integer, Integer>> keys = new ArrayMap<>();

    public interface OnKeyEventObserver {
        void onKeyEvent(KeyEvent event);
    }

    private OplusKeyEventManager() {
    }

    public static OplusKeyEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerKeyEventInterceptor(Context context, String name,
            OnKeyEventObserver observer, ArrayMap<Integer, Integer> keyCodes) {
        observers.put(name, observer);
        keys.put(name, keyCodes);
        return true;
    }

    public synchronized boolean unregisterKeyEventInterceptor(Context context, String name,
            OnKeyEventObserver observer) {
        if (observers.get(name) != observer) {
            return false;
        }
        observers.remove(name);
        keys.remove(name);
        return true;
    }

    /** Hands the event to each observer that intercepts its key code; true when one did. */
    public synchronized boolean injectKeyEvent(KeyEvent event) {
        boolean intercepted = false;
        for (Map.Entry<String, OnKeyEventObserver> entry : observers.entrySet()) {
            if (keys.get(entry.getKey()).containsKey(event.getKeyCode())) {
                entry.getValue().onKeyEvent(event);
                intercepted = true;
            }
        }
        return intercepted;
    }
}
