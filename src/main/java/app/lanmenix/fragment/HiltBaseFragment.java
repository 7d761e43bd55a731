/*
 * Base preference fragment that wires Hilt injection through FragmentComponentManager. The
 * component manager is created lazily under lock with a double-checked null test. The context
 * wrapper is built once in ensureContextWrapper. Both onAttach overloads end in injectOnce, which
 * casts the generated component to FragmentStateListener and hands it this fragment as an
 * EyeProtectionFragment. getContext and onGetLayoutInflater return wrapped contexts, so callers
 * and inflated views see the component's context.
 */
package app.lanmenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends ToolbarPreferenceFragment implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked first null check in getComponentManager sees a manager fully
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public final Object lock;
    public boolean hasContextWrapper;
    public boolean injected;

    public HiltBaseFragment() {
        lock = new Object();
        injected = false;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper around the inflater is made on every call instead of reusing
        // contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; getComponentManager stores the
     * result, so it runs at most once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when the existing wrapper's activity is this
        // same activity instance.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        injectOnce();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // hasContextWrapper holds the fix-disabled flag, not whether a wrapper exists;
            // getContext uses it to decide whether to return the wrapper when super.getContext()
            // is null.
            hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach methods run ensureContextWrapper and injectOnce; the injected flag keeps a second
        // call from injecting again.
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        if (!injected) {
            // The flag is set before the cast, so if the cast throws, a later call will not retry
            // injection.
            injected = true;
            ((FragmentStateListener) generatedComponent()).injectEyeProtectionFragment((EyeProtectionFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while super.getContext() is null and hasContextWrapper is false; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
