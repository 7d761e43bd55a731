/*
 * Places a dialog window next to an anchor view or a given point, and restyles its parent panel
 * for that anchored mode. showAnchoredDialog makes the window wrap content at the top-left without
 * dimming. It then waits for the decor view's next global layout through runAfterLayout and a
 * PositionCallback. That callback records the anchor in FollowHandPositionHelper and wraps the
 * panel via adjustParentPanel. It also hooks a LayoutChangeListener, which calls positionDialog
 * once the panel has been laid out. positionDialog reads the panel's measured size, so it only
 * gives a sensible result after measurement.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.coui.appcompat.dialog.widget.COUIAlertDialogMaxLinearLayout;
import com.support.dialog.R;

import contentcompat.ContextColors;

import uiutils.FollowHandPositionHelper;
import uiutils.ShadowHelper;
import uiutils.ViewUtils;

import viewcompat.ViewCompatHelper;

public abstract class DialogWindowUtils {
    /**
     * One-shot hook that runAfterLayout calls after the decor view has laid out;
     * showAnchoredDialog uses PositionCallback as the implementation.
     */
    public interface Callback {
        void onReady();
    }

    /**
     * Delegates to adjustParentPanel: true selects the anchored, shadowed layout, and false
     * selects the layout capped at the dialog max width.
     */
    public static void applyFollowHandLayout(Window window, boolean enable) {
        adjustParentPanel(window, enable);
    }

    public static void setDialogPosition(Window window, View anchorView, Point position, Point offset) {
        positionDialog(window, anchorView, position, offset);
    }

    public static void showAnchoredDialog(Window window, View anchorView, Point position, Point offset) {
        // Wrap-content width and top-left gravity make the x/y values set later count from the
        // window's top-left corner rather than from a centred position.
        setWindowWidth(window, WindowManager.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        int animationId = R.style.Animation_COUI_DialogListWindow;
        window.setWindowAnimations(animationId);
        Callback callback = new PositionCallback(window, position, anchorView, offset);
        // Positioning is deferred because the panel has no measured size until the decor view has
        // laid out.
        runAfterLayout(window, callback);
    }

    /**
     * Scales by the display density and rounds to the nearest pixel; for example, 8dp at density
     * 2.75 gives 22.
     */
    public static int dpToPx(Context context, float dp) {
        int unit = TypedValue.COMPLEX_UNIT_DIP;
        return Math.round(TypedValue.applyDimension(unit, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * getDimensionPixelOffset truncates toward zero; defaultValue is returned when the id is 0 or
     * the decor view yields no resources.
     */
    public static int getDimenOrDefault(Window window, int id, int defaultValue) {
        Resources resources = window.getDecorView().getResources();
        if (resources != null && id != 0) {
            return resources.getDimensionPixelOffset(id);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns null when resId is 0 or no context is available, so the caller's setBackground then
     * clears the background.
     */
    public static Drawable getDrawableOrNull(Window window, int resId) {
        Context context = window.getDecorView().getContext();
        return context != null && resId != 0 ? context.getDrawable(resId) : null;
    }

    /**
     * The edited attributes must be passed back through setAttributes for the window to pick up
     * the new x and y.
     */
    public static void setWindowPosition(Window window, int x, int y) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = x;
        attrs.y = y;
        window.setAttributes(attrs);
    }

    // Runs the callback once, after the next global layout of the decor view.
    public static void runAfterLayout(Window window, Callback callback) {
        // A null callback registers no listener at all.
        if (callback == null) {
            return;
        }

        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener unregisters itself before calling onReady, so later layouts of the
                // same decor view do not position the dialog again.
                window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onReady();
            }
        };
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void setWindowWidth(Window window, int width) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = width;
        window.setAttributes(attrs);
    }

    /**
     * Does nothing unless parentPanel is the max-width linear layout. In anchored mode the panel
     * gets the level-four shadow size as elevation, is moved into a new container, and the window
     * may be shifted by the helper's offset. Otherwise only the max width is set. Both branches
     * then apply the builder background and request a new layout.
     */
    public static void adjustParentPanel(Window window, boolean anchored) {
        View parent = window.findViewById(R.id.parentPanel);
        if (parent instanceof COUIAlertDialogMaxLinearLayout) {
            if (anchored) {
                int elevation = getDimenOrDefault(window, com.support.appcompat.R.dimen.support_shadow_size_level_four, 0);
                // Wrap the panel in an unclipped container so its shadow can be drawn.
                LinearLayout container = new LinearLayout(window.getContext());
                // The container is as wide as the configuration's screenWidthDp in pixels and as
                // tall as the helper's window bounds, giving the panel the whole area to be placed
                // in.
                int width = ViewUtils.dpToPx(window.getContext(), window.getContext().getResources().getConfiguration().screenWidthDp);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, FollowHandPositionHelper.getWindowBounds().height());
                container.setLayoutParams(layoutParams);
                // Only when the helper reports a positive horizontal offset is the window moved,
                // to that offset from its start-top corner, using a copy of the current
                // attributes.
                if (FollowHandPositionHelper.isWindowOffsetNeeded(window.getContext()) && FollowHandPositionHelper.getWindowOffset()[0] > 0) {
                    WindowManager.LayoutParams winLP = new WindowManager.LayoutParams();
                    winLP.copyFrom(window.getAttributes());
                    winLP.gravity = Gravity.START | Gravity.TOP;
                    winLP.x = FollowHandPositionHelper.getWindowOffset()[0];
                    winLP.y = FollowHandPositionHelper.getWindowOffset()[1];
                    window.setAttributes(winLP);
                }
                ViewUtils.setClipping(container, false);
                container.setClipToOutline(false);
                container.setClipChildren(false);
                parent.setClipToOutline(false);
                ((COUIAlertDialogMaxLinearLayout) parent).setClipChildren(false);
                // The panel is swapped out of its parent and re-added inside the LinearLayout
                // container, so it then carries LinearLayout layout params, whose margins
                // positionDialog sets.
                ViewGroup windowContainer = (ViewGroup) parent.getParent();
                windowContainer.removeView(parent);
                windowContainer.addView(container);
                container.addView(parent);
                int dropdownColor = ContextColors.getColor(window.getContext(), R.color.coui_dialog_follow_hand_spot_shadow_color);
                ShadowHelper.setShadow(parent, 3, elevation, dropdownColor);
            } else {
                // Without an anchor, the panel is only capped at the dialog max width, which is 0
                // if the resource cannot be read.
                int maxWidth = getDimenOrDefault(window, com.support.dialog.R.dimen.coui_dialog_max_width, 0);
                ((COUIAlertDialogMaxLinearLayout) parent).setMaxWidth(maxWidth);
            }
            Drawable background = getDrawableOrNull(window, R.drawable.coui_alert_dialog_builder_background);
            parent.setBackground(background);
            parent.requestLayout();
        }
    }

    /**
     * With no anchor but a point, that point becomes the window's x and y directly. Otherwise the
     * helper computes a location for the panel's measured size plus the anchor top padding. That
     * location is shifted into window-bounds coordinates and by the offset, then applied as the
     * panel's top and start margins.
     */
    public static void positionDialog(Window window, View anchor, Point position, Point offset) {
        if (anchor == null && position != null) {
            int x = position.x;
            int y = position.y;
            setWindowPosition(window, x, y);
            return;
        }
        int anchorPaddingTop = getDimenOrDefault(window, R.dimen.coui_alert_dialog_layout_anchor_view_padding_top, 0);
        View parent = window.findViewById(R.id.parentPanel);
        Point anchorLocation;
        // Both branches compute the same location; only when no point is given is a location above
        // the helper's top limit pushed down by 8dp.
        if (position == null) {
            anchorLocation = FollowHandPositionHelper.calculateLocation(anchor.getContext(), parent.getMeasuredWidth(), parent.getMeasuredHeight() + anchorPaddingTop, false);
            if (anchorLocation.y < FollowHandPositionHelper.getTopLimit()) {
                int dp = dpToPx(anchor.getContext(), 8f);
                anchorLocation.y += dp;
            }
        } else {
            anchorLocation = FollowHandPositionHelper.calculateLocation(anchor.getContext(), parent.getMeasuredWidth(), parent.getMeasuredHeight() + anchorPaddingTop, false);
        }

        // The compound assignment also updates anchorLocation.y, converting from screen to
        // window-bounds coordinates: y 300 with bounds top 100 gives 200, and an offset y of 12
        // then makes 212.
        int anchorTop = anchorLocation.y -= FollowHandPositionHelper.getWindowBounds().top;
        if (offset != null) {
            int x = anchorLocation.x;
            x += offset.x;
            anchorLocation.x = x;
            int y = anchorTop;
            y += offset.y;
            anchorLocation.y = y;
        }
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            // The padding is added here as well as in the height given to calculateLocation; for
            // example, y 212 with padding 16 gives a top margin of 228.
            layoutParams.topMargin = anchorLocation.y + anchorPaddingTop;
            Rect rect = new Rect();
            // The visible display frame is read only when the helper has no horizontal window
            // offset; otherwise rect stays all zero and adds nothing below.
            if (FollowHandPositionHelper.getWindowOffset()[0] == 0) {
                anchor.getWindowVisibleDisplayFrame(rect);
            }
            int direction = ViewCompatHelper.getLayoutDirection(anchor);
            // In RTL the start margin counts from the right edge: bounds width 1080, x 100, panel
            // width 600 and rect.left 0 give 1080 - 100 - 600 = 380. In LTR it is x minus the
            // frame's left edge.
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                int right = FollowHandPositionHelper.getWindowBounds().width() - anchorLocation.x;
                right -= parent.getMeasuredWidth();
                right += rect.left;
                layoutParams.setMarginStart(right);
            } else {
                int left = anchorLocation.x;
                left -= rect.left;
                layoutParams.setMarginStart(left);
            }
            parent.setLayoutParams(layoutParams);
        }
    }
}
