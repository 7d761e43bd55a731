/*
 * Concrete binding for the search result panel. The view tree is mapped into a seven-slot array:
 * slot 0 is the FrameLayout root and slots 1 to 6 are the ids listed in sViewsWithIds. The
 * constructor casts those slots into the superclass fields. With no variables to bind, mDirtyFlags
 * only marks whether a rebind is outstanding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.oplus.anim.EffectiveAnimationView;

public class SearchResultPanelBindingImpl extends SearchResultPanelBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final FrameLayout root;
    public long mDirtyFlags;

    static {
        // These slot numbers must match the indices cast in the constructor: mask 1, result root
        // 2, divider 3, list 4, empty container 5, animation 6.
        sViewsWithIds.put(R.id.background_mask, 1);
        sViewsWithIds.put(R.id.result_root, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.resultList, 4);
        sViewsWithIds.put(R.id.emptyContainer, 5);
        sViewsWithIds.put(R.id.img, 6);
    }

    public SearchResultPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SearchResultPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order, which is why the
        // indices 1, 3, 5, 6, 4, 2 appear in that sequence.
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[3], (LinearLayout) bindings[5], (EffectiveAnimationView) bindings[6], (COUIPercentWidthRecyclerView) bindings[4], (RelativeLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.root = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones mask with 1 and schedules the first rebind.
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
