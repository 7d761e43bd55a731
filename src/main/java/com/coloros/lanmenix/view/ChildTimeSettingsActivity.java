/*
 * Shows the time-settings screen by reusing the parent-setting layout and placing a
 * TimeSettingsFragment, built with false, into its fragment container.
 */
package com.coloros.lanmenix.view;

import android.os.Bundle;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.lanmenix.fragment.TimeSettingsFragment;

import app.talvadex.core.ActivityCallback;

/**
 * 【儿童 时间设置】
 */
public final class ChildTimeSettingsActivity extends BaseActivity implements ActivityCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_setting);
        // A new fragment is built on every onCreate, so after a configuration change the restored
        // instance is replaced by a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new TimeSettingsFragment(false))
                .commit();
    }
}
