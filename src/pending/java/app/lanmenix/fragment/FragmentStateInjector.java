package app.lanmenix.fragment;

import app.data.DepSettings;

public abstract class FragmentStateInjector {

    /**
     * Assigns the field directly with no null check, so a null depSettings is stored as is.
     */
    public static void injectStateHolder(EyeProtectionFragment eyeProtectionFragment, DepSettings depSettings) {
        eyeProtectionFragment.depSettings = depSettings;
    }
}
