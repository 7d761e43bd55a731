/*
 * Typed view holder for the start_app_fragment layout: an app bar with toolbar and animated search
 * view, an included search-result panel binding, a recycler list, top and bottom linear sections,
 * a frame, a divider and an action button. The static methods inflate it through
 * ViewDataBinding.inflateInternal and optionally attach it to a parent. inflate delegates to
 * inflateWithComponent with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.coloros.lanmenix.R;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class StartAppFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final COUIButton buttonAction;
    public final View dividerView;
    public final LinearLayout layoutBottom;
    public final FrameLayout layoutFrame;
    public final LinearLayout layoutTop;
    public final COUIRecyclerView recyclerView;
    public final COUIToolbar toolbar;
    /**
     * This is a binding of an included layout rather than a plain view, so that layout's own views
     * are reached through it.
     */
    public final SearchResultPanelBinding toolbarInclude;
    public final COUISearchViewAnimate searchView;

    /**
     * The arguments arrive in a different order from the field declarations. Each one is stored in
     * the field with the matching type and name.
     */
    public StartAppFragmentBinding(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBarLayout, View dividerView, COUIButton buttonAction, LinearLayout layoutBottom,
                                   FrameLayout layoutFrame, LinearLayout layoutTop, COUIRecyclerView recyclerView, SearchResultPanelBinding toolbarInclude,
                                   COUISearchViewAnimate searchView, COUIToolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.dividerView = dividerView;
        this.buttonAction = buttonAction;
        this.layoutBottom = layoutBottom;
        this.layoutFrame = layoutFrame;
        this.layoutTop = layoutTop;
        this.recyclerView = recyclerView;
        this.toolbarInclude = toolbarInclude;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    public static StartAppFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The default component is fetched but not used, and null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, null);
    }

    public static StartAppFragmentBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // With attachToParent true the root is added to viewGroup during inflation. With false,
        // the group only supplies layout parameters and the caller adds the root later.
        return (StartAppFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.start_app_fragment, viewGroup, attachToParent, bindingComponent);
    }
}
