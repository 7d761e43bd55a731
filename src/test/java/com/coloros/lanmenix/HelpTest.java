/*
 * Builds the help activity with Robolectric, checks its two preference entries and its toolbar
 * title, then taps the toolbar's navigation button and expects the activity to finish.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.coloros.lanmenix.view.UseHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void helpPageShowsItsEntriesUnderItsTitleAndBackClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        // The toolbar and the entries belong to the activity's preference fragment, so both are
        // read through that fragment.
        PreferenceFragmentCompat fragment = TestEnv.fragmentOf(activity);
        assertEquals(2, fragment.getPreferenceScreen().getPreferenceCount());
        Toolbar toolbar = fragment.requireView().findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.child_use), toolbar.getTitle().toString());

        navigationButton(toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The navigation button has no id to look up, so the toolbar's first ImageButton child is
     * taken; if there is none, an AssertionError fails the test with a plain message.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
