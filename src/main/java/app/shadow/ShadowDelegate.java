/*
 * Declares the operations a shadowed view delegates, each taking the host whose background
 * drawable and view hold the state. In the implementation shown, initialize has to run first,
 * because the size, radius and color calls read the shadow drawable that it installs as the host's
 * background.
 */
package app.shadow;

import android.content.Context;
import android.content.res.ColorStateList;

public interface ShadowDelegate {
    ColorStateList getBackgroundColor(ShadowHost host);

    float getCornerRadius(ShadowHost host);

    float getElevation2(ShadowHost host);

    float getMaxShadowSize(ShadowHost host);

    float getMinHeight(ShadowHost host);

    float getMinWidth(ShadowHost host);

    float getShadowSize(ShadowHost host);

    void initialize(ShadowHost host, Context context, ColorStateList colorStateList, float cornerRadius, float elevation, float shadowSize, float maxShadowSize, float outlineRadius);

    void refreshShadow(ShadowHost host);

    void reset();

    void setColor(ShadowHost host, ColorStateList colorStateList);

    void setCornerRadius(ShadowHost host, float radius);

    void setElevation2(ShadowHost host, float elevation);

    void setMaxShadowSize(ShadowHost host, float maxShadowSize);

    void setShadowSize(ShadowHost host, float shadowSize);

    void reapplyShadowSize(ShadowHost host);
}
