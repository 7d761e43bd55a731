/*
 * Shares one AONManager connection among several detector callbacks. Detectors pass
 * getConnectionCallback to the SDK, so connect and disconnect events arrive here and are passed to
 * each registered ConnectionCallback. A callback sits in the pending list until the service
 * connects and in the connected list while it is connected. A connect moves every pending callback
 * to connected after calling its onServiceConnect, and a disconnect moves them back after
 * onServiceDisconnect, so they are called again on the next connect. Removing the last callback
 * releases the manager, and all list changes run in blocks passed to LockUtil.withLock with one
 * lock.
 */
package app.aon;

import android.content.ComponentName;
import android.os.IBinder;

import com.aiunit.aon.common.ConnectionCallback;
import com.aiunit.aon.common.ConnectionCallbackNew;
import com.aiunit.aon.core.AONManager;

import app.lanmenix.LockUtil;
import log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AonManagerWrapper {
    public final AONManager aonManager;
    /**
     * Reentrant, so a callback invoked while the lock is held can call addCallback or
     * removeCallback on the same thread without blocking itself.
     */
    public final ReentrantLock lock;
    public final List<ConnectionCallback> pendingCallbacks;
    public final List<ConnectionCallback> connectedCallbacks;
    /**
     * 0 : connected
     * 2 : disconnected or not initialized
     */
    public final AtomicInteger connectionState;
    /**
     * Given to the SDK through each detector's initNew; its two handlers are where whole lists
     * move between pending and connected.
     */
    public final ConnectionCallbackNew connectionCallback;
    public static final Companion companion = new Companion(null);

    public AonManagerWrapper(AONManager aonManager) {
        this.aonManager = aonManager;
        this.lock = new ReentrantLock();
        this.pendingCallbacks = new ArrayList<>();
        this.connectedCallbacks = new ArrayList<>();
        this.connectionState = new AtomicInteger(2);
        this.connectionCallback = new ConnectionCallbackNew() {
            @Override
            public void onServiceConnect(ComponentName name, IBinder service) {
                LockUtil.withLock(getLock(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Logger.log("AonManagerWrapper", "AON onServiceConnect");
                        AonManagerWrapper.this.getConnectionState().set(0);
                        // Taking the first element on each pass, rather than using an iterator,
                        // tolerates a callback that adds or removes callbacks from inside
                        // onServiceConnect.
                        while (true) {
                            if (!AonManagerWrapper.this.getPendingCallbacks().isEmpty()) {
                                ConnectionCallback connectionCallback = AonManagerWrapper.this.getPendingCallbacks().remove(0);
                                connectionCallback.onServiceConnect();
                                // A callback that re-adds itself during its own onServiceConnect
                                // may already be listed, so it is added only if absent.
                                if (!AonManagerWrapper.this.getConnectedCallbacks().contains(connectionCallback)) {
                                    AonManagerWrapper.this.getConnectedCallbacks().add(connectionCallback);
                                }
                            } else {
                                return Unit.INSTANCE;
                            }
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnect(ComponentName name) {
                LockUtil.withLock(getLock(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Logger.log("AonManagerWrapper", "AON onServiceDisconnect");
                        AonManagerWrapper.this.getConnectionState().set(2);
                        while (true) {
                            // Every connected callback is told and parked in pending, so the next
                            // onServiceConnect calls them again in the same order.
                            if (!AonManagerWrapper.this.getConnectedCallbacks().isEmpty()) {
                                ConnectionCallback connectionCallback = AonManagerWrapper.this.getConnectedCallbacks().remove(0);
                                connectionCallback.onServiceDisconnect();
                                AonManagerWrapper.this.getPendingCallbacks().add(connectionCallback);
                            } else {
                                return Unit.INSTANCE;
                            }
                        }
                    }
                });
            }
        };
    }

    private final ReentrantLock getLock() {
        return this.lock;
    }

    public final List<ConnectionCallback> getPendingCallbacks() {
        return this.pendingCallbacks;
    }

    public final List<ConnectionCallback> getConnectedCallbacks() {
        return this.connectedCallbacks;
    }

    public final AtomicInteger getConnectionState() {
        return this.connectionState;
    }

    private final AONManager getAonManager() {
        return this.aonManager;
    }

    public final ConnectionCallbackNew getConnectionCallback() {
        return this.connectionCallback;
    }

    public final void addCallback(ConnectionCallback connectionCallback) {
        LockUtil.withLock(getLock(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Connection is judged by getAONService, not by connectionState. With a service,
                // the callback connects at once; without one, it waits in pending. In both cases a
                // callback already listed is left as it is.
                if (AonManagerWrapper.this.getAonManager().getAONService() != null) {
                    if (!AonManagerWrapper.this.getConnectedCallbacks().contains(connectionCallback)) {
                        connectionCallback.onServiceConnect();
                        // Checked again because onServiceConnect may itself have added this
                        // callback through a nested addCallback.
                        if (!AonManagerWrapper.this.getConnectedCallbacks().contains(connectionCallback)) {
                            AonManagerWrapper.this.getConnectedCallbacks().add(connectionCallback);
                        }
                    }
                } else if (!AonManagerWrapper.this.getPendingCallbacks().contains(connectionCallback)) {
                    AonManagerWrapper.this.getPendingCallbacks().add(connectionCallback);
                }
                return Unit.INSTANCE;
            }
        });
    }

    public final void removeCallback(ConnectionCallback connectionCallback) {
        LockUtil.withLock(getLock(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Logger.log("AonManagerWrapper", "release");
                AonManagerWrapper.this.getConnectedCallbacks().remove(connectionCallback);
                AonManagerWrapper.this.getPendingCallbacks().remove(connectionCallback);
                // Also runs when the callback was in neither list, so a remove on a wrapper with
                // no callbacks still releases the manager.
                if (AonManagerWrapper.this.getConnectedCallbacks().isEmpty() && AonManagerWrapper.this.getPendingCallbacks().isEmpty()) {
                    Logger.log("AonManagerWrapper", "all released ,release AON");
                    AonManagerWrapper.this.getAonManager().release();
                    AonManagerWrapper.this.getConnectionState().set(2);
                }
                return Unit.INSTANCE;
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
