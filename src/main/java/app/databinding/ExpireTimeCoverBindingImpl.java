/*
 * Binds an expire-time cover screen whose layout embeds an eye-data panel as a nested binding.
 * Dirty bits record what changed: 0x1 when the nested panel binding reports a change, 0x2 when a
 * new EyeDataPanel is set, and 0x4 for a full invalidation. Setters and invalidation mark their
 * bit and request a rebind. executeBindings then takes and clears the flags under the lock, passes
 * the panel data down to the nested binding and sets its visibility, and finally runs the nested
 * binding's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.textview.COUITextView;

public class ExpireTimeCoverBindingImpl extends ExpireTimeCoverBinding {

    public static final IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // There are six binding slots. Slot 0 is the root, and setIncludes declares slot 1 as an
        // instance of the eye_data_panel layout.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"eye_data_panel"},
                new int[]{1}, new int[]{R.layout.eye_data_panel});
        sViewsWithIds = new SparseIntArray();
        // The four views that have ids but no expressions go into slots 2 to 5. The constructor's
        // casts must use these same slot numbers.
        sViewsWithIds.put(R.id.ivAppIcon, 2);
        sViewsWithIds.put(R.id.tvDes, 3);
        sViewsWithIds.put(R.id.extend_end_use_btn, 4);
        sViewsWithIds.put(R.id.extend_use_time_config_btn, 5);
    }

    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ExpireTimeCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ExpireTimeCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the only observed local field is the included panel (field
        // 0). The slot order differs from the parameter order: button from slot 4, config image
        // from 5, panel from 1, icon from 2, text from 3.
        super(bindingComponent, root, 1, (COUIButton) bindings[4], (AppCompatImageView) bindings[5],
                (EyeDataPanelBinding) bindings[1], (AppCompatImageView) bindings[2], (COUITextView) bindings[3]);
        // Registers the nested binding so that its change notifications arrive in onFieldChange as
        // local field 0.
        setContainedBinding(this.includedPanel);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites every bit with 0x4 rather than OR-ing it in. The nested panel is
            // invalidated too, so both levels rebind on the next pass.
            mDirtyFlags = 0x4L;
        }
        includedPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is pending work if either this binding's own flags or the nested binding still
            // have something to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedPanel((EyeDataPanelBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeIncludedPanel(EyeDataPanelBinding includedPanel, int fieldId) {
        // Only fieldId 0, the catch-all id, marks bit 0x1. Changes to specific properties of the
        // nested binding return false and do not dirty this binding.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEyeDataPanel(EyeDataPanel eyeDataPanel) {
        this.mEyeDataPanel = eyeDataPanel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's listeners with property id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the same lock the setters use. A
            // change that arrives during binding then sets fresh bits for the next pass and is not
            // wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EyeDataPanel eyeDataPanel = mEyeDataPanel;

        // The mask 0x6 means new data or a full invalidation. For example, after setEyeDataPanel
        // the flags are 0x2, 0x2 & 0x6 is nonzero, and the panel is pushed down. A lone 0x1 gives
        // 0 and skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedPanel.setEyeDataPanel(eyeDataPanel);
            // The layout shows the panel only with data: LimitMaskFragment binds it when a detector fired.
            this.includedPanel.getRoot().setVisibility(eyeDataPanel != null ? View.VISIBLE : View.GONE);
        }
        // Runs the nested binding's pending bindings straight away, whatever the flags were, so
        // its views update in the same pass.
        ViewDataBinding.executeBindingsOn(this.includedPanel);
    }

}
