package app.settings;

import tb.m_2;

/**
 * Holder whose c() returns BuildInfo.displayIdProp(INSTANCE).
 */
public final class DisplayIdLazy extends m_2 implements sb.a_2 {
    public static final DisplayIdLazy INSTANCE = new DisplayIdLazy();

    public DisplayIdLazy() {
        super(0);
    }

    @Override
    public final String c() {
        return BuildInfo.displayIdProp(BuildInfo.INSTANCE);
    }
}
