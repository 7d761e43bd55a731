/*
 * Shows a list of ChildrenAppInfo entries as switch rows, plus an optional header row and
 * footer-style rows for entries of type 100 or 101. setData filters the caller's list, rebuilds
 * items with a placeholder at index 0 when hasHeader is set, and refreshes every row.
 * getItemViewType then maps each position to a holder kind, which onCreateViewHolder builds and
 * onBindViewHolder fills. A switch change flows from the holder into its bound entry's mAllow,
 * then to RalraRenManager, then to the callback stored by setClickListener; toggles made before
 * setClickListener reach no callback. useCardLayout picks between two switch row layouts.
 */
package lanmenix.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmenix.ChildrenAppCallback;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.ChildrenAppInfo;
import com.coloros.lanmenix.utils.AppListUtil;
import com.coloros.lanmenix.utils.RalraRenManager;

import app.databinding.AppListItemBinding;
import app.databinding.AppListItemCardBinding;
import app.databinding.ListItemOtherBinding;

import log.Logger;

import ui.preference.PreferenceCornerUtils;

import kotlin.jvm.functions.Function1;

import style.ViewStyleUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ContentRecyclerAdapter extends RecyclerView.Adapter {

    public static final Companion companion = new Companion(null);
    /**
     * Holds exactly what the list shows. With hasHeader it starts with a placeholder entry, so
     * entry indexes match adapter positions and getItemCount counts the header.
     */
    public ArrayList items = new ArrayList();
    /**
     * Read by setData and by AppSwitchHolder.e(). Changing it after setData neither adds nor
     * removes the placeholder.
     */
    public boolean hasHeader;
    public boolean showFooter;
    public Context context;
    public ChildrenAppCallback itemClickListener;
    /**
     * Passed unchanged to each onAppStateChanged call; it is set only through setClickListener.
     */
    public boolean isEditable;
    /**
     * Defaults to card rows. It is read in onCreateViewHolder, so a change affects only holders
     * created afterwards.
     */
    public boolean useCardLayout = true;
    /**
     * Only the headerView constructor sets this. When it is null, a header position gets an app
     * row holder instead of EmptyHeaderHolder.
     */
    public View headerView;

    public ContentRecyclerAdapter(Context context, boolean hasHeader, boolean showFooter) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.hasHeader = hasHeader;
        this.showFooter = showFooter;
    }

    public ContentRecyclerAdapter(Context context, boolean hasHeader) {
        this(context, hasHeader, false);
    }

    /**
     * Default-argument bridge in which bit 4 of mask forces showFooter to false. For example, mask
     * 4 gives false whatever was passed, and mask 0 keeps the passed value.
     */
    public ContentRecyclerAdapter(Context context, boolean hasHeader, boolean showFooter, int mask, DefaultConstructorMarker marker) {
        this(context, hasHeader, (mask & 4) != 0 ? false : showFooter);
    }

    /**
     * showFooter is left at its default false here.
     */
    public ContentRecyclerAdapter(Context context, View headerView, boolean hasHeader) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(headerView, "headerView");
        this.context = context;
        this.headerView = headerView;
        this.hasHeader = hasHeader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // -1: header, -3: entry of type 100 or 101, -2: app item
    @Override
    public int getItemViewType(int position) {
        // Any position other than 0, or position 0 without a header, is classified by its entry's
        // type. For example, type 101 gives -3 and type 7 gives -2.
        return ((position != 0 || !this.hasHeader) ? ((100 != ((ChildrenAppInfo) items.get(position)).getType() && 101 != ((ChildrenAppInfo) items.get(position)).getType()) ? -2 : -3) : -1);
    }

    /**
     * Replaces any earlier listener; isEditable is then forwarded on every later state change.
     */
    public final void setClickListener(ChildrenAppCallback onChildrenInfoItemClick, boolean isEditable) {
        Intrinsics.checkNotNullParameter(onChildrenInfoItemClick, "onChildrenInfoItemClick");
        this.itemClickListener = onChildrenInfoItemClick;
        this.isEditable = isEditable;
    }

    /**
     * Mutates the passed list itself through removeIf before copying it. A null list leaves items
     * unchanged and sends no refresh.
     */
    public final void setData(ArrayList items) {
        Logger.info("ContentRecyclerAdapter", ("setDate" + items));
        if (items != null) {
            // The three filters run in turn, and each removes only an entry of its own fixed
            // package whose mAllow is false.
            Function1<ChildrenAppInfo, Boolean> filter = StudyCenterFilter.INSTANCE;
            items.removeIf(item -> filter.invoke((ChildrenAppInfo) item));
        }
        if (items != null) {
            Function1<ChildrenAppInfo, Boolean> filter = KidsHomeFilter.INSTANCE;
            items.removeIf(item -> filter.invoke((ChildrenAppInfo) item));
        }
        if (items != null) {
            Function1<ChildrenAppInfo, Boolean> filter = DigitalWellbeingFilter.INSTANCE;
            items.removeIf(item -> filter.invoke((ChildrenAppInfo) item));
        }
        if (items != null) {
            Logger.info("ContentRecyclerAdapter", "setDate size " + items.size() + " mHasHeader " + this.hasHeader);
            this.items.clear();
            if (this.hasHeader) {
                // The empty-string placeholder takes position 0, so getItemViewType returns -1
                // there. For example, 2 entries left after filtering give 3 items.
                this.items.add(new ChildrenAppInfo("", "", false, false, null));
            }
            this.items.addAll(items);
            // Every row is refreshed rather than diffed, since items was rebuilt from scratch.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Turns off the item view's click sound and haptics; the row click listener turns tactile
        // feedback and sound on for the switch itself before toggling. EmptyHeaderHolder gets no
        // binding at all.
        if (holder instanceof AppSwitchHolder) {
            holder.itemView.setSoundEffectsEnabled(false);
            holder.itemView.setHapticFeedbackEnabled(false);
            ((AppSwitchHolder) holder).bind((ChildrenAppInfo) items.get(position));
        } else if (holder instanceof SwitchHolder) {
            holder.itemView.setSoundEffectsEnabled(false);
            holder.itemView.setHapticFeedbackEnabled(false);
            ((SwitchHolder) holder).bind((ChildrenAppInfo) items.get(position));
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bindData((ChildrenAppInfo) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // A -1 type with headerView null falls through to the app row branch, so the placeholder
        // entry is then bound as a switch row.
        if (viewType == -1 && this.headerView != null) {
            View header = this.headerView;
            Intrinsics.checkNotNull(header);
            return new EmptyHeaderHolder(header);
        } else if (viewType == -3) {
            ListItemOtherBinding floatingInflater = ListItemOtherBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(floatingInflater, "inflate(...)");
            return new FooterHolder(floatingInflater);
        } else {
            // Reached by -2 and by -1 when no header view exists.
            if (this.useCardLayout) {
                AppListItemCardBinding cardInflater = AppListItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(cardInflater, "inflate(...)");
                return new AppSwitchHolder(cardInflater);
            } else {
                AppListItemBinding appListInflater = AppListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(appListInflater, "inflate(...)");
                return new SwitchHolder(appListInflater);
            }
        }
    }

    public final void setUseCardLayout(boolean useCardLayout) {
        this.useCardLayout = useCardLayout;
    }

    /**
     * Row for entries of type 100 or 101. jumpText shows the entry title, and titleText is shown
     * only for type 101 and calls AppListUtil.startMarketApp when clicked.
     */
    public final class FooterHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.c_2 {

        public final ListItemOtherBinding binding;

        public FooterHolder(ListItemOtherBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Set once per holder, not per bind, since the click does not depend on the bound
            // entry.
            binding.titleText.setOnClickListener(FooterHolder::onClickFooter);
        }

        private static final void onClickFooter(View v) {
            Context context = v.getContext();
            // A context that is not an Activity is passed on as null.
            AppListUtil.startMarketApp(context instanceof Activity ? (Activity) context : null);
        }

        @Override
        public View d() {
            return this.itemView;
        }

        @Override
        public boolean e() {
            // Always false for this holder.
            return false;
        }

        @Override
        public View f() {
            return this.itemView;
        }

        public final void bindData(ChildrenAppInfo item) {
            Intrinsics.checkNotNullParameter(item, "bean");
            this.binding.jumpText.setText(item.getTitle());
            // The style and selected state are set only for type 101; for type 100 the next line
            // hides titleText.
            if (item.getType() == 101) {
                ViewStyleUtil.applyStyle(binding.titleText);
                binding.titleText.setSelected(true);
            }
            this.binding.titleText.setVisibility(item.getType() == 101 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds no members; both constructors create an empty object.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Wraps the caller-supplied headerView. onBindViewHolder never binds it, so it shows whatever
     * the caller put in that view.
     */
    public final class EmptyHeaderHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.c_2 {
        public EmptyHeaderHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        @Override
        public View d() {
            // d() and f() both return the header view itself, and e() is always false.
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return itemView;
        }

        @Override
        public boolean e() {
            return false;
        }

        @Override
        public View f() {
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return itemView;
        }
    }

    /**
     * Plain, non-card switch row. bean is replaced on each bind and is the entry the switch
     * listener writes to, so a recycled holder edits whichever entry it was last bound to.
     */
    public final class SwitchHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.c_2 {
        public final AppListItemBinding binding;

        public ChildrenAppInfo bean;

        /**
         * True only while bind sets the switch from the entry.
         */
        private boolean isBinding;

        public SwitchHolder(AppListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Writes the new state into the bound entry first, then to RalraRenManager, then
            // to the callback. Each outside call is skipped when its target is null.
            binding.switchWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Skips the change that bind itself makes. Without this, each bind would resend
                // the stored state to RalraRenManager and the callback.
                if (isBinding) {
                    return;
                }
                // Writes into the same object held in items, so a later rebind shows the new
                // state.
                getBean().mAllow = isChecked;
                Context context = ContentRecyclerAdapter.this.context;
                if (context != null) {
                    RalraRenManager.Companion.getInstance().setNotificationForbidden(context, getBean().mPackageName, isChecked);
                }
                ChildrenAppCallback itemClickListener = ContentRecyclerAdapter.this.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onAppStateChanged(isChecked, getBean(), ContentRecyclerAdapter.this.isEditable);
                }
            });
            // A tap anywhere on the row toggles the switch, which leads into the checked listener
            // above.
            binding.root.setOnClickListener(it -> {
                Logger.debug("ContentRecyclerAdapter", ("setOnClickListener"));
                binding.switchWidget.setTactileFeedbackEnabled(true);
                binding.switchWidget.setShouldPlaySound(true);
                binding.switchWidget.toggle();
            });
        }

        @Override
        public View d() {
            // Looks up item_switch_widget inside the row on each call; checkNotNullExpressionValue
            // throws if the layout lacks it.
            View view = this.itemView.findViewById(R.id.item_switch_widget);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            return view;
        }

        @Override
        public boolean e() {
            RecyclerView.Adapter adapter = this.getBindingAdapter();
            // False for the last adapter position and true otherwise, including when the holder
            // has no adapter. For example, with 5 items position 4 gives false and position 3
            // gives true.
            return !(adapter != null && adapter.getItemCount() - 1 == this.getBindingAdapterPosition());
        }

        @Override
        public View f() {
            // Returns the row's title view, looked up by id on each call.
            View view = this.itemView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            return view;
        }

        public final void bind(ChildrenAppInfo bean) {
            Intrinsics.checkNotNullParameter(bean, "bean");
            // setBean comes before setChecked, and setChecked runs with isBinding set so the
            // checked listener ignores the state it restores.
            setBean(bean);
            this.binding.title.setText(bean.getLabel());
            isBinding = true;
            this.binding.switchWidget.setChecked(bean.mAllow);
            isBinding = false;
            Context context = ContentRecyclerAdapter.this.context;
            if (context != null) {
                // With a null context the icon view keeps whatever it showed before, since this
                // holder sets no placeholder.
                AppListUtil.displayAppIcon(context, bean.mPackageName, this.binding.icon, bean.getPackageIcon());
            }
        }

        /**
         * Throws UninitializedPropertyAccessException if called before the first bind; the
         * trailing return null is never reached.
         */
        public final ChildrenAppInfo getBean() {
            ChildrenAppInfo current = this.bean;
            if (current != null) {
                return current;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bean");
            return null;
        }

        public final void setBean(ChildrenAppInfo bean) {
            this.bean = bean;
        }
    }

    /**
     * Card-style switch row. It follows the same switch and click flow as SwitchHolder, adds a
     * placeholder icon at creation, and applies a corner style from the entry's card type on each
     * bind.
     */
    public final class AppSwitchHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.c_2 {
        public final AppListItemCardBinding binding;
        public ChildrenAppInfo bean;
        private boolean isBinding;

        public AppSwitchHolder(AppListItemCardBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Same order as in SwitchHolder: entry state first, then RalraRenManager, then the
            // callback.
            binding.switchWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Same guard as in SwitchHolder against the state that bind restores.
                if (isBinding) {
                    return;
                }
                getBean().mAllow = isChecked;
                Context context = ContentRecyclerAdapter.this.context;
                if (context != null) {
                    RalraRenManager.Companion.getInstance().setNotificationForbidden(context, getBean().mPackageName, isChecked);
                }
                ChildrenAppCallback itemClickListener = ContentRecyclerAdapter.this.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onAppStateChanged(isChecked, getBean(), ContentRecyclerAdapter.this.isEditable);
                }
            });
            binding.root.setOnClickListener(it -> {
                Logger.debug("ContentRecyclerAdapter", ("setOnClickListener"));
                binding.switchWidget.setTactileFeedbackEnabled(true);
                binding.switchWidget.setShouldPlaySound(true);
                binding.switchWidget.toggle();
            });

            // The placeholder icon shows until bind calls displayAppIcon.
            Context context = ContentRecyclerAdapter.this.context;
            if (context != null) {
                Drawable iconDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_placeholder);
                binding.icon.setImageDrawable(iconDrawable);
            }
        }

        @Override
        public boolean e() {
            boolean hasHeader = ContentRecyclerAdapter.this.hasHeader;
            RecyclerView.Adapter adapter = this.getBindingAdapter();
            // True for the first or the last position of the adapter
            boolean isLast = (adapter != null && adapter.getItemCount() - 1 == getBindingAdapterPosition()) || getBindingAdapterPosition() == 0;

            // For example, with 6 items and a header, positions 0, 1 and 5 give false and
            // positions 2 to 4 give true. Without a header and with 4 items, only positions 1 and
            // 2 give true.
            if (hasHeader) {
                // Position 0 holds the header, so position 1 is excluded as well
                return !isLast && this.getBindingAdapterPosition() != 1;
            } else {
                return !isLast;
            }
        }

        @Override
        public View d() {
            View view = this.itemView.findViewById(R.id.item_switch_widget);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            return view;
        }

        @Override
        public View f() {
            View view = this.itemView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            return view;
        }

        public final void bind(ChildrenAppInfo bean) {
            Intrinsics.checkNotNullParameter(bean, "bean");
            setBean(bean);
            this.binding.title.setText(bean.getLabel());
            // isBinding wraps setChecked so the listener ignores the restored mAllow value.
            isBinding = true;
            this.binding.switchWidget.setChecked(bean.mAllow);
            isBinding = false;
            Context context = ContentRecyclerAdapter.this.context;
            if (context != null) {
                AppListUtil.displayAppIcon(context, bean.mPackageName, this.binding.icon, bean.getPackageIcon());
            }
            // Runs on every bind, so a recycled row's corner shape follows the new entry's card
            // type.
            PreferenceCornerUtils.applyPositionInGroup(this.itemView, bean.getCardType());
        }

        /**
         * Throws before the first bind, as in SwitchHolder.
         */
        public final ChildrenAppInfo getBean() {
            ChildrenAppInfo current = this.bean;
            if (current != null) {
                return current;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bean");
            return null;
        }

        public final void setBean(ChildrenAppInfo bean) {
            this.bean = bean;
        }
    }
}
