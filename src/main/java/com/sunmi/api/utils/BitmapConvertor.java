package com.sunmi.api.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into the printer's dot lines: one bit per dot, the leftmost dot in the highest
 * bit, each row (width + 7) / 8 bytes, a dot black where the pixel is darker than mid grey.
 */
public final class BitmapConvertor {

    private BitmapConvertor() {
    }

    /** The bitmap scaled by the same factor in both directions. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static byte[] getBytesFromBitMap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                // transparent pixels are paper
                if (Color.alpha(c) >= 128 && luma < 128) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
