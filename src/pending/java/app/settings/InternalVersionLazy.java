package app.settings;

import tb.m_2;

/**
 * Holder whose c() returns BuildInfo.internalVersionProp(INSTANCE).
 */
public final class InternalVersionLazy extends m_2 implements sb.a_2 {
    public static final InternalVersionLazy INSTANCE = new InternalVersionLazy();

    public InternalVersionLazy() {
        super(0);
    }

    @Override
    public final String c() {
        return BuildInfo.internalVersionProp(BuildInfo.INSTANCE);
    }
}
