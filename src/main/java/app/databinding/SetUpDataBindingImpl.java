/*
 * Enables text views by thresholds on the observable type value of SetUpData. textOne and textFour
 * are enabled when type is greater than 1, and textTwo and textFive when it is greater than 2.
 * textThree is not bound. Bit 0x1 marks a type change, 0x2 new data, and 0x4 a full invalidation.
 * Any of them recomputes all four enabled states in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.SetUpData;

public class SetUpDataBindingImpl extends SetUpDataBinding {

    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only text_1 is found by id, in slot 5, which becomes textThree. The other texts in slots
        // 1 to 4 are found by binding tags.
        sViewsWithIds.put(R.id.text_1, 5);
    }

    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public SetUpDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SetUpDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: slot 1 is textOne, 3 is textTwo, 5 is textThree, 2 is textFour,
        // and 4 is textFive.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4]);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // textThree's tag is not cleared because it was found by id, not by a binding tag.
        this.textFour.setTag(null);
        this.textFive.setTag(null);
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
                return onChangeType((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeType(ObservableInt type, int fieldId) {
        // Only a whole-object change (fieldId 0) of the observed ObservableInt marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSetUpData(SetUpData setUpData) {
        this.mSetUpData = setUpData;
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
        boolean textsoneEnableminuteoff = false;
        int typeInt = 0;
        boolean typeIntminusOneInt0 = false;
        boolean textstwoEnablehouroff = false;
        boolean typeInt2 = false;
        ObservableInt type = null;
        SetUpData setUpData = mSetUpData;

        if ((dirtyFlags & 0x7L) != 0) {


            if (setUpData != null) {
                type = setUpData.getType();
            }
            // Moves the slot 0 observer to the current type object, or unregisters it when the
            // data or the type is null.
            updateRegistration(0, type);

            // With no data or no type, typeInt stays 0, both thresholds fail, and all four bound
            // texts are disabled.
            if (type != null) {
                typeInt = type.get();
            }
            // Worked example: type 2 gives 2 > 2 false and 2 > 1 true, so textOne and textFour are
            // enabled while textTwo and textFive are disabled. Type 3 enables all four.
            typeIntminusOneInt0 = (typeInt) > (2);
            if((typeInt) > (1)) {
            	typeInt2 = true;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                textsoneEnableminuteoff = typeInt2;

                textstwoEnablehouroff = typeIntminusOneInt0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // textOne and textFour share one flag, and textTwo and textFive share the other.
            this.textOne.setEnabled(textsoneEnableminuteoff);
            this.textTwo.setEnabled(textstwoEnablehouroff);
            this.textFour.setEnabled(textsoneEnableminuteoff);
            this.textFive.setEnabled(textstwoEnablehouroff);
        }
    }

}
