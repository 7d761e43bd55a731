// Stand-in for the maker's face-distance and posture (AON) SDK: what its two detectors share. A
// detector binds through AONManager, registers one event callback, and while started receives the
// events a run feeds to its kind.
package com.aiunit.aon.AON;

import android.content.Context;

import com.aiunit.aon.common.ConnectionCallbackNew;
import com.aiunit.aon.core.AONManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AONDetector {
    private static final List<AONDetector> STARTED = new CopyOnWriteArrayList<>();
    private volatile AONEventCallback callback;

    AONDetector(Context context) {
    }

    public void initNew(Context context, ConnectionCallbackNew connectionCallback) {
        AONManager.getInstance().bind(connectionCallback);
    }

    public void prepareService() {
        if (AONManager.getInstance().getAONService() == null) {
            throw new IllegalStateException("AON service not connected");
        }
    }

    public void register(AONEventCallback callback) {
        this.callback = callback;
    }

    public void unRegister() {
        callback = null;
        STARTED.remove(this);
    }

    /** 0: started. */
    public int start() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
        return 0;
    }

    /** 0: stopped. */
    public int stop() {
        STARTED.remove(this);
        return 0;
    }

    static void feed(Class<? extends AONDetector> kind, int eventType, int eventCode) {
        for (AONDetector detector : STARTED) {
            AONEventCallback c = detector.callback;
            if (kind.isInstance(detector) && c != null) {
                c.onEvent(eventType, eventCode);
            }
        }
    }
}
