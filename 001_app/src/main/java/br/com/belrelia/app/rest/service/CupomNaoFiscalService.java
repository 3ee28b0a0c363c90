/*
 * Consolidates a non-fiscal point-of-sale receipt into back-office records. Entry starts in
 * processarCupomNaoFiscal, which hands the receipt to the ProcessarCupomNaoFiscal job. Most other
 * methods are thin transactional wrappers over ICupomNaoFiscal, which the job and other services
 * call step by step. The receipt object is shared, mutable state: methods fill in cdCtr, cdCtrLoja
 * and the settlement hash protocol on it, and later steps read those values.
 * reconsolidarCupomNaoFiscal sets the step order: update the receipt, resolve its control code,
 * add missing payments, donation and miscellaneous rows, settle invoices through
 * BaixaFaturaNegocio, link the payment, update the credit balance, then verify.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.job.ProcessarCupomNaoFiscal;
import br.com.belrelia.app.model.CartaoLinxPromo;
import br.com.belrelia.app.model.Cheque;
import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.model.CupomNaoFiscalRPS;
import br.com.belrelia.app.model.CupomNaoFiscalRcPgtoPdv;
import br.com.belrelia.app.model.CupomNaoFiscalRecFatura;
import br.com.belrelia.app.model.CupomNaoFiscalSuperTroco;
import br.com.belrelia.app.model.DebitoFatura;
import br.com.belrelia.app.model.DebitoParcela;
import br.com.belrelia.app.rest.api.ICupomNaoFiscal;
import br.com.belrelia.app.rest.api.MultiTenantDataSource;
import br.com.belrelia.app.rest.exception.CupomNaoFiscalServiceException;
import br.com.belrelia.app.util.ExceptionUtils;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.entidade.DebitoCompras;
import br.zenrotec.api.entidade.Fatura;
import br.zenrotec.api.entidade.FaturaPaga;
import br.zenrotec.api.entidade.RcCred;
import br.zenrotec.api.entidade.dto.ETipoDocumento;
import br.zenrotec.api.negocio.BaixaFaturaNegocio;

import convergencia.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton service with no per-request fields, so the receipt passed in carries all
 * per-call data between steps.
 */
@Service
public class CupomNaoFiscalService {
	/**
	 * Injetado para utilizacao da rotina de processamento do CupomNaoFiscal.
	 */
	@Autowired
	private ProcessarCupomNaoFiscal processarCupomNaoFiscal;

	/**
	 * Data-access interface behind every insert, update, delete and lookup here; the wrappers
	 * around it either rethrow its RuntimeException unchanged or wrap it.
	 */
	@Autowired
	private ICupomNaoFiscal iCupomNaoFiscal;
	
	/**
	 * Supplies the JDBC connection handed to BaixaFaturaNegocio for settling and cancelling
	 * invoices.
	 */
	@Autowired
	private MultiTenantDataSource multiTenantDataSource;

	@Autowired
	private CupomNaoFiscalChequeService cupomNaoFiscalChequeService;

	@Autowired
	private CupomNaoFiscalCartaoService cupomNaoFiscalCartaoService;

	@Autowired
	private CupomNaoFiscalCrediarioService cupomNaoFiscalCrediarioService;
	
	/**
	 * Read only for the application.version property, stamped on each receipt as the consolidator
	 * version.
	 */
	@Autowired
	private Environment enviroment;
	
	private String sQueueName;

	public String getsQueueName() {
		return sQueueName;
	}

	public void setsQueueName(String sQueueName) {
		this.sQueueName = sQueueName;
	}

