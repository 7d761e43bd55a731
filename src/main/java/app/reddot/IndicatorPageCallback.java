/*
 * Relays each ViewPager2 page-change event (scroll state, scroll offset, selection) to a
 * COUIPageIndicator2, running the base implementation first and then passing the same arguments on
 * unchanged.
 */
package app.reddot;

import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.indicator.COUIPageIndicator2;

/**
 * Simple callback that forwards viewpager page events to the indicator.
 */
public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback{
    /**
     * Set once at construction; all three callbacks write to this one indicator.
     */
    public final COUIPageIndicator2 indicator;
    public IndicatorPageCallback(COUIPageIndicator2 indicator){
        this.indicator=indicator;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        indicator.t(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        super.onPageScrolled(i, v, i1);
        indicator.u(i,v,i1);
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        indicator.v(i);
    }
}
