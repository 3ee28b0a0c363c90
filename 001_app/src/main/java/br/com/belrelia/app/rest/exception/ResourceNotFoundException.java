/*
 * Unchecked exception that always takes both a message and a cause; it has no message-only
 * constructor.
 */
package br.com.belrelia.app.rest.exception;

public class ResourceNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ResourceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
