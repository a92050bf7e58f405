/*
 * Exception tagged with module "WLWhiteListControl", built from an EWhiteListControlDevException
 * constant's code and message or from an explicit code and message.
 */
package com.pax.dal.exceptions;

public class WhiteListControlDevException extends AGeneralException {

    private static final String MODULE = "WLWhiteListControl";
    private static final long serialVersionUID = 1L; /**< unique version identifier */

    public WhiteListControlDevException(EWhiteListControlDevException exception) {
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    public WhiteListControlDevException(int code, String errMsg) {
        super(MODULE, code, errMsg);
    }
}
