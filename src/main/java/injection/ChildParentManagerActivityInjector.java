/*
 * A single method fills the injected fields of the parent manager activity.
 */
package injection;

import com.coloros.lanmenix.view.ChildParentManagerActivity;

public interface ChildParentManagerActivityInjector {
    void injectChildParentManagerActivity(ChildParentManagerActivity activity);
}
