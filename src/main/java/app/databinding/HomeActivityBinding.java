/*
 * Holds typed references to the home screen's views (root layout, container, wallpaper frame,
 * toolbar, pager and page indicator) and inflates the home_activity layout into a binding of this
 * type. inflate passes no parent, so the caller attaches the returned root itself.
 * inflateWithComponent does the work and casts what ViewDataBinding.inflateInternal returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.indicator.COUIPageIndicator2;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.coui.appcompat.viewpager.COUIViewPager2;

public abstract class HomeActivityBinding extends ViewDataBinding {
    public final FrameLayout layoutContainer;
    public final FrameLayout wallPaper;
    public final COUIPageIndicator2 homeIndicator;
    public final ConstraintLayout rootLayout;
    public final Space spaceView;
    public final COUIToolbar toolbar;
    public final COUIViewPager2 homeViewpager;

    public HomeActivityBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout rootLayout, FrameLayout layoutContainer, COUIPageIndicator2 pageIndicator,
                               COUIViewPager2 viewPager, Space spaceView, COUIToolbar toolbar, FrameLayout layoutFooter) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.layoutContainer = layoutContainer;
        this.homeIndicator = pageIndicator;
        this.homeViewpager = viewPager;
        this.spaceView = spaceView;
        this.toolbar = toolbar;
        // The wallPaper field receives the constructor's last FrameLayout argument, which is named
        // layoutFooter.
        this.wallPaper = layoutFooter;
    }

    public static HomeActivityBinding inflate(LayoutInflater layoutInflater) {
        // The default component is fetched but not used, and null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, null);
    }

    public static HomeActivityBinding inflateWithComponent(LayoutInflater layoutInflater, Object bindingComponent) {
        return (HomeActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.home_activity, null, false, bindingComponent);
    }
}
