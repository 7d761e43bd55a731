package app.lanmenix.fragment;

/**
 * Cast target of e() in HiltBaseFragment.injectOnce; receives the EyeProtectionFragment to inject.
 */
public interface FragmentStateListener {
    void onStateChanged(EyeProtectionFragment eyeProtectionFragment);
}
