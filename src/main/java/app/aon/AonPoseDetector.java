/*
 * Wraps an AON PoseDetector behind the app's pose.PoseDetector interface and passes each SDK event
 * code to the registered PoseListeners. Detection depends on a connection shared through
 * AonManagerWrapper. init builds the SDK detector, points it at the wrapper's connection callback
 * and adds this object's ConnectionCallback to the wrapper. On connect, the detector is prepared
 * and registered and the state becomes 0. A start made before then is kept in startPending and
 * carried out by onServiceConnect, and certain start result codes rebuild the detector and
 * connection while keeping the request pending.
 */
package app.aon;

import android.content.Context;

import com.aiunit.aon.AON.AONEventCallback;
import com.aiunit.aon.AON.PoseDetector;
import com.aiunit.aon.common.ConnectionCallback;

import log.Logger;
import pose.PoseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * ai人脸距离及姿态检测
 */
public final class AonPoseDetector implements pose.PoseDetector {
    public final Context context;
    public final AonManagerWrapper aonManagerWrapper;
    /**
     * Records a start that could not run yet; onServiceConnect acts on it, startDetection clears
     * it once a start is accepted, and stop cancels it.
     */
    public boolean startPending;
    /**
     * 0 : prepared
     * 1 : waiting for the service
     * 2 : disconnected or not initialized
     */
    public final AtomicInteger state;
    public final List<PoseListener> listeners;
    /**
     * Assigned before connectionCallback here, though either order works because onServiceConnect
     * reads it only after init.
     */
    public final AONEventCallback eventCallback;
    public final ConnectionCallback connectionCallback;
    public static final Companion companion = new Companion(null);
    /**
     * Stays null until init first succeeds in changing the state; later inits replace it with a
     * new PoseDetector.
     */
    public PoseDetector detector;

    public AonPoseDetector(Context context, AonManagerWrapper aonManagerWrapper) {
        this.context = context;
        this.aonManagerWrapper = aonManagerWrapper;
        this.state = new AtomicInteger(2);
        this.listeners = new ArrayList<>();
        this.eventCallback = (eventType, eventCode) -> {
            AonPoseDetector.handleAonEvent(AonPoseDetector.this, eventType, eventCode);
        };
        this.connectionCallback = new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                try {
                    Logger.log("PoseDetect_AON", "onServiceConnect");
                    // Registration needs a prepared service, so prepareService runs first; state 0
                    // is set only after both succeed, so an exception leaves the state unchanged.
                    AonPoseDetector.this.getDetector().prepareService();
                    AonPoseDetector.this.getDetector().register(AonPoseDetector.this.eventCallback);
                    Logger.log("PoseDetect_AON", "prepareService");
                    AonPoseDetector.this.getState().set(0);
                    if (AonPoseDetector.this.startPending) {
                        Logger.log("PoseDetect_AON", "start pending");
                        AonPoseDetector.this.startDetection();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onServiceDisconnect() {
                AonPoseDetector.this.getState().set(2);
                Logger.log("PoseDetect_AON", "onServiceDisconnect");
            }
        };
    }

    private final AtomicInteger getState() {
        return this.state;
    }

    public final void startDetection() {
        try {
            int addPoseTask = getDetector().start();
            Logger.log("PoseDetect_AON", "start result:" + addPoseTask);
            // For 4099, 4100 or 12288 the connection is rebuilt: unregister, remove this callback
            // from the wrapper (possibly releasing the AON manager), reset to state 2 so init's
            // compareAndSet passes, then init a new detector with startPending still true.
            if (addPoseTask == 4099 || addPoseTask == 4100 || addPoseTask == 12288) {
                this.startPending = true;
                getDetector().unRegister();
                this.aonManagerWrapper.removeCallback(this.connectionCallback);
                this.state.set(2);
                init();
            } else {
                // For 20513 the detector is stopped and started again; every other result ends the
                // pending request.
                if (addPoseTask == 20513) {
                    Logger.log("PoseDetect_AON", "restart");
                    getDetector().stop();
                    getDetector().start();
                }
                this.startPending = false;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void init() {
        Logger.log("PoseDetect_AON", "init");
        // An init in state 0 or 1 does nothing, so only one detector is built per disconnected
        // period.
        if (this.state.compareAndSet(2, 1)) {
            setDetector(new PoseDetector(this.context));
            try {
                getDetector().initNew(this.context, this.aonManagerWrapper.getConnectionCallback());
            } catch (SecurityException e) {
                Logger.logException("PoseDetect_AON", e);
            }
            // When the wrapper already has a service, onServiceConnect runs inside this call
            // before init returns.
            this.aonManagerWrapper.addCallback(this.connectionCallback);
        }
    }

    @Override
    public void release() {
        try {
            Logger.log("PoseDetect_AON", "release");
            // Skips unregistering when init never created a detector.
            if (this.detector != null) {
                getDetector().unRegister();
            }
            this.aonManagerWrapper.removeCallback(this.connectionCallback);
            this.state.set(2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void start() {
        // State 0 starts now; state 1 just marks the start pending; state 2 calls init first, then
        // marks it pending.
        int i = this.state.get();
        if (i != 0) {
            if (i != 1) {
                Logger.log("PoseDetect_AON", "start disconnected ");
                init();
                this.startPending = true;
            } else {
                Logger.log("PoseDetect_AON", "start not prepared schedule pending");
                this.startPending = true;
            }
        } else {
            Logger.log("PoseDetect_AON", "start prepared ");
            startDetection();
        }
    }

    @Override
    public void stop() {
        // Outside state 0 there is no prepared detector to stop, so only the pending start is
        // cancelled.
        if (this.state.get() == 0) {
            Logger.log("PoseDetect_AON", "stop prepared result = " + getDetector().stop());
            return;
        }
        Logger.log("PoseDetect_AON", "stop not prepared cancel pending if exist pending = " + this.startPending);
        if (this.startPending) {
            this.startPending = false;
        }
    }

    @Override
    public void removeListener(PoseListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(PoseListener listener) {
        Logger.log("PoseDetect_AON", "registerPoseListener");
        // A listener added twice is kept once, so each event reaches it once.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public static final void handleAonEvent(AonPoseDetector aonPoseDetector, int eventType, int eventCode) {
        Logger.log("PoseDetect_AON", "AONEventCallback eventType:" + eventType + " eventCode:" + eventCode);
        // Listeners are copied before the loop so onEvent may change the list safely; only
        // eventCode is passed on.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(aonPoseDetector.listeners);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((PoseListener) it.next()).onEvent(eventCode);
        }
    }

    public final PoseDetector getDetector() {
        return this.detector;
    }

    public final void setDetector(PoseDetector poseDetector) {
        this.detector = poseDetector;
    }

    /**
     * Rethrows checked exceptions of the AON SDK unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased to Throwable and cannot fail, so any checked SDK exception
        // propagates as thrown.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
