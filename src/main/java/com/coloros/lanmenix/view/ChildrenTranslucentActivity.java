/*
 * Hosts a panel fragment wrapping AddIconPanelFragment over a translucent window and finishes
 * itself when the panel's dialog is dismissed. On a fresh start showPanel builds the panel and
 * shows it under the tag ChildrenTranslucentActivity; after recreation the existing panel is found
 * by that same tag instead of being built again. In both cases a posted task fetches the panel's
 * dialog and attaches the dismiss listener.
 */
package com.coloros.lanmenix.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.lanmenix.fragment.AddIconPanelFragment;

import com.coui.appcompat.panel.b_2;
import com.coui.appcompat.panel.c_2;

public final class ChildrenTranslucentActivity extends BaseActivity {

    private b_2 panelFragment;

    @Override
    public boolean useTransparentNavBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set contentView at first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shortcut);
        // Then add fragment, to show content.
        if (savedInstanceState == null) {
            showPanel(new AddIconPanelFragment());
        } else {
            // The tag must match the one used in showPanel, or the restored panel isn't found and
            // no dismiss listener is attached.
            Fragment fragment = this.getSupportFragmentManager()
                    .findFragmentByTag("ChildrenTranslucentActivity");
            panelFragment = fragment instanceof b_2 ? (b_2) fragment : null;
            // Posting to the decor view makes the dialog lookup run after onCreate returns; if the
            // panel or its dialog is null, no listener is attached.
            getWindow().getDecorView().post(() -> onPanelReadyOnCreate(this));
        }
    }

    private void showPanel(c_2 panelContent) {
        // Any earlier panel is handled first, so panelFragment only ever refers to the newest
        // panel.
        if (panelFragment != null) {
            panelFragment.T1();
        }
        panelFragment = new b_2();
        panelFragment.C2(panelContent);
        panelFragment.B2(false);
        panelFragment.e2(getSupportFragmentManager(), "ChildrenTranslucentActivity");
        getWindow().getDecorView().post(() -> onPanelReady(this));
    }

    public void setDismissListener(Dialog dialog) {
        dialog.setOnDismissListener(dialog1 -> onPanelDismissed(this, dialog1));
    }

    private static void onPanelReady(ChildrenTranslucentActivity activity) {
        if (activity.panelFragment != null) {
            Dialog dialog = activity.panelFragment.W1();
            if (dialog != null) {
                activity.setDismissListener(dialog);
            }
        }
    }

    private static void onPanelReadyOnCreate(ChildrenTranslucentActivity activity) {
        if (activity.panelFragment != null) {
            Dialog dialog = activity.panelFragment.W1();
            if (dialog != null) {
                activity.setDismissListener(dialog);
            }
        }
    }

    /**
     * The dialog argument is not used; any dismissal ends the activity.
     */
    private static void onPanelDismissed(ChildrenTranslucentActivity activity,
            DialogInterface dialogInterface) {
        activity.finish();
    }

    /**
     * Companion object for ChildrenTranslucentActivity
     */
    public static final class Companion {
        /**
         * The constructor is private, so this memberless class can't be instantiated.
         */
        private Companion() {
        }
    }
}
