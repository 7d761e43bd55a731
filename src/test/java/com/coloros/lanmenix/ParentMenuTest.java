/*
 * Enters the mode on the ModeRun device, taps "parent manage" on the kids home and confirms the
 * credential. It then checks that the manager opens with its preference fragment while the mode
 * stays on.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.coloros.lanmenix.view.ChildParentManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home menu's "parent manage". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ModeRun.OneHolderRoleManager.class, ModeRun.HomeOfRolePackageManager.class, ModeRun.OneWlan.class,
        ModeRun.OneAlarmService.class})
public class ParentMenuTest {
    @Test
    public void parentManageOpensTheManagerBehindTheCredential() {
        ModeRun.device();
        RalraRenProxy proxy = ModeRun.menu(ModeRun.enter(), R.id.menu_parent_manage);

        // The value credential returns for this proxy is pinned to 1033.
        assertEquals(1033, TestEnv.credential(proxy, true));

        ChildParentManagerActivity manager = Robolectric.buildActivity(ChildParentManagerActivity.class,
                TestEnv.started(ChildParentManagerActivity.class)).setup().get();
        assertNotNull(TestEnv.fragmentOf(manager));
        // Opening the manager does not end the mode.
        assertTrue(TestEnv.isModeOn());
    }
}
