/*
 * Supplies the ViewModelProvider.Factory to a ViewModelLazy by asking the activity each time it is
 * invoked; for ChildrenBootWizardGuideActivity this is the Hilt-wrapped factory from its base
 * class.
 */
package com.coloros.lanmenix.bootwizard;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity $this_viewModels;

    public FactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
}
