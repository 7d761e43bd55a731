/*
 * Supplies a no-op Filter wherever one is required. The factory ignores both its config and its
 * ignoreCase flag.
 */
package app.filter;

import app.config.FilterConfig;

// Filter that never matches; its factory always hands out the shared instance.
public class NullFilter implements Filter {

    public static final NullFilter instance = new NullFilter();

    public static final FilterFactory factory = new NullFilterFactory();

    public static FilterFactory getFactory() {
        return factory;
    }

    @Override
    public boolean matches(Object item, Candidate cl) {
        // Rejects every item and candidate, whatever the input.
        return false;
    }

    public static class NullFilterFactory implements FilterFactory {

        @Override
        public Filter create(FilterConfig config, boolean ignoreCase) {
            return instance;
        }

    }
}
