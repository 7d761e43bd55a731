/*
 * Tests EyeProtectionActivity's preference screen and the eye-health guide it links to, on a tall
 * screen so the list lays out every row and findViewById on it can reach them. setUp declares the
 * AON features and opens the screen before each test, and press clicks a button in the latest
 * dialog and lets posted work run. The tests cover the statement dialog in front of the distance
 * and sitting switches, how the distance switch connects to the eye protector's detector, the
 * light and eye-protection switches, the "more" link to the guide, and a rebind of the data panel
 * row.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.coloros.lanmenix.talvadex.EyeProtector;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.EyeProtectionActivity;
import com.coloros.lanmenix.view.TalvaDexGuideActivity;
import com.coui.appcompat.preference.ListSelectedItemLayout;

import app.aon.AonDistanceDetector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The eye-protection settings and the eye-health guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EyeProtectionSettingsTest {
    private ChildrenApplication app;
    private FragmentActivity activity;
    private PreferenceFragmentCompat fragment;

    @Before
    public void setUp() {
        app = (ChildrenApplication) TestEnv.app();
        TestEnv.setFeatures("oplus.software.aon_distance_detection_enable", "oplus.software.aon_pose_detection_enable");
        // The features must be set before the activity is built, since the screen is set up once
        // in setUp.
        activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        fragment = TestEnv.fragmentOf(activity);
    }

    @After
    public void tearDown() {
        TestEnv.idleEyeProtector();
    }

    /**
     * Clicks the given button in the latest dialog, then lets its posted work run, so the switch
     * state and detector listeners have caught up by the time the test asserts.
     */
    private static void press(int buttonId) {
        Dialog statement = ShadowDialog.getLatestDialog();
        statement.findViewById(buttonId).performClick();
        TestEnv.idle();
    }

    @Test
    public void distanceSwitchShowsTheStatementOnceAndDrivesTheEyeProtector() {
        // The mode flag and the init call give the eye protector a live distance detector, whose
        // listeners show whether distance checking is running.
        Settings.Global.putInt(app.getContentResolver(), "children_mode_on", 1);
        app.eyeProtector.init(app);
        AonDistanceDetector detector = (AonDistanceDetector) ((EyeProtector) app.eyeProtector).distanceDetector;
        TwoStatePreference distance = fragment.findPreference("distance");

        // The first click only shows the statement; the switch stays off and no listener is
        // registered until the statement is confirmed.
        distance.performClick();
        assertFalse(distance.isChecked());
        assertTrue(detector.listeners.isEmpty());
        press(com.support.appcompat.R.id.btn_confirm);
        assertTrue(distance.isChecked());
        assertTrue(RalraRenUtils.getDistanceState(app));
        assertFalse(detector.listeners.isEmpty());

        // Turning the switch off stores false and removes the detector's listener.
        distance.performClick();
        assertFalse(RalraRenUtils.getDistanceState(app));
        assertTrue(detector.listeners.isEmpty());
        // Switched on again, it asks no more.
        distance.performClick();
        assertTrue(distance.isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void declinedStatementLeavesSittingOffAndAsksAgain() {
        TwoStatePreference sitting = fragment.findPreference("sitting");
        sitting.performClick();
        // Declining leaves the switch off and the first-state flag true, so the statement will be
        // asked again on the next click.
        press(com.support.appcompat.R.id.txt_exit);
        assertFalse(sitting.isChecked());
        assertFalse(RalraRenUtils.getSittingState(app));
        assertTrue(RalraRenUtils.getSittingFirstState(app));
    }

    @Test
    public void lightAndProtectEyeSwitchesStoreTheirStates() {
        ((TwoStatePreference) fragment.findPreference("ambient_light")).performClick();
        ((TwoStatePreference) fragment.findPreference("eye_protection_mode")).performClick();
        assertFalse(RalraRenUtils.getAmbientLightState(app));
        assertFalse(RalraRenUtils.isProtectEyeOn(app));
        // Turning eye protection off writes 0 to "night_display_activated", and turning it on
        // again writes 1.
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "night_display_activated", -1));
        ((TwoStatePreference) fragment.findPreference("eye_protection_mode")).performClick();
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "night_display_activated", -1));
    }

    @Test
    public void moreLinkOpensTheGuide() {
        // The "more" text in the list opens TalvaDexGuideActivity.
        View more = fragment.getListView().findViewById(R.id.end_text);
        more.performClick();
        assertEquals(TalvaDexGuideActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        FragmentActivity guide = Robolectric.buildActivity(TalvaDexGuideActivity.class).setup().get();
        PreferenceFragmentCompat guideFragment = TestEnv.fragmentOf(guide);
        TextView light = guideFragment.getListView().findViewById(R.id.health_eye_guide_light);
        // The guide's light section is filled with text, not left empty.
        assertFalse(light.getText().toString().isEmpty());
    }

    @Test
    public void dataPanelRowHoldsOnePanelAfterARebind() {
        // Forcing the adapter to bind every row again checks that the data panel row then holds
        // exactly one panel, not a second one added by the rebind.
        fragment.getListView().getAdapter().notifyDataSetChanged();
        TestEnv.idle();
        ViewGroup list = fragment.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ListSelectedItemLayout) {
                assertEquals(1, ((ViewGroup) list.getChildAt(i)).getChildCount());
                return;
            }
        }
        // Reached only when the list has no ListSelectedItemLayout row at all.
        throw new AssertionError("no data panel row");
    }
}
