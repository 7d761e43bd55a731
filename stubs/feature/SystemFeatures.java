// Stand-in for the maker's rendering features. Stock Android has no smooth outlines: off, and outline
// mode 0 (plain round rects).
package feature;

public final class SystemFeatures {
    private SystemFeatures() {
    }

    public static boolean isSmoothOutlineEnabled() {
        return false;
    }

    public static int getOutlineMode() {
        return 0;
    }
}
