/*
 * Exception tagged with module "TypeA", taking its code and message from an ETypeAException
 * constant or directly from the caller.
 */
package com.pax.dal.exceptions;

public class TypeAException extends AGeneralException {
    private static final String MODULE = "TypeA";
    private static final long serialVersionUID = 1L;

    public TypeAException(ETypeAException exception) {
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    public TypeAException(int errCode, String msg) {
        super(MODULE, errCode, msg);
    }
}
