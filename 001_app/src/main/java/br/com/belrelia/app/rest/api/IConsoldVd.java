package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.PdvConsoldVd;

import java.util.List;

/**
 * Interface
 *
 */
public interface IConsoldVd {

	/** Carrega dados da tabela PDV_CONSOLD_VD */
	public int buscaPdvConsoldVd(PdvConsoldVd pdvConsoldVd);

	/** Altera PDV_CONSOLD_VD */
	public void updatePdvConsoldVd(PdvConsoldVd pdvConsoldVd);

	/** Exclui registros de PDV_CONSOLD_VD */
	public void deletePdvConsldVdPendente(PdvConsoldVd pdvConsoldVd);

	/** Inclui registros de PDV_CONSOLD_VD */
	public void incluirPdvConsoldVd(PdvConsoldVd pdvConsoldVd);

	/**
	 * Buscar registros consolidados não integrados
	 *
	 * @return uma lista de cupons consolidados
	 */
	public List<CupomFiscal> buscaConsldVdCupomPendente();

	/** Excluir registros não consolidados */
	public void deleteConsldVdCupomPendenteSchedule(CupomFiscal cupomConsolidado);

}
