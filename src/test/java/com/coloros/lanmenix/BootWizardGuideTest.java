/*
 * Drives the kids-mode setup guide under Robolectric the way the boot wizard launches it, and
 * checks what a finished run and an abandoned run each leave behind. Both tests open the page
 * through startFromBootWizard, which first resolves the wizard's action through the package
 * manager so the manifest entry is checked too. The tests then move through the pages with the
 * SetupRun helpers, whose order is app list, TimeSettings, EyeProtection. The finished run is
 * checked on the hand-back intent, the stored choices and a later mode entry; the abandoned run is
 * checked for leaving nothing behind.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.lanmenix.ChildrenPrefs;

import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.fragment.ChildrenSelectAppSetupFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The setup guide page of the boot wizard. */
@RunWith(RobolectricTestRunner.class)
public class BootWizardGuideTest {
    /**
     * Runs before each test, so both tests start from the same device state that SetupRun.device
     * prepares.
     */
    @Before
    public void setUp() {
        SetupRun.device();
    }

    @Test
    public void bootWizardPageRunsTheStepsAndHandsBackToTheWizard() {
        ChildrenBootWizardGuideActivity guide = startFromBootWizard();
        // Four rows are expected; clicking rows 1 and 3 selects the two apps that the provider is
        // later asked to hold, alpha and gamma.
        List<View> rows = SetupRun.appRows(guide, 4);
        rows.get(1).performClick();
        rows.get(3).performClick();
        // Each call to next moves the guide one page on: app list, then TimeSettings, then
        // EyeProtection, and the third call hands control back to the wizard.
        SetupRun.next(guide);
        // Picking "time_3" stores the limit that getLanmeNixLimitTime later reads back as 45.
        SetupRun.step(guide, "TimeSettings").findPreference("time_3").performClick();
        SetupRun.next(guide);
        SetupRun.step(guide, "EyeProtection").findPreference("distance").performClick();
        // Clicking the distance switch first shows a statement dialog, and only confirming it
        // turns the distance state on, which the test checks below.
        ShadowDialog.getLatestDialog().findViewById(com.support.appcompat.R.id.btn_confirm).performClick();
        SetupRun.next(guide);

        // The last next() starts no page of its own; the first started activity it leaves behind
        // is the hand-back intent to the wizard package.
        Intent handBack = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals("com.coloros.bootreg.wizard.NEXT", handBack.getAction());
        assertEquals("com.coloros.bootreg", handBack.getPackage());
        // -1 is Activity.RESULT_OK, so the wizard is told the step succeeded.
        assertEquals(-1, handBack.getIntExtra("resultCode", 0));
        assertTrue(guide.isFinishing());
        // The chosen apps reach the provider after a delay, so the test polls until both rows
        // exist before it compares them.
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().size() == 2));
        // The lists are compared as sets, so the order in which the rows were written does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.gamma")),
                new HashSet<>(TestEnv.allowedInProvider()));
        // The limit picked on the TimeSettings page is now stored.
        assertEquals(45, RalraRenUtils.getLanmeNixLimitTime(guide));
        assertTrue(RalraRenUtils.getDistanceState(guide));
        assertTrue(RalraRenManager.getInstance().isStatementAgreed(guide));
        // The default of true means this passes only if finishing the guide actually wrote false.
        assertFalse(ChildrenPrefs.getBoolean(guide, "key_first_select_start", true));
        // Finishing the guide from the wizard stores 1 as its boot wizard marker.
        assertEquals(1, RalraRenUtils.getBootWizardLanmeNix(guide));

        // After the wizard the system offers the mode once; accepting it opens the mode.
        Robolectric.buildActivity(RalraRenProxy.class,
                new Intent("oplus.intent.action.SWITCH_CHILDREN_MODE").putExtra("boot_wizard", 2)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the accept button run before the mode state is read.
        TestEnv.idle(2);
        assertTrue(TestEnv.isModeOn());
    }

    /**
     * Going back one page and then leaving entirely must hand nothing to the wizard and store
     * nothing.
     */
    @Test
    public void backStepsToTheAppListAndThenLeavesWithoutHandingBack() {
        // Opens the guide the same way as the finished run, but this run stops after the app list.
        ChildrenBootWizardGuideActivity guide = startFromBootWizard();
        SetupRun.appRows(guide, 4).get(1).performClick();
        SetupRun.next(guide);
        // Going back from the TimeSettings page returns to the app list fragment, and the view
        // model's step follows it.
        guide.onBackPressed();
        TestEnv.idle();
        assertTrue(guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ChildrenSelectAppSetupFragment);
        assertEquals(1, guide.getViewModel().getStep());

        // Taps on the search icon within 500 ms of the boot clock's start are ignored.
        TestEnv.idle(1);
        // With the search view open, the first back press only closes the search.
        View search = SetupRun.openSearch(guide, R.id.toolbars);
        guide.onBackPressed();
        assertFalse(search.isShown());
        assertFalse(guide.isFinishing());
        // The second back press, now on the app list, finishes the guide.
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        // Leaving this way reports RESULT_CANCELED and starts no hand-back intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(guide).getResultCode());
        assertNull(shadowOf(TestEnv.app()).getNextStartedActivity());
        // The key is still unset or true, because only a finished guide writes false.
        assertTrue(ChildrenPrefs.getBoolean(guide, "key_first_select_start", true));
    }

    /**
     * Resolving the guide's action first makes the test fail if the manifest does not route that
     * action to ChildrenBootWizardGuideActivity. The resolved package and class are then set on
     * the intent, so the activity is built with the same explicit intent the wizard would send.
     */
    private static ChildrenBootWizardGuideActivity startFromBootWizard() {
        Intent intent = new Intent("oplus.intent.action.BOOTWIZARD_CHILDREN_MODE_GUIDE");
        ResolveInfo page = TestEnv.app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ChildrenBootWizardGuideActivity.class.getName(), page.activityInfo.name);
        intent.setClassName(page.activityInfo.packageName, page.activityInfo.name);
        return Robolectric.buildActivity(ChildrenBootWizardGuideActivity.class, intent).setup().get();
    }
}
