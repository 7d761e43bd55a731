/*
 * Paints a view background in a single state-dependent color and supplies the outline the platform
 * uses for clipping and the elevation shadow. The color comes from the background color state list
 * and is re-resolved in onStateChange, while an optional tint becomes a color filter applied only
 * while drawing. getOutline picks one of three shapes from the system outline mode and the radii,
 * using boundsRect, which updateBounds keeps equal to the bounds or shrunk by the shadow insets
 * when inset mode is on. Setters change state only when a value differs, then recompute bounds and
 * invalidate.
 */
package app.shadow;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.oplus.graphics.OplusOutline;
import com.oplus.graphics.OplusOutlineAdapter;

import feature.SystemFeatures;

public class ShadowDrawable extends Drawable {
    public ColorStateList backgroundColor;
    public PorterDuffColorFilter colorFilter;
    public float cornerRadius;
    public float shadowSize;
    public boolean smoothOutlineEnabled = false;
    public float maxShadowSize;
    /**
     * Radius for the first outline branch; when it is zero the plain branch falls back to
     * cornerRadius.
     */
    public float outlineRadius;
    public final Paint paint;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public final RectF boundsF;
    /**
     * Outline rectangle, equal to the bounds or inset by the shadow amounts when insetEnabled is
     * set; boundsF mirrors it in floats.
     */
    public final Rect boundsRect;
    public boolean insetEnabled = false;
    public boolean symmetric = true;

    public ShadowDrawable(ColorStateList colorStateList, float cornerRadius, float maxShadowSize, float outlineRadius) {
        this.cornerRadius = cornerRadius;
        this.maxShadowSize = maxShadowSize;
        this.outlineRadius = outlineRadius;
        // Created before applyBackgroundColor, which writes the initial color into this paint.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.paint = paint;
        applyBackgroundColor(colorStateList);
        this.boundsF = new RectF();
        this.boundsRect = new Rect();
        this.smoothOutlineEnabled = SystemFeatures.isSmoothOutlineEnabled();
    }

    public final PorterDuffColorFilter createColorFilter(ColorStateList colorStateList, PorterDuff.Mode mode) {
        int colorForState;
        if (colorStateList == null || mode == null) {
            return null;
        }
        // Resolves against the drawable's current state, using 0 (transparent) when the state list
        // has no match.
        colorForState = colorStateList.getColorForState(getState(), 0);
        return new PorterDuffColorFilter(colorForState, mode);
    }

    public final boolean usesSmoothRoundRect() {
        return isLegacyRoundRect() || isPostLollipopSquare();
    }

    public final boolean usesOplusOutline() {
        return SystemFeatures.getOutlineMode() == 1 && this.outlineRadius != 0.0f;
    }

    public ColorStateList getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public void draw(Canvas canvas) {
        // The tint filter is applied only for this draw and only when no explicit filter is set
        boolean clearFilter = this.paint.getColorFilter() == null && this.colorFilter != null;
        if (clearFilter) {
            this.paint.setColorFilter(this.colorFilter);
        }
        // drawPaint fills the whole clip rather than a rounded shape; the rounded edge comes from
        // clipping to the outline, which ShadowImpl enables on the host view.
        canvas.drawPaint(this.paint);
        if (clearFilter) {
            this.paint.setColorFilter(null);
        }
    }

