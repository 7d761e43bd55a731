package app.lanmenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import cb.b_2;
import cb.d_2;

import xa.a_2;

/**
 * Base that creates componentManager lazily, wraps the context once, and injects at most once per
 * instance.
 */
public abstract class HiltBaseFragment extends ToolbarPreferenceFragment implements b_2 {
    /**
     * volatile so that the unlocked first check in getComponentManager sees a fully built instance
     * published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public ContextWrapper contextWrapper;
    public final Object lock;
    public boolean hasContextWrapper;
    public boolean injected;

    public HiltBaseFragment() {
        lock = new Object();
        injected = false;
    }

    @Override
    public LayoutInflater F0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F0(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.f_2.c(inflater, this));
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    /**
     * Double-checked locking: concurrent first callers still get a single createComponentManager
     * call and share its result.
     */
    public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.f_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.f_2(this);
    }

    public void s0(Activity activity) {
        super.s0(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when the existing wrapper's d() result is this
        // same activity instance.
        cb.c_2.c(
                contextWrapper == null || dagger.hilt.android.internal.managers.f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        injectOnce();
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once; hasContextWrapper is set only alongside it and never reset
        // here.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.z(), this);
            hasContextWrapper = a_2.a(super.z());
        }
    }

    public void t0(Context context) {
        super.t0(context);
        // Both s0 and t0 run ensureContextWrapper and injectOnce; the injected flag keeps a second
        // call from injecting again.
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        if (!injected) {
            // The flag is set before the call, so a reentrant injectOnce does nothing; both casts
            // throw ClassCastException for other types.
            injected = true;
            ((FragmentStateListener) e()).onStateChanged((EyeProtectionFragment) d_2.a(this));
        }
    }

    @Override
    public Context z() {
        // Returns null only while super.z() is null and hasContextWrapper is false; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.z() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
