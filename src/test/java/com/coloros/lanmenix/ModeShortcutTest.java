/*
 * Checks the desktop shortcut: enter the mode, exit with the credential confirmed, accept the
 * offer in the translucent screen's dialog, then open the app's launcher icon and expect the mode
 * back on with the app as home.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.coloros.lanmenix.view.ChildrenShortCutActivity;
import com.coloros.lanmenix.view.ChildrenTranslucentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The desktop shortcut offered after the first exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ModeRun.OneHolderRoleManager.class, ModeRun.HomeOfRolePackageManager.class, ModeRun.OneWlan.class,
        ModeRun.OneAlarmService.class})
public class ModeShortcutTest {
    @Test
    public void theIconOfferedAfterTheFirstExitEntersTheMode() {
        ChildrenApplication app = ModeRun.device();
        // The chain runs enter, the exit menu item, then a confirmed credential on the proxy that
        // item started.
        TestEnv.credential(ModeRun.menu(ModeRun.enter(), R.id.menu_exit), true);

        Robolectric.buildActivity(ChildrenTranslucentActivity.class,
                TestEnv.started(ChildrenTranslucentActivity.class)).setup();
        TestEnv.idle(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        TestEnv.idle(2);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> icons = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The first launcher activity of the package must be the shortcut; an empty result would
        // throw here.
        assertEquals(ChildrenShortCutActivity.class.getName(), icons.get(0).activityInfo.name);
        Robolectric.buildActivity(ChildrenShortCutActivity.class, launcher).setup();
        // The shortcut only starts the proxy, which is driven by hand to finish the entry.
        TestEnv.proxy(TestEnv.started(RalraRenProxy.class));

        assertTrue(TestEnv.isModeOn());
        assertEquals(app.getPackageName(), ModeRun.home());
    }
}
