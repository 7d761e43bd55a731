// Stand-in for the maker's screen capture. There is no compositor to capture from here, so each
// capture gives no buffer (null) and the capture arguments are not kept.
package com.oplus.screenshot;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceControl;

public final class OplusScreenCapture {
    private static final OplusScreenCapture INSTANCE = new OplusScreenCapture();

    private OplusScreenCapture() {
    }

    public static OplusScreenCapture getInstance() {
        return INSTANCE;
    }

    public ScreenshotHardwareBuffer captureDisplay(DisplayCaptureArgs args) {
        return null;
    }

    public ScreenshotHardwareBuffer captureLayers(LayerCaptureArgs args) {
        return null;
    }

    public static class CaptureArgs {
        @SuppressWarnings("unchecked")
        public static class Builder<T extends Builder<T>> {
            public T setSourceCrop(Rect sourceCrop) {
                return (T) this;
            }

            public T setFrameScale(float frameScale) {
                return (T) this;
            }

            public T setPixelFormat(int pixelFormat) {
                return (T) this;
            }
        }
    }

    public static class DisplayCaptureArgs extends CaptureArgs {
        public static class Builder extends CaptureArgs.Builder<Builder> {
            public Builder(int displayId) {
            }

            public Builder setSize(int width, int height) {
                return this;
            }

            public DisplayCaptureArgs build() {
                return new DisplayCaptureArgs();
            }
        }
    }

    public static class LayerCaptureArgs extends CaptureArgs {
        public static class Builder extends CaptureArgs.Builder<Builder> {
            public Builder(SurfaceControl layer) {
            }

            public LayerCaptureArgs build() {
                return new LayerCaptureArgs();
            }
        }
    }

    public abstract static class ScreenshotHardwareBuffer {
        public abstract Bitmap asBitmap();

        public abstract boolean containsSecureLayers();
    }
}
