/*
 * Declares the single member-injection call for the kids home activity.
 */
package di;

import com.coloros.lanmenix.home.KidHomeActivity;

public interface KidHomeActivity_GeneratedInjector {
    void injectHomeActivity(KidHomeActivity activity);
}
