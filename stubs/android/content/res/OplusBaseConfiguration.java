// Stand-in for the maker's configuration base (a framework class; on the maker's devices
// Configuration is one). On stock Android no configuration is one, so the caller's cast fails.
package android.content.res;

public class OplusBaseConfiguration {
    private final ExtraConfiguration extraConfiguration = new ExtraConfiguration();

    public ExtraConfiguration getOplusExtraConfiguration() {
        return extraConfiguration;
    }

    public static class ExtraConfiguration {
        public int mThemeChanged;
    }
}
