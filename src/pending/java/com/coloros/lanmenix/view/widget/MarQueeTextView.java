package com.coloros.lanmenix.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A marquee only scrolls while the view is selected. Selecting it in every constructor starts
 * scrolling however the view is created.
 */
public final class MarQueeTextView extends AppCompatTextView {
    public MarQueeTextView(Context context) {
        super(context);
        startMarquee();
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startMarquee();
    }

    public MarQueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startMarquee();
    }

    private final void startMarquee() {
        setSelected(true);
    }
}
