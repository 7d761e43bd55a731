/*
 * Exercises the kids home opened the way the system opens it: through the HOME intent, with this
 * home enabled and the global mode flag set. Each test starts from a fresh process with providers
 * registered and a secure device. It then seeds allowed apps, badge counts and limited apps
 * through content providers and reads the result as grid texts, icon drawable state or reflected
 * fields. The home loads and refreshes asynchronously, so checks made after a change poll with
 * TestEnv.waitUntil. openHome waits until a given number of texts appear, and badge counts are
 * texts too.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.fragment.UpgradeEyeTipsFragment;
import app.ralraren.ProviderUris;
import app.reddot.PressableBitmapDrawable;

import com.coloros.lanmenix.home.KidHomeActivity;
import com.coloros.lanmenix.home.SmallActivity;
import com.coui.appcompat.panel.b_2;

import home.util.GridCalculator;
import home.util.HomeUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The kids home, launching from it, and the clock on the folded outer screen. */
@RunWith(RobolectricTestRunner.class)
public class KidHomeTest {
    /**
     * Inserting a package here marks it as having reached its time limit; limitedAppsDimmed
     * deletes every row to free it again.
     */
    private static final Uri LIMITED = Uri.parse("content://com.oplus.provider.SafeProvider/limit_use_app");

    @Before
    public void freshDevice() {
        // Each test needs a new process, registered providers and a secure device so that state
        // from earlier tests cannot leak in.
        TestEnv.freshProcess();
        TestEnv.registerProviders();
        TestEnv.setDeviceSecure(true);
    }

    /** The HOME intent with the mode on shows the allowed apps with badges, dimming, dots, tip, panel. */
    @Test
    public void homeShowsTheAllowedApps() {
        TestEnv.allowApp("com.example.paint", "Paint");
        TestEnv.allowApp("com.example.abc", "ABC");
        badge("com.example.paint", 3);
        TestEnv.app().getContentResolver().insert(LIMITED, limited("com.example.abc"));
        // Setting "upgrade" to 2 is what leads the home to show the panel holding the eye-tips
        // fragment, which is checked last.
        ChildrenPrefs.putVersionInt(TestEnv.app(), "upgrade", 2);

        KidHomeActivity home = openHome(2);
        // The badge count renders as its own text ahead of its app's label, so two apps with one
        // badge read "3", "Paint", "ABC".
        assertEquals(Arrays.asList("3", "Paint", "ABC"), TestEnv.texts(home.findViewById(R.id.homeViewpager)));
        assertFalse(iconOf(home, "Paint").selected);
        // The icon drawable's selected flag is the dimmed state: ABC is in the limited table and
        // Paint is not.
        assertTrue(iconOf(home, "ABC").selected);
        // dotsCount is read by reflection; two apps fit on one page, so the indicator shows one
        // dot.
        assertEquals(1, (int) ReflectionHelpers.getField(home.findViewById(R.id.homeIndicator), "dotsCount"));
        PopupWindow tip = shadowOf(TestEnv.app()).getLatestPopupWindow();
        assertEquals(home.getString(R.string.children_space_menu_tip), ((TextView) tip.getContentView()).getText().toString());
        // The flag reads as true when absent, so false proves that showing the tip recorded the
        // first entry.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("first_enter_launcher", true));
        // The home's first fragment is cast to b_2, and its own first child fragment must be the
        // eye-tips fragment.
        b_2 panel = (b_2) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(panel.getChildFragmentManager().getFragments().get(0) instanceof UpgradeEyeTipsFragment);
    }

