/*
 * Tests the path from a package broadcast to an allowed app, against a local MockWebServer
 * standing in for the recommend server. Each install sends a signed JSON request naming the
 * package. An answer of code 0 that lists the package allows the app, puts it on the kid home and
 * announces it through a local broadcast. Packages already on the local list, and updates, skip
 * the server. Nothing is sent before the statement is agreed or when no market app is installed.
 * Each packageEvent waits for OkHttp to finish, so counts and state can be checked right after.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.api.ApiClient;
import app.lanmenix.FeatureOption;

import com.coloros.lanmenix.utils.AppListUtil;
import com.coloros.lanmenix.utils.PackageUtils;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The package receiver, the recommend server (a local one here) and the kids home. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallTest {
    /**
     * Both constants are used as the added package in the install tests; only KIDS_APP is on the
     * server's list.
     */
    private static final String KIDS_APP = "com.example.kids.paint";
    private static final String OTHER_APP = "com.example.other.game";
    /** Other kids apps on the server's list. */
    private static final String DRAW_APP = "com.example.kids.draw";
    private static final String SONGS_APP = "com.example.kids.songs";

    private Application app;
    private MockWebServer server;
    /**
     * Packages announced by the "add_recommend_app" local broadcast, in arrival order; an empty
     * list means no announcement.
     */
    private final List<String> announced = new ArrayList<>();

    /**
     * The recommend server: it checks the request's sign and answers code 0 with the first sent
     * package when that package is one of its kids apps, code 1 otherwise.
     */
    private static final class RecommendServer extends Dispatcher {
        /**
         * The packages that get code 0; any other first package gets code 1.
         */
        private final Set<String> kidsApps;
        /**
         * When set, every request with a valid sign gets this exact text, which lets a test feed
         * refusals or bad JSON.
         */
        private String answer;

        RecommendServer(String... kidsApps) {
            this.kidsApps = new TreeSet<>(Arrays.asList(kidsApps));
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Reads a clone of the body, so the recorded body is still whole when a test reads it
            // after takeRequest.
            String body = request.getBody().clone().readUtf8();
            // A wrong or missing sign gets 401, so a request signed wrongly can never be allowed.
            if (!expectedSign(request, body).equals(request.getHeader("sign"))) {
                return new MockResponse().setResponseCode(401);
            }
            if (answer != null) {
                return new MockResponse().setBody(answer);
            }
            // Only the first package of pkgList is checked: an empty list would throw here, before
            // any answer is built.
            String pkg = new Gson().fromJson(body, JsonObject.class).getAsJsonArray("pkgList").get(0).getAsString();
            return new MockResponse().setBody(kidsApps.contains(pkg)
                    ? "{\"code\":0,\"message\":\"ok\",\"data\":[\"" + pkg + "\"]}"
                    : "{\"code\":1,\"message\":\"not for kids\",\"data\":[]}");
        }
    }

    /** body&params&method&path&timestamp&package, params sorted by name, SHA-256 in hex. */
    private static String expectedSign(RecordedRequest request, String body) {
        // Builds the expected sign. For "/App/Check?v=2&region=cn&v=3" the sorted parameters give
        // "region=cn&v=2", because queryParameter returns the first v. The method becomes "post"
        // and the path "/app/check".
        HttpUrl url = request.getRequestUrl();
        StringBuilder params = new StringBuilder();
        for (String name : new TreeSet<>(url.queryParameterNames())) {
            params.append(params.length() > 0 ? "&" : "").append(name).append('=').append(url.queryParameter(name));
        }
        String raw = body + '&' + params + '&' + request.getMethod().toLowerCase() + '&'
                + url.encodedPath().toLowerCase() + '&' + request.getHeader("timestamp") + '&'
                + request.getHeader("packageName");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(raw.getBytes(StandardCharsets.UTF_8));
            // %064x pads to 64 hex digits, so a hash starting with zero bytes keeps its full
            // width.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            // SHA-256 and UTF-8 are always available on the JVM, so a failure here fails the test
            // outright.
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh process state, so earlier tests leave no allowed apps or
        // caches behind.
        TestEnv.freshProcess();
        app = TestEnv.app();
        server = new MockWebServer();
        server.setDispatcher(new RecommendServer(KIDS_APP, DRAW_APP, SONGS_APP));
        server.start();
        pointBaseUrlAt(server.url("/app/check").toString());
        // commit writes at once, so the receiver already sees the statement as agreed on the first
        // broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_statement_agree", true).commit();
        Settings.Global.putInt(app.getContentResolver(), "children_mode_on", 1);
        TestEnv.installApp("com.heytap.market", "Market");
        // The launcher apps as the app's start reads them, here with the market on the device.
        PackageUtils.getInstance().initHasLauncherCache(app);
        TestEnv.setInternet();
        // Records every announcement; tests compare it with the packages they expect, in order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getStringExtra("key_add_recommend_app"));
            }
        }, new IntentFilter("add_recommend_app"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The setting the app reads at start, read again as a start would. */
    private void pointBaseUrlAt(String url) {
        // The base URL is read only at start, so initFeatures runs again for the new URL to take
        // effect.
        Settings.Global.putString(app.getContentResolver(), "com.oplus.lanmenix.check_app_base_url", url);
        FeatureOption.initFeatures(app);
    }

    /** Sends a package broadcast as the system does, then waits until its request is answered. */
    private void packageEvent(String action, String pkg, boolean replacing) throws Exception {
        // The data URI has the form "package:<pkg>", which is how the system's package broadcasts
        // name the app.
        Intent intent = new Intent(action, Uri.fromParts("package", pkg, null));
        if (replacing) {
            // The replacing flag marks the removed/added/replaced broadcasts of an update.
            intent.putExtra(Intent.EXTRA_REPLACING, true);
        }
        app.sendBroadcast(intent);
        // Runs the receiver on the main looper, then the background work it queued, and finally
        // waits for OkHttp to have no running calls. Only then are the server's count and the app
        // state final.
        TestEnv.idle();
        TestEnv.drainBackground();
        okhttp3.Dispatcher calls = ApiClient.Companion.getInstance().httpClient.dispatcher();
        assertTrue(TestEnv.waitUntil(() -> calls.runningCallsCount() == 0));
    }

    private static boolean allowed(Context context, String pkg) {
        return PackageUtils.getInstance().isAllowedPackage(context, pkg);
    }

    private boolean onKidsHome(String pkg) {
        return RalraRenManager.getInstance().getAllowedPackages(app).contains(pkg);
    }

    @Test
    public void installedAppsAreAllowedByTheLocalListOrTheServerAndRemovalDropsThem() throws Exception {
        TestEnv.installApp(OTHER_APP, "Game");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, OTHER_APP, false);
        // code 1 for a package not on the server's list leaves it not allowed.
        assertEquals("{\"pkgList\":[\"" + OTHER_APP + "\"]}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertFalse(allowed(app, OTHER_APP));

        TestEnv.installApp(KIDS_APP, "Paint");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, KIDS_APP, false);
        assertEquals("{\"pkgList\":[\"" + KIDS_APP + "\"]}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertTrue(allowed(app, KIDS_APP));
        assertTrue(onKidsHome(KIDS_APP));
        // The server's code 0 allows the app, puts it on the kid home and announces it once.
        assertEquals(Arrays.asList(KIDS_APP), announced);

        // Removed from the package manager before the broadcast, as on a device, so the receiver
        // sees it gone.
        shadowOf(app.getPackageManager()).removePackage(KIDS_APP);
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, KIDS_APP, false);
        assertFalse(allowed(app, KIDS_APP));
        assertFalse(onKidsHome(KIDS_APP));

        // Installed again, it is on the local list now: allowed at once, with no request.
        TestEnv.installApp(KIDS_APP, "Paint");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, KIDS_APP, false);
        // Still two requests: the reinstall was allowed from the local list, yet it is announced
        // again.
        assertEquals(2, server.getRequestCount());
        assertTrue(allowed(app, KIDS_APP));
        assertTrue(onKidsHome(KIDS_APP));
        assertEquals(Arrays.asList(KIDS_APP, KIDS_APP), announced);
    }

    @Test
    public void requestIsTheSignedJsonOfThePackage() throws Exception {
        // A mixed-case path with a repeated v parameter exercises the sorting, first-value and
        // lowercasing rules of the sign.
        pointBaseUrlAt(server.url("/App/Check?v=2&region=cn&v=3").toString());
        TestEnv.installApp(OTHER_APP, "Game");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, OTHER_APP, false);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        assertEquals("POST", request.getMethod());
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
        assertEquals("{\"pkgList\":[\"" + OTHER_APP + "\"]}", body);
        assertEquals("com.example.familyhub", request.getHeader("packageName"));
        long timestamp = Long.parseLong(request.getHeader("timestamp"));
        // The timestamp header is in milliseconds and taken close to the request; 60 s allows for
        // a slow test machine.
        assertTrue(Math.abs(System.currentTimeMillis() - timestamp) < 60_000);
        // Parameters sorted by name, first value of each; path and method lowercased.
        String raw = body + "&region=cn&v=2&post&/app/check&" + timestamp + "&com.example.familyhub";
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(raw.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, hash)), request.getHeader("sign"));
    }

    @Test
    public void onlyCodeZeroWithAPackageAllowsItAndOnlyWhileTheModeIsOn() throws Exception {
        RecommendServer recommend = (RecommendServer) server.getDispatcher();
        // Three refusals: code 0 without the package, a nonzero code even with the package listed,
        // and a body that is not JSON.
        String[] refusals = {
            "{\"code\":0,\"message\":\"ok\",\"data\":[]}",
            "{\"code\":2,\"message\":\"busy\",\"data\":[\"" + OTHER_APP + "\"]}",
            "not json",
        };
        TestEnv.installApp(OTHER_APP, "Game");
        for (String answer : refusals) {
            recommend.answer = answer;
            packageEvent(Intent.ACTION_PACKAGE_ADDED, OTHER_APP, false);
            assertFalse(answer, allowed(app, OTHER_APP));
        }
        assertTrue(announced.isEmpty());

        // Mode off: the answer is announced and kept for later, but nothing is allowed now.
        Settings.Global.putInt(app.getContentResolver(), "children_mode_on", 0);
        recommend.answer = null;
        TestEnv.installApp(DRAW_APP, "Draw");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, DRAW_APP, false);
        assertFalse(allowed(app, DRAW_APP));
        assertEquals(Arrays.asList(DRAW_APP), announced);
        assertTrue(AppListUtil.INSTANCE.getDomesticAppList(app).contains(DRAW_APP));
        // Four requests: three refusals plus the one for DRAW_APP.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void updateKeepsTheAppAndRefreshesItsCachesWithoutAskingTheServer() throws Exception {
        String pkg = "com.example.kids.reader";
        TestEnv.installApp(pkg, "Reader");
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        // Without its launcher activity the app is flagged as a child app but does not appear on
        // the kid home.
        shadowOf(app.getPackageManager()).removeActivity(launcher);
        PackageUtils.getInstance().setChildAppState(app, pkg, true);
        assertFalse(onKidsHome(pkg));

        // The new version has a launcher activity; the system sends removed, added, replaced.
        TestEnv.installApp(pkg, "Reader");
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, pkg, true);
        packageEvent(Intent.ACTION_PACKAGE_ADDED, pkg, true);
        packageEvent(Intent.ACTION_PACKAGE_REPLACED, pkg, true);
        assertTrue(allowed(app, pkg));
        assertTrue(onKidsHome(pkg));
        // An update neither calls the server nor announces the app, yet it is allowed and on the
        // home once a launcher activity exists.
        assertEquals(0, server.getRequestCount());
        assertTrue(announced.isEmpty());
    }

    @Test
    public void nothingHappensBeforeTheStatementIsAgreedOrWithoutAMarket() throws Exception {
        // With the statement not agreed, installing SONGS_APP sends no request.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_statement_agree", false).commit();
        TestEnv.installApp(SONGS_APP, "Songs");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, SONGS_APP, false);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_statement_agree", true).commit();
        // The market app is removed and its removal broadcast sent, so the next install has no
        // market app either.
        shadowOf(app.getPackageManager()).removePackage("com.heytap.market");
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.heytap.market", false);
        packageEvent(Intent.ACTION_PACKAGE_ADDED, SONGS_APP, false);
        // Neither case reaches the server, and SONGS_APP stays not allowed and unannounced.
        assertEquals(0, server.getRequestCount());
        assertFalse(allowed(app, SONGS_APP));
        assertTrue(announced.isEmpty());
    }
}
