// Stand-in for the maker's view utilities.
package uiutils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Whether the group clips its children and its padding. */
    public static void setClipping(ViewGroup group, boolean clip) {
        group.setClipChildren(clip);
        group.setClipToPadding(clip);
    }
}
