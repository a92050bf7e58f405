// Stand-in for a Sunmi pay service bean (not served by any registry): a revoked-certificate entry, which the
// proxies only pass on and log.
package com.sunmi.pay.hardware.aidlv2.bean;

public class RevocListV2 {
}
