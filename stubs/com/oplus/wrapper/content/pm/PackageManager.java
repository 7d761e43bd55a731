// Stand-in for the maker's wrapper of android.content.pm.PackageManager: hands on to the given one.
package com.oplus.wrapper.content.pm;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class PackageManager {
    private final android.content.pm.PackageManager packageManager;

    public PackageManager(android.content.pm.PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /** Fills outActivities with the home activities and returns the preferred one, if any. */
    public ComponentName getHomeActivities(List<ResolveInfo> outActivities) {
        return packageManager.getHomeActivities(outActivities);
    }
}
