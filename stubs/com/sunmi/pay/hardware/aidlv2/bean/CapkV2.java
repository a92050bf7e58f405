// Stand-in for a Sunmi pay service bean (not served by any registry): a CA public key, which the
// proxies only pass on and log.
package com.sunmi.pay.hardware.aidlv2.bean;

public class CapkV2 {
}
