package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;

/**
 * Binds a ConstraintLayout root with one tracked image view. Nothing is observed, so P always
 * returns false and z only clears dirtyFlags.
 */
public class HomeAnimSingleBinding extends AppIconBinding {

    public static final ViewDataBinding.i_2 includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    static {
        // Index 1 feeds bindings[1], which the constructor casts to the image view. The size 2
        // passed to O covers the root at 0 plus this view.
        viewsWithIds.put(R.id.homeAnimView4, 1);
    }

    public HomeAnimSingleBinding(androidx.databinding.f_2 component, View view) {
        this(component, view, ViewDataBinding.O(component, view, 2, includes, viewsWithIds));
    }

    public HomeAnimSingleBinding(androidx.databinding.f_2 component, View view, Object[] bindings) {
        super(component, view, 0, (AppCompatImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        V(view);
        L();
    }

    @Override
    public void L() {
        synchronized (this) {
            // J reports true from here until z sets the flags back to 0.
            this.dirtyFlags = 1;
        }
        T();
    }

    @Override
    public boolean J() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean P(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void z() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
