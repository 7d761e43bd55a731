package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Has a single view in slot 0, the RecyclerView root. There are no includes and no ids, so both
 * tables are null.
 */
public class HomeRecyclerBindingImpl extends HomeRecyclerBinding {

    public static final ViewDataBinding.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HomeRecyclerBindingImpl(@NonNull androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.O(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public HomeRecyclerBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing is observed and P always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        V(root);
        L();
    }

    @Override
    public void z() {
        // There are no bound expressions, so z only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean J() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void L() {
        synchronized(this) {
            // One bit stands for a full rebind. Any nonzero value makes J return true.
            mDirtyFlags = 0x1L;
        }
        T();
    }


    @Override
    public boolean P(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
