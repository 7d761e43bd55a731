/*
 * Zero-argument function that BuildInfo's otaVersion$delegate runs on first access to load the OTA
 * version; one shared instance serves the delegate.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;

/**
 * Holder whose invoke() returns BuildInfo.otaVersionProp(INSTANCE).
 */
public final class OtaVersionLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final OtaVersionLazy INSTANCE = new OtaVersionLazy();

    public OtaVersionLazy() {
        super(0);
    }

    @Override
    public final String invoke() {
        return BuildInfo.otaVersionProp(BuildInfo.INSTANCE);
    }
}
