/*
 * Concrete binding for an app list row. It maps a RelativeLayout root and three tagged children
 * into the AppListItemBinding fields and observes nothing. It keeps a single dirty bit, which only
 * reports pending work until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.MarQueeTextView;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.imageview.COUIRoundImageView;

public class AppItemSwitchBinding extends AppListItemBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        // Each number is the slot in the bindings array that the second constructor reads: 1 is
        // the round icon, 2 the marquee title and 3 the switch. Slot 0 holds the root.
        viewsWithIds.put(android.R.id.icon, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.item_switch_widget, 3);
    }

    public AppItemSwitchBinding(androidx.databinding.DataBindingComponent component, View view) {
        // The count 4 sizes the bindings array for the root plus the three ids above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includes, viewsWithIds));
    }

    public AppItemSwitchBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (COUIRoundImageView) bindings[1], (COUISwitch) bindings[3], (RelativeLayout) bindings[0], (MarQueeTextView) bindings[2]);
        // Every bit stays set until invalidateAll, two lines down, narrows the flags to 1.
        this.dirtyFlags = -1;
        this.itemLayout.setTag((Object) null);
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
