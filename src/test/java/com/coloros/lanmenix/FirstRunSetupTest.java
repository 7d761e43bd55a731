/*
 * Drives the kids-mode first-run setup through its settings activity: consent to the statement,
 * picking apps, a time limit and eye protection, then checks what each step stored. Every test
 * starts from the device state that SetupRun.device() lays down, then chooses whether the device
 * has a secure lock screen. The app list only appears after consent when a secure lock screen
 * exists, so that choice decides which path a test takes. askForLockScreen follows the lock-screen
 * detour, and contentRoot exposes the activity's own layout so tests can check its visibility.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import app.lanmenix.ChildrenPrefs;

import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** First-run setup from the system settings entry. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSetupTest {
    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the same prepared device rather than
        // from state left by the test before it.
        SetupRun.device();
    }

    @Test
    public void settingsEntryRunsTheThreeStepsAndOpensTheMode() {
        // With a secure lock screen, agreeing to the statement goes straight on to the app list
        // instead of the lock-screen detour covered in the second test.
        TestEnv.setDeviceSecure(true);
        ChildrenSettingsActivity activity = SetupRun.startFromSettingsEntry();
        assertTrue(activity.getViewModel().getResultChecked());
        SetupRun.agreeToStatement();
        assertEquals(View.VISIBLE, contentRoot(activity).getVisibility());

        // Four app rows are expected, and rows 1 and 2 are picked. The provider check below
        // expects exactly the alpha and beta packages, so it depends on the order of the rows.
        List<View> rows = SetupRun.appRows(activity, 4);
        rows.get(1).performClick();
        rows.get(2).performClick();
        SetupRun.next(activity);
        PreferenceFragmentCompat time = SetupRun.step(activity, "TimeSettings");
        // Tapping "time_2" is what the later checks expect to turn on the time limit and store a
        // limit of 30.
        time.findPreference("time_2").performClick();
        SetupRun.next(activity);
        PreferenceFragmentCompat eye = SetupRun.step(activity, "EyeProtection");
        eye.findPreference("distance").performClick();
        // The distance preference opens a dialog, and only confirming it leaves the preference
        // checked, as the assertion near the end requires.
        ShadowDialog.getLatestDialog().findViewById(com.support.appcompat.R.id.btn_confirm).performClick();
        SetupRun.next(activity);
        // Lets the work posted by the final next, and the work that work posts, run before
        // anything is checked.
        TestEnv.idle(2);

        // The allowed list reaches the provider asynchronously, so it is polled until both picks
        // arrive instead of being read once.
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().size() == 2));
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")),
                new HashSet<>(TestEnv.allowedInProvider()));
        assertTrue(RalraRenManager.getInstance().isTimeLimited(activity));
        assertEquals(30, RalraRenUtils.getLanmeNixLimitTime(activity));
        assertTrue(((TwoStatePreference) eye.findPreference("distance")).isChecked());
        assertTrue(RalraRenUtils.getDistanceState(activity));
        assertTrue(TestEnv.isModeOn());
        // The key reads as true when it is absent, so false proves that setup wrote it rather than
        // leaving it unset.
        assertFalse(ChildrenPrefs.getBoolean(activity, "key_first_select_start", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASecureLockScreenTheStepsWaitForOne() {
        TestEnv.setDeviceSecure(false);
        ChildrenSettingsActivity activity = SetupRun.startFromSettingsEntry();
        SetupRun.agreeToStatement();
        // Without a secure lock screen, agreeing neither shows the content nor records the
        // agreement; a dialog asks for a lock screen instead.
        assertEquals(View.GONE, contentRoot(activity).getVisibility());
        assertFalse(RalraRenManager.getInstance().isStatementAgreed(activity));
        // The user comes back from the lock-screen settings without setting one.
        shadowOf(activity).receiveResult(askForLockScreen(activity), Activity.RESULT_OK, null);
        assertEquals(View.GONE, contentRoot(activity).getVisibility());

        TestEnv.idle(1);
        // The dialog must be answered again, so a fresh request is taken from it.
        SetupRun.agreeToStatement();
        Intent setPassword = askForLockScreen(activity);
        // The device becomes secure before the result arrives, which is what makes the content
        // appear and the agreement stick.
        TestEnv.setDeviceSecure(true);
        shadowOf(activity).receiveResult(setPassword, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, contentRoot(activity).getVisibility());
        assertTrue(RalraRenManager.getInstance().isStatementAgreed(activity));
        // Consent alone leaves the mode off; only finishing every step, as in the first test,
        // turns it on.
        assertFalse(TestEnv.isModeOn());
    }

    @Test
    public void nextIsEnabledOnlyWhileAnAppIsPicked() {
        TestEnv.setDeviceSecure(true);
        ChildrenSettingsActivity activity = SetupRun.startFromSettingsEntry();
        SetupRun.agreeToStatement();
        View next = activity.findViewById(R.id.btn_next);
        List<View> rows = SetupRun.appRows(activity, 4);
        // Next starts disabled. One tap on a row picks it and enables next; a second tap on the
        // same row unpicks it, disables next again and empties the provider.
        assertFalse(next.isEnabled());
        rows.get(3).performClick();
        TestEnv.idle();
        assertTrue(next.isEnabled());
        rows.get(3).performClick();
        TestEnv.idle();
        assertFalse(next.isEnabled());
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().isEmpty()));
    }

    @Test
    public void previousStepButtonBackToStepOneKeepsOneHiddenSearchPanel() {
        TestEnv.setDeviceSecure(true);
        ChildrenSettingsActivity activity = SetupRun.startFromSettingsEntry();
        SetupRun.agreeToStatement();
        SetupRun.appRows(activity, 4).get(1).performClick();
        SetupRun.next(activity);
        // The back button on step two returns to step one.
        activity.findViewById(R.id.btn_next_back).performClick();
        TestEnv.idle();

        ViewGroup results = activity.findViewById(R.id.resultContainer);
        // Going back must reuse the single result panel rather than add another one, and that
        // panel must stay hidden.
        assertEquals(1, results.getChildCount());
        assertFalse(results.getChildAt(0).findViewById(R.id.result_root).isShown());
        // Next comes back enabled because the earlier pick is kept; it is polled because it
        // updates asynchronously.
        assertTrue(TestEnv.waitUntil(() -> activity.findViewById(R.id.btn_next).isEnabled()));

        View search = SetupRun.openSearch(activity, R.id.toolbars);
        // Back must close the search panel opened from the toolbar and leave it hidden.
        activity.onBackPressed();
        assertFalse(search.isShown());
    }

    /** Taps "set password" on the dialog and returns the request to the system's lock-screen settings. */
    private static Intent askForLockScreen(Activity activity) {
        // The positive button is the one that leads to the system's lock-screen settings.
        Button setPassword = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // The button's text reads on the dialog's white panel.
        assertTrue(Color.luminance(setPassword.getCurrentTextColor()) < 0.5f);
        setPassword.performClick();
        TestEnv.idle();
        ShadowActivity.IntentForResult request;
        // Other activities may have been started for a result first, so requests are skipped until
        // one carries 103. If none does, the queue runs dry and the null request fails the test
        // with a NullPointerException.
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request.requestCode != 103);
        assertEquals("oplus.intent.action.settings.SET_NEW_PASSWORD", request.intent.getAction());
        return request.intent;
    }

    private static View contentRoot(Activity activity) {
        // The first child of android.R.id.content is the root of the activity's own layout, and
        // its visibility shows whether the setup content is on screen.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
