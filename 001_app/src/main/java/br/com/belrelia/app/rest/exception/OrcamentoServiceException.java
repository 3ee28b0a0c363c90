/*
 * Unchecked exception offering the four usual RuntimeException constructors, where the no-argument
 * constructor sets a fixed message.
 */
package br.com.belrelia.app.rest.exception;

public class OrcamentoServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OrcamentoServiceException() {
        super("Recurso n\u00e3o econtrado !");
    }

    public OrcamentoServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public OrcamentoServiceException(String message) {
        super(message);
    }

    public OrcamentoServiceException(Throwable cause) {
        super(cause);
    }

}
