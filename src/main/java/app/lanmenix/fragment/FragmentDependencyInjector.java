/*
 * Static helper that stores a DepApiAdapter into the depApiAdapter field of a
 * ParentSettingsFragment.
 */
package app.lanmenix.fragment;

import dependency.DepApiAdapter;

public abstract class FragmentDependencyInjector {

    public static void injectDependency(ParentSettingsFragment parentPage, DepApiAdapter apiAdapter) {
        parentPage.depApiAdapter = apiAdapter;
    }
}
