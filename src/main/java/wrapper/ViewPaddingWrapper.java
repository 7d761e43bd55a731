/*
 * Lets an ObjectAnimator drive a view's top padding. Left, right and bottom are read back each
 * frame and passed on unchanged.
 */
package wrapper;

import android.view.View;

/**
 * ObjectAnimator target for the "paddingTop" property; the other paddings stay.
 */
public class ViewPaddingWrapper {
    private final View target;

    public ViewPaddingWrapper(View target) {
        this.target = target;
    }

    public void setPaddingTop(int paddingTop) {
        target.setPadding(target.getPaddingLeft(), paddingTop, target.getPaddingRight(), target.getPaddingBottom());
    }
}
