/*
 * Builds a paged app grid with a pager indicator. ViewPager2Adapter makes one page per page
 * reported by AppViewModel. Each page is a RecyclerView with a GridLayoutManager, shared spacing
 * from SpaceItemDecoration, and a PageItemAdapter that shows that page's slice of the app list.
 * Page size and span count both come from GridCalculator, so pages and items use the same split.
 * bindPagerIndicator links pager and indicator in both directions.
 */
package app.reddot;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HomeAppIconBinding;
import app.databinding.HomeRecyclerBinding;
import app.launcher.AppViewItemData;
import app.launcher.AppViewModel;
import home.util.GridCalculator;

import com.coui.appcompat.indicator.COUIPageIndicator2;
import com.coui.appcompat.viewpager.COUIViewPager2;

import kotlin.ranges.RangesKt;

/**
 * Adapters for the paged app grid and the link between the pager and its indicator.
 */
public final class PagerIndicatorBinder {
    public static final PagerIndicatorBinder INSTANCE=new PagerIndicatorBinder();
    /**
     * Used as the dot-click target, so tapping a dot moves the pager to that index.
     */
    public static void selectPage(COUIViewPager2 viewPager2,int page){
        viewPager2.setCurrentItem(page);
    }

    /**
     * Keeps the indicator in sync with the pager and lets a dot click switch the page.
     */
    public final void bindPagerIndicator(COUIViewPager2 pager2, COUIPageIndicator2 indicator) {
        pager2.j(new IndicatorPageCallback(indicator));
        // Pager events reach the indicator through IndicatorPageCallback, and dot clicks come back
        // through selectPage, so each side follows the other.
        indicator.setOnDotClickListener(index -> selectPage(pager2, index));
    }

