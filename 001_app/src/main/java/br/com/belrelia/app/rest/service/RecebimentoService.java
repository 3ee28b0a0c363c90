/*
 * Records every payment form of a CupomFiscal in one pass. receber skips sales whose stVd is 1.
 * For each payment collection that is present and non-empty, and for a positive vlrConv, it calls
 * a private helper that hands the coupon to the matching Receber*Service and wraps runtime
 * failures in RecebimentoServiceException. The order is fixed (crediário, card, cheque, NCC, PBM,
 * convênio, vale-compra, QrLinx), and the first failure stops the forms after it.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.NCC;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RecebimentoService {

	@Autowired
	private ReceberCrediarioService receberCrediarioService;

	@Autowired
	private ReceberCartaoService receberCartaoService;

	@Autowired
	private ReceberChequesService receberChequesService;

	@Autowired
	private ReceberConvenioService receberConvenioService;

	@Autowired
	private ReceberNCCService receberNCCService;

	@Autowired
	private ReceberPBMService receberPBMService;

	@Autowired
	private ReceberValeCompraService receberValeCompraService;

	@Autowired
	private ReceberQrLinxService receberQrLinxService;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void recebimentoConvenio(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberConvenioService.lancarRecebimentoConvenio(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	private void recebimentoCartao(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberCartaoService.lancarRecebimentoVendas(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	private void recebimentoCheque(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberChequesService.lancarRecebimentoVendas(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	/**
	 * Sets the coupon's company, branch and sale codes on each NCC in place before recording it,
	 * so every NCC is tied to this sale.
	 */
	private void recebimentoNCC(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			for (NCC ncc : cupomFiscal.getPagamento().getNcc()) {
				ncc.setCdEmp(cupomFiscal.getCdEmp());
				ncc.setCdFilial(cupomFiscal.getCdFilial());
				ncc.setCdVd(cupomFiscal.getCdVd());
				this.receberNCCService.lancarNCC(ncc);
			}
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	private void recebimentoPBM(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberPBMService.lancarRecebimentoPBM(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	private void recebimentoCrediario(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberCrediarioService.lancar(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void recebimentoValeCompra(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberValeCompraService.inserirValeCompra(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void recebimentoQrLinx(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.receberQrLinxService.inserirRecebimentoQrLinx(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	/**
	 * Joins the caller's transaction if one exists, otherwise opens one for the whole run of
	 * payment forms.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void receber(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			// A null stVd makes intValue throw, and the outer catch wraps that. A sale with status
			// 1 returns without recording anything.
			if (cupomFiscal.getStVd().intValue() != 1) {
				if (cupomFiscal.getPagamento() != null) {
					if (cupomFiscal.getPagamento().getCrediario() != null && !cupomFiscal.getPagamento().getCrediario().isEmpty()) {
						this.recebimentoCrediario(cupomFiscal);
					}
					if (cupomFiscal.getPagamento().getCartao() != null && !cupomFiscal.getPagamento().getCartao().isEmpty()) {
						this.recebimentoCartao(cupomFiscal);
					}
					if (cupomFiscal.getPagamento().getCheque() != null && !cupomFiscal.getPagamento().getCheque().isEmpty()) {
						this.recebimentoCheque(cupomFiscal);
					}
					// NCC is tested only by size, so whenever a payment is present its NCC
					// collection must be non-null. A null collection throws here and is wrapped
					// below.
					if (cupomFiscal.getPagamento().getNcc().size() > 0) {
						this.recebimentoNCC(cupomFiscal);
					}
					if (cupomFiscal.getPagamento().getPbm() != null && !cupomFiscal.getPagamento().getPbm().isEmpty()) {
						this.recebimentoPBM(cupomFiscal);
					}
					// Convênio is triggered by the coupon's vlrConv rather than by a payment
					// collection. For example, null or 0.00 skips it, while 12.50 records it.
					if (cupomFiscal.getVlrConv() != null && cupomFiscal.getVlrConv().doubleValue() > 0) {
						this.recebimentoConvenio(cupomFiscal);
					}
					if (cupomFiscal.getPagamento().getValeCompra() != null && !cupomFiscal.getPagamento().getValeCompra().isEmpty()) {
						this.recebimentoValeCompra(cupomFiscal);
					}
					if (cupomFiscal.getPagamento().getQrLinx() != null && !cupomFiscal.getPagamento().getQrLinx().isEmpty()) {
						this.recebimentoQrLinx(cupomFiscal);
					}
				} else
					if (cupomFiscal.getVlrDinh() == null && cupomFiscal.getVlrConv() == null) {
						throw new RecebimentoServiceException("Receber - Pagamento nao informado.");
					}
			}
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}
}
