package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.EstOrcFalta;

/**
 * Only an insert is offered here, with no lookup or delete.
 */
public interface IOrcamentoCplFalta {

	/**
	 * Incluir no Banco de dados na tabela EST_ORF_FALTA
	 *
	 * @param pdvVdItFalta
	 */
	void incluirEstOrcFalta(br.com.belrelia.app.model.EstOrcFalta pdvVdItFalta);

}
