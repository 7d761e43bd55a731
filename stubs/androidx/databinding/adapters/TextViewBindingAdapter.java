/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, which
 * no registry serves): sets a bound text.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Leaves the view alone when it already shows the same characters.
     */
    public static void setText(TextView view, CharSequence text) {
        // TextUtils.equals compares characters only, so a text that differs just in its spans is
        // skipped, while null over empty text still reaches setText. Androidx skips the
        // null-over-empty case and compares Spanned text with equals.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
