// Stand-in for a Sunmi pay service bean (not served by any registry): an EMV transaction's data, which the
// proxies only pass on and log.
package com.sunmi.pay.hardware.aidlv2.bean;

public class EMVTransDataV2 {
}
