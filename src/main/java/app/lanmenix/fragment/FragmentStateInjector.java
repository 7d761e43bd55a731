/*
 * Static helper that assigns a ChildrenAux to the depSettings field of an EyeProtectionFragment.
 */
package app.lanmenix.fragment;

import dependency.ChildrenAux;

public abstract class FragmentStateInjector {

    public static void injectStateHolder(EyeProtectionFragment eyeProtectionFragment, ChildrenAux depSettings) {
        eyeProtectionFragment.depSettings = depSettings;
    }
}
