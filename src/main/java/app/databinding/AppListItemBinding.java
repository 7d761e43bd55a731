/*
 * Abstract binding shared by app list rows. Subclasses pass in the four row views, and the static
 * inflate methods build the binding from the app_list_item layout through the data-binding
 * runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.MarQueeTextView;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.imageview.COUIRoundImageView;

public abstract class AppListItemBinding extends ViewDataBinding {

    public final COUIRoundImageView icon;

    public final COUISwitch itemSwitch;

    public final RelativeLayout itemLayout;

    public final MarQueeTextView title;

    /** The names ContentRecyclerAdapter uses for itemSwitch and itemLayout. */
    public final COUISwitch switchWidget;
    public final RelativeLayout root;

    /**
     * The switch and the RelativeLayout are each stored twice, so itemSwitch and switchWidget
     * always refer to the same object, and so do itemLayout and root. The third argument goes to
     * ViewDataBinding as its local field count.
     */
    public AppListItemBinding(Object localFieldId, View root, int sourceId, COUIRoundImageView couiRoundImageView, COUISwitch couiSwitch, RelativeLayout relativeLayout, MarQueeTextView marQueeTextView) {
        super(localFieldId, root, sourceId);
        this.icon = couiRoundImageView;
        this.itemSwitch = couiSwitch;
        this.itemLayout = relativeLayout;
        this.title = marQueeTextView;
        this.switchWidget = couiSwitch;
        this.root = relativeLayout;
    }

    @NonNull
    public static AppListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Calls DataBindingUtil.getDefaultComponent() first, then inflates with a null component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, (Object) null);
    }

    @NonNull
    public static AppListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal creates whatever binding belongs to app_list_item; the cast throws
        // ClassCastException if that binding is not an AppListItemBinding.
        return (AppListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_list_item, parent, attachToParent, component);
    }
}
