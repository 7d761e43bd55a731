/*
 * Abstract binding for the function guide layout. It holds the toolbar, title, buttons, containers
 * and included set_up_text binding that a subclass hands in, plus a mutable SetUpData that
 * subclasses store in setData. The static inflate methods build it from activity_function_guide
 * with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.SetUpData;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;
import com.coui.appcompat.textview.COUITextView;
import com.coui.appcompat.toolbar.COUIToolbar;

public abstract class FunctionGuideBinding extends ViewDataBinding {

    public final FrameLayout fragmentContainer;

    public final LinearLayout guideBottomLayout;

    public final LinearLayout baseMain;

    public final COUIButton leftButton;

    public final LinearLayout nextButtonParent;

    public final COUIButton backButton;

    public final COUIButton rightButton;

    public final SetUpDataBinding setUpTextInclude;

    public final COUIPercentWidthFrameLayout setUpContainer;

    public final COUITextView titleText;

    public final COUIToolbar toolbar;

    /**
     * Not final: ChildSetUpBinding's setData writes this field and its executeBindings reads it.
     */
    public SetUpData setUpData;

    public final View dividingLine;

    public final FrameLayout resultContainer;

    /**
     * ChildSetUpBinding's version stores the data, raises dirty bit 4 and requests a rebind.
     */
    public abstract void setData(SetUpData data);

    /**
     * Arguments come in a different order from the fields. The first button is leftButton, the
     * second backButton and the third rightButton, and the two FrameLayouts are fragmentContainer,
     * then resultContainer.
     */
    public FunctionGuideBinding(Object localFieldId, View root, int sourceId, LinearLayout linearLayout, COUIButton couiButton, COUIButton couiButton2, COUIButton couiButton3, LinearLayout linearLayout2, View view, FrameLayout frameLayout, COUIPercentWidthFrameLayout couiPercentWidthFrameLayout, SetUpDataBinding setUpDataBinding, LinearLayout linearLayout3, FrameLayout frameLayout2, COUITextView couiTextView, COUIToolbar couiToolbar) {
        super(localFieldId, root, sourceId);
        this.baseMain = linearLayout;
        this.leftButton = couiButton;
        this.backButton = couiButton2;
        this.rightButton = couiButton3;
        this.nextButtonParent = linearLayout2;
        this.dividingLine = view;
        this.fragmentContainer = frameLayout;
        this.setUpContainer = couiPercentWidthFrameLayout;
        this.setUpTextInclude = setUpDataBinding;
        this.guideBottomLayout = linearLayout3;
        this.resultContainer = frameLayout2;
        this.titleText = couiTextView;
        this.toolbar = couiToolbar;
    }

    @NonNull
    public static FunctionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form calls DataBindingUtil.getDefaultComponent() before inflating with a
        // null component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    @NonNull
    public static FunctionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The inflated view is never attached, and the cast throws ClassCastException if the
        // layout's binding is not a FunctionGuideBinding.
        return (FunctionGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_function_guide, null, false, component);
    }
}
