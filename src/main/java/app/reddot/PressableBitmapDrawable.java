/*
 * Draws a bitmap scaled to the drawable's bounds and darkens it on press or selection by swapping
 * the paint's color filter. Because isStateful returns true, view state changes reach
 * onStateChange, which applies the pressed tint or falls back to the selected tint or none.
 * setSelected and setAlpha change the paint only when the value really changes, and they
 * invalidate to redraw.
 */
package app.reddot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * A Bitmap drawable that reacts to press/selected states with a tint.
 */
public final class PressableBitmapDrawable extends Drawable {
    public static final Companion Companion = new Companion();
    public final Bitmap bitmap;
    public final Paint paint;
    public boolean pressed;

    public boolean selected;

    /**
     * Black at alpha 100 with SRC_ATOP, so only the bitmap's opaque pixels are darkened.
     */
    public final PorterDuffColorFilter pressedFilter = new PorterDuffColorFilter(100 << 24, PorterDuff.Mode.SRC_ATOP);
    /**
     * A darker black at alpha 0xB3, also SRC_ATOP.
     */
    public final PorterDuffColorFilter selectedFilter = new PorterDuffColorFilter(0xB3000000, PorterDuff.Mode.SRC_ATOP);

    public int alpha = 0xff;

    public PressableBitmapDrawable(Bitmap bitmap) {
        paint= new Paint( 2| 1);
        // FILTER_BITMAP_FLAG | ANTI_ALIAS_FLAG
        this.bitmap=bitmap;

        setFilterBitmap(true);
    }
    /**
     * Switching selection off clears the paint filter.
     */
    public final void setSelected(boolean value){
        if(selected!=value){
            selected=value;
            paint.setColorFilter(value? selectedFilter:null);//默认去除
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap,null,getBounds(),paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            // onStateChange sets the paint alpha to 200 or 0xff on each press change, which
            // replaces the value stored here.
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    /**
     * Outside filters are ignored; the paint filter follows only press and selection.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        boolean result=false;
        boolean newPressed=false;
        // Pressed when any entry is state_pressed.
        for(int i:state){
            if(i==android.R.attr.state_pressed){
                newPressed=true;
                break;
            }
        }
        if(pressed!=newPressed){
            pressed=newPressed;
            if(newPressed){
                paint.setColorFilter(pressedFilter);
                paint.setAlpha(200);
                invalidateSelf();
            }else{
                if(selected){
                    paint.setColorFilter(selectedFilter);
                    paint.setAlpha(0xff);
                    invalidateSelf();
                }else {
                    paint.setColorFilter(null);
                    paint.setAlpha(0xff);
                    invalidateSelf();
                }
            }
            // Returning true only on a press change tells the drawable framework that the look
            // changed.
            result=true;
        }
        return result;
    }

    public static final class Companion{
    }


}
