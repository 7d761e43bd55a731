/*
 * Declares the views of the eye data panel layout: a title and a value text, three RelativeLayout
 * sections, five label texts and three divider views. It also holds the EyeDataPanel model these
 * views show. The inflate overloads all lead to ViewDataBinding.inflateInternal with
 * R.layout.eye_data_panel and cast the result to this type. The overloads without a parent inflate
 * detached and do not attach. The model is read through getEyeDataPanel and written through the
 * abstract setEyeDataPanel, which the dialog binding calls to forward its own model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;

public abstract class EyeDataPanelBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final RelativeLayout endLayout;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    /**
     * Holds the last model handed to this panel. getEyeDataPanel returns it as is, and it may be
     * null because the setter accepts null.
     */
    public EyeDataPanel mEyeDataPanel;

    @NonNull
    public final RelativeLayout middleLayout;

    @NonNull
    public final RelativeLayout startLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView valueText;

    public EyeDataPanelBinding(Object bindingComponent, View rootView, int localFieldCount, View topDivider, View bottomDivider, TextView titleText, TextView valueText, RelativeLayout startLayout, RelativeLayout middleLayout, RelativeLayout endLayout, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, View footerDivider) {
        super(bindingComponent, rootView, localFieldCount);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.valueText = valueText;
        this.startLayout = startLayout;
        this.middleLayout = middleLayout;
        this.endLayout = endLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.footerDivider = footerDivider;
    }

    @NonNull
    public static EyeDataPanelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Goes through the overload that takes a binding component, passing null; that overload
        // inflates with no parent and does not attach.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static EyeDataPanelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @NonNull
    public static EyeDataPanelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (EyeDataPanelBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.eye_data_panel, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static EyeDataPanelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToParent false, so the returned root is detached and the
        // caller must add it to a container.
        return (EyeDataPanelBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.eye_data_panel, null, false, bindingComponent);
    }

    public EyeDataPanel getEyeDataPanel() {
        return mEyeDataPanel;
    }

    public abstract void setEyeDataPanel(@Nullable EyeDataPanel eyeDataPanel);
}
