/*
 * Checked exception, so callers must catch or declare it. Its constructors take a message, a
 * cause, or both.
 */
package br.zenrotec.api;

public class BaixaFaturaException extends Exception {

    public BaixaFaturaException(String message) {
        super(message);
    }

    public BaixaFaturaException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaixaFaturaException(Throwable cause) {
        super(cause);
    }
}
