// Stand-in for the maker's COUI tool tip: the same popup as tips.TipPopup, shown below its anchor.
package e6;

import android.content.Context;
import android.view.View;

import tips.TipPopup;

public class c_2 extends TipPopup {
    public c_2(Context context, int type) {
        super(context);
    }

    /** Whether a touch outside the tip closes it. */
    public void U(boolean dismiss) {
        setDismissOnTouchOutside(dismiss);
    }

    /** Sets the tip's text. */
    public void T(CharSequence content) {
        setContent(content);
    }

    /** Shows the tip below the anchor. */
    public void X(View anchor) {
        showWithDirection(anchor, DIRECTION_BELOW, true, 0, 0);
    }
}
