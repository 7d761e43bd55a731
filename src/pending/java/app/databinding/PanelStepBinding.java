package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;
import com.coui.appcompat.textview.COUITextView;

public class PanelStepBinding extends PanelUpdateBinding {

    public static final ViewDataBinding.i_2 includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Set at declaration, so it is still 0 while the superclass constructor runs and becomes -1
     * right after; L then sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        // panel_include is mapped as a plain view and wrapped below with
        // UpdateButtonsBinding.bind; includes is null.
        viewsWithIds.put(R.id.panel_include, 1);
        viewsWithIds.put(R.id.fragment_step, 2);
        viewsWithIds.put(R.id.textviewTitle, 3);
        viewsWithIds.put(R.id.fragment_container, 4);
    }

    public PanelStepBinding(androidx.databinding.f_2 component, View view) {
        this(component, view, ViewDataBinding.O(component, view, 5, includes, viewsWithIds));
    }

    public PanelStepBinding(androidx.databinding.f_2 component, View view, Object[] bindings) {
        // A missing bindings[1] leaves panelInclude null.
        super(component, view, 0, (FrameLayout) bindings[4], (COUIPercentWidthFrameLayout) bindings[2], bindings[1] != null ? UpdateButtonsBinding.bind((View) bindings[1]) : null, (ConstraintLayout) bindings[0], (COUITextView) bindings[3]);
        // rootLayout was assigned by PanelUpdateBinding from bindings[0], so it is usable right
        // after super.
        this.rootLayout.setTag((Object) null);
        V(view);
        L();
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
    public void L() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        T();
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
