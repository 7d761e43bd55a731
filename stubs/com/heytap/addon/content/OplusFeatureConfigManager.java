// Stand-in for the maker's add-on feature configuration: a feature is present when the package
// manager reports it as a system feature (Robolectric: ShadowPackageManager.setSystemFeature).
package com.heytap.addon.content;

import android.content.Context;
import android.content.pm.PackageManager;

public final class OplusFeatureConfigManager {
    private final PackageManager packageManager;

    private OplusFeatureConfigManager(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public static OplusFeatureConfigManager getInstance(Context context) {
        return new OplusFeatureConfigManager(context);
    }

    public boolean hasFeature(String name) {
        return packageManager.hasSystemFeature(name);
    }
}
