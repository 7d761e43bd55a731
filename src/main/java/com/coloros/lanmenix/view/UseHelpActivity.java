package com.coloros.lanmenix.view;

import android.os.Bundle;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.BaseActivity;

import app.lanmenix.fragment.UseHelpFragment;

/** @noinspection deprecation*/
public final class UseHelpActivity extends BaseActivity {
    /**
     * Creates the activity and shows the help content.
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_setting);
        // Runs on every onCreate, even when savedInstanceState is non-null, so each create places
        // a new UseHelpFragment in fragment_container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new UseHelpFragment())
                .commit();
    }
}
