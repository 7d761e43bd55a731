/*
 * One method fills the injected fields of the eye protection activity.
 */
package injection;

import com.coloros.lanmenix.view.EyeProtectionActivity;

public interface EyeProtectionActivityInjector {
    void injectEyeProtectionActivity(EyeProtectionActivity activity);
}
