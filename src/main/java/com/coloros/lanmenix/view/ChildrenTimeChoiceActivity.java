/*
 * Lets the user pick the children-mode time limit from a single-choice list built from the
 * children_time_choice string array. The current position is read from RalraRenManager and checked
 * on open. A tap stores the new position, also stores the matching minutes from
 * VersionUpgradeUtils.TIME_LIMIT_MINUTES, and closes the screen. The toolbar helper reports its
 * height, which becomes the list's top padding.
 */
package com.coloros.lanmenix.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.VersionUpgradeUtils;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.lanmenix.ImmersiveUtils;
import app.lanmenix.ToolbarHelper;

import androidx.core.view.ViewCompat;

import app.talvadex.core.ActivityCallback;

import log.Logger;

/**
 * 设置界面限时的选择页面
 */
public final class ChildrenTimeChoiceActivity extends BaseActivity implements ActivityCallback {
    private ListView listView;
    private String[] choices;

    private void initList() {
        listView = findViewById(R.id.list);
        choices = getResources().getStringArray(R.array.children_time_choice);
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_toolbar_options, choices);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        if (listView != null) {
            ViewCompat.setNestedScrollingEnabled(listView, true);
        }
        View dividerLine = findViewById(R.id.divider_line);
        // In an immersive theme the divider line is hidden.
        if (ImmersiveUtils.isImmersiveTheme(this)) {
            dividerLine.setVisibility(View.GONE);
        }

        if (listView != null) {
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
        if (listView != null) {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Header rows shift click positions, so subtracting their count gives an index
                // into choices; with one header, a tap at position 3 becomes index 2.
                int newPosition = position - (listView != null ? listView.getHeaderViewsCount() : 0);
                // A false return leaves the screen open and skips the minutes write, so the
                // position and the minutes are only stored together.
                if (RalraRenManager.Companion.getInstance().setTimeListPosition(this, newPosition, false)) {
                    // The auto-close reads the limit in minutes, not this list position.
                    RalraRenUtils.setLanmeNixLimitTime(this, VersionUpgradeUtils.TIME_LIMIT_MINUTES[newPosition]);
                    finish();
                } else {
                    Logger.error("Set limit time error position = " + newPosition);
                }
            });
        }
        if (listView != null) {
            // setItemChecked doesn't trigger the click listener, so opening the screen only marks
            // the stored choice and writes nothing.
            listView.setItemChecked(getSelectedIndex(), true);
        }
    }

    public int getSelectedIndex() {
        return RalraRenManager.Companion.getInstance().getTimeListPosition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_base_list);
        initList();
        ToolbarHelper.setupToolbar(this, 1, new ToolbarHelper.HeightCallback() {
            @Override
            public void onHeightMeasured(int height) {
                if (listView != null) {
                    // Top padding equal to the toolbar height keeps the first row below the
                    // toolbar, and clipToPadding false lets rows scroll into that padded area.
                    listView.setPadding(0, height, 0, 0);
                    listView.setClipToPadding(false);
                    listView.smoothScrollByOffset(-height);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
