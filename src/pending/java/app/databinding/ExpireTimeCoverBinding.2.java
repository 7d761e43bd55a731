package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.textview.COUITextView;

/**
 * Cover with end-use and time-config buttons plus an embedded eye data panel. The implementation
 * hands the same EyeDataPanel down to includedPanel.
 */
public abstract class ExpireTimeCoverBinding extends ViewDataBinding {

    public final COUIButton endUseButton;

    public final AppCompatImageView useTimeConfigButton;

    /**
     * Child binding for the included panel. Its pending work runs in the same pass as this
     * binding's.
     */
    public final EyeDataPanelBinding includedPanel;

    public final AppCompatImageView appIcon;

    public final COUITextView textView;

    public EyeDataPanel mEyeDataPanel;

    public ExpireTimeCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      COUIButton endUseButton, AppCompatImageView useTimeConfigButton, EyeDataPanelBinding includedPanel,
                                      AppCompatImageView appIcon, COUITextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endUseButton = endUseButton;
        this.useTimeConfigButton = useTimeConfigButton;
        this.includedPanel = includedPanel;
        this.appIcon = appIcon;
        this.textView = textView;
    }

    public abstract void setEyeDataPanel(EyeDataPanel eyeDataPanel);

    public static ExpireTimeCoverBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates setting_expire_time_cover. The component may be null.
     */
    public static ExpireTimeCoverBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.setting_expire_time_cover, root, attachToRoot, component);
    }

}
