/*
 * Exception for the "EsimManager" module, built either from an EEsimManagerException constant's
 * code and localized message or from a raw code and message.
 */
package com.pax.dal.exceptions;

public class EsimManagerException extends AGeneralException {

    private static final String MODULE = "EsimManager";
    private static final long serialVersionUID = 1L;

    public EsimManagerException(EEsimManagerException exception) {
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    public EsimManagerException(int code, String errMsg) {
        super(MODULE, code, errMsg);
    }
}
