/*
 * Drives the time limit from opening the mode to its end. An exact RTC_WAKEUP alarm, or
 * WorkManager jobs when exact alarms are not allowed, starts the time-up activity. That activity
 * takes the allowed apps away and offers end-use and extend choices, each behind a credential
 * screen. Every test starts from TestEnv's fresh process with providers registered, and the eye
 * protector is idled afterwards. The shared helpers timeUpState and timeUpIntent set up the on
 * state and build the screen's intent. Wall-clock readings taken next to the app's own calls are
 * compared with a tolerance, because the app reads the real clock.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.database.Cursor;
import android.net.Uri;
import android.os.OplusKeyEventManager;

import androidx.work.impl.background.systemjob.SystemJobService;
import app.lanmenix.LockKeyInterceptor;

import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.home.KidHomeActivity;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.WorkerUtil;
import com.coloros.lanmenix.view.ChildrenDelayActivity;

import home.util.HomeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The auto-close at the end of the time limit, the time-up screen and its credential-guarded choices. */
@RunWith(RobolectricTestRunner.class)
public class AutoCloseTest {
    @Before
    public void setUp() {
        // Every test gets the fresh process first, and its providers are registered on top of it,
        // including tests that never query one.
        TestEnv.freshProcess();
        TestEnv.registerProviders();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after a failing test as well, so the eye protector is idled
        // whatever the outcome.
        TestEnv.idleEyeProtector();
    }

    @Test
    public void timeUpShowsTheScreenAndEndUseClosesTheModeBehindTheCredential() {
        // Every media source gets a 1000 ms duration and no preparation delay, so the player the
        // time-up screen creates can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = TestEnv.app();
        TestEnv.allowApp("com.example.game", "Game");
        // With exact alarms allowed the limit is armed through AlarmManager; the job-scheduler
        // test leaves this unset and gets jobs instead.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A 15-minute limit, so the alarm is expected 15 × 60,000 = 900,000 ms after opening.
        RalraRenUtils.setLanmeNixLimitTime(app, 15);

        RalraRenManager.getInstance().openRalraRen(app);
        // Read straight after opening, close to the app's own clock reading, so it can anchor the
        // trigger-time check.
        long opened = System.currentTimeMillis();
        TestEnv.idle(2);
        assertTrue(TestEnv.isModeOn());
        assertTrue(TestEnv.allowedInStore().contains("com.example.game"));
        // Drops the activities started while opening, so the next started activity can only come
        // from the alarm.
        shadowOf(app).clearNextStartedActivities();

        // The alarm goes off at its time (the app reads the real clock, so the test fires it).
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // For example, if opened is T, the trigger must lie between T + 898,000 and T + 902,000
        // ms.
        assertEquals(opened + 15 * 60_000L, alarm.getTriggerAtMs(), 2_000L);
        alarms.fireAlarm(alarm);
        TestEnv.idle(1);

        Intent timeUp = shadowOf(app).getNextStartedActivity();
        assertEquals("oppo.intent.action.CHILDREN_MODE_DELAY", timeUp.getAction());
        // Resolving through the package manager shows that the manifest's filter maps the action
        // to ChildrenDelayActivity, not just that some intent was sent.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(timeUp, 0);
        assertEquals(ChildrenDelayActivity.class.getName(), resolved.activityInfo.name);
        // setup() takes the activity through create, start and resume with the intent that was
        // started, as the system would.
        ChildrenDelayActivity activity = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUp).setup().get();
        // Showing the time-up screen has already removed the game from the allowed list held in
        // the store.
        assertFalse(TestEnv.allowedInStore().contains("com.example.game"));

        // "End use": the credential screen comes first; refused, the time-up screen stays.
        activity.findViewById(R.id.extend_end_use_btn).performClick();
        TestEnv.credential(activity, false);
        assertFalse(activity.isFinishing());
        assertTrue(TestEnv.isModeOn());

