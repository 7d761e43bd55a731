/*
 * A static provider step: it asks the given module for the AONManager and passes the result
 * through Dagger's not-null check. That check throws if the module returned null.
 */
package modules;

import com.aiunit.aon.core.AONManager;

import dagger.internal.Preconditions;

public final class AonManagerModule {
    private AonManagerModule() {
    }

    public static AONManager provideAonManager(ActivityRetainedModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAonManager());
    }
}
