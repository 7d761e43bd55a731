/*
 * Binds an AppViewItemData to the home app icon views. setItem stores the item and sets dirty bit
 * 0, while invalidateAll sets bit 1, and both request a rebind. executeBindings then copies and
 * clears the flags under the instance lock. It reads the icon, label, text color, default index
 * and cell count from the item and pushes them into the icon, red dot and title views. One
 * reusable ItemClickListener per binding is attached to the inner RelativeLayout, so clicks on it
 * reach the current item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.launcher.AppViewItemData;

public class HomeAppIconBindingImpl extends HomeAppIconBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts and no views mapped by id alone.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout mboundView1;
    @Nullable
    public HomeAppIconBindingImpl.ItemClickListener mitemOnClickAndroidViewViewOnClickListener;

    public HomeAppIconBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the FrameLayout root, 1 the RelativeLayout, 2 the icon, 3 the red dot, 4
        // the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public HomeAppIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.coui.appcompat.reddot.COUIHintRedDot) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on each mapped view once the view is held in a field.
        this.icon.setTag(null);
        this.redDot.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 stands for a full rebind; executeBindings treats it the same as bit 0 because
            // both fall in the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable AppViewItemData Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets bit 0 under the lock, so an executeBindings pass running concurrently still sees
            // the new item on its next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 2 changed, before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        HomeAppIconBindingImpl.ItemClickListener itemOnClickAndroidViewViewOnClickListener = null;
        // These defaults survive when item is null: zero color, index and cell count, plus null
        // label, icon and listener, so a null item clears the views.
        int itemDefaultIndex = 0;
        int itemCellCount = 0;
        int itemTextColor = 0;
        synchronized(this) {
                // Work below uses only this snapshot, so flags set by a later setItem count toward
                // the next pass.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        AppViewItemData item = mItem;
        java.lang.String itemLabel = null;
        android.graphics.drawable.Drawable itemIcon = null;

        // Bit 0 marks a new item, bit 1 a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    itemTextColor = item.getTextColor();
                    itemLabel = item.getLabel();
                    itemIcon = item.getIcon();
                    itemDefaultIndex = item.getDefaultIndex();
                    itemCellCount = item.getCellCount();
                    if (this.mitemOnClickAndroidViewViewOnClickListener == null) {
                        this.mitemOnClickAndroidViewViewOnClickListener = new ItemClickListener();
                    }
                    // For a non-null item, setItem returns this same listener, now pointing at the
                    // new item, so one object is attached each time.
                    itemOnClickAndroidViewViewOnClickListener = this.mitemOnClickAndroidViewViewOnClickListener.setItem(item);
                }
        }
        // Views are written only when bit 0 or 1 was set. For example, flags 0x2 from
        // invalidateAll pass the test, while flags of 0 skip every write.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIcon);
            app.reddot.RedDotUtils.updateRedDot(this.redDot, itemCellCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemLabel);
            // setTextColor reads the int as an ARGB color, so the default 0 from a null item gives
            // fully transparent text.
            this.title.setTextColor(itemTextColor);
            app.lanmenix.TextViewUtil.setTextStyle(this.title, itemDefaultIndex);
            // A null item leaves the listener variable null, so the RelativeLayout gets no click
            // listener.
            this.mboundView1.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to the item it was last given; setItem returns null for a null item, so the
     * caller then attaches nothing.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        public AppViewItemData value;
        public ItemClickListener setItem(AppViewItemData value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through executeBindings attaching this listener, which happens after
            // setItem stored a non-null value.
            this.value.onClick(arg0); 
          }
    }
    /**
     * Starts with every bit set, so the first executeBindings binds all views.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
