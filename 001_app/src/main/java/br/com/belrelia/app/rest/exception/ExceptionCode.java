/*
 * Enum of message templates, each holding a {0} placeholder in MessageFormat style for the caller
 * to fill.
 */
package br.com.belrelia.app.rest.exception;

public enum ExceptionCode {

	VALIDATION_ERROR("Erro de validação: {0}");

	private final String message;

	ExceptionCode(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
