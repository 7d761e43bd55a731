/*
 * Reads device build values from system properties through SystemProperties2 and exposes them as
 * lazily computed, cached values. Each delegate's holder calls a static ...Prop method, which
 * calls the matching load method on INSTANCE, so a property is read only on the delegate's first
 * getValue. Every value except the internal version goes through getSystemProperty, which turns a
 * null result into an empty string. isAssertEnabled is the only typed accessor here.
 */
package app.settings;

public final class BuildInfo {
    public static final BuildInfo INSTANCE = new BuildInfo();

    /**
     * Each delegate is built from a holder whose invoke() reads one value through the matching ...Prop
     * method on INSTANCE.
     */
    public static final kotlin.Lazy productName$delegate =
            kotlin.LazyKt.lazy(ProductNameLazy.INSTANCE);

    public static final kotlin.Lazy otaVersion$delegate =
            kotlin.LazyKt.lazy(OtaVersionLazy.INSTANCE);

    public static final kotlin.Lazy displayId$delegate =
            kotlin.LazyKt.lazy(DisplayIdLazy.INSTANCE);

    public static final kotlin.Lazy releaseVersion$delegate =
            kotlin.LazyKt.lazy(ReleaseVersionLazy.INSTANCE);

    public static final kotlin.Lazy internalVersion$delegate =
            kotlin.LazyKt.lazy(InternalVersionLazy.INSTANCE);

    public static final kotlin.Lazy assertEnabled$delegate =
            kotlin.LazyKt.lazy(AssertEnabledLazy.INSTANCE);

    public static final String releaseVersionProp(BuildInfo buildInfo) {
        return buildInfo.loadReleaseVersion();
    }

    public static final String internalVersionProp(BuildInfo buildInfo) {
        return buildInfo.loadInternalVersion();
    }

    public static final String productNameProp(BuildInfo buildInfo) {
        return buildInfo.loadProductName();
    }

    public static final String otaVersionProp(BuildInfo buildInfo) {
        return buildInfo.loadOtaVersion();
    }

    public static final String displayIdProp(BuildInfo buildInfo) {
        return buildInfo.loadDisplayId();
    }

    public static final boolean assertEnabledProp(BuildInfo buildInfo) {
        return buildInfo.hasAssertFlags();
    }

    public final String loadReleaseVersion() {
        return getSystemProperty("ro.build.version.release", "");
    }

    public final String loadInternalVersion() {
        // Not routed through getSystemProperty, so a null from SystemProperties2 is returned
        // unchanged.
        return SystemProperties2.getInternalVersion();
    }

    public final String loadProductName() {
        return getSystemProperty("ro.product.name", "");
    }

    public final String loadOtaVersion() {
        return getSystemProperty("ro.build.version.ota", "");
    }

    public final String getSystemProperty(String key, String def) {
        String value = SystemProperties2.get(key, def);
        // Null becomes an empty string, so callers can compare or concatenate the result without a
        // null check.
        return value == null ? "" : value;
    }

    public final String loadDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    public final boolean hasAssertFlags() {
        String panicFlag = getSystemProperty("persist.sys.assert.panic", "");
        String enableFlag = getSystemProperty("persist.sys.assert.enable", "");

        // Either flag counts, ignoring case: panic "TRUE" with an empty enable flag gives true,
        // and two empty flags give false.
        return kotlin.text.StringsKt.equals("true", panicFlag, true)
                || kotlin.text.StringsKt.equals("true", enableFlag, true);
    }

    /**
     * The first call runs hasAssertFlags through the delegate; later calls reuse the cached
     * Boolean, so a property changed after that is not seen.
     */
    public static final boolean isAssertEnabled() {
        // The cast expects AssertEnabledLazy.invoke() to supply a Boolean.
        return ((Boolean) assertEnabled$delegate.getValue()).booleanValue();
    }
}
