/*
 * Triggers the cash box through one native call. A missing native binding or a negative result
 * becomes a CashBoxException.
 */
package com.sunmi.api;

import com.sunmi.api.exception.CashBoxException;

/**
 * handling the CashBox.
 */

public class CashBoxManager extends BaseManager {

    private static final String TAG = "CashBoxManager";

    public static CashBoxManager getInstance() {
        return getInstance(CashBoxManager.class);
    }

    public void trigger() throws CashBoxException {

        int result = 0;

        try {

            result = nativeTrigger();

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new CashBoxException(CashBoxException.NO_SUPPORT_ERROR);
        }

        if (result < 0) {

            // -20 is mapped to NO_SUPPORT_ERROR, and other negative values keep their own code.
            // Zero or positive results count as success.
            if (result == -20) {

                result = CashBoxException.NO_SUPPORT_ERROR;
            }

            throw new CashBoxException(result);
        }


    }

    /*---------- JNI  NATIVE API ----------*/

    /**
     * Triggers the cash box.
     */
    private static native int nativeTrigger();
}
