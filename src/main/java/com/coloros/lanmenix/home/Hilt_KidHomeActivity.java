/*
 * Base activity that performs dependency injection for the kid home screen through a lazily built
 * ActivityComponentManager. The constructor registers a context-available listener, so members are
 * injected once the context becomes available during super.onCreate. onCreate then takes the
 * saved-state holder from the component manager when the application hosts a generated component,
 * and onDestroy clears it. The manager is created at most once under componentLock. The view-model
 * factory is wrapped so that injected view models resolve through the same component.
 */
package com.coloros.lanmenix.home;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import di.KidHomeActivity_GeneratedInjector;

public abstract class Hilt_KidHomeActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder retainedManager;
    /**
     * Set before the injector runs, so a second context-available callback does not inject again,
     * and a failed injection is not retried.
     */
    public boolean injected = false;

    public Hilt_KidHomeActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void inject() {
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.retainedManager = this.getComponentManager().getSavedStateHandleHolder();
            if (this.retainedManager.isInvalid()) {
                this.retainedManager.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the listener has already injected the members.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // retainedManager stays null when the application is not a GeneratedComponentManager, so this check
        // is required.
        if (retainedManager != null) {
            retainedManager.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectIfNeeded() {
        // The cast requires the generated component to implement the injector interface; otherwise
        // a ClassCastException is thrown.
        if (!this.injected) {
            this.injected = true;
            ((KidHomeActivity_GeneratedInjector) this.generatedComponent()).injectHomeActivity((KidHomeActivity) UnsafeCasts.unsafeCast(this));
        }

    }

}
