package app.settings;

import tb.m_2;

/**
 * Holder whose c() returns BuildInfo.productNameProp(INSTANCE).
 */
public final class ProductNameLazy extends m_2 implements sb.a_2 {
    public static final ProductNameLazy INSTANCE = new ProductNameLazy();

    public ProductNameLazy() {
        super(0);
    }

    @Override
    public final String c() {
        return BuildInfo.productNameProp(BuildInfo.INSTANCE);
    }
}
