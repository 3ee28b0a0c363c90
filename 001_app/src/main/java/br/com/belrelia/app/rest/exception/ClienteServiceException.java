/*
 * Unchecked exception that carries a string code alongside its message and can optionally wrap a
 * cause. Callers read the code through getsExceptionCode.
 */
package br.com.belrelia.app.rest.exception;

public class ClienteServiceException extends RuntimeException {

    private String sExceptionCode;

    public String getsExceptionCode() {
        return sExceptionCode;
    }

    public ClienteServiceException(String message, Throwable cause, String sExceptCode) {
        super(message, cause);
        this.sExceptionCode = sExceptCode;
    }

    public ClienteServiceException(String message, String sExceptCode) {
        super(message);
        this.sExceptionCode = sExceptCode;
    }

}
