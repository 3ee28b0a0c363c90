/*
 * Unchecked exception offering the four usual RuntimeException constructors, where the no-argument
 * constructor sets a fixed message.
 */
package br.com.belrelia.app.rest.exception;

public class CupomFiscalItemServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CupomFiscalItemServiceException() {
        super("Recurso n\u00e3o econtrado !");
    }

    public CupomFiscalItemServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public CupomFiscalItemServiceException(String message) {
        super(message);
    }

    public CupomFiscalItemServiceException(Throwable cause) {
        super(cause);
    }

}
