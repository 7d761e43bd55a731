/*
 * Drives the kid home in Robolectric through the exact-alarm permission prompt. The test resets
 * the refusal count, then switches the time limit off and on with pause/resume so the home reacts
 * to the change. It checks three outcomes: cancel counts one refusal; the settings route that
 * returns without a grant counts a second; and after two refusals no dialog appears.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.coloros.lanmenix.home.KidHomeActivity;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.WorkerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home asks for the exact-alarm permission that the auto-close needs. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPermissionTest {
    @Test
    public void theHomeAsksForExactAlarmsUntilTwoRefusalsAreCounted() {
        Application app = TestEnv.app();
        TestEnv.registerProviders();
        RalraRenUtils.setRalraRenOn(app, 1);
        RalraRenManager.getInstance().setTimeLimited(app, false);
        // Starts the refusal count at 0, so the first prompt is sure to show.
        WorkerUtil.getInstance().setPermissionAlarm(0);
        ActivityController<KidHomeActivity> home = Robolectric.buildActivity(KidHomeActivity.class).setup();

        // "Cancel" counts one refusal.
        limitSwitchedOn(app, home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.idle();
        assertEquals(1, WorkerUtil.getInstance().getPermissionAlarm());

        // "Go to settings" opens the system page; coming back without the grant counts another.
        limitSwitchedOn(app, home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestEnv.idle();
        ShadowActivity shadow = shadowOf(home.get());
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        // Sending the settings intent back with RESULT_CANCELED stands for returning without the
        // permission, which the home counts as a refusal.
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(2, WorkerUtil.getInstance().getPermissionAlarm());

        // After two refusals the home no longer asks.
        limitSwitchedOn(app, home);
        // ShadowDialog.reset inside limitSwitchedOn cleared the earlier dialogs, so null here
        // means no new dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The parent turns the time limit off and on again while the home is in the background. */
    private static void limitSwitchedOn(Application app, ActivityController<KidHomeActivity> home) {
        // Clears the last dialog first, so getLatestDialog afterwards shows only a dialog raised
        // by this switch.
        ShadowDialog.reset();
        RalraRenManager.getInstance().setTimeLimited(app, false);
        // A pause and resume follow each change, so the home observes off and then on as two
        // separate states, not just a final on.
        home.pause().resume();
        RalraRenManager.getInstance().setTimeLimited(app, true);
        home.pause().resume();
        TestEnv.idle();
    }
}
