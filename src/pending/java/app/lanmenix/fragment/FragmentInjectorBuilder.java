package app.lanmenix.fragment;

/**
 * Cast target of e() in HiltBaseFragmentLegacy.injectOnce; receives the ParentSettingsFragment to
 * inject.
 */
public interface FragmentInjectorBuilder {
    void injectFragment(ParentSettingsFragment parentSettingsFragment);
}
