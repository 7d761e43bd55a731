/*
 * Exposes what the shadow code needs from a host view: its background, padding, padding and
 * symmetry flags, and the view itself.
 */
package app.shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ShadowHost {
    Drawable getBackground();

    boolean isCompatPaddingEnabled();

    boolean isSymmetric();

    void setBackground(Drawable drawable);

    void setPadding(int left, int top, int right, int bottom);

    View getView();
}
