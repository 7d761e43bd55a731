/*
 * Declares the select-app screen's views: an AppBarLayout with a COUIToolbar, a divider line, and
 * a LinearLayout holding the app RecyclerView. It also holds the nested SearchResultPanelBinding
 * for the included search result panel. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.select_app_fragment and cast the result back to
 * this type. searchResultPanel is a full binding of its own, so its views are reached through it
 * (for example searchResultPanel.resultList) rather than through fields here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SelectAppFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final LinearLayout recyclerParent;

    @NonNull
    public final COUIPercentWidthRecyclerView recyclerView;

    /**
     * This is the binding of the included search result layout, and the implementing constructor
     * registers it as a contained binding.
     */
    @NonNull
    public final SearchResultPanelBinding searchResultPanel;

    @NonNull
    public final COUIToolbar toolbar;

    public SelectAppFragmentBinding(Object bindingComponent, View rootView, int localFieldCount, AppBarLayout appBarLayout, View dividerLine, LinearLayout recyclerParent, COUIPercentWidthRecyclerView recyclerView, SearchResultPanelBinding searchResultPanel, COUIToolbar toolbar) {
        super(bindingComponent, rootView, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.recyclerParent = recyclerParent;
        this.recyclerView = recyclerView;
        this.searchResultPanel = searchResultPanel;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SelectAppFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Forwards parent and attachment unchanged and adds a null binding component, so both
        // overloads inflate the same way.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @NonNull
    public static SelectAppFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (SelectAppFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.select_app_fragment, viewGroup, attachToParent, bindingComponent);
    }
}
