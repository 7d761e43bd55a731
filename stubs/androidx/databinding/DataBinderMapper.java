/*
 * Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, which no registry
 * serves): maps an inflated layout to its binding class. The app's mapper extends it.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /**
     * Returns the binding for the layout whose root is view, or null when this mapper does not know
     * the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * Same for a layout that inflated to several roots (a merge layout).
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * Mappers of the libraries whose layouts this one may include.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
