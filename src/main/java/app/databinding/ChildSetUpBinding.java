/*
 * Binds the child setup guide screen. setData stores a SetUpData and raises a dirty bit.
 * executeBindings then reads the data's observable type to pick the title and button texts, and
 * passes the same data to the included set_up_text binding. onFieldChange turns a type change or
 * an include change into dirty bits that the next pass reads. dirtyFlags is read and cleared under
 * the object's lock, while the include's pending state is checked and run outside it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.SetUpData;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;
import com.coui.appcompat.textview.COUITextView;
import com.coui.appcompat.toolbar.COUIToolbar;

public class ChildSetUpBinding extends FunctionGuideBinding {

    /**
     * Size 14 matches the count passed to mapBindings, with bindings indexes running 0 to 13.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);

    public static final SparseIntArray viewsWithIds;

    // Pending changes: 1 type, 2 included layout, 4 data, 8 everything.
    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    static {
        // Index 2 is the COUIPercentWidthFrameLayout that holds the include, and slot 5 receives
        // the set_up_text binding, which the constructor casts to SetUpDataBinding.
        includes.setIncludes(2, new String[]{"set_up_text"}, new int[]{5}, new int[]{R.layout.set_up_text});
        viewsWithIds = new SparseIntArray();
        // Slots 6 to 13 hold views that have ids only. Slots 0 to 4 come from tagged views and are
        // the ones whose tags the constructor clears.
        viewsWithIds.put(R.id.toolbars, 6);
        viewsWithIds.put(R.id.base_main, 7);
        viewsWithIds.put(R.id.fragment_container, 8);
        viewsWithIds.put(R.id.dividing_line, 9);
        viewsWithIds.put(R.id.btn_next_parent, 10);
        viewsWithIds.put(R.id.guide_ll_bottom, 11);
        viewsWithIds.put(R.id.btn_next_back, 12);
        viewsWithIds.put(R.id.resultContainer, 13);
    }

    public ChildSetUpBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, includes, viewsWithIds));
    }

    public ChildSetUpBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // The 2 is the local field count and matches ids 0 and 1 in onFieldChange. Arguments
        // follow FunctionGuideBinding's constructor, so bindings[4] becomes leftButton,
        // bindings[12] becomes backButton and bindings[3] becomes rightButton.
        super(component, view, 2, (LinearLayout) bindings[7], (COUIButton) bindings[4], (COUIButton) bindings[12], (COUIButton) bindings[3], (LinearLayout) bindings[10], (View) bindings[9], (FrameLayout) bindings[8], (COUIPercentWidthFrameLayout) bindings[2], (SetUpDataBinding) bindings[5], (LinearLayout) bindings[11], (FrameLayout) bindings[13], (COUITextView) bindings[1], (COUIToolbar) bindings[6]);
        this.dirtyFlags = -1;
        this.leftButton.setTag((Object) null);
        this.rightButton.setTag((Object) null);
        this.setUpContainer.setTag((Object) null);
        setContainedBinding(this.setUpTextInclude);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.setUpTextInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 marks everything dirty. The included binding is reset as well before
            // requestRebind() runs.
            this.dirtyFlags = 8;
        }
        this.setUpTextInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the ObservableInt from setUpData.getType(), passed to
        // updateRegistration(0, ...) in executeBindings. Field 1 is the included binding. Any other
        // id is ignored.
        if (localFieldId == 0) {
            return onChangeSetUpType((ObservableInt) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeSetUpInclude((SetUpDataBinding) object, fieldId);
    }

    @Override
    public void setData(SetUpData setUpData) {
        // The field is set before flag 4 is raised, so executeBindings reads the new data.
        this.setUpData = setUpData;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public final boolean onChangeSetUpType(ObservableInt observableInt, int fieldId) {
        // fieldId 0 is what a change of the whole ObservableInt reports; any other property id
        // leaves the flags alone and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeSetUpInclude(SetUpDataBinding setUpDataBinding, int fieldId) {
        // Only fieldId 0 counts as an include change. A pass with bit 2 alone skips the text and
        // data steps and just runs the include's pending bindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirty;
        String leftText;
        String rightText;
        boolean isChoiceApp;
        int type;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change raised while the rest
            // of this method runs stays set for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SetUpData setUpData = this.setUpData;
        String titleValue = null;
        // Mask 13 covers bits 1, 4 and 8: a type change, new data, or invalidateAll.
        if ((dirty & 13) != 0) {
            ObservableInt observableInt;
            if (setUpData != null) {
                observableInt = setUpData.getType();
            } else {
                observableInt = null;
            }
            // Registers field 0 on the current ObservableInt, so a later set() on it returns
            // through onFieldChange as a type change.
            updateRegistration(0, observableInt);
            type = observableInt != null ? observableInt.get() : 0;
            boolean isLastStep = type == 3;
            isChoiceApp = type == 1;
            if ((dirty & 13) != 0) {
                dirty = isLastStep ? dirty | 640 : dirty | 320;
            }
            if ((dirty & 13) != 0) {
                // Bit 1024 marks any type other than the choice-app step, and it gates the
                // other-title lookup below.
                dirty = isChoiceApp ? dirty | 2048 : dirty | 1024;
            }
            // Both buttons get the same text: child_ok for type 3 and child_next_step for any
            // other type, including 0 when there is no data.
            rightText = rightButton.getResources().getString(isLastStep ? R.string.child_ok : R.string.child_next_step);
            leftText = leftButton.getResources().getString(isLastStep ? R.string.child_ok : R.string.child_next_step);
        } else {
            rightText = null;
            leftText = null;
            type = 0;
            isChoiceApp = false;
        }
        String otherTitle = null;
        // Example: type 2 arrives here with bit 1024 and picks children_set_time, and type 0 or 3
        // picks children_set_eye. Type 1 leaves bit 1024 clear, so otherTitle stays null and the
        // choice-app title is used instead.
        if ((dirty & 1024) != 0) {
            boolean isSetTime = type == 2;
            if ((dirty & 1024) != 0) {
                dirty |= isSetTime ? 32 : 16;
            }
            if (isSetTime) {
                otherTitle = titleText.getResources().getString(R.string.children_set_time);
            } else {
                otherTitle = titleText.getResources().getString(R.string.children_set_eye);
            }
        }
        if ((13 & dirty) != 0) {
            if (isChoiceApp) {
                titleValue = titleText.getResources().getString(R.string.children_choice_app);
            } else {
                titleValue = otherTitle;
            }
        }
        // The guard stops a pass raised only by bit 2 from writing the null locals into the three
        // views.
        if ((13 & dirty) != 0) {
            TextViewBindingAdapter.setText(leftButton, leftText);
            TextViewBindingAdapter.setText(rightButton, rightText);
            TextViewBindingAdapter.setText(titleText, titleValue);
        }
        // Mask 12 is bits 4 and 8, so the include receives the data on setData or invalidateAll,
        // not on a type change.
        if ((dirty & 12) != 0) {
            this.setUpTextInclude.setSetUpData(setUpData);
        }
        // Runs the include's pending bindings on every pass, which is how its own changes reach
        // its views.
        ViewDataBinding.executeBindingsOn(this.setUpTextInclude);
    }
}
