package app.home.indicator;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.WallPaperImageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class InflatedLifecycle implements ContainerLifecycle {
    public FrameLayout contain;

    @Override
    public void destroy() {
        ContainerLifecycleDefaults.destroyDefault(this);
    }

    @Override
    public void attach(FrameLayout container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The binding is not kept. With attachToRoot true, the wallpaper image layout goes
        // straight into container.
        WallPaperImageBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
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
            Intrinsics.throwUninitializedPropertyAccessException("contain");
            frameLayout = null;
        }
        WallPaperImageBinding.inflate(LayoutInflater.from(frameLayout.getContext()), frameLayout, true);
    }
}
