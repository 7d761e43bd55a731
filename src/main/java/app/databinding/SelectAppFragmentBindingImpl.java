/*
 * Concrete select-app screen binding that wires a CoordinatorLayout root and a nested search
 * result panel binding. The static tables map views into a seven-slot array: slot 0 is the root,
 * which includes search_result_panel at slot 1, and slots 2 to 6 are plain views. Dirty bit 1
 * records a change reported by the nested panel and bit 2 a full invalidation. executeBindings
 * clears both and then runs the nested panel's pending bindings, since this layout binds no values
 * of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public class SelectAppFragmentBindingImpl extends SelectAppFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final CoordinatorLayout root;
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        // The root, slot 0, includes one layout, and that layout's binding is placed in slot 1,
        // which the constructor casts to SearchResultPanelBinding.
        includedLayouts.setIncludes(0, new String[]{"search_result_panel"}, new int[]{1}, new int[]{R.layout.search_result_panel});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.recycler_parent, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.divider_line, 6);
    }

    public SelectAppFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SelectAppFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the nested panel, matching the localFieldId
        // check in onFieldChange.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[4], (View) bindings[6], (LinearLayout) bindings[2], (COUIPercentWidthRecyclerView) bindings[3], (SearchResultPanelBinding) bindings[1], (COUIToolbar) bindings[5]);
        this.mDirtyFlags = -1L;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.root = coordinatorLayout;
        coordinatorLayout.setTag(null);
        setContainedBinding(this.searchResultPanel);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onChangeSearchResultPanel(SearchResultPanelBinding binding, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // This runs even when no bit was set, so pending work inside the nested panel is always
        // flushed together with this binding.
        ViewDataBinding.executeBindingsOn(this.searchResultPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // A clean outer binding still reports pending work if the nested panel has any.
        if (this.searchResultPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The nested panel is invalidated as well, so it also rebinds on the next pass.
        this.searchResultPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSearchResultPanel((SearchResultPanelBinding) object, fieldId);
    }
}
