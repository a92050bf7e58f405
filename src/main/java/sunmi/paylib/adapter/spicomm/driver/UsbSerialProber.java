package sunmi.paylib.adapter.spicomm.driver;

import android.hardware.usb.UsbDevice;

/** Finds the serial driver of a USB device from a probe table. */
public class UsbSerialProber {
    private final ProbeTable table;

    public UsbSerialProber(ProbeTable table) {
        this.table = table;
    }

    /** The driver for the device, or null when the table has none. */
    public CdcAcmSerialDriver probeDevice(UsbDevice device) {
        return table.findDriver(device.getVendorId(), device.getProductId()) == null ? null : new CdcAcmSerialDriver(device);
    }
}
