/*
 * Zero-argument function that BuildInfo's assertEnabled$delegate runs once, on first access, to
 * compute the assert flag as a Boolean.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;

/**
 * Holder whose invoke() returns BuildInfo.assertEnabledProp(INSTANCE).
 */
public final class AssertEnabledLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AssertEnabledLazy INSTANCE = new AssertEnabledLazy();

    public AssertEnabledLazy() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return BuildInfo.assertEnabledProp(BuildInfo.INSTANCE);
    }
}
