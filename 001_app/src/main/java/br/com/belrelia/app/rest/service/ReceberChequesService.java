/*
 * Cheque receipts for a CupomFiscal, driven by lancarRecebimentoVendas. It first gives every
 * cheque lacking an emitter code a new ChqEmi row, with its key taken from proximaChaveChqEmi and
 * the city from the branch. It then posts the cheques, inserts the emitter, posts the batch after
 * stamping each cheque with the default bank account, and records bank control with the document
 * code and account set on the cupom. All steps share and mutate the same CupomFiscal, so their
 * order matters.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.Cheque;
import br.com.belrelia.app.model.ChqEmi;
import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.IReceberCheques;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberChequesService {

	@Autowired
	private IReceberCheques iReceberCheques;

	@Autowired
	private FilialService filialService;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarCheques(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			iReceberCheques.lancarCheques(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("Cheques - Erro ao lançar cheques.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void inserirEmitente(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			iReceberCheques.inserirEmitente(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("Cheques - Erro ao inserir emitente.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarLoteCheques(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			// A missing default account stops the batch; because this exception is a
			// RuntimeException it is caught below and rewrapped with the batch message.
			if (iReceberCheques.getContaPadrao(cupomFiscal) == null) {
				throw new RecebimentoServiceException("Conta padrão nao definida.");
			}
			// Each cheque is stamped with the account before the batch insert;
			// atualizaContaPadraoCheque queries the account once per cheque.
			cupomFiscal.getPagamento().setCheque(atualizaContaPadraoCheque(cupomFiscal));
			iReceberCheques.lancarLoteCheques(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("Cheques - Erro ao lançar lote de cheques.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarRecebimentoVendas(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			// Grava o emitente dos cheques que ainda nao tem codigo de emitente; todos os cheques seguem para o lancamento
			Collection<Cheque> lstCheque = new ArrayList<Cheque>();
			// A null cheque collection raises NullPointerException.
			for (Cheque c : cupomFiscal.getPagamento().getCheque()) {
				if (c.getCdEmi() == null) {
					// GERA O CODIGO EMITENTE
					ChqEmi chqEmi = new ChqEmi();
					chqEmi.setCdEmp(cupomFiscal.getCdEmp());
					chqEmi.setCdFilial(cupomFiscal.getCdFilial());
					chqEmi.setCgcEmi(c.getCgcEmi());
					chqEmi.setNmEmi(c.getNmEmi());
					chqEmi.setFoneEmi(c.getFoneEmi());
					// Busca o cidade de acordo com a filial
					chqEmi.setCidId(filialService.buscaCdCidFilial(chqEmi.getCdFilial()));

					// GERA O CDEMI E INSERE NA CHQ_EMI
					insertChqEmi(chqEmi);
					// Takes the code that insertChqEmi just assigned from the key lookup.
					c.setCdEmi(chqEmi.getCdEmi());
				}
				lstCheque.add(c);
			}

			if (lstCheque != null && !lstCheque.isEmpty()) {
				// Replaces the payment's collection with the rebuilt list, which holds the same
				// cheque objects in iteration order.
				cupomFiscal.getPagamento().setCheque(lstCheque);
			}

			// These calls stay on this instance, so under Spring's default proxy transactions they
			// run inside this method's transaction, and an exception from a later step rolls back
			// the earlier ones.
			lancarCheques(cupomFiscal);

			inserirEmitente(cupomFiscal);

			lancarLoteCheques(cupomFiscal);

			lancarControleBancario(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarControleBancario(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			// Document code and default account are set on the cupom before the bank-control call
			// so they travel with it.
			cupomFiscal.setCdDoc(getCdDoc(cupomFiscal));
			cupomFiscal.setCdCntBancariaPadrao(getContaPadrao(cupomFiscal));
			iReceberCheques.lancarControleBancario(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void insertChqEmi(ChqEmi chqEmi) {
		try {
			HashMap<String, Object> proximaChaveChqEmi = iReceberCheques.proximaChaveChqEmi(chqEmi);
			// A missing "Chave2" entry leaves the code null; a non-Integer value throws
			// ClassCastException.
			chqEmi.setCdEmi((Integer) proximaChaveChqEmi.get("Chave2"));
			iReceberCheques.insertChqEmi(chqEmi);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public Integer getContaPadrao(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			return iReceberCheques.getContaPadrao(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public Integer getCdDoc(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			return iReceberCheques.getCdDoc(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * Mutates the existing cheque objects and returns a new list holding those same objects.
	 */
	private Collection<Cheque> atualizaContaPadraoCheque(CupomFiscal cupomFiscal) {
		try {
			Collection<Cheque> lstChq = new ArrayList<Cheque>();
			for (Cheque ch : cupomFiscal.getPagamento().getCheque()) {
				ch.setCdCntBancariaPadrao(getContaPadrao(cupomFiscal));
				lstChq.add(ch);
			}
			return lstChq;
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public int buscaRecebimentoCheques(CupomFiscal cupomFiscal) {
		try {
			return iReceberCheques.buscaRecebimentoCheques(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public Collection<Integer> buscaPdvVdChqsChqLanc(CupomFiscal cupomFiscal) {
		try {
			return iReceberCheques.buscaPdvVdChqsChqLanc(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void updateChqLancCpl(CupomFiscal cupomFiscal) {
		try {
			iReceberCheques.updateChqLancCpl(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

}
