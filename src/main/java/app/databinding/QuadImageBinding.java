/*
 * Abstract binding that only stores four image views passed in by a subclass such as
 * HomeAnimQuadBinding, which fills them from bindings slots 1 to 4.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class QuadImageBinding extends ViewDataBinding {

    public final AppCompatImageView homeAnimView1;

    public final AppCompatImageView homeAnimView2;

    public final AppCompatImageView homeAnimView3;

    public final AppCompatImageView homeAnimView4;

    /**
     * The third argument goes to ViewDataBinding as its local field count.
     */
    public QuadImageBinding(Object localFieldId, View root, int sourceId, AppCompatImageView view1, AppCompatImageView view2, AppCompatImageView view3, AppCompatImageView view4) {
        super(localFieldId, root, sourceId);
        this.homeAnimView1 = view1;
        this.homeAnimView2 = view2;
        this.homeAnimView3 = view3;
        this.homeAnimView4 = view4;
    }
}
