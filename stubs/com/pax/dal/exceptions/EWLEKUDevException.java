// Stand-in for the PAX device API (not served by any registry): the error-code table its exception
// type takes. The table's entries are the device's and are not listed here; no caller names one.
package com.pax.dal.exceptions;

import com.pax.dal.utils.Utils;

public enum EWLEKUDevException {
    ;

    private final int errCodeFromBasement;
    private final String errMsgEn;
    private final String errMsgCn;

    EWLEKUDevException(int errCodeFromBasement, String errMsgEn, String errMsgCn) {
        this.errCodeFromBasement = errCodeFromBasement;
        this.errMsgEn = errMsgEn;
        this.errMsgCn = errMsgCn;
    }

    public int getErrCodeFromBasement() {
        return errCodeFromBasement;
    }

    public String getErrMsg() {
        return Utils.isZh() ? errMsgCn : errMsgEn;
    }
}
