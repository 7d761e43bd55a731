/*
 * Colors clickable text from a themed color state list, choosing the color that matches the
 * paint's drawable state, so that pressed and normal states can differ. Subclasses supply the
 * click handling.
 */
package text.span;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.support.clickablespan.R;

public abstract class ThemedClickableSpan extends ClickableSpan {
    public ColorStateList colorStateList;
    public Context context;

    public ThemedClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        colorStateList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(
                this.context, R.color.coui_clickable_text_color);
        // A state with no matching entry falls back to 0, which is fully transparent.
        ds.setColor(colorStateList.getColorForState(ds.drawableState, 0));
    }
}
