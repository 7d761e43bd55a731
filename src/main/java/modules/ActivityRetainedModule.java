/*
 * Hands out the process-wide AONManager singleton, so every caller of the provider gets the same
 * instance.
 */
package modules;

import com.aiunit.aon.core.AONManager;

/**
 * Supplies the AON service manager that the distance and pose detectors share.
 */
public final class ActivityRetainedModule {
    public AONManager provideAonManager() {
        return AONManager.getInstance();
    }
}
