// Stand-in for the Sunmi printer library (not served by any registry): the exception that bindService declares.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
