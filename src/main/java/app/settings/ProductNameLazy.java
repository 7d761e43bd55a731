/*
 * Zero-argument function that BuildInfo's productName$delegate runs on first access to load the
 * product name; one shared instance serves the delegate.
 */
package app.settings;

import kotlin.jvm.internal.Lambda;

/**
 * Holder whose invoke() returns BuildInfo.productNameProp(INSTANCE).
 */
public final class ProductNameLazy extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ProductNameLazy INSTANCE = new ProductNameLazy();

    public ProductNameLazy() {
        super(0);
    }

    @Override
    public final String invoke() {
        return BuildInfo.productNameProp(BuildInfo.INSTANCE);
    }
}
