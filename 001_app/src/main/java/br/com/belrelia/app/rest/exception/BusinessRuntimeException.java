/*
 * Unchecked exception that carries an ExceptionCode and parameters; its message is rebuilt on each
 * call by filling the code's pattern with the parameters through MessageFormat.
 */
package br.com.belrelia.app.rest.exception;

import java.io.Serializable;
import java.text.MessageFormat;

public class BusinessRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -8367928348450253313L;

	private final ExceptionCode code;
	private final Serializable[] params;

	public BusinessRuntimeException(ExceptionCode code, Serializable... params) {
		this.code = code;
		this.params = params;
	}

	public BusinessRuntimeException(Throwable thr, ExceptionCode code, Serializable... params) {
		super(thr);
		this.code = code;
		this.params = params;
	}

	/**
	 * Defaults the code to VALIDATION_ERROR with null params.
	 */
	public BusinessRuntimeException(Throwable thr) {
		super(thr);
		this.code = ExceptionCode.VALIDATION_ERROR;
		this.params = null;
	}

	public ExceptionCode getCode() {
		return this.code;
	}

	/**
	 * For example, pattern "Item {0}" with param 5 gives "Item 5"; with null params the
	 * placeholders stay as written.
	 */
	public String getMessage() {
		return MessageFormat.format(this.code.getMessage(), (Object[])params);
	}

	public Serializable[] getParams() {
		return params;
	}
}
