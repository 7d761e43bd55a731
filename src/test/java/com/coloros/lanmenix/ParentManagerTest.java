/*
 * Opens the parent manager the way the proxy does after the credential is confirmed, and checks
 * its entries. The WLAN and mobile data switches turn both off and record it, and the other
 * entries open their screens. These tests use Robolectric's own shadows rather than ModeRun's, and
 * they don't call ModeRun.device().
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.ChildParentManagerActivity;
import com.coloros.lanmenix.view.ChildTimeSettingsActivity;
import com.coloros.lanmenix.view.ChildrenAppListActivity;
import com.coloros.lanmenix.view.EyeProtectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parent manager, opened behind the device credential. */
@RunWith(RobolectricTestRunner.class)
public class ParentManagerTest {
    /** The parent manager as the proxy opens it once the device credential is confirmed. */
    private static FragmentActivity openParentManager() {
        // The proxy is started with the manage action and the credential answered yes; the next
        // started activity must then be the manager.
        TestEnv.credential(TestEnv.proxy(new Intent("intent.action.CHILDREN_MODE_PARENT_MANAGE")), true);
        Intent manager = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(ChildParentManagerActivity.class.getName(), manager.getComponent().getClassName());
        return Robolectric.buildActivity(ChildParentManagerActivity.class, manager).setup().get();
    }

    @Test
    public void wlanAndMobileDataSwitchesTurnThemOffAndShowIt() {
        WifiManager wifi = TestEnv.app().getSystemService(WifiManager.class);
        TelephonyManager telephony = TestEnv.app().getSystemService(TelephonyManager.class);
        // Both networks start on and the forbid flag at 0, so the switches start checked and each
        // change can be seen.
        wifi.setWifiEnabled(true);
        shadowOf(telephony).setDataEnabled(true);
        RalraRenUtils.saveForbidNetworkFlag(TestEnv.app(), 0);

        PreferenceFragmentCompat fragment = TestEnv.fragmentOf(openParentManager());
        TwoStatePreference wlan = fragment.findPreference("wlan_network");
        TwoStatePreference mobile = fragment.findPreference("mobile_network");
        assertTrue(wlan.isChecked() && mobile.isChecked());
        // One click each, turning both off.
        wlan.performClick();
        mobile.performClick();

        assertFalse(wifi.isWifiEnabled());
        assertFalse(telephony.isDataEnabled());
        assertFalse(wlan.isChecked() || mobile.isChecked());
        // Besides the radio states, the WLAN change is marked as the user's and the forbid flag
        // goes from 0 to 1.
        assertTrue(RalraRenUtils.getWlanUserChanged(TestEnv.app()));
        assertEquals(1, RalraRenUtils.getForbidNetworkFlag(TestEnv.app(), 0));
    }

    @Test
    public void entriesOpenTheirScreensAndHelpStaysHiddenWhereTheRegionCheckFails() {
        FragmentActivity activity = openParentManager();
        PreferenceFragmentCompat fragment = TestEnv.fragmentOf(activity);
        // Each row pairs a preference key with the activity its click should start.
        String[][] entries = {
            {"allowed_app", ChildrenAppListActivity.class.getName()},
            {"change_limit", ChildTimeSettingsActivity.class.getName()},
            {"use_eye_protect", EyeProtectionActivity.class.getName()},
        };
        for (String[] entry : entries) {
            fragment.findPreference(entry[0]).performClick();
            // getNextStartedActivity takes each intent off the queue, so every click is matched to
            // its own start.
            assertEquals(entry[1], shadowOf(TestEnv.app()).getNextStartedActivity().getComponent().getClassName());
        }
        // In this environment the help entry stays hidden.
        assertFalse(fragment.findPreference("use_help").isVisible());
    }
}
