package app.lanmenix.fragment;

/**
 * Cast target of generatedComponent() in HiltBaseFragment.injectOnce; receives the EyeProtectionFragment to inject.
 */
public interface FragmentStateListener {
    void injectEyeProtectionFragment(EyeProtectionFragment eyeProtectionFragment);
}
