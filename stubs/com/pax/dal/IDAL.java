// Stand-in for the PAX device API (not served by any registry): the device access layer, of which
// the driver uses the printer.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
}
