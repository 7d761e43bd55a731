// Stand-in for the maker's COUI percent-width list: a COUIRecyclerView that, when its percent
// indent is on and the window is at least 600dp wide, pads its sides so that its rows keep to the
// middle two thirds of its width.
package com.coui.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.COUIRecyclerView;

public class COUIPercentWidthRecyclerView extends COUIRecyclerView {
    private boolean percentIndentEnabled = true;
    private final int basePaddingStart;
    private final int basePaddingEnd;

    public COUIPercentWidthRecyclerView(Context context) {
        this(context, null);
    }

    public COUIPercentWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingStart = getPaddingStart();
        basePaddingEnd = getPaddingEnd();
    }

    public void setPercentIndentEnabled(boolean enabled) {
        percentIndentEnabled = enabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int indent = COUIPercentWidthFrameLayout.indent(this, percentIndentEnabled, MeasureSpec.getSize(widthSpec));
        setPaddingRelative(basePaddingStart + indent, getPaddingTop(), basePaddingEnd + indent, getPaddingBottom());
        super.onMeasure(widthSpec, heightSpec);
    }
}
