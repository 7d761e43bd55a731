/*
 * Supplies the application's dependency-injection component and injects the application object
 * once at startup. The component manager builds the component lazily through the supplier, and
 * onCreate injects before calling the framework's onCreate.
 */
package com.coloros.lanmenix;

import android.app.Application;

import app.inject.AppInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChildrenApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs when generatedComponent is first requested, passing this application in as
     * the context module.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder().setAppModule(new ApplicationContextModule(Hilt_ChildrenApplication.this)).build();
                }
            });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    public void injectIfNeeded() {
        // The flag turns repeat calls into no-ops, so fields are injected only once.
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).injectApplication(
                    ((ChildrenApplication) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }

    public boolean injected = false;
}
