/*
 * Builds one Robolectric device for the mode tests and walks a user's steps on it. device()
 * prepares a secure device where a launcher holds the home role, userSettings() sets what the mode
 * should give back, enter() switches the mode on and opens its home, and menu() taps an item on
 * that home. The nested shadows, listed in a test's @Config, make roles, WLAN, alarms and home
 * lookup act as one device across contexts. Call device() first, then enter() before menu().
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ApplicationPackageManager;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.PictorialUtils;

import com.coloros.lanmenix.home.KidHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowWifiManager;

/** A device ready for kids mode, and the steps a user takes on it (mode tests). */
final class ModeRun {
    /**
     * The action enter() sends to the proxy; the package names below are the apps device()
     * installs.
     */
    static final String SWITCH = "oplus.intent.action.SWITCH_CHILDREN_MODE";
    static final String LAUNCHER = "com.example.launcher";
    static final String PAINT = "com.example.paint";
    static final String READ = "com.example.read";
    static final String CHAT = "com.example.chat";

    private ModeRun() {
    }

    /**
     * Secure lock screen, setup done, a launcher as the home, three apps of which the parent
     * allowed two, exact alarms granted.
     */
    static ChildrenApplication device() {
        // Runs before the application is read or anything is installed, so every later step acts
        // on the process it leaves.
        TestEnv.freshProcess();
        ChildrenApplication app = (ChildrenApplication) TestEnv.app();
        TestEnv.registerProviders();
        TestEnv.setDeviceSecure(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Static, so a value left by an earlier test would carry over; WLAN starts on here and
        // userSettings() turns it off.
        OneWlan.enabled = true;
        ComponentName launcher = TestEnv.installApp(LAUNCHER, "Launcher");
        // MAIN with HOME and DEFAULT is the filter a home app declares; without it the HOME query
        // in HomeOfRolePackageManager finds no launcher activity.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        // The home role is made available before it gets a holder, so home() reports LAUNCHER
        // until the mode takes the role.
        RoleManager roles = app.getSystemService(RoleManager.class);
        ((ShadowRoleManager) Shadow.extract(roles)).addAvailableRole(RoleManager.ROLE_HOME);
        ShadowRoleManager.addRoleHolder(RoleManager.ROLE_HOME, LAUNCHER, Process.myUserHandle());
        // Paint and Read go through allowApp and Chat only through installApp: three installed,
        // two allowed.
        TestEnv.allowApp(PAINT, "Paint");
        TestEnv.allowApp(READ, "Read");
        TestEnv.installApp(CHAT, "Chat");
        // commit() rather than apply() writes the flag before device() returns; OtherScreensTest
        // shows the statement dialog sets this same key when confirmed.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_statement_agree", true).commit();
        ChildrenPrefs.putBoolean(app, "key_first_select_start", false);
        return app;
    }

    /** The user's own settings that the mode changes and its exit gives back: WLAN off, data, gestures and pictorial on. */
    static void userSettings(ChildrenApplication app) {
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        app.getSystemService(TelephonyManager.class).setDataEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), "gesture_mode", 1);
        Settings.Secure.putInt(app.getContentResolver(), "oplus_customize_gesture_open_type", 1);
        Settings.System.putInt(app.getContentResolver(), PictorialUtils.PICTORIAL_KEY, 1);
    }

    /** The package holding the home role. */
    static String home() {
        return TestEnv.app().getSystemService(RoleManager.class).getDefaultApplication(RoleManager.ROLE_HOME);
    }

    /** Enters the mode by the system switch and opens the home it starts. */
    static KidHomeActivity enter() {
        TestEnv.proxy(new Intent(SWITCH));
        // getNextStartedActivity takes the intent off the queue, so a later call sees only starts
        // after this one; the assertion checks that the switch led to the kids home.
        Intent home = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(KidHomeActivity.class.getName(),
                TestEnv.app().getPackageManager().resolveActivity(home, 0).activityInfo.name);
        // The activity is built from that same intent, so it sees whatever extras the proxy put on
        // it.
        KidHomeActivity activity = Robolectric.buildActivity(KidHomeActivity.class, home).setup().get();
        TestEnv.idle(2);
        return activity;
    }

    /** Taps a home menu item and starts the proxy with the intent the home sends. */
    static RalraRenProxy menu(KidHomeActivity home, int item) {
        shadowOf(home).clickMenuItem(item);
        // The returned proxy is what tests hand to TestEnv.credential to answer the credential
        // prompt.
        return TestEnv.proxy(shadowOf(TestEnv.app()).getNextStartedActivity());
    }

    /** A default-app role has one holder: giving it to a package takes it from the last one. */
    @Implements(RoleManager.class)
    public static class OneHolderRoleManager extends ShadowRoleManager {
        @Implementation
        @Override
        protected void setDefaultApplication(String role, String pkg, int flags, Executor executor,
                Consumer<Boolean> callback) {
            // The parent records the new holder first; the list is then copied so removing holders
            // does not change the list being walked.
            super.setDefaultApplication(role, pkg, flags, executor, callback);
            List<String> holders = new ArrayList<>(getRoleHolders(role));
            // Others are dropped only when pkg is now a holder: with holders [LAUNCHER, the app]
            // after giving the role to the app, LAUNCHER is removed; if pkg is absent the loop
            // walks an empty list.
            for (String holder : holders.contains(pkg) ? holders : List.<String>of()) {
                if (!holder.equals(pkg)) {
                    ShadowRoleManager.removeRoleHolder(role, holder, Process.myUserHandle());
                }
            }
        }
    }

    /** One WLAN radio: every context's WifiManager reports and switches the same state. */
    @Implements(WifiManager.class)
    public static class OneWlan extends ShadowWifiManager {
        /**
         * Shared by every WifiManager shadow, whatever context it came from.
         */
        static boolean enabled = true;

        @Implementation
        @Override
        protected boolean setWifiEnabled(boolean on) {
            enabled = on;
            // Always reports success, so callers never see a refused switch.
            return true;
        }

        @Implementation
        @Override
        protected boolean isWifiEnabled() {
            return enabled;
        }
    }

    /** One alarm service: every context's AlarmManager sets and cancels the application's alarms. */
    @Implements(AlarmManager.class)
    public static class OneAlarmService extends ShadowAlarmManager {
        /**
         * The application context's AlarmManager shadow holds the one alarm list; every other
         * shadow forwards to it.
         */
        private static OneAlarmService device() {
            return Shadow.extract(TestEnv.app().getSystemService(AlarmManager.class));
        }

        @Implementation
        @Override
        protected void setWindow(int type, long start, long length, PendingIntent operation) {
            // Identity check: the application's own shadow stores the alarm and others delegate,
            // so an alarm set from an activity can be cancelled from a service, and the call never
            // loops.
            if (device() == this) {
                super.setWindow(type, start, length, operation);
            } else {
                device().setWindow(type, start, length, operation);
            }
        }

        @Implementation
        @Override
        protected void cancel(PendingIntent operation) {
            if (device() == this) {
                super.cancel(operation);
            } else {
                device().cancel(operation);
            }
        }
    }

    /** getHomeActivities reports the home role holder's home activity, as the platform does. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class HomeOfRolePackageManager extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
            // The query has no DEFAULT category, so every HOME activity is listed; all of them are
            // appended to the caller's list, not just the one returned.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            outActivities.addAll(queryIntentActivities(intent, 0));
            for (ResolveInfo info : outActivities) {
                // home() is read on each call, so once the mode takes the role its home is
                // returned; null when the holder has no HOME activity.
                if (info.activityInfo.packageName.equals(home())) {
                    return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            return null;
        }
    }
}
