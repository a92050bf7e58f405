/*
 * Exception tagged with module "WLCustomerDisplay", forwarding the code and message of an
 * EWLCustomerDisplayDevException constant, or a caller's raw pair, to AGeneralException.
 */
package com.pax.dal.exceptions;

public class WLCustomerDisplayDevException extends AGeneralException {
	private static final String MODULE = "WLCustomerDisplay"; /**< module name */
	private static final long serialVersionUID = 1L; /**< unique version identifier */

	public WLCustomerDisplayDevException(EWLCustomerDisplayDevException exception) {
		super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
	}

	public WLCustomerDisplayDevException(int errCode, String errMsg) {
		super(MODULE, errCode, errMsg);
	}
}
