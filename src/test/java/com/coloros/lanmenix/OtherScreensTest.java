/*
 * Covers the remaining screens one at a time, without the mode device. The time choice list stores
 * a limit and closes. The empty screen shows a tip for what is missing and closes along with it.
 * The old entry screen asks for the statement before it opens the app list for a first selection.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.coloros.childrenspace.view.ChildEmptyActivity;
import com.coloros.childrenspace.view.ChildrenSettings;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildrenAppListActivity;
import com.coloros.lanmenix.view.ChildrenTimeChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The other screens of the tree. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Test
    public void timeChoiceStoresThePickedEntryAsTheLimitAndCloses() {
        Activity activity = Robolectric.buildActivity(ChildrenTimeChoiceActivity.class).setup().get();
        assertEquals(activity.getString(R.string.children_every_limit_times),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ListView list = activity.findViewById(R.id.list);
        // Entry 1 starts checked; picking entry 4 stores position 4 and a limit of 90, and the
        // screen finishes.
        assertEquals(1, list.getCheckedItemPosition());
        // performItemClick goes through the list's click listener, as a tap would.
        shadowOf(list).performItemClick(4);
        assertEquals(4, RalraRenManager.getInstance().getTimeListPosition(activity));
        assertEquals(90, RalraRenUtils.getLanmeNixLimitTime(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyScreenTellsWhatIsMissingAndClosesWithTheTip() {
        // No secure lock screen, so the tip asks to set a password.
        TestEnv.setDeviceSecure(false);
        Activity activity = Robolectric.buildActivity(ChildEmptyActivity.class).setup().get();
        TestEnv.idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.common_set_password),
                ((TextView) tip.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Dismissing the tip is what finishes the screen.
        tip.dismiss();
        TestEnv.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldEntryScreenAsksForTheStatementThenOpensTheFirstAppList() {
        TestEnv.setDeviceSecure(true);
        Activity activity = Robolectric.buildActivity(ChildrenSettings.class).setup().get();
        // The statement dialog is the latest dialog once the screen is set up.
        Dialog statement = ShadowDialog.getLatestDialog();
        // Confirming stores is_statement_agree and closes the dialog.
        statement.findViewById(com.support.appcompat.R.id.btn_confirm).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_statement_agree", false));
        assertFalse(statement.isShowing());

        // A tap in the first half second after boot is taken as a repeat.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tap starts the app list for a result, with request code 1000 and
        // key_first_select_start true, the flag that ModeRun.device() sets false in prefs.
        activity.findViewById(R.id.bottom_menu_button).performClick();
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChildrenAppListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1000, list.requestCode);
        assertTrue(list.intent.getBooleanExtra("key_first_select_start", false));
    }
}
