/*
 * Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime, which no registry
 * serves): inflates a layout and hands its views to the binding class that the app's mapper
 * (androidx.databinding.DataBinderMapperImpl, loaded by name) gives for the layout.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static DataBinderMapper sMapper;

    /**
     * The app sets no default component, so there is none.
     */
    public static DataBindingComponent getDefaultComponent() {
        // Always null, and this stub has no setDefaultComponent. In androidx this returns the
        // component last passed to DataBindingUtil.setDefaultComponent, which is null only until
        // one is set.
        return null;
    }

    /**
     * With a parent and attachToParent, the inflater returns the parent, so the binding is made
     * from the views the layout added to it.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        int start = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent == null || !attachToParent) {
            return bind(bindingComponent, view, layoutId);
        }
        int added = parent.getChildCount() - start;
        if (added == 1) {
            return bind(bindingComponent, parent.getChildAt(start), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(start + i);
        }
        return (T) getMapper().getDataBinder(bindingComponent, views, layoutId);
    }

    /**
     * Null when the mapper knows no binding for the layout.
     */
    public static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, root, layoutId);
    }

    private static synchronized DataBinderMapper getMapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("androidx.databinding.DataBinderMapperImpl is missing", e);
            }
        }
        return sMapper;
    }
}
