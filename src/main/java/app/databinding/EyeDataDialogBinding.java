/*
 * Declares the eye data dialog's views (an exit button, a title, a cancel text and the included
 * eye data panel binding) plus the EyeDataPanel model the dialog shows. The implementing class
 * stores the model in setEyeDataPanel and passes it down to the included panel when bindings run.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.data.EyeDataPanel;
import com.coui.appcompat.button.COUIButton;

public abstract class EyeDataDialogBinding extends ViewDataBinding {
    @NonNull
    public final COUIButton btnExit;

    @NonNull
    public final EyeDataPanelBinding includedPanel;

    public EyeDataPanel mEyeDataPanel;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    public EyeDataDialogBinding(Object bindingComponent, View rootView, int localFieldCount, COUIButton btnExit, EyeDataPanelBinding includedPanel, TextView title, TextView tvCancel) {
        super(bindingComponent, rootView, localFieldCount);
        this.btnExit = btnExit;
        this.includedPanel = includedPanel;
        this.title = title;
        this.tvCancel = tvCancel;
    }

    public abstract void setEyeDataPanel(EyeDataPanel eyeDataPanel);
}
