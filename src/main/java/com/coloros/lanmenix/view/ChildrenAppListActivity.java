/*
 * Loads the list of apps for the children-mode picker on a background task and hands it to one of
 * two fragments: the start fragment when launched with key_first_select_start, otherwise the
 * recommend fragment. A load starts from onResume when no list is held yet, and again when a local
 * add_recommend_app broadcast names a package while nothing is loading. The loading flag, set
 * before and cleared after each task, keeps a second load from starting while one runs. The
 * loading view and fragment container are swapped around every load except the broadcast's
 * first-select path.
 */
package com.coloros.lanmenix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.AppListUtil;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.lanmenix.fragment.ChildrenSelectAppFragment;
import app.lanmenix.fragment.ChildrenStartAppFragment;

import app.talvadex.core.ActivityCallback;

import log.Logger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * 用于获取所有应用列表的Activity
 */
public final class ChildrenAppListActivity extends BaseActivity implements ActivityCallback {

    private static final String TAG = "ChildrenAppListActivity";

    /**
     * Holds the most recent load task so onDestroy can cancel it.
     */
    private AppLoadTask loadTask;
    /**
     * This is true from onPreExecute until the end of onPostExecute, and both onResume and the
     * receiver check it before starting a load.
     */
    private boolean loading;

    private LinearLayout loadingLayout;

    private ChildrenSelectAppFragment recommendFragment;
    private ChildrenStartAppFragment appFragment;
    /**
     * Written by doInBackground and read on the main thread in onPostExecute and onResume; null or
     * empty means no list has been loaded yet.
     */
    private ArrayList apps;
    private FrameLayout container;
    /**
     * Read once from the launching intent; it picks which fragment receives the list and is also
     * passed to getChildrenAppInfo.
     */
    private boolean firstSelectStart;
    private LocalAddRecommendReceiver receiver;

    private void bindViews() {
        loadingLayout = findViewById(R.id.common_loading_layout);
        container = findViewById(R.id.fragment_container);
    }

    /**
     * Back goes first to whichever fragment is visible: the start fragment closes its search,
     * otherwise the recommend fragment handles it itself. The activity only navigates back when
     * that call returns false or neither fragment is visible.
     */
    @Override
    public void onBackPressed() {
        boolean done = false;
        if (appFragment != null && appFragment.isVisible() && !done) {
            done = appFragment.dismissSearch();
        } else if (recommendFragment != null && recommendFragment.isVisible() && !done) {
            done = recommendFragment.handleBackPressed();
        }

        if (!done) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent previousIntent = getIntent();
        firstSelectStart = previousIntent.getBooleanExtra(
                "key_first_select_start", false);
        setContentView(R.layout.activity_children_app_list);
        bindViews();

        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // it; it is unregistered in onDestroy.
        receiver = new LocalAddRecommendReceiver();
        IntentFilter filter = new IntentFilter("add_recommend_app");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        AppListUtil.INSTANCE.checkCacheIcon(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no fragment is added
        // to a destroyed activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        Logger.debug(TAG, "task cancel ");
        loadTask = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Pairs with the checkCacheIcon call in onCreate.
        AppListUtil.INSTANCE.clearIconCache();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume");
        // A load only starts when nothing is loading and no list is held, so returning to the
        // screen keeps the current list. For example, 12 loaded apps skip the load, while an empty
        // list loads again.
        if (!loading && (apps == null || apps.size() == 0)) {
            if (container != null) {
                // The container stays hidden while loading; onPostExecute shows it again because
                // this task is built with fromReceiver false.
                container.setVisibility(View.GONE);
            }
            loadTask = new AppLoadTask(false);
            loadTask.execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState){
        super.onSaveInstanceState(outState,outPersistentState);
    }

    /**
     * Handles add_recommend_app broadcasts carrying a package name in key_add_recommend_app; a
     * null or empty name is ignored.
     */
    public final class LocalAddRecommendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("add_recommend_app".equals(intent.getAction())) {
                String packageName = intent.getStringExtra("key_add_recommend_app");
                Logger.debug(TAG, "onReceive " + packageName);
                if (packageName != null && packageName.length() > 0) {
                    // In the first-select flow, the app's notifications are marked forbidden and
                    // the list reloads with fromReceiver true. That reload leaves both the loading
                    // view and the container visibility unchanged.
                    if (firstSelectStart && !loading) {
                        // first select this app.
                        RalraRenManager.Companion.getInstance().setNotificationForbidden(context, packageName, true);
                        loadTask = new AppLoadTask(true);
                        if (loadTask != null) {
                            loadTask.execute();
                        }
                    } else {
                        // Otherwise the package goes to the recommend fragment right away, and a
                        // full reload with the loading view runs only if no load is in progress.
                        // While a load is running, the package still reaches the fragment but no
                        // new load starts.
                        if (recommendFragment != null) {
                            recommendFragment.addSelectedPackage(packageName);
                        }
                        if (!loading) {
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                            loadTask = new AppLoadTask(false);
                            if (loadTask != null) {
                                loadTask.execute();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The loaded list travels through the apps field rather than through the task's return value.
     */
    public final class AppLoadTask extends AsyncTask<Void, Void, Void> {
        public boolean fromReceiver;

        public AppLoadTask(boolean fromReceiver) {
            this.fromReceiver = fromReceiver;
        }

        @Override
        public void onPreExecute() {
            // execute runs onPreExecute on the calling thread, so the flag is already true by the
            // time execute returns.
            loading = true;
            super.onPreExecute();
            Logger.debug(TAG, "onPreExecute " + fromReceiver);
            if (!fromReceiver && loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            apps = AppListUtil.INSTANCE.getChildrenAppInfo(ChildrenAppListActivity.this,
                    firstSelectStart);
            Logger.debug(TAG, "doInBackground");
            return null;
        }

        @Override
        public void onPostExecute(Void o) {
            super.onPostExecute(o);
            Logger.debug(TAG, "onPostExecute");
            // The fragment is chosen by firstSelectStart; each one is created and added once, then
            // only fed new lists on later loads.
            if (firstSelectStart) {
                if (appFragment == null) {
                    appFragment = new ChildrenStartAppFragment();
                    // commitAllowingStateLoss is used because this callback can arrive after the
                    // activity has saved its state, where a plain commit throws
                    // IllegalStateException.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, appFragment)
                            .commitAllowingStateLoss();
                }
                if (apps != null && appFragment != null) {
                    appFragment.setAppList(apps);
                }
            } else {
                if (recommendFragment == null) {
                    recommendFragment = new ChildrenSelectAppFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, recommendFragment)
                            .commitAllowingStateLoss();
                }
                if (apps != null && recommendFragment != null) {
                    recommendFragment.updateAppList(apps);
                }
            }
            // Only loads that showed the loading view and hid the container undo those changes;
            // first-select receiver loads left both alone.
            if (!fromReceiver) {
                View loadingView = loadingLayout;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }

            loading = false;
        }
    }
}
