package app.inject;

import app.lanmenix.fragment.FragmentInjectorBuilder;
import app.lanmenix.fragment.FragmentStateListener;

import cb.a_2;

/**
 * Groups the fragment-level component interfaces and declares no members itself.
 */
public abstract class FragmentComponentBase implements FragmentInjectorBuilder, FragmentStateListener,
        wa.c_2, a_2 {
}
