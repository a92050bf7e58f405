// Stand-in for a Sunmi pay service bean (not served by any registry): PIN pad data, which the
// proxies only pass on and log.
package com.sunmi.pay.hardware.aidlv2.bean;

public class PinPadDataV2 {
}
