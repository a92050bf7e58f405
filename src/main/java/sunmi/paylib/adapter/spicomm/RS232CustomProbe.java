/*
 * Builds a USB serial prober whose table maps two vendor and product ID pairs to the CDC ACM
 * driver, so RS232 adapters with those IDs are matched.
 */
package sunmi.paylib.adapter.spicomm;

import sunmi.paylib.adapter.spicomm.driver.CdcAcmSerialDriver;
import sunmi.paylib.adapter.spicomm.driver.ProbeTable;
import sunmi.paylib.adapter.spicomm.driver.UsbSerialProber;

public class RS232CustomProbe {
    public static UsbSerialProber getCustomProbe() {
        ProbeTable customTable = new ProbeTable();
        customTable.addProduct(0x16D0, /* 5840 */0x87E, /* 2174 */
                CdcAcmSerialDriver.class); // RS232
        customTable.addProduct(0x067B, 0x23C3, CdcAcmSerialDriver.class); // rs232
        return new UsbSerialProber(customTable);
    }

}
