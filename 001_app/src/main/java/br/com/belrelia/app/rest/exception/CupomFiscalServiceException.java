/*
 * Unchecked exception that can carry a string code besides its message and cause. The code is set
 * through the last two constructors or the setter, and the no-argument constructor uses a fixed
 * message.
 */
package br.com.belrelia.app.rest.exception;

public class CupomFiscalServiceException extends RuntimeException {

    /**
     * Stays null unless a code-taking constructor or the setter supplies it; getMessage never
     * includes it.
     */
    private String sExceptionCode;

    public String getsExceptionCode() {
        return sExceptionCode;
    }

    public void setsExceptionCode(String sExceptionCode) {
        this.sExceptionCode = sExceptionCode;
    }

    public CupomFiscalServiceException() {
        super("Recurso n\u00e3o econtrado !");
    }

    public CupomFiscalServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public CupomFiscalServiceException(String message) {
        super(message);
    }

    public CupomFiscalServiceException(Throwable cause) {
        super(cause);
    }

    public CupomFiscalServiceException(String message, Throwable cause, String sExceptCode) {
        super(message, cause);
        this.sExceptionCode = sExceptCode;
    }

    public CupomFiscalServiceException(String message, String sExceptCode) {
        super(message);
        this.sExceptionCode = sExceptCode;
    }

    
}
