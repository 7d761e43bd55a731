/*
 * One method fills the injected fields of the settings activity.
 */
package injection;

import com.coloros.lanmenix.view.ChildrenSettingsActivity;

public interface ChildrenSettingsActivityInjector {
    void injectSettingsActivity(ChildrenSettingsActivity activity);
}
