// Stand-in for the maker's smooth-corner outline: stock Android draws a plain round rect.
package com.oplus.graphics;

import android.graphics.Outline;
import android.graphics.Rect;

public class OplusOutline {
    private final Outline outline;

    public OplusOutline(Outline outline) {
        this.outline = outline;
    }

    public void setSmoothRoundRect(Rect rect, float radius, float smoothness) {
        outline.setRoundRect(rect, radius);
    }
}
