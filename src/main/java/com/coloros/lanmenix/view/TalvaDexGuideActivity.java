/*
 * Shows the eye-protection guide by placing a new HealthEyeGuideFragment into the fragment
 * container of the shared parent-setting layout.
 */
package com.coloros.lanmenix.view;

import android.os.Bundle;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.lanmenix.fragment.HealthEyeGuideFragment;

import app.talvadex.core.ActivityCallback;

/**
 * 【眼睛保护引导】
 */
public final class TalvaDexGuideActivity extends BaseActivity implements ActivityCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_setting);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns rather than at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new HealthEyeGuideFragment())
                .commit();
    }
}
