/*
 * Builds a panel telling the user about an eye-protection upgrade. c2 inflates
 * panel_upgrade_eye_details and swaps the summary text when either RalraRenManager flag is false.
 * It adds the view to T1() when that is a ViewGroup, hides the drag view and records the upgrade
 * as done through VersionUpgradeUtils. The upgrade button and onDestroy both call T1 on a b_2
 * parent when present.
 */
package app.lanmenix.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.coloros.lanmenix.RalraRenProxy;
import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.VersionUpgradeUtils;
import com.coui.appcompat.panel.b_2;

import log.Logger;

public final class UpgradeEyeTipsFragment extends com.coui.appcompat.panel.c_2 {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

    }

    @Override
    public void c2(View view) {
        b2().setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity != null){
            // Inflated with a null parent, so the root's layout_ attributes from the XML are
            // ignored; addView later gives it the parent's default params.
            View detailView = activity.getLayoutInflater().inflate(R.layout.panel_upgrade_eye_details, null);
            View mUpgradeButton = detailView.findViewById(R.id.upgrade_button);
            if(mUpgradeButton != null){
                // Closes the b_2 parent when present, then starts RalraRenProxy with the
                // eye-protection action.
                mUpgradeButton.setOnClickListener(v -> {
                        Object parent = getParentFragment();
                        b_2 panel = null;
                        if (parent instanceof b_2) {
                            panel = (b_2) parent;
                        }
                        if (panel != null) {
                            panel.T1();
                        }
                        Intent intent = new Intent("intent.action.CHILDREN_MODE_EYE_PROTECTION");
                        // setClass makes the intent explicit to RalraRenProxy; the action
                        // string still travels with it.
                        intent.setClass(activity, RalraRenProxy.class);
                        startActivity(intent);
                });
            }

            RalraRenManager manager = RalraRenManager.Companion.getManager();
            boolean isSupportEye = manager.isDeviceFeatureQ();
            boolean isSupportAddicted = manager.isDeviceFeatureP();

            // The layout's own summary text stays only when both flags are true.
            if (!isSupportEye || !isSupportAddicted) {
                TextView upgradeSummary = detailView.findViewById(R.id.upgrade_summary);
                if (upgradeSummary != null) {
                    upgradeSummary.setText(R.string.upgrade_eye_protect_des_light_os);
                }
            }

            View mView = T1();
            ViewGroup parent = mView instanceof ViewGroup ? (ViewGroup)mView : null;
            if (parent != null) {
                parent.addView(detailView);
            }
            X1().getDragView().setVisibility(View.INVISIBLE);
            // Runs every time c2 runs with an activity, whether or not the user taps the upgrade
            // button.
            VersionUpgradeUtils.markUpgradeDone(activity);
            Logger.e("UpgradeEyeTipsFragmentTag", "initView");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy however the panel closed; after a button tap, T1 on the
        // parent is therefore called twice.
        Object parent = getParentFragment();
        b_2 panel = null;
        if (parent instanceof b_2) {
            panel = (b_2) parent;
        }
        if (panel != null) {
            panel.T1();
        }
    }
}
