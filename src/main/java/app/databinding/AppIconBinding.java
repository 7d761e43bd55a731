/*
 * Abstract data binding for a layout with one image view, exposed as the final field icon. A
 * subclass supplies the mapped view and the local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AppIconBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;

    public AppIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
}
