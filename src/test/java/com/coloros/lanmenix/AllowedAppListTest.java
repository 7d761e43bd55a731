/*
 * Drives the parent's allowed-app screen in Robolectric and checks every path by which an app is
 * allowed or removed. The switch in the main list, the search results and the first-selection done
 * button all have to reach the kid home, the provider and RalraRenManager. Tests read rows by
 * position from SetupRun.appRows. Layout checks use view bounds: the list must sit directly under
 * the app bar. Installing the market app decides whether the "get more apps" entry is shown and
 * what it opens.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.lanmenix.AppOrderComparator;
import app.lanmenix.ChildrenPrefs;
import app.quatafen.AppLimitManager;

import com.coloros.lanmenix.data.ChildrenAppInfo;
import com.coloros.lanmenix.utils.AppListUtil;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.view.ChildrenAppListActivity;
import com.coui.appcompat.searchview.COUISearchViewAnimate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The parent's allowed-app list. */
@RunWith(RobolectricTestRunner.class)
public class AllowedAppListTest {
    /**
     * Installed only in the tests that need a market app, since its presence changes the list's
     * title row.
     */
    private static final String MARKET = "com.heytap.market";

    @Before
    public void setUp() {
        // Each test begins from the same device state, with a secure lock screen set.
        SetupRun.device();
        TestEnv.setDeviceSecure(true);
    }

