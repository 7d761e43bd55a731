/*
 * Gives EyeProtectionActivity dependency injection via a single ActivityComponentManager per
 * instance. A context-available listener added in the constructor runs injectActivity, which
 * injects once using the component from generatedComponent. getComponentManager creates the
 * manager lazily behind a lock. onCreate takes the SavedStateHandleHolder from that manager and
 * onDestroy clears it, so all of these steps use the same manager.
 */
package com.coloros.lanmenix.view;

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

import injection.EyeProtectionActivityInjector;

public abstract class Hilt_EyeProtectionActivity extends BaseActivity implements GeneratedComponentManager<Object> {
   /**
    * Volatile, so the read outside the lock sees either null or a complete manager.
    */
   public volatile ActivityComponentManager cachedComponentManager;
   public final Object lock;
   public SavedStateHandleHolder componentManager;
   /**
    * Set before the inject call, so any further callback for this instance skips injection.
    */
   public boolean injected;

   public Hilt_EyeProtectionActivity() {
      this.lock = new Object();
      this.injected = false;
      // Adding the listener in the constructor makes injection follow context availability without
      // any explicit subclass call.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_EyeProtectionActivity.this.injectActivity();
         }
      });
   }

   private void setupComponentManager() {
      // componentManager stays null when the application is not a GeneratedComponentManager, which is why onDestroy
      // checks it.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         // Going through getComponentManager yields the manager already used for injection, not a
         // new one.
         ActivityComponentManager activityComponentManager = this.getComponentManager();
         this.componentManager = activityComponentManager.getSavedStateHandleHolder();
         // Default view-model creation extras are applied only when the holder is invalid.
         if (this.componentManager.isInvalid()) {
            this.componentManager.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   // Lazily creates the component manager with double-checked locking
   public final ActivityComponentManager getComponentManager() {
      if (this.cachedComponentManager == null) {
         synchronized (this.lock) {
            // A second null check under the lock keeps two racing threads from each creating a
            // manager.
            if (this.cachedComponentManager == null) {
               this.cachedComponentManager = this.createComponentManager();
            }
         }
      }
      return this.cachedComponentManager;
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         ((EyeProtectionActivityInjector) this.generatedComponent()).injectEyeProtectionActivity((EyeProtectionActivity) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public void onCreate(Bundle var1) {
      super.onCreate(var1);
      this.setupComponentManager();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.componentManager != null) {
         this.componentManager.clear();
      }

   }
}
