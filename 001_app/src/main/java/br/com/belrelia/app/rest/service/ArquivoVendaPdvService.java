/*
 * Writes failed sale-file records into an error table (ArquivoVendaPdvErro) and wraps the
 * repository calls that query and update it. Each processError overload copies the identifying
 * fields of one kind of record (till, company, branch, ECF number, date, UUID) into a new error
 * row and stores the exception stack as the report text. All overloads except the CupomNaoFiscal
 * one call deletarErrosTable with the row before inserting it. Exceptions raised while recording
 * are logged and not rethrown. Every overload returns a string, which is empty except when the
 * CupomFiscal overload succeeds.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.ArquivoVendaPdvErro;
import br.com.belrelia.app.model.BlocoX;
import br.com.belrelia.app.model.CupomCancela;
import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.model.MapaResumo;
import br.com.belrelia.app.model.MovimentoOperador;
import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.PdvConsoldVd;
import br.com.belrelia.app.rest.api.IArquivoVendaPdvErro;
import br.com.belrelia.app.util.ExceptionUtils;

import convergencia.util.Log;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@SuppressWarnings("ALL")
public class ArquivoVendaPdvService {

    /**
     * Repository for the error table; every data access in this class ends in one of its calls.
     */
    @Autowired
    private IArquivoVendaPdvErro iArquivoVendaPdvErro;

    /**
     * Used only by the CupomFiscal overload, to remove the coupon's pending consolidation entry
     * after the error row is stored.
     */
    @Autowired
    private CupomFiscalService cupomFiscalService;

    /**
     * Wraps any runtime failure of the insert with a fixed message and keeps the original as
     * cause. Because each processError overload catches Exception, a failed insert there is logged
     * rather than thrown.
     */
    public void incluirArquivoVendaPdvErro(final ArquivoVendaPdvErro arquivo){
        try {
            iArquivoVendaPdvErro.incluirArquivoVendaPdvErro(arquivo);
        }catch (RuntimeException ex){
            throw new RuntimeException("Erro ao incluir log cupom não fiscal.", ex);
        }
    }

    /**
     * Returns the repository's count for the given error row; exceptions pass through unchanged.
     */
    public int buscaCupomNaoFiscalErro(final ArquivoVendaPdvErro arquivoVendaPdvErro) {
        try {
            return iArquivoVendaPdvErro.buscaCupomNaoFiscalErro(arquivoVendaPdvErro);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void atualizaPdvNaoFiscalErro(final ArquivoVendaPdvErro arquivoVendaPdvErro) {
        try {
            iArquivoVendaPdvErro.atualizaPdvNaoFiscalErro(arquivoVendaPdvErro);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Passes the branch code to the repository and returns its collection of strings as received.
     */
    public Collection<String> buscaCupomNaoFiscalComErro(final int iCdFilial) {
        try {
            return iArquivoVendaPdvErro.buscaCupomNaoFiscalComErro(iCdFilial);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Runs in its own new transaction, so the error row does not depend on the outcome of the
     * caller's transaction. The report starts with the UUID and the coupon's company, branch, date
     * and ECF number, followed by the full stack of e and a newline. This is the only overload
     * that stores tpCupom 0; the others store 3. The delete, insert and pending-entry removal
     * share this transaction.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public String processError(final CupomFiscal cupomFiscal, final Exception e) {
        try {
            String msgLog;
            msgLog = cupomFiscal.getNrEcfUuid() + "   Emp - " + cupomFiscal.getCdEmp() + " - Filial - " + cupomFiscal.getCdFilial() + " - Data - " + cupomFiscal.getDtVd() + " - NrEcf - " + cupomFiscal.getNrEcf();
            msgLog += " - \nException: " + ExceptionUtils.getStack(e);
            msgLog += "\n";
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(cupomFiscal.getCdCx());
            arquivoVendaPdvErro.setCdEmp(cupomFiscal.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(cupomFiscal.getCdFilial());
            // getNrEcf() is unboxed with intValue, so a null ECF number throws here and lands in
            // the catch before anything is written.
            arquivoVendaPdvErro.setNrEcf(cupomFiscal.getNrEcf().intValue());
            arquivoVendaPdvErro.setDtVd(cupomFiscal.getDtVd());
            arquivoVendaPdvErro.setLaudo(msgLog);
            arquivoVendaPdvErro.setNrEcfUuid(cupomFiscal.getNrEcfUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setTpCupom(0);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
            cupomFiscalService.deleteConsldVdCupomPendente(cupomFiscal);
            return msgLog;
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return "";
    }

    public String processError(final CupomCancela cupomCancela, final Exception e, final String msg) {
        try {
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(cupomCancela.getCdCx());
            arquivoVendaPdvErro.setCdEmp(cupomCancela.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(cupomCancela.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(cupomCancela.getNrEcf().intValue());
            arquivoVendaPdvErro.setDtVd(cupomCancela.getDtVd());
            arquivoVendaPdvErro.setNrEcfUuid(cupomCancela.getCancelUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            // The report is msg, two spaces, "Exception:" and then the stack. For example, msg
            // "timeout" gives "timeout  Exception: " followed by the stack text. Callers such as
            // BlocoXService pass e.getMessage() as msg, so the message can appear twice.
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Stores a fixed ECF number of 1, the movement date (getDtMov) as the sale date and the record
     * id as the UUID. ConsoldService calls this when the upsert or pending deletion fails.
     */
    public String processError(final PdvConsoldVd pdvConsoldVd, final Exception e, final String msg) {
        try {
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(pdvConsoldVd.getCdCx());
            arquivoVendaPdvErro.setCdEmp(pdvConsoldVd.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(pdvConsoldVd.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(1);
            arquivoVendaPdvErro.setDtVd(pdvConsoldVd.getDtMov());
            arquivoVendaPdvErro.setNrEcfUuid(pdvConsoldVd.getId());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Same shape as the consolidation overload: a fixed ECF number of 1, getDtRef as the sale date
     * and getNrNcfUuid as the UUID. BlocoXService calls this when its upsert fails.
     */
    public String processError(final BlocoX blocoX, final Exception e, final String msg) {
        try {
            final ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(blocoX.getCdCx());
            arquivoVendaPdvErro.setCdEmp(blocoX.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(blocoX.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(1);
            arquivoVendaPdvErro.setDtVd(blocoX.getDtRef());
            arquivoVendaPdvErro.setNrEcfUuid(blocoX.getNrNcfUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Keeps the fixed ECF number of 1 and takes getDtEcf as the sale date.
     */
    public String processError(final MapaResumo mapaResumo, final Exception e, final String msg) {
        try {
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(mapaResumo.getCdCx());
            arquivoVendaPdvErro.setCdEmp(mapaResumo.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(mapaResumo.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(1);
            arquivoVendaPdvErro.setDtVd(mapaResumo.getDtEcf());
            arquivoVendaPdvErro.setNrEcfUuid(mapaResumo.getNrEcfUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Stores getCdCtr in the ECF number column. This is the only overload that inserts without
     * calling deletarErrosTable first. A null getCdCtr fails on intValue and is only logged.
     */
    public String processError(CupomNaoFiscal cupomNaoFiscal, final Exception e, final String msg) {
        try {
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(cupomNaoFiscal.getCdCx());
            arquivoVendaPdvErro.setCdEmp(cupomNaoFiscal.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(cupomNaoFiscal.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(cupomNaoFiscal.getCdCtr().intValue());
            arquivoVendaPdvErro.setDtVd(cupomNaoFiscal.getDtVd());
            arquivoVendaPdvErro.setNrEcfUuid(cupomNaoFiscal.getNrEcfUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Stores getCdMov in the ECF number column and the movement date as the sale date.
     */
    public String processError(final MovimentoOperador movimentoOperador, final Exception e, final String msg) {
        try {
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(movimentoOperador.getCdCx());
            arquivoVendaPdvErro.setCdEmp(movimentoOperador.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(movimentoOperador.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(movimentoOperador.getCdMov());
            arquivoVendaPdvErro.setDtVd(movimentoOperador.getDtMov());
            arquivoVendaPdvErro.setNrEcfUuid(movimentoOperador.getNrEcfUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Like the CupomFiscal overload, it opens a new transaction and marks it rollback-only on
     * failure. The till is fixed at 1, and getCdOrc and getDtEmi fill the ECF number and sale
     * date.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public String processError(final Orcamento orcamento, final Exception e, final String msg) {
        try {
            ArquivoVendaPdvErro arquivoVendaPdvErro = new ArquivoVendaPdvErro();
            arquivoVendaPdvErro.setCdCx(1);
            arquivoVendaPdvErro.setCdCx(1);
            arquivoVendaPdvErro.setCdEmp(orcamento.getCdEmp());
            arquivoVendaPdvErro.setCdFilial(orcamento.getCdFilial());
            arquivoVendaPdvErro.setNrEcf(orcamento.getCdOrc().intValue());
            arquivoVendaPdvErro.setDtVd(orcamento.getDtEmi());
            arquivoVendaPdvErro.setNrEcfUuid(orcamento.getNrEcfUuid());
            arquivoVendaPdvErro.setJsonEnviado("");
            arquivoVendaPdvErro.setLaudo(msg + "  Exception: " + ExceptionUtils.getStack(e));
            arquivoVendaPdvErro.setTpCupom(3);
            deletarErrosTable(arquivoVendaPdvErro);
            incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return "";
    }

    /**
     * Called by every processError overload except the CupomNaoFiscal one, always after all fields
     * of the row are set and before the insert.
     */
    public void deletarErrosTable(final ArquivoVendaPdvErro arquivoVendaPdvErro) {
        iArquivoVendaPdvErro.deletarErrosTable(arquivoVendaPdvErro);
    }
}
