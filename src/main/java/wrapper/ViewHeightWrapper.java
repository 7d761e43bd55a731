/*
 * Lets an ObjectAnimator drive a view's layout height through setHeight. Each frame writes the
 * value into the layout params.
 */
package wrapper;

import android.view.View;
import android.view.ViewGroup;

/**
 * ObjectAnimator target for the "height" property: the view's layout height.
 */
public class ViewHeightWrapper {
    private final View target;

    public ViewHeightWrapper(View target) {
        this.target = target;
    }

    public void setHeight(int height) {
        if (target != null) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = height;
            // Setting the params again is what requests a new layout; only changing the field
            // would not resize the view.
            target.setLayoutParams(params);
        }
    }
}