    @Test
    public void switchOffInTheAppListTakesTheAppOffTheKidsHome() {
        // Two apps are marked and the mode opened before the list starts, so the home begins with
        // exactly two apps.
        RalraRenManager.getInstance().setNotificationForbidden(TestEnv.app(), "com.example.alpha", true);
        RalraRenManager.getInstance().setNotificationForbidden(TestEnv.app(), "com.example.beta", true);
        RalraRenManager.getInstance().openRalraRen(TestEnv.app());
        TestEnv.idle(2);
        AppLimitManager home = AppLimitManager.Companion.getInstance(TestEnv.app()).init();
        assertTrue(TestEnv.waitUntil(() -> home.getAppCount() == 2));

        // The list is reached through the parent-manage add-app action, routed through
        // TestEnv.proxy and TestEnv.credential with true, as a parent would open it.
        TestEnv.credential(TestEnv.proxy(new Intent("intent.action.CHILDREN_MODE_PARENT_MANAGE_ADD_APP")), true);
        ChildrenAppListActivity activity = Robolectric.buildActivity(ChildrenAppListActivity.class,
                TestEnv.started(ChildrenAppListActivity.class)).setup().get();
        List<View> rows = SetupRun.appRows(activity, 5);
        assertEquals("Beta", label(rows.get(3)));
        assertTrue(appSwitch(rows.get(3)).isChecked());

        // Tapping the row turns Beta's switch off. Removal reaches the home, the provider and
        // RalraRenManager asynchronously, so each is awaited before its count is checked.
        rows.get(3).performClick();
        assertTrue(TestEnv.waitUntil(() -> home.indexOfPackage("com.example.beta") == null));
        assertEquals(1, home.getAppCount());
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().size() == 1));
        assertEquals(Collections.singletonList("com.example.alpha"), TestEnv.allowedInProvider());
        assertEquals(Collections.singletonList("com.example.alpha"),
                RalraRenManager.getInstance().getAllowedPackages(activity));
    }

    @Test
    public void appListPutsRecommendedAppsFirstUnderTitleRows() {
        TestEnv.installApp(MARKET, "Market");
        // The recommend list is a JSON array stored under key_recommend_list. Here Gamma moves
        // under the 101 title row and is not repeated under the 100 row. Alpha and Beta follow
        // under that row, and the installed market app is not listed.
        ChildrenPrefs.putString(TestEnv.app(), "key_recommend_list", "[\"com.example.gamma\"]");
        assertEquals(Arrays.asList("101:Apps for kids", "Gamma", "100:All apps", "Alpha", "Beta"),
                describe(AppListUtil.getChildrenAppInfo(TestEnv.app(), true)));
    }

    @Test
    public void searchShowsTheMatchesAndASwitchThereReachesTheList() {
        ChildrenAppListActivity activity = openList(false);
        List<View> rows = SetupRun.appRows(activity, 5);
        // The toolbar shows its title and back arrow, and the list starts right under the bar.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(TestEnv.find(toolbar, activity.getString(R.string.child_allowed_apps)).getWidth() > 0);
        assertNotNull(toolbar.getNavigationIcon());
        View bar = activity.findViewById(R.id.appBarLayout);
        // The first content row's top inside recycler_parent, added to recycler_parent's top,
        // equals the bar's bottom: the rows begin with no gap under the bar.
        assertEquals(bar.getBottom(), activity.findViewById(R.id.recycler_parent).getTop() + rows.get(1).getTop());
        // Taps on the search icon within 500 ms of the boot clock's start are ignored.
        TestEnv.idle(1);
        COUISearchViewAnimate search = (COUISearchViewAnimate) SetupRun.openSearch(activity, R.id.toolbar);
        // The match ignores case: "ET" is in "Beta" only, so exactly one result row is expected.
        search.getSearchView().setQuery("ET", false);
        TestEnv.idle();

        RecyclerView results = activity.findViewById(R.id.resultList);
        assertTrue(results.isShown());
        List<View> found = TestEnv.rows(results);
        assertEquals(1, found.size());
        assertEquals("Beta", label(found.get(0)));
        // Switching Beta on from the results must reach the provider just as a switch in the main
        // list does.
        found.get(0).performClick();
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().contains("com.example.beta")));

        // The first back closes the search and keeps the screen open. The main list's Beta row
        // then shows the switch set in the results.
        activity.onBackPressed();
        TestEnv.idle();
        assertFalse(search.isShown());
        assertFalse(activity.isFinishing());
        assertTrue(appSwitch(TestEnv.rows(activity.findViewById(R.id.recyclerView)).get(3)).isChecked());
    }

    @Test
    public void getMoreAppsOpensTheMarketOnlyWithANetwork() {
        TestEnv.installApp(MARKET, "Market");
        ChildrenAppListActivity activity = openList(false);
        // Row 1's title_item carries the "get more apps" entry when a market app is installed.
        TextView getMoreApps = SetupRun.appRows(activity, 5).get(1).findViewById(R.id.title_item);
        assertTrue(getMoreApps.isShown());
        assertEquals(activity.getString(R.string.start_app_get_more_apps), getMoreApps.getText().toString());

        // With no network the tap only shows a toast, and no activity is started.
        getMoreApps.performClick();
        assertEquals(activity.getString(R.string.common_no_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        TestEnv.setInternet();
        getMoreApps.performClick();
        ShadowActivity.IntentForResult market = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, market.intent.getAction());
        assertEquals(MARKET, market.intent.getPackage());
        assertTrue(market.intent.getDataString().startsWith("oaps://mk/recapp?rtp=child"));
        // The market opens for a result under this request code, with a view intent bound to the
        // market package.
        assertEquals(1000, market.requestCode);
    }

    @Test
    public void firstSelectionListIsDoneOnlyOnceAnAppIsOn() {
        // Opened in first-selection mode with no market app installed.
        ChildrenAppListActivity activity = openList(true);
        List<View> rows = SetupRun.appRows(activity, 5);
        // No market app: the list shows and only "get more apps" hides.
        assertTrue(rows.get(2).isShown());
        assertFalse(activity.findViewById(R.id.btn_download).isShown());
        // The list starts under the app bar, past its header row's gap.
        View bar = activity.findViewById(R.id.appbar_layout);
        // In this mode the rows start list_to_ex_top_padding below the app bar, not flush with it.
        assertEquals(bar.getBottom() + activity.getResources().getDimensionPixelOffset(R.dimen.list_to_ex_top_padding),
                activity.findViewById(R.id.recycler_parent).getTop() + rows.get(1).getTop());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        MenuItem done = toolbar.getMenu().findItem(R.id.select_app);
        assertFalse(done.isEnabled());
        // The done item follows whether any app is on: one tap enables it, a second tap disables
        // it again.
        rows.get(2).performClick();
        assertTrue(done.isEnabled());
        rows.get(2).performClick();
        assertFalse(done.isEnabled());

        COUISearchViewAnimate search = activity.findViewById(R.id.searchView);
        // Opens the search at once, skipping its animation, so the query applies straight away.
        search.changeStateImmediately(1);
        search.getSearchView().setQuery("gam", false);
        View panel = activity.findViewById(R.id.result_root);
        assertTrue(panel.isShown());
        // The result panel is opaque, so the list beneath does not show through the matches.
        assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        List<View> found = TestEnv.rows(activity.findViewById(R.id.resultList));
        assertEquals(1, found.size());
        assertEquals("Gamma", label(found.get(0)));
        found.get(0).performClick();
        assertTrue(done.isEnabled());

        // Pressing done finishes with RESULT_OK and stores the chosen app, which appears in the
        // provider later.
        toolbar.getMenu().performIdentifierAction(R.id.select_app, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(TestEnv.waitUntil(() -> TestEnv.allowedInProvider().contains("com.example.gamma")));
    }

    /** Left by its back arrow with the search open, the first-selection list opens next time without it. */
    @Test
    public void backArrowWithSearchOpenLeavesTheNextListUnsearched() {
        ChildrenAppListActivity activity = openList(true);
        SetupRun.appRows(activity, 5);
        COUISearchViewAnimate search = activity.findViewById(R.id.searchView);
        search.changeStateImmediately(1);
        search.getSearchView().setQuery("gam", false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, its navigation back arrow among them, to leave
        // the way a user would.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());

        ChildrenAppListActivity next = openList(true);
        SetupRun.appRows(next, 5);
        COUISearchViewAnimate nextSearch = next.findViewById(R.id.searchView);
        // A new list starts with the search closed (state 0) and an empty query, so nothing
        // carries over from the list left before.
        assertEquals(0, nextSearch.getSearchState());
        assertEquals("", nextSearch.getSearchView().getQuery().toString());
    }

    /** Two apps with empty labels tie in the list's order, whichever comes first. */
    @Test
    public void unnamedAppsTieInTheListOrder() {
        ChildrenAppInfo first = new ChildrenAppInfo("com.example.first", "", false, false, null);
        ChildrenAppInfo second = new ChildrenAppInfo("com.example.second", "", false, false, null);
        // Compared both ways, equal labels give 0, so the order of two unnamed apps depends only
        // on their input order.
        assertEquals(0, new AppOrderComparator(true).compare(first, second));
        assertEquals(0, new AppOrderComparator(true).compare(second, first));
    }

    private static ChildrenAppListActivity openList(boolean firstSelectStart) {
        // The extra picks first-selection mode, which adds the done button and changes the list's
        // top gap.
        Intent intent = new Intent(TestEnv.app(), ChildrenAppListActivity.class)
                .putExtra("key_first_select_start", firstSelectStart);
        return Robolectric.buildActivity(ChildrenAppListActivity.class, intent).setup().get();
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static CompoundButton appSwitch(View row) {
        return row.findViewById(R.id.item_switch_widget);
    }

    /**
     * Title rows (type 100 or 101) print as "type:title", app rows as their label, so one string
     * list shows both order and grouping.
     */
    private static List<String> describe(List<ChildrenAppInfo> list) {
        List<String> rows = new ArrayList<>();
        for (ChildrenAppInfo info : list) {
            rows.add(info.getType() == 100 || info.getType() == 101
                    ? info.getType() + ":" + info.getTitle() : info.getLabel());
        }
        return rows;
    }
}
