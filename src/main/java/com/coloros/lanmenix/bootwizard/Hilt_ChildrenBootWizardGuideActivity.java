/*
 * Injects the guide activity through Hilt and provides Hilt's view model factory. The constructor
 * registers a context-available listener, so inject runs during ComponentActivity.onCreate through
 * the ActivityComponentManager, which is created on first use. onCreate then takes the
 * SavedStateHandleHolder from that manager, and onDestroy clears it. getComponentManager guards
 * creation with lock and a volatile field, so only one manager is created.
 */
package com.coloros.lanmenix.bootwizard;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.coloros.lanmenix.view.widget.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import di.GuideActivityInjector;

public abstract class Hilt_ChildrenBootWizardGuideActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentManager;
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object lock;
    public boolean injected;

    public Hilt_ChildrenBootWizardGuideActivity() {
        this.lock = new Object();
        this.injected = false;
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ChildrenBootWizardGuideActivity.this.inject();
            }
        });
    }

    private void initComponentManager() {
        // Applies only when the Application takes part in Hilt components; otherwise
        // componentManager stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.componentManager = holder;
            // An invalid holder gets the default creation extras so saved-state handles for view
            // models can be built.
            if (holder.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can create view models that have injected
        // constructors.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check stops two threads from both creating one.
        if (this.componentManagerInstance == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The injected flag makes repeat calls no-ops, so members are injected once even if the
        // context listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((GuideActivityInjector) generatedComponent()).injectBootWizardGuideActivity((ChildrenBootWizardGuideActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.componentManager;
        if (holder != null) {
            holder.clear();
        }
    }
}
