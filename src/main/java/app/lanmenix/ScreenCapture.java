/*
 * Captures screen content into a bitmap. With a nonzero width and height it captures display 0,
 * cropped to sourceCrop and scaled to that size; otherwise it captures the layers of the
 * long-screenshot window at full scale. Null is returned when no buffer comes back, when a remote
 * call fails, or in the 3x3 case when secure layers are present.
 */
package app.lanmenix;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.OplusWindowManager;
import android.view.SurfaceControl;

import com.oplus.screenshot.OplusScreenCapture;

import log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenCapture {

    public static final ScreenCapture INSTANCE = new ScreenCapture();

    public final Bitmap captureScreen(Rect sourceCrop, int captureWidth, int captureHeight) {
        Intrinsics.checkNotNullParameter(sourceCrop, "sourceCrop");

        Bitmap bitmap = null;

        try {
            OplusScreenCapture capture = OplusScreenCapture.getInstance();
            if (captureWidth != 0 && captureHeight != 0) {
                OplusScreenCapture.ScreenshotHardwareBuffer screenshotHardwareBuffer = capture.captureDisplay(
                        ((OplusScreenCapture.DisplayCaptureArgs.Builder) new OplusScreenCapture.DisplayCaptureArgs.Builder(0)
                                .setSourceCrop(sourceCrop)).setSize(captureWidth, captureHeight).build());

                // A 3x3 target with a 3x3 crop at the top-left corner is the only case checked for
                // secure layers.
                boolean smallSize = captureWidth == 3 && captureHeight == 3;
                boolean horizontalAtOrigin = sourceCrop.left == 0 && sourceCrop.right == 3;
                boolean verticalAtOrigin = sourceCrop.top == 0 && sourceCrop.bottom == 3;
                // For a 3x3 crop at the origin, a capture with secure layers gives no bitmap
                if (smallSize && horizontalAtOrigin && verticalAtOrigin) {
                    // In this case a null buffer throws a NullPointerException, which the
                    // RemoteException handler does not catch.
                    Intrinsics.checkNotNull(screenshotHardwareBuffer);
                    if (screenshotHardwareBuffer.containsSecureLayers()) {
                        return null;
                    }
                }

                if (screenshotHardwareBuffer != null) {
                    bitmap = screenshotHardwareBuffer.asBitmap();
                }
            } else {
                // A zero width or height selects this path, so the size arguments play no further
                // part.
                SurfaceControl longshotWindow = new OplusWindowManager().getLongshotWindowByTypeForR(-1);
                Intrinsics.checkNotNullExpressionValue(longshotWindow, "getLongshotWindowByTypeForR(...)");
                // A frame scale of 1.0 keeps the window's own resolution, and sourceCrop limits
                // the captured area.
                OplusScreenCapture.ScreenshotHardwareBuffer screenshotHardwareBuffer = capture.captureLayers(
                        ((OplusScreenCapture.LayerCaptureArgs.Builder) ((OplusScreenCapture.LayerCaptureArgs.Builder) ((OplusScreenCapture.LayerCaptureArgs.Builder) new OplusScreenCapture.LayerCaptureArgs.Builder(longshotWindow)
                                .setSourceCrop(sourceCrop)).setFrameScale(1.0F)).setPixelFormat(1)).build());
                if (screenshotHardwareBuffer == null) {
                    return null;
                }
                bitmap = screenshotHardwareBuffer.asBitmap();
            }
            return bitmap;
        } catch (RemoteException e) {
            // Only RemoteException is caught; other exceptions reach the caller.
            Logger.logThrowable("OplusSurfaceControl", e);
            return null;
        }
    }

}
