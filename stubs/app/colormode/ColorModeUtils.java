// Stand-in for the maker's UI colour-mode version. Stock Android has no such mode: 0, the default.
package app.colormode;

public final class ColorModeUtils {
    private ColorModeUtils() {
    }

    public static int getColorMode() {
        return 0;
    }
}
