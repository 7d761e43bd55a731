// Stand-in for the maker's key-event interceptor service (a framework class; on the maker's devices
// theirs is loaded instead). It keeps the registered observers; no key reaches it from the system
// here, so none is handed to them.
package android.os;

import android.content.Context;
import android.util.ArrayMap;
import android.view.KeyEvent;

import java.util.Map;

public final class OplusKeyEventManager {
    private static final OplusKeyEventManager INSTANCE = new OplusKeyEventManager();
    private final Map<String, OnKeyEventObserver> observers = new ArrayMap<>();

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
        return true;
    }

    public synchronized boolean unregisterKeyEventInterceptor(Context context, String name,
            OnKeyEventObserver observer) {
        if (observers.get(name) != observer) {
            return false;
        }
        observers.remove(name);
        return true;
    }
}
