package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;

/**
 * Binds a ConstraintLayout root with four image views. Nothing is observed, so onFieldChange always
 * returns false and executeBindings only clears dirtyFlags.
 */
public class HomeAnimQuadBinding extends QuadImageBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    static {
        // Indexes 1 to 4 feed bindings[1] to bindings[4], passed in that order as homeAnimView1 to
        // homeAnimView4. The size 5 given to mapBindings is the root plus these four.
        viewsWithIds.put(R.id.homeAnimView1, 1);
        viewsWithIds.put(R.id.homeAnimView2, 2);
        viewsWithIds.put(R.id.homeAnimView3, 3);
        viewsWithIds.put(R.id.homeAnimView4, 4);
    }

    public HomeAnimQuadBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, includes, viewsWithIds));
    }

    public HomeAnimQuadBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4]);
        // Starts with every bit set; invalidateAll then narrows it to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
