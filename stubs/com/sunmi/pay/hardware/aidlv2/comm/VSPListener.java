// Stand-in for the Sunmi pay service's virtual serial port listener (not served by any registry).
package com.sunmi.pay.hardware.aidlv2.comm;

import android.os.IInterface;

public interface VSPListener extends IInterface {
}
