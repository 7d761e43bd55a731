// Stand-in for the maker's responsive-UI window size class: the window's width class and whether a
// foldable device is folded.
package windowsize;

import android.content.res.Configuration;

public final class WindowSizeClass {
    public enum Status {
        FOLD,
        UNFOLD
    }

    /** Width classes: under 600dp, under 840dp, and wider. */
    public enum Size {
        SMALL,
        MEDIUM,
        LARGE
    }

    private final Status status;
    private final Size size;
    private final int widthDp;
    private final int heightDp;

    WindowSizeClass(Configuration config, boolean folded) {
        widthDp = config.screenWidthDp;
        heightDp = config.screenHeightDp;
        status = folded ? Status.FOLD : Status.UNFOLD;
        size = widthDp < 600 ? Size.SMALL : widthDp < 840 ? Size.MEDIUM : Size.LARGE;
    }

    public Status getStatus() {
        return status;
    }

    public Size getSize() {
        return size;
    }

    public Size getWidthSize() {
        return size;
    }

    /** Equal for two windows that take the same layout: same width class and orientation. */
    public String layoutKey() {
        return size + (widthDp > heightDp ? "-landscape" : "-portrait");
    }
}
