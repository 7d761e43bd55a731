/*
 * Concrete binding for the panel update layout. It wraps the included button panel, fills the
 * PanelUpdateBinding fields from mapped views and observes nothing. It keeps one dirty bit only
 * for hasPendingBindings.
 */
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

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Set at declaration, so it is still 0 while the superclass constructor runs and becomes -1
     * right after; invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        // Numbers are slots in the bindings array. Slot 0 is the root, so the count 5 in the
        // constructor covers the root plus these four.
        viewsWithIds.put(R.id.panel_include, 1);
        viewsWithIds.put(R.id.fragment_step, 2);
        viewsWithIds.put(R.id.textviewTitle, 3);
        viewsWithIds.put(R.id.fragment_container, 4);
    }

    public PanelStepBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, includes, viewsWithIds));
    }

    public PanelStepBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // The include at slot 1 arrives as a plain View and is wrapped with
        // UpdateButtonsBinding.bind; if that slot is null, panelInclude is null. Slot 0 becomes
        // rootLayout.
        super(component, view, 0, (FrameLayout) bindings[4], (COUIPercentWidthFrameLayout) bindings[2], bindings[1] != null ? UpdateButtonsBinding.bind((View) bindings[1]) : null, (ConstraintLayout) bindings[0], (COUITextView) bindings[3]);
        // The superclass constructor has already set rootLayout, so it can be used here.
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the flag that hasPendingBindings checks.
            this.dirtyFlags = 0;
        }
    }
}
