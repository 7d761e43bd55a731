package com.coloros.lanmenix.home;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import di.KidHomeActivity_GeneratedInjector;
import hilt.Casts;
import hilt.ComponentManager;
import viewmodel.ViewModelFactories;

/**
 * Base for KidHomeActivity. Only that class may extend it, because injectIfNeeded casts this to
 * KidHomeActivity.
 */
public abstract class Hilt_KidHomeActivity extends AppCompatActivity implements ComponentManager {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public dagger.hilt.android.internal.managers.g_2 retainedManager;
    public boolean injected = false;

    public Hilt_KidHomeActivity() {
        // Registered in the constructor so the listener is in place before the activity gets its
        // context. Injection then runs before code after super.onCreate in the subclass.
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
        if (this.getApplication() instanceof ComponentManager) {
            this.retainedManager = this.getComponentManager().b();
            if (this.retainedManager.b()) {
                this.retainedManager.c(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().e();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // retainedManager stays null when the application is not a ComponentManager, so this check
        // is required.
        if (retainedManager != null) {
            retainedManager.a();
        }
    }

    /**
     * Double-checked locking. componentManager is volatile, so exactly one instance is created and
     * every thread sees it fully built.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    public void injectIfNeeded() {
        // The flag is set before injecting, so repeated context callbacks inject only once. A
        // failed injection is not retried.
        if (!this.injected) {
            this.injected = true;
            ((KidHomeActivity_GeneratedInjector) this.generatedComponent()).injectKidHomeActivity((KidHomeActivity) Casts.unsafeCast(this));
        }

    }

}
