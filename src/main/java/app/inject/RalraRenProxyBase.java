/*
 * Activity base that gets its Hilt activity component lazily and injects itself into that
 * component. The constructor registers a context-available listener that calls injectOnce, which
 * casts the component to ModeProxyInjector and injects this activity as a RalraRenProxy. onCreate
 * then takes the saved-state holder from the component manager, and onDestroy clears it. The
 * default ViewModel factory is wrapped by Hilt's activity factory.
 */
package app.inject;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.coloros.lanmenix.RalraRenProxy;
import com.coloros.lanmenix.view.widget.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RalraRenProxyBase extends BaseActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in getActivityComponentManager sees a fully built
     * manager written by another thread.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so a repeated context-available callback or a direct call does nothing
     * more.
     */
    public boolean injected = false;
    /**
     * Saved-state holder taken in onCreate; it stays null until then.
     */
    public SavedStateHandleHolder componentManager;

    public RalraRenProxyBase() {
        // Registering in the constructor puts the listener in place before any context is
        // attached.
        register();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, so ViewModels with injected dependencies can be
        // created, and other ViewModels go to the wrapped default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects this activity as soon as its context becomes available.
     */
    public final void register() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    /**
     * Returns the {@link ActivityComponentManager} component manager, creating it on first use.
     */
    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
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
     * Creates the {@link ActivityComponentManager}. Override to supply a different
     * component manager.
     */
    public ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final void injectIfNeeded() {
        // If the application does not implement GeneratedComponentManager, componentManager stays null and onDestroy
        // skips its cleanup.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager = getActivityComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given fresh creation extras; a valid one keeps the extras
            // it already has.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((ModeProxyInjector) generatedComponent()).injectModeProxy(
                    (RalraRenProxy) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getActivityComponentManager, so the first call here also creates the
        // manager.
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate returns; the holder it stores is the one that onDestroy
        // clears.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
