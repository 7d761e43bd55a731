package com.coloros.lanmenix.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k0_2;

import com.coloros.lanmenix.view.widget.BaseActivity;

import injection.ChildParentManagerActivityInjector;

/**
 * Base for ChildParentManagerActivity. It builds its component manager lazily and injects the
 * activity at most once per instance.
 */
public abstract class Hilt_ChildParentManagerActivity extends BaseActivity implements cb.b_2 {
   /**
    * Volatile so that the unlocked read in getComponentManager sees a fully built manager.
    */
   public volatile dagger.hilt.android.internal.managers.a_2 cachedComponentManager;
   public final Object lock;
   public dagger.hilt.android.internal.managers.g_2 componentManager;
   public boolean injected;

   public Hilt_ChildParentManagerActivity() {
      this.lock = new Object();
      this.injected = false;
      // Registered in the constructor so the callback is in place before any lifecycle step runs.
      // The callback only calls injectActivity.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.E(new c.b_2() {
         @Override
         public void a(Context context) {
            Hilt_ChildParentManagerActivity.this.injectActivity();
         }
      });
   }

   private void setupComponentManager() {
      // componentManager stays null when the application is not a cb.b_2, which is why onDestroy
      // checks it.
      if (this.getApplication() instanceof cb.b_2) {
         dagger.hilt.android.internal.managers.a_2 activityComponentManager = this.getComponentManager();
         this.componentManager = activityComponentManager.b();
         if (this.componentManager.b()) {
            this.componentManager.c(this.m());
         }
      }

   }

   @Override
   public k0_2.b_2 I() {
      return ab.a_2.a(this, super.I());
   }

   // Lazily creates the component manager with double-checked locking
   public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
      if (this.cachedComponentManager == null) {
         synchronized (this.lock) {
            if (this.cachedComponentManager == null) {
               this.cachedComponentManager = this.createComponentManager();
            }
         }
      }
      return this.cachedComponentManager;
   }

   public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
      return new dagger.hilt.android.internal.managers.a_2(this);
   }

   public void injectActivity() {
      // Only the first call injects. Later calls, from the callback or elsewhere, do nothing.
      if (!this.injected) {
         this.injected = true;
         ((ChildParentManagerActivityInjector) this.e()).injectChildParentManagerActivity((ChildParentManagerActivity) cb.d_2.a(this));
      }

   }

   @Override
   public final Object e() {
      return this.getComponentManager().e();
   }

   @Override
   public void onCreate(Bundle var1) {
      super.onCreate(var1);
      this.setupComponentManager();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Null when setupComponentManager skipped creation because of the application check.
      if (this.componentManager != null) {
         this.componentManager.a();
      }

   }
}
