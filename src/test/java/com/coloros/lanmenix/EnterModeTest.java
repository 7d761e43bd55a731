/*
 * Checks how kids mode is entered through the RalraRenProxy switch action, and the conditions
 * under which entry is refused or put off. Each test starts with ModeRun.device, which sets up the
 * device. Through @Config, the tests swap in ModeRun shadows for the role manager, the package
 * manager home lookup, WLAN and the alarm service. The first test checks every setting a
 * successful entry changes. The others set up one blocking condition at a time, such as not being
 * the system user, screen pinning, satellite mode, having no secure lock or not having finished
 * setup, and check what the proxy shows or starts.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.PictorialUtils;

import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;
import com.oplus.evolution.SatelliteProxy;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Entering kids mode through the proxy, and the checks that keep it off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ModeRun.OneHolderRoleManager.class, ModeRun.HomeOfRolePackageManager.class, ModeRun.OneWlan.class,
        ModeRun.OneAlarmService.class})
public class EnterModeTest {
    @Test
    public void switchActionMakesTheKidsHomeTheHome() {
        // ModeRun.userSettings adds the parent's choices on top of the base device before
        // entering, so the allowed-app and restriction checks below have data to read.
        ChildrenApplication app = ModeRun.device();
        ModeRun.userSettings(app);

        ModeRun.enter();

        assertTrue(TestEnv.isModeOn());
        // Entering also stores 1 in the global "children_mode_exit" setting.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "children_mode_exit", 0));
        assertEquals(app.getPackageName(), ModeRun.home());
        // PAINT and READ are in the allowed set, and CHAT is not.
        Set<String> allowed = TestEnv.allowedInStore();
        assertTrue(allowed.containsAll(Set.of(ModeRun.PAINT, ModeRun.READ)));
        assertFalse(allowed.contains(ModeRun.CHAT));
        // The app that is not allowed gets its notifications hidden through distracting-package
        // restrictions, while an allowed app gets no restriction at all, which is 0.
        assertEquals(PackageManager.RESTRICTION_HIDE_NOTIFICATIONS,
                shadowOf(app.getPackageManager()).getDistractingPackageRestrictions(ModeRun.CHAT));
        assertEquals(0, shadowOf(app.getPackageManager()).getDistractingPackageRestrictions(ModeRun.PAINT));
        // Entering turns WLAN and mobile data off.
        assertFalse(RalraRenUtils.getWlanLocalState(app));
        assertFalse(app.getSystemService(TelephonyManager.class).isDataEnabled());
        // The two gesture settings and the pictorial setting are all written as 0; the default of
        // -1 tells an explicit 0 apart from an unset key.
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "gesture_mode", -1));
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "oplus_customize_gesture_open_type", -1));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), PictorialUtils.PICTORIAL_KEY, -1));
        // The next scheduled alarm is the one at the manager's alarm time, and that time lies in
        // the future.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(RalraRenManager.getInstance().getAlarmTime(app), alarm.getTriggerAtMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void anotherUserLockToAppOrSatelliteKeepTheModeOff() {
        ChildrenApplication app = ModeRun.device();
        // As a user that is not the system user, the proxy only shows the tip that the mode works
        // for the system user alone.
        shadowOf(app.getSystemService(UserManager.class)).setIsSystemUser(false);
        TestEnv.proxy(new Intent(ModeRun.SWITCH));
        assertEquals(app.getString(R.string.only_support_system_user_tip_os14), latestDialogTitle());

        shadowOf(app.getSystemService(UserManager.class)).setIsSystemUser(true);
        // With screen pinning enabled, the proxy shows the cannot-enter dialog, whose message
        // names screen pinning.
        Settings.System.putInt(app.getContentResolver(), "lock_to_app_enabled", 1);
        TestEnv.proxy(new Intent(ModeRun.SWITCH));
        assertEquals(app.getString(R.string.child_cannot_enter_os14), latestDialogTitle());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
                .toString().contains("screen pinning"));

        Settings.System.putInt(app.getContentResolver(), "lock_to_app_enabled", 0);
        // Satellite support is declared as a system feature, then the app sets up its satellite
        // handling and the posted work is allowed to run before satellite mode is turned on.
        shadowOf(app.getPackageManager()).setSystemFeature("oplus.software.radio.tt_satellite_support", true);
        app.initSatellite();
        TestEnv.idle(2);
        SatelliteProxy.setSatelliteEnabled(true);
        try {
            // The proxy just finishes, without entering the mode.
            assertTrue(TestEnv.proxy(new Intent(ModeRun.SWITCH)).isFinishing());
        } finally {
            // SatelliteProxy holds static state, so it is turned off again in finally, even when
            // the assertion fails.
            SatelliteProxy.setSatelliteEnabled(false);
        }

        // None of the three refusals entered the mode, so the launcher is still the home app.
        assertFalse(TestEnv.isModeOn());
        assertEquals(ModeRun.LAUNCHER, ModeRun.home());
    }

    // Reads the title through the alert title view id, which works for any of the dialogs the
    // proxy shows.
    private static CharSequence latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText();
    }

    @Test
    public void withoutASecureLockTheModeWaitsForAPasswordToBeSet() {
        // Without a secure lock, the switch action shows a dialog first, and the mode stays off.
        ChildrenApplication app = ModeRun.device();
        TestEnv.setDeviceSecure(false);

        RalraRenProxy proxy = TestEnv.proxy(new Intent(ModeRun.SWITCH));
        assertFalse(TestEnv.isModeOn());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle(2);
        ShadowActivity.IntentForResult setPassword = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals("oplus.intent.action.settings.SET_NEW_PASSWORD", setPassword.intent.getAction());
        // The lock is marked secure before the result arrives, so that the RESULT_OK is followed
        // by entering the mode.
        TestEnv.setDeviceSecure(true);
        shadowOf(proxy).receiveResult(setPassword.intent, Activity.RESULT_OK, null);
        TestEnv.idle(2);

        assertTrue(TestEnv.isModeOn());
    }

    @Test
    public void setupComesBeforeTheFirstEntry() {
        ChildrenApplication app = ModeRun.device();
        // With the statement not agreed, the switch action opens ChildrenSettingsActivity instead
        // of entering.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_statement_agree", false).commit();
        TestEnv.proxy(new Intent(ModeRun.SWITCH));
        assertEquals(ChildrenSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the statement agreed but "key_first_select_start" still true, the app picking has
        // not been done, so the settings screen opens again and the mode stays off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_statement_agree", true).commit();
        ChildrenPrefs.putBoolean(app, "key_first_select_start", true);
        TestEnv.proxy(new Intent(ModeRun.SWITCH));
        assertEquals(ChildrenSettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TestEnv.isModeOn());
    }
}
