// Stand-in for the maker's COUI pager. androidx ViewPager2 is final, so this hosts the same
// parts itself: a horizontal RecyclerView (its first child) whose pages snap one at a time, and
// ViewPager2.OnPageChangeCallback listeners told of scrolls, selections and scroll states.
package com.coui.appcompat.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class COUIViewPager2 extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private int offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private int currentItem;

    public COUIViewPager2(Context context) {
        this(context, null);
    }

    public COUIViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
                if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                    return;
                }
                // The whole width is used, padding included, while ViewPager2 uses the width minus
                // horizontal padding.
                int extra = recyclerView.getWidth() * offscreenPageLimit;
                extraLayoutSpace[0] = extra;
                extraLayoutSpace[1] = extra;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(newState);
                }
                // A selection is reported only when scrolling goes idle, while ViewPager2 reports
                // it as soon as a drag starts settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        select(layoutManager.getPosition(snap));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int position = layoutManager.findFirstVisibleItemPosition();
                View page = layoutManager.findViewByPosition(position);
                if (page == null || page.getWidth() == 0) {
                    return;
                }
                boolean rtl = rv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int offsetPx = rtl ? page.getRight() - rv.getWidth() : -page.getLeft();
                for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(position, offsetPx / (float) page.getWidth(), offsetPx);
                }
            }
        });
        // ViewPager2 throws IllegalStateException for pages that don't use match_parent, but this
        // accepts pages of any size.
        addView(recyclerView);
    }

    private void select(int position) {
        if (position == currentItem || position == RecyclerView.NO_POSITION) {
            return;
        }
        currentItem = position;
        for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(position);
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setOffscreenPageLimit(int limit) {
        // ViewPager2 throws IllegalArgumentException for limits below 1 other than
        // OFFSCREEN_PAGE_LIMIT_DEFAULT, but this accepts any limit.
        offscreenPageLimit = limit;
        recyclerView.requestLayout();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    /** Scrolls smoothly to the page, as ViewPager2 does. */
    public void setCurrentItem(int item) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        select(target);
        // This always scrolls smoothly, however far the target is, while ViewPager2 first jumps to
        // three pages from a distant target.
        recyclerView.smoothScrollToPosition(target);
    }

    /** Registers a page change callback. */
    public void j(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }
}
