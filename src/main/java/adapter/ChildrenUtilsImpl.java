/*
 * Lists every activity that answers the HOME intent, then asks the package manager to prefer the
 * chosen package's activity over that whole set of alternatives. restore drops the preferred
 * mappings that belong to the calling app's own package.
 */
package adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import dependency.ChildrenUtils;
import log.Logger;

/**
 * Makes a package's HOME activity the preferred one among all HOME activities, and clears this
 * app's preferred HOME again.
 */
public class ChildrenUtilsImpl implements ChildrenUtils {
    private static final String TAG = "ChildrenUtilsImpl";

    public ChildrenUtilsImpl(Context context) {
    }

    @Override
    public void replace(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = pm.queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Every candidate goes into set, not only the target, because the preference is recorded
        // against that set of alternatives.
        ComponentName[] set = new ComponentName[homes.size()];
        ComponentName target = null;
        for (int i = 0; i < set.length; i++) {
            ActivityInfo info = homes.get(i).activityInfo;
            set[i] = new ComponentName(info.packageName, info.name);
            // When the package has several HOME activities, the last one listed wins.
            if (info.packageName.equals(packageName)) {
                target = set[i];
            }
        }
        Logger.info(TAG, "replace " + packageName + " with " + target);
        // No matching HOME activity leaves the preferences untouched.
        if (target == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.replacePreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, set, target);
    }

    @Override
    public void restore(Context context) {
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
    }
}
