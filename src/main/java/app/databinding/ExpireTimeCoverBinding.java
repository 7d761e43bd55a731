/*
 * One ViewDataBinding subclass serves two layouts. bind and the one-argument inflate fill three
 * views found by id in activity_expire_time_cover. The other inflate overloads go through the
 * data-binding runtime for setting_expire_time_cover, whose subclass supplies the remaining views.
 * getRoot returns rootLayout in either form, and the EyeDataPanel sits in a plain field read and
 * written by its getter and setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;
import com.coloros.lanmenix.home.view.BlurImageView;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.textview.COUITextView;

/**
 * View-binding holder for activity_expire_time_cover. All four views are required, so bind either
 * returns a complete object or throws.
 *
 * It is also the data-binding base of setting_expire_time_cover: a cover with end-use and
 * time-config buttons plus an embedded eye data panel. ExpireTimeCoverBindingImpl hands the same
 * EyeDataPanel down to includedPanel. Each form leaves the other form's views null.
 */
public class ExpireTimeCoverBinding extends ViewDataBinding {

    /**
     * Null whenever the data-binding constructor was used; the same holds for contentFrame and
     * coverView.
     */
    @Nullable
    public final BlurImageView blurBackground;

    @Nullable
    public final FrameLayout contentFrame;

    @Nullable
    public final View coverView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Null in the view-binding form; the same holds for the four fields after it.
     */
    public final COUIButton endUseButton;

    public final AppCompatImageView useTimeConfigButton;

    public final EyeDataPanelBinding includedPanel;

    public final AppCompatImageView appIcon;

    public final COUITextView textView;

    public EyeDataPanel mEyeDataPanel;

    /**
     * Passes a null component and zero local fields to ViewDataBinding, since this form observes
     * nothing.
     */
    public ExpireTimeCoverBinding(@NonNull ConstraintLayout rootLayout, @NonNull BlurImageView blurBackground,
            @NonNull FrameLayout contentFrame, @NonNull View coverView) {
        super(null, rootLayout, 0);
        this.rootLayout = rootLayout;
        this.blurBackground = blurBackground;
        this.contentFrame = contentFrame;
        this.coverView = coverView;
        this.endUseButton = null;
        this.useTimeConfigButton = null;
        this.includedPanel = null;
        this.appIcon = null;
        this.textView = null;
    }

    public ExpireTimeCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      COUIButton endUseButton, AppCompatImageView useTimeConfigButton, EyeDataPanelBinding includedPanel,
                                      AppCompatImageView appIcon, COUITextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endUseButton = endUseButton;
        this.useTimeConfigButton = useTimeConfigButton;
        this.includedPanel = includedPanel;
        this.appIcon = appIcon;
        this.textView = textView;
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.rootLayout = (ConstraintLayout) _root;
        this.blurBackground = null;
        this.contentFrame = null;
        this.coverView = null;
    }

    @NonNull
    public static ExpireTimeCoverBinding bind(@NonNull View view) {
        // id always names the lookup being tried, so when one fails the exception below reports
        // that id.
        int id = R.id.bivBackground;
        BlurImageView blurBackground = (BlurImageView) ViewBindings.findChildViewById(view, id);
        if (blurBackground != null) {
            id = R.id.flContent;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (contentFrame != null) {
                id = R.id.vCover;
                View coverView = ViewBindings.findChildViewById(view, id);
                if (coverView != null) {
                    // The cast requires view itself to be the ConstraintLayout root of the layout.
                    return new ExpireTimeCoverBinding((ConstraintLayout) view, blurBackground, contentFrame, coverView);
                }
            }
        }
        // Example: if bivBackground is found but flContent is not, id still holds flContent and
        // the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates activity_expire_time_cover with no parent.
     */
    @NonNull
    public static ExpireTimeCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_expire_time_cover, null, false));
    }

    public static ExpireTimeCoverBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot) {
        // This overload fetches the default component, then inflates with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ExpireTimeCoverBinding inflate(LayoutInflater inflater,
                                                  ViewGroup root, boolean attachToRoot, Object component) {
        // The generic return of inflateInternal is inferred as ExpireTimeCoverBinding, so a layout
        // whose binding has another type fails with ClassCastException at runtime.
        return ViewDataBinding.inflateInternal(inflater, R.layout.setting_expire_time_cover, root, attachToRoot, component);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // In the data-binding form rootLayout is the cast _root, so both forms return the inflated
        // root.
        return rootLayout;
    }

    public EyeDataPanel getEyeDataPanel() {
        return mEyeDataPanel;
    }

    /**
     * ExpireTimeCoverBindingImpl also pushes the panel into includedPanel; the view-binding form
     * binds nothing.
     */
    public void setEyeDataPanel(EyeDataPanel eyeDataPanel) {
        this.mEyeDataPanel = eyeDataPanel;
    }

    /**
     * These overrides do nothing because this class registers no observables, so it reports and
     * runs no work itself.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
