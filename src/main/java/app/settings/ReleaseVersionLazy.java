/*
 * Zero-argument function that BuildInfo's releaseVersion$delegate runs on first access to load the
 * release version; one shared instance serves the delegate.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;

/**
 * Holder whose invoke() returns BuildInfo.releaseVersionProp(INSTANCE).
 */
public final class ReleaseVersionLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ReleaseVersionLazy INSTANCE = new ReleaseVersionLazy();

    public ReleaseVersionLazy() {
        super(0);
    }

    @Override
    public final String invoke() {
        return BuildInfo.releaseVersionProp(BuildInfo.INSTANCE);
    }
}
