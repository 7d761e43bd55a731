/*
 * Holds the device state a run needs and the steps every test class repeats. The setup helpers
 * fake other apps' providers, installed launcher apps, the lock screen, system features and
 * internet. freshProcess resets the process-wide singletons so a test in a shared JVM starts as a
 * new process would. The looper helpers run posted work on Robolectric's main looper, while
 * waitFor and waitUntil alternate idling with real sleeps for work on background threads. The view
 * and data helpers then read what the app shows, starts or stores.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmenix.BackgroundExecutor;
import app.lanmenix.ChildrenPrefs;
import app.lanmenix.FeatureOption;
import app.launcher.AppViewModel;
import app.quatafen.AppIconCache;
import app.quatafen.AppLimitManager;
import app.ralraren.ProviderUris;

import com.coloros.lanmenix.utils.PackageUtils;
import com.coloros.lanmenix.utils.RalraRenManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import standin.provider.BadgeProvider;
import standin.provider.DataExpositorProvider;
import standin.provider.RomUpdateProvider;
import standin.provider.SafeProvider;

/** What the device around the app holds in a run (other apps, their providers, the lock screen), and the steps all jobs take. */
public final class TestEnv {
    private TestEnv() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers the stand-ins of the other apps' providers that the app reads. */
    public static void registerProviders() {
        // Each provider is created under the authority the app queries. SafeProvider is registered
        // twice, once per authority, so a query under either authority reaches an instance.
        Robolectric.buildContentProvider(BadgeProvider.class).create("com.android.badge");
        Robolectric.buildContentProvider(SafeProvider.class).create("com.oplus.provider.SafeProvider");
        Robolectric.buildContentProvider(SafeProvider.class).create("com.color.provider.SafeProvider");
        Robolectric.buildContentProvider(RomUpdateProvider.class).create("com.oplus.romupdate.provider.db");
        Robolectric.buildContentProvider(DataExpositorProvider.class).create("intelligent_data_expositor");
    }

