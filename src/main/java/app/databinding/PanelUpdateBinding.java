/*
 * Abstract binding for the panel_update_bootwizard layout. Subclasses hand in the fragment
 * containers, the included button-panel binding, the root and the title. The static inflate
 * methods create it through the data-binding runtime without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;
import com.coui.appcompat.textview.COUITextView;

public abstract class PanelUpdateBinding extends ViewDataBinding {

    public final FrameLayout fragmentContainer;

    public final COUIPercentWidthFrameLayout fragmentStep;

    public final UpdateButtonsBinding panelInclude;

    public final ConstraintLayout rootLayout;

    public final COUITextView titleText;

    /**
     * panelInclude may be null: PanelStepBinding passes null when the include view was not found.
     */
    public PanelUpdateBinding(Object localFieldId, View root, int sourceId, FrameLayout frameLayout, COUIPercentWidthFrameLayout couiPercentWidthFrameLayout, UpdateButtonsBinding updateButtonsBinding, ConstraintLayout constraintLayout, COUITextView couiTextView) {
        super(localFieldId, root, sourceId);
        this.fragmentContainer = frameLayout;
        this.fragmentStep = couiPercentWidthFrameLayout;
        this.panelInclude = updateButtonsBinding;
        this.rootLayout = constraintLayout;
        this.titleText = couiTextView;
    }

    @NonNull
    public static PanelUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Fetches the default component, then inflates with a null component.
        return inflate(inflater, (Object) null);
    }

    @NonNull
    public static PanelUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is left unattached, and the cast throws ClassCastException if the layout's
        // binding is not a PanelUpdateBinding.
        return (PanelUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.panel_update_bootwizard, null, false, component);
    }
}
