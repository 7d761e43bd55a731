// Stand-in for the maker's COUI panel layout: a ConstraintLayout with a drag handle at its top and
// the panel's content below it.
package com.coui.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class COUIPanelConstraintLayout extends ConstraintLayout {
    private final ImageView dragView;

    public COUIPanelConstraintLayout(Context context) {
        this(context, null);
    }

    public COUIPanelConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(context.getColor(com.support.panel.R.color.coui_panel_drag_view_color));
        handle.setCornerRadius(2 * density);
        handle.setSize(Math.round(32 * density), Math.round(4 * density));
        dragView = new ImageView(context);
        dragView.setId(com.support.panel.R.id.panel_drag_bar);
        dragView.setImageDrawable(handle);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.startToStart = LayoutParams.PARENT_ID;
        lp.endToEnd = LayoutParams.PARENT_ID;
        lp.topMargin = Math.round(8 * density);
        addView(dragView, lp);
    }

    public ImageView getDragView() {
        return dragView;
    }

    /** Puts the content under the drag handle, spanning the panel's width. */
    public void setContent(View content) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        lp.topToBottom = dragView.getId();
        lp.startToStart = LayoutParams.PARENT_ID;
        lp.endToEnd = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        lp.topMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        addView(content, lp);
    }
}
