/*
 * Declares the search result panel's views: a background mask, a divider, a RelativeLayout result
 * root, the result RecyclerView, and an empty-state container with its animation view. Both
 * inflate overloads reach ViewDataBinding.inflateInternal with R.layout.search_result_panel, no
 * parent and no attachment. Three extra fields give second names to existing views and point at
 * the very same objects, so state set through one name is seen through the other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.oplus.anim.EffectiveAnimationView;

public abstract class SearchResultPanelBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundMask;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final EffectiveAnimationView img;

    @NonNull
    public final COUIPercentWidthRecyclerView resultList;

    @NonNull
    public final RelativeLayout resultRoot;

    /** The names ChildrenStartAppFragment uses for img, emptyContainer and resultList. */
    public final EffectiveAnimationView emptyAnimView;
    public final LinearLayout emptyLayout;
    public final COUIPercentWidthRecyclerView resultLayout;

    public SearchResultPanelBinding(Object bindingComponent, View rootView, int localFieldCount, View backgroundMask, View divider, LinearLayout emptyContainer, EffectiveAnimationView img, COUIPercentWidthRecyclerView resultList, RelativeLayout resultRoot) {
        super(bindingComponent, rootView, localFieldCount);
        this.backgroundMask = backgroundMask;
        this.divider = divider;
        this.emptyContainer = emptyContainer;
        this.img = img;
        this.resultList = resultList;
        this.resultRoot = resultRoot;
        // These are set from the same constructor arguments as img, emptyContainer and resultList,
        // so each alias always refers to the same view as its original field.
        this.emptyAnimView = img;
        this.emptyLayout = emptyContainer;
        this.resultLayout = resultList;
    }

    @NonNull
    public static SearchResultPanelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, ending in the same detached inflation as the
        // two-argument overload.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static SearchResultPanelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (SearchResultPanelBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_result_panel, null, false, bindingComponent);
    }
}
