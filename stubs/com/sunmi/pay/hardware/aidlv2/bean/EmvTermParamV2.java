// Stand-in for a Sunmi pay service bean (not served by any registry): the terminal's EMV parameters, which the
// proxies only pass on and log.
package com.sunmi.pay.hardware.aidlv2.bean;

public class EmvTermParamV2 {
}
