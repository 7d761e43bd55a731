/*
 * Checks each way kids mode ends: the home menu's exit, the switch intent, a refused credential,
 * another app clearing the global mode flag, and the eye-care dialog shown before exiting. The
 * shadows listed in @Config come from ModeRun and stand in for the role manager, package manager,
 * WLAN and alarm service, so entering and leaving the mode can change the default home, WLAN and
 * alarms. Each test builds the device with ModeRun.device(), enters with ModeRun.enter(), then
 * answers the credential prompt through TestEnv.credential, which returns a code that some tests
 * compare with an expected value.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import app.lanmenix.PictorialUtils;

import com.coloros.lanmenix.home.KidHomeActivity;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildParentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Leaving kids mode behind the device credential, and what it gives back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ModeRun.OneHolderRoleManager.class, ModeRun.HomeOfRolePackageManager.class, ModeRun.OneWlan.class,
        ModeRun.OneAlarmService.class})
public class LeaveModeTest {
    @Test
    public void homeMenuExitWithTheCredentialRestoresTheDevice() {
        ChildrenApplication app = ModeRun.device();
        ContentResolver resolver = app.getContentResolver();
        // Seeds the user's own settings before entering the mode, so the exit can be checked for
        // giving them back.
        ModeRun.userSettings(app);
        KidHomeActivity home = ModeRun.enter();
        // In the mode the parent turns WLAN on in the parent manager.
        TestEnv.credential(ModeRun.menu(home, R.id.menu_parent_manage), true);
        ChildParentManagerActivity manager = Robolectric.buildActivity(ChildParentManagerActivity.class,
                TestEnv.started(ChildParentManagerActivity.class)).setup().get();
        TestEnv.fragmentOf(manager).findPreference("wlan_network").callChangeListener(true);
        assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());

        RalraRenProxy proxy = ModeRun.menu(home, R.id.menu_exit);
        // The exit passes through the credential, and the code it returns must be 1034 for this
        // path.
        assertEquals(1034, TestEnv.credential(proxy, true));

        assertFalse(TestEnv.isModeOn());
        // The flag reads as 1 when absent, so 0 proves that the exit wrote it.
        assertEquals(0, Settings.Global.getInt(resolver, "children_mode_exit", 1));
        assertEquals(ModeRun.LAUNCHER, ModeRun.home());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, KidHomeActivity.class)));
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(app.getSystemService(TelephonyManager.class).isDataEnabled());
        assertEquals(1, Settings.Secure.getInt(resolver, "gesture_mode", -1));
        assertEquals(1, Settings.Secure.getInt(resolver, "oplus_customize_gesture_open_type", -1));
        assertEquals(1, Settings.System.getInt(resolver, PictorialUtils.PICTORIAL_KEY, -1));
        // No restriction left on ModeRun.CHAT means the exit lifted the distracting-package
        // restriction the mode placed on it.
        assertEquals(0, shadowOf(app.getPackageManager()).getDistractingPackageRestrictions(ModeRun.CHAT));
        // No scheduled alarm and a stored alarm time of 0 show that the exit cleared both.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        assertEquals(0, RalraRenManager.getInstance().getAlarmTime(app));
    }

    @Test
    public void theSwitchClosesAnOpenModeBehindTheCredential() {
        ModeRun.device();
        ModeRun.enter();

        // The switch intent goes through the proxy, and closing the mode still needs the
        // credential; the code for this path is 1021.
        assertEquals(1021, TestEnv.credential(TestEnv.proxy(new Intent(ModeRun.SWITCH)), true));

        assertFalse(TestEnv.isModeOn());
        assertEquals(ModeRun.LAUNCHER, ModeRun.home());
    }

    @Test
    public void refusedCredentialKeepsTheModeAndReArmsItsAlarm() {
        ChildrenApplication app = ModeRun.device();
        KidHomeActivity home = ModeRun.enter();
        // The alarm time is recorded at entry, because a refused credential must re-arm an alarm
        // for that same time.
        long alarmTime = RalraRenManager.getInstance().getAlarmTime(app);

        TestEnv.credential(ModeRun.menu(home, R.id.menu_exit), false);

        assertTrue(TestEnv.isModeOn());
        // The default home stays this package while the mode is kept.
        assertEquals(app.getPackageName(), ModeRun.home());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(alarmTime, alarm.getTriggerAtMs());
    }

    @Test
    public void anotherAppClearingTheModeSettingClosesTheMode() {
        ChildrenApplication app = ModeRun.device();
        ModeRun.enter();

        // Written the way another app would; idling lets the mode's settings observer react.
        Settings.Global.putInt(app.getContentResolver(), "children_mode_on", 0);
        TestEnv.idle(2);

        assertEquals(ModeRun.LAUNCHER, ModeRun.home());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, KidHomeActivity.class)));
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "children_mode_exit", 1));
    }

    @Test
    public void eyeCareCountsShowTheExitDialogBeforeTheExit() {
        ChildrenApplication app = ModeRun.device();
        KidHomeActivity home = ModeRun.enter();
        // Ambient-light state on with a sum of 3 leads the exit to show a dialog before anything
        // starts.
        RalraRenUtils.setAmbientLightState(app, true);
        RalraRenUtils.setAmbientLightSum(app, 3);

        shadowOf(home).clickMenuItem(R.id.menu_exit);
        // Nothing is started until the dialog's positive button is pressed.
        assertNull(shadowOf(app).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle(2);

        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals("intent.action.CHILDREN_MODE_EXIT", exit.getAction());
        assertEquals(RalraRenProxy.class.getName(), exit.getComponent().getClassName());
    }
}
