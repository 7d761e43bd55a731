/*
 * Runs after the decor view's first global layout to set up follow-hand placement. It gives
 * FollowHandPositionHelper the anchor view, or the anchor view plus a point, and switches the
 * panel to the anchored layout. The actual positioning waits for the panel's next layout through
 * LayoutChangeListener, which reads this object's four fields.
 */
package app.dialog;

import android.graphics.Point;
import android.view.View;
import android.view.Window;

import com.support.dialog.R;

import uiutils.FollowHandPositionHelper;

public class PositionCallback implements DialogWindowUtils.Callback {
    public final View view;
    public final Point point;
    public final Window window;
    public final Point alertMargin;

    public PositionCallback(Window window, Point point, View view, Point alertMargin) {
        this.window = window;
        this.point = point;
        this.view = view;
        this.alertMargin = alertMargin;
    }

    @Override
    public void onReady() {
        View parent = window.findViewById(R.id.parentPanel);
        // Without a parentPanel nothing is set up and no listener is added.
        if (parent == null) {
            return;
        }
        if (point == null) {
            FollowHandPositionHelper.setAnchorView(view);
        } else {
            FollowHandPositionHelper.setAnchorPoint(view, point.x, point.y);
        }
        DialogWindowUtils.applyFollowHandLayout(window, true);
        parent.addOnLayoutChangeListener(new LayoutChangeListener(this, parent));
    }
}
