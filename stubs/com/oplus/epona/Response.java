// Stand-in for a response of the maker's cross-process call framework, under the scrambled names the
// code uses: t() success, r() the result bundle, s() the message.
package com.oplus.epona;

import android.os.Bundle;

public final class Response {
    private final boolean successful;
    private final Bundle bundle;
    private final String message;

    Response(boolean successful, Bundle bundle, String message) {
        this.successful = successful;
        this.bundle = bundle;
        this.message = message;
    }

    public boolean t() {
        return successful;
    }

    public Bundle r() {
        return bundle;
    }

    public String s() {
        return message;
    }
}
