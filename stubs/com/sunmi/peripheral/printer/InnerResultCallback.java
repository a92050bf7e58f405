// Stand-in for the Sunmi printer library (not served by any registry): the per-call result callback
// that the printer service's calls take; the driver passes null.
package com.sunmi.peripheral.printer;

public interface InnerResultCallback {
}
