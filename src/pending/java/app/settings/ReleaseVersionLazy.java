package app.settings;

import tb.m_2;

/**
 * Holder whose c() returns BuildInfo.releaseVersionProp(INSTANCE).
 */
public final class ReleaseVersionLazy extends m_2 implements sb.a_2 {
    public static final ReleaseVersionLazy INSTANCE = new ReleaseVersionLazy();

    public ReleaseVersionLazy() {
        super(0);
    }

    @Override
    public final String c() {
        return BuildInfo.releaseVersionProp(BuildInfo.INSTANCE);
    }
}
