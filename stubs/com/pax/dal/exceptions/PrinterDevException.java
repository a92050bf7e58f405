// Stand-in for the PAX device API (not served by any registry): the error its printer calls throw.
package com.pax.dal.exceptions;

public class PrinterDevException extends AGeneralException {
    private static final long serialVersionUID = 1L;

    public PrinterDevException(int code, String errMsg) {
        super("Printer", code, errMsg);
    }
}
