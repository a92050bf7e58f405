// Stand-in for a Sunmi pay service bean (not served by any registry): a PIN pad configuration, which the
// proxies only pass on and log.
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadConfigV2 {
}
