package com.pax.dal.exceptions;

/**
 * @brief Describes EKU adapter exception
 */
public class WLEKUDevException extends AGeneralException
{
    /**
     * The module tag is "WLEKUManager", not the class name. Code that sorts errors by module must
     * compare against this string.
     */
    private static final String MODULE = "WLEKUManager"; /**< module name */
    private static final long serialVersionUID = 1L;    /**< unique version identifier */

    /**
     * Constructs new exception object by given exception enum value
     *
     * @param exception   - enum exception object
     */
    public WLEKUDevException(EWLEKUDevException exception)
    {
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    /**
     * Constructs new exception object by given error code and error message
     *
     * @param errCode     - error code
     * @param errMsg      - error message
     */
    public WLEKUDevException(int errCode, String errMsg)
    {
        // The raw code and message pass through unchanged.
        super(MODULE, errCode, errMsg);
    }
}