        // The refusal leaves nothing behind, so a second click goes through the credential screen
        // again; only the accepted credential finishes the activity and turns the mode off.
        activity.findViewById(R.id.extend_end_use_btn).performClick();
        TestEnv.credential(activity, true);
        assertTrue(activity.isFinishing());
        assertFalse(TestEnv.isModeOn());
    }

    @Test
    @Config(shadows = FreeStorage.class)
    public void withoutExactAlarmsTheJobSchedulerRunsTheAutoCloseAndTheFiveMinuteReport() {
        // Exact alarms are not enabled here, so the assertion below finds no alarm and the limit
        // falls to WorkManager's jobs.
        Application app = TestEnv.app();
        RalraRenUtils.setLanmeNixLimitTime(app, 15);

        RalraRenManager.getInstance().openRalraRen(app);
        TestEnv.idle(2);
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // The system runs the workers' jobs once their delays (5 and 15 minutes) have passed.
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // waitFor keeps calling until the lambda returns non-null, so the list is taken only once
        // both jobs are pending.
        List<JobInfo> pending = TestEnv.waitFor(() -> jobs.getAllPendingJobs().size() == 2 ? jobs.getAllPendingJobs() : null);
        // Sorting by minimum latency puts the 5-minute job first and the 15-minute job second,
        // whatever order the scheduler returns them in.
        pending.sort((a, b) -> Long.compare(a.getMinLatencyMillis(), b.getMinLatencyMillis()));
        // 5 × 60,000 = 300,000 ms, allowed 3,000 ms either way because the delays are computed
        // from the app's own clock reading.
        assertEquals(5 * 60_000L, pending.get(0).getMinLatencyMillis(), 3_000L);
        assertEquals(15 * 60_000L, pending.get(1).getMinLatencyMillis(), 3_000L);
        // Running each pending job through WorkManager's own job service runs the matching worker,
        // as the system would once the delay passed.
        SystemJobService service = Robolectric.setupService(SystemJobService.class);
        for (JobInfo job : pending) {
            // Only the job id and extras come from the pending job; every other parameter is empty
            // or false.
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
        }

        // Each poll lets a second of the looper clock pass: the time-up screen starts 500 ms after the broadcast.
        Intent timeUp = TestEnv.waitFor(() -> {
            TestEnv.idle(1);
            return shadowOf(app).getNextStartedActivity();
        });
        assertEquals("oppo.intent.action.CHILDREN_MODE_DELAY", timeUp.getAction());
        // One row in the report provider shows the report job ran once; try-with-resources closes
        // the cursor.
        try (Cursor report = app.getContentResolver().query(
                Uri.parse("content://intelligent_data_expositor/data"), null, null, null, null)) {
            assertEquals(1, report.getCount());
        }
    }

    @Test
    public void extendAsksTheCredentialThenArmsThePickedMinutesAndGivesTheAppsBack() {
        Application app = timeUpState();
        // Built with the hand-made time-up intent, since this test does not go through the alarm.
        ChildrenDelayActivity activity = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUpIntent()).setup().get();
        assertFalse(TestEnv.allowedInStore().contains("com.example.game"));

        // The control's word shows, and a tap on the word is a tap on the control.
        TextView extend = activity.findViewById(R.id.extend_use_time_config_text);
        assertTrue(extend.isShown());
        assertEquals(app.getString(R.string.expire_time_cover_time_config), extend.getText().toString());
        // getLocationInWindow gives the text's top-left corner; adding half the width and height
        // aims the touch at its centre.
        int[] at = new int[2];
        extend.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down and up go to the decor view at the same point and time, so the hierarchy decides
        // which view takes the tap, as a real touch would.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + extend.getWidth() / 2f,
                    at[1] + extend.getHeight() / 2f, 0));
        }
        // Lets the work posted by the tap run before the credential screen is answered.
        TestEnv.idle();
        TestEnv.credential(activity, true);
        // The home key, blocked while the credential screen shows, is given back.
        assertFalse(OplusKeyEventManager.getInstance().unregisterKeyEventInterceptor(app, "LanmeNix", LockKeyInterceptor.KEY_OBSERVER));

        // The minute picker is the dialog shown after the accepted credential.
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(5);
        long picked = System.currentTimeMillis();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Five minutes is 300,000 ms, allowed 2,000 ms either way around the clock reading just
        // before the click.
        assertEquals(picked + 5 * 60_000L, alarm.getTriggerAtMs(), 2_000L);
        // Exact equality: the manager's stored alarm time is the same value that was armed.
        assertEquals(alarm.getTriggerAtMs(), RalraRenManager.getInstance().getAlarmTime(app));
        assertTrue(TestEnv.allowedInStore().contains("com.example.game"));
        assertTrue(activity.isFinishing());
        // After extending, the time-up activity's component is disabled; timeUpState had enabled
        // it through HomeUtils.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ChildrenDelayActivity.class)));
        // The extend path ends on the kid home activity.
        assertEquals(KidHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVoiceHintPlaysOnceAndTheEyePanelShowsOnlyWhenADetectorFired() {
        Application app = timeUpState();
        // A one-element array, because the listener lambda can only change what an effectively
        // final variable refers to.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);

        ChildrenDelayActivity first = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUpIntent()).setup().get();
        TestEnv.idle();
        // Opening the first time-up screen creates exactly one media player.
        assertEquals(1, players[0]);
        assertEquals(app.getString(R.string.children_title_time_up_right_v1), ((TextView) first.findViewById(R.id.tvDes)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.expire_time_cover_panel).getVisibility());

        // Setting the ambient-light sum makes the second screen take the eye title and show the
        // cover panel.
        RalraRenUtils.setAmbientLightSum(app, 3);
        ChildrenDelayActivity second = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUpIntent()).setup().get();
        TestEnv.idle();
        // Still one player: the second screen adds no voice hint.
        assertEquals(1, players[0]);
        assertEquals(app.getString(R.string.children_title_time_up_eye_v1), ((TextView) second.findViewById(R.id.tvDes)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.expire_time_cover_panel).getVisibility());
    }

    /** Opening the mode with the limit off arms no alarm (the limit's own switch is TimeLimitTest's). */
    @Test
    public void withTheLimitOffOpeningArmsNoAlarm() {
        // Exact alarms allowed and a 30-minute limit, so only the limit being switched off
        // explains why no alarm is armed.
        Application app = TestEnv.app();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        RalraRenUtils.setLanmeNixLimitTime(app, 30);
        RalraRenManager.getInstance().setTimeLimited(app, false);
        WorkerUtil.getInstance().scheduleFromListPosition(app);
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    /** The mode on with an allowed app, exact alarms allowed and the time-up screen enabled. */
    private static Application timeUpState() {
        // Unlike the first test, the mode is switched on by setting the flag directly, without
        // going through openRalraRen.
        Application app = TestEnv.app();
        TestEnv.allowApp("com.example.game", "Game");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // 1 sets the mode on; BootTest passes 0 to set it off.
        RalraRenUtils.setRalraRenOn(app, 1);
        RalraRenManager.getInstance().setDelayActivityShow(app, false);
        // Enabled here because the extend path is checked to leave the component disabled.
        HomeUtils.enableDelayActivity(app);
        return app;
    }

    private static Intent timeUpIntent() {
        // The time-up action, limited to the app's package, with the home category and a new-task
        // flag.
        return new Intent("oppo.intent.action.CHILDREN_MODE_DELAY").setPackage("com.coloros.lanmenix")
                .addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
