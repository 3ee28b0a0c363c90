/*
 * Holds one sale record with its totals, payment data, items, dates and many integration
 * sub-collections, as a bean that Jackson fills through setters and reads back through getters.
 * Most members store and return a field unchanged, but a few getters compute their result:
 * getTotalDescVerba sums the items' discount values, getVlrCrediario sums the installments of
 * pagamento, and the date-text getters format the matching Date when no text was set. Four
 * collection getters create and keep an empty list on their first call, so callers never receive
 * null from them. getUpdateCupom reads the current field values and those derived date texts to
 * build one UPDATE statement for the PDV_VD table. The dates, key fields and payment it reads must
 * therefore be in place before it is called.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Jackson skips JSON properties that have no matching setter instead of failing the whole read.
 * Wrapper-typed fields stay null when their property is absent. The primitive int and boolean
 * fields fall back to 0 and false, so for those an absent property and an explicit zero or false
 * look the same afterwards.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscal {

    /**
     * tenant is the first value in the toString text, ahead of the UUID and the location keys.
     */
    private String tenant;
    /**
     * These three discount fields are primitive ints, so a payload that omits them leaves each at
     * 0 rather than null.
     */
    private int tpTblDesc;
    private int cdTblDesc;
    private int tipoDesconto;
    private String origem;
    /**
     * Printed last by toString. It takes no part in the WHERE clause of getUpdateCupom, which
     * matches rows on cdEmp, cdFilial, nrEcf, cdCx and the sale date text instead.
     */
    private String cnpjFilial;

    private String id;

    private Integer cdCntBancariaPadrao;
    private Integer cdDoc;

    private Integer cancelTef;
    private Integer cdAdmCartao;
    private Integer cdCli;
    private Integer cdCliPbm;
    private Integer cdConv;
    private Integer cdCx;
    private Integer cdCxAdm;
    /**
     * cdEmp, cdFilial, nrEcf and cdCx are concatenated unquoted into the WHERE clause of
     * getUpdateCupom. A null here is written as the bare word null, and in SQL an equality against
     * NULL matches no row.
     */
    private Integer cdEmp;
    private Integer cdEcf;
    private Integer cdFilial;
    private Integer cdFilialVdTele;
    private Integer cdLancChq;
    private Integer codigoMovimento;
    private Integer codigoMotivoCancelamento;
    private Integer cdOutroProcedimento;
    private Integer cdUsuProcedimento;
    private Integer cdMtCancel;
    private Integer cdNf;
    /**
     * Primitive, unlike most of its neighbours, so it reads as 0 when never set and can never be
     * null.
     */
    private int cdNfSerie;
    private Integer cdUsu;
    private Integer cdUsuCancel;
    private Integer cdUsuOpe;
    private Integer cdVd;
    private Integer cdVdLoja;
    private Integer cdCtrNcc;
    private Integer cdCtrConv;
    private Integer cdOperador;
    private String cgcCli;
    private String chvNfce;
    private Integer codBandeira;
    private String codModalidade;
    private Integer codRede;
    private Integer concCartao;
    private Integer contadorCupomFiscal;
    private String dadosAdicionais;
    /**
     * Source that getDtCadStr formats whenever dtCadStr is still null.
     */
    private Date dtCad;
    /**
     * When non-null, getDtCadStr returns this text as it is and never looks at dtCad, so the two
     * can disagree if only one of them is set.
     */
    private String dtCadStr;
    private Date dtConsd;
    private Date dtUltAlt;
    private Date dtVd;
    private Date dtVdAdm;
    private Date dtVdf;
    /**
     * Takes priority over dtVd in getDtVdStr. Whichever of the two wins becomes the quoted dt_vd
     * value in the WHERE clause of getUpdateCupom, so its format decides which rows the update
     * matches.
     */
    private String dtVdStr;
    private String endCli;
    private Integer flagNfce;
    /**
     * Time of sale. When hrVdStr is null, getHrVdStr formats this value with both date and time to
     * the second, and getUpdateCupom writes that text into HR_VD.
     */
    private Date hrVd;
    private String hrVdStr;
    private String nmComprador;
    private String nmOperCel;
    private String nrAutorizacao;
    private String nrCartaoMarka;
    private String nrCartaoMarka4;
    private String nrCartaoMarka2;
    private String nrCelRecarga;
    private Integer nrEcf;
    private Integer nrEcfAdm;
    private String nrSerieEcf;
    private BigDecimal nrOperCel;
    private BigDecimal nrOrc;
    private Integer nrPedTelevd;
    private BigDecimal nsuConvExt ;
    private String obs ;
    private Integer origemOrc;
    private BigDecimal percIbpt;
    private BigDecimal percRecConv;
    private Integer qtParcConv;
    private Integer regAlterado;
    private Integer respImpDadosConsumidor;
    private Integer stCancPaf;
    private Integer stImport;
    private Integer stVd;
    private Integer tpEmis;
    private Integer stsOrcPendTelevd;
    private Integer tipo;
    private Integer tpMsg;
    private BigDecimal tpPercRecConv;
    private BigDecimal valorIbpt;
    private Integer vdTrocaFidel;
    private Integer vincChq;

    /**
     * getUpdateCupom does not write vlrCartao and vlrChqs to VLR_CARTAO and VLR_CHQS. It takes
     * those two columns from the pagamento totals instead, or writes 0 when pagamento is null.
     */
    private BigDecimal vlrCartao;
    private BigDecimal vlrConv;
    private BigDecimal vlrChqs;
    private BigDecimal vlrConvPbm;
    /**
     * Only setVlrCrediario writes this field, and getVlrCrediario never reads it: the getter
     * always sums the installments of pagamento. A value set here therefore has no effect on what
     * the getter returns.
     */
    private BigDecimal vlrCrediario;
    private BigDecimal vlrDesc;
    private BigDecimal vlrDescItens;
    private BigDecimal vlrDinh;
    private BigDecimal vlrDup;
    /**
     * getUpdateCupom concatenates vlrVd, vlrLiqVd, vlrTotProd, vlrDinh, vlrTickets, vlrDup and
     * vlrConv through BigDecimal.toString. Their scale is kept, so 12.50 is written as 12.50, and
     * a null field becomes the word null, which SQL stores as NULL.
     */
    private BigDecimal vlrLiqVd;
    private BigDecimal vlrNcc;
    private BigDecimal vlrRecargaCel;
    private BigDecimal vlrSaqueCartao;
    private BigDecimal vlrTickets;
    private BigDecimal vlrTotProd;
    private BigDecimal vlrTrocoChq;
    private BigDecimal vlrTroco;
    private BigDecimal valorChequeAVista;
    private BigDecimal valorChequeAPrazo;
    private BigDecimal vlrVd;

    private String vsConsolidador;
    private String vsPdv;
    private String vsPdvRc;
    private String numeroCartao;
    private Integer diasProrrogConv;
    private Integer isDebitarPontos;

    private String versaoPdv;
    private String versaoPdvRc;

    /**
     * Plain flags set by callers. No code in this class derives them from the payment values such
     * as vlrDinh or vlrConv.
     */
    private boolean contemDinheiro;
    private boolean contemConvenio;
    private boolean contemDuplicata;
    private boolean contemNcc;
    private boolean contemRecargaCel;

    /**
     * Reached through isIsCancelado and setIsCancelado, which Jackson maps to a property named
     * isCancelado. isCanceladoPaf follows the same pattern, while registroalterado keeps its own
     * name.
     */
    private boolean isCancelado;
    private boolean isCanceladoPaf;
    private boolean registroalterado;

    /**
     * Kept apart from percIbpt. Each has its own accessors, and neither is computed from the other
     * here.
     */
    private BigDecimal percentualIbpt;
    private Integer flagConsolidado;
    private Integer cdNfSai;
    private Integer cdOrc;

    private BigDecimal qtdePontosFidelExterno;
    /**
     * Written by setTotalDescVerba, but getTotalDescVerba ignores it and sums the items instead. A
     * stored value is therefore not what the getter, or Jackson serialization through it, reports.
     */
    private BigDecimal totalDescVerba;


    private String nrTelCupom;

    private NFCeCancel nfceCancel;

    /**
     * Primitive, so it is 0 until set and cannot hold null.
     */
    private int nrMfe;

    private Integer importado;

    private String nrEcfUuid;

    private String receiptUri;

    private String rzCli;
    private String nmOperador;
    private String origVenda;
    private String cdSaiSngpc;

    private Orcamento orcamento;
    /**
     * These ids and codes are primitive ints, so each reads as 0 when the payload omits it.
     * Absence therefore cannot be told apart from a real code of 0.
     */
    private int cdVdDev;
    private int cdVdDevNf;
    private int cdVend;
    private int cdVendVerba;
    private String descFixadoCad;
    private BigDecimal vlChqsAprz;
    private int codRed;

    /**
     * Returned as stored, with no lazy creation, so getReceita can return null when nothing was
     * set.
     */
    private Collection<Receita> receita;

    /**
     * Read by getVlrCrediario and getUpdateCupom. Both treat a null pagamento as no payment data:
     * the crediario sum comes back as zero, and the cheque and card columns are written as 0.
     */
    private Pagamento pagamento;

    private NFCe nfce;

    /**
     * Only data source for getTotalDescVerba. Stays null until setItens is called, because
     * getItens does not create a list.
     */
    private Collection<CupomFiscalItem> itens;

    private String cancelUuid;

    private int tpCupom;

    /**
     * Primitive flag with its own isArtificial and setArtificial pair. It defaults to false.
     */
    private boolean artificial;

    private String uuid;

    private Integer chequeId;

    private Integer parcAtual;

    /**
     * Formatted by getDtFechaStr only when dtFechaStr is null; a null here then yields a null
     * text.
     */
    private Date dtFecha;

    /**
     * When non-null, getDtFechaStr returns this text directly and never looks at dtFecha.
     */
    private String dtFechaStr;

    private BigDecimal vlrParcela;

    private String nsuVnd;

    private CupomNaoFiscal doacao;

    private Endereco endereco;

    private BigDecimal vlrFreteTot;

    private Integer cdParceiro;

    private String cpfClienteParceiro;

    private String nomeClienteParceiro;

    private String nrAutorizaConv;

    private String protocoloMerck;

    private Date validadeMerck;

    private Integer tipoDescontoLinxPromo;

    private String mapVersionLinxPromo;

    /**
     * Created as an empty ArrayList on the first getVouchers call that finds it null.
     * setVouchers(null) clears it, and the next read creates a fresh empty list.
     */
    private Collection<CupomFiscalVoucher> vouchers;

    private PesquisaSatisfacao pesquisaSatisfacao;

    private Collection<CupomFiscalItemLinxPromo> itensLinxPromo;

    /**
     * setQtdeMesLancFuturo never stores a negative count here: a negative input becomes 0, and
     * null stays null.
     */
    private Integer qtdeMesLancFuturo;

    private Integer cdCtrGlbTpFidelLinxpromo;

    /**
     * getUpdateCupom writes vlrBaseCalcEfet and vlrEfetIcms to VLR_BASE_CALC_EFET and
     * VLR_EFET_ICMS. A null is written as the bare word null.
     */
    private BigDecimal vlrBaseCalcEfet;

    private BigDecimal vlrEfetIcms;

    private Collection<PdvVdItConcor> pdvVdItConcors;

    private Integer flagVlrIcmsDesoneradoDesconto;

    private BigDecimal vlrOpencashback;

    private BigDecimal idCancelCrmBonus;

    private Collection<PosConnectPagamento> posConnect;

    private Collection<RegProvServico> regProvServico;

    private String obsIsencaoIcmsFarmPopular;

    private Integer vendaDotz;

    /**
     * Like vouchers, dotz, superTroco and open are filled in lazily by their getters, so those
     * getters never return null.
     */
    private Collection<CupomFiscalDotzItem> dotz;

    private Collection<CupomFiscalSuperTroco> superTroco;

    private Integer vendaSuperTroco;

    private Collection<OpenCashback> open;

    private Collection<CupomFiscalItemIbsCbs> itensIbsCbs;

    private Collection<CupomFiscalItemLinxIntegracao> itensLinxIntegracao;

    private String bonusIdsCrmBonus;

    private String bonusIdRetornoCrmBonus;

    private Integer idCampanhaCrmBonus;

    private Collection<CupomFiscalItemLinxIntegracaoBins> itensLinxIntegracaoBins;

    public Integer getImportado() {
        return importado;
    }

    public void setImportado(Integer importado) {
        this.importado = importado;
    }

    public int getNrMfe() {
        return nrMfe;
    }

    public void setNrMfe(int nrMfe) {
        this.nrMfe = nrMfe;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public Integer getTpMsg() {
        return tpMsg;
    }

    public void setTpMsg(Integer tpMsg) {
        this.tpMsg = tpMsg;
    }

    public Integer getTpEmis() {
        return tpEmis;
    }

    public void setTpEmis(Integer tpEmis) {
        this.tpEmis = tpEmis;
    }

    public Integer getCdVdLoja() {
        return cdVdLoja;
    }

    public void setCdVdLoja(Integer cdVdLoja) {
        this.cdVdLoja = cdVdLoja;
    }

    public String getCnpjFilial() {
        return cnpjFilial;
    }

    public void setCnpjFilial(String cnpjFilial) {
        this.cnpjFilial = cnpjFilial;
    }

    public int getCdNfSerie() {
        return cdNfSerie;
    }

    public void setCdNfSerie(int cdNfSerie) {
        this.cdNfSerie = cdNfSerie;
    }

    public Integer getCdDoc() {
        return cdDoc;
    }

    public void setCdDoc(Integer cdDoc) {
        this.cdDoc = cdDoc;
    }

    public Integer getCdCntBancariaPadrao() {
        return cdCntBancariaPadrao;
    }

    public void setCdCntBancariaPadrao(Integer cdCntBancariaPadrao) {
        this.cdCntBancariaPadrao = cdCntBancariaPadrao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(Integer cdOrc) {
        this.cdOrc = cdOrc;
    }

    public Integer getCdConv() {
        return cdConv;
    }

    public void setCdConv(Integer cdConv) {
        this.cdConv = cdConv;
    }

    /**
     * Sums the discount value of every item rather than returning the totalDescVerba field. It
     * starts from BigDecimal.ZERO and skips any item whose value is null. Example: items holding
     * 2.00, null and 1.5 add up to 3.50, because BigDecimal.add keeps the larger scale. With no
     * items, or a null collection, the result is 0.
     */
    public BigDecimal getTotalDescVerba() {
        BigDecimal total = BigDecimal.ZERO;

        // Guarding the collection avoids an exception before setItens has run. The result is then
        // simply zero.
        if (getItens() != null) {
            for (CupomFiscalItem ci : getItens()) {
                // Items without a discount value are left out of the sum rather than stopping it.
                if (ci.getVlrDescVerba() != null) {
                    total = total.add(ci.getVlrDescVerba());
                }
            }
        }

        return total;
    }

    /**
     * Keeps the value only in the field. getTotalDescVerba recomputes from the items and does not
     * return what was set here.
     */
    public void setTotalDescVerba(BigDecimal totalDescVerba) {
        this.totalDescVerba = totalDescVerba;
    }

    public BigDecimal getVlrConv() {
        return vlrConv;
    }

    public void setVlrConv(BigDecimal vlrConv) {
        this.vlrConv = vlrConv;
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public void setPagamento(Pagamento pagamento) {
        this.pagamento = pagamento;
    }

    public Collection<Receita> getReceita() {
        return receita;
    }

    public void setReceita(Collection<Receita> receita) {
        this.receita = receita;
    }

    public Orcamento getOrcamento() {
        return orcamento;
    }

    public void setOrcamento(Orcamento orcamento) {
        this.orcamento = orcamento;
    }

    public Integer getCodigoMotivoCancelamento() {
        return codigoMotivoCancelamento;
    }

    public void setCodigoMotivoCancelamento(Integer codigoMotivoCancelamento) {
        this.codigoMotivoCancelamento = codigoMotivoCancelamento;
    }

    public Integer getCdOutroProcedimento() {
        return cdOutroProcedimento;
    }

    public void setCdOutroProcedimento(Integer cdOutroProcedimento) {
        this.cdOutroProcedimento = cdOutroProcedimento;
    }

    public Integer getCdUsuProcedimento() {
        return cdUsuProcedimento;
    }

    public void setCdUsuProcedimento(Integer cdUsuProcedimento) {
        this.cdUsuProcedimento = cdUsuProcedimento;
    }

    public Integer getIsDebitarPontos() {
        return isDebitarPontos;
    }

    public void setIsDebitarPontos(Integer isDebitarPontos) {
        this.isDebitarPontos = isDebitarPontos;
    }


    public boolean isIsCancelado() {
        return isCancelado;
    }

    public void setIsCancelado(boolean isCancelado) {
        this.isCancelado = isCancelado;
    }

    public boolean isIsCanceladoPaf() {
        return isCanceladoPaf;
    }

    public void setIsCanceladoPaf(boolean isCanceladoPaf) {
        this.isCanceladoPaf = isCanceladoPaf;
    }

    public boolean isRegistroalterado() {
        return registroalterado;
    }

    public void setRegistroalterado(boolean registroalterado) {
        this.registroalterado = registroalterado;
    }

    public BigDecimal getPercentualIbpt() {
        return percentualIbpt;
    }

    public void setPercentualIbpt(BigDecimal percentualIbpt) {
        this.percentualIbpt = percentualIbpt;
    }

    public Integer getFlagConsolidado() {
        return flagConsolidado;
    }

    public void setFlagConsolidado(Integer flagConsolidado) {
        this.flagConsolidado = flagConsolidado;
    }

    public Integer getCdNfSai() {
        return cdNfSai;
    }

    public void setCdNfSai(Integer cdNfSai) {
        this.cdNfSai = cdNfSai;
    }

    public BigDecimal getQtdePontosFidelExterno() {
        return qtdePontosFidelExterno;
    }

    public void setQtdePontosFidelExterno(BigDecimal qtdePontosFidelExterno) {
        this.qtdePontosFidelExterno = qtdePontosFidelExterno;
    }

    public String getNrTelCupom() {
        return nrTelCupom;
    }

    public void setNrTelCupom(String nrTelCupom) {
        this.nrTelCupom = nrTelCupom;
    }

    public NFCe getNfce() {
        return nfce;
    }

    public void setNfce(NFCe nfce) {
        this.nfce = nfce;
    }

    public NFCeCancel getNfceCancel() {
        return nfceCancel;
    }

    public void setNfceCancel(NFCeCancel nfceCancel) {
        this.nfceCancel = nfceCancel;
    }

    public Integer getCdOperador() {
        return cdOperador;
    }

    public void setCdOperador(Integer cdOperador) {
        this.cdOperador = cdOperador;
    }

    public boolean isContemDinheiro() {
        return contemDinheiro;
    }

    public void setContemDinheiro(boolean contemDinheiro) {
        this.contemDinheiro = contemDinheiro;
    }

    public boolean isContemConvenio() {
        return contemConvenio;
    }

    public void setContemConvenio(boolean contemConvenio) {
        this.contemConvenio = contemConvenio;
    }

    public boolean isContemDuplicata() {
        return contemDuplicata;
    }

    public void setContemDuplicata(boolean contemDuplicata) {
        this.contemDuplicata = contemDuplicata;
    }

    public boolean isContemNcc() {
        return contemNcc;
    }

    public void setContemNcc(boolean contemNcc) {
        this.contemNcc = contemNcc;
    }

    public boolean isContemRecargaCel() {
        return contemRecargaCel;
    }

    public void setContemRecargaCel(boolean contemRecargaCel) {
        this.contemRecargaCel = contemRecargaCel;
    }

    public String getVersaoPdv() {
        return versaoPdv;
    }

    public void setVersaoPdv(String versaoPdv) {
        this.versaoPdv = versaoPdv;
    }

    public String getVersaoPdvRc() {
        return versaoPdvRc;
    }

    public void setVersaoPdvRc(String versaoPdvRc) {
        this.versaoPdvRc = versaoPdvRc;
    }

    public String getNrSerieEcf() {
        return nrSerieEcf;
    }

    public void setNrSerieEcf(String nrSerieEcf) {
        this.nrSerieEcf = nrSerieEcf;
    }

    public Integer getCdCtrNcc() {
        return cdCtrNcc;
    }

    public void setCdCtrNcc(Integer cdCtrNcc) {
        this.cdCtrNcc = cdCtrNcc;
    }
    
    public BigDecimal getValorChequeAPrazo() {
        return valorChequeAPrazo;
    }

    public void setValorChequeAPrazo(BigDecimal valorChequeAPrazo) {
        this.valorChequeAPrazo = valorChequeAPrazo;
    }

    public BigDecimal getValorChequeAVista() {
        return valorChequeAVista;
    }

    public void setValorChequeAVista(BigDecimal valorChequeAVista) {
        this.valorChequeAVista = valorChequeAVista;
    }

    public BigDecimal getVlrTroco() {
        return vlrTroco;
    }

    public void setVlrTroco(BigDecimal vlrTroco) {
        this.vlrTroco = vlrTroco;
    }
    
    public Integer getDiasProrrogConv() {
        return diasProrrogConv;
    }

    public void setDiasProrrogConv(Integer diasProrrogConv) {
        this.diasProrrogConv = diasProrrogConv;
    }
    
    public String getNumeroCartao() {
        return numeroCartao;
    }

     public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public Integer getCancelTef() {
        return cancelTef;
    }

    public void setCancelTef(Integer cancelTef) {
        this.cancelTef = cancelTef;
    }

    public Integer getCdAdmCartao() {
        return cdAdmCartao;
    }

    public void setCdAdmCartao(Integer cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
    }

    public Integer getCdCli() {
        return cdCli;
    }

    public void setCdCli(Integer cdCli) {
        this.cdCli = cdCli;
    }

    public Integer getCdCliPbm() {
        return cdCliPbm;
    }

    public void setCdCliPbm(Integer cdCliPbm) {
        this.cdCliPbm = cdCliPbm;
    }

    public Integer getCdCx() {
        return cdCx;
    }

    public void setCdCx(Integer cdCx) {
        this.cdCx = cdCx;
    }

    public Integer getCdCxAdm() {
        return cdCxAdm;
    }

    public void setCdCxAdm(Integer cdCxAdm) {
        this.cdCxAdm = cdCxAdm;
    }

    public Integer getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(Integer cdEmp) {
        this.cdEmp = cdEmp;
    }

    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(Integer cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Integer getCdFilialVdTele() {
        return cdFilialVdTele;
    }

    public void setCdFilialVdTele(Integer cdFilialVdTele) {
        this.cdFilialVdTele = cdFilialVdTele;
    }

    public Integer getCdLancChq() {
        return cdLancChq;
    }

    public void setCdLancChq(Integer cdLancChq) {
        this.cdLancChq = cdLancChq;
    }

    public Integer getCodigoMovimento() {
        return codigoMovimento;
    }

    public void setCodigoMovimento(Integer codigoMovimento) {
        this.codigoMovimento = codigoMovimento;
    }

    public Integer getCdMtCancel() {
        return cdMtCancel;
    }

    public void setCdMtCancel(Integer cdMtCancel) {
        this.cdMtCancel = cdMtCancel;
    }

    public Integer getCdNf() {
        return cdNf;
    }

    public void setCdNf(Integer cdNf) {
        this.cdNf = cdNf;
    }

    public Integer getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(Integer cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Integer getCdUsuCancel() {
        return cdUsuCancel;
    }

    public void setCdUsuCancel(Integer cdUsuCancel) {
        this.cdUsuCancel = cdUsuCancel;
    }

    public Integer getCdUsuOpe() {
        return cdUsuOpe;
    }

    public void setCdUsuOpe(Integer cdUsuOpe) {
        this.cdUsuOpe = cdUsuOpe;
    }

    public Integer getCdVd() {
        return cdVd;
    }

    public void setCdVd(Integer cdVd) {
        this.cdVd = cdVd;
    }

    public String getCgcCli() {
        return cgcCli;
    }

    public void setCgcCli(String cgcCli) {
        this.cgcCli = cgcCli;
    }

    public String getChvNfce() {
        return chvNfce;
    }

    public void setChvNfce(String chvNfce) {
        this.chvNfce = chvNfce;
    }

    public Integer getCodBandeira() {
        return codBandeira;
    }

    public void setCodBandeira(Integer codBandeira) {
        this.codBandeira = codBandeira;
    }

    public String getCodModalidade() {
        return codModalidade;
    }

    public void setCodModalidade(String codModalidade) {
        this.codModalidade = codModalidade;
    }

    public Integer getCodRede() {
        return codRede;
    }

    public void setCodRede(Integer codRede) {
        this.codRede = codRede;
    }

    public Integer getConcCartao() {
        return concCartao;
    }

    public void setConcCartao(Integer concCartao) {
        this.concCartao = concCartao;
    }

    public Integer getContadorCupomFiscal() {
        return contadorCupomFiscal;
    }

    public void setContadorCupomFiscal(Integer contadorCupomFiscal) {
        this.contadorCupomFiscal = contadorCupomFiscal;
    }

    public String getDadosAdicionais() {
        return dadosAdicionais;
    }

    public void setDadosAdicionais(String dadosAdicionais) {
        this.dadosAdicionais = dadosAdicionais;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtConsd() {
        return dtConsd;
    }

    public void setDtConsd(Date dtConsd) {
        this.dtConsd = dtConsd;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public Date getDtVd() {
        return dtVd;
    }

    public void setDtVd(Date dtVd) {
        this.dtVd = dtVd;
    }

    public Date getDtVdAdm() {
        return dtVdAdm;
    }

    public void setDtVdAdm(Date dtVdAdm) {
        this.dtVdAdm = dtVdAdm;
    }

    public Date getDtVdf() {
        return dtVdf;
    }

    public void setDtVdf(Date dtVdf) {
        this.dtVdf = dtVdf;
    }

    public String getEndCli() {
        return endCli;
    }

    public void setEndCli(String endCli) {
        this.endCli = endCli;
    }

    public Integer getFlagNfce() {
        return flagNfce;
    }

    public void setFlagNfce(Integer flagNfce) {
        this.flagNfce = flagNfce;
    }

    public Date getHrVd() {
        return hrVd;
    }

    public void setHrVd(Date hrVd) {
        this.hrVd = hrVd;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public String getNmOperCel() {
        return nmOperCel;
    }

    public void setNmOperCel(String nmOperCel) {
        this.nmOperCel = nmOperCel;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

    public String getNrCartaoMarka() {
        return nrCartaoMarka;
    }

    public void setNrCartaoMarka(String nrCartaoMarka) {
        this.nrCartaoMarka = nrCartaoMarka;
    }

    public String getNrCartaoMarka4() {
        return nrCartaoMarka4;
    }

    public void setNrCartaoMarka4(String nrCartaoMarka4) {
        this.nrCartaoMarka4 = nrCartaoMarka4;
    }

    public String getNrCartaoMarka2() {
        return nrCartaoMarka2;
    }

    public void setNrCartaoMarka2(String nrCartaoMarka2) {
        this.nrCartaoMarka2 = nrCartaoMarka2;
    }

    public String getNrCelRecarga() {
        return nrCelRecarga;
    }

    public void setNrCelRecarga(String nrCelRecarga) {
        this.nrCelRecarga = nrCelRecarga;
    }

    public Integer getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(Integer nrEcf) {
        this.nrEcf = nrEcf;
    }

    public Integer getNrEcfAdm() {
        return nrEcfAdm;
    }

    public void setNrEcfAdm(Integer nrEcfAdm) {
        this.nrEcfAdm = nrEcfAdm;
    }

    public BigDecimal getNrOperCel() {
        return nrOperCel;
    }

    public void setNrOperCel(BigDecimal nrOperCel) {
        this.nrOperCel = nrOperCel;
    }

    public BigDecimal getNrOrc() {
        return nrOrc;
    }

    public void setNrOrc(BigDecimal nrOrc) {
        this.nrOrc = nrOrc;
    }

    public Integer getNrPedTelevd() {
        return nrPedTelevd;
    }

    public void setNrPedTelevd(Integer nrPedTelevd) {
        this.nrPedTelevd = nrPedTelevd;
    }

    public BigDecimal getNsuConvExt() {
        return nsuConvExt;
    }

    public void setNsuConvExt(BigDecimal nsuConvExt) {
        this.nsuConvExt = nsuConvExt;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Integer getOrigemOrc() {
        return origemOrc;
    }

    /**
     * Writes the same origemOrc field as setOrigemOrc. Whichever of the two runs last decides the
     * stored value.
     */
    public void setemOrc(Integer origemOrc) {
        this.origemOrc = origemOrc;
    }

    public BigDecimal getPercIbpt() {
        return percIbpt;
    }

    public void setPercIbpt(BigDecimal percIbpt) {
        this.percIbpt = percIbpt;
    }

    public BigDecimal getPercRecConv() {
        return percRecConv;
    }

    public void setPercRecConv(BigDecimal percRecConv) {
        this.percRecConv = percRecConv;
    }

    public Integer getQtParcConv() {
        return qtParcConv;
    }

    public void setQtParcConv(Integer qtParcConv) {
        this.qtParcConv = qtParcConv;
    }

    public Integer getRegAlterado() {
        return regAlterado;
    }

    public void setRegAlterado(Integer regAlterado) {
        this.regAlterado = regAlterado;
    }

    public Integer getRespImpDadosConsumidor() {
        return respImpDadosConsumidor;
    }

    public void setRespImpDadosConsumidor(Integer respImpDadosConsumidor) {
        this.respImpDadosConsumidor = respImpDadosConsumidor;
    }

    public Integer getStCancPaf() {
        return stCancPaf;
    }

    public void setStCancPaf(Integer stCancPaf) {
        this.stCancPaf = stCancPaf;
    }

    public Integer getStImport() {
        return stImport;
    }

    public void setStImport(Integer stImport) {
        this.stImport = stImport;
    }

    public Integer getStVd() {
        return stVd;
    }

    public void setStVd(Integer stVd) {
        this.stVd = stVd;
    }

    public Integer getStsOrcPendTelevd() {
        return stsOrcPendTelevd;
    }

    public void setStsOrcPendTelevd(Integer stsOrcPendTelevd) {
        this.stsOrcPendTelevd = stsOrcPendTelevd;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getTpPercRecConv() {
        return tpPercRecConv;
    }

    public void setTpPercRecConv(BigDecimal tpPercRecConv) {
        this.tpPercRecConv = tpPercRecConv;
    }

    public BigDecimal getValorIbpt() {
        return valorIbpt;
    }

    public void setValorIbpt(BigDecimal valorIbpt) {
        this.valorIbpt = valorIbpt;
    }

    public Integer getVdTrocaFidel() {
        return vdTrocaFidel;
    }

    public void setVdTrocaFidel(Integer vdTrocaFidel) {
        this.vdTrocaFidel = vdTrocaFidel;
    }

    public Integer getVincChq() {
        return vincChq;
    }

    public void setVincChq(Integer vincChq) {
        this.vincChq = vincChq;
    }

    public BigDecimal getVlrCartao() {
        return vlrCartao;
    }

    public void setVlrCartao(BigDecimal vlrCartao) {
        this.vlrCartao = vlrCartao;
    }

    public BigDecimal getVlrChqs() {
        return vlrChqs;
    }

    public void setVlrChqs(BigDecimal vlrChqs) {
        this.vlrChqs = vlrChqs;
    }

    public BigDecimal getVlrConvPbm() {
        return vlrConvPbm;
    }

    public void setVlrConvPbm(BigDecimal vlrConvPbm) {
        this.vlrConvPbm = vlrConvPbm;
    }

    /**
     * Rather than returning vlrCrediario, adds up getVlrParc of every Crediario in pagamento.
     * Example: installments of 30.00 and 45.50 give 75.50. When pagamento is null or has no
     * crediario collection, the result is BigDecimal.ZERO.
     */
    public BigDecimal getVlrCrediario() {
        BigDecimal total = BigDecimal.ZERO;

        if (getPagamento() != null && getPagamento().getCrediario() != null) {
            for (Crediario c : getPagamento().getCrediario()) {

                total = total.add(c.getVlrParc());
            }

        }
        return
                total;
    }

    /**
     * Keeps the value in vlrCrediario only. getVlrCrediario ignores it and recomputes from
     * pagamento, so callers cannot override the sum this way.
     */
    public void setVlrCrediario(BigDecimal vlrCrediario) {
        this.vlrCrediario = vlrCrediario;

    }

    public BigDecimal getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(BigDecimal vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public BigDecimal getVlrDescItens() {
        return vlrDescItens;
    }

    public void setVlrDescItens(BigDecimal vlrDescItens) {
        this.vlrDescItens = vlrDescItens;
    }

    public BigDecimal getVlrDinh() {
        return vlrDinh;
    }

    public void setVlrDinh(BigDecimal vlrDinh) {
        this.vlrDinh = vlrDinh;
    }

    public BigDecimal getVlrDup() {
        return vlrDup;
    }

    public void setVlrDup(BigDecimal vlrDup) {
        this.vlrDup = vlrDup;
    }

    public BigDecimal getVlrLiqVd() {
        return vlrLiqVd;
    }

    public void setVlrLiqVd(BigDecimal vlrLiqVd) {
        this.vlrLiqVd = vlrLiqVd;
    }

    public BigDecimal getVlrNcc() {
        return vlrNcc;
    }

    public void setVlrNcc(BigDecimal vlrNcc) {
        this.vlrNcc = vlrNcc;
    }

    public BigDecimal getVlrRecargaCel() {
        return vlrRecargaCel;
    }

    public void setVlrRecargaCel(BigDecimal vlrRecargaCel) {
        this.vlrRecargaCel = vlrRecargaCel;
    }

    public BigDecimal getVlrSaqueCartao() {
        return vlrSaqueCartao;
    }

    public void setVlrSaqueCartao(BigDecimal vlrSaqueCartao) {
        this.vlrSaqueCartao = vlrSaqueCartao;
    }

    public BigDecimal getVlrTickets() {
        return vlrTickets;
    }

    public void setVlrTickets(BigDecimal vlrTickets) {
        this.vlrTickets = vlrTickets;
    }

    public BigDecimal getVlrTotProd() {
        return vlrTotProd;
    }

    public void setVlrTotProd(BigDecimal vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }

    public BigDecimal getVlrTrocoChq() {
        return vlrTrocoChq;
    }

    public void setVlrTrocoChq(BigDecimal vlrTrocoChq) {
        this.vlrTrocoChq = vlrTrocoChq;
    }

    public BigDecimal getVlrVd() {

        return vlrVd;
    }

    public void setVlrVd(BigDecimal vlrVd) {
        this.vlrVd = vlrVd;
    }

    public String getVsConsolidador() {
        return vsConsolidador;
    }

    public void setVsConsolidador(String vsConsolidador) {
        this.vsConsolidador = vsConsolidador;
    }

    public String getVsPdv() {
        return vsPdv;
    }

    public void setVsPdv(String vsPdv) {
        this.vsPdv = vsPdv;
    }

    public String getVsPdvRc() {
        return vsPdvRc;
    }

    public void setVsPdvRc(String vsPdvRc) {
        this.vsPdvRc = vsPdvRc;
    }

    /**
     * Returns the stored collection itself, so adding or removing items through it changes what
     * getTotalDescVerba sums on its next call.
     */
    public Collection<CupomFiscalItem> getItens() {
        return itens;
    }

    public void setItens(Collection<CupomFiscalItem> itens) {
        this.itens = itens;
    }

    public String getReceiptUri() {
        return receiptUri;
    }

    public void setReceiptUri(String receiptUri) {
        this.receiptUri = receiptUri;
    }

    public String getNrEcfUuid() {
        return nrEcfUuid;
    }

    public void setNrEcfUuid(String nrEcfUuid) {
        this.nrEcfUuid = nrEcfUuid;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public Integer getCdEcf() {
        return cdEcf;
    }

    public void setCdEcf(Integer cdEcf) {
        this.cdEcf = cdEcf;
    }

    public String getRzCli() {
        return rzCli;
    }

    public void setRzCli(String rzCli) {
        this.rzCli = rzCli;
    }

    public String getNmOperador() {
        return nmOperador;
    }

    public void setNmOperador(String nmOperador) {
        this.nmOperador = nmOperador;
    }

    public String getOrigVenda() {
        return origVenda;
    }

    public void setOrigVenda(String origVenda) {
        this.origVenda = origVenda;
    }

    /**
     * Writes the same field as setemOrc.
     */
    public void setOrigemOrc(Integer origemOrc) {
        this.origemOrc = origemOrc;
    }

    public String getCdSaiSngpc() {
        return cdSaiSngpc;
    }

    public void setCdSaiSngpc(String cdSaiSngpc) {
        this.cdSaiSngpc = cdSaiSngpc;
    }

    public int getCdVdDev() {
        return cdVdDev;
    }

    public void setCdVdDev(int cdVdDev) {
        this.cdVdDev = cdVdDev;
    }

    public int getCdVdDevNf() {
        return cdVdDevNf;
    }

    public void setCdVdDevNf(int cdVdDevNf) {
        this.cdVdDevNf = cdVdDevNf;
    }

    public int getCdVend() {
        return cdVend;
    }

    public void setCdVend(int cdVend) {
        this.cdVend = cdVend;
    }

    public int getCdVendVerba() {
        return cdVendVerba;
    }

    public void setCdVendVerba(int cdVendVerba) {
        this.cdVendVerba = cdVendVerba;
    }

    public String getDescFixadoCad() {
        return descFixadoCad;
    }

    public void setDescFixadoCad(String descFixadoCad) {
        this.descFixadoCad = descFixadoCad;
    }

    public BigDecimal getVlChqsAprz() {
        return vlChqsAprz;
    }

    public void setVlChqsAprz(BigDecimal vlChqsAprz) {
        this.vlChqsAprz = vlChqsAprz;
    }

    public int getCodRed() {
        return codRed;
    }

    public void setCodRed(int codRed) {
        this.codRed = codRed;
    }

    public String getCancelUuid() {
        return cancelUuid;
    }

    public void setCancelUuid(String cancelUuid) {
        this.cancelUuid = cancelUuid;
    }

    @Override
    public String toString() {
        // Builds a one-line label of tenant, nrEcfUuid, cdFilial, cdCx, cdVd and cnpjFilial. %s
        // prints any null as null, giving for example "T: UUID: null cdFilial: 3 cdCx: 2 cdVd: 150
        // CNPJ: null". It does not include money or dates.
        return String.format("%s: UUID: %s cdFilial: %s cdCx: %s cdVd: %s CNPJ: %s",
                getTenant(),
                getNrEcfUuid(),
                getCdFilial(),
                getCdCx(),
                getCdVd(),
                getCnpjFilial());
    }

    public int getTpCupom() {
        return tpCupom;
    }

    public void setTpCupom(int tpCupom) {
        this.tpCupom = tpCupom;
    }

    public boolean isArtificial() {
        return artificial;
    }

    public Integer getChequeId() {
        return chequeId;
    }

    public void setChequeId(Integer chequeId) {
        this.chequeId = chequeId;
    }
    
    public Integer getCdCtrConv() {
        return cdCtrConv;
    }
    
    public void setCdCtrConv(final Integer cdCtrConv) {
        this.cdCtrConv = cdCtrConv;
    }
    
    public void setArtificial(boolean artificial) {
        this.artificial = artificial;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDtVdStr(String dtVdStr) {
        this.dtVdStr = dtVdStr;
    }

    public String getDtVdStr() {
        // Returns dtVdStr when it is set. Otherwise it formats dtVd as a year-month-day text, such
        // as four digits, two digits and two digits joined by dashes. dtVd must then be set,
        // because the formatter receives it without a null check. A new SimpleDateFormat is built
        // on every call and uses the JVM default time zone.
        return dtVdStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(dtVd) : dtVdStr;
    }

    public Integer getParcAtual() {
        return parcAtual;
    }

    public void setParcAtual(Integer parcAtual) {
        this.parcAtual = parcAtual;
    }

    public Date getDtFecha() {
        return dtFecha;
    }

    public void setDtFecha(Date dtFecha) {
        this.dtFecha = dtFecha;
    }

    public BigDecimal getVlrParcela() {
        return vlrParcela;
    }

    public void setVlrParcela(BigDecimal vlrParcela) {
        this.vlrParcela = vlrParcela;
    }

    public String getDtFechaStr() {
        // Unlike getDtVdStr and getDtCadStr, this one checks its Date before formatting. With both
        // dtFechaStr and dtFecha null, the condition fails and it returns the null dtFechaStr.
        // With only dtFecha set, it returns the formatted year-month-day text.
        return dtFechaStr == null && dtFecha != null ? new SimpleDateFormat("yyyy-MM-dd").format(dtFecha) : dtFechaStr;
    }

    public void setDtFechaStr(String dtFechaStr) {
        this.dtFechaStr = dtFechaStr;
    }

    public String getDtCadStr() {
        // Same fallback as getDtVdStr, but applied to dtCad: the stored text wins. Otherwise dtCad
        // is formatted as year-month-day and must not be null at that point.
        return dtCadStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(dtCad) : dtCadStr;
    }

    public void setDtCadStr(String dtCadStr) {
        this.dtCadStr = dtCadStr;
    }

    public String getHrVdStr() {
        // Falls back to formatting hrVd with date, 24-hour time and seconds, giving 19 characters.
        // That longer form is what getUpdateCupom places in HR_VD, so hrVd must be set whenever
        // hrVdStr is null.
        return hrVdStr == null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(hrVd) : hrVdStr;
    }

    public void setHrVdStr(String hrVdStr) {
        this.hrVdStr = hrVdStr;
    }

    // Doubles single quotes so text values stay inside their SQL literals
    private static String escapeSql(String value) {
        // Example: the text it's becomes it''s, which SQL reads back as it's inside quotes. A null
        // input is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds, but does not run, an UPDATE on [dbo].[PDV_VD]. It rewrites the sale totals, status,
     * client, agreement, UUID, sale time, budget number and effective ICMS values. The target row
     * is matched on cdEmp, cdFilial, nrEcf, cdCx and the sale date text. Because it calls
     * getHrVdStr and getDtVdStr, it needs hrVd or hrVdStr and dtVd or dtVdStr to be set first.
     */
    public String  getUpdateCupom() {
        // Numbers are concatenated without quotes, while text goes through escapeSql inside single
        // quotes. VLR_CHQS and VLR_CARTAO come from pagamento totals, or 0 when pagamento is null.
        // DT_CONSD is filled by the database server's own getdate(), converted with SQL Server
        // style 120, so the dtConsd field is not used. The WHERE clause compares dt_vd with the
        // year-month-day text.
        return
               "UPDATE [dbo].[PDV_VD] SET VLR_VD = "+vlrVd+",\n" +
                "\t\tVLR_LIQ_VD =\n" +
                "\t\t"+vlrLiqVd+",\n" +
                "\t\tVLR_TOT_PROD = "+vlrTotProd+",\n" +
                "\t\tVLR_DINH = " + vlrDinh + ",\n" +
                "\t\tVLR_CHQS = "+(pagamento == null ? 0 : pagamento.getTotalCheque())+",\n" +
                "\t\tVLR_CARTAO =\n" +
                "\t\t"+(pagamento == null ? 0 : pagamento.getTotalCartao())+" ,\n" +
                "\t\tVLR_TICKETS = "+vlrTickets+" ,\n" +
                "\t\tVLR_DUP =\n" +
                "\t\t"+vlrDup+" ,\n" +
                "\t\tVLR_CONV = "+vlrConv+",\n" +
                "\t\tST_VD = "+stVd+",\n" +
                "\t\tCD_CONV = "+cdConv+",\n" +
                "\t\tCD_CLI = "+cdCli+",\n" +
                "\t\tNR_ECF_UUID = '"+escapeSql(nrEcfUuid)+"',\n" +
                "\t\tHR_VD = '"+escapeSql(getHrVdStr())+"',\n" +
                "\t\tNR_ORC = "+nrOrc+",\n" +
                "\t\tDT_CONSD = convert(varchar,getdate(),120),\n" +
                "\t\tVLR_BASE_CALC_EFET = "+vlrBaseCalcEfet+",\n" +
                "\t\tVLR_EFET_ICMS = "+vlrEfetIcms+"\n" +
                "\t\tWHERE\n" +
                "\t\tcd_emp = "+cdEmp+"\n" +
                "\t\tand\n" +
                "\t\tcd_filial = "+cdFilial+"\n" +
                "\t\tand\n" +
                "\t\tnr_ecf = "+nrEcf+" and\n" +
                "\t\tcd_cx = "+cdCx+" and\n" +
                "\t\tdt_vd = '"+escapeSql(getDtVdStr())+"'";
    }

    public String getNsuVnd() {
        return nsuVnd;
    }

    public void setNsuVnd(String nsuVnd) {
        this.nsuVnd = nsuVnd;
    }

    public CupomNaoFiscal getDoacao() {
        return doacao;
    }

    public void setDoacao(CupomNaoFiscal doacao) {
        this.doacao = doacao;
    }

    public BigDecimal getVlrFreteTot() {
        return vlrFreteTot;
    }

    public void setVlrFreteTot(BigDecimal vlrFreteTot) {
        this.vlrFreteTot = vlrFreteTot;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Integer getCdParceiro() {
        return cdParceiro;
    }

    public void setCdParceiro(Integer cdParceiro) {
        this.cdParceiro = cdParceiro;
    }

    public String getCpfClienteParceiro() {
        return cpfClienteParceiro;
    }

    public void setCpfClienteParceiro(String cpfClienteParceiro) {
        this.cpfClienteParceiro = cpfClienteParceiro;
    }

    public String getNomeClienteParceiro() {
        return nomeClienteParceiro;
    }

    public void setNomeClienteParceiro(String nomeClienteParceiro) {
        this.nomeClienteParceiro = nomeClienteParceiro;
    }

    public String getNrAutorizaConv() {
        return nrAutorizaConv;
    }

    public void setNrAutorizaConv(String nrAutorizaConv) {
        this.nrAutorizaConv = nrAutorizaConv;
    }

    public String getProtocoloMerck() {
        return protocoloMerck;
    }

    public void setProtocoloMerck(String protocoloMerck) {
        this.protocoloMerck = protocoloMerck;
    }

    public Date getValidadeMerck() {
        return validadeMerck;
    }

    public void setValidadeMerck(Date validadeMerck) {
        this.validadeMerck = validadeMerck;
    }

    public Collection<CupomFiscalVoucher> getVouchers() {
        // Creates and stores an empty ArrayList on the first call that finds the field null. Later
        // calls return that same list, so items a caller adds through it are kept on this object.
        if(vouchers==null){
            vouchers= new ArrayList<>();
        }
        return vouchers;
    }

    public void setVouchers(Collection<CupomFiscalVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    public Collection<CupomFiscalItemLinxPromo> getItensLinxPromo() {
        return itensLinxPromo;
    }

    public void setItensLinxPromo(Collection<CupomFiscalItemLinxPromo> itensLinxPromo) {
        this.itensLinxPromo = itensLinxPromo;
    }

    public Integer getTipoDescontoLinxPromo() {
        return tipoDescontoLinxPromo;
    }

    public void setTipoDescontoLinxPromo(Integer tipoDescontoLinxPromo) {
        this.tipoDescontoLinxPromo = tipoDescontoLinxPromo;
    }

    public String getMapVersionLinxPromo() {
        return mapVersionLinxPromo;
    }

    public void setMapVersionLinxPromo(String mapVersionLinxPromo) {
        this.mapVersionLinxPromo = mapVersionLinxPromo;
    }

    public Integer getCdCtrGlbTpFidelLinxpromo() {
        return cdCtrGlbTpFidelLinxpromo;
    }

    public void setCdCtrGlbTpFidelLinxpromo(final Integer cdCtrGlbTpFidelLinxpromo) {
        this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
    }

    public BigDecimal getVlrBaseCalcEfet() {
        return vlrBaseCalcEfet;
    }

    public void setVlrBaseCalcEfet(final BigDecimal vlrBaseCalcEfet) {
        this.vlrBaseCalcEfet = vlrBaseCalcEfet;
    }

    public BigDecimal getVlrEfetIcms() {
        return vlrEfetIcms;
    }

    public void setVlrEfetIcms(final BigDecimal vlrEfetIcms) {
        this.vlrEfetIcms = vlrEfetIcms;
    }

    public Collection<PdvVdItConcor> getPdvVdItConcors() {
        return pdvVdItConcors;
    }

    public void setPdvVdItConcors(final Collection<PdvVdItConcor> pdvVdItConcors) {
        this.pdvVdItConcors = pdvVdItConcors;
    }

    public Integer isFlagVlrIcmsDesoneradoDesconto() {
        return flagVlrIcmsDesoneradoDesconto;
    }

    public void setFlagVlrIcmsDesoneradoDesconto(final Integer flagVlrIcmsDesoneradoDesconto) {
        this.flagVlrIcmsDesoneradoDesconto = flagVlrIcmsDesoneradoDesconto;
    }

    public BigDecimal getVlrOpencashback() {
        return vlrOpencashback;
    }

    public Collection<CupomFiscalSuperTroco> getSuperTroco() {
        // Same lazy creation as getVouchers: a null field is replaced by a stored empty ArrayList,
        // so this getter never returns null.
        if(superTroco==null){
            superTroco= new ArrayList<>();
        }
        return superTroco;
    }

    public void setSuperTroco(final Collection<CupomFiscalSuperTroco> superTroco) {
        this.superTroco = superTroco;
    }

    public Integer getVendaSuperTroco() {
        return vendaSuperTroco;
    }

    public void setVendaSuperTroco(final Integer vendaSuperTroco) {
        this.vendaSuperTroco = vendaSuperTroco;
    }

    public Collection<PosConnectPagamento> getPosConnect() {
        return posConnect;
    }

    public void setPosConnect(final Collection<PosConnectPagamento> posConnect) {
        this.posConnect = posConnect;
    }

    public Collection<RegProvServico> getRegProvServico() {
        return regProvServico;
    }

    public void setRegProvServico(final Collection<RegProvServico> regProvServico) {
        this.regProvServico = regProvServico;
    }

    public BigDecimal getIdCancelCrmBonus() {
        return idCancelCrmBonus;
    }

    public void setIdCancelCrmBonus(final BigDecimal idCancelCrmBonus) {
        this.idCancelCrmBonus = idCancelCrmBonus;
    }

    public String getObsIsencaoIcmsFarmPopular() {
        return obsIsencaoIcmsFarmPopular;
    }

    public void setObsIsencaoIcmsFarmPopular(final String obsIsencaoIcmsFarmPopular) {
        this.obsIsencaoIcmsFarmPopular = obsIsencaoIcmsFarmPopular;
    }

    public int getTpTblDesc() {
        return tpTblDesc;
    }

    public void setTpTblDesc(final int tpTblDesc) {
        this.tpTblDesc = tpTblDesc;
    }

    public int getCdTblDesc() {
        return cdTblDesc;
    }

    public void setCdTblDesc(final int cdTblDesc) {
        this.cdTblDesc = cdTblDesc;
    }

    public int getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(final int tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public Integer getQtdeMesLancFuturo() {
        return qtdeMesLancFuturo;
    }


    public PesquisaSatisfacao getPesquisaSatisfacao() {
        return pesquisaSatisfacao;
    }
    
    /**
     * Stores the value and then clamps it. Example: -3 is stored as 0, 5 stays 5, and null stays
     * null because the comparison only runs on a non-null value.
     */
    public void setQtdeMesLancFuturo(Integer qtdeMesLancFuturo) {
        this.qtdeMesLancFuturo = qtdeMesLancFuturo;
        // The null check must come first, because comparing a null Integer with 0 would unbox it
        // and throw.
        if(this.qtdeMesLancFuturo != null && this.qtdeMesLancFuturo<0){
            this.qtdeMesLancFuturo=0;
        }
    }
    
    public void setPesquisaSatisfacao(PesquisaSatisfacao pesquisaSatisfacao) {
        this.pesquisaSatisfacao = pesquisaSatisfacao;
    }

    public Collection<CupomFiscalDotzItem> getDotz() {
        // Replaces a null field with a stored empty ArrayList, so callers can add Dotz items
        // without creating the list themselves.
        if(dotz==null){
            dotz= new ArrayList<>();
        }
        return dotz;
    }

    public void setDotz(final Collection<CupomFiscalDotzItem> dotz) {
        this.dotz = dotz;
    }

    public Integer getVendaDotz() {
        return vendaDotz;
    }

    public void setVendaDotz(final Integer vendaDotz) {
        this.vendaDotz = vendaDotz;
    }

    public Collection<OpenCashback> getOpen() {
        // Same lazy creation as the other collection getters. setOpen(null) clears the field, and
        // the next read starts a new empty list.
        if(open==null){
            open= new ArrayList<>();
        }
        return open;
    }

    public void setOpen(Collection<OpenCashback> open) {
        this.open = open;
    }

    public Collection<CupomFiscalItemIbsCbs> getItensIbsCbs() {
        return itensIbsCbs;
    }

    public void setItensIbsCbs(Collection<CupomFiscalItemIbsCbs> itensIbsCbs) {
        this.itensIbsCbs = itensIbsCbs;
    }

    public Collection<CupomFiscalItemLinxIntegracao> getItensLinxIntegracao() {
        return itensLinxIntegracao;
    }

    public void setItensLinxIntegracao(Collection<CupomFiscalItemLinxIntegracao> itensLinxIntegracao) {
        this.itensLinxIntegracao = itensLinxIntegracao;
    }

    public String getBonusIdsCrmBonus() {
        return bonusIdsCrmBonus;
    }

    public void setBonusIdsCrmBonus(String bonusIdsCrmBonus) {
        this.bonusIdsCrmBonus = bonusIdsCrmBonus;
    }

    public String getBonusIdRetornoCrmBonus() {
        return bonusIdRetornoCrmBonus;
    }

    public void setBonusIdRetornoCrmBonus(String bonusIdRetornoCrmBonus) {
        this.bonusIdRetornoCrmBonus = bonusIdRetornoCrmBonus;
    }

    public Integer getIdCampanhaCrmBonus() {
        return idCampanhaCrmBonus;
    }

    public void setIdCampanhaCrmBonus(Integer idCampanhaCrmBonus) {
        this.idCampanhaCrmBonus = idCampanhaCrmBonus;
    }

    public Collection<CupomFiscalItemLinxIntegracaoBins> getItensLinxIntegracaoBins() {
        return itensLinxIntegracaoBins;
    }

    public void setItensLinxIntegracaoBins(Collection<CupomFiscalItemLinxIntegracaoBins> itensLinxIntegracaoBins) {
        this.itensLinxIntegracaoBins = itensLinxIntegracaoBins;
    }
}
