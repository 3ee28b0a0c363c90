/*
 * MyBatis mapper that inserts a RegProvServico, its RegProvServicoItem rows, their
 * RegProvServicoItemIbsCbs rows and a VinculoPdvRps link, and reads key values through
 * proximaChaveEstRps.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.RegProvServico;
import br.com.belrelia.app.model.RegProvServicoItem;
import br.com.belrelia.app.model.RegProvServicoItemIbsCbs;
import br.com.belrelia.app.model.VinculoPdvRps;

import java.util.HashMap;

public interface IRegProvServico {
	public void incluirRegProvSevico(RegProvServico registroProvServico);
	public void incluirRegProvSevicoItem(RegProvServicoItem registroProvServicoItem);
	public void incluirVinculoPdvRps(VinculoPdvRps vinculoPdvRps);
	public void incluirRpsItIbsCbs(RegProvServicoItemIbsCbs registroProvServicoItemIbsCbs);
	/**
	 * The result comes back as a column-name-to-value map, or null when the select finds no row.
	 */
	public HashMap<String, Object> proximaChaveEstRps(RegProvServico registroProvServico);
	
}
