/*
 * Places a DepApiAdapter into the field of a ChildrenSettingsActivity; nothing is checked or
 * copied.
 */
package views;

import com.coloros.lanmenix.view.ChildrenSettingsActivity;

import dependency.DepApiAdapter;

public abstract class ChildrenSettingsStateInjector {
    public static void injectChildrenState(ChildrenSettingsActivity activity, DepApiAdapter depApiAdapter) {
        activity.depApiAdapter = depApiAdapter;
    }
}
