/*
 * Exception for PED failures that holds an integer error code, built either from a raw code or
 * from an AidlErrorCode.
 */
package sunmi.paylib.adapter.exception;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;

public class SPPedException extends SPGenericException {
    private final static String TAG = "SPPedException";

    public SPPedException(int codeError){
        super(codeError);
    }
    /**
     * Only the numeric code is kept, not the AidlErrorCode object.
     */
    public SPPedException(AidlErrorCode aidlErrorCode){
        super(aidlErrorCode.getCode());
    }

    @Override
    public int getCodeError() {
        return codeError;
    }

}
