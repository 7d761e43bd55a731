/*
 * Declares the app setup screen's views: a LinearLayout holding the app RecyclerView, and the
 * loading layout, which is wrapped in a LoadingLayoutBinding rather than kept as a plain view. The
 * inflate overloads reach ViewDataBinding.inflateInternal with R.layout.select_app_setup_fragment
 * and cast the result to this type. The three-argument overload adds a null binding component.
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

public abstract class SelectAppSetupFragmentBinding extends ViewDataBinding {
    /**
     * This is a plain wrapper class rather than a ViewDataBinding, so it is not observed and has
     * no pending bindings of its own.
     */
    @NonNull
    public final LoadingLayoutBinding includedLoading;

    @NonNull
    public final LinearLayout recyclerParent;

    @NonNull
    public final COUIPercentWidthRecyclerView recyclerView;

    public SelectAppSetupFragmentBinding(Object bindingComponent, View rootView, int localFieldCount, LoadingLayoutBinding includedLoading, LinearLayout recyclerParent, COUIPercentWidthRecyclerView recyclerView) {
        super(bindingComponent, rootView, localFieldCount);
        this.includedLoading = includedLoading;
        this.recyclerParent = recyclerParent;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static SelectAppSetupFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @NonNull
    public static SelectAppSetupFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (SelectAppSetupFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.select_app_setup_fragment, viewGroup, attachToParent, bindingComponent);
    }
}
