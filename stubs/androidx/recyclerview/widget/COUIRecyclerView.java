// Stand-in for the maker's COUI list view, which its library places in the androidx RecyclerView
// package: a plain RecyclerView, with the divider decoration b_2 and the row interface c_2 that
// tells the divider where a row's divider starts and ends.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {
    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A row that draws a divider under itself: e() says whether to draw one, f() is the view its
     * start edge follows and d() the view its end edge follows.
     */
    public interface c_2 {
        View d();

        boolean e();

        View f();
    }

    /**
     * Draws a one-pixel divider under each row whose holder is a c_2 that asks for one, from the
     * start of its f() view to the end of its d() view. It adds no space to any row.
     */
    public static class b_2 extends ItemDecoration {
        private final Paint paint = new Paint();
        private final Rect bounds = new Rect();

        public b_2(Context context) {
            paint.setColor(context.getColor(com.support.appcompat.R.color.coui_list_divider_color));
            paint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density / 2f));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                ViewHolder holder = parent.getChildViewHolder(child);
                if (!(holder instanceof c_2) || !((c_2) holder).e()) {
                    continue;
                }
                c_2 row = (c_2) holder;
                int left = edge(parent, row.f(), true);
                int right = edge(parent, row.d(), false);
                float y = child.getBottom() + child.getTranslationY();
                canvas.drawLine(Math.min(left, right), y, Math.max(left, right), y, paint);
            }
        }

        /** The start (or end) of the view in the parent's coordinates; left/right swap in RTL. */
        private int edge(RecyclerView parent, View view, boolean start) {
            bounds.set(0, 0, view.getWidth(), view.getHeight());
            parent.offsetDescendantRectToMyCoords(view, bounds);
            boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            return start != rtl ? bounds.left : bounds.right;
        }
    }
}
