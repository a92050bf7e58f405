/*
 * Exception carrying an integer error code, passed up to SPGenericException and returned by
 * getCodeError.
 */
package sunmi.paylib.adapter.exception;

public class SPCommManagerException extends SPGenericException {
    private static final String TAG = "SPCommManagerException";

    public SPCommManagerException(int errorCode) {
        super(errorCode);
    }


    @Override
    public int getCodeError() {
        return codeError;
    }
}
