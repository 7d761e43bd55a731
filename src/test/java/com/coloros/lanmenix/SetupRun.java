/*
 * Provides the shared steps of the setup and app-list tests. device() prepares a fresh process
 * with three installed apps and one system feature, and startFromSettingsEntry() then drives the
 * proxy into the setup screen. The helpers after it act on that screen in the order a parent
 * would: agreeing to the statement dialog, waiting for the app list, tapping next, opening search
 * and fetching a step fragment by tag. Each helper that taps runs the main looper afterwards, so
 * the caller sees the result at once.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.coloros.lanmenix.view.ChildrenSettingsActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import welcome.WelcomePanelDialog;

/** A device with three apps a parent may pick, and the steps of the screens that list them (setup and app-list tests). */
final class SetupRun {
    private SetupRun() {
    }

    /** Alpha, Beta and Gamma installed (com.example.alpha, ...), none allowed; the distance reminder supported. */
    static void device() {
        // freshProcess runs before any app is installed or feature set, so the reset singletons
        // and caches start out empty on this device.
        TestEnv.freshProcess();
        TestEnv.registerProviders();
        TestEnv.installApp("com.example.alpha", "Alpha");
        TestEnv.installApp("com.example.beta", "Beta");
        TestEnv.installApp("com.example.gamma", "Gamma");
        // setFeatures also reruns FeatureOption.initFeatures, so code that reads the feature after
        // this call sees it as supported.
        TestEnv.setFeatures("oplus.software.aon_distance_detection_enable");
    }

    /** The system settings entry: the proxy hands on to the setup screen, which is started. */
    static ChildrenSettingsActivity startFromSettingsEntry() {
        Robolectric.buildActivity(RalraRenProxy.class,
                new Intent("oplus.intent.action.CHILDREN_MODE_SETTINGS")).setup();
        // Robolectric only records the proxy's start. The next started intent is checked to name
        // the setup screen and is then built into a real activity.
        Intent settings = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(ChildrenSettingsActivity.class.getName(), settings.getComponent().getClassName());
        ChildrenSettingsActivity activity = Robolectric.buildActivity(ChildrenSettingsActivity.class, settings)
                .setup().get();
        // enterSpace ignores taps within 500 ms of the boot clock's start.
        TestEnv.idle(1);
        return activity;
    }

    /** Taps "Agree and use" on the statement. */
    static void agreeToStatement() {
        Dialog statement = null;
        // The last WelcomePanelDialog among all dialogs shown in this run is kept. If none was
        // shown, the assertion below fails rather than a null click.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            statement = shown instanceof WelcomePanelDialog ? shown : statement;
        }
        assertNotNull(statement);
        statement.findViewById(com.support.appcompat.R.id.welcome_agree).performClick();
        TestEnv.idle();
    }

    /** Waits until the screen's app list holds {@code count} rows, and returns them laid out. */
    static List<View> appRows(Activity activity, int count) {
        // The list loads away from the main thread, so its row count is polled rather than read
        // once. waitUntil idles the looper and sleeps between checks, and gives up after about 10
        // seconds.
        assertTrue(TestEnv.waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        }));
        return TestEnv.rows(activity.findViewById(R.id.recyclerView));
    }

    /** Taps the step's "next" button. */
    static void next(Activity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        TestEnv.idle();
    }

    /** Taps the toolbar's search icon and returns the search field, which shows only while search is open. */
    static View openSearch(Activity activity, int toolbarId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        View field = toolbar.getMenu().findItem(R.id.searchView_single_icon).getActionView();
        assertFalse(field.isShown());
        toolbar.findViewById(R.id.searchView_single_icon).performClick();
        // The mask fades in; a tap before its end is ignored.
        TestEnv.idle(1);
        assertTrue(field.isShown());
        return field;
    }

    /** The setup step shown under this tag. */
    static PreferenceFragmentCompat step(FragmentActivity activity, String tag) {
        // Gives null when no fragment carries this tag, and the cast throws when the tagged
        // fragment is not a preference screen.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
