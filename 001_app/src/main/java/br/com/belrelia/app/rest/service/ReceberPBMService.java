/*
 * Records PBM receipts for a CupomFiscal through IReceberPBM. lancarRecebimentoPBM checks each Pbm
 * in the payment and copies item parameters from the matching coupon item. It then puts the
 * checked list back on the payment and calls lancarPBM. The remaining methods pass straight
 * through to IReceberPBM, and all but buscaRecebimentoPBM wrap runtime failures in
 * RecebimentoServiceException.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.model.Pbm;
import br.com.belrelia.app.rest.api.IReceberPBM;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberPBMService {

	@Autowired
	private IReceberPBM iReceberPBM;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarPBM(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.iReceberPBM.lancarPBM(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("PBM - Erro ao lançar recebimento PBM.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void cancelar(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.iReceberPBM.cancelar(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("PBM - Erro ao cancelar recebimento PBM.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void excluir(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.iReceberPBM.excluir(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("PBM - Erro ao excluir recebimento PBM.", e);
		}
	}

	/**
	 * Validation happens entry by entry, before anything is recorded. With two entries where the
	 * second has neither an authorization code nor a pre-authorization number, the exception is
	 * thrown and lancarPBM never runs. A null Pbm collection makes the method do nothing.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarRecebimentoPBM(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			Collection<Pbm> pbm = cupomFiscal.getPagamento().getPbm();
			Collection<Pbm> nPbm = new ArrayList<>();
			if (pbm != null) {
				for (Pbm p : pbm) {
					// An entry passes this check when it has at least one of the two authorization
					// numbers.
					if (p.getCdAutorizacao() == null && p.getNrPreAutorizacaoPbm() == null) {
						throw new RecebimentoServiceException("PBM - Numero de autorizacao de PBM Inválido.");
					} else if (p.getCdIt() == null) {
						throw new RecebimentoServiceException("PBM - Autorizacao de PBM nao possui lista de produtos autorizados.");
					} else
						for (CupomFiscalItem ci : cupomFiscal.getItens()) {
							if (Objects.equals(p.getCdProd(), ci.getCdProd()) && Objects.equals(p.getCdIt(), ci.getCdIt())) {
								p.setParametrosItem(ci.getParametrosItem());
							}
						}
					nPbm.add(p);
				}
				// The payment gets a new list that holds the same Pbm objects in their original
				// order.
				cupomFiscal.getPagamento().setPbm(nPbm);
				this.lancarPBM(cupomFiscal);
			}
		} catch (RuntimeException e) {
			// Runtime failures from the coupon getters or from the launch are wrapped here without
			// a message of their own.
			throw new RecebimentoServiceException(e);
		}
	}

	public int buscaRecebimentoPBM(CupomFiscal cupomFiscal) {
		try {
			return this.iReceberPBM.buscaRecebimentoPBM(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
