// Stand-in for the maker's follow-hand position helper: it remembers an anchor (a view, or a point
// in a view) and the bounds of the anchor's window, and places a panel of a given size next to the
// anchor inside those bounds.
package uiutils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public final class FollowHandPositionHelper {
    private static final Rect anchorRect = new Rect();
    private static final Rect windowBounds = new Rect();
    private static final int[] windowOffset = new int[2];
    private static int topLimit;

    private FollowHandPositionHelper() {
    }

    public static void setAnchorView(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        readWindow(anchor);
    }

    /** Anchors to the point (x, y) inside the view. */
    public static void setAnchorPoint(View anchor, int x, int y) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchorRect.set(location[0] + x, location[1] + y, location[0] + x, location[1] + y);
        readWindow(anchor);
    }

    private static void readWindow(View anchor) {
        View root = anchor.getRootView();
        root.getLocationOnScreen(windowOffset);
        windowBounds.set(windowOffset[0], windowOffset[1], windowOffset[0] + root.getWidth(), windowOffset[1] + root.getHeight());
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        topLimit = frame.top;
    }

    /** The anchor's window on screen. */
    public static Rect getWindowBounds() {
        return windowBounds;
    }

    /** Whether the anchor's window does not start at the screen's top left corner. */
    public static boolean isWindowOffsetNeeded(Context context) {
        return windowOffset[0] != 0 || windowOffset[1] != 0;
    }

    /** Where the anchor's window starts on screen, {x, y}. */
    public static int[] getWindowOffset() {
        return windowOffset;
    }

    /** The lowest y a panel may start at: the top of the visible display frame. */
    public static int getTopLimit() {
        return topLimit;
    }

    /**
     * The screen position of a width x height panel centred on the anchor: below it, or above it
     * when asked to or when it does not fit below, kept inside the window's width.
     */
    public static Point calculateLocation(Context context, int width, int height, boolean above) {
        int x = Math.max(windowBounds.left, Math.min(anchorRect.centerX() - width / 2, windowBounds.right - width));
        boolean fitsBelow = anchorRect.bottom + height <= windowBounds.bottom;
        boolean fitsAbove = anchorRect.top - height >= topLimit;
        int y = (above || !fitsBelow) && fitsAbove ? anchorRect.top - height : anchorRect.bottom;
        return new Point(x, y);
    }
}
