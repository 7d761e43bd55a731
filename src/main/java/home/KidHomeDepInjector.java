/*
 * Assigns the adapter straight to the activity's field, which must be public because the activity
 * lives in another package.
 */
package home;

import com.coloros.lanmenix.home.KidHomeActivity;

import dependency.adapter.DepApiAdapterImpl;

public abstract class KidHomeDepInjector {
    public static void injectDepApi(KidHomeActivity activity, DepApiAdapterImpl depApiAdapterImp) {
        activity.depApiAdapterImp = depApiAdapterImp;
    }
}
