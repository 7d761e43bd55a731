/*
 * Supplies CreationExtras to a ViewModelLazy by preferring the supplied producer's result and
 * falling back to the activity's default creation extras.
 */
package com.coloros.lanmenix.bootwizard;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0<CreationExtras> $extrasProducer;
    public final ComponentActivity $this_viewModels;

    public ExtrasProvider(Function0<CreationExtras> extrasProducer, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$this_viewModels = componentActivity;
    }

    /**
     * Example: ChildrenBootWizardGuideActivity passes a null producer, so for it this always
     * returns getDefaultViewModelCreationExtras(); a producer that returns null falls back the
     * same way.
     */
    @Override
    public final CreationExtras invoke() {
        Function0<CreationExtras> extrasProducer = this.$extrasProducer;
        CreationExtras creationExtras;
        if (extrasProducer != null) {
            creationExtras = extrasProducer.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        creationExtras = this.$this_viewModels.getDefaultViewModelCreationExtras();
        return creationExtras;
    }
}
