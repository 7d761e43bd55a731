/*
 * Drives SauManager against SauUpdateAgent, and RusManager against the update_list provider.
 * Self-update tests offer a version above the installed one, run checks through listener and
 * cancel from the dialog callback. They then read the collected results and the agent's paused
 * state. White-list tests publish an XML row and its broadcast, then read RusManager's sorted
 * list. setUp resets RusManager's static state and stored version, so each test starts as a first
 * run.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.lanmenix.ChildrenPrefs;

import com.coloros.lanmenix.utils.RusManager;
import com.coloros.lanmenix.utils.SauManager;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sau.SauUpdateAgent;

/** Self-update over the update service, and the white list from remote config. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    private static final Uri UPDATE_LIST = Uri.parse("content://com.oplus.romupdate.provider.db/update_list");
    private static final String FILTER = "apps_lanmenix_dynamic_config_list";

    private Application app;
    private String pkg;
    /**
     * Every result the listener reports, in order; tests clear it before a check they want to read
     * alone.
     */
    private final List<Integer> results = new ArrayList<>();

    /**
     * Only onUpdateResult is recorded; the install callbacks are ignored.
     */
    private final SauManager.SauCheckListener listener = new SauManager.SauCheckListener() {
        @Override
        public void onUpdateResult(int result, boolean isDownloading, boolean popResult) {
            results.add(result);
        }

        @Override
        public void onInstallPositive(boolean isNotForceUpdate) {
        }

        @Override
        public void onInstallNegative(boolean isNotForceUpdate) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = TestEnv.app();
        pkg = app.getPackageName();
        TestEnv.registerProviders();
        TestEnv.drainBackground();
        // The white list and its version live as long as the process; start as a first run.
        RusManager.initCompleted = false;
        RusManager.whiteAppList.clear();
        // Version 0 makes any published version newer on the first publish.
        ChildrenPrefs.putVersionInt(app, "rus_config_version", 0);
    }

    /** An update of this app's versions past the installed one; each test takes its own. */
    private int offer(int step, boolean notForce) {
        // Offers the installed version plus step; the tests use steps 100, 300, 301 and 302, so no
        // offer repeats an earlier version.
        int version = SauManager.getInstance().getVersionCode(app) + step;
        SauUpdateAgent.offerUpdate(pkg, version, notForce);
        return version;
    }

    private void check(Activity activity) {
        SauManager.getInstance().checkUpdate(activity, listener);
        // Idling lets the answer reach listener before the caller reads results.
        TestEnv.idle();
    }

    private void cancelInDialog(Activity activity) {
        // Acts as the user pressing cancel in the update dialog for activity.
        SauManager.getInstance().new SauCheckCallback(activity).onClickDownloadAndInstallNegativeButton();
    }

    @Test
    public void settingsScreenClosesWhileAnUpdateDownloadsAndTheHomePausesIt() {
        offer(100, true);
        Intent intent = new Intent("oplus.intent.action.CHILDREN_MODE_SETTINGS");
        ChildrenSettingsActivity settings = Robolectric.buildActivity(ChildrenSettingsActivity.class, intent).create().get();
        TestEnv.idle();
        // With an update offered, the settings screen finishes at once and toasts that it is
        // downloading.
        assertTrue(settings.isFinishing());
        assertEquals(app.getString(R.string.toast_children_space_downloading_os14), ShadowToast.getTextOfLatestToast());

        SauManager.getInstance().pauseDownload(app);
        assertTrue(SauUpdateAgent.isDownloadPaused(pkg));
        SauManager.getInstance().resumeDownload(app);
        assertFalse(SauUpdateAgent.isDownloadPaused(pkg));
        // A pause made elsewhere is not undone.
        SauUpdateAgent.getInstance(app).pauseDownload(pkg);
        SauManager.getInstance().resumeDownload(app);
        assertTrue(SauUpdateAgent.isDownloadPaused(pkg));
    }

    @Test
    public void threeCancelsOfAVersionStopItsChecksAndResumesButNotTheNextVersions() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        offer(300, false);
        check(activity);
        // Four cancels, one more than the three that stop the next version, still leave checks
        // allowed because this offer is forced.
        for (int i = 0; i < 4; i++) {
            cancelInDialog(activity);
        }
        assertFalse("a forced update's cancels don't count", SauManager.getInstance().isCancelExceeded(app));

        offer(301, true);
        check(activity);
        // Paused before the cancels; after the third cancel, the resume below leaves the download
        // paused.
        SauManager.getInstance().pauseDownload(app);
        cancelInDialog(activity);
        cancelInDialog(activity);
        assertFalse(SauManager.getInstance().isCancelExceeded(app));
        cancelInDialog(activity);
        SauManager.getInstance().resumeDownload(app);
        assertTrue(SauUpdateAgent.isDownloadPaused(pkg));

        results.clear();
        // No idle here: the refusal must already be in results.
        SauManager.getInstance().checkUpdate(activity, listener);
        assertEquals("refused at once, without asking the service", Arrays.asList(0), results);

        offer(302, true);
        check(activity);
        // Version 302 is new, so the check asks the service again: the earlier refusal 0, then 1.
        assertEquals(Arrays.asList(0, 1), results);
    }

    /**
     * Replaces the provider's row with one for FILTER at version, broadcasts that FILTER changed,
     * then idles and drains so the receiver's load has finished before the test reads the list.
     */
    private void publishConfig(int version, String... packages) throws Exception {
        StringBuilder xml = new StringBuilder("<config><white_list>");
        for (String name : packages) {
            xml.append("<package name=\"").append(name).append("\"/>");
        }
        xml.append("</white_list></config>");
        // Deleted first so the provider holds a single row for the filter.
        app.getContentResolver().delete(UPDATE_LIST, null, null);
        ContentValues row = new ContentValues();
        row.put("filtername", FILTER);
        row.put("version", version);
        row.put("xml", xml.toString());
        app.getContentResolver().insert(UPDATE_LIST, row);
        Intent done = new Intent("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS");
        done.putStringArrayListExtra("ROM_UPDATE_CONFIG_LIST", new ArrayList<>(Arrays.asList(FILTER)));
        app.sendBroadcast(done);
        TestEnv.idle();
        TestEnv.drainBackground();
    }

    private static List<String> whiteList() {
        List<String> list = new ArrayList<>();
        RusManager.getWhiteAppList(list);
        // Sorted, so order in the XML does not matter: b then a reads back as [a, b].
        list.sort(null);
        return list;
    }

    @Test
    public void whiteListTakesANewerVersionOnlyAndSurvivesARestart() throws Exception {
        Settings.Global.putInt(app.getContentResolver(), "children_mode_on", 1);
        publishConfig(5, "com.example.b", "com.example.a");
        assertEquals(Arrays.asList("com.example.a", "com.example.b"), whiteList());

        // Version 3 is older and 5 is equal to the loaded one; neither changes the list.
        publishConfig(3, "com.example.old");
        publishConfig(5, "com.example.same");
        assertEquals(Arrays.asList("com.example.a", "com.example.b"), whiteList());

        publishConfig(7, "com.example.c");
        // A newer version replaces the list rather than adding to it.
        assertEquals(Arrays.asList("com.example.c"), whiteList());

        // A new process: nothing loaded yet, the provider still at 7, the list comes from prefs.
        RusManager.initCompleted = false;
        RusManager.whiteAppList.clear();
        // init is followed by draining the background so its load has finished.
        RusManager.init(app);
        TestEnv.drainBackground();
        assertEquals(Arrays.asList("com.example.c"), whiteList());
    }
}
