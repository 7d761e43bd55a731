/*
 * Abstract binding for a list row with a title text and a jump text. Subclasses supply both views,
 * and the inflate methods build the binding from list_item_other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.textview.COUITextView;

public abstract class ListItemOtherBinding extends ViewDataBinding {

    public final COUITextView jumpItem;

    public final COUITextView titleItem;

    /** The names ContentRecyclerAdapter uses for titleItem and jumpItem. */
    public final COUITextView titleText;
    public final COUITextView jumpText;

    /**
     * The first text view is the jump item and the second is the title. Each is stored under two
     * names, so titleItem and titleText are the same object, as are jumpItem and jumpText.
     */
    public ListItemOtherBinding(Object localFieldId, View root, int sourceId, COUITextView couiTextView, COUITextView couiTextView2) {
        super(localFieldId, root, sourceId);
        this.jumpItem = couiTextView;
        this.titleItem = couiTextView2;
        this.titleText = couiTextView2;
        this.jumpText = couiTextView;
    }

    @NonNull
    public static ListItemOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, (Object) null);
    }

    @NonNull
    public static ListItemOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast throws ClassCastException if list_item_other's binding is not a
        // ListItemOtherBinding.
        return (ListItemOtherBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_other, parent, attachToParent, component);
    }
}
