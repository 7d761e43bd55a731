/*
 * A TextView that puts itself into the selected state from every constructor. TextView scrolls
 * marquee-ellipsized text only while selected or focused, so the scrolling depends on the layout's
 * ellipsize setting.
 */
package com.coloros.lanmenix.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MarQueeTextView extends AppCompatTextView {
    public MarQueeTextView(Context context) {
        super(context);
        startMarqueeScroll();
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startMarqueeScroll();
    }

    public MarQueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startMarqueeScroll();
    }

    /**
     * Selecting the view, rather than focusing it, starts the marquee without taking input focus.
     */
    private final void startMarqueeScroll() {
        setSelected(true);
    }
}