    public float getShadowSize() {
        return this.shadowSize;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public float getMaxShadowSize() {
        return this.maxShadowSize;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        // Example: outline mode 1 with outlineRadius 12 takes the first branch; mode 1 with
        // outlineRadius 0, cornerRadius 8 and maxShadowSize 4 takes the second; mode 0 with
        // cornerRadius 8, maxShadowSize 0 and outlineRadius 0 falls to the plain round rect with
        // radius 8.
        if (usesOplusOutline()) {
            OplusOutlineAdapter adapter = new OplusOutlineAdapter(outline, 1);
            adapter.setSmoothRoundRect(this.boundsRect, this.outlineRadius);
        } else if (usesSmoothRoundRect()) {
            OplusOutline outLine = new OplusOutline(outline);
            outLine.setSmoothRoundRect(this.boundsRect, this.cornerRadius, this.maxShadowSize);
        } else {
            Rect rect = this.boundsRect;
            float radius = this.outlineRadius;
            outline.setRoundRect(rect, radius == 0.0f ? this.cornerRadius : radius);
        }
    }

    public final boolean isLegacyRoundRect() {
        return SystemFeatures.getOutlineMode() == 0 && this.cornerRadius != 0.0f && this.maxShadowSize != 0.0f;
    }

    public final boolean isPostLollipopSquare() {
        return SystemFeatures.getOutlineMode() == 1 && this.outlineRadius == 0.0f && this.cornerRadius != 0.0f && this.maxShadowSize != 0.0f;
    }

    @Override
    public boolean isStateful() {
        ColorStateList colorStateList = this.tintList;
        if (colorStateList != null && colorStateList.isStateful()) {
            return true;
        }
        ColorStateList colorStateList2 = this.backgroundColor;
        return (colorStateList2 != null && colorStateList2.isStateful()) || super.isStateful();
    }

    public final void applyBackgroundColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null list becomes a single transparent color, so onStateChange has a list to read.
            colorStateList = ColorStateList.valueOf(0);
        }
        this.backgroundColor = colorStateList;
        this.paint.setColor(colorStateList.getColorForState(getState(), this.backgroundColor.getDefaultColor()));
    }

    public void setBackgroundColor(ColorStateList colorStateList) {
        applyBackgroundColor(colorStateList);
        invalidateSelf();
    }

    public void setShadowParams(float shadowSize, boolean insetEnabled, boolean symmetric) {
        // A difference in any one of the three values triggers a bounds update; identical calls do
        // nothing and avoid a redundant invalidation.
        if (shadowSize != this.shadowSize || this.insetEnabled != insetEnabled || this.symmetric != symmetric) {
            this.shadowSize = shadowSize;
            this.insetEnabled = insetEnabled;
            this.symmetric = symmetric;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public void setCornerRadius(float radius) {
        if (radius != this.cornerRadius) {
            this.cornerRadius = radius;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public void setMaxShadowSize(float maxShadowSize) {
        if (maxShadowSize != this.maxShadowSize) {
            this.maxShadowSize = maxShadowSize;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public final void updateBounds(Rect rect) {
        // Setters pass null to reuse the current bounds; onBoundsChange passes the new rectangle.
        if (rect == null) {
            rect = getBounds();
        }
        this.boundsF.set(rect.left, rect.top, rect.right, rect.bottom);
        this.boundsRect.set(rect);
        if (this.insetEnabled) {
            float computeVerticalInset = ShadowUtils.computeVerticalInset(this.shadowSize, this.cornerRadius, this.symmetric);
            float computeHorizontalInset = ShadowUtils.computeHorizontalInset(this.shadowSize, this.cornerRadius, this.symmetric);
            // Each inset is rounded up to whole pixels and applied to both opposite sides.
            // Example: shadowSize 4, cornerRadius 10, symmetric gives about 6.93 horizontally and
            // 8.93 vertically, so 7 and 9 pixels per side.
            this.boundsRect.inset((int) Math.ceil((double) computeHorizontalInset), (int) Math.ceil((double) computeVerticalInset));
            this.boundsF.set(this.boundsRect);
        }
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override
    public boolean onStateChange(int[] state) {
        int colorForState;
        boolean changed;
        colorForState = this.backgroundColor.getColorForState(state, this.backgroundColor.getDefaultColor());
        changed = true;
        // The return value tells the framework whether to redraw; an unchanged color reports false
        // unless a tint applies.
        if (colorForState != this.paint.getColor()) {
            this.paint.setColor(colorForState);
        } else {
            changed = false;
        }
        if (this.tintList != null) {
            PorterDuff.Mode mode;
            mode = this.tintMode;
            if (mode != null) {
                // With both a tint list and a mode, the filter is rebuilt for the new state and a
                // change is reported even if the color stayed the same.
                this.colorFilter = createColorFilter(this.tintList, mode);
                return true;
            }
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // An explicit filter on the paint takes priority, since draw applies the tint filter only
        // when the paint has none.
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList colorStateList) {
        this.tintList = colorStateList;
        // A null list or a null mode clears the tint filter.
        this.colorFilter = createColorFilter(this.tintList, this.tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        this.tintMode = mode;
        this.colorFilter = createColorFilter(this.tintList, this.tintMode);
        invalidateSelf();
    }
}
