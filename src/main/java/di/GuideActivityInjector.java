/*
 * One method fills the injected fields of the boot wizard guide activity.
 */
package di;

import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity;

public interface GuideActivityInjector {
    void injectBootWizardGuideActivity(ChildrenBootWizardGuideActivity activity);
}
