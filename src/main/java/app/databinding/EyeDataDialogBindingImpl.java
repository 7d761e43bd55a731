/*
 * Binds an EyeDataPanel model to the dialog and forwards it to the nested eye_data_panel binding.
 * Three dirty bits drive the work: 1 marks a change reported by the included panel, 2 marks a new
 * model, and 4 marks a full invalidation. executeBindings reads and clears the bits under the
 * lock, then re-pushes the model only when bit 2 or 4 was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;
import com.coui.appcompat.button.COUIButton;

public class EyeDataDialogBindingImpl extends EyeDataDialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        // View slot 1, the inner LinearLayout, includes the eye_data_panel layout, and that
        // layout's binding lands in slot 2 of the six-slot array.
        includedLayouts.setIncludes(1, new String[]{"eye_data_panel"}, new int[]{2}, new int[]{R.layout.eye_data_panel});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.btn_exit, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
    }

    public EyeDataDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public EyeDataDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the included panel local field 0, which onFieldChange
        // routes to onChangeIncludedPanel.
        super(bindingComponent, root, 1, (COUIButton) bindings[4], (EyeDataPanelBinding) bindings[2], (TextView) bindings[3], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        // Registers the nested panel as a contained binding of this one.
        setContainedBinding(this.includedPanel);
        LinearLayout outerLayout = (LinearLayout) bindings[0];
        this.rootLayout = outerLayout;
        outerLayout.setTag(null);
        LinearLayout innerLayout = (LinearLayout) bindings[1];
        this.contentLayout = innerLayout;
        innerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final boolean onChangeIncludedPanel(EyeDataPanelBinding binding, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setEyeDataPanel(EyeDataPanel eyeDataPanel) {
        this.mEyeDataPanel = eyeDataPanel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EyeDataPanel panel = this.mEyeDataPanel;
        // 6 masks bits 2 and 4. After setEyeDataPanel the flags are 2, and 2 & 6 = 2, so the model
        // is pushed. After only a panel change they are 1, and 1 & 6 = 0, so the push is skipped,
        // though the nested bindings still run below.
        if ((dirtyFlags & 6L) != 0L) {
            this.includedPanel.setEyeDataPanel(panel);
        }
        ViewDataBinding.executeBindingsOn(this.includedPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the nested panel counts too, so this returns true when either binding is
        // dirty.
        if (this.includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Invalidates the nested panel as well, so a full rebind also refreshes it.
        this.includedPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeIncludedPanel((EyeDataPanelBinding) object, fieldId);
    }
}
