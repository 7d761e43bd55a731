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

/**
 * Same lazy component, context wrapping and one-time injection as HiltBaseFragment, but it injects
 * a ParentSettingsFragment through FragmentInjectorBuilder.
 */
public abstract class HiltBaseFragmentLegacy extends ToolbarPreferenceFragment implements GeneratedComponentManager<Object> {

    /**
     * volatile pairs with lock so the unlocked null check never sees a partly built instance.
     */
    public volatile FragmentComponentManager componentManager;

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
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * @return The component manager of this fragment, created on first use.
     */
    public final FragmentComponentManager getComponentManager() {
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

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when the wrapper's activity is this same
        // activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reached from both onAttach methods; ensureContextWrapper and injectOnce are idempotent, so
        // running both paths is harmless.
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        if (!injected) {
            // Setting the flag first keeps a reentrant call from injecting twice.
            injected = true;
            // Throws ClassCastException if generatedComponent() is not a FragmentInjectorBuilder or UnsafeCasts.unsafeCast(this) is
            // not a ParentSettingsFragment.
            FragmentInjectorBuilder builder = (FragmentInjectorBuilder) generatedComponent();
            ParentSettingsFragment fragment = (ParentSettingsFragment) UnsafeCasts.unsafeCast(this);
            builder.injectParentSettingsFragment(fragment);
        }
    }

    @Override
    public Context getContext() {
        // null only when super.getContext() is null and no wrapper was flagged; otherwise the wrapper is
        // created on demand.
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }


}
