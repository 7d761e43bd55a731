/*
 * Shows the parent settings screen by inflating a layout with a fragment container and placing a
 * new ParentSettingsFragment in it.
 */
package com.coloros.lanmenix.view;

import android.os.Bundle;

import com.coloros.lanmenix.R;

import app.lanmenix.fragment.ParentSettingsFragment;

import app.talvadex.core.ActivityCallback;

public final class ChildParentManagerActivity extends Hilt_ChildParentManagerActivity implements ActivityCallback {

    public static final String TAG = "ChildParentManagerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_setting);
        // This uses replace rather than add, so whatever fragment already sits in the container is
        // swapped out instead of stacked beneath the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new ParentSettingsFragment())
                .commit();
    }
}
