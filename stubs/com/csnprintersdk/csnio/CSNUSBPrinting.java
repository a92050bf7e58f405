// Replacement of the CSN printer SDK (not served by any registry): the USB port. Open goes through
// UsbManager, which refuses a device the app has no permission for. The USB printer itself is a
// device and is not rebuilt: what is written goes to a plain stand-in printer that logs each write
// as hex under the tag "UsbPrinter", and answers every status query with 0x12, a ready printer.
package com.csnprintersdk.csnio;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;
import com.csnprintersdk.csnio.csnbase.CSNIO;
import java.util.Arrays;

public class CSNUSBPrinting extends CSNIO {
    private UsbDeviceConnection connection;

    public boolean Open(UsbManager manager, UsbDevice device, Context context) {
        if (manager == null || device == null || !manager.hasPermission(device)) return false;
        connection = manager.openDevice(device);
        return connection != null;
    }

    public void Close() {
        if (connection != null) connection.close();
        connection = null;
    }

    @Override
    public boolean IsOpened() {
        return connection != null;
    }

    @Override
    public int Write(byte[] buffer, int offset, int count) {
        if (!IsOpened()) return -1;
        StringBuilder hex = new StringBuilder();
        for (int i = offset; i < offset + count; i++) hex.append(String.format("%02X ", buffer[i]));
        Log.i("UsbPrinter", hex.toString().trim());
        return count;
    }

    @Override
    public int Read(byte[] buffer, int offset, int count, int timeout) {
        if (!IsOpened()) return -1;
        Arrays.fill(buffer, offset, offset + count, (byte) 0x12);
        return count;
    }
}
