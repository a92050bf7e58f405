package com.pax.dal.exceptions;

/**
 * @brief Describes WLAttack adapter exception
 */
public class WLAttackDevException extends AGeneralException
{
    private static final String MODULE = "WLAttack"; /**< module name */
    private static final long serialVersionUID = 1L; /**< unique version identifier */

    /**
     * Constructs new exception object by given exception enum value
     *
     * @param exception   - enum exception object
     */
    public WLAttackDevException(EWLAttackDevException exception)
    {
        // The message is taken from the enum once, when the exception is built.
        super(MODULE, exception.getErrCodeFromBasement(), exception.getErrMsg());
    }

    /**
     * Constructs new exception object by given error code and error message
     *
     * @param errCode     - error code
     * @param errMsg      - error message
     */
    public WLAttackDevException(int errCode, String errMsg)
    {
        // Codes given here are not checked against the enum, so any value from the lower layer can
        // be reported.
        super(MODULE, errCode, errMsg);
    }
}
