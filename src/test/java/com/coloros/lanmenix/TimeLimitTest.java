/*
 * Drives the time limit screen and checks what each choice stores and schedules. Each test builds
 * the settings activity, takes its preference screen through TestEnv.fragmentOf and clicks
 * preferences by key. The stored minutes are then read through RalraRenUtils, and the auto-close
 * alarm through RalraRenManager and the shadow AlarmManager.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.coloros.childrenspace.view.widget.DailyReminderTimepickerPreference;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildTimeSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;

/** The time limit screen and the auto-close it schedules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = FreeStorage.class)
public class TimeLimitTest {
    @Before
    public void setUp() {
        // Makes canScheduleExactAlarms answer true before each test, so the screen can use exact
        // alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void fortyFiveMinutesOnTheTimeScreenSchedulesTheAutoClose45MinutesAhead() {
        FragmentActivity activity = Robolectric.buildActivity(ChildTimeSettingsActivity.class).setup().get();
        Preference choice = TestEnv.fragmentOf(activity).findPreference("time_3");
        // The alarm is set from the wall clock at the click, so its time is bracketed by the clock
        // before and after the click. With before = T, the trigger must lie between T + 2,700,000
        // and now + 2,700,000 ms.
        long before = System.currentTimeMillis();
        choice.performClick();

        assertEquals(45, RalraRenUtils.getLanmeNixLimitTime(activity));
        long at = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        assertTrue(at >= before + 45 * 60_000L && at <= System.currentTimeMillis() + 45 * 60_000L);
        assertEquals(at, RalraRenManager.getInstance().getAlarmTime(activity));
    }

    @Test
    public void aChoiceStoresItsMinutesAndTheCustomPickerItsHoursAndMinutes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(ChildTimeSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = TestEnv.fragmentOf(activity);
        fragment.findPreference("time_4").performClick();
        assertEquals(60, RalraRenUtils.getLanmeNixLimitTime(activity));
        DailyReminderTimepickerPreference custom = fragment.findPreference("time_diy");
        custom.performClick();
        assertTrue(custom.isExpanded() && custom.isChecked());
        assertFalse(((TwoStatePreference) fragment.findPreference("time_4")).isChecked());
        // The parent turns the minute wheel of the picker, opened at the current 1 h 0 min, to 15.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) fragment.getListView()
                .findViewById(R.id.disabled_daily_notification_picker)).getChildAt(1);
        // NumberPicker's setter with a notify flag is private. It is called by reflection with
        // true so the value-change listener fires as it would on a real turn, which the public
        // setValue does not do.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // The third child of the wheel group is the wheel turned here. Turning 1 h 0 min to 15
        // minutes gives 60 + 15 = 75, which is checked as both the limit and the custom time.
        turn.invoke(wheels.getChildAt(2), 15, true);
        assertEquals(75, RalraRenUtils.getLanmeNixLimitTime(activity));
        assertEquals(75, RalraRenUtils.getDiyLimitTime(activity));
    }

    @Test
    public void turningTheLimitOffCancelsTheAutoClose() {
        FragmentActivity activity = Robolectric.buildActivity(ChildTimeSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = TestEnv.fragmentOf(activity);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        fragment.findPreference("time_1").performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Since time_1 has just been chosen, this click turns the limit switch off. Afterwards no
        // alarm may remain scheduled, the stored alarm time must read 0 and the choice list must
        // be disabled.
        fragment.findPreference("time_limit").performClick();
        assertFalse(RalraRenManager.getInstance().isTimeLimited(activity));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, RalraRenManager.getInstance().getAlarmTime(activity));
        assertFalse(fragment.findPreference("time_list").isEnabled());
    }
}
