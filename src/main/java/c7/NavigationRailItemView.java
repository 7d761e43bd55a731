/*
 * Extends the bottom navigation item view and overrides only resource ids and measuring, so the
 * rail keeps the base item's behaviour with its own layout and icon margin.
 */
package c7;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Navigation rail item that swaps in rail-specific layout and icon-margin resources for the base
 * item view.
 */
public final class NavigationRailItemView extends NavigationBarItemView {
    public NavigationRailItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredHeight holds the base result before it is compared.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified height, take at least the size offered by the spec
        if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
            int maxHeight = Math.max(this.getMeasuredHeight(), MeasureSpec.getSize(heightMeasureSpec));
            // Keeps the measured width and its state bits and changes only the height; with
            // measured 40 and spec size 56, the height becomes 56.
            this.setMeasuredDimension(this.getMeasuredWidthAndState(), maxHeight);
        }

    }
}
