/*
 * Concrete binding for the search screen layout, built on StartAppFragmentBinding. The constructor
 * maps eleven slots, passes ten of them to the parent and keeps the CoordinatorLayout root in
 * mboundView0. It also registers the included search result panel as a contained binding.
 * invalidateAll, hasPendingBindings and executeBindings each act on that included binding as well,
 * so a rebind of the outer layout reaches the panel. Its own state is only the dirty-flag word,
 * set under the instance lock, and it binds no expressions of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;

public class HomeSearchBinding extends StartAppFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. The root view at index 0 contains one include, the
        // search_result_panel layout, placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            0,
            new String[] {"search_result_panel"},
            new int[] {1},
            new int[] {com.coloros.lanmenix.R.layout.search_result_panel});
        // Views found by id fill slots 2 to 10, and the constructor casts each slot to its view
        // type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_parent, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.btn_download_parent, 4);
        sViewsWithIds.put(R.id.btn_download, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.background_mask, 7);
        sViewsWithIds.put(R.id.appbar_layout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.searchView, 10);
    }
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public HomeSearchBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public HomeSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1: the included panel is the only observed field, as local
        // field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.view.View) bindings[7]
            , (com.coui.appcompat.button.COUIButton) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.COUIRecyclerView) bindings[3]
            , (SearchResultPanelBinding) bindings[1]
            , (com.coui.appcompat.searchview.COUISearchViewAnimate) bindings[10]
            , (com.coui.appcompat.toolbar.COUIToolbar) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the binding held in toolbarInclude as contained in this one, so its rebind
        // requests go through this binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The included binding's pending work runs after this layout's flags are cleared, so one
        // pass updates both.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding too.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks a full rebind; bit 0 is set by onChangeData when the panel changes.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the include as well, so the next pass rebinds the panel's views.
        toolbarInclude.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeData((SearchResultPanelBinding) object, fieldId);
        }
        return false;
    }
    // A change of the whole included panel marks bit 0 dirty.
    private boolean onChangeData(SearchResultPanelBinding Data, int fieldId) {
        // Field id 0 means the whole object changed; any other field id returns false and leaves
        // the flags untouched.
        switch (fieldId) {
        case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Starts with every bit set, so a new binding reports pending changes until executeBindings
     * clears the flags.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
