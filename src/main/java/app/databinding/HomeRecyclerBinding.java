/*
 * Abstract data binding for a layout whose only view is a RecyclerView, exposed as recyclerView.
 * The inflate helpers build the layout through the data binding library and cast the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coloros.lanmenix.R;

public abstract class HomeRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public HomeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static HomeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component fetched here is unused; the overload below runs with a null
        // component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static HomeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent and attachToRoot false: the caller must attach the returned binding's root
        // view.
        return (HomeRecyclerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_recycler_view_layout, null, false, bindingComponent);
    }
}
