/*
 * Tests backup and restore through BackupApp, and the time-limit conversions between minutes and
 * list positions that restore relies on. The round-trip test sets up allowed apps and settings and
 * backs them up under the cache directory. It then wipes them with clearAppState, sets a different
 * limit so that a skipped restore would show, and restores. The other two tests call
 * VersionUpgradeUtils directly with list versions and positions. The numbers they check are what
 * tell the old lists from the current one.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import app.lanmenix.ChildrenPrefs;

import com.coloros.lanmenix.backup.ChildrenBackupInfo;
import com.coloros.lanmenix.backup.ChildrenBackupUtils;
import com.coloros.lanmenix.utils.PackageUtils;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.VersionUpgradeUtils;
import com.coloros.lanmenix.utils.VersionUpgradeUtils.TimeLimitInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backup.BackupApp;

/** Backup and restore through the plugin service, and the time-limit conversions restore rests on. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /** What clearing the app's data leaves: no preferences and no allowed apps. */
    private static void clearAppState(Context context) {
        // Clearing both the allowed packages and their records leaves no allowed apps behind.
        PackageUtils.getInstance().clearAllowedPackages(context);
        PackageUtils.getInstance().clearAllowedRecords(context);
        // Initialising first matters, because the array below reads the static
        // ChildrenPrefs.ralraRenPrefs.
        ChildrenPrefs.INSTANCE.initChildrenPrefs(context);
        for (SharedPreferences prefs : new SharedPreferences[] {PreferenceManager.getDefaultSharedPreferences(context),
                context.getSharedPreferences("children_mode", 0), ChildrenPrefs.getDefaultPrefs(context),
                ChildrenPrefs.ralraRenPrefs}) {
            // commit() rather than apply(), so the clear is written before the method returns and
            // the next step reads empty prefs.
            prefs.edit().clear().commit();
        }
    }

    @Test
    public void backupWithLimitAndAppsRestoresOnClearedState() throws Exception {
        Context context = TestEnv.app();
        TestEnv.registerProviders();
        TestEnv.installApp("com.example.paint", "Paint");
        TestEnv.installApp("com.example.abc", "ABC");
        // Cleared after installing, so the two apps exist on the device but start with no settings
        // from the app.
        clearAppState(context);
        RalraRenManager manager = RalraRenManager.getInstance();
        manager.setNotificationForbidden(context, "com.example.paint", true);
        manager.setNotificationForbidden(context, "com.example.abc", true);
        RalraRenUtils.Companion.setLanmeNixLimitTime(context, 30);
        manager.setTimeLimited(context, true);
        RalraRenUtils.Companion.setProtectEyeOn(context, false);
        ChildrenPrefs.putBoolean(context, "key_first_select_start", false);

        // The backup root under the cache directory; the child-info XML the plugin writes is
        // checked to be non-empty.
        String root = new File(context.getCacheDir(), "backup").getPath();
        Bundle backedUp = BackupApp.backup(context, root);
        assertEquals(1, backedUp.getInt("br_result"));
        assertEquals(2, backedUp.getInt("max_count"));
        assertTrue(new File(root, "Setting/ChildrenInfo/childrenInfo.xml").length() > 0);

        clearAppState(context);
        // 60 is set after clearing, so the test fails if restore skips the limit, which would
        // leave 60 instead of the backed-up 30.
        RalraRenUtils.Companion.setLanmeNixLimitTime(context, 60);
        BackupApp.restore(context, root);

        // The restored list keeps the order the apps were set up in, paint before abc.
        assertEquals(Arrays.asList("com.example.paint", "com.example.abc"),
                PackageUtils.getInstance().getAllowedChildrenAppsExceptHided(context));
        assertEquals(30, RalraRenUtils.Companion.getLanmeNixLimitTime(context));
        assertTrue(manager.isTimeLimited(context));
        assertFalse(RalraRenUtils.Companion.isProtectEyeOn(context));
        assertFalse(ChildrenPrefs.getBoolean(context, "key_first_select_start", true));
    }

    @Test
    public void timeLimitConvertsBetweenMinutesAndListPositions() {
        // At version 26, 100 minutes becomes position 4 of the version-24 list; reading position 4
        // back gives 90. A value not on the list therefore does not survive the round trip.
        TimeLimitInfo toPosition = VersionUpgradeUtils.convertTimeLimit(new TimeLimitInfo(26, 100, false), 24);
        assertEquals(4, toPosition.getTimeLimit());
        TimeLimitInfo toMinutes = VersionUpgradeUtils.convertTimeLimit(toPosition, 26);
        assertEquals(90, toMinutes.getTimeLimit());
        assertFalse(toMinutes.isUnlimitedTime());
        // The legacy list's last position is "no limit".
        TimeLimitInfo legacy = VersionUpgradeUtils.convertTimeLimit(new TimeLimitInfo(23, 5, false), 26);
        assertEquals(30, legacy.getTimeLimit());
        assertTrue(legacy.isUnlimitedTime());
        assertEquals(5, VersionUpgradeUtils.convertTimeLimit(legacy, 23).getTimeLimit());
    }

    @Test
    public void restoreTakesOnlyPositionsOfTheMinutesList() {
        Context context = TestEnv.app();
        // Negative positions are rejected; 0 is the first valid one.
        assertFalse(ChildrenBackupUtils.isPositionValid(-1));
        assertTrue(ChildrenBackupUtils.isPositionValid(0));
        ChildrenBackupInfo info = new ChildrenBackupInfo();
        info.setMTimeLimt(true);
        info.setMTimePosition(5);
        // Position 5 of the version-24 list stores a 120-minute limit.
        VersionUpgradeUtils.setLimitTimeValueOnRestore(context, info, 24);
        assertEquals(120, RalraRenUtils.Companion.getLanmeNixLimitTime(context));

        // Position 6 changes nothing: the limit stays at the 120 stored just before.
        info.setMTimePosition(6);
        VersionUpgradeUtils.setLimitTimeValueOnRestore(context, info, 24);
        assertEquals(120, RalraRenUtils.Companion.getLanmeNixLimitTime(context));
    }
}
