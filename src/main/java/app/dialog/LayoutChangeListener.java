/*
 * Fires on the panel's next layout change. It positions the dialog from the PositionCallback's
 * window, anchor, point and margin. It then unregisters itself, so this happens once, and sets the
 * decor view visible.
 */
package app.dialog;

import android.view.View;

public class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final View parentPanel;
    public final PositionCallback positionCallback;

    public LayoutChangeListener(PositionCallback positionCallback, View parentPanel) {
        this.positionCallback = positionCallback;
        this.parentPanel = parentPanel;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DialogWindowUtils.setDialogPosition(positionCallback.window, positionCallback.view, positionCallback.point, positionCallback.alertMargin);
        parentPanel.removeOnLayoutChangeListener(this);
        positionCallback.window.getDecorView().setVisibility(View.VISIBLE);
    }
}