    /** A tap on an allowed app's icon starts that app's launcher activity in its own task. */
    @Test
    public void tapOnAnAppStartsIt() {
        TestEnv.allowApp("com.example.paint", "Paint");
        KidHomeActivity home = openHome(1);
        ((View) TestEnv.find(home.getWindow().getDecorView(), "Paint").getParent()).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.paint", "com.example.paint.MainActivity"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The launch must carry FLAG_ACTIVITY_NEW_TASK so the app runs in its own task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** With no allowed app the grid holds the add-app tile, which asks RalraRenProxy to add apps. */
    @Test
    public void addAppTileWhenNothingIsAllowed() {
        KidHomeActivity home = openHome(1);
        // With nothing allowed, the add-app tile is the only cell, and it is found by its label.
        View tile = TestEnv.find(home.getWindow().getDecorView(), home.getString(R.string.child_to_add_app));
        ((View) tile.getParent()).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("intent.action.CHILDREN_MODE_PARENT_MANAGE_ADD_APP", started.getAction());
        assertEquals(RalraRenProxy.class.getName(), started.getComponent().getClassName());
    }

    /** Folding the device shows the clock and date screen on the folding display. */
    @Test
    public void foldingShowsTheClockOnTheSmallScreen() {
        // The model string and a second display that carries the inner display's name set up the
        // folding device this test describes.
        ShadowBuild.setModel("PGT110");
        int outer = ShadowDisplayManager.addDisplay("w200dp-h300dp");
        Display inner = TestEnv.app().getSystemService(android.hardware.display.DisplayManager.class).getDisplay(0);
        shadowOf(TestEnv.app().getSystemService(android.hardware.display.DisplayManager.class).getDisplay(outer))
                .setName(inner.getName());
        KidHomeActivity home = openHome(1);
        // Writing folding mode 0 fires the home's settings observer; idling lets it start the
        // small activity.
        Settings.Global.putInt(home.getContentResolver(), "oplus_system_folding_mode", 0);
        TestEnv.idle();

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SmallActivity.class.getName(), started.intent.getComponent().getClassName());
        // The start options must aim the small activity at the outer display.
        assertEquals(outer, started.options.getInt("android.activity.launchDisplayId"));
        // The minute is read before and after the clock is built because the clock can cross a
        // minute boundary in between, so either value passes.
        String before = DateFormat.format("mm", System.currentTimeMillis()).toString();
        SmallActivity small = Robolectric.buildActivity(SmallActivity.class, started.intent).setup().get();
        TestEnv.idle();
        String minutes = ((TextView) small.findViewById(R.id.min)).getText().toString();
        assertTrue(minutes.equals(before) || minutes.equals(DateFormat.format("mm", System.currentTimeMillis()).toString()));
        assertFalse(((TextView) small.findViewById(R.id.date)).getText().toString().isEmpty());
    }

    /** Pages hold the grid's columns x rows apps; the rest go to the next page, one dot a page. */
    @Test
    public void gridPaging() {
        TestEnv.allowApp("com.example.a0", "A0");
        KidHomeActivity home = openHome(1);
        // One app plus pageSize more makes pageSize + 1 apps. For a page size of 12 that is 13
        // apps: a full first page, one app on a second page, and two dots.
        int pageSize = GridCalculator.INSTANCE.getPageSize();
        for (int i = 1; i <= pageSize; i++) {
            TestEnv.allowApp("com.example.a" + i, "A" + i);
        }
        // The pager's first child is the RecyclerView that holds one item per page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) home.findViewById(R.id.homeViewpager)).getChildAt(0);
        View indicator = home.findViewById(R.id.homeIndicator);
        assertTrue(TestEnv.waitUntil(() -> (int) ReflectionHelpers.getField(indicator, "dotsCount") == 2));
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(pageSize, pageGrid(pages, 0).getAdapter().getItemCount());
        assertEquals(1, pageGrid(pages, 1).getAdapter().getItemCount());
    }

    /** Apps keep the order they were allowed in; the add-app tile gives way to the first one. */
    @Test
    public void appOrder() {
        KidHomeActivity home = openHome(1);
        // The app is allowed after the home opens, so the grid must update on its own, and the
        // add-app tile must give way to it.
        TestEnv.allowApp("com.example.zoo", "Zoo");
        View grid = home.findViewById(R.id.homeViewpager);
        assertTrue(TestEnv.waitUntil(() -> TestEnv.texts(grid).equals(Arrays.asList("Zoo"))));
        TestEnv.allowApp("com.example.abc", "ABC");
        // ABC would sort before Zoo by name but appears after it, which shows that order follows
        // when an app was allowed.
        assertTrue(TestEnv.waitUntil(() -> TestEnv.texts(grid).equals(Arrays.asList("Zoo", "ABC"))));
    }

