/*
 * Gives the last item of a RecyclerView extra space below it. The size comes from a dimension
 * resource that the constructor picks once, based on the activity's navigation mode.
 * getItemOffsets lets the COUIRecyclerView.b_2 superclass fill the offsets first, then overwrites
 * only the bottom offset of the last adapter position.
 */
package lanmenix.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.settings.QuestionnaireLog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomPaddingDecoration extends COUIRecyclerView.b_2 {

    /**
     * Fixed at construction. It is 0 when the activity is not a BaseActivity, so the decoration
     * then adds no bottom space.
     */
    public final int bottomPadding;

    public BottomPaddingDecoration(Activity activity) {
        super(activity);
        int bottomPadding;
        Activity activity2;
        if (activity instanceof BaseActivity) {
            activity2 = activity;
        } else {
            activity2 = null;
        }
        BaseActivity baseActivity = (BaseActivity) activity2;
        if (baseActivity != null) {
            Resources resources = baseActivity.getResources();
            int dimenId = R.dimen.app_list_bottom_padding_button;
            // Gesture navigation swaps in the gesture dimension; any other mode keeps the
            // button-navigation dimension.
            if (baseActivity.isGestureNavigationMode()) {
                dimenId = R.dimen.app_list_bottom_padding_gesture;
            }
            // getDimension returns a float in pixels and the cast drops the fraction, so 48.75
            // becomes 48.
            bottomPadding = (int) resources.getDimension(dimenId);
        } else {
            bottomPadding = 0;
        }
        this.bottomPadding = bottomPadding;
    }

    // Adds the bottom padding below the last item
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        QuestionnaireLog.debug("CustomItemDecoration", ("position: " + position + ", itemCount: " + itemCount + ", "));
        // With 10 items only position 9 gets the padding; every other item keeps whatever bottom
        // offset the superclass set.
        if (position == itemCount - 1) {
            outRect.bottom = this.bottomPadding;
        }
    }
}
