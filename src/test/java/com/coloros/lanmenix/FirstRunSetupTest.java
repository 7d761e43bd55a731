package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.FeatureOption;

import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import welcome.WelcomePanelDialog;

/** Job 10: first-run setup from the system settings entry. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSetupTest {
    @Before
    public void setUp() {
        TestEnv.freshProcess();
        TestEnv.registerProviders();
        TestEnv.installApp("com.example.alpha", "Alpha");
        TestEnv.installApp("com.example.beta", "Beta");
        TestEnv.installApp("com.example.gamma", "Gamma");
        shadowOf(TestEnv.app().getPackageManager())
                .setSystemFeature("oplus.software.aon_distance_detection_enable", true);
        FeatureOption.initFeatures(TestEnv.app());
    }

    @After
    public void tearDown() {
        FeatureOption.supportDistance = false;
    }

    @Test
    public void settingsEntryRunsTheThreeStepsAndOpensTheMode() {
        TestEnv.setDeviceSecure(true);
        ChildrenSettingsActivity activity = startFromSettingsEntry();
        assertTrue(activity.getViewModel().getResultChecked());
        agreeToStatement();
        assertEquals(View.VISIBLE, contentRoot(activity).getVisibility());

        List<View> rows = appRows(activity);
        rows.get(1).performClick();
        rows.get(2).performClick();
        next(activity);
        PreferenceFragmentCompat time = step(activity, "TimeSettings");
        time.findPreference("time_2").performClick();
        next(activity);
        PreferenceFragmentCompat eye = step(activity, "EyeProtection");
        eye.findPreference("distance").performClick();
        ShadowDialog.getLatestDialog().findViewById(com.support.appcompat.R.id.btn_confirm).performClick();
        next(activity);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().size() == 2));
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")),
                new HashSet<>(TestEnv.allowedInProvider()));
        assertTrue(RalraRenManager.getInstance().isTimeLimited(activity));
        assertEquals(30, RalraRenUtils.getLanmeNixLimitTime(activity));
        assertTrue(((TwoStatePreference) eye.findPreference("distance")).isChecked());
        assertTrue(RalraRenUtils.getDistanceState(activity));
        assertTrue(TestEnv.isModeOn());
        assertFalse(ChildrenPrefs.getBoolean(activity, "key_first_select_start", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASecureLockScreenTheStepsWaitForOne() {
        TestEnv.setDeviceSecure(false);
        ChildrenSettingsActivity activity = startFromSettingsEntry();
        agreeToStatement();
        assertEquals(View.GONE, contentRoot(activity).getVisibility());
        assertFalse(RalraRenManager.getInstance().isStatementAgreed(activity));
        // The user comes back from the lock-screen settings without setting one.
        shadowOf(activity).receiveResult(askForLockScreen(activity), Activity.RESULT_OK, null);
        assertEquals(View.GONE, contentRoot(activity).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        agreeToStatement();
        Intent setPassword = askForLockScreen(activity);
        TestEnv.setDeviceSecure(true);
        shadowOf(activity).receiveResult(setPassword, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, contentRoot(activity).getVisibility());
        assertTrue(RalraRenManager.getInstance().isStatementAgreed(activity));
        assertFalse(TestEnv.isModeOn());
    }

    @Test
    public void nextIsEnabledOnlyWhileAnAppIsPicked() {
        TestEnv.setDeviceSecure(true);
        ChildrenSettingsActivity activity = startFromSettingsEntry();
        agreeToStatement();
        View next = activity.findViewById(R.id.btn_next);
        List<View> rows = appRows(activity);
        assertFalse(next.isEnabled());
        rows.get(3).performClick();
        TestEnv.idle();
        assertTrue(next.isEnabled());
        rows.get(3).performClick();
        TestEnv.idle();
        assertFalse(next.isEnabled());
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().isEmpty()));
    }

    @Test
    public void backToStepOneKeepsOneHiddenSearchPanel() {
        TestEnv.setDeviceSecure(true);
        ChildrenSettingsActivity activity = startFromSettingsEntry();
        agreeToStatement();
        appRows(activity).get(1).performClick();
        next(activity);
        activity.onBackPressed();
        TestEnv.idle();

        ViewGroup results = activity.findViewById(R.id.resultContainer);
        assertEquals(1, results.getChildCount());
        assertFalse(results.getChildAt(0).findViewById(R.id.result_root).isShown());
        assertTrue(TestEnv.waitUntil(() -> activity.findViewById(R.id.btn_next).isEnabled()));
    }

    private static ChildrenSettingsActivity startFromSettingsEntry() {
        Robolectric.buildActivity(RalraRenProxy.class,
                new Intent("oplus.intent.action.CHILDREN_MODE_SETTINGS")).setup();
        Intent settings = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(ChildrenSettingsActivity.class.getName(), settings.getComponent().getClassName());
        ChildrenSettingsActivity activity = Robolectric.buildActivity(ChildrenSettingsActivity.class, settings)
                .setup().get();
        // enterSpace ignores taps within 500 ms of the boot clock's start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static void agreeToStatement() {
        Dialog statement = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            statement = shown instanceof WelcomePanelDialog ? shown : statement;
        }
        assertNotNull(statement);
        statement.findViewById(com.support.appcompat.R.id.welcome_agree).performClick();
        TestEnv.idle();
    }

    /** Taps "set password" on the dialog and returns the request to the system's lock-screen settings. */
    private static Intent askForLockScreen(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request.requestCode != 103);
        assertEquals("oplus.intent.action.settings.SET_NEW_PASSWORD", request.intent.getAction());
        return request.intent;
    }

    private static View contentRoot(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<View> appRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        return TestEnv.rows(list);
    }

    private static void next(Activity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        TestEnv.idle();
    }

    private static PreferenceFragmentCompat step(ChildrenSettingsActivity activity, String tag) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
