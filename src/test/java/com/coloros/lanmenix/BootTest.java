/*
 * Checks what happens at start-up when the mode is on with a limit. The boot broadcast and the
 * services client's onCreate read the stored alarm time: a time still ahead re-arms the exact
 * alarm at that very time, and a time already passed starts the time-up screen with no alarm. A
 * missing time, the limit switched off or the mode off leads to neither. reboot stands in for a
 * restart by cancelling all alarms and clearing the manager's init flag. storeAlarmTime writes the
 * stored time directly so each case can be set up.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.coloros.childrenspace.ColorAppServicesManagerClient;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.WorkerUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The boot receiver and the services client re-arm the alarm or show the time-up screen. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private static final String TIME_UP = "oppo.intent.action.CHILDREN_MODE_DELAY";

    @After
    public void tearDown() {
        TestEnv.idleEyeProtector();
    }

    @Test
    public void bootReArmsTheAlarmWithTimeLeftAndShowsTimeUpOnceItPassed() {
        Application app = TestEnv.app();
        ShadowAlarmManager alarms = modeOnWithLimit(app);
        // Arming ten minutes ahead also stores the alarm time, which is read back as the expected
        // trigger.
        WorkerUtil.getInstance().scheduleAlarmMinutes(app, 10);
        long alarmTime = RalraRenManager.getInstance().getAlarmTime(app);

        reboot(app);
        boot(app);
        // The re-armed alarm matches the stored time exactly, so it is not recomputed from the
        // current time.
        assertEquals(alarmTime, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A minute in the past, so the limit has already run out by the time the device boots.
        storeAlarmTime(app, System.currentTimeMillis() - 60_000L);
        reboot(app);
        boot(app);
        assertEquals(TIME_UP, shadowOf(app).getNextStartedActivity().getAction());
        // No alarm is armed for a time that has passed; the screen is shown instead.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void theServicesClientDoesTheSameWhenStarted() {
        Application app = TestEnv.app();
        ShadowAlarmManager alarms = modeOnWithLimit(app);
        long alarmTime = System.currentTimeMillis() + 10 * 60_000L;
        storeAlarmTime(app, alarmTime);
        reboot(app);
        // create() runs the service's onCreate, and idle(1) lets the work it posts run.
        Robolectric.buildService(ColorAppServicesManagerClient.class).create();
        TestEnv.idle(1);
        assertEquals(alarmTime, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        storeAlarmTime(app, System.currentTimeMillis() - 60_000L);
        reboot(app);
        Robolectric.buildService(ColorAppServicesManagerClient.class).create();
        TestEnv.idle(1);
        assertEquals(TIME_UP, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void bootLeavesItWithoutAStoredAlarmWithoutALimitOrWithTheModeOff() {
        Application app = TestEnv.app();
        ShadowAlarmManager alarms = modeOnWithLimit(app);
        // Nothing has stored an alarm time yet, so this boot covers the case with no stored alarm.
        reboot(app);
        boot(app);

        // A passed time with the limit off must not bring up the time-up screen.
        storeAlarmTime(app, System.currentTimeMillis() - 60_000L);
        RalraRenManager.getInstance().setTimeLimited(app, false);
        boot(app);

        RalraRenManager.getInstance().setTimeLimited(app, true);
        // A time still ahead with the mode off (0) must not arm an alarm.
        storeAlarmTime(app, System.currentTimeMillis() + 60_000L);
        RalraRenUtils.setRalraRenOn(app, 0);
        boot(app);

        // Drains every activity the three boots started, so no time-up intent hides behind another
        // start.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null;
                started = shadowOf(app).getNextStartedActivity()) {
            assertNotEquals(TIME_UP, started.getAction());
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private static ShadowAlarmManager modeOnWithLimit(Application app) {
        TestEnv.registerProviders();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        RalraRenUtils.setLanmeNixLimitTime(app, 15);
        RalraRenUtils.setRalraRenOn(app, 1);
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** What a reboot loses: the alarms and the process's memory that the mode was set up. */
    private static void reboot(Application app) {
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancelAll();
        RalraRenManager.getInstance().setInitFromProxy(false);
    }

    /** The system's boot broadcast. */
    private static void boot(Application app) {
        // The receiver is reached through an implicit broadcast; idle(1) lets its work finish
        // before the checks.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestEnv.idle(1);
    }

    /** The end of the limit as the mode stored it before the phone went off. */
    private static void storeAlarmTime(Application app, long alarmTime) {
        // Stored under alarm_time in the children_mode prefs with commit(), so the write is done
        // before the boot reads it.
        app.getSharedPreferences("children_mode", Context.MODE_PRIVATE).edit().putLong("alarm_time", alarmTime).commit();
    }
}
