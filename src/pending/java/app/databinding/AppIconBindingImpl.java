package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R$id;

/**
 * Two views: the ConstraintLayout root in slot 0, and the icon, found by id homeAnimView4, in slot
 * 1.
 */
public class AppIconBindingImpl extends AppIconBinding {

    public static final ViewDataBinding.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads the icon from slot 1, so this mapping must keep the value 1.
        sViewsWithIds.put(R$id.homeAnimView4, 1);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AppIconBindingImpl(@NonNull androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.O(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AppIconBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing is observed and P returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
        T();
    }


    @Override
    public boolean P(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first z.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
