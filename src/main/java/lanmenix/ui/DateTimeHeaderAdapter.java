/*
 * Shows a date and time as one header row. The outer adapter's single item holds a horizontal
 * RecyclerView whose adapter, DateTimeInnerAdapter, has a single item with hour, minute and date
 * texts. updateDate on the outer adapter hands new strings to the inner adapter, which stores them
 * and refreshes its row; the outer row itself is not refreshed. When a finger lifts from the
 * horizontal list, DateTouchListener is told, and the list still handles the touch itself.
 */
package lanmenix.ui;

import kotlin.text.StringsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloros.lanmenix.R;

import kotlin.jvm.internal.Intrinsics;

public final class DateTimeHeaderAdapter extends RecyclerView.Adapter {

    /**
     * Called on each touch-up over the horizontal list; the constructor requires it to be
     * non-null.
     */
    public DateTouchListener listener;
    /**
     * Created in the constructor from the first strings. The same instance is reattached on every
     * bind, so the latest strings survive rebinds.
     */
    public DateTimeInnerAdapter innerAdapter;
    public Context context;

    public DateTimeHeaderAdapter(Context context, String hour, String min, String dateInfo, DateTouchListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hour, "hour");
        Intrinsics.checkNotNullParameter(min, "min");
        Intrinsics.checkNotNullParameter(dateInfo, "dateInfo");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.innerAdapter = new DateTimeInnerAdapter(context, hour, min, dateInfo);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the inner adapter is notified; the outer single row is not rebound.
     */
    public final void updateDate(String hour, String min, String dateInfo) {
        Intrinsics.checkNotNullParameter(hour, "hour");
        Intrinsics.checkNotNullParameter(min, "min");
        Intrinsics.checkNotNullParameter(dateInfo, "dateInfo");
        DateTimeInnerAdapter inner = this.innerAdapter;
        if (inner != null) {
            inner.updateDate(hour, min, dateInfo);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, the horizontal list holder.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast relies on onCreateViewHolder always making a HorizontalListHolder.
        HorizontalListHolder horizontalHolder = (HorizontalListHolder) holder;
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        // 0 equals RecyclerView.HORIZONTAL, so the inner row lays out sideways; a fresh manager is
        // built on every bind.
        manager.setOrientation(0);
        RecyclerView horizontalList = horizontalHolder.getHorizontalList();
        if (horizontalList != null) {
            horizontalList.setLayoutManager(manager);
        }
        RecyclerView horizontalList2 = horizontalHolder.getHorizontalList();
        if (horizontalList2 != null) {
            horizontalList2.setAdapter(this.innerAdapter);
        }
        View horizontalList3 = horizontalHolder.getHorizontalList();
        if (horizontalList3 != null) {
            // Action 1 is MotionEvent.ACTION_UP. Returning false leaves the event unconsumed, so
            // the list's own touch handling still runs.
            horizontalList3.setOnTouchListener((v, event) -> {
                Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
                if (action != null && action == 1) {
                    DateTouchListener dateListener = this.listener;
                    if (dateListener != null) {
                        dateListener.onTouchUp();
                    }
                }
                return false;
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against parent without attaching it, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_small_activity_date, parent, false);
        Intrinsics.checkNotNull(view);
        return new HorizontalListHolder(view);
    }

    /**
     * Receives one call per ACTION_UP on the horizontal list, with no event details.
     */
    public interface DateTouchListener {
        void onTouchUp();
    }

    /**
     * Holds the last strings it was given and binds them into its single row.
     */
    public final class DateTimeInnerAdapter extends RecyclerView.Adapter {

        /**
         * hour, min and dateInfo are replaced together by updateDate and read on each bind.
         */
        public String hour;
        public String min;
        public String dateInfo;
        public Context context;

        public DateTimeInnerAdapter(Context context, String hour, String min, String dateInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(hour, "hour");
            Intrinsics.checkNotNullParameter(min, "min");
            Intrinsics.checkNotNullParameter(dateInfo, "dateInfo");
            this.hour = hour;
            this.min = min;
            this.dateInfo = dateInfo;
            this.context = context;
        }

        public final void updateDate(String hour, String min, String dateInfo) {
            Intrinsics.checkNotNullParameter(hour, "hour");
            Intrinsics.checkNotNullParameter(min, "min");
            Intrinsics.checkNotNullParameter(dateInfo, "dateInfo");
            this.hour = hour;
            this.min = min;
            this.dateInfo = dateInfo;
            // Rebinds the single row so the texts show the new values.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The cast relies on onCreateViewHolder below always making a DateTextHolder.
            DateTextHolder dateTextHolder = (DateTextHolder) holder;
            TextView dateView = dateTextHolder.getDateView();
            // Each text is set only when its view exists, since findViewById can return null.
            if (dateView != null) {
                dateView.setText(this.dateInfo);
            }
            TextView hourView = dateTextHolder.getHourView();
            if (hourView != null) {
                hourView.setText(this.hour);
            }
            TextView minView = dateTextHolder.getMinView();
            if (minView != null) {
                minView.setText(this.min);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_date_real, parent, false);
            Intrinsics.checkNotNull(view);
            return new DateTextHolder(view);
        }

        /**
         * Looks up the three text views once at creation and adjusts the time texts' font padding
         * based on the first configured locale.
         */
        public final class DateTextHolder extends RecyclerView.ViewHolder {

            public TextView hourView;
            public TextView minView;
            public TextView dateView;

            public DateTextHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                this.hourView = (TextView) itemView.findViewById(R.id.hour);
                this.minView = (TextView) itemView.findViewById(R.id.min);
                this.dateView = (TextView) itemView.findViewById(R.id.date);
                Context ctx = DateTimeInnerAdapter.this.context;
                if (ctx != null) {
                    // Only the first locale in the configuration's list is checked. startsWith
                    // with ignoreCase false is case-sensitive, which matches the lower-case codes
                    // that Locale.getLanguage returns.
                    String language = ctx.getResources().getConfiguration().getLocales().get(0).getLanguage();
                    Intrinsics.checkNotNull(language);
                    // Burmese ("my") locales get font padding on the time texts
                    if (StringsKt.startsWith(language, "my", false)) {
                        TextView hourV = this.hourView;
                        if (hourV != null) {
                            hourV.setIncludeFontPadding(true);
                        }
                        TextView minV = this.minView;
                        if (minV != null) {
                            minV.setIncludeFontPadding(true);
                        }
                    }
                }
            }

            public final TextView getDateView() {
                return this.dateView;
            }

            public final TextView getHourView() {
                return this.hourView;
            }

            public final TextView getMinView() {
                return this.minView;
            }
        }
    }

    /**
     * Keeps the rvHorizontal RecyclerView from the item layout. It is null if the layout lacks
     * that view, and onBindViewHolder checks for this before each use.
     */
    public final class HorizontalListHolder extends RecyclerView.ViewHolder {

        public RecyclerView horizontalList;

        public HorizontalListHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.horizontalList = (RecyclerView) itemView.findViewById(R.id.rvHorizontal);
        }

        public final RecyclerView getHorizontalList() {
            return this.horizontalList;
        }
    }
}
