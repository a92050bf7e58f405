package sunmi.paylib.adapter.exception;

/** A failure of the pay service adapters, carrying its error code. */
public class SPGenericException extends Exception {
    protected final int codeError;

    public SPGenericException(int codeError) {
        super("error " + codeError);
        this.codeError = codeError;
    }

    public int getCodeError() {
        return codeError;
    }
}
