// Stand-in for the maker's face-distance and posture (AON) service connection. The service can't be
// had: binding "connects" on the main thread, as a bound service does, and the detectors then run on
// the events a run feeds them (FaceDistanceDetector.feedEvent, PoseDetector.feedEvent).
package com.aiunit.aon.core;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.aiunit.aon.common.ConnectionCallbackNew;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AONManager {
    private static final AONManager INSTANCE = new AONManager();
    private static final ComponentName SERVICE = new ComponentName("com.aiunit.aon", AONManager.class.getName());
    private final List<ConnectionCallbackNew> callbacks = new CopyOnWriteArrayList<>();
    private volatile IBinder service;

    private AONManager() {
    }

    public static AONManager getInstance() {
        return INSTANCE;
    }

    /** The service object, while connected. */
    public Object getAONService() {
        return service;
    }

    /** Unbinds without a disconnect callback. */
    public void release() {
        callbacks.clear();
        service = null;
    }

    /** Binds for a detector; the callback hears the connection on the main thread. */
    public void bind(ConnectionCallbackNew callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbacks.contains(callback)) {
                if (service == null) {
                    service = new Binder();
                }
                callback.onServiceConnect(SERVICE, service);
            }
        });
    }
}
