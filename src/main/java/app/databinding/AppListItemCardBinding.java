/*
 * Holds direct references to the four views of the app list item card layout: an icon, a title, a
 * switch and the RelativeLayout root. List code can reach these views without lookups. Both static
 * inflate methods inflate R.layout.app_list_item_card through ViewDataBinding.inflateInternal and
 * cast the result to this type. The object that call returns is the concrete subclass that fills
 * these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.MarQueeTextView;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.imageview.COUIRoundImageView;

public abstract class AppListItemCardBinding extends ViewDataBinding {
    @NonNull
    public final COUIRoundImageView icon;

    @NonNull
    public final COUISwitch switchWidget;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final MarQueeTextView title;

    public AppListItemCardBinding(Object bindingComponent, View rootView, int localFieldCount, COUIRoundImageView icon, COUISwitch switchWidget, RelativeLayout root, MarQueeTextView title) {
        super(bindingComponent, rootView, localFieldCount);
        this.icon = icon;
        this.switchWidget = switchWidget;
        this.root = root;
        this.title = title;
    }

    @NonNull
    public static AppListItemCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component, so both overloads
        // end in the same inflateInternal call.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @NonNull
    public static AppListItemCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (AppListItemCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.app_list_item_card, viewGroup, attachToParent, bindingComponent);
    }
}
