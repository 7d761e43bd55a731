// Stand-in for the maker's launcher blur: three box-blur passes each way (close to a Gaussian) over
// a copy of the bitmap, scaled by scale first. The source bitmap is left as it is.
package com.heytap.addon.launcher.graphic;

import android.graphics.Bitmap;

public final class GaussianBlur {
    private static final GaussianBlur INSTANCE = new GaussianBlur();

    private GaussianBlur() {
    }

    public static GaussianBlur getInstance() {
        return INSTANCE;
    }

    public Bitmap generateGaussianBitmap(Bitmap source, int radius, float scale, boolean unused) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int box = Math.max(0, radius / 3);
        for (int pass = 0; pass < 3 && box > 0; pass++) {
            boxBlur(pixels, buffer, width, height, box, 1, width);
            boxBlur(buffer, pixels, height, width, box, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each line of count pixels over a window of 2r+1, clamping at the edges. */
    private static void boxBlur(int[] in, int[] out, int lines, int count, int r, int lineStep, int step) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, in[base + clamp(i, count) * step], 1);
            }
            for (int i = 0; i < count; i++) {
                out[base + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, in[base + clamp(i + r + 1, count) * step], 1);
                add(sum, in[base + clamp(i - r, count) * step], -1);
            }
        }
    }

    private static int clamp(int i, int count) {
        return Math.min(count - 1, Math.max(0, i));
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
