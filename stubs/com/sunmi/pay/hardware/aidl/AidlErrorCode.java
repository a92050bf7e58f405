// Stand-in for the Sunmi pay service's error codes (not served by any registry): the ones the
// adapters raise; each code is non-zero and distinct.
package com.sunmi.pay.hardware.aidl;

public enum AidlErrorCode {
    ERROR_PARAM(-2),
    ERROR_REMOTE(-3),
    ERROR_INPUT_PIN(-4),
    ERROR_INPUT_CANCEL(-5);

    private final int code;

    AidlErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
