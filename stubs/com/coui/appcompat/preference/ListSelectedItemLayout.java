// Stand-in for the maker's COUI list item layout: a LinearLayout on a card background whose
// corners are rounded by its place in its group (1 top, 2 middle, 3 bottom, 4 alone).
package com.coui.appcompat.preference;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ListSelectedItemLayout extends LinearLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(context.getColor(com.support.appcompat.R.color.coui_list_card_color));
        setBackground(background);
        setPositionInGroup(4);
    }

    public void setPositionInGroup(int position) {
        float r = 16 * getResources().getDisplayMetrics().density;
        float top = position == 1 || position == 4 ? r : 0;
        float bottom = position == 3 || position == 4 ? r : 0;
        background.setCornerRadii(new float[] {top, top, top, top, bottom, bottom, bottom, bottom});
    }
}
