/*
 * One method fills the time-up activity's fields, EyeProtector among them.
 */
package injection;

import com.coloros.lanmenix.view.ChildrenDelayActivity;

public interface ChildrenDelayActivityInjector {
    void injectDelayActivity(ChildrenDelayActivity activity);
}
