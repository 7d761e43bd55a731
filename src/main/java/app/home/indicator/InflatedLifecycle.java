/*
 * Places a wallpaper image layout into a container and rebuilds it after each configuration
 * change. attach has to run first, because it records the container that onConfigurationChanged
 * reuses. detach and destroy only delegate to the empty defaults, so the inflated view stays in
 * the container.
 */
package app.home.indicator;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.WallPaperImageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class InflatedLifecycle implements ContainerLifecycle {
    public FrameLayout contain;
    private View wallpaperView;

    @Override
    public void destroy() {
        ContainerLifecycleDefaults.destroyDefault(this);
    }

    @Override
    public void attach(FrameLayout container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Only the binding's root is kept, so a configuration change can replace it. With
        // attachToRoot true, the wallpaper image layout goes straight into container.
        this.wallpaperView = WallPaperImageBinding.inflate(LayoutInflater.from(container.getContext()), container, true).rootView;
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
        if (frameLayout == null) {
            // Reached when attach never ran, so the container is unknown and Kotlin's
            // uninitialized-property exception is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("contain");
        }
        // Removing the previous root before inflating again keeps the container from piling up one
        // wallpaper layout per configuration change.
        if (this.wallpaperView != null) {
            frameLayout.removeView(this.wallpaperView);
        }
        this.wallpaperView = WallPaperImageBinding.inflate(LayoutInflater.from(frameLayout.getContext()), frameLayout, true).rootView;
    }
}
