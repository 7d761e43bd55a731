/*
 * Screen that shows EyeProtectionFragment inside the shared parent-setting layout. Its
 * Hilt_EyeProtectionActivity base injects dependencies when the context becomes available.
 */
package com.coloros.lanmenix.view;

import android.os.Bundle;

import com.coloros.lanmenix.R;

import app.lanmenix.fragment.EyeProtectionFragment;

import app.talvadex.core.ActivityCallback;

public final class EyeProtectionActivity extends Hilt_EyeProtectionActivity implements ActivityCallback {
    /**
     * Creates the activity and shows the eye protection content.
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_setting);

        // replace leaves one fragment in fragment_container; on recreation a new fragment replaces
        // any restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new EyeProtectionFragment(false))
                .commit();
    }
}
