// Stand-in for the Sunmi printer library (not served by any registry): the printer service calls
// that the Sunmi driver makes.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Unlike the library's AIDL-generated interface, this has no nested Stub or asInterface to wrap a
 * binder.
 */
public interface SunmiPrinterService extends IInterface {
    int updatePrinterState() throws RemoteException;

    void printerInit(InnerResultCallback callback) throws RemoteException;

    void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException;

    void sendRAWData(byte[] data, InnerResultCallback callback) throws RemoteException;

    void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException;

    void printText(String text, InnerResultCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, InnerResultCallback callback) throws RemoteException;

    void lineWrap(int lines, InnerResultCallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, InnerResultCallback callback) throws RemoteException;
}
