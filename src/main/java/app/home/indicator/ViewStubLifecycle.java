/*
 * Adds a layout that holds a ViewStub to a container, then expands that stub, and repeats both
 * steps after a configuration change. attach stores the container, its context and the binding.
 * onConfigurationChanged reads all three, throws Kotlin's uninitialized-property exception if
 * attach has not run, removes the old binding's root and builds a fresh one. detach and destroy
 * fall through to the empty defaults.
 */
package app.home.indicator;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.HomeRecyclerStubBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ViewStubLifecycle implements ContainerLifecycle {
    public FrameLayout contain;
    public Context context;
    public HomeRecyclerStubBinding inflatedBinding;

    @Override
    public void destroy() {
        ContainerLifecycleDefaults.destroyDefault(this);
    }

    @Override
    public void attach(FrameLayout container) {
        Intrinsics.checkNotNullParameter(container, "container");
        Context context2 = container.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.context = context2;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        // attachToRoot true adds the stub layout to container at once. The stub itself stays
        // unexpanded until the stub.inflate() call that follows.
        HomeRecyclerStubBinding inflate = HomeRecyclerStubBinding.inflate(LayoutInflater.from(context2), container, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.inflatedBinding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // A ViewStub can be expanded only once, which is why a configuration change inflates a
        // whole new binding instead of reusing this one.
        inflate.stub.inflate();
        this.contain = container;
    }

    @Override
    public void detach() {
        ContainerLifecycleDefaults.detachDefault(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        ContainerLifecycleDefaults.onConfigurationChangedDefault(this, newConfig);
        FrameLayout frameLayout = this.contain;
        HomeRecyclerStubBinding homeRecyclerStubBinding = null;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contain");
        }
        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        // Only the previous root is removed before inflating again, so the container holds a
        // single stub layout after repeated changes.
        if (this.inflatedBinding != null) {
            frameLayout.removeView(this.inflatedBinding.rootView);
        }
        // Inflates with the context saved in attach rather than the one frameLayout currently
        // reports.
        HomeRecyclerStubBinding inflate = HomeRecyclerStubBinding.inflate(LayoutInflater.from(context2), frameLayout, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.inflatedBinding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            homeRecyclerStubBinding = inflate;
        }
        homeRecyclerStubBinding.stub.inflate();
    }
}