    /**
     * Spacing between the items of the grid.
     */
    public static final class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        public SpaceItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge){
            super();
            this.spanCount = spanCount;
            this.spacing =  spacing;
            this.topSpacing = topSpacing;
            this.includeEdge = includeEdge;
        }
        public final int spanCount;//定列数
        public final int spacing;
        public final int topSpacing;
        public final  boolean includeEdge;
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            // The offset comes from the item's column. Example with spanCount 4 and spacing 16:
            // column 1 gives left (1*16)/4=4 and right 16-(2*16)/4=8. Column 0 gives 0/12 and
            // column 3 gives 12/0. So each inner gap adds up to 16 and the outer edges get 0.
            // Integer division drops remainders.
            int pos=parent.getChildAdapterPosition(view);
            int col=pos%spanCount;
            int left=(col*spacing)/spanCount;
            int right=spacing-((col +1)*spacing)/spanCount;
            // When includeEdge is true the two values swap sides, so column 1 in the example gets
            // left 8 and right 4.
            rect.left=includeEdge?right:left;
            rect.right=includeEdge?left:right;

            // Items in the first row (positions below spanCount) get no top offset; every later
            // row is pushed down by topSpacing.
            if(pos>=spanCount){
                rect.top=topSpacing;
            }
        }
    }

    /**
     * Shows one page of the app grid; item positions are relative to the page and are turned into
     * absolute app indexes when bound.
     */
    public static final class PageItemAdapter extends RecyclerView.Adapter<PageItemAdapter.ItemViewHolder>{
        public final Activity activity;
        public final LayoutInflater layoutInflater;
        public final int page;
        public final int pageSize;

        public PageItemAdapter(Activity activity, LayoutInflater layoutInflater, int page, int pageSize) {
            super();

            this.activity = activity;
            this.layoutInflater = layoutInflater;
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        public PageItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HomeAppIconBinding binding = HomeAppIconBinding.inflate(layoutInflater);
            return new ItemViewHolder(binding);
        }
        @Override
        public int getItemCount() {
            // Apps left from this page onward, capped at one page. With 30 apps and pageSize 24,
            // page 0 shows 24 and page 1 shows 30-24=6.
            int notBindedCount = AppViewModel.FACTORY.getInstance(activity).getAppCount() - page * pageSize;
            return RangesKt.coerceAtMost(notBindedCount, pageSize);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItem(holder, position);

        }

        public void bindItem(PageItemAdapter.ItemViewHolder holder, int position){
            // Absolute app index, for example page 1, position 2, pageSize 24 gives 26.
            holder.bindPage(page*pageSize+position);

        }
        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public final HomeAppIconBinding binding;

            public ItemViewHolder(HomeAppIconBinding binding){
                super (binding.H());
                this.binding = binding;
            }
            /**
             * The argument is an absolute app index, as passed by bindItem and highlightPage, and
             * it becomes a new AppViewItemData bound to this row.
             */
            public final void bindPage(int page1){
                HomeAppIconBinding itemBinding = binding;
                itemBinding.setItem(new AppViewItemData(activity,page1));
                itemBinding.C();
            }
        }

    };

    /**
     * Outer pager adapter with one position per page; each holder wraps a RecyclerView that
     * bindRow fills with a grid for that page.
     */
    public static final class ViewPager2Adapter extends RecyclerView.Adapter<ViewPager2Adapter.PageViewHolder> {
        public final Activity activity;
        public final COUIViewPager2 viewPager2;
        public final LayoutInflater layoutInflater;
        public RecyclerView.ItemDecoration itemDecoration;

        /**
         * Returned as the view type, so a bump makes old holders unusable for the new type.
         */
        public int version;

        public ViewPager2Adapter(Activity activity, COUIViewPager2 viewPager2, LayoutInflater layoutInflater, RecyclerView.ItemDecoration spaceItemDecoration) {
            super();
            this.activity = activity;
            this.viewPager2 = viewPager2;
            this.layoutInflater = layoutInflater;
            this.itemDecoration = spaceItemDecoration;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HomeRecyclerBinding binding = HomeRecyclerBinding.inflate(layoutInflater);
            // The binding is inflated without a parent, so the page is given MATCH_PARENT in both
            // directions; ViewPager2 requires its pages to fill the pager.
            binding.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new PageViewHolder(binding);
        }


        @Override
        public int getItemViewType(int position) {
            return this.version;
        }

        public final void setItemDecoration(RecyclerView.ItemDecoration itemDecoration2) {
            this.itemDecoration = itemDecoration2;
            // The version bump changes every position's view type. Pages are then recreated rather
            // than rebound from pooled holders of the old type, and bindRow attaches the new
            // decoration.
            this.version++;
            notifyDataSetChanged();
        }

        /**
         * The argument is an absolute app index. Example with pageSize 24: index 50 is item 2 on
         * page 2. Only holders that are currently laid out are rebound; if either is missing,
         * nothing happens and the normal bind supplies the data later.
         */
        public final void highlightPage(int page) {
            // The pager's first child is the inner RecyclerView that holds the page holders.
            View child = this.viewPager2.getChildAt(0);
            if (!(child == null || !(child instanceof RecyclerView))) {
                int pageIndex = (int) (((double) page) / GridCalculator.INSTANCE.getPageSize());
                RecyclerView.ViewHolder holder = ((RecyclerView) child).findViewHolderForAdapterPosition(pageIndex);
                if (holder instanceof PageViewHolder) {
                    PageViewHolder pageHolder = (PageViewHolder) holder;
                    RecyclerView recyclerView = pageHolder.getBinding().recyclerView;
                    RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForAdapterPosition(page % GridCalculator.INSTANCE.getPageSize());
                    if (itemHolder instanceof PageItemAdapter.ItemViewHolder) {
                        ((PageItemAdapter.ItemViewHolder) itemHolder).bindPage(page);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return AppViewModel.FACTORY.getInstance(this.activity).getPageCount();
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            bindRow(holder, position);
        }

        public void bindRow(PageViewHolder holder, int page) {
            RecyclerView recyclerView = holder.getBinding().recyclerView;
            // A fresh grid layout manager is set on every bind, so a recycled page picks up the
            // current span count.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), GridCalculator.INSTANCE.getSpanCount()));
            // Only the first decoration is removed before the current one is added, so a recycled
            // page keeps a single decoration instead of piling them up.
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
            }
            recyclerView.addItemDecoration(this.itemDecoration);
            // A new adapter per bind ties this page's RecyclerView to its page index and the
            // current page size.
            recyclerView.setAdapter(new PageItemAdapter(this.activity, this.layoutInflater, page, GridCalculator.INSTANCE.getPageSize()));
        }

        public final class PageViewHolder extends RecyclerView.ViewHolder {
            public final HomeRecyclerBinding binding;

            public final HomeRecyclerBinding getBinding() {
                return this.binding;
            }

            public PageViewHolder(HomeRecyclerBinding binding) {
                // The holder's item view is the binding's RecyclerView itself.
                super(binding.recyclerView);
                this.binding = binding;
            }
        }
    }
}
