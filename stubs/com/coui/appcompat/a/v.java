// Stand-in for the maker's COUI theme applier, which overlays the maker's theme variant on an
// activity. The app has one theme, so there is no overlay to apply.
package com.coui.appcompat.a;

import android.app.Activity;

public final class v {
    private static final v INSTANCE = new v();

    public static v a() {
        return INSTANCE;
    }

    public void a(Activity activity) {
    }
}
