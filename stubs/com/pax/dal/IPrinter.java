// Stand-in for the PAX device API (not served by any registry): the printer calls the PAX driver makes.
package com.pax.dal;

import android.graphics.Bitmap;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    int getStatus() throws PrinterDevException;

    void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) throws PrinterDevException;

    void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException;

    void setGray(int level) throws PrinterDevException;

    void doubleWidth(boolean isAscDouble, boolean isLocalDouble) throws PrinterDevException;

    void doubleHeight(boolean isAscDouble, boolean isLocalDouble) throws PrinterDevException;

    void invert(boolean isInvert) throws PrinterDevException;

    void setAlignMode(short mode) throws PrinterDevException;

    void printStr(String str, String charset) throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void step(int pixel) throws PrinterDevException;

    int start() throws PrinterDevException;
}
