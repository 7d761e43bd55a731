// Stand-in for the maker's package manager extension (a framework class; on the maker's devices
// theirs is loaded instead). Restrictions hand on to PackageManager; the freeze state of a package
// is its enabled setting (2, COMPONENT_ENABLED_STATE_DISABLED, is frozen).
package android.content.pm;

import android.content.Context;

public class OplusPackageManager {
    private final PackageManager packageManager;

    public OplusPackageManager(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public static OplusPackageManager getOplusPackageManager(Context context) {
        return new OplusPackageManager(context);
    }

    public String[] setDistractingPackageRestrictions(String[] packages, int restrictionFlags) {
        return packageManager.setDistractingPackageRestrictions(packages, restrictionFlags);
    }

    public int getOplusFreezePackageState(String packageName, int userId) {
        return packageManager.getApplicationEnabledSetting(packageName);
    }
}
