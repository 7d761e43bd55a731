/*
 * Builds a two-entry ColorStateList that gives disableColor for the first state spec and
 * enableColor for everything else. ColorStateList takes the first match, and the empty set matches
 * any state.
 */
package ui.color;

import android.content.res.ColorStateList;

public abstract class ColorStateUtils {
    public static final int[] EMPTY_STATE = new int[0];

    public static ColorStateList createColorStateList(int enableColor, int disableColor) {
        int[][] states = new int[][]{new int[]{-16842910}, EMPTY_STATE};
        int[] colors = new int[]{disableColor, enableColor};
        return new ColorStateList(states, colors);
    }
}
