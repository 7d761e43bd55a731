/*
 * Zero-argument function that BuildInfo's displayId$delegate runs on first access to load the
 * display id; one shared instance serves the delegate.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;

/**
 * Holder whose invoke() returns BuildInfo.displayIdProp(INSTANCE).
 */
public final class DisplayIdLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final DisplayIdLazy INSTANCE = new DisplayIdLazy();

    public DisplayIdLazy() {
        super(0);
    }

    @Override
    public final String invoke() {
        return BuildInfo.displayIdProp(BuildInfo.INSTANCE);
    }
}
