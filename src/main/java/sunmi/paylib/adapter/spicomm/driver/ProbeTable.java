/*
 * Maps USB vendor and product id pairs to a serial driver class. addProduct returns the table so
 * calls can chain, and adding a pair again replaces its driver.
 */
package sunmi.paylib.adapter.spicomm.driver;

import java.util.HashMap;
import java.util.Map;

/** Which serial driver serves which USB vendor and product id. */
public class ProbeTable {
    private final Map<Long, Class<CdcAcmSerialDriver>> drivers = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<CdcAcmSerialDriver> driver) {
        drivers.put(key(vendorId, productId), driver);
        return this;
    }

    public Class<CdcAcmSerialDriver> findDriver(int vendorId, int productId) {
        return drivers.get(key(vendorId, productId));
    }

    private static long key(int vendorId, int productId) {
        // Vendor 1 with product 2 gives the key 0x10002; only the product is masked to 16 bits.
        return ((long) vendorId << 16) | (productId & 0xFFFF);
    }
}
