// Stand-in for the maker's COUI hint red dot: a small red badge showing a count (99+ above 99).
package com.coui.appcompat.reddot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class COUIHintRedDot extends AppCompatTextView {
    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(context.getColor(com.support.appcompat.R.color.coui_hint_red_dot_color));
        badge.setCornerRadius(9 * density);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(Math.round(18 * density));
        setMinHeight(Math.round(18 * density));
        int padding = Math.round(4 * density);
        setPadding(padding, 0, padding, 0);
    }

    public void setPointNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
    }
}
