/*
 * Abstract fragment-level component type that combines Hilt's FragmentComponent and
 * GeneratedComponent with FragmentInjectorBuilder and FragmentStateListener.
 */
package app.inject;

import app.lanmenix.fragment.FragmentInjectorBuilder;
import app.lanmenix.fragment.FragmentStateListener;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements FragmentInjectorBuilder, FragmentStateListener,
        FragmentComponent, GeneratedComponent {
}
