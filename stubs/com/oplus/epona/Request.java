// Stand-in for a request of the maker's cross-process call framework: a component, an action and
// its parameters. b_2 is its builder, under the scrambled names the code uses.
package com.oplus.epona;

import android.os.Bundle;

public final class Request {
    final String component;
    final String action;
    final Bundle params;

    Request(String component, String action, Bundle params) {
        this.component = component;
        this.action = action;
        this.params = params;
    }

    public static final class b_2 {
        private String component;
        private String action;
        private final Bundle params = new Bundle();

        /** Sets the component. */
        public b_2 c(String component) {
            this.component = component;
            return this;
        }

        /** Sets the action. */
        public b_2 b(String action) {
            this.action = action;
            return this;
        }

        /** Adds a string array parameter. */
        public b_2 h(String key, String[] value) {
            params.putStringArray(key, value);
            return this;
        }

        /** Adds an int parameter. */
        public b_2 e(String key, int value) {
            params.putInt(key, value);
            return this;
        }

        /** Builds the request. */
        public Request a() {
            return new Request(component, action, params);
        }
    }
}
