// Stand-in for the maker's COUI number picker: an android NumberPicker that can show a unit after
// each value and a rounded background behind the wheel.
package com.coui.appcompat.picker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class COUINumberPicker extends NumberPicker {
    public COUINumberPicker(Context context) {
        super(context);
    }

    public COUINumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasBackground(boolean hasBackground) {
        if (!hasBackground) {
            setBackground(null);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(getContext().getColor(com.support.picker.R.color.coui_number_picker_background_color));
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /** A display option of the maker's picker that this stand-in has no counterpart for. */
    public void p0() {
    }

    /** Shows each value followed by the unit, e.g. "10 min". */
    public void setUnitText(String unit) {
        setFormatter(value -> value + " " + unit);
    }
}
