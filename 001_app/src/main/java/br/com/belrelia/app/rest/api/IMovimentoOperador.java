package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.MovimentoOperador;

/**
 * Movimento Operador
 *
 */
public interface IMovimentoOperador {

	/** Verifica existencia de registro de Movimento Operador. */
	int buscaMovimentoOperador(MovimentoOperador movimentoOperador);

	/** Insere registro de Movimento Operador. */
	public void insertMovimentoOperador(MovimentoOperador movimentOperador);

	/** Inserir fechamentos. */
	void inserirFechamentos(MovimentoOperador movimentoOperador);

	/** Exclui Movimento Operador. */
	public void excluirMovimentoOperadorAberto(MovimentoOperador movimentoOperador);


}
