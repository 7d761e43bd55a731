// Stand-in for the maker's shadow helper: gives a view an elevation shadow in a colour.
package uiutils;

import android.view.View;

public final class ShadowHelper {
    private ShadowHelper() {
    }

    /** The maker's shadow levels are drawn alike here: an elevation shadow of the given colour. */
    public static void setShadow(View view, int level, int elevation, int color) {
        view.setElevation(elevation);
        view.setOutlineAmbientShadowColor(color);
        view.setOutlineSpotShadowColor(color);
    }
}
