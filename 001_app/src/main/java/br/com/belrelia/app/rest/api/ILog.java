/*
 * Declares listing, an int-returning check, updating and inserting of PrcSistemasCtrVersao
 * records, each taking one record.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.PrcSistemasCtrVersao;

import java.util.List;

public interface ILog {
	public List<PrcSistemasCtrVersao> buscar();
	public int possuiRegistroTotal(PrcSistemasCtrVersao logProd);
	public void atualizar(PrcSistemasCtrVersao logProd);
	public void inserir(PrcSistemasCtrVersao logProd);
}
