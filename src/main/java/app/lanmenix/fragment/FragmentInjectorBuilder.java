package app.lanmenix.fragment;

/**
 * Cast target of generatedComponent() in HiltBaseFragmentLegacy.injectOnce; receives the ParentSettingsFragment to
 * inject.
 */
public interface FragmentInjectorBuilder {
    void injectParentSettingsFragment(ParentSettingsFragment parentSettingsFragment);
}
