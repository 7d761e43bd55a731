/*
 * Concrete binding for the light panel. It shows lightLayout only while the panel's observable
 * lightOn flag is true. Bit 0x1 marks a lightOn change, 0x2 a new panel, and 0x4 a full
 * invalidation, and any of them triggers a rebind. Each executeBindings reads the panel's lightOn
 * again, moves the slot 0 observer to that object, and applies VISIBLE or GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;

public class EyeDataPanelLightBindingImpl extends EyeDataPanelLightBinding {

    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by view id. Slot 0 (the root) and slot 1 (lightLayout) are found
        // by binding tags, which is why the constructor clears only those two tags.
        sViewsWithIds.put(R.id.use_time, 2);
        sViewsWithIds.put(R.id.use_time_help, 3);
        sViewsWithIds.put(R.id.hint_light, 4);
        sViewsWithIds.put(R.id.hint_text_light, 5);
    }

    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public EyeDataPanelLightBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public EyeDataPanelLightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the panel's lightOn ObservableBoolean in slot 0.
        super(bindingComponent, root, 1, (TextView) bindings[4], (RelativeLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (View) bindings[3]);
        this.lightLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLightOn((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object change (fieldId 0) of the observed boolean sets bit 0x1 and returns true,
     * which asks for a rebind.
     */
    private boolean onChangeLightOn(ObservableBoolean lightOn, int fieldId) {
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean lightOnGetInt0 = false;
        int lightOnGetVISIBLEGONE = 0;
        ObservableBoolean lightOn = null;
        EyeDataPanel eyeDataPanel = mEyeDataPanel;

        // The mask 0x7 covers every dirty bit, so any change recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {


            if (eyeDataPanel != null) {
                lightOn = eyeDataPanel.isLightOn();
            }
            // Points the slot 0 observer at the current ObservableBoolean, or unregisters it when
            // there is none. A later set() on a replaced object then no longer reaches this
            // binding.
            updateRegistration(0, lightOn);

            // A null panel or a null lightOn leaves the value false. For example, with no panel
            // set the layout gets View.GONE.
            if (lightOn != null) {
                lightOnGetInt0 = lightOn.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(lightOnGetInt0) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

                lightOnGetVISIBLEGONE = ((lightOnGetInt0) ? (View.VISIBLE) : (View.GONE));
        }
        // Visibility is written only when some dirty bit was set, so a rebind with clear flags
        // leaves the view as it is.
        if ((dirtyFlags & 0x7L) != 0) {
            this.lightLayout.setVisibility(lightOnGetVISIBLEGONE);
        }
    }

}
