/*
 * Unchecked exception with the usual message and cause constructors plus an optional string code
 * in sExceptionCode, which is set by the two code-taking constructors or the setter.
 */
package br.com.belrelia.app.rest.exception;

public class CupomNaoFiscalServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when any of the first four constructors is used and no setter call follows; it is
     * kept apart from the message text.
     */
    private String sExceptionCode;

    public String getsExceptionCode() {
        return sExceptionCode;
    }

    public void setsExceptionCode(String sExceptionCode) {
        this.sExceptionCode = sExceptionCode;
    }

    public CupomNaoFiscalServiceException() {
        super("Recurso n\u00e3o econtrado !");
    }

    public CupomNaoFiscalServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public CupomNaoFiscalServiceException(String message) {
        super(message);
    }

    public CupomNaoFiscalServiceException(Throwable cause) {
        super(cause);
    }

    public CupomNaoFiscalServiceException(String message, Throwable cause, String sExceptCode) {
        super(message, cause);
        this.sExceptionCode = sExceptCode;
    }

    /**
     * Message plus code, with no cause.
     */
    public CupomNaoFiscalServiceException(String message, String sExceptCode) {
        super(message);
        this.sExceptionCode = sExceptCode;
    }
    
}
