package app.settings;

import tb.m_2;

/**
 * Holder whose c() returns BuildInfo.otaVersionProp(INSTANCE).
 */
public final class OtaVersionLazy extends m_2 implements sb.a_2 {
    public static final OtaVersionLazy INSTANCE = new OtaVersionLazy();

    public OtaVersionLazy() {
        super(0);
    }

    @Override
    public final String c() {
        return BuildInfo.otaVersionProp(BuildInfo.INSTANCE);
    }
}
