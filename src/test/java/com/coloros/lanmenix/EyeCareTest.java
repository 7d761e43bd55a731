/*
 * Tests the eye-protection engine against Robolectric's light sensor and the AON face-distance and
 * pose detectors, which the tests feed events directly. setUp starts a fresh process, adds a light
 * sensor, declares the AON features and stores a known starting state: ambient light on, sitting
 * and distance off, all counts at zero. startEngine turns the mode on, waits for the first check
 * and then clears its veto. After that, each test waits for the detectors to come up, feeds
 * readings or codes, and uses startedHint to read which reminder type was started. The engine's
 * delays are real time, so waits poll rather than advance the clock.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.aiunit.aon.AON.FaceDistanceDetector;
import com.aiunit.aon.AON.PoseDetector;
import com.coloros.lanmenix.talvadex.EyeProtector;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.WorkerUtil;
import com.coloros.lanmenix.view.EyeProtectionActivity;
import com.coloros.lanmenix.view.TalvaDexHintActivity;

import home.util.HomeUtils;
import sensor.light.LightDetectorSensorImp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import kotlinx.coroutines.Job;

/** The eye-protection engine, its vetoes and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class EyeCareTest {
    /**
     * ChildrenApplication, not just Application, is needed because the tests read its
     * eyeProtector.
     */
    private ChildrenApplication app;
    private SensorManager sensorManager;
    /**
     * The only light sensor that the engine and LightDetectorSensorImp can register with.
     */
    private Sensor lightSensor;

    @Before
    public void setUp() {
        // A fresh process gives each test a new eye protector, not one left running by an earlier
        // test.
        TestEnv.freshProcess();
        app = (ChildrenApplication) TestEnv.app();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensorManager).addSensor(lightSensor);
        TestEnv.setFeatures("oplus.software.aon_distance_detection_enable", "oplus.software.aon_pose_detection_enable");
        // Only the ambient light reminder starts on, so a distance code raises nothing until a
        // test switches distance on.
        RalraRenUtils.setAmbientLightState(app, true);
        RalraRenUtils.setSittingState(app, false);
        RalraRenUtils.setDistanceState(app, false);
        RalraRenUtils.setAmbientLightSum(app, 0);
        RalraRenUtils.setSittingSum(app, 0);
        // The counts start at 0, so the settings screen's "1 time" later counts exactly one
        // reminder.
        RalraRenUtils.setDistanceSum(app, 0);
    }

    @After
    public void tearDown() {
        // Lets the eye protector's pending work finish, so none of it leaks into the next test.
        TestEnv.idleEyeProtector();
    }

    /**
     * The mode opens: the detectors connect and the first check finds the "exit children mode"
     * veto. Then the kid home shows and lifts it.
     */
    private void startEngine() {
        // The global flag has to be set before entering, for the engine to treat the mode as on.
        Settings.Global.putInt(app.getContentResolver(), "children_mode_on", 1);
        HomeUtils.enterRalraRen(app);
        // checkJob is private, so it is read by reflection; it is the job of the first check,
        // which ends on the exit veto.
        Job firstCheck = ReflectionHelpers.getField(app.eyeProtector, "checkJob");
        assertTrue(TestEnv.waitUntil(firstCheck::isCompleted));
        // Showing the kid home lifts that veto, so a new check cycle can start the detectors.
        HomeUtils.exitRalraRen(app);
        TestEnv.idle();
    }

    /** Waits (the engine's delays are real time) until a check cycle has started the detectors. */
    private void awaitDetectors() {
        // A registered sensor listener is the sign that a check cycle has started the detectors.
        assertTrue("check cycle running", TestEnv.waitUntil(() -> !shadowOf(sensorManager).getListeners().isEmpty()));
    }

    /**
     * Sends one light reading in lux to every registered listener; the timestamp is the same for
     * every reading.
     */
    private void light(float lux) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(lightSensor).setValues(new float[]{lux}).setTimestamp(1).build());
    }

    /** The type of the reminder started since the last call, or -1 when none. */
    private int startedHint() {
        // getNextStartedActivity consumes the intent, so each reminder is counted once and a
        // second call gives -1.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return -1;
        }
        assertEquals(TalvaDexHintActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("EXTRA_TYPE", -1);
    }

    @Test
    public void darkRoomRaisesCountedReminderAndDistanceFollowsItsSwitch() {
        startEngine();
        awaitDetectors();
        // Nine dark readings are one short of the ten in a row that the light rule needs.
        for (int i = 0; i < 9; i++) {
            light(10f);
        }
        // Distance is off since setUp, so this code starts nothing either, and neither does the
        // ninth reading.
        FaceDistanceDetector.feedEvent(0, 458754);
        assertEquals(-1, startedHint());
        // The tenth reading in a row below 50 lux starts the light reminder, type 0.
        light(10f);
        // The intent is peeked first, because startedHint consumes it and the reminder screen is
        // built from it.
        Intent hintIntent = shadowOf(app).peekNextStartedActivity();
        assertEquals(0, startedHint());

        ActivityController<TalvaDexHintActivity> hint =
                Robolectric.buildActivity(TalvaDexHintActivity.class, hintIntent).setup();
        // The reminder counts down from 10 s and finishes once 11 seconds of main looper time have
        // passed.
        assertEquals("10 s", ((TextView) hint.get().findViewById(R.id.tvCountDown)).getText().toString());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(hint.get().isFinishing());
        hint.pause().stop().destroy();

        // The parent turns the distance reminder on in the eye-protection screen, which shows the count.
        RalraRenUtils.setDistanceFirstState(app, false);
        ActivityController<EyeProtectionActivity> eye = Robolectric.buildActivity(EyeProtectionActivity.class).setup();
        PreferenceFragmentCompat fragment = TestEnv.fragmentOf(eye.get());
        // The screen shows "1 time", the one light reminder raised above.
        assertTrue(TestEnv.texts(fragment.getListView()).contains("1 time"));
        // Turns the distance reminder on, and the engine restarts its detectors for it.
        fragment.findPreference("distance").performClick();
        eye.pause().stop().destroy();

        awaitDetectors();
        FaceDistanceDetector.feedEvent(0, 458754);
        // With distance now on, the same code raises the distance reminder, type 2.
        assertEquals(2, startedHint());
    }

    @Test
    public void lightNeedsTenReadingsInARowOnOneSideOf50Lux() {
        List<Integer> events = new ArrayList<>();
        // Uses the detector by itself, without the engine, so that only the lux rule is tested.
        LightDetectorSensorImp detector = new LightDetectorSensorImp(app);
        detector.addListener(events::add);
        detector.initialize();
        detector.start();
        for (int i = 0; i < 9; i++) {
            light(49.9f);
        }
        // 50 lux does not count as below, so it breaks the run of nine readings at 49.9.
        light(50f);
        for (int i = 0; i < 9; i++) {
            light(10f);
        }
        assertEquals(List.of(), events);
        // Ten readings in a row at 10 lux report 1 once; nine would not, which the empty list
        // above shows.
        light(10f);
        assertEquals(List.of(1), events);
        // Ten readings in a row at 50 lux or more report 0; 50 itself counts as the bright side.
        for (int i = 0; i < 10; i++) {
            light(50f);
        }
        assertEquals(List.of(1, 0), events);
    }

    @Test
    public void eachCodeRaisesItsReminderOneAtATime() {
        // Both reminders are switched on before the engine starts, so both detectors are running.
        RalraRenUtils.setSittingState(app, true);
        RalraRenUtils.setDistanceState(app, true);
        startEngine();
        awaitDetectors();
        // Neither the first pose code nor the first distance code raises a reminder.
        PoseDetector.feedEvent(0, 393217);
        FaceDistanceDetector.feedEvent(0, 458753);
        assertEquals(-1, startedHint());
        // This pose code raises the sitting reminder, type 1.
        PoseDetector.feedEvent(0, 393218);
        assertEquals(1, startedHint());
        // While a reminder shows no other one starts.
        FaceDistanceDetector.feedEvent(0, 458754);
        assertEquals(-1, startedHint());
        ((EyeProtector) app.eyeProtector).setShowingHintAsync(false);
        FaceDistanceDetector.feedEvent(0, 458754);
        assertEquals(2, startedHint());
    }

    @Test
    public void ownScreenCallScreenOffAndEndTimeEachVetoTheCheck() {
        // Granted so that the engine can follow the phone's call state, which one of the vetoes
        // changes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RalraRenUtils.setDistanceState(app, true);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ActivityController<EyeProtectionActivity> ownScreen = Robolectric.buildActivity(EyeProtectionActivity.class);
        // Each pair sets up a veto and then lifts it: the eye-protection screen in the foreground,
        // a ringing call, the screen turned off, and an end-time alarm 5 s ahead.
        Runnable[][] vetoes = {
            {() -> ownScreen.setup(), () -> ownScreen.pause().stop()},
            {() -> shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING),
                () -> shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE)},
            {() -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)),
                () -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON))},
            {() -> WorkerUtil.getInstance().scheduleAlarmAt(app, System.currentTimeMillis() + 5000),
                () -> WorkerUtil.getInstance().cancelAlarmTask(app, false)},
        };
        startEngine();
        // For each veto, the detectors must stop and a distance code must raise nothing. Lifting
        // the veto has to let the next cycle start the detectors again, or the following
        // awaitDetectors times out.
        for (Runnable[] veto : vetoes) {
            awaitDetectors();
            veto[0].run();
            TestEnv.idle();
            assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
            FaceDistanceDetector.feedEvent(0, 458754);
            assertEquals(-1, startedHint());
            veto[1].run();
            TestEnv.idle();
        }
        // Once all vetoes are lifted, the same code raises the distance reminder, type 2.
        awaitDetectors();
        FaceDistanceDetector.feedEvent(0, 458754);
        assertEquals(2, startedHint());
    }

    @Test
    public void countdownPausesWhileHiddenAndResumes() {
        // A type 1 reminder is used because its completion adds to the sitting count, which the
        // end of the test checks.
        Intent intent = new Intent(app, TalvaDexHintActivity.class).putExtra("EXTRA_TYPE", 1);
        ActivityController<TalvaDexHintActivity> hint = Robolectric.buildActivity(TalvaDexHintActivity.class, intent).setup();
        TextView countdown = hint.get().findViewById(R.id.tvCountDown);
        // After 3.5 s, three whole seconds have gone from 10, which leaves "7 s".
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("7 s", countdown.getText().toString());
        // While the screen is paused, 5 s go by and the text stays at "7 s".
        hint.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("7 s", countdown.getText().toString());
        hint.resume();
        // The part of a second left at the pause runs first (its length is wall-clock time here).
        int steps = 0;
        // Steps forward 100 ms at a time, for at most 20 steps, until the label changes.
        while (countdown.getText().toString().equals("7 s") && steps++ < 20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("6 s", countdown.getText().toString());
        // About half a second was left at the pause, so the label changes within 11 steps.
        assertTrue(steps <= 11);
        // After the remaining 6 s and more, the reminder finishes and adds one to the sitting
        // count.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(hint.get().isFinishing());
        assertEquals(1, RalraRenUtils.getSittingSum(app));
    }
}
