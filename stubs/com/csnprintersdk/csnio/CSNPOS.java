// Replacement of the CSN printer SDK (not served by any registry): each POS_* call builds the
// ESC/POS bytes it stands for and writes them to the port given to Set; it answers whether they
// were all written (or, for queries, whether a status byte came back).
package com.csnprintersdk.csnio;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.csnprintersdk.csnio.csnbase.CSNIO;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class CSNPOS {
    private CSNIO io;

    public void Set(CSNIO io) {
        this.io = io;
    }

    private boolean send(byte[] data) {
        return io != null && io.IsOpened() && io.Write(data, 0, data.length) == data.length;
    }

    private boolean send(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return send(data);
    }

    private boolean query(byte[] status, int timeout, int retries, int... request) {
        for (int i = 0; i < Math.max(1, retries); i++) {
            if (send(request) && io.Read(status, 0, 1, timeout) == 1) return true;
        }
        return false;
    }

    public boolean POS_Reset() { return send(0x1B, 0x40); }

    public boolean POS_S_SetAreaWidth(int dots) { return send(0x1D, 0x57, dots & 0xFF, (dots >> 8) & 0xFF); }

    public boolean POS_SetCharSetAndCodePage(int charset, int codePage) {
        return send(0x1B, 0x52, charset) && send(0x1B, 0x74, codePage);
    }

    public boolean POS_Codepage(int codePage) { return send(0x1B, 0x74, codePage); }

    /** DLE EOT n: real-time status of kind n (1 printer, 2 offline, 3 error, 4 paper). */
    public boolean POS_RTQueryStatus(byte[] status, int type, int timeout, int retries) {
        return query(status, timeout, retries, 0x10, 0x04, type);
    }

    /** GS r 1: paper sensor status. */
    public boolean POS_QueryStatus(byte[] status, int timeout, int retries) {
        return query(status, timeout, retries, 0x1D, 0x72, 0x01);
    }

    public boolean POS_S_Align(int align) { return send(0x1B, 0x61, align); }

    public boolean POS_SetLineHeight(int dots) { return send(0x1B, 0x33, dots); }

    public boolean POS_SetRightSpacing(int dots) { return send(0x1B, 0x20, dots); }

    public boolean POS_SetPrintSpeed(int level) { return send(0x1D, 0x28, 0x4B, 0x02, 0x00, 0x32, level); }

    public boolean POS_FeedLine() { return send(0x0A); }

    public boolean POS_FullCutPaper() { return send(0x1D, 0x56, 0x00); }

    public boolean POS_HalfCutPaper() { return send(0x1D, 0x56, 0x01); }

    /** ESC p 0 t1 t2: a pulse on drawer pin 2, on for t1 and off for t2 (units of 2 ms). */
    public boolean POS_KickDrawer(int onTime, int offTime) { return send(0x1B, 0x70, 0x00, onTime, offTime); }

    /** ESC B n t: beep n times, t x 100 ms each. */
    public boolean POS_Beep(int times, int duration) { return send(0x1B, 0x42, times, duration); }

    /** GS ( k: QR model 2 with the module size and error level (1..4 = L, M, Q, H), then store and print. */
    public boolean POS_EPSON_SetQRCode(String data, int moduleSize, int errorLevel) {
        byte[] d = data.getBytes(StandardCharsets.UTF_8);
        int len = d.length + 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00}, 0, 9);
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) moduleSize}, 0, 8);
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) (47 + errorLevel)}, 0, 8);
        out.write(new byte[] {0x1D, 0x28, 0x6B, (byte) len, (byte) (len >> 8), 0x31, 0x50, 0x30}, 0, 8);
        out.write(d, 0, d.length);
        out.write(new byte[] {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30}, 0, 8);
        return send(out.toByteArray());
    }

    /** ESC Z v e k dL dH data: the printer's own QR command (version, error level, module size). */
    public boolean POS_S_SetQRcode(String data, int moduleSize, int version, int errorLevel) {
        byte[] d = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x1B, 0x5A, (byte) version, (byte) errorLevel, (byte) moduleSize, (byte) d.length, (byte) (d.length >> 8)}, 0, 7);
        out.write(d, 0, d.length);
        return send(out.toByteArray());
    }

    /**
     * GS v 0: the bitmap scaled to width dots, as a raster of black and white dots; binaryAlg 1
     * diffuses the error of each dot (Floyd-Steinberg), 0 cuts at mid grey. compress is not used.
     */
    public boolean POS_PrintPicture(Bitmap bitmap, int width, int binaryAlg, int compress) {
        int w = Math.max(8, width);
        int h = Math.max(1, Math.round(bitmap.getHeight() * (float) w / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        float[] grey = new float[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = scaled.getPixel(x, y);
                float luma = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
                grey[y * w + x] = 255 - (255 - luma) * Color.alpha(c) / 255f;
            }
        }
        int rowBytes = (w + 7) / 8;
        byte[] raster = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float old = grey[y * w + x];
                boolean black = old < 128;
                if (black) raster[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                if (binaryAlg == 1) {
                    float err = old - (black ? 0 : 255);
                    if (x + 1 < w) grey[y * w + x + 1] += err * 7 / 16;
                    if (y + 1 < h) {
                        if (x > 0) grey[(y + 1) * w + x - 1] += err * 3 / 16;
                        grey[(y + 1) * w + x] += err * 5 / 16;
                        if (x + 1 < w) grey[(y + 1) * w + x + 1] += err / 16;
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x1D, 0x76, 0x30, 0x00, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)}, 0, 8);
        out.write(raster, 0, raster.length);
        return send(out.toByteArray());
    }
}
