/*
 * Wraps the add-shortcut dialog layout, keeping the add button, app icon, toolbar and app name
 * under a LinearLayout root as final fields. bind looks the children up one by one and fails with
 * the resource name of the first one that is absent. The inflate methods inflate
 * R.layout.dialog_add_shortcut and then call bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.coloros.lanmenix.R;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogAddShortcutBinding {
    @NonNull
    public final COUIButton btnAdd;

    @NonNull
    public final ShapeableImageView appIcon;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final AppCompatTextView appName;

    public DialogAddShortcutBinding(@NonNull LinearLayout rootView, @NonNull COUIButton btnAdd, @NonNull ShapeableImageView appIcon, @NonNull COUIToolbar toolbar, @NonNull AppCompatTextView appName) {
        this.root = rootView;
        this.btnAdd = btnAdd;
        this.appIcon = appIcon;
        this.toolbar = toolbar;
        this.appName = appName;
    }

    @NonNull
    public static DialogAddShortcutBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null and the nested
        // checks fall through, the message below names exactly that view. For example, a missing
        // toolbar leaves id at R.id.toolbar.
        int id = R.id.btnAdd;
        COUIButton btnAdd = (COUIButton) ViewBindings.findChildViewById(rootView, id);
        if (btnAdd != null) {
            id = R.id.sivIcon;
            ShapeableImageView appIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIcon != null) {
                id = R.id.toolbar;
                COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.tvAppName;
                    AppCompatTextView appName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (appName != null) {
                        // The root itself must be a LinearLayout; otherwise this cast throws
                        // ClassCastException instead of the missing-view error.
                        return new DialogAddShortcutBinding((LinearLayout) rootView, btnAdd, appIcon, toolbar, appName);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogAddShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogAddShortcutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and then added by hand, so when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_add_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
