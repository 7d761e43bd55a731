/*
 * Abstract binding base for the eye_data_panel_tow_function layout. It stores nine view
 * references, supplied by the constructor of a generated subclass, together with the current
 * EyeDataPanel. Its static inflate helpers create the concrete binding through
 * ViewDataBinding.inflateInternal. It declares setEyeDataPanel abstract, so the subclass decides
 * which views respond to the data.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;

public abstract class EyeDataPanelTowFunctionBinding extends ViewDataBinding {

    public final View topView;

    public final TextView titleText;

    public final RelativeLayout layoutOne;

    public final RelativeLayout layoutTwo;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final View bottomView;

    /**
     * Backing field for getEyeDataPanel. It is null until a subclass's setEyeDataPanel stores a
     * value.
     */
    public EyeDataPanel mEyeDataPanel;

    /**
     * After the base constructor sets up localFieldCount observable slots, the constructor only
     * stores the given view references. The caller must pass the views in the parameter order
     * shown.
     */
    public EyeDataPanelTowFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount, View topView, TextView titleText, RelativeLayout layoutOne, RelativeLayout layoutTwo, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topView = topView;
        this.titleText = titleText;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.bottomView = bottomView;
    }

    public EyeDataPanel getEyeDataPanel() {
        return mEyeDataPanel;
    }

    public abstract void setEyeDataPanel(EyeDataPanel eyeDataPanel);

    public static EyeDataPanelTowFunctionBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and its result is not used. Inflation always goes
        // through the four-argument overload with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static EyeDataPanelTowFunctionBinding inflate(LayoutInflater inflater,
                                                         ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates eye_data_panel_tow_function and returns the binding the framework builds for
        // that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.eye_data_panel_tow_function, root, attachToRoot, component);
    }

}
