package app.inject;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k0_2;

import com.coloros.lanmenix.RalraRenProxy;
import com.coloros.lanmenix.view.widget.BaseActivity;

public abstract class RalraRenProxyBase extends BaseActivity
        implements cb.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.g_2 componentManager;

    public RalraRenProxyBase() {
        // Registered in the constructor so the listener exists before onCreate; injection runs
        // once the context is available.
        register();
    }

    @Override
    public k0_2.b_2 I() {
        return ab.a_2.a(this, super.I());
    }

    /**
     * Injects this activity as soon as its context becomes available.
     */
    public final void register() {
        E(new c.b_2() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Returns the {@link dagger.hilt.android.internal.managers.a_2} component manager, creating it on first use.
     */
    public final dagger.hilt.android.internal.managers.a_2 getActivityComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock makes sure only one is ever created.
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createActivityComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates the {@link dagger.hilt.android.internal.managers.a_2}. Override to supply a different
     * component manager.
     */
    public dagger.hilt.android.internal.managers.a_2 createActivityComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    public final void injectIfNeeded() {
        // If the application does not implement cb.b_2, componentManager stays null and onDestroy
        // skips its cleanup.
        if (getApplication() instanceof cb.b_2) {
            componentManager = getActivityComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(this.m());
            }
        }
    }

    public void injectOnce() {
        // The flag is set before injecting, so a second context callback does nothing and an
        // injection that throws is not retried.
        if (!injected) {
            injected = true;
            ((ModeProxyInjector) e()).injectModeProxy(
                    (RalraRenProxy) cb.d_2.a(this));
        }
    }

    @Override
    public final Object e() {
        return getActivityComponentManager().e();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a();
        }
    }
}
