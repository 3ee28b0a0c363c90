package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.BlocoX;

/**
 * Lookup, update and insert for Bloco X, all taking the same BlocoX argument.
 */
public interface IBlocoX {

    /** Verifica existencia de registro de Integracao de bloco X */
	public int buscaBlocoX(BlocoX bloco);

    /** Altera Integracao de bloco X */
	public void updateBlocoX(BlocoX bloco);

    /** Insere Integracao de bloco X */
	public void incluirBlocoX(BlocoX bloco);

}
