/*
 * Zero-argument function that BuildInfo's internalVersion$delegate runs on first access; its
 * result may be null, because that load skips the null-to-empty step.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;

/**
 * Holder whose invoke() returns BuildInfo.internalVersionProp(INSTANCE).
 */
public final class InternalVersionLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final InternalVersionLazy INSTANCE = new InternalVersionLazy();

    public InternalVersionLazy() {
        super(0);
    }

    @Override
    public final String invoke() {
        return BuildInfo.internalVersionProp(BuildInfo.INSTANCE);
    }
}
