/*
 * Implements the shadow delegate by installing a ShadowDrawable as the host's background and
 * keeping size, radius and color state in it, while elevation lives on the host view. With compat
 * padding on, the host's padding is set to the same rounded-up insets the drawable applies to its
 * outline rectangle. initialize must precede the drawable-backed calls, since they cast the
 * current background and the cast fails on any other drawable type.
 */
package app.shadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowImpl implements ShadowDelegate {

    @Override
    public void reset() {
    }

    public final ShadowDrawable getShadowDrawable(ShadowHost shadowHost) {
        return (ShadowDrawable) shadowHost.getBackground();
    }

    @Override
    public float getShadowSize(ShadowHost shadowHost) {
        return getShadowDrawable(shadowHost).getShadowSize();
    }

    @Override
    public void setShadowSize(ShadowHost shadowHost, float shadowSize) {
        // The host's current compat padding and symmetry flags are copied into the drawable, so
        // re-running this after a flag change brings the drawable and the padding back in line.
        getShadowDrawable(shadowHost).setShadowParams(shadowSize, shadowHost.isCompatPaddingEnabled(), shadowHost.isSymmetric());
        updatePadding(shadowHost);
    }

    @Override
    public void reapplyShadowSize(ShadowHost shadowHost) {
        setShadowSize(shadowHost, getShadowSize(shadowHost));
    }

    @Override
    public void setColor(ShadowHost shadowHost, ColorStateList colorStateList) {
        getShadowDrawable(shadowHost).setBackgroundColor(colorStateList);
    }

    @Override
    public float getElevation2(ShadowHost shadowHost) {
        return shadowHost.getView().getElevation();
    }

    @Override
    public void setMaxShadowSize(ShadowHost shadowHost, float maxShadowSize) {
        getShadowDrawable(shadowHost).setMaxShadowSize(maxShadowSize);
    }

    @Override
    public ColorStateList getBackgroundColor(ShadowHost shadowHost) {
        return getShadowDrawable(shadowHost).getBackgroundColor();
    }

    @Override
    public void setElevation2(ShadowHost shadowHost, float elevation) {
        shadowHost.getView().setElevation(elevation);
    }

    @Override
    public float getMinWidth(ShadowHost shadowHost) {
        // Twice the corner radius, so two opposite rounded corners fit; radius 8 gives 16.
        return getCornerRadius(shadowHost) * 2.0f;
    }

    @Override
    public float getMinHeight(ShadowHost shadowHost) {
        return getCornerRadius(shadowHost) * 2.0f;
    }

    @Override
    public void refreshShadow(ShadowHost shadowHost) {
        setShadowSize(shadowHost, getShadowSize(shadowHost));
    }

    public void updatePadding(ShadowHost shadowHost) {
        if (shadowHost.isCompatPaddingEnabled()) {
            float shadowSize = getShadowSize(shadowHost);
            float cornerRadius = getCornerRadius(shadowHost);
            // Example: shadowSize 4, cornerRadius 10, symmetric gives padding 7 left and right and
            // 9 top and bottom; without compat padding all four sides are 0.
            int ceil = (int) Math.ceil((double) ShadowUtils.computeHorizontalInset(shadowSize, cornerRadius, shadowHost.isSymmetric()));
            int ceil2 = (int) Math.ceil((double) ShadowUtils.computeVerticalInset(shadowSize, cornerRadius, shadowHost.isSymmetric()));
            shadowHost.setPadding(ceil, ceil2, ceil, ceil2);
            return;
        }
        shadowHost.setPadding(0, 0, 0, 0);
    }

    @Override
    public float getCornerRadius(ShadowHost shadowHost) {
        return getShadowDrawable(shadowHost).getCornerRadius();
    }

    @Override
    public float getMaxShadowSize(ShadowHost shadowHost) {
        return getShadowDrawable(shadowHost).getMaxShadowSize();
    }

    @Override
    public void initialize(ShadowHost shadowHost, Context context, ColorStateList colorStateList, float cornerRadius, float elevation, float shadowSize, float maxShadowSize, float radius) {
        Drawable shadowDrawable = new ShadowDrawable(colorStateList, cornerRadius, maxShadowSize, radius);
        // The background is set first because setShadowSize below reads it back through
        // getShadowDrawable.
        shadowHost.setBackground(shadowDrawable);
        View v = shadowHost.getView();
        // Clipping to the outline gives the drawable's full-area fill its rounded shape.
        v.setClipToOutline(true);
        v.setElevation(elevation);
        setShadowSize(shadowHost, shadowSize);
    }

    @Override
    public void setCornerRadius(ShadowHost shadowHost, float radius) {
        getShadowDrawable(shadowHost).setCornerRadius(radius);
    }
}
