package app.lanmenix.fragment;

import app.data.ApiAdapter;

public abstract class FragmentDependencyInjector {

    /**
     * Assigns the field directly; a null apiAdapter is stored without checks.
     */
    public static void injectDependency(ParentSettingsFragment parentPage, ApiAdapter apiAdapter) {
        parentPage.apiAdapter = apiAdapter;
    }
}
