/*
 * Owns the single serial port of the virtual serial port link. init drops any open port, asks
 * RS232CustomProbe for a driver for each attached USB device, and opens the first one it gets.
 * send writes through that port and close releases it. AppContext must hold a context before init
 * is called.
 */
package sunmi.paylib.vsp;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import com.sunmi.pay.hardware.aidlv2.comm.VSPListener;
import java.io.IOException;
import sunmi.paylib.adapter.spicomm.RS232CustomProbe;
import sunmi.paylib.adapter.spicomm.driver.CdcAcmSerialDriver;

/** The serial link behind the virtual serial port: the first USB RS232 adapter the probe knows. */
public final class SPKernel {
    private static final SPKernel INSTANCE = new SPKernel();
    private CdcAcmSerialDriver port;

    private SPKernel() {
    }

    public static SPKernel getInstance() {
        return INSTANCE;
    }

    /** Opens the link at the "baudRate" of the parameters (115200 by default). */
    public void init(Bundle parameters, VSPListener listener) throws IOException {
        close();
        Context context = AppContext.getInstance().getContext();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The device list is a map, so "first" follows the map's iteration order, not the order in
        // which the adapters were attached.
        for (UsbDevice device : manager.getDeviceList().values()) {
            CdcAcmSerialDriver driver = RS232CustomProbe.getCustomProbe().probeDevice(device);
            if (driver != null) {
                // If open throws, port stays null, because close already ran at the start of init.
                driver.open(manager, parameters == null ? 115200 : parameters.getInt("baudRate", 115200));
                port = driver;
                return;
            }
        }
        throw new IOException("No RS232 adapter attached");
    }

    public void send(byte[] data) throws IOException {
        if (port == null) {
            throw new IOException("Serial port not open");
        }
        port.write(data);
    }

    public void close() {
        if (port != null) {
            port.close();
        }
        port = null;
    }
}
