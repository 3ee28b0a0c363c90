/*
 * Unchecked exception offering the four usual RuntimeException constructors, where the no-argument
 * constructor sets a fixed message.
 */
package br.com.belrelia.app.rest.exception;

public class RecebimentoServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RecebimentoServiceException() {
        super("Recurso n\u00e3o econtrado !");
    }

    public RecebimentoServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public RecebimentoServiceException(String message) {
        super(message);
    }

    public RecebimentoServiceException(Throwable cause) {
        super(cause);
    }

}
