/*
 * Abstract activity-level component type that implements several activities' injector interfaces
 * together with Hilt's ViewModel-factory and fragment-builder entry points. It includes
 * ModeProxyInjector, so the cast of the generated component in RalraRenProxyBase.injectOnce
 * succeeds.
 */
package app.inject;

import injection.ChildParentManagerActivityInjector;
import injection.ChildrenDelayActivityInjector;
import injection.ChildrenSettingsActivityInjector;
import injection.EyeProtectHintActivityInjector;
import injection.EyeProtectionActivityInjector;
import di.GuideActivityInjector;
import di.KidHomeActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Declares no members; the methods of every listed interface are left for a concrete subclass to
 * implement.
 */
public abstract class ActivityComponentBase implements ModeProxyInjector, KidHomeActivity_GeneratedInjector, GuideActivityInjector,
        ChildParentManagerActivityInjector, ChildrenDelayActivityInjector,
        ChildrenSettingsActivityInjector, EyeProtectHintActivityInjector,
        EyeProtectionActivityInjector, ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
