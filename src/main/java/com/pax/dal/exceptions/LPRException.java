/*
 * Exception tagged with module "LPR", passing either an ELPRException constant's code and message
 * or a raw pair to AGeneralException.
 */
package com.pax.dal.exceptions;

public class LPRException extends AGeneralException {
    private static final String MODULE = "LPR";
    private static final long serialVersionUID = 1L;

    public LPRException(ELPRException exception) {
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    public LPRException(int code, String errMsg) {
        super(MODULE, code, errMsg);
    }
}
