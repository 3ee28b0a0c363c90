/*
 * Validates the customer data of a fiscal receipt (CupomFiscal) before it is processed, using
 * ICliente lookups. Four private helpers each wrap one lookup and turn any failure into a
 * ClienteServiceException with its own code, so callers see one exception type. validarCliente
 * runs in a read-only transaction that joins an existing one if present, and it rejects a receipt
 * only by throwing. selectClienteImpPlu passes straight through to ICliente.
 */
package br.com.belrelia.app.rest.service.pessoa;

import br.com.belrelia.app.model.Cliente;
import br.com.belrelia.app.model.Conveniado;
import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.ICliente;
import br.com.belrelia.app.rest.exception.ClienteServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@ComponentScan(basePackages = { "com.zenrotec.app.rest.api.pessoa" })
public class ClienteService {

	@Autowired
	private ICliente iCliente;

	private Cliente getClientePorCpf(String sCpf) throws ClienteServiceException {
		try {
			return iCliente.getClientePorCpf(sCpf);
		} catch (Exception ex) {
			throw new ClienteServiceException("Cliente - Erro banco de dados - Consulta cliente por CPF. ", ex, "026");
		}
	}

	private Cliente getClientePorCartao(String sNumeroCartao) throws ClienteServiceException {
		try {
			return iCliente.getClientePorCartao(sNumeroCartao);
		} catch (Exception ex) {
			throw new ClienteServiceException("Cliente - Erro banco de dados - Consulta cliente por numero do cartao.", ex, "027");
		}
	}

	private Cliente getConsumidorFinalFilial(int iCdFilial) throws ClienteServiceException {
		try {
			return iCliente.getConsumidorFinalFilial(iCdFilial);
		} catch (Exception ex) {
			throw new ClienteServiceException("Cliente - Erro banco de dados - Consulta consumidor final.", ex, "029");
		}
	}

	private Conveniado getConveniadoPorCodigoCliente(int pCdCli) throws ClienteServiceException {
		try {
			return iCliente.getConveniadoPorCodigoCliente(pCdCli);
		} catch (Exception e) {
			throw new ClienteServiceException("Cliente - Erro banco de dados - Consulta conveniado por codigo de cliente.", e, "031");
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
	public void validarCliente(CupomFiscal cupomFiscal) throws ClienteServiceException {
		// A customer code of null or 0 both count as no customer. With 0, the getCgcCli and card
		// fields are still tried below; with null, they are not.
		boolean clienteNaoIdentificado = cupomFiscal == null || cupomFiscal.getCdCli() == null || Integer.valueOf(0).equals(cupomFiscal.getCdCli());

		if (clienteNaoIdentificado) {
			if (cupomFiscal.getCdCli() != null) {

				if (cupomFiscal.getCgcCli() != null) {
					try {
						if (!cupomFiscal.getCgcCli().isEmpty()) {
							// Identification depends only on the lookup completing without an
							// exception; the returned Cliente is not inspected.
							getClientePorCpf(cupomFiscal.getCgcCli());
							clienteNaoIdentificado = false;
						}
					} catch (ClienteServiceException ex) {
						throw ex;
					}
				}

				// The card is tried only when the getCgcCli value did not already mark the
				// customer as identified.
				if (cupomFiscal.getNumeroCartao() != null && clienteNaoIdentificado && !cupomFiscal.getNumeroCartao().isEmpty()) {
					try {
						getClientePorCartao(cupomFiscal.getNumeroCartao());
						clienteNaoIdentificado = false;
					} catch (ClienteServiceException ex) {
						throw ex;
					}
				}

			}

			// Payment by crediario needs an identified customer, so it is rejected here with code
			// 032.
			if (clienteNaoIdentificado && cupomFiscal.getPagamento().getCrediario() != null) {
				throw new ClienteServiceException("Cliente - Modalidade de pagamento não permite consumidor final.", "032");
			}
			try {
				// This lookup runs whenever the receipt arrived without a customer code, even if
				// the CPF or card lookup succeeded. A failure becomes code 033, with the original
				// exception as cause.
				getConsumidorFinalFilial(cupomFiscal.getCdFilial());
			} catch (ClienteServiceException ex) {
				throw new ClienteServiceException("Cliente - Consumidor final nao definido.", ex, "033");
			}
		}

		if (cupomFiscal.isContemConvenio()) {
			if (cupomFiscal.getPagamento().getConvenio() == null) {
				throw new ClienteServiceException("Cliente - Codigo do Convenio nao informado.", "034");
			}

			// A null customer code skips the lookup and ends in the same 035 rejection as a
			// missing Conveniado.
			Conveniado conveniado = cupomFiscal.getCdCli() == null ? null : getConveniadoPorCodigoCliente(cupomFiscal.getCdCli());
			if (conveniado == null) {
				throw new ClienteServiceException("Cliente - Nao possui vinculo com este convenio.", "035");
			}
		}
	}

	public int selectClienteImpPlu(int pCdCli) {
        try {
			// Unlike the private lookups, this call lets runtime failures propagate unwrapped.
			return iCliente.selectClienteImpPlu(pCdCli);
        } catch (RuntimeException e) {
            throw e;
        }
    }

}
