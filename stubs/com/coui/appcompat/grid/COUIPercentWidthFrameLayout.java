// Stand-in for the maker's COUI percent-width frame layout: a FrameLayout that, when its percent
// indent is on and the window is at least 600dp wide, pads its sides so that its content keeps
// to the middle two thirds of its width.
package com.coui.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class COUIPercentWidthFrameLayout extends FrameLayout {
    private boolean percentIndentEnabled = true;
    private final int basePaddingStart;
    private final int basePaddingEnd;

    public COUIPercentWidthFrameLayout(Context context) {
        this(context, null);
    }

    public COUIPercentWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingStart = getPaddingStart();
        basePaddingEnd = getPaddingEnd();
    }

    public void setPercentIndentEnabled(boolean enabled) {
        percentIndentEnabled = enabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int indent = indent(this, percentIndentEnabled, MeasureSpec.getSize(widthMeasureSpec));
        setPaddingRelative(basePaddingStart + indent, getPaddingTop(), basePaddingEnd + indent, getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The side indent for a view of the given width: a sixth of it on each side on windows at
     * least 600dp wide, none otherwise or when the indent is off.
     */
    static int indent(View view, boolean enabled, int width) {
        if (!enabled || view.getResources().getConfiguration().screenWidthDp < 600) {
            return 0;
        }
        return width / 6;
    }
}
