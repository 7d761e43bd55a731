/*
 * Abstract component type that gathers AppInjector, PageHook, MenuHook and Hilt's fragment-context
 * and retained-builder entry points, so one component object can be cast to any of them.
 */
package app.inject;

import app.lanmenix.menu.MenuHook;
import app.lanmenix.page.PageHook;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentBase implements AppInjector, PageHook, MenuHook, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
}
