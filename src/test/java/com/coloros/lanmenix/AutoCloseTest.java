package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.impl.background.systemjob.SystemJobService;

import com.coloros.lanmenix.utils.PackageUtils;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.home.KidHomeActivity;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.WorkerUtil;
import com.coloros.lanmenix.view.ChildrenDelayActivity;

import home.util.HomeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoCloseTest {

    @After
    public void tearDown() {
        // Delivers what the test left posted (live data values) before the looper is reset.
        TestEnv.idle();
        TestEnv.idleEyeProtector();
    }

    @Test
    public void timeUpShowsTheScreenAndEndUseClosesTheModeBehindTheCredential() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = TestEnv.app();
        TestEnv.registerProviders();
        TestEnv.installApp("com.example.game", "Game");
        PackageUtils.getInstance().setChildAppState(app, "com.example.game", true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        RalraRenUtils.setLanmeNixLimitTime(app, 15);

        RalraRenManager.getInstance().openRalraRen(app);
        long opened = System.currentTimeMillis();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(TestEnv.isModeOn());
        assertTrue(allowedPackages().contains("com.example.game"));
        shadowOf(app).clearNextStartedActivities();

        // The alarm goes off at its time (the app reads the real clock, so the test fires it).
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(opened + 15 * 60_000L, alarm.getTriggerAtMs(), 2_000L);
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent timeUp = shadowOf(app).getNextStartedActivity();
        assertEquals("oppo.intent.action.CHILDREN_MODE_DELAY", timeUp.getAction());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(timeUp, 0);
        assertEquals(ChildrenDelayActivity.class.getName(), resolved.activityInfo.name);
        ChildrenDelayActivity activity = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUp).setup().get();
        assertFalse(allowedPackages().contains("com.example.game"));

        // "End use": the credential screen comes first; refused, the time-up screen stays.
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.extend_end_use_btn).performClick();
        Intent credential = shadow.getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", credential.getAction());
        shadow.receiveResult(credential, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertTrue(TestEnv.isModeOn());

        activity.findViewById(R.id.extend_end_use_btn).performClick();
        credential = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(credential, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertFalse(TestEnv.isModeOn());
    }

    @Test
    public void withoutExactAlarmsTheJobSchedulerRunsTheAutoCloseAndTheFiveMinuteReport() throws Exception {
        Application app = TestEnv.app();
        TestEnv.registerProviders();
        ShadowStatFs.registerStats(app.getFilesDir(), 1_000_000, 500_000, 500_000);
        RalraRenUtils.setLanmeNixLimitTime(app, 15);

        RalraRenManager.getInstance().openRalraRen(app);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // The system runs the workers' jobs once their delays (5 and 15 minutes) have passed.
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pending = waitFor(() -> jobs.getAllPendingJobs().size() == 2 ? jobs.getAllPendingJobs() : null);
        pending.sort((a, b) -> Long.compare(a.getMinLatencyMillis(), b.getMinLatencyMillis()));
        assertEquals(5 * 60_000L, pending.get(0).getMinLatencyMillis(), 3_000L);
        assertEquals(15 * 60_000L, pending.get(1).getMinLatencyMillis(), 3_000L);
        SystemJobService service = Robolectric.setupService(SystemJobService.class);
        for (JobInfo job : pending) {
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
        }

        Intent timeUp = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("oppo.intent.action.CHILDREN_MODE_DELAY", timeUp.getAction());
        try (Cursor report = app.getContentResolver().query(
                Uri.parse("content://intelligent_data_expositor/data"), null, null, null, null)) {
            assertEquals(1, report.getCount());
        }
    }

    @Test
    public void extendAsksTheCredentialThenArmsThePickedMinutesAndGivesTheAppsBack() throws Exception {
        Application app = timeUpState();
        ChildrenDelayActivity activity = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUpIntent()).setup().get();
        assertFalse(allowedPackages().contains("com.example.game"));

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.extend_use_time_config_btn).performClick();
        Intent credential = shadow.getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", credential.getAction());
        shadow.receiveResult(credential, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(5);
        long picked = System.currentTimeMillis();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(picked + 5 * 60_000L, alarm.getTriggerAtMs(), 2_000L);
        assertEquals(alarm.getTriggerAtMs(), RalraRenManager.getInstance().getAlarmTime(app));
        assertTrue(allowedPackages().contains("com.example.game"));
        assertTrue(activity.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ChildrenDelayActivity.class)));
        assertEquals(KidHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVoiceHintPlaysOnceAndTheEyePanelShowsOnlyWhenADetectorFired() throws Exception {
        Application app = timeUpState();
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);

        ChildrenDelayActivity first = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUpIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, players[0]);
        assertEquals(app.getString(R.string.children_title_time_up_right_v1), this.<TextView>view(first, R.id.tvDes).getText().toString());
        assertEquals(View.GONE, view(first, R.id.expire_time_cover_panel).getVisibility());

        RalraRenUtils.setAmbientLightSum(app, 3);
        ChildrenDelayActivity second = Robolectric.buildActivity(ChildrenDelayActivity.class, timeUpIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, players[0]);
        assertEquals(app.getString(R.string.children_title_time_up_eye_v1), this.<TextView>view(second, R.id.tvDes).getText().toString());
        assertEquals(View.VISIBLE, view(second, R.id.expire_time_cover_panel).getVisibility());
    }

    @Test
    public void theLimitDecidesWhetherAndWhenTheAlarmIsArmed() {
        Application app = TestEnv.app();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        WorkerUtil worker = WorkerUtil.getInstance();

        RalraRenUtils.setLanmeNixLimitTime(app, 30);
        long start = System.currentTimeMillis();
        worker.rescheduleFromListPosition(app);
        assertEquals(start + 30 * 60_000L, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 2_000L);
        assertEquals(alarms.peekNextScheduledAlarm().getTriggerAtMs(), RalraRenManager.getInstance().getAlarmTime(app));

        RalraRenManager.getInstance().setTimeLimited(app, false);
        worker.rescheduleFromListPosition(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0L, RalraRenManager.getInstance().getAlarmTime(app));
        worker.scheduleFromListPosition(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** The mode on with an allowed app, exact alarms allowed and the time-up screen enabled. */
    private static Application timeUpState() {
        Application app = TestEnv.app();
        TestEnv.registerProviders();
        TestEnv.installApp("com.example.game", "Game");
        PackageUtils.getInstance().setChildAppState(app, "com.example.game", true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RalraRenUtils.setRalraRenOn(app, 1);
        RalraRenManager.getInstance().setDelayActivityShow(app, false);
        HomeUtils.enableDelayActivity(app);
        return app;
    }

    private static Intent timeUpIntent() {
        return new Intent("oppo.intent.action.CHILDREN_MODE_DELAY").setPackage("com.coloros.lanmenix")
                .addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Runs the main looper until the background work hands over what {@code result} waits for. */
    static <T> T waitFor(java.util.function.Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The allow list the app last handed to the OS store (PackageUtils keeps one per process). */
    @SuppressWarnings("unchecked")
    static Set<String> allowedPackages() throws Exception {
        Field delegate = PackageUtils.class.getDeclaredField("dataStore$delegate");
        delegate.setAccessible(true);
        Object store = ((kotlin.Lazy<Object>) delegate.get(PackageUtils.getInstance())).getValue();
        Field prefs = store.getClass().getDeclaredField("prefs");
        prefs.setAccessible(true);
        return ((SharedPreferences) prefs.get(store)).getStringSet("allowed_packages", Collections.emptySet());
    }
}
