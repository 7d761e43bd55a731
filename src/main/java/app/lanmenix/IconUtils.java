/*
 * Converts a drawable to a bitmap and rescales it. zoomIcon sizes icons to the square list-icon
 * dimension and falls back to the unscaled drawable if scaling throws.
 */
package app.lanmenix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.coloros.lanmenix.R;

import log.Logger;

public abstract class IconUtils {

    private static final String TAG = "OplusIconUtils";

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // -1 is PixelFormat.OPAQUE, so only opaque drawables get the alpha-free RGB_565 config.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable zoomIcon(Context context, Drawable drawable) {
        Resources resources = context.getResources();
        // The dimension is truncated to whole pixels and used for both width and height.
        int width = (int) resources.getDimension(R.dimen.app_icon_size_in_list);

        Drawable localDrawable;
        try {
            // A drawable without an intrinsic size reports -1, which makes bitmap creation throw;
            // the catch then hands back the original drawable.
            localDrawable = scaleDrawable(context, drawable, width, width);
        } catch (Exception e) {
            Logger.error(TAG, "zoomDrawable error.");
            return drawable;
        }

        return localDrawable;
    }

    public static Drawable scaleDrawable(Context context, Drawable drawable, int width, int height) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = drawableToBitmap(drawable);

        android.graphics.Matrix matrix = new Matrix();

        // For a 192x192 source and a 96x96 target, both factors are 0.5; the second createBitmap
        // applies them with filtering.
        float scaleWidth = (float) width / intrinsicWidth;
        float scaleHeight = (float) height / intrinsicHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, intrinsicWidth, intrinsicHeight, matrix, true);

        return (Drawable) new BitmapDrawable(context.getResources(), bitmap);
    }
}
