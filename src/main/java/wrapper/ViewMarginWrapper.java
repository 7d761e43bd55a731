/*
 * Lets an ObjectAnimator drive the top margin of a view that is given later. Frames are dropped
 * until setTarget runs. The static getTopMargin supplies a start value.
 */
package wrapper;

import android.view.View;
import android.view.ViewGroup;

/**
 * ObjectAnimator target for the "topMargin" property of the view set with setTarget.
 */
public class ViewMarginWrapper {
    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Views whose params carry no margins report 0, so an animation from that value has a defined
     * start.
     */
    public static int getTopMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    public void setTopMargin(int topMargin) {
        // Does nothing with no target or without margin params, so frames before setTarget, or on
        // such a view, are dropped.
        if (target != null && target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            params.topMargin = topMargin;
            target.setLayoutParams(params);
        }
    }
}
