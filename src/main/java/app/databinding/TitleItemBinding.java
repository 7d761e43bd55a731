/*
 * Concrete ListItemOtherBinding for a row whose two text views are mapped by id. A single dirty
 * bit lets hasPendingBindings report work until the first executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.textview.COUITextView;

/**
 * RelativeLayout root with title and jump text views. Nothing is observed, so onFieldChange returns
 * false and executeBindings only clears dirtyFlags.
 */
public class TitleItemBinding extends ListItemOtherBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    public final RelativeLayout rootLayout;

    static {
        // Slot 1 is the title and slot 2 the jump text. Slot 0 is the root, so the count passed to
        // mapBindings is 3.
        viewsWithIds.put(R.id.title_item, 1);
        viewsWithIds.put(R.id.jump_item, 2);
    }

    public TitleItemBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includes, viewsWithIds));
    }

    public TitleItemBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // The slots go in reversed, jump text first, because ListItemOtherBinding's constructor
        // takes the jump item before the title.
        super(component, view, 0, (COUITextView) bindings[2], (COUITextView) bindings[1]);
        // Every bit stays set until invalidateAll below narrows the flags to 1 and requests the
        // first rebind.
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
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
            // Nothing is bound, so clearing the flag is all a pass does.
            this.dirtyFlags = 0;
        }
    }
}
