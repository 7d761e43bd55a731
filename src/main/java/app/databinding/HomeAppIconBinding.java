/*
 * Abstract data binding for the home app icon layout. It holds the icon image, red-dot hint and
 * title views plus the bound AppViewItemData. Its inflate helpers build the layout through the
 * data binding library. Subclasses implement setItem to store the item and schedule a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;

import app.launcher.AppViewItemData;

public abstract class HomeAppIconBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    @NonNull
    public final com.coui.appcompat.reddot.COUIHintRedDot redDot;
    @NonNull
    public final TextView title;
    /**
     * Item last passed to setItem; may be null, and stays null until setItem is first called.
     */
    public AppViewItemData mItem;

    public HomeAppIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView icon
        , com.coui.appcompat.reddot.COUIHintRedDot redDot
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.redDot = redDot;
        this.title = title;
    }

    public abstract void setItem(@Nullable AppViewItemData item);

    @NonNull
    public static HomeAppIconBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component returned here is discarded; the overload below runs with a null
        // component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static HomeAppIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the binding's
        // root view to a hierarchy itself.
        return (HomeAppIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_app_icon_layout, null, false, bindingComponent);
    }
}
