// Stand-in for the maker's tip popup: a PopupWindow holding one line of text on a rounded
// background, shown beside an anchor view.
package tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TipPopup extends PopupWindow {
    /** Direction flag for showing the tip below its anchor. */
    protected static final int DIRECTION_BELOW = 128;

    private final TextView contentView;

    public TipPopup(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        contentView = new TextView(context);
        contentView.setTextColor(context.getColor(com.support.appcompat.R.color.coui_tips_text_color));
        int padding = Math.round(12 * density);
        contentView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getColor(com.support.appcompat.R.color.coui_tips_background_color));
        background.setCornerRadius(8 * density);
        contentView.setBackground(background);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    /** Whether a touch outside the tip closes it. */
    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    /**
     * Shows the tip at the anchor's end edge, below the anchor for DIRECTION_BELOW and above it
     * otherwise, margin pixels away from it. The stand-in draws no arrow, so withArrow and
     * arrowHeight change nothing.
     */
    public void showWithDirection(View anchor, int direction, boolean withArrow, int margin, int arrowHeight) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A known width lets Gravity.END line the tip's end up with the anchor's end.
        setWidth(contentView.getMeasuredWidth());
        if (direction == DIRECTION_BELOW) {
            showAsDropDown(anchor, 0, margin, Gravity.END);
        } else {
            showAsDropDown(anchor, 0, -(anchor.getHeight() + contentView.getMeasuredHeight() + margin), Gravity.END);
        }
    }
}
