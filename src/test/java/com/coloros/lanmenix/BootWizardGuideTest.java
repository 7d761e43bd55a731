package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.FeatureOption;

import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.fragment.ChildrenSelectAppSetupFragment;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 11: the setup guide page of the boot wizard. */
@RunWith(RobolectricTestRunner.class)
public class BootWizardGuideTest {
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
    public void bootWizardPageRunsTheStepsAndHandsBackToTheWizard() {
        ChildrenBootWizardGuideActivity guide = startFromBootWizard();
        List<View> rows = appRows(guide);
        rows.get(1).performClick();
        rows.get(3).performClick();
        next(guide);
        step(guide, "TimeSettings").findPreference("time_3").performClick();
        next(guide);
        step(guide, "EyeProtection").findPreference("distance").performClick();
        ShadowDialog.getLatestDialog().findViewById(com.support.appcompat.R.id.btn_confirm).performClick();
        next(guide);

        Intent handBack = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals("com.coloros.bootreg.wizard.NEXT", handBack.getAction());
        assertEquals("com.coloros.bootreg", handBack.getPackage());
        assertEquals(-1, handBack.getIntExtra("resultCode", 0));
        assertTrue(guide.isFinishing());
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().size() == 2));
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.gamma")),
                new HashSet<>(TestEnv.allowedInProvider()));
        assertEquals(45, RalraRenUtils.getLanmeNixLimitTime(guide));
        assertTrue(RalraRenUtils.getDistanceState(guide));
        assertTrue(RalraRenManager.getInstance().isStatementAgreed(guide));
        assertFalse(ChildrenPrefs.getBoolean(guide, "key_first_select_start", true));
        assertEquals(1, RalraRenUtils.getBootWizardLanmeNix(guide));

        // After the wizard the system offers the mode once; accepting it opens the mode.
        Robolectric.buildActivity(RalraRenProxy.class,
                new Intent("oplus.intent.action.SWITCH_CHILDREN_MODE").putExtra("boot_wizard", 2)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(TestEnv.isModeOn());
    }

    @Test
    public void backStepsToTheAppListAndThenLeavesWithoutHandingBack() {
        ChildrenBootWizardGuideActivity guide = startFromBootWizard();
        appRows(guide).get(1).performClick();
        next(guide);
        guide.onBackPressed();
        TestEnv.idle();
        assertNotNull(guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ChildrenSelectAppSetupFragment);
        assertEquals(1, guide.getViewModel().getStep());

        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(guide).getResultCode());
        assertNull(shadowOf(TestEnv.app()).getNextStartedActivity());
        assertTrue(ChildrenPrefs.getBoolean(guide, "key_first_select_start", true));
    }

    private static ChildrenBootWizardGuideActivity startFromBootWizard() {
        Intent intent = new Intent("oplus.intent.action.BOOTWIZARD_CHILDREN_MODE_GUIDE");
        ResolveInfo page = TestEnv.app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ChildrenBootWizardGuideActivity.class.getName(), page.activityInfo.name);
        intent.setClassName(page.activityInfo.packageName, page.activityInfo.name);
        return Robolectric.buildActivity(ChildrenBootWizardGuideActivity.class, intent).setup().get();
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

    private static PreferenceFragmentCompat step(ChildrenBootWizardGuideActivity guide, String tag) {
        return (PreferenceFragmentCompat) guide.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
