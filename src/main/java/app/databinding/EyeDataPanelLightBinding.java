/*
 * Abstract binding base for the eye_data_panel_light_os layout. It holds the view references given
 * to it by the concrete subclass and the current EyeDataPanel. Its static inflate helpers create
 * the concrete binding through ViewDataBinding.inflateInternal.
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

public abstract class EyeDataPanelLightBinding extends ViewDataBinding {

    public final TextView hintLight;

    public final RelativeLayout lightLayout;

    public final TextView hintTextLight;

    public final TextView useTime;

    public final View useTimeHelp;

    /**
     * Written only by the subclass's setEyeDataPanel, so getEyeDataPanel returns null until data
     * is set.
     */
    public EyeDataPanel mEyeDataPanel;

    /**
     * The subclass passes the views in the order of its own slot mapping. localFieldCount sets how
     * many observable slots the base class tracks.
     */
    public EyeDataPanelLightBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hintLight, RelativeLayout lightLayout, TextView hintTextLight, TextView useTime, View useTimeHelp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintLight = hintLight;
        this.lightLayout = lightLayout;
        this.hintTextLight = hintTextLight;
        this.useTime = useTime;
        this.useTimeHelp = useTimeHelp;
    }

    public EyeDataPanel getEyeDataPanel() {
        return mEyeDataPanel;
    }

    public abstract void setEyeDataPanel(EyeDataPanel eyeDataPanel);

    public static EyeDataPanelLightBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // The result of getDefaultComponent is discarded, and the call delegates with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static EyeDataPanelLightBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout and returns the binding that the framework creates for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.eye_data_panel_light_os, root, attachToRoot, component);
    }

}
