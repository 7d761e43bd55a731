package app.settings;

import tb.m_2;

/**
 * Holder whose c() returns BuildInfo.assertEnabledProp(INSTANCE).
 */
public final class AssertEnabledLazy extends m_2 implements sb.a_2 {
    public static final AssertEnabledLazy INSTANCE = new AssertEnabledLazy();

    public AssertEnabledLazy() {
        super(0);
    }

    @Override
    public final Boolean c() {
        return BuildInfo.assertEnabledProp(BuildInfo.INSTANCE);
    }
}
