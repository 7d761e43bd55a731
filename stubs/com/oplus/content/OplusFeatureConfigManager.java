// Stand-in for the maker's feature configuration: a feature is present when the package manager
// reports it as a system feature (Robolectric: ShadowPackageManager.setSystemFeature).
package com.oplus.content;

import android.app.ActivityThread;

public final class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    private OplusFeatureConfigManager() {
    }

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return ActivityThread.currentApplication().getPackageManager().hasSystemFeature(name);
    }
}
