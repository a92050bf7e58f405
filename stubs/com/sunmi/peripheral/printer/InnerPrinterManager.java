// Stand-in for the Sunmi printer library (not served by any registry). The built-in printer is a
// device and is not rebuilt: bindService connects at once to a plain stand-in printer that records,
// in order, what it is told, logging each entry under the tag "SunmiPrinter", and reports a ready
// printer (state 1).
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private final SunmiPrinterService printer = new StandInPrinter();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("context and callback are required");
        callback.onConnected(printer);
        return true;
    }

    private static final class StandInPrinter implements SunmiPrinterService {
        private void record(String what) {
            Log.i("SunmiPrinter", what);
        }

        @Override public IBinder asBinder() { return null; }
        @Override public int updatePrinterState() { return 1; }
        @Override public void printerInit(InnerResultCallback cb) { record("init"); }
        @Override public void setAlignment(int alignment, InnerResultCallback cb) { record("align " + alignment); }
        @Override public void setFontSize(float size, InnerResultCallback cb) { record("fontSize " + size); }
        @Override public void printText(String text, InnerResultCallback cb) { record("text " + text.replace("\n", "\\n")); }
        @Override public void printBitmap(Bitmap bmp, InnerResultCallback cb) { record("bitmap " + bmp.getWidth() + "x" + bmp.getHeight()); }
        @Override public void lineWrap(int lines, InnerResultCallback cb) { record("lineWrap " + lines); }

        @Override
        public void sendRAWData(byte[] data, InnerResultCallback cb) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) hex.append(String.format(" %02X", b));
            record("raw" + hex);
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel, InnerResultCallback cb) {
            record("qr " + data + " size=" + moduleSize + " level=" + errorLevel);
        }
    }
}
