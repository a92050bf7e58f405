// Stand-in for the PAX device API (not served by any registry): the base of its exception types,
// carrying the module that raised the error, its code and its message.
package com.pax.dal.exceptions;

public class AGeneralException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String module;
    private final int errCode;
    private final String errMsg;

    public AGeneralException(String module, int errCode, String errMsg) {
        super(module + ": " + errCode + " " + errMsg);
        this.module = module;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrModule() {
        return module;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
