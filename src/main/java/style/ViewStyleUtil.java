/*
 * Styles a TextView as a link, using the theme's primary colour as looked up by ColorUtils.
 */
package style;

import android.graphics.Paint;
import android.widget.TextView;

import color.ColorUtils;

/**
 * Text styles shared by list rows.
 */
public final class ViewStyleUtil {
    private ViewStyleUtil() {
    }

    /**
     * Link style: the theme's primary colour, underlined.
     */
    public static void applyStyle(TextView textView) {
        textView.setTextColor(ColorUtils.getAttrColor(textView.getContext(), android.R.attr.colorPrimary));
        // The OR adds the underline bit and keeps every paint flag already set, such as
        // anti-aliasing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
