/*
 * Supplies the view, gravity and offsets that QuickToast uses for its toasts. The view is built in
 * code, as a white 14sp label on a rounded translucent dark background. The toast is anchored at
 * the bottom centre, 64dp up, with no horizontal offset. Sizes in dp are turned into pixels at the
 * current density.
 */
package toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Look and place of QuickToast: a rounded dark label near the bottom, centred. */
public class ToastStyle {
    private static final int OFFSET_Y_DP = 64;
    private static final int PADDING_DP = 12;
    private static final int CORNER_DP = 20;

    /** A TextView with the id android.R.id.message, which QuickToast fills with the text. */
    public View inflateView(Context context) {
        TextView view = new TextView(context);
        // QuickToast finds the label by this id, so changing it leaves toasts without their text.
        view.setId(android.R.id.message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(context, PADDING_DP);
        // Horizontal padding is twice the vertical: at density 2.0, 12dp gives 24px at top and
        // bottom and 48px at the sides.
        view.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(dp(context, CORNER_DP));
        view.setBackground(background);
        return view;
    }

    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public int getX() {
        return 0;
    }

    /** The distance from the bottom, in pixels. */
    public int getY() {
        // Uses the system display density rather than a Context's. At density 2.0 the toast sits
        // 128px above the bottom.
        return Math.round(OFFSET_Y_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
