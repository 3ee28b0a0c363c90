/*
 * Turns one received document into a domain record. It decodes the receipt's Base64 payload as
 * UTF-8 JSON and maps it to the model class chosen by the receipt's type. It stamps the record
 * with the receipt's uuid, tenant and URI, then hands it to that type's service. The tenant is
 * placed in TenantContext before any work starts. Success is reported through ReceiptService only
 * after the service returns; an exception along the way is reported as an error instead and logged
 * rather than rethrown.
 */
package br.com.belrelia.app.job;

import br.com.belrelia.app.enums.TipoDocumento;
import br.com.belrelia.app.model.AceiteLgpd;
import br.com.belrelia.app.model.BlocoX;
import br.com.belrelia.app.model.CupomCancela;
import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.model.EstOrcFalta;
import br.com.belrelia.app.model.MapaResumo;
import br.com.belrelia.app.model.MoviMaterialRobo;
import br.com.belrelia.app.model.MovimentoOperador;
import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.PdvConsoldVd;
import br.com.belrelia.app.model.PrcSistemasCtrVersao;
import br.com.belrelia.app.model.Receipt;
import br.com.belrelia.app.rest.api.TenantContext;
import br.com.belrelia.app.rest.service.AceiteLgpdService;
import br.com.belrelia.app.rest.service.BlocoXService;
import br.com.belrelia.app.rest.service.ConsoldService;
import br.com.belrelia.app.rest.service.CupomFiscalService;
import br.com.belrelia.app.rest.service.CupomNaoFiscalService;
import br.com.belrelia.app.rest.service.LogService;
import br.com.belrelia.app.rest.service.MapaResumoService;
import br.com.belrelia.app.rest.service.MoviMaterialRoboService;
import br.com.belrelia.app.rest.service.MovimentoOperadorService;
import br.com.belrelia.app.rest.service.OrcamentoCplFaltaService;
import br.com.belrelia.app.rest.service.ReceiptService;

import com.fasterxml.jackson.databind.ObjectMapper;

import convergencia.util.Log;