    /** A stored old name of the music app loads as the installed new name, in the grid and the table. */
    @Test
    public void storedOldMusicNameShowsTheNewMusicApp() {
        TestEnv.installApp("com.heytap.music", "Music");
        ContentValues row = new ContentValues();
        row.put("pkg_name", "com.oppo.music");
        // Only the new music package is installed, while the stored row holds the old name.
        TestEnv.app().getContentResolver().insert(ProviderUris.ralraRenUri, row);
        KidHomeActivity home = openHome(1);
        assertEquals(Arrays.asList("Music"), TestEnv.texts(home.findViewById(R.id.homeViewpager)));
        // Besides showing the new app, the home rewrites the stored row to the installed package
        // name.
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().equals(Arrays.asList("com.heytap.music"))));
    }

    /** Turning the device replaces the wallpaper layout rather than stacking another one. */
    @Test
    public void turningKeepsOneWallpaper() {
        KidHomeActivity home = openHome(1);
        // A copy of the current configuration with only the orientation changed, passed straight
        // to onConfigurationChanged.
        Configuration turned = new Configuration(home.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        home.onConfigurationChanged(turned);
        // A single child shows that the wallpaper layout was replaced and not stacked on the old
        // one.
        assertEquals(1, ((FrameLayout) home.findViewById(R.id.wallPaper)).getChildCount());
    }

    /** Apps that reach their time limit are dimmed while the home shows, and brighten when freed. */
    @Test
    public void limitedAppsDimmed() {
        TestEnv.allowApp("com.example.paint", "Paint");
        TestEnv.allowApp("com.example.abc", "ABC");
        KidHomeActivity home = openHome(2);
        // The limit is inserted after the home is already showing, so the dimming must come from
        // the home observing the provider.
        TestEnv.app().getContentResolver().insert(LIMITED, limited("com.example.abc"));
        assertTrue(TestEnv.waitUntil(() -> iconOf(home, "ABC").selected));
        assertFalse(iconOf(home, "Paint").selected);
        // A null selection deletes every limited row, which frees ABC.
        TestEnv.app().getContentResolver().delete(LIMITED, null, null);
        assertTrue(TestEnv.waitUntil(() -> !iconOf(home, "ABC").selected));
    }

    /** A new badge count from the badge provider redraws that app's red dot while the home shows. */
    @Test
    public void badgeFollowsTheBadgeProvider() {
        TestEnv.allowApp("com.example.paint", "Paint");
        TestEnv.allowApp("com.example.abc", "ABC");
        KidHomeActivity home = openHome(2);
        View grid = home.findViewById(R.id.homeViewpager);
        badge("com.example.abc", 7);
        // Badge 7 appears as a text ahead of ABC's label; setting the count back to 0 removes that
        // text.
        assertTrue(TestEnv.waitUntil(() -> TestEnv.texts(grid).equals(Arrays.asList("Paint", "7", "ABC"))));
        badge("com.example.abc", 0);
        assertTrue(TestEnv.waitUntil(() -> TestEnv.texts(grid).equals(Arrays.asList("Paint", "ABC"))));
    }

    /**
     * Writes a badge count for a package to the badge provider; a count of 0 clears the red dot,
     * as badgeFollowsTheBadgeProvider shows.
     */
    private static void badge(String pkg, int count) {
        ContentValues values = new ContentValues();
        values.put("packageName", pkg);
        values.put("app_badge_count", count);
        TestEnv.app().getContentResolver().insert(Uri.parse("content://com.android.badge/badge"), values);
    }

    private static ContentValues limited(String pkg) {
        ContentValues values = new ContentValues();
        values.put("app_package", pkg);
        return values;
    }

    /** The mode on as opening it leaves the device (this home enabled, the flag set), then the system's HOME intent. */
    private static KidHomeActivity openHome(int tiles) {
        // Enabling this home and setting the mode flag mirrors what entering the mode leaves
        // behind. Without both, the HOME intent would not resolve to this activity and the
        // assertion below fails.
        HomeUtils.enableComponent(TestEnv.app(), new ComponentName(TestEnv.app(), KidHomeActivity.class));
        Settings.Global.putInt(TestEnv.app().getContentResolver(), "children_mode_on", 1);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        String name = TestEnv.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(KidHomeActivity.class.getName(), name);
        KidHomeActivity home = Robolectric.buildActivity(KidHomeActivity.class, intent).setup().get();
        View grid = home.findViewById(R.id.homeViewpager);
        // Waits for at least the given number of texts, counting badge texts, because the grid
        // fills asynchronously.
        assertTrue(TestEnv.waitUntil(() -> TestEnv.texts(grid).size() >= tiles));
        return home;
    }

    private static RecyclerView pageGrid(RecyclerView pages, int page) {
        // The page must already be laid out: findViewHolderForAdapterPosition returns null for a
        // position that is not bound, and the cast would then throw.
        return (RecyclerView) pages.findViewHolderForAdapterPosition(page).itemView;
    }

    private static PressableBitmapDrawable iconOf(KidHomeActivity home, String label) {
        // Goes from the label to its parent cell, then to the cell's icon; the cast fails if the
        // icon holds another kind of drawable.
        View cell = (View) TestEnv.find(home.getWindow().getDecorView(), label).getParent();
        return (PressableBitmapDrawable) ((ImageView) cell.findViewById(R.id.app_icon)).getDrawable();
    }
}
