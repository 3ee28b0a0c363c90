/*
 * Agreement (convenio) receipts for a CupomFiscal. lancarRecebimentoConvenio checks the agreement
 * code, creates the installments through lancarConvenioParcelas, then updates the member's
 * balance. For each installment the current number is set on the cupom and existeConvenio is
 * consulted. If it returns null, a new key from "Chave2", a due date and the value are set and a
 * record plus link are inserted; otherwise only the link is inserted. The sale date string must be
 * yyyy-MM-dd; parse and runtime failures become RecebimentoServiceException.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.IReceberConvenio;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberConvenioService {

	@Autowired
	private IReceberConvenio iReceberConvenio;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarConvenio(CupomFiscal cupomFiscal) {
		try {
			// Installment 1 is set before the lookup; in the new-record branch the due date is the
			// sale date itself and the value is the whole amount.
			cupomFiscal.setParcAtual(1);
			Integer cdCtr = iReceberConvenio.existeConvenio(cupomFiscal);
			if (cdCtr == null) {
				HashMap<String, Object> proximaChave = iReceberConvenio.proximaChaveConv(cupomFiscal);
				cupomFiscal.setCdCtrConv((Integer) proximaChave.get("Chave2"));
				cupomFiscal.setDtFecha(new SimpleDateFormat("yyyy-MM-dd").parse(cupomFiscal.getDtVdStr()));
				cupomFiscal.setVlrParcela(cupomFiscal.getVlrConv());
				iReceberConvenio.insereConvenio(cupomFiscal);
				iReceberConvenio.insereLinkConvenio(cupomFiscal);
			} else {
				cupomFiscal.setCdCtrConv(cdCtr);
				iReceberConvenio.insereLinkConvenio(cupomFiscal);
			}
		} catch (RuntimeException | ParseException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarConvenioParcelas(CupomFiscal cupomFiscal) {
		try {
			Integer qtdeMesLancFuturo = cupomFiscal.getQtdeMesLancFuturo();
			// Null is treated as 0, meaning installments start now rather than as a deferred
			// single charge.
			if (qtdeMesLancFuturo == null) {
				qtdeMesLancFuturo = 0;
			}
			if (qtdeMesLancFuturo == 0) {
				// Counts of zero or below fall back to a single installment.
				Integer qtParcConv = (cupomFiscal.getQtParcConv() <= 0) ? 1 : cupomFiscal.getQtParcConv();
				// Example: 100.00 over 3 gives 33.33 each; the running total reaches 99.99 at
				// installment 3, which then becomes 33.33 + 0.01 = 33.34.
				BigDecimal vlrParcela = cupomFiscal.getVlrConv().divide(new BigDecimal(qtParcConv), 2,
						RoundingMode.HALF_DOWN);
				cupomFiscal.setVlrParcela(vlrParcela);
				Integer parc = 1;
				BigDecimal vlrParcelasTotal = BigDecimal.ZERO;
				while (parc <= qtParcConv) {
					vlrParcelasTotal = vlrParcelasTotal.add(vlrParcela);
					// equals compares Integer values; only the last installment absorbs the
					// rounding remainder.
					if (parc.equals(qtParcConv)) {
						vlrParcela = vlrParcela.add(cupomFiscal.getVlrConv().subtract(vlrParcelasTotal));
						cupomFiscal.setVlrParcela(vlrParcela);
					}
					cupomFiscal.setParcAtual(parc);
					Integer cdCtr = iReceberConvenio.existeConvenio(cupomFiscal);
					// A PRIMEIRA PARCELA USA A DATA DA VENDA MAIS OS DIAS DE PRORROGACAO
					Date dtFecha = new SimpleDateFormat("yyyy-MM-dd").parse(cupomFiscal.getDtVdStr());
					Calendar c = Calendar.getInstance();
					c.setTime(dtFecha);
					if (cdCtr == null) {
						if (parc == 1) {
							c.add(Calendar.DATE,
									(cupomFiscal.getDiasProrrogConv() == null) ? 0 : cupomFiscal.getDiasProrrogConv());
							cupomFiscal.setDtFecha(c.getTime());
						} else {
							// Installment n falls n-1 months after the sale date, without the
							// extension days; Calendar clamps the day to the month's end when
							// needed.
							c.add(Calendar.MONTH, parc - 1);
							cupomFiscal.setDtFecha(c.getTime());
						}
						HashMap<String, Object> proximaChave = iReceberConvenio.proximaChaveConv(cupomFiscal);
						cupomFiscal.setCdCtrConv((Integer) proximaChave.get("Chave2"));
						iReceberConvenio.insereConvenio(cupomFiscal);
						iReceberConvenio.insereLinkConvenio(cupomFiscal);
					} else {
						cupomFiscal.setCdCtrConv(cdCtr);
						iReceberConvenio.insereLinkConvenio(cupomFiscal);
					}
					parc++;
				}
			} else {
				// A deferred launch is one installment for the full amount, due qtdeMesLancFuturo
				// months after the sale; the installment count is ignored.
				cupomFiscal.setVlrParcela(cupomFiscal.getVlrConv());
				cupomFiscal.setParcAtual(1);
				Integer cdCtr = iReceberConvenio.existeConvenio(cupomFiscal);
				Date dtFecha = new SimpleDateFormat("yyyy-MM-dd").parse(cupomFiscal.getDtVdStr());
				Calendar c = Calendar.getInstance();
				c.setTime(dtFecha);
				if (cdCtr == null) {
					c.add(Calendar.MONTH, qtdeMesLancFuturo);
					cupomFiscal.setDtFecha(c.getTime());
					HashMap<String, Object> proximaChave = iReceberConvenio.proximaChaveConv(cupomFiscal);
					cupomFiscal.setCdCtrConv((Integer) proximaChave.get("Chave2"));
					iReceberConvenio.insereConvenio(cupomFiscal);
					iReceberConvenio.insereLinkConvenio(cupomFiscal);
				} else {
					cupomFiscal.setCdCtrConv(cdCtr);
					iReceberConvenio.insereLinkConvenio(cupomFiscal);
				}
			}
		} catch (RuntimeException | ParseException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	public int isConveniadoAfastado(CupomFiscal cupomFiscal) {
		try {
			return iReceberConvenio.isConveniadoAfastado(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}

	}

	public boolean validaStatusCovenio(CupomFiscal cupomFiscal) {
		try {
			return iReceberConvenio.validaStatusCovenio(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void cancelar(CupomFiscal cupomFiscal) {
		try {
			iReceberConvenio.cancelar(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void excluir(CupomFiscal cupomFiscal) {
		try {
			iReceberConvenio.excluir(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarRecebimentoConvenio(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			// Validation errors are RuntimeExceptions inside the try, so they reach the caller
			// wrapped in RecebimentoServiceException.
			if (cupomFiscal.getCdConv() == null) {
				throw new RuntimeException("Codigo de convenio nao informado.");
			}
			if (cupomFiscal.getCdConv() <= 0) {
				throw new RuntimeException("Codigo de convenio invalido.");
			}

			// Installments are written before the balance update; a RecebimentoServiceException
			// from them is caught and wrapped a second time.
			lancarConvenioParcelas(cupomFiscal);
			atualizaSaldoConveniado(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException(e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void atualizaSaldoConveniado(CupomFiscal cupomFiscal) {
		try {
			iReceberConvenio.atualizaSaldoConveniado(cupomFiscal);
		} catch (RuntimeException ex) {
			throw ex;
		}
	}

	public int buscaRecebimentoConvenio(CupomFiscal cupomFiscal) {
		try {
			return iReceberConvenio.buscaRecebimentoConvenio(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public int verificarParcelas(CupomFiscal cupomFiscal) {
		try {
			return iReceberConvenio.verificarParcelas(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
}
