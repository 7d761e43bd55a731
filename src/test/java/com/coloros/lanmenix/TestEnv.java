package com.coloros.lanmenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.provider.BadgeProvider;
import standin.provider.DataExpositorProvider;
import standin.provider.RomUpdateProvider;
import standin.provider.SafeProvider;

/** What the device around the app holds in a run: other apps, their providers, the lock screen. */
public final class TestEnv {
    private TestEnv() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers the stand-ins of the other apps' providers that the app reads. */
    public static void registerProviders() {
        Robolectric.buildContentProvider(BadgeProvider.class).create("com.android.badge");
        Robolectric.buildContentProvider(SafeProvider.class).create("com.oplus.provider.SafeProvider");
        Robolectric.buildContentProvider(SafeProvider.class).create("com.color.provider.SafeProvider");
        Robolectric.buildContentProvider(RomUpdateProvider.class).create("com.oplus.romupdate.provider.db");
        Robolectric.buildContentProvider(DataExpositorProvider.class).create("intelligent_data_expositor");
    }

    /** Installs an app with a launcher activity {@code pkg.MainActivity} labelled {@code label}. */
    public static ComponentName installApp(String pkg, String label) {
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.name = label;
        appInfo.nonLocalizedLabel = label;
        appInfo.enabled = true;
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = appInfo;
        packageInfo.versionCode = 1;
        packageInfo.versionName = "1.0";
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ActivityInfo activity = shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        activity.applicationInfo = appInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    public static void setDeviceSecure(boolean secure) {
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsDeviceSecure(secure);
        shadowOf(keyguard).setIsKeyguardSecure(secure);
    }

    /** The global flag that every part reads as "kids mode is on". */
    public static boolean isModeOn() {
        return Settings.Global.getInt(app().getContentResolver(), "children_mode_on", 0) == 1;
    }

    /**
     * Leaves this run's eye-protection engine idle, as leaving the mode does: its check cycle runs
     * on real-time delays and would go on into the next test.
     */
    public static void idleEyeProtector() {
        ((ChildrenApplication) app()).eyeProtector.addListener(mode.ChildrenModeState.exitRalraRenKey());
    }

    /** Runs what the main looper and the background work posted so far. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
