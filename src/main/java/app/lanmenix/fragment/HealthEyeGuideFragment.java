/*
 * Shows a preference page from preference_more_about and fills in the texts of its list rows as
 * each row view attaches. onCreatePreferences reads two RalraRenManager device flags into
 * lightModeEnabled and privacyModeEnabled. onCreateRecyclerView registers childAttachListener on
 * the list, and onDestroyView unregisters it. Each time a row attaches, the listener consults
 * those flags and DeviceUtil.isTablet().
 */
package app.lanmenix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.DeviceUtil;

import log.Logger;

public final class HealthEyeGuideFragment extends ToolbarPreferenceFragment {

    /**
     * Companion has no members; the marker argument is ignored and both constructors build the
     * same empty object.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Both flags default to true, so the description rows stay visible until onCreatePreferences
     * overwrites the flags from the device.
     */
    public boolean lightModeEnabled = true;
    public boolean privacyModeEnabled = true;
    /**
     * Works per attached row: findViewById returns null for ids the row does not contain, so every
     * lookup is null-checked and each row receives only the texts whose views it has.
     */
    public final RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The light label always gets one trailing space appended to the resource string.
            String str = getResources().getString(R.string.children_health_eye_guide_light)+ " ";
            TextView healthEyeGuideLight = view.findViewById(R.id.health_eye_guide_light);
            if (healthEyeGuideLight != null) {
                healthEyeGuideLight.setText(str);
            }
            // If either flag is false, both the general and the privacy descriptions are hidden;
            // nothing here sets them back to VISIBLE.
            if (!lightModeEnabled || !privacyModeEnabled) {
                View healthEyeGuideDes = view.findViewById(R.id.health_eye_guide_des);
                if (healthEyeGuideDes != null) {
                    healthEyeGuideDes.setVisibility(View.GONE);
                }
                View healthEyeGuidePrivacyDes = view.findViewById(R.id.health_eye_guide_privacy_des);
                if (healthEyeGuidePrivacyDes != null) {
                    healthEyeGuidePrivacyDes.setVisibility(View.GONE);
                }
            }

            // Tablets get the _table variant of four strings and other devices the plain ones;
            // health_eye_guide_des still receives text even when it was hidden just above.
            if (DeviceUtil.isTablet()) {
                TextView healthEyeGuideDes2 = view.findViewById(R.id.health_eye_guide_des);
                if (healthEyeGuideDes2 != null) {
                    healthEyeGuideDes2.setText(getResources().getString(R.string.children_health_eye_guide_des_table));
                }
                TextView healthEyeGuideLightDes = view.findViewById(R.id.health_eye_guide_light_des);
                if (healthEyeGuideLightDes != null) {
                    healthEyeGuideLightDes.setText(getResources().getString(R.string.children_health_eye_guide_light_des_table));
                }
                TextView healthEyeGuidePoseDes = view.findViewById(R.id.health_eye_guide_pose_des);
                if (healthEyeGuidePoseDes != null) {
                    healthEyeGuidePoseDes.setText(getResources().getString(R.string.children_health_eye_guide_pose_des_table));
                }
                TextView healthEyeGuideDistanceDes = view.findViewById(R.id.health_eye_guide_distance_des);
                if (healthEyeGuideDistanceDes != null) {
                    healthEyeGuideDistanceDes.setText(getResources().getString(R.string.children_health_eye_guide_distance_des_table));
                }
            } else {
                TextView healthEyeGuideDes3 = view.findViewById(R.id.health_eye_guide_des);
                if (healthEyeGuideDes3 != null) {
                    healthEyeGuideDes3.setText(getResources().getString(R.string.children_health_eye_guide_des));
                }
                TextView healthEyeGuideLightDes2 = view.findViewById(R.id.health_eye_guide_light_des);
                if (healthEyeGuideLightDes2 != null) {
                    healthEyeGuideLightDes2.setText(getResources().getString(R.string.children_health_eye_guide_light_des));
                }
                TextView healthEyeGuidePoseDes2 = view.findViewById(R.id.health_eye_guide_pose_des);
                if (healthEyeGuidePoseDes2 != null) {
                    healthEyeGuidePoseDes2.setText(getResources().getString(R.string.children_health_eye_guide_pose_des));
                }
                TextView healthEyeGuideDistanceDes2 = view.findViewById(R.id.health_eye_guide_distance_des);
                if (healthEyeGuideDistanceDes2 != null) {
                    healthEyeGuideDistanceDes2.setText(getResources().getString(R.string.children_health_eye_guide_distance_des));
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Detaching a row only logs, under the same tag that onCreatePreferences uses.
            Logger.d("MoreAboutFragmentTag", "onChildViewDetachedFromWindow");
        }
    };

    @Override
    public String l2() {
        String title = getString(R.string.children_health_eye_guide);
        return title;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        Logger.d("MoreAboutFragmentTag", "onCreatePreferences");
        addPreferencesFromResource(R.xml.preference_more_about);
        // Read once per preference creation; rows attached later use these values rather than
        // querying the manager again.
        lightModeEnabled = RalraRenManager.Companion.getManager().isDeviceFeatureQ();
        privacyModeEnabled = RalraRenManager.Companion.getManager().isDeviceFeatureP();
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        // The listener is added before the RecyclerView is returned, so it sees the first rows as
        // they attach.
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        // getListView may return null, in which case removal is skipped; removal runs before
        // super.onDestroyView while the list still exists.
        RecyclerView rootView = getListView();
        if (rootView != null){
            rootView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        super.onDestroyView();
    }
}
