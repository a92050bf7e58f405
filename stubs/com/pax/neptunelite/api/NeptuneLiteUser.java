// Stand-in for the PAX device API (not served by any registry). The terminal and its printer are a
// device and are not rebuilt: getDal gives a plain stand-in whose printer buffers what it is told
// and, on start(), prints the buffer by logging each entry under the tag "PaxPrinter"; it reports a
// ready printer (status 0).
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import java.util.ArrayList;
import java.util.List;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private final StandInPrinter printer = new StandInPrinter();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        if (context == null) throw new Exception("LOAD DAL ERR");
        return () -> printer;
    }

    private static final class StandInPrinter implements IPrinter {
        private final List<String> buffer = new ArrayList<>();

        @Override public void init() { buffer.clear(); }
        @Override public int getStatus() { return 0; }
        @Override public void fontSet(EFontTypeAscii ascii, EFontTypeExtCode ext) { buffer.add("font " + ascii + " " + ext); }
        @Override public void spaceSet(byte word, byte line) { buffer.add("space " + word + " " + line); }
        @Override public void setGray(int level) { buffer.add("gray " + level); }
        @Override public void doubleWidth(boolean asc, boolean local) { buffer.add("doubleWidth " + asc); }
        @Override public void doubleHeight(boolean asc, boolean local) { buffer.add("doubleHeight " + asc); }
        @Override public void invert(boolean on) { buffer.add("invert " + on); }
        @Override public void setAlignMode(short mode) { buffer.add("align " + mode); }
        @Override public void printStr(String str, String charset) { buffer.add("text " + str.replace("\n", "\\n")); }
        @Override public void printBitmap(Bitmap bmp) { buffer.add("bitmap " + bmp.getWidth() + "x" + bmp.getHeight()); }
        @Override public void step(int pixel) { buffer.add("step " + pixel); }

        @Override
        public int start() {
            for (String line : buffer) Log.i("PaxPrinter", line);
            buffer.clear();
            return 0;
        }
    }
}
