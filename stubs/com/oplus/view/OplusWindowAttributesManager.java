// Stand-in for the maker's window attribute extensions (ignore the home/menu keys, restrict the back
// gesture). Stock Android has no such window attributes, so these change nothing.
package com.oplus.view;

import android.view.Window;

public final class OplusWindowAttributesManager {
    private OplusWindowAttributesManager() {
    }

    public static void setIgnoreHomeMenuKeyState(Window window, int state) {
    }

    public static void setBackGestureRestriction(Window window, int restriction) {
    }
}
