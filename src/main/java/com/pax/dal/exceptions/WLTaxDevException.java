package com.pax.dal.exceptions;

/**
 * @brief Describes WLTax adapter exception
 */
public class WLTaxDevException extends AGeneralException
{
    /**
     * This tag is written into every instance. Callers that tell errors apart by module compare
     * against "WLTax".
     */
    private static final String MODULE = "WLTax"; /**< module name */
    private static final long serialVersionUID = 1L; /**< unique version identifier */

    /**
     * Constructs new exception object by given exception enum value
     *
     * @param exception   - enum exception object
     */
    public WLTaxDevException(EWLTaxDevException exception)
    {
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    /**
     * Constructs new exception object by given error code and error message
     *
     * @param errCode     - error code
     * @param errMsg      - error message
     */
    public WLTaxDevException(int errCode, String errMsg)
    {
        // Raw codes pass through as given, with no mapping to an enum value.
        super(MODULE, errCode, errMsg);
    }
}
