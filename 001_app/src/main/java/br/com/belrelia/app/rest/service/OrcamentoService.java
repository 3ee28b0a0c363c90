/*
 * Persists an Orcamento header with its items, concorrente rows, Receita rows and Linx promo rows.
 * incluirOrcamento draws a new key and inserts the header, numbers and inserts each item with the
 * header's keys, then saves each Receita with its Medico. These steps are called through this, so
 * they share incluirOrcamento's transaction. Receita and Medico failures are handed to
 * ArquivoVendaPdvService.processError and swallowed, while header and item failures become
 * OrcamentoServiceException. The remaining methods wrap single IOrcamento lookups, updates and
 * deletes.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.Medico;
import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.OrcamentoItem;
import br.com.belrelia.app.model.OrcamentoLinxPromo;
import br.com.belrelia.app.model.Receita;
import br.com.belrelia.app.rest.api.IOrcamento;
import br.com.belrelia.app.rest.api.IOrcamentoItem;
import br.com.belrelia.app.rest.exception.CupomFiscalServiceException;
import br.com.belrelia.app.rest.exception.OrcamentoServiceException;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrcamentoService {

	@Autowired
	private IOrcamento iOrcamento;

	@Autowired
	private IOrcamentoItem iorcamentoItem;

	@Autowired
	private ArquivoVendaPdvService arquivoVendaPdvService;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Integer incluirOrcamento(Orcamento orcamento) throws OrcamentoServiceException {
		try {
			// The header goes first because it assigns cdOrc, which the loop copies onto every
			// item and Receita.
			Integer newCdOrc = incluirOrcamentoCab(orcamento);

			int i = 0;

			for (OrcamentoItem orcamentoItem : orcamento.getItens()) {
				orcamentoItem.setCd_emp(orcamento.getCdEmp());
				orcamentoItem.setCdFilial(orcamento.getCdFilial());
				orcamentoItem.setCdOrc(orcamento.getCdOrc());
				// Each pass overwrites the header's cdVend with the item's, so after the loop it
				// holds the last item's vendor, which the Receita rows below receive. With no
				// items it keeps its incoming value.
				orcamento.setCdVend(orcamentoItem.getCdVend());
				try {
					// Items are numbered from 1 in list order, so an Orcamento with three items
					// gets cdIt 1, 2 and 3.
					i++;
					orcamentoItem.setCdIt(i);
					incluirOrcamentoItem(orcamentoItem);
					
					if (orcamentoItem.getConcorrente() != null) {
						incluirEstOrcCplConcorrente(orcamentoItem);
					}
				} catch (OrcamentoServiceException ex) {
					throw new OrcamentoServiceException(ex);
				}
			}

			// A null or empty Receita list skips this step entirely.
			if (orcamento.getReceita() != null && !orcamento.getReceita().isEmpty()) {
				for (Receita r : orcamento.getReceita()) {
					r.setCdVend(orcamento.getCdVend());
					r.setNrOrc(orcamento.getCdOrc());
					r.setCdEmp(orcamento.getCdEmp());
					r.setCdFilial(orcamento.getCdFilial());
					// Errors inside this call are reported and not rethrown, so one bad Receita
					// does not stop the others or the return below.
					incluirEstOrcGlbMedico(r, orcamento);
				}
			}
			// Same value as orcamento.getCdOrc(), set in incluirOrcamentoCab.
			return newCdOrc;
		}catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirOrcamentoItemReceita(Orcamento orcamento) throws RuntimeException {
		try {
			for (Receita receita : orcamento.getReceita()) {

				// verificaMedico runs before the null check, so it is also called with a null
				// Medico. A Medico is inserted only when the lookup returns null and one was
				// given.
				if (iOrcamento.verificaMedico(receita.getMedico()) == null && receita.getMedico() != null) {
					Medico medico = receita.getMedico();
					receita.setCdFilial(orcamento.getCdFilial());

					// Atualiza o CEP com o padrao cadastrado para a receita
					medico.setCep(iOrcamento.getCep(receita));

					// Usa o codigo de especialidade padrao
					medico.setCdEspecialidade(1);

					iOrcamento.insertMedico(medico);
				}

				// A vendor the lookup does not find is replaced by vendor code 1.
				if (iOrcamento.verificaVendedor(receita) == null) {
					receita.setCdVend(1);
				}
			}

			// All Receita rows are written in one call, after every Medico and vendor check has
			// run.
			iOrcamento.incluirOrcamentoItemReceita(orcamento);
		} catch (RuntimeException e) {
			// The failure is reported with a fixed message and swallowed, so the caller sees no
			// exception.
			arquivoVendaPdvService.processError(orcamento, e, "Erro ao incluir receita - médico ausente.");
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void persistirOrcamentoLinxPromo(Orcamento orcamento) throws CupomFiscalServiceException {

		try {
			// exclui os registros de OrcamentoLinxPromo
			iOrcamento.deleteOrcamentoLinxPromo(orcamento);

			// atualiza os valores a cada OrcamentoLinxPromo
			for (OrcamentoLinxPromo oLinxPromo : orcamento.getEstOrcLinxPromo()) {
				oLinxPromo.setCdEmp(orcamento.getCdEmp());
				oLinxPromo.setCdFilial(orcamento.getCdFilial());
				oLinxPromo.setCdOrc(orcamento.getCdOrc());

				// inclui um a um OrcamentoLinxPromo
				iOrcamento.incluirOrcamentoLinxPromo(oLinxPromo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the delete or from an insert is printed and rewrapped with the
			// table name in the message.
			throw new OrcamentoServiceException(
					"Orçamento - Erro ao incluir Orcamento Linx Promo [EST_ORC_LINX_PROMO].", e);
		}
	}

	public void incluirEstOrcCplConcorrente(OrcamentoItem orcamentoItem) throws OrcamentoServiceException {
		try {
			iorcamentoItem.incluirEstOrcCplConcorrente(orcamentoItem);
		} catch (RuntimeException e) {
			throw new OrcamentoServiceException("Orcamento - Erro ao inserir concorrente.", e);
		}
	}

	public Integer incluirOrcamentoCab(Orcamento orcamento) throws OrcamentoServiceException {
		try {

			// Obtem a proxima chave para orcamento
			HashMap<String, Object> proximaChaveOrcamento = iOrcamento.proximaChaveOrcamento(orcamento);

			// The new code is the "Chave3" entry of the map from proximaChaveOrcamento, set on the
			// header before its insert.
			orcamento.setCdOrc((Integer) proximaChaveOrcamento.get("Chave3"));

			// Inclui o cabecalho do orcamento
			iOrcamento.incluirOrcamento(orcamento);

			return orcamento.getCdOrc();
		} catch (RuntimeException e) {
			throw new OrcamentoServiceException("Orçamento - Erro ao incluir cabeçalho do orçamento.", e);
		}

	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirOrcamentoItem(OrcamentoItem orcamentoItem) throws OrcamentoServiceException {
		try {
			iorcamentoItem.incluirOrcamentoItem(orcamentoItem);
		} catch (RuntimeException e) {
			// The cause's message is appended, so it shows in the wrapper's own message.
			throw new OrcamentoServiceException("Orçamento - Erro ao incluir itens do orçamento. " + e.getMessage(),
					e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void vincularVendaOrcamento(Orcamento orcamento) throws OrcamentoServiceException {
		try {
			iOrcamento.vincularVendaOrcamento(orcamento);
		} catch (RuntimeException e) {
			throw new OrcamentoServiceException("Orçamento - Erro ao vincular venda ao orçamento.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirEstOrcGlbMedico(Receita receita, Orcamento orcamento) throws OrcamentoServiceException {
		try {
			// Same Medico and vendor checks as incluirOrcamentoItemReceita, applied to one Receita
			// per call.
			if (iOrcamento.verificaMedico(receita.getMedico()) == null && receita.getMedico() != null) {
				Medico medico = receita.getMedico();

				// Atualiza o CEP com o padrao cadastrado para a receita
				medico.setCep(iOrcamento.getCep(receita));

				// Usa o codigo de especialidade padrao
				medico.setCdEspecialidade(1);

				iOrcamento.insertMedico(medico);
			}

			if (iOrcamento.verificaVendedor(receita) == null) {
				receita.setCdVend(1);
			}

			// Salva em EST_ORC_GLB_MEDICO
			iOrcamento.incluirEstOrcGlbMedico(receita);
		} catch (RuntimeException e) {
			// Swallowed after reporting, which lets incluirOrcamento go on to the next Receita.
			arquivoVendaPdvService.processError(orcamento, e, "Erro ao incluir receita - médico ausente.");
		}
	}

	public Integer buscaOrcamento(Orcamento orcamento) {
		try {
			return iOrcamento.buscaOrcamento(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public int buscaVinculoOrcamentoVenda(Orcamento orcamento) {
		try {
			return iOrcamento.buscaVinculoOrcamentoVenda(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public int buscaCdOrc(Orcamento orcamento) {
		try {
			return iOrcamento.buscarCdOrc(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateOrcamento(Orcamento orcamento) {
		try {
			iOrcamento.updateOrcamento(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void deleteOrcamentoReceita(Orcamento orcamento) {
		try {
			iOrcamento.deleteOrcamentoReceita(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}

}
