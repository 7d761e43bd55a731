// Stand-in for the maker's compat notification-restriction and freeze API: restrictions hand on to
// PackageManager; FROZEN_STATE is the freeze state that android.content.pm.OplusPackageManager
// reports for a frozen (disabled) package.
package restriction;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DistractingRestrictionsFallbackApi {
    public static final int FROZEN_STATE = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

    private DistractingRestrictionsFallbackApi() {
    }

    public static String[] setDistractingPackageRestrictions(Context context, String[] packages, int restrictionFlags) {
        return context.getPackageManager().setDistractingPackageRestrictions(packages, restrictionFlags);
    }
}
