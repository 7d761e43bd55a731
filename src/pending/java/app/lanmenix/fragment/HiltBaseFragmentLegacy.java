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
 * Same lazy component, context wrapping and one-time injection as HiltBaseFragment, but it injects
 * a ParentSettingsFragment through FragmentInjectorBuilder.
 */
public abstract class HiltBaseFragmentLegacy extends ToolbarPreferenceFragment implements b_2 {

    /**
     * volatile pairs with lock so the unlocked null check never sees a partly built instance.
     */
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public ContextWrapper contextWrapper;

    public final Object lock = new Object();

    public boolean hasContextWrapper;

    public boolean injected = false;

    public HiltBaseFragmentLegacy() {
    }


    private void ensureContextWrapper() {
        // Runs once per instance; later calls keep the first wrapper and the hasContextWrapper
        // value set with it.
        if (contextWrapper == null) {
            contextWrapper =
                    dagger.hilt.android.internal.managers.f_2.b(super.z(), this);
            hasContextWrapper = a_2.a(super.z());
        }
    }

    @Override
    public LayoutInflater F0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F0(savedInstanceState);
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.f_2.c(inflater, this));
    }


    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    /**
     * @return The component manager of this fragment, created on first use.
     */
    public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
        // Double-checked locking: at most one createComponentManager call, even with concurrent
        // first callers.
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

    @Override
    public void s0(Activity activity) {
        super.s0(activity);

        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when the wrapper's d() result is this same
        // activity.
        cb.c_2.c(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void t0(Context context) {
        super.t0(context);
        // Reached from both s0 and t0; ensureContextWrapper and injectOnce are idempotent, so
        // running both paths is harmless.
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        if (!injected) {
            // Setting the flag first keeps a reentrant call from injecting twice.
            injected = true;
            // Throws ClassCastException if e() is not a FragmentInjectorBuilder or d_2.a(this) is
            // not a ParentSettingsFragment.
            FragmentInjectorBuilder builder = (FragmentInjectorBuilder) e();
            ParentSettingsFragment fragment = (ParentSettingsFragment) d_2.a(this);
            builder.injectFragment(fragment);
        }
    }

    @Override
    public Context z() {
        // null only when super.z() is null and no wrapper was flagged; otherwise the wrapper is
        // created on demand.
        if (super.z() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }


}
