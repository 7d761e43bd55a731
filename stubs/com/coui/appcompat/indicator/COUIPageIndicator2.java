// Stand-in for the maker's COUI page indicator: a row of dots, one per page, with the current page
// drawn in the accent colour (following the pager while it scrolls); tapping a dot reports its
// index.
package com.coui.appcompat.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class COUIPageIndicator2 extends View {
    public interface OnDotClickListener {
        void onClick(int index);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private int dotsCount;
    private int currentPage;
    private float scrollOffset;
    private OnDotClickListener dotClickListener;

    public COUIPageIndicator2(Context context) {
        this(context, null);
    }

    public COUIPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotSpacing = 12 * density;
        dotPaint.setColor(context.getColor(com.support.appcompat.R.color.coui_page_indicator_dot_color));
        currentPaint.setColor(context.getColor(com.support.appcompat.R.color.coui_color_primary_blue));
    }

    public void setDotsCount(int count) {
        dotsCount = Math.max(0, count);
        if (currentPage >= dotsCount) {
            currentPage = Math.max(0, dotsCount - 1);
            scrollOffset = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setOnDotClickListener(OnDotClickListener listener) {
        dotClickListener = listener;
    }

    /** The pager's scroll state changed; a settled pager leaves no partial offset. */
    public void t(int state) {
        if (state == 0) {
            scrollOffset = 0;
            invalidate();
        }
    }

    /** The pager is scrolled to position plus offset (0..1) of the next page. */
    public void u(int position, float offset, int offsetPixels) {
        currentPage = position;
        scrollOffset = offset;
        invalidate();
    }

    /** The pager selected a page. */
    public void v(int position) {
        currentPage = position;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + dotsCount * dotSpacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + dotSpacing);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float startX() {
        return (getWidth() - dotsCount * dotSpacing) / 2f;
    }

    private float dotCenterX(float index) {
        float slot = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? dotsCount - 1 - index : index;
        return startX() + (slot + 0.5f) * dotSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(dotCenterX(i), cy, dotRadius, dotPaint);
        }
        if (dotsCount > 0) {
            canvas.drawCircle(dotCenterX(Math.min(currentPage + scrollOffset, dotsCount - 1)), cy, dotRadius, currentPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dotsCount == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slot = (int) ((event.getX() - startX()) / dotSpacing);
            if (slot >= 0 && slot < dotsCount) {
                int index = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? dotsCount - 1 - slot : slot;
                if (dotClickListener != null) {
                    dotClickListener.onClick(index);
                }
                performClick();
            }
        }
        return true;
    }
}
