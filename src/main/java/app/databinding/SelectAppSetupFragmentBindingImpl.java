/*
 * Concrete app setup screen binding. The view tree is mapped into a four-slot array: slot 0 is the
 * ConstraintLayout root and slots 1 to 3 are the loading layout, the recycler parent and the
 * RecyclerView. The loading view in slot 1 is wrapped with LoadingLayoutBinding.bind before it
 * reaches the superclass. No variables are bound, so the dirty flag just marks an outstanding
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;

public class SelectAppSetupFragmentBindingImpl extends SelectAppSetupFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ConstraintLayout root;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.loading_layout, 1);
        sViewsWithIds.put(R.id.recycler_parent, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public SelectAppSetupFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SelectAppSetupFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bind is called only when slot 1 holds a view, since it throws on null; when no loading
        // view is mapped, includedLoading is null.
        super(bindingComponent, root, 0, bindings[1] != null ? LoadingLayoutBinding.bind((View) bindings[1]) : null, (LinearLayout) bindings[2], (COUIPercentWidthRecyclerView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind, which executeBindings answers by
        // clearing the flag to 0.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
