/*
 * Assigns the adapter straight to the activity's field, so that field must not be private.
 */
package bootwizard;

import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity;

import dependency.DepApiAdapter;

public abstract class BootWizardGuideInjector {
    public static void injectChildrenState(ChildrenBootWizardGuideActivity activity, DepApiAdapter depApiAdapter) {
        activity.depApiAdapter = depApiAdapter;
    }
}