    /** Installs an app with a launcher activity {@code pkg.MainActivity} labelled {@code label}. */
    public static ComponentName installApp(String pkg, String label) {
        // The launcher activity is named after the package; for example, com.example.alpha gives
        // com.example.alpha.MainActivity.
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.name = label;
        // The label is set as nonLocalizedLabel on both the application and the activity, so
        // loading either label gives the plain string without a resource lookup.
        appInfo.nonLocalizedLabel = label;
        appInfo.enabled = true;
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = appInfo;
        packageInfo.versionCode = 1;
        packageInfo.versionName = "1.0";
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        // addActivityIfNotPresent returns the registered info when the component already exists.
        // The activity is then exported and given a MAIN/LAUNCHER filter, so launcher queries list
        // it.
        ActivityInfo activity = shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        activity.applicationInfo = appInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Installs the app and the parent allows it, as the app list's switch does. */
    public static void allowApp(String pkg, String label) {
        installApp(pkg, label);
        PackageUtils.getInstance().setChildAppState(app(), pkg, true);
    }

    public static void setDeviceSecure(boolean secure) {
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        // Both flags are set together, so code asking either isDeviceSecure or isKeyguardSecure
        // gets the same answer.
        shadowOf(keyguard).setIsDeviceSecure(secure);
        shadowOf(keyguard).setIsKeyguardSecure(secure);
    }

    /** The device has these system features, read again as the app's start reads them. */
    public static void setFeatures(String... features) {
        for (String feature : features) {
            shadowOf(app().getPackageManager()).setSystemFeature(feature, true);
        }
        // initFeatures runs once, after all the given features are set, so it reads the whole set
        // in one pass.
        FeatureOption.initFeatures(app());
    }

    /** The active network reaches the internet. */
    public static void setInternet() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to whatever network is active now, so code that checks the
        // active network for internet finds the capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** The global flag that every part reads as "kids mode is on". */
    public static boolean isModeOn() {
        // A missing setting counts as 0, so a fresh device reads as off; only the value 1 counts
        // as on.
        return Settings.Global.getInt(app().getContentResolver(), "children_mode_on", 0) == 1;
    }

    /**
     * Delivers what the test left posted (live data values), then leaves this run's eye-protection
     * engine idle, as leaving the mode does: its check cycle runs on real-time delays and would go
     * on into the class's next test.
     */
    public static void idleEyeProtector() {
        idle();
        ((ChildrenApplication) app()).eyeProtector.addListener(mode.ChildrenModeState.exitRalraRenKey());
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper for that many seconds of its clock. */
    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Waits until the app's background executor has run what was handed to it so far. */
    public static void drainBackground() throws Exception {
        // The empty task's completion is awaited for at most 5 seconds; after that a
        // TimeoutException fails the caller.
        BackgroundExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /**
     * Each test class runs in its own JVM, but its tests share one: this starts the process-wide
     * singletons and caches again (preferences, package and mode managers, the home grid and its
     * icons), as in a new process.
     */
    public static void freshProcess() {
        // The three preference holders are cleared and the two managers are renewed in place, so
        // getInstance keeps returning the same object. The other singletons and caches are set to
        // null, so their next use builds new ones.
        ChildrenPrefs.defaultPrefs = null;
        ChildrenPrefs.ralraRenPrefs = null;
        ChildrenPrefs.versionPrefs = null;
        renew(RalraRenManager.getInstance());
        // renew skips static fields, so these static flags are reset to false separately.
        ReflectionHelpers.setStaticField(RalraRenManager.class, "exitFromLanmeNix", false);
        ReflectionHelpers.setStaticField(RalraRenManager.class, "observerRegistered", false);
        renew(PackageUtils.getInstance());
        PackageUtils.getInstance().clearCaches();
        ReflectionHelpers.setStaticField(AppLimitManager.class, "INSTANCE", null);
        AppViewModel.setInstance(null);
        AppIconCache.instance = null;
    }

    /** Gives a singleton the fields of a new instance, keeping its own inner objects. */
    private static void renew(Object singleton) {
        // A second instance is built through the no-argument constructor, private or not, only so
        // its field values can be copied.
        Object fresh = ReflectionHelpers.callConstructor(singleton.getClass());
        for (Field field : singleton.getClass().getDeclaredFields()) {
            Object value = ReflectionHelpers.getField(fresh, field.getName());
            // Static fields are skipped. Also kept is any field whose fresh value is an instance
            // of a class nested in the singleton's class, because such objects are tied to the
            // fresh instance, so the old inner objects stay. A null fresh value is always copied.
            if (!Modifier.isStatic(field.getModifiers())
                    && (value == null || value.getClass().getEnclosingClass() != singleton.getClass())) {
                ReflectionHelpers.setField(singleton, field.getName(), value);
            }
        }
    }

    /**
     * Runs the main looper while background work goes on, until {@code result} gives a value
     * (10 s at most); returns it, or null when none came.
     */
    public static <T> T waitFor(Supplier<T> result) {
        // At most 201 checks with 50 ms sleeps between them, about 10 seconds in all. The looper
        // is idled before each check, so results already posted are delivered first.
        for (int i = 0; ; i++) {
            idle();
            T value = result.get();
            if (value != null || i == 200) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The condition is mapped to TRUE or null so that waitFor's loop, where null means not
        // yet, serves it. A condition still false after the time limit gives false.
        return waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    /** Starts the proxy as the system would for this intent, and runs what it posts. */
    public static RalraRenProxy proxy(Intent intent) {
        RalraRenProxy proxy = Robolectric.buildActivity(RalraRenProxy.class, intent).setup().get();
        // Two seconds of looper clock run what the proxy posted during its start, including
        // delayed posts within that span.
        idle(2);
        return proxy;
    }

    /** The system's credential screen answers the activity's request: given, or refused. Returns the request code. */
    public static int credential(Activity asker, boolean given) {
        ShadowActivity.IntentForResult request = shadowOf(asker).getNextStartedActivityForResult();
        // Fails unless the next activity started for a result is the device credential
        // confirmation. The answer is fed back with that same intent, as OK or CANCELED, with no
        // data.
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", request.intent.getAction());
        shadowOf(asker).receiveResult(request.intent, given ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle(2);
        return request.requestCode;
    }

    /** The next activity started by the app for {@code cls}; the ones started before it are passed. */
    public static Intent started(Class<?> cls) {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName()));
        return intent;
    }

    /** The preference screen the activity shows in its fragment container. */
    public static PreferenceFragmentCompat fragmentOf(FragmentActivity activity) {
        idle();
        // Idling first commits any fragment transaction still pending, so the lookup finds the
        // fragment just added.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lays the list out on a tall screen and returns its rows. */
    public static List<View> rows(RecyclerView list) {
        // Measured exactly at 1080 by 4000 pixels, the list lays out only as many rows as fit in
        // that height, so a longer list returns just those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the visible, non-empty text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the view's own visibility is checked, so text inside a hidden parent is still
        // listed. Children are visited depth-first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The first text view under the view that shows exactly {@code text}, or null. */
    public static TextView find(View view, String text) {
        // contentEquals compares characters, so styled text matches its plain string. The search
        // is depth-first and ignores visibility.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The packages of the app's allowed-app table (the provider behind the kids home grid). */
    public static List<String> allowedInProvider() {
        List<String> packages = new ArrayList<>();
        // Reads every row of the table, and try-with-resources closes the cursor. A null cursor
        // makes moveToNext throw NullPointerException.
        try (Cursor cursor = app().getContentResolver().query(ProviderUris.ralraRenUri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(cursor.getColumnIndexOrThrow("pkg_name")));
            }
        }
        return packages;
    }

    /** The allow list the app last handed to the OS store (the children repository). */
    public static Set<String> allowedInStore() {
        // Reads the app's own children_repository preferences, and gives an empty set when the key
        // was never written.
        return app().getSharedPreferences("children_repository", Context.MODE_PRIVATE)
                .getStringSet("allowed_packages", Set.of());
    }
}
