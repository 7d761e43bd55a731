/*
 * Holds the boot wizard's step counter, which starts at 1, and two flags in a ViewModel, so they
 * survive the configuration changes of the screen that owns it.
 */
package com.coloros.lanmenix.view.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChildrenBootWizardViewModel extends ViewModel {
    public static final Companion companion = new Companion();

    public int step = 1;
    public boolean confirmed;
    public boolean ready;

    public static final class Companion {
        public Companion() {
        }
    }

    public final int getStep() {
        return this.step;
    }

    public final boolean getReady() {
        return this.ready;
    }

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