import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProcessadorDocumentos {

	/**
	 * One mapper serves every call; Jackson's ObjectMapper may be shared across threads for
	 * readValue as long as it is not reconfigured.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();

	@Autowired
	private CupomFiscalService cupomFiscalService;

	@Autowired
	private CupomNaoFiscalService cupomNaoFiscalService;

	@Autowired
	private ReceiptService receiptService;

	@Autowired
	private MapaResumoService mapaResumoService;

	@Autowired
	private MovimentoOperadorService movimentoOperadorService;

	@Autowired
	private OrcamentoCplFaltaService orcamentoCplFaltaService;

	@Autowired
	private ProcessarOrcamento processarOrcamento;
	
	@Autowired
	private ConsoldService consoldService;

	@Autowired
	private BlocoXService blocoXService;

	@Autowired
	private MoviMaterialRoboService moviMaterialRoboService;

	@Autowired
	private LogService logService;

	@Autowired
	private AceiteLgpdService aceiteLgpdService;

	public void processarJsonReceipt(Receipt receipt) {
		TipoDocumento type = receipt.getType();
		String documentBase64 = receipt.getJson();
		String uuid = receipt.getUuid();
		String tenant = receipt.getTenant();
		String receiptUri = receipt.getReceiptUri();

		// Set before any decoding or service call, so the tenant is in place even when the payload
		// turns out to be invalid.
		TenantContext.setTenantid(tenant);

		try {
			// A null payload, invalid Base64 or any parse failure below throws and lands in the
			// catch, which reports the receipt as failed.
			String jsonDocument = new String(Base64.getDecoder().decode(documentBase64), "utf-8");

			// A null type makes this switch throw NullPointerException, which is also reported as
			// an error.
			switch (type) {
			case CUPOM_FISCAL: {
				CupomFiscal cupomFiscal = objectMapper.readValue(jsonDocument, CupomFiscal.class);
				cupomFiscal.setNrEcfUuid(uuid);
				cupomFiscal.setTenant(tenant);
				cupomFiscal.setReceiptUri(receiptUri);

				// Only this service also receives the tenant as an argument; the other services
				// get it only through the model and TenantContext.
				cupomFiscalService.processarCupomFiscal(cupomFiscal,tenant);

				// Success is sent only after the service returned normally. If this call itself
				// throws, the catch also sends an error for the same uuid.
				receiptService.sendSuccessToReceipt(uuid);

				break;
			}
			case CUPOM_CANCELA: {
				CupomCancela cupomCancela = objectMapper.readValue(jsonDocument, CupomCancela.class);
				cupomCancela.setCancelUuid(uuid);
				cupomCancela.setTenant(tenant);
				cupomCancela.setReceiptUri(receiptUri);

				cupomFiscalService.processarCupomCancela(cupomCancela);

				receiptService.sendSuccessToReceipt(uuid);

				break;
			}
			case CUPOM_NAO_FISCAL: {
				CupomNaoFiscal cupomNaoFiscal = objectMapper.readValue(jsonDocument, CupomNaoFiscal.class);
				cupomNaoFiscal.setNrEcfUuid(uuid);
				cupomNaoFiscal.setTenant(tenant);
				cupomNaoFiscal.setReceiptUri(receiptUri);

				cupomNaoFiscalService.processarCupomNaoFiscal(cupomNaoFiscal);

				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}
			case MAPA_RESUMO: {
				MapaResumo mapaResumo = objectMapper.readValue(jsonDocument, MapaResumo.class);
				mapaResumo.setNrEcfUuid(uuid);
				mapaResumo.setReceiptUri(receiptUri);
				mapaResumo.setTenant(tenant);
				
				mapaResumoService.processarMapaResumo(mapaResumo);
				
				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}
			case MOVIMENTO_OPERADOR: {
				MovimentoOperador movOperador = objectMapper.readValue(jsonDocument, MovimentoOperador.class);
				
				// Receipt fields are applied only when the JSON carried no nrEcfUuid. Otherwise
				// the document's own uuid, receipt URI and tenant are kept as parsed, while
				// success is still reported under the receipt's uuid.
				if(movOperador.getNrEcfUuid() == null) {
					movOperador.setNrEcfUuid(uuid);
					movOperador.setReceiptUri(receiptUri);
					movOperador.setTenant(tenant);
					
				}
				
				movimentoOperadorService.processarMovimentoOperador(movOperador);
				
				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}
			case ORCAMENTO_CPL_FALTA: {
				EstOrcFalta estOrcFalta = objectMapper.readValue(jsonDocument, EstOrcFalta.class);
				estOrcFalta.setNrEcfUuid(uuid);
				estOrcFalta.setReceiptUri(receiptUri);
				estOrcFalta.setTenant(tenant);
				// cdEmp is forced to 1 whatever the JSON held.
				estOrcFalta.setCdEmp(1);

				orcamentoCplFaltaService.incluirEstOrcFalta(estOrcFalta);	

				receiptService.sendSuccessToReceipt(uuid);

				break;
			}
			case ORCAMENTO: {
				Orcamento orcamento = objectMapper.readValue(jsonDocument, Orcamento.class);
				orcamento.setNrEcfUuid(uuid);
				orcamento.setReceiptUri(receiptUri);
				orcamento.setTenant(tenant);
				
				processarOrcamento.processarOrcamento(orcamento);
				
				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}
			case CONSOLD_VD: {
				PdvConsoldVd pdvConsoldVd = objectMapper.readValue(jsonDocument, PdvConsoldVd.class);
				// Here the receipt uuid goes into id, and tpBusca is forced to 0.
				pdvConsoldVd.setId(uuid);
				pdvConsoldVd.setReceiptUri(receiptUri);
				pdvConsoldVd.setTenant(tenant);
				pdvConsoldVd.setTpBusca(0);
				
				consoldService.processarConsoldVd(pdvConsoldVd);
				
				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}
			case BLOCO_X: {
				BlocoX blocoX = objectMapper.readValue(jsonDocument, BlocoX.class);
				
				// Bloco X keeps the uuid in nrNcfUuid, not nrEcfUuid.
				blocoX.setNrNcfUuid(uuid);
				blocoX.setReceiptUri(receiptUri);
				blocoX.setTenant(tenant);
				
				blocoXService.processarBlocoX(blocoX);
				
				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}
			case MOVIMENTO_MATERIAL_ROBO: {
				MoviMaterialRobo moviMaterialRobo = objectMapper.readValue(jsonDocument, MoviMaterialRobo.class);
				
				moviMaterialRobo.setNrEcfUuid(uuid);
				moviMaterialRobo.setReceiptUri(receiptUri);
				moviMaterialRobo.setTenant(tenant);
				
				moviMaterialRoboService.processarMoviMaterialRobo(moviMaterialRobo);
				
				receiptService.sendSuccessToReceipt(uuid);
				
				break;
			}case LOGS_FILIAL: {
				PrcSistemasCtrVersao log = objectMapper.readValue(jsonDocument, PrcSistemasCtrVersao.class);

				log.setNrEcfUuid(uuid);
				log.setReceiptUri(receiptUri);
				log.setTenant(tenant);

				logService.processarLog(log);

				receiptService.sendSuccessToReceipt(uuid);

				break;
			}case ACEITE_LGPD: {
				AceiteLgpd aceiteLgpd = objectMapper.readValue(jsonDocument, AceiteLgpd.class);

				aceiteLgpd.setNrEcfUuid(uuid);
				aceiteLgpd.setReceiptUri(receiptUri);
				aceiteLgpd.setTenant(tenant);

				aceiteLgpdService.processarLog(aceiteLgpd);

				receiptService.sendSuccessToReceipt(uuid);

				break;
			}
			// A type with no case here is neither processed nor reported, so the receipt gets no
			// success or error call.
			default: break;
			}
		} catch (Exception e) {
			// Errors from decoding, parsing, the service or the success call all end here under
			// the code ERRO_DE_PROCESSAMENTO. If this report throws, the log line is skipped and
			// the exception leaves the method.
			receiptService.sendErrorToReceipt(uuid, e, "ERRO_DE_PROCESSAMENTO");
			Log.error(e.getMessage(), e);
		}
	}

}
