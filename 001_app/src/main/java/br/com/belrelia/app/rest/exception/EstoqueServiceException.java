/*
 * Unchecked exception with the usual message and cause constructors, where only the three-argument
 * constructor or the setter fills the optional string code.
 */
package br.com.belrelia.app.rest.exception;

public class EstoqueServiceException extends RuntimeException {

    /**
     * Stays null unless the three-argument constructor or setsExceptionCode supplies it.
     */
    private String sExceptionCode;
    
    public String getsExceptionCode() {
        return sExceptionCode;
    }

    public void setsExceptionCode(String sExceptionCode) {
        this.sExceptionCode = sExceptionCode;
    }
    
    public EstoqueServiceException() {
        super("Recurso n\u00e3o econtrado !");
    }

    public EstoqueServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public EstoqueServiceException(String message) {
        super(message);
    }

    public EstoqueServiceException(Throwable cause) {
        super(cause);
    }
    
    public EstoqueServiceException(String message, Throwable cause, String sExceptCode) {
        super(message, cause);
        this.sExceptionCode = sExceptCode;
    }

	
    
}
