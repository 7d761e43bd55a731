/*
 * Sends the receiver's actions as broadcasts through the application and checks the toasts,
 * overlay windows, started activities and report rows that result. The mode flag, set with
 * RalraRenUtils.setRalraRenOn, gates every action: with it off, nothing is shown, started or
 * reported. tearDown idles the eye protector after each test so its pending work does not carry
 * into the next. Helpers read overlay views from the window manager shadow and reports from the
 * data provider's data_json column.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.coloros.lanmenix.utils.RalraRenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/** ChildrenReceiver's actions (forbid install/delete/launch toasts, the five-minute report). */
@RunWith(RobolectricTestRunner.class)
public class ModeReceiverTest {
    @After
    public void tearDown() {
        // Runs after each test so work the eye protector left pending does not leak into the next
        // test.
        TestEnv.idleEyeProtector();
    }

    @Test
    public void forbiddenInstallDeleteAndLaunchAreToldWhileTheModeIsOn() {
        Application app = TestEnv.app();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RalraRenUtils.setRalraRenOn(app, 1);

        send(app, "com.oplusos.lanmenix.action.FORBID_INSTALL_PACKAGES");
        // The install refusal shows as an ordinary toast, but the delete and launch refusals
        // appear as overlay windows, so those are looked up among the window manager's views.
        assertEquals(app.getString(R.string.child_toast_forbid_install_os14), ShadowToast.getTextOfLatestToast());
        send(app, "com.coloros.lanmenix.action.FORBID_DELETE_PACKAGES");
        assertTrue(overlayTexts(app).contains(app.getString(R.string.child_toast_forbid_uninstall_os14)));
        send(app, "oplus.intent.action.CHILDREN_SPACE_LAUNCH");
        assertTrue(overlayTexts(app).contains(app.getString(R.string.child_toast_function_forbid_os14)));
    }

    @Test
    public void withTheModeOffEveryActionIsIgnored() {
        Application app = TestEnv.app();
        TestEnv.registerProviders();
        // Granting the permission here means the empty results below can only come from the mode
        // being off, not from a missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The install and delete actions are sent here with the other package prefix than in the
        // test above, so both spellings are covered while the mode is off.
        for (String action : new String[] {"com.coloros.lanmenix.action.FORBID_INSTALL_PACKAGES",
                "com.oplusos.lanmenix.action.FORBID_DELETE_PACKAGES", "oplus.intent.action.CHILDREN_SPACE_LAUNCH",
                "oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE", "oppo.intent.action.ACTION_RUN_FIVE_MINUTES"}) {
            send(app, action);
        }
        TestEnv.idle(1);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(overlays(app).isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, reports(app).size());
    }

    @Test
    public void theFiveMinuteReportTellsWhetherTheOsVersionChanged() {
        Application app = TestEnv.app();
        TestEnv.registerProviders();
        RalraRenUtils.setRalraRenOn(app, 1);
        // The first two reports see the same OS version and the third sees a different one. Report
        // 2 must say 0 (unchanged) and report 3 must say 1 (changed).
        ShadowSystemProperties.override("ro.build.version.oplus.os", "25");
        send(app, "oppo.intent.action.ACTION_RUN_FIVE_MINUTES");
        send(app, "oppo.intent.action.ACTION_RUN_FIVE_MINUTES");
        ShadowSystemProperties.override("ro.build.version.oplus.os", "26");
        send(app, "oppo.intent.action.ACTION_RUN_FIVE_MINUTES");

        List<String> reports = reports(app);
        assertEquals(3, reports.size());
        // The report itself is passed as the failure message, so a failing run shows its JSON.
        assertTrue(reports.get(1), reports.get(1).contains("\"first_open_event\":0"));
        assertTrue(reports.get(2), reports.get(2).contains("\"first_open_event\":1"));
    }

    /** Sent as the system sends them, holding the permission that guards the receiver. */
    private static void send(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        // Idling after each send lets the receiver finish before the next action or check.
        TestEnv.idle();
    }

    /** The app's overlay windows (the quick toast). */
    private static List<View> overlays(Application app) {
        // The views added through the window manager are the overlay windows the receiver shows.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static List<String> overlayTexts(Application app) {
        List<String> texts = new ArrayList<>();
        for (View view : overlays(app)) {
            texts.addAll(TestEnv.texts(view));
        }
        return texts;
    }

    private static List<String> reports(Application app) {
        List<String> reports = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://intelligent_data_expositor/data"), null, null, null, null)) {
            // Expects a non-null cursor from the provider; try-with-resources closes it after
            // every data_json value has been read.
            while (cursor.moveToNext()) {
                reports.add(cursor.getString(cursor.getColumnIndexOrThrow("data_json")));
            }
        }
        return reports;
    }
}