	/**
	 * @param cupomNaoFiscal
	 */
	public void processarCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
		// Copies the incoming control code into cdCtrLoja before processing, because cdCtr can be
		// replaced later, for example by the key that incluirPdvCupomNaoFiscal assigns.
		try {
			cupomNaoFiscal.setCdCtrLoja(cupomNaoFiscal.getCdCtr());
			cupomNaoFiscal.setVsConsolidador(this.enviroment.getProperty("application.version"));
			// The POS sale record is processed before the main receipt processing, and both run on
			// the same receipt object.
			processarCupomNaoFiscal.processarPdvVdCupomNaoFiscal(cupomNaoFiscal);
			
			processarCupomNaoFiscal.processarCupomNaoFiscal(cupomNaoFiscal);
			
			Log.info(String.format("%s - cupom nao fiscal processado - ", cupomNaoFiscal.toString()));
        } catch (BaixaFaturaException | IOException | RuntimeException | SQLException e) {
            Log.error(cupomNaoFiscal.toString() + " - cupom nao fiscal com erro", e);
			// A failure whose message contains "Cupom nao fiscal ja processado" is treated as a
			// duplicate: its stored error row is deleted instead of a new one being written. A
			// null message always takes the error-logging branch.
			if(e.getMessage() == null || !e.getMessage().contains("Cupom nao fiscal ja processado"))
				processarCupomNaoFiscal.inserirArquivoVendaPdvErro(cupomNaoFiscal, "", ExceptionUtils.getStack(e));
			else
				processarCupomNaoFiscal.deleteErroCupomNaoFiscal(cupomNaoFiscal);

			// The pending consolidation row is removed on every failure path, and the exception is
			// then rethrown wrapped, so the caller still sees the failure.
			processarCupomNaoFiscal.deleteConsldVdCupomNaoFiscalPendente(cupomNaoFiscal);
        	throw new RuntimeException(e);
		}
	}


	/**
	 * @param cupomNaoFiscal
	 * @return
	 * @throws RuntimeException
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Integer incluirPdvCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) throws RuntimeException {
		try {
			// Fetches the next key set and uses its "Chave3" entry, cast to Integer, as the
			// receipt's new cdCtr before inserting, so the returned value is that freshly assigned
			// code.
			HashMap<String, Object> proximaChaveCupomNaoFiscal = this.iCupomNaoFiscal.proximaChaveCupomNaoFiscal(cupomNaoFiscal);
			cupomNaoFiscal.setCdCtr((Integer)proximaChaveCupomNaoFiscal.get("Chave3"));

			this.iCupomNaoFiscal.incluirPdvCupomNaoFiscal(cupomNaoFiscal);

			return cupomNaoFiscal.getCdCtr();
		} catch(RuntimeException e) {
			// Rethrown as a RuntimeException so Spring's default rollback rule applies to the
			// REQUIRED transaction.
			throw new RuntimeException(e);
		}
	}

	/**
	 * @param cupomNaoFiscal
	 * @return
	 * @throws RuntimeException
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Integer persistirPdvCupomNaoFiscalCartaoLinxPromo(CupomNaoFiscal cupomNaoFiscal) throws RuntimeException {
		try {
			// Upsert keyed on the receipt's cdCtr: an existence count of 0 inserts, and any other
			// count updates. The receipt must already carry a card object and its control code.
			CartaoLinxPromo cartaoLinxPromo = cupomNaoFiscal.getCartaoLinxPromo();
			cartaoLinxPromo.setCdCtr(cupomNaoFiscal.getCdCtr());
			
			if(this.iCupomNaoFiscal.existePdvCupomNaoFiscalCartaoLinxPromo(cartaoLinxPromo) == 0) {
				this.iCupomNaoFiscal.incluirPdvCupomNaoFiscalCartaoLinxPromo(cartaoLinxPromo);
			} else {
				this.iCupomNaoFiscal.updatePdvCupomNaoFiscalCartaoLinxPromo(cartaoLinxPromo);
			}
			
			return cartaoLinxPromo.getCdCtr();
		} catch(RuntimeException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @param cupomNaoFiscal
	 * @param cdCtrPgto
	 * @throws RuntimeException
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void persistirPdvCupomNaoFiscalRecFatura(CupomNaoFiscal cupomNaoFiscal, int cdCtrPgto) throws RuntimeException {
		try {
			// An empty collection returns early and leaves any stored rows untouched. The
			// collection itself must not be null.
			if(cupomNaoFiscal.getCupomNaoFiscalRecFatura().isEmpty())
				return;
			
			Collection<CupomNaoFiscalRecFatura> recFaturas = cupomNaoFiscal.getCupomNaoFiscalRecFatura();
			// Existing rows are deleted before reinserting, so a repeated call replaces the rows
			// instead of duplicating them. Each row is tagged with the payment control code given
			// by the caller.
			this.iCupomNaoFiscal.deletePdvCupomNaoFiscalRecFatura(cupomNaoFiscal);
			for(CupomNaoFiscalRecFatura rF : recFaturas) {
				rF.setCdCtrPgto(cdCtrPgto);
				this.iCupomNaoFiscal.incluirPdvCupomNaoFiscalRecFatura(rF);
			}
		} catch(RuntimeException e) {
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * @param cupomNaoFiscal
	 * @return
	 * @throws RuntimeException
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public FaturaPaga baixarFatura(CupomNaoFiscal cupomNaoFiscal) throws SQLException, CupomNaoFiscalServiceException, BaixaFaturaException {
		// The connection comes from DataSourceUtils, so it joins a connection already bound to the
		// current Spring transaction if there is one. The finally block hands it back the same
		// way.
		Connection con = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			con = DataSourceUtils.getConnection(this.multiTenantDataSource);			
			
			// Idempotence check: when a payment link already exists, only a FaturaPaga carrying
			// that payment code is returned, and no new settlement is made.
			int cdCtrPgtoExistente = buscaPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscal);
			
			if(cdCtrPgtoExistente > 0) {
				FaturaPaga fp = new FaturaPaga();
				fp.setCdCtrPgto(cdCtrPgtoExistente);
				return fp;
			}

			// An empty hash protocol is generated from the receipt and written back onto the
			// receipt, so later reads see the same value. A null one would throw here.
			if(cupomNaoFiscal.getBaixaDeFatura().getHashProtocolo().isEmpty())
				cupomNaoFiscal.getBaixaDeFatura().setHashProtocolo(getHashProtocolo(cupomNaoFiscal));
			
			Fatura fatura = new Fatura();
			fatura.setCdEmp(cupomNaoFiscal.getCdEmp());
			fatura.setCdFilial(cupomNaoFiscal.getCdFilial());
			fatura.setHashProtocolo(cupomNaoFiscal.getBaixaDeFatura().getHashProtocolo());
			// The settlement date is the receipt date formatted as yyyy-MM-dd.
			fatura.setDataBaixa(sdf.format(cupomNaoFiscal.getDtCupom()));
			fatura.setCdUsuario(cupomNaoFiscal.getCdOperador());

			// Invoices add their full value to the debit total, while installments add their
			// credit value rather than the installment value. For example, an invoice of 100.00
			// plus an installment with credit 50.00 gives 150.00.
			BigDecimal totalDebitos = BigDecimal.ZERO;
			List<DebitoFatura> faturas = cupomNaoFiscal.getBaixaDeFatura().getFaturas();
			List<br.zenrotec.api.entidade.DebitoFatura> debitosFatura = new ArrayList<br.zenrotec.api.entidade.DebitoFatura>();
			if(faturas != null) {
				for(DebitoFatura dFatura : faturas) {
					totalDebitos = totalDebitos.add(dFatura.getFaturaVlr());
					br.zenrotec.api.entidade.DebitoFatura debitoFatura = new br.zenrotec.api.entidade.DebitoFatura();
					debitoFatura.setNrFatura(dFatura.getFaturaNrFatura());
					debitoFatura.setVlrTotal(dFatura.getFaturaVlr());
					debitoFatura.setVlrJuros(dFatura.getFaturavlrJuro());
					debitoFatura.setVlrDesconto(dFatura.getFaturaVlrDesc());
					debitoFatura.setVlrSaldo(dFatura.getFaturaVlrSld());
					debitoFatura.setDtVencto(dFatura.getDtVencto());
					debitosFatura.add(debitoFatura);
				}
			}
			fatura.setFaturas(debitosFatura);

			List<DebitoParcela> parcelas = cupomNaoFiscal.getBaixaDeFatura().getParcelas();
			List<DebitoCompras> compras = new ArrayList<br.zenrotec.api.entidade.DebitoCompras>();
			
			if(parcelas != null) {
				for(DebitoParcela dParcela : parcelas) {
					// Each installment must be marked paid (status 1) and have positive value and
					// credit. The first one that fails throws, naming its id, before anything is
					// settled.
					if(dParcela.getParcelaStPaga() != 1) {
						throw new CupomNaoFiscalServiceException("Situacao de pagamento nao confirmada. Parcela: " + dParcela.getParcelaId());
					}
					if(dParcela.getParcelaVlr().compareTo(BigDecimal.ZERO) <= 0) {
						throw new CupomNaoFiscalServiceException("Valor da parcela invalido. Parcela: " + dParcela.getParcelaId());
					}
					if(dParcela.getParcelaVlrCred().compareTo(BigDecimal.ZERO) <= 0) {
						throw new CupomNaoFiscalServiceException("Valor de credito invalido. Parcela: " + dParcela.getParcelaId());
					}
					totalDebitos = totalDebitos.add(dParcela.getParcelaVlrCred());
					DebitoCompras dc = new DebitoCompras();
					dc.setCdCtr(dParcela.getParcelaId());
					dc.setVlrCompra(dParcela.getParcelaVlr());
					// Each installment is sent with a zero balance, meaning it is fully paid at
					// its installment value.
					dc.setVlrSaldo(BigDecimal.ZERO);
					compras.add(dc);
				}
			}
			fatura.setCompras(compras);
			
			BigDecimal totalCreditos = BigDecimal.ZERO;
			BigDecimal totalCheque = BigDecimal.ZERO;

			List<RcCred> creditos = new ArrayList<br.zenrotec.api.entidade.RcCred>();
			// All cheques are merged into one CHEQUE credit whose amount is the sum of their
			// values. For example, cheques of 30.00 and 20.00 produce a single credit of 50.00.
			if(
			   (cupomNaoFiscal.getPagamento() != null) &&
			   (cupomNaoFiscal.getPagamento().getCheque() != null) &&
			   !(cupomNaoFiscal.getPagamento().getCheque().isEmpty())
			  ) {
					Collection<Cheque> cheques = cupomNaoFiscal.getPagamento().getCheque();
					for(Cheque c : cheques) {
						ChqLancCpl cheque = new ChqLancCpl();
						cheque.setAgChq(c.getAgChq());
						cheque.setAnoChq(c.getAnoChq());
						cheque.setCdBcChq(c.getCdBcChq());
						cheque.setNrChq(c.getNrChq());
						cheque.setDtEmi(c.getDtEmi());
						cheque.setCmc7(c.getCmc7Chq());
						cheque.setDtVencto(c.getDtVencto());
						cheque.setVlrChq(c.getVlrChq());
						totalCheque = totalCheque.add(cheque.getVlrChq());
					}

					RcCred cred = new RcCred();
					cred.setCdUsu(cupomNaoFiscal.getCdOperador());
					cred.setVlPgto(totalCheque);
					cred.setCdDoc(ETipoDocumento.CHEQUE.getTipoDoc());
					creditos.add(cred);
					totalCreditos = totalCreditos.add(totalCheque);				
			}

			// Cash and card each add one credit, and only when their amount is above zero. Both
			// amounts must be non-null.
			if(cupomNaoFiscal.getVlrDinh().compareTo(BigDecimal.ZERO) > 0) {
				totalCreditos = totalCreditos.add(cupomNaoFiscal.getVlrDinh());
				RcCred credito = new RcCred();
				credito.setCdUsu(cupomNaoFiscal.getCdOperador());
				credito.setVlPgto(cupomNaoFiscal.getVlrDinh());
				credito.setCdDoc(ETipoDocumento.DINHEIRO.getTipoDoc());
				creditos.add(credito);
			}

			if(cupomNaoFiscal.getVlrCartao().compareTo(BigDecimal.ZERO) > 0) {
				totalCreditos = totalCreditos.add(cupomNaoFiscal.getVlrCartao());
				RcCred credito = new RcCred();
				credito.setCdUsu(cupomNaoFiscal.getCdOperador());
				credito.setVlPgto(cupomNaoFiscal.getVlrCartao());
				credito.setCdDoc(ETipoDocumento.CARTAO.getTipoDoc());
				creditos.add(credito);
			}

			// Both totals are passed to the settlement as they stand; this method does not compare
			// debits with payments.
			fatura.setVlrTotalDebitos(totalDebitos);
			fatura.setVlrTotalPagto(totalCreditos);
			fatura.setRcCreds(creditos);

			BaixaFaturaNegocio baixaFaturaNegocio = new BaixaFaturaNegocio();
			FaturaPaga faturaPaga = baixaFaturaNegocio.baixarFatura(con, fatura);

			// A missing result, or a zero payment code, is turned into a BaixaFaturaException, so
			// callers never receive a settlement without a payment code.
			if(faturaPaga == null || faturaPaga.getCdCtrPgto() == 0) {
				throw new BaixaFaturaException("Baixa da fatura não retornou código de pagamento." );
			}
			return faturaPaga;
		} catch(Exception e) {
			Log.error(e.getMessage(), e);
			throw e;
		}
		finally {
			DataSourceUtils.releaseConnection(con, this.multiTenantDataSource);
		}
	}

	/**
	 * @param fatura
	 * @throws BaixaFaturaException 
	 */
	public boolean cancelarFatura(FaturaPaga fatura) throws SQLException, BaixaFaturaException {
		// Opens its own connection straight from the data source rather than through
		// DataSourceUtils. The try-with-resources block closes that connection after the
		// cancellation, which is keyed only by the payment code, with 0 and "" as the other
		// arguments.
		boolean resultadoCancelamento = false;
		try (Connection con = multiTenantDataSource.getConnection()) {
			BaixaFaturaNegocio baixaFaturaNegocio = new BaixaFaturaNegocio();
			resultadoCancelamento = baixaFaturaNegocio.cancelarBaixaFatura(con, fatura.getCdCtrPgto(), 0, "");
		} catch(SQLException | BaixaFaturaException e) {
			throw e;
		}
		return resultadoCancelamento;
	}

	// Protocolo: data do cupom (ano, mes, dia) + filial + caixa + COO
	private String getHashProtocolo(CupomNaoFiscal cnf){
		// Builds the receipt date as eight digits in year-month-day order, followed by the branch
		// padded to 4 digits, the register to 3 and the COO to 9. For example, branch 12, register
		// 3 and COO 4567 append 0012003000004567. The date must be a date-like type and the codes
		// integers, or formatting throws.
		return String.format("%1$tY%1$tm%1$td%2$04d%3$03d%4$09d", 
				cnf.getDtCupom(),
				cnf.getCdFilial(),
				cnf.getCdCx(),
				cnf.getNrCoo()
				);
	}

	/**
	 * @param cupomNaoFiscalRcPgtoPdv
	 * @throws RuntimeException
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirPdvCupomNaoFiscalRcPgtoPdv(CupomNaoFiscalRcPgtoPdv cupomNaoFiscalRcPgtoPdv) throws RuntimeException {
		try {
			// Wraps the failure with a fixed message while keeping the cause.
			this.iCupomNaoFiscal.incluirPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscalRcPgtoPdv);
		} catch(RuntimeException e) {
			throw new RuntimeException("Erro ao incluir vinculo pagamento Nao Fiscal.", e);
		}
	}

	/**
	 * @param cupomNaoFiscal
	 * @throws RuntimeException
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void insertEstRecebPdv(CupomNaoFiscal cupomNaoFiscal) {
		try {
			// Same wrapping as above, but the cause's message is appended to the new one.
			this.iCupomNaoFiscal.insertEstRecebPdv(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw new RuntimeException("Erro ao incluir vinculo pagamento Nao Fiscal. " + e.getMessage(), e);
		}
	}


	/**
	 * @param cupomNaoFiscal
	 * @return
	 */
	public Integer buscaCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
		try {
			// Pass-through lookup; the catch rethrows unchanged, so the behaviour equals a direct
			// call to the interface.
			return this.iCupomNaoFiscal.buscaCupomNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

	/**
	 * @param cupomNaoFiscal
	 * @return
	 */
	public Integer buscaCdVdDoacao(CupomNaoFiscal cupomNaoFiscal) {
		try {
			return this.iCupomNaoFiscal.buscaCdVdDoacao(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

	/**
	 * @param cupomNaoFiscal com CNPJ. Caso seja CPF passar como parametro a variavel como NULL
	 * @return retorna o cdFilial
	 */

	public int verificaCdFilialPorCNPJ(CupomNaoFiscal cupomNaoFiscal) {
		try {
			return this.iCupomNaoFiscal.verificaCdFilialPorCNPJ(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}

	}

	/**
	 * @param cupomNaoFiscal
	 */
	public void deleteErroCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
		try {
			this.iCupomNaoFiscal.deleteErroCupomNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public int verificaQuitacoesFaturasParcelas(CupomNaoFiscal cupomNaoFiscal, FaturaPaga faturaPaga) {
		try {
			// A nonzero result from the settlement check counts as found. Only when it returns 0
			// does the method fall back to counting the NCCs generated for the payment code, so
			// faturaPaga must be non-null in that case.
			int resultado = this.iCupomNaoFiscal.verificaQuitacoesFaturasParcelas(cupomNaoFiscal);
			if (resultado  == 0) {
				resultado = this.iCupomNaoFiscal.verificaFaturasTotalNCCsGeradas(faturaPaga.getCdCtrPgto());
			}
			return resultado;
		} catch(RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void insertPdvNaoFiscalEstEntidDoacao(CupomNaoFiscal cupomNaoFiscal) {
		try {
			this.iCupomNaoFiscal.insertPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

	public int buscaPdvNaoFiscalEstEntidDoacao(CupomNaoFiscal cupomNaoFiscal) {
		try {
			return this.iCupomNaoFiscal.buscaPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

	public int buscaEstRecebPdv(CupomNaoFiscal cupomNaoFiscal) {
		try {
			return this.iCupomNaoFiscal.buscaEstRecebPdv(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

	public int buscaPdvCupomNaoFiscalRcPgtoPdv(CupomNaoFiscal cupomNaoFiscal) {
		try {
			return this.iCupomNaoFiscal.buscaPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}


	/**
	 * @param cupomNaoFiscal
	 * @return
	 */
	public int buscaCdCtrCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
		try {
			return this.iCupomNaoFiscal.buscaCdCtrCupomNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
	}

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void reconsolidarCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) throws SQLException, CupomNaoFiscalServiceException, BaixaFaturaException {
		try {
			// Receipts with status 2 or 3 only get their stored data updated. Every other status
			// goes through full reconsolidation.
			if (cupomNaoFiscal.getStCupom() != 2 && cupomNaoFiscal.getStCupom() != 3) {
				//********************************************************* Recarrega os dados do POU no ston *********************************************************
				updateCupomNaoFiscal(cupomNaoFiscal);

				//********************************************************* Busca o CdCtrCupomNaoFiscal *********************************************************
				cupomNaoFiscal.setCdCtr(buscaCdCtrCupomNaoFiscal(cupomNaoFiscal));

				//********************************************************* Insere os pagamentos Cupom Nao Fiscal *********************************************************
				if (cupomNaoFiscal.getPagamento() == null)
					throw new RuntimeException("Pagamento não informado.");

				// Cheque, card, donation and miscellaneous records are each inserted only when
				// their lookup returns 0, so rerunning reconsolidation does not duplicate them.
				if (cupomNaoFiscal.getPagamento().getCheque() != null && !cupomNaoFiscal.getPagamento().getCheque().isEmpty())
					if (cupomNaoFiscalChequeService.buscaChequeCupomNaoFiscal(cupomNaoFiscal) == 0)
						cupomNaoFiscalChequeService.incluirPdvCupomNaoFiscalCheque(cupomNaoFiscal);

				if (cupomNaoFiscal.getPagamento().getCartao() != null && !cupomNaoFiscal.getPagamento().getCartao().isEmpty())
					if (cupomNaoFiscalCartaoService.buscaCartaoCupomNaoFiscal(cupomNaoFiscal) == 0)
						cupomNaoFiscalCartaoService.incluirPdvCupomNaoFiscalCartao(cupomNaoFiscal);

				//*********************************************************  Chama o consolidador da rotina de doacao, caso seja doacao do cupom nao fiscal *********************************************************
				if (cupomNaoFiscal.getIsDoacao())
					if (buscaPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal) == 0)
						insertPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);

				//********************************************************* Chama o consolidador da rotina de EstReceb, caso seja cupom de diversos *********************************************************
				if (cupomNaoFiscal.getIsDiversos())
					if (buscaEstRecebPdv(cupomNaoFiscal) == 0)
						insertEstRecebPdv(cupomNaoFiscal);

				//*********************************************************  Chama rotina de baixa de cobranca *********************************************************
				if (cupomNaoFiscal.getBaixaDeFatura() != null) {
					// Settlement runs only when no payment link exists yet. An existing link skips
					// the whole block, including the crediário balance update and verification.
					FaturaPaga faturaPaga = null;
					if(buscaPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscal) == 0) {
						// baixarFatura is called only when there are installments or invoices. If
						// both are empty, faturaPaga stays null and the next check throws, so a
						// settlement object with nothing to settle fails the reconsolidation.
						if(
								(cupomNaoFiscal.getBaixaDeFatura().getParcelas() != null && cupomNaoFiscal.getBaixaDeFatura().getParcelas().size() > 0) ||
										(cupomNaoFiscal.getBaixaDeFatura().getFaturas() != null && cupomNaoFiscal.getBaixaDeFatura().getFaturas().size() > 0)) {
							faturaPaga = baixarFatura(cupomNaoFiscal);
						}

						if(faturaPaga == null) {
							throw new RuntimeException("Baixa de fatura nao realizada.");
						} else if(faturaPaga.getCdCtrPgto() <= 0) {
							throw new RuntimeException("Baixa de fatura nao realizada.");
						}

						// Links the receipt's control code to the payment code.
						// buscaPdvCupomNaoFiscalRcPgtoPdv finds this row on later runs, which
						// makes both this block and baixarFatura skip settlement.
						CupomNaoFiscalRcPgtoPdv cupomNaoFiscalRcPgtoPdv = new CupomNaoFiscalRcPgtoPdv();
						cupomNaoFiscalRcPgtoPdv.setCdEmp(cupomNaoFiscal.getCdEmp());
						cupomNaoFiscalRcPgtoPdv.setCdFilial(cupomNaoFiscal.getCdFilial());
						cupomNaoFiscalRcPgtoPdv.setCdCtr(cupomNaoFiscal.getCdCtr());
						cupomNaoFiscalRcPgtoPdv.setCdCtrPgto(faturaPaga.getCdCtrPgto());
						incluirPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscalRcPgtoPdv);

						// The credit balance is updated only after the payment link has been
						// recorded.
						cupomNaoFiscalCrediarioService.atualizaSaldoCrediario(cupomNaoFiscal);

						//********************************************************* VERIFICA SE ACHOU O QUITACOES E AS FATURAS GERADAS (PARCELAS) *********************************************************
						int verificaCupom = verificaQuitacoesFaturasParcelas(cupomNaoFiscal, faturaPaga);

						// A zero verification result throws with the payment code and info. Called
						// through the Spring proxy, this RuntimeException marks the transaction
						// for rollback under the default rule.
						if(verificaCupom == 0) {
							String sMessageFatura = "";
							if(faturaPaga != null) sMessageFatura = "Detalhes: CtrPgto - " + faturaPaga.getCdCtrPgto() + " - " + faturaPaga.getInfo();

							throw new RuntimeException ("Baixa de fatura nao realizada. Registro nao encontrado V_QUITACOES." + sMessageFatura);
						}
					}	
				}
			}else {
				// For status 2 or 3, the stored record is refreshed and nothing else is done.
				updateCupomNaoFiscal(cupomNaoFiscal);
			}
		} catch(RuntimeException e) {
			throw e;
		}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertPdvVdCuponsNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
    	try {
    		// Thin transactional wrapper; failures propagate unchanged.
    		this.iCupomNaoFiscal.insertPdvVdCuponsNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updatePdvVdCuponsNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
    	try {
    		this.iCupomNaoFiscal.updatePdvVdCuponsNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
    	try {
    		this.iCupomNaoFiscal.updateCupomNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void  deleteConsldVdCupomNaoFiscalPendente(CupomNaoFiscal cupomNaoFiscal){
    	try {
            // Removes the pending consolidation row; processarCupomNaoFiscal relies on this step
            // on every failure path.
            this.iCupomNaoFiscal.deleteConsldVdCupomNaoFiscalPendente(cupomNaoFiscal);
        } catch(RuntimeException e) {
            throw e;
        }
    }

    public int buscaPdvVdCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
    	try {
    		return this.iCupomNaoFiscal.buscaPdvVdCupomNaoFiscal(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCdVdPdvVdCupons(CupomNaoFiscal cupomNaoFiscal) {
    	try {
    		// Thin transactional wrapper; failures propagate unchanged.
    		this.iCupomNaoFiscal.updateCdVdPdvVdCupons(cupomNaoFiscal);
		} catch(RuntimeException e) {
			throw e;
		}
    }

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirPdvCupomNaoFiscalRPS(CupomNaoFiscalRPS rps) {
		// Plain insert with no existence check, unlike updatePdvCupomNaoFiscalRPS, which chooses
		// between insert and update.
		this.iCupomNaoFiscal.incluirPdvCupomNaoFiscalRPS(rps);
	}


	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatePdvCupomNaoFiscalRPS(CupomNaoFiscalRPS rps) {
		// Upsert: a count above zero updates, and zero inserts.
		if(this.iCupomNaoFiscal.buscaPdvCupomNaoFiscalRPS(rps) > 0) 
			this.iCupomNaoFiscal.updatePdvCupomNaoFiscalRPS(rps);
		else
			this.iCupomNaoFiscal.incluirPdvCupomNaoFiscalRPS(rps);
	}



	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirPdvCupomNaoFiscalSuperTroco(CupomNaoFiscal cupomNaoFiscal) {

		// Each entry gets the receipt's cdCtr and is deleted and then reinserted, so repeated
		// calls replace rows instead of duplicating them. The receipt's cdCtr must already be set,
		// and an empty list does nothing.
		for (CupomNaoFiscalSuperTroco cupomNaoFiscalSuperTroco : cupomNaoFiscal.getCupomNaoFiscalSuperTroco()) {
			cupomNaoFiscalSuperTroco.setCdCtr(cupomNaoFiscal.getCdCtr());
			this.iCupomNaoFiscal.excluirPdvCupomNaoFiscalSuperTroco(cupomNaoFiscalSuperTroco);
			this.iCupomNaoFiscal.incluirPdvCupomNaoFiscalSuperTroco(cupomNaoFiscalSuperTroco);
		}

	}

	
}
