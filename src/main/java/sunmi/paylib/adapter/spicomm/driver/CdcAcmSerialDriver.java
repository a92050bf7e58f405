/*
 * Drives a USB CDC-ACM serial adapter in the sending direction only. open finds a bulk OUT
 * endpoint, opens the device, claims that endpoint's interface and sets the line coding. write
 * pushes bytes to the endpoint, and close releases the interface and the connection. open must
 * succeed before write, which throws while no connection is held.
 */
package sunmi.paylib.adapter.spicomm.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import java.io.IOException;

/** A USB CDC-ACM serial port: the data interface's bulk OUT endpoint, 8N1 at the given speed. */
public class CdcAcmSerialDriver {
    /**
     * This is the SET_LINE_CODING request of the USB CDC class. Its 7-byte payload holds the
     * little-endian speed, the stop bits, the parity and the data bits.
     */
    private static final int SET_LINE_CODING = 0x20;
    private static final int TIMEOUT_MS = 1000;
    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbEndpoint out;

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
    }

    public void open(UsbManager manager, int baudRate) throws IOException {
        // The outer loop stops at the first interface that has a bulk OUT endpoint, but inside
        // that interface the last such endpoint wins. After close, out is still set, so a second
        // open skips this search.
        for (int i = 0; i < device.getInterfaceCount() && out == null; i++) {
            UsbInterface intf = device.getInterface(i);
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    dataInterface = intf;
                    out = ep;
                }
            }
        }
        if (out == null) {
            throw new IOException("No bulk OUT endpoint on " + device.getDeviceName());
        }
        connection = manager.openDevice(device);
        if (connection == null || !connection.claimInterface(dataInterface, true)) {
            throw new IOException("Cannot open " + device.getDeviceName());
        }
        // For example, 115200 is 0x0001C200 and goes out as 00 C2 01 00. The 0, 0, 8 that follow
        // mean one stop bit, no parity and 8 data bits.
        byte[] lineCoding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24), 0, 0, 8};
        connection.controlTransfer(UsbConstants.USB_TYPE_CLASS | 0x01, SET_LINE_CODING, 0, 0, lineCoding, lineCoding.length, TIMEOUT_MS);
    }

    public void write(byte[] data) throws IOException {
        if (connection == null) {
            throw new IOException("Port not open");
        }
        // bulkTransfer returns the count sent or a negative value, so a short write throws just as
        // a failed one does.
        if (connection.bulkTransfer(out, data, data.length, TIMEOUT_MS) != data.length) {
            throw new IOException("Write failed");
        }
    }

    public void close() {
        if (connection != null) {
            connection.releaseInterface(dataInterface);
            connection.close();
        }
        connection = null;
    }
}
