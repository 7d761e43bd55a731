// Stand-in for the maker's COUI fast scroller, which its library places in the androidx
// RecyclerView package: a thumb drawn at the list's end edge while it scrolls, between a top and a
// bottom margin, that can be dragged to scroll the list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Adds itself to the list it is given as decoration, touch listener and scroll listener, so
 * building it is enough. A vertical scroll shows the thumb and posts a hide after 1.5 s, which is
 * held off while dragging. The thumb is drawn only when the content outruns the view and the track
 * is positive; the track is the height minus both margins and the thumb. A down on the last drawn
 * thumb, inside the end strip, starts a drag that maps the finger's y along the track to a scroll
 * offset.
 */
public class b_2 extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private static final long HIDE_DELAY_MS = 1500;

    private final RecyclerView recyclerView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumb = new RectF();
    private final int thumbWidth;
    private final int thumbHeight;
    private final int touchWidth;
    private int topMargin;
    private int bottomMargin;
    private boolean visible;
    private boolean dragging;
    private final Runnable hide = () -> {
        visible = false;
        b_2.this.recyclerView.invalidate();
    };

    public b_2(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = Math.round(4 * density);
        thumbHeight = Math.round(40 * density);
        touchWidth = Math.round(24 * density);
        paint.setColor(context.getColor(com.support.appcompat.R.color.coui_fast_scroller_thumb_color));
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy != 0) {
                    show();
                }
            }
        });
    }

    /** Space kept free above the thumb's track, in pixels. */
    public void g0(int margin) {
        topMargin = margin;
        recyclerView.invalidate();
    }

    /** Space kept free below the thumb's track, in pixels. */
    public void f0(int margin) {
        bottomMargin = margin;
        recyclerView.invalidate();
    }

    private void show() {
        visible = true;
        recyclerView.removeCallbacks(hide);
        if (!dragging) {
            recyclerView.postDelayed(hide, HIDE_DELAY_MS);
        }
        recyclerView.invalidate();
    }

    private boolean scrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    private int trackLength() {
        return recyclerView.getHeight() - topMargin - bottomMargin - thumbHeight;
    }

    private boolean atEnd(float x) {
        return recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? x <= touchWidth : x >= recyclerView.getWidth() - touchWidth;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!visible || !scrollable() || trackLength() <= 0) {
            return;
        }
        int range = parent.computeVerticalScrollRange() - parent.computeVerticalScrollExtent();
        float fraction = Math.min(1f, Math.max(0f, parent.computeVerticalScrollOffset() / (float) range));
        float top = topMargin + fraction * trackLength();
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float left = rtl ? thumbWidth : parent.getWidth() - 2 * thumbWidth;
        thumb.set(left, top, left + thumbWidth, top + thumbHeight);
        canvas.drawRoundRect(thumb, thumbWidth / 2f, thumbWidth / 2f, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && visible && scrollable() && atEnd(e.getX())
                && e.getY() >= thumb.top && e.getY() <= thumb.bottom) {
            dragging = true;
            recyclerView.removeCallbacks(hide);
            rv.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && trackLength() > 0) {
            float fraction = (e.getY() - topMargin - thumbHeight / 2f) / trackLength();
            fraction = Math.min(1f, Math.max(0f, fraction));
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            int target = Math.round(fraction * range);
            rv.scrollBy(0, target - rv.computeVerticalScrollOffset());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            show();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
