/*
 * Holds the data of one item as a mutable bean that Jackson reads from and writes to JSON. The
 * item's fields cover codes, quantities, prices, discount and commission rates, and tax bases,
 * rates and amounts named after ICMS, PIS, COFINS, FECOP and IBPT. Values come in through the
 * setters and go out through the getters, and Jackson also uses these accessors to name each JSON
 * property. Every accessor except getDtVdStr stores or returns its field unchanged, with no
 * validation, copying or cross-checking. Related fields therefore stay consistent only if callers
 * set them together. No call order is required, and nothing is synchronized for use across
 * threads.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * JSON keys that match no property are skipped instead of failing the whole read, so payloads with
 * extra keys still bind. A misspelled key is dropped the same way, and its property keeps its
 * default: null, or false for the two primitive booleans. Jackson builds instances through the
 * implicit no-argument constructor and then calls the setters, so every field starts as null or
 * false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscalItem{

	/**
	 * Boxed Integer and BigDecimal fields default to null, not zero. Unboxing an unset value, as
	 * in int n = getCdEmp(), throws NullPointerException, so callers must check for null or supply
	 * a default before doing arithmetic.
	 */
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdGrpComis;
	private String cdBarra;
	private Integer cdIt;
	private Integer cdMeta;
	private Integer cdNtOp;
	private Integer cdProd;
	private Integer cdProdKit;
	private Integer cdSeqKit;
	private String cdTribFc;
	private Integer cdUsuCancel;
	private Integer cdVd;
	private Integer cdVend;
	private Integer cdVendAuxiliar;
	private Integer cdVendVerba;
	private BigDecimal coefPmz;
	private Integer cstCofins;
	private Integer cstPis;
	private Integer dependente;
	private Integer descFixadoCad;
	/**
	 * Kept as text and separate from the numeric percComis and any value field; no method here
	 * parses or formats between them.
	 */
	private String dsPercComis;
	private String dsVlrComis;
	/**
	 * Both Date fields are mutable objects stored by reference, so a caller that later changes the
	 * Date it passed in also changes what this item reports.
	 */
	private Date dtConsd;
	/**
	 * Source for the fallback in getDtVdStr, which is used only while dtVdStr is null.
	 */
	private Date dtVd;
	/**
	 * When this is null, getDtVdStr derives a string from dtVd on each call without storing it, so
	 * this field itself stays null until setDtVdStr is called.
	 */
	private String dtVdStr;
	private Integer fecopRecalculado;
	private Integer flagExcecaoPisCofins;
	private Integer flagProdCestaBasica;
	private Integer liberaVdConv;
	private Integer listaProd;
	private String nrProtocoloManipulado;
	private BigDecimal percAliqCofins;
	private BigDecimal percAliqPis;
	private BigDecimal percAplic;
	/**
	 * percComi, percComiCtr and percComis are distinct properties with distinct JSON keys; a
	 * payload that fills one leaves the others null.
	 */
	private BigDecimal percComi;
	private BigDecimal percComiCtr;
	private BigDecimal percComis;
	private BigDecimal percDescCtr;
	private BigDecimal percDescDiff;
	private BigDecimal percDescFidel;
	private BigDecimal percDescFidelMax;
	/**
	 * No setter checks that percDescMin stays at or below percDescMax, or that any discount falls
	 * between them; callers must enforce any such range themselves.
	 */
	private BigDecimal percDescMax;
	private BigDecimal percDescMin;
	private BigDecimal percDescVerba;
	private BigDecimal percIbpt;
	/**
	 * Separate from the BigDecimal percIbpt; nothing here converts between the integer and decimal
	 * forms, so each must be set on its own.
	 */
	private Integer percIbptInt;
	private BigDecimal percMetaAtend;
	private Integer pisCofins;
	private Integer pisCofinsRecalculado;
	private BigDecimal qtEstAnt;
	/**
	 * qtIt is a BigDecimal and can hold a fractional quantity such as 0.5, while qtItKit below is
	 * an Integer and holds whole counts only.
	 */
	private BigDecimal qtIt;
	private Integer qtItKit;
	private String siglaExcecaoPisCofins;
	private Integer stIt;
	private Integer tipoDesconto;
	private Integer tipoImposto;
	private Integer tipoTributacaoPisCofins;
	private BigDecimal totIt;
	private Integer tpProd;
	private BigDecimal txDesc;
	private BigDecimal txIcmsIt;
	private BigDecimal txRedIt;
	private BigDecimal valorIbpt;
	private Integer cdOperador;
	private Integer vdOperador;
	private Integer cdCli;
	
    /**
     * Compare these amounts with compareTo rather than equals, because BigDecimal.equals also
     * compares scale: 1.0 and 1.00 are not equal under equals but compare as 0.
     */
    private BigDecimal vlrBaseCofins;
    private BigDecimal vlrBasePis;
    private BigDecimal vlrCofins;
    private BigDecimal vlrComissaoFabric;
    private BigDecimal vlrCusto;
    private BigDecimal vlrCustoGer;
    private BigDecimal vlrCustoMedio;
    private BigDecimal vlrDescCad;
    /**
     * Independent of vlrDescRateio further down; nothing in this class derives one from the other.
     */
    private BigDecimal vlrDescTotRat;
    private BigDecimal vlrDescVerba;
    private BigDecimal vlrIt;
    private BigDecimal vlrOferta;
    private BigDecimal vlrPis;
    private BigDecimal vlrPmc;
    private BigDecimal vlrPmz;
    private BigDecimal vlrRecomposicaoMargem;
    private Integer cdMedocoRec;
    private BigDecimal vlrDescRateio;
    private BigDecimal qtPontosFidel;
	/**
	 * A separate property from cdGrpComis; setting one leaves the other untouched.
	 */
	private Integer cdGrupoComissao;
	/**
	 * Primitive, so an absent JSON key leaves it false. Its accessors are isIsCancelado and
	 * setIsCancelado, and Jackson strips the "is" and "set" prefixes from them, so the JSON key is
	 * "isCancelado", not "cancelado".
	 */
	private boolean isCancelado;
	
	/**
	 * Also primitive and false until set; the is-getter makes its JSON key "registroalteradoitem",
	 * all lower case after the first letter.
	 */
	private boolean registroalteradoitem;
	/**
	 * Independent of valorIbpt and percIbpt, and percentualIbptItem is likewise independent of
	 * them; nothing here keeps the item-level and general values in step.
	 */
	private BigDecimal valorIbptItem;
	private BigDecimal percentualIbptItem;
	private Integer cdTblDesc;
	private Integer tpTblDesc;
	private Integer tpNivel;
	/**
	 * Bound by Jackson from a nested JSON object, and null when the payload omits it, so check for
	 * null before dereferencing it.
	 */
	private ParametrosItem parametrosItem;
	/**
	 * Held by reference: setLote stores the caller's collection and getLote returns that same
	 * object. Adding to or clearing it elsewhere therefore changes this item.
	 */
	private Collection<Lote> lote;
	
	private BigDecimal vlrDescIt;
	
	/**
	 * The ICMS, FECOP and substitution bases, rates and amounts in this block are only stored,
	 * never computed. A caller that changes a base or a rate must also set the matching amount.
	 */
	private BigDecimal percRedBaseCalcEfet;
	private BigDecimal percIcmsEfet;
	private BigDecimal percIcmsRet;
	private BigDecimal percSt;
	private BigDecimal vlrEfetBaseIcms;
	private BigDecimal vlrIcmsEfet;
	private BigDecimal vlrBaseCalcRet;
	private BigDecimal vlrIcmsRet;
	private BigDecimal percFecop;
	private BigDecimal vlrFecop;
	private BigDecimal vlrFecopSt;
	private BigDecimal vlrFecopRet;
	/**
	 * The lower-case f carries through to getPercfecopSt and setPercfecopSt, so the JSON keys are
	 * "percfecopSt" and "percfecopRet", not "percFecopSt" and "percFecopRet".
	 */
	private BigDecimal percfecopSt;
	private BigDecimal percfecopRet;
	private BigDecimal vlrBaseCalc;
	private BigDecimal vlrIcms;
	private BigDecimal vlrBaseSubst;
	private BigDecimal vlrIsento;
	private BigDecimal vlrOutras;
	private BigDecimal vlrIcmsSubst;
	private BigDecimal percIcms;
	private BigDecimal percIcmsSubst;
	private BigDecimal percRedBaseCalc;
	/**
	 * Kept as a String, so any leading zeros in the value are preserved, which an Integer would
	 * drop.
	 */
	private String ncmProd;
	
	private BigDecimal vlrFreteRat;
	private Integer cfop;
	private BigDecimal motivoDesoneradoIcms;
	private String cdBenef;
	private Integer tipoDescontoLinxPromo;
	private Integer flagPreVencidos;
	
	//ICMS Desonerado
	private BigDecimal vlrIcmsDesoneradoIt;
	/**
	 * Read and written independently of vlrIcmsDesoneradoIt above; neither setter updates the
	 * other.
	 */
	private BigDecimal icmsDesonerado;

	/**
	 * Independent of percIcmsEfet; the two rates are separate JSON keys and neither setter touches
	 * the other.
	 */
	private BigDecimal aliqEfetIcms;
	
	/**
	 * The capitalized field name never reaches the JSON. Jackson names the property "vlrEfetIcms"
	 * from getVlrEfetIcms and setVlrEfetIcms, and by default it does not pick up private fields.
	 * This key differs from vlrIcmsEfet, so the two values never overwrite each other.
	 */
	private BigDecimal VlrEfetIcms;
	
	private Integer protIcmsSt;
	/**
	 * Held as Double, unlike the BigDecimal amounts, so combining it with them needs a conversion.
	 * BigDecimal.valueOf(0.1) gives 0.1, while new BigDecimal(0.1) gives the long binary
	 * expansion.
	 */
	private Double vlrBaseCalcPis;
	/**
	 * Also a Double and null until set, so unboxing it to double without a check throws
	 * NullPointerException.
	 */
	private Double vlrLiqIt;
	
    public Double getVlrBaseCalcPis() {
		return vlrBaseCalcPis;
	}

	public void setVlrBaseCalcPis(Double vlrBaseCalcPis) {
		this.vlrBaseCalcPis = vlrBaseCalcPis;
	}

	public Double getVlrLiqIt() {
		return vlrLiqIt;
	}

	public void setVlrLiqIt(Double vlrLiqIt) {
		this.vlrLiqIt = vlrLiqIt;
	}

	public Integer getProtIcmsSt() {
		return protIcmsSt;
	}

	public void setProtIcmsSt(Integer protIcmsSt) {
		this.protIcmsSt = protIcmsSt;
	}

	public Collection<Lote> getLote() {
		return lote;
	}

	/**
	 * Stores the passed reference as is, including null; a later call replaces the whole
	 * collection rather than merging into it.
	 */
	public void setLote(Collection<Lote> lote) {
		this.lote = lote;
	}

	public String getCdBarra() {
		return cdBarra;
	}

	public void setCdBarra(String cdBarra) {
		this.cdBarra = cdBarra;
	}

	public ParametrosItem getParametrosItem() {
		return parametrosItem;
	}

	public void setParametrosItem(ParametrosItem parametrosItem) {
		this.parametrosItem = parametrosItem;
	}

	public Integer getVdOperador() {
		return vdOperador;
	}

	public void setVdOperador(Integer vdOperador) {
		this.vdOperador = vdOperador;
	}

	public Integer getCdCli() {
		return cdCli;
	}

	public void setCdCli(Integer cdCli) {
		this.cdCli = cdCli;
	}

	public Integer getTpTblDesc() {
		return tpTblDesc;
	}

	public void setTpTblDesc(Integer tpTblDesc) {
		this.tpTblDesc = tpTblDesc;
	}

	public Integer getTpNivel() {
		return tpNivel;
	}

	public void setTpNivel(Integer tpNivel) {
		this.tpNivel = tpNivel;
	}

	public Integer getCdTblDesc() {
		return cdTblDesc;
	}

	public void setCdTblDesc(Integer cdTblDesc) {
		this.cdTblDesc = cdTblDesc;
	}

	public Integer getCdGrupoComissao() {
		return cdGrupoComissao;
	}

	public void setCdGrupoComissao(Integer cdGrupoComissao) {
		this.cdGrupoComissao = cdGrupoComissao;
	}

	/**
	 * Renaming this getter or setIsCancelado changes the JSON key Jackson reads and writes, so
	 * existing payloads would stop binding to this field.
	 */
	public boolean isIsCancelado() {
		return isCancelado;
	}

	public void setIsCancelado(boolean isCancelado) {
		this.isCancelado = isCancelado;
	}

	public boolean isRegistroalteradoitem() {
		return registroalteradoitem;
	}

	public void setRegistroalteradoitem(boolean registroalteradoitem) {
		this.registroalteradoitem = registroalteradoitem;
	}

	public BigDecimal getValorIbptItem() {
		return valorIbptItem;
	}

	public void setValorIbptItem(BigDecimal valorIbptItem) {
		this.valorIbptItem = valorIbptItem;
	}

	public BigDecimal getPercentualIbptItem() {
		return percentualIbptItem;
	}

	public void setPercentualIbptItem(BigDecimal percentualIbptItem) {
		this.percentualIbptItem = percentualIbptItem;
	}

	public BigDecimal getQtPontosFidel() {
		return qtPontosFidel;
	}

	public void setQtPontosFidel(BigDecimal qtPontosFidel) {
		this.qtPontosFidel = qtPontosFidel;
	}

	public BigDecimal getVlrDescRateio() {
		return vlrDescRateio;
	}

	public void setVlrDescRateio(BigDecimal vlrDescRateio) {
		this.vlrDescRateio = vlrDescRateio;
	}

	public Integer getCdMedocoRec() {
		return cdMedocoRec;
	}

	public void setCdMedocoRec(Integer cdMedocoRec) {
		this.cdMedocoRec = cdMedocoRec;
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

	public Integer getCdGrpComis() {
		return cdGrpComis;
	}

	public void setCdGrpComis(Integer cdGrpComis) {
		this.cdGrpComis = cdGrpComis;
	}

	public Integer getCdIt() {
		return cdIt;
	}

	public void setCdIt(Integer cdIt) {
		this.cdIt = cdIt;
	}

	public Integer getCdMeta() {
		return cdMeta;
	}

	public void setCdMeta(Integer cdMeta) {
		this.cdMeta = cdMeta;
	}

	public Integer getCdNtOp() {
		return cdNtOp;
	}

	public void setCdNtOp(Integer cdNtOp) {
		this.cdNtOp = cdNtOp;
	}

	public Integer getCdProd() {
		return cdProd;
	}

	public void setCdProd(Integer cdProd) {
		this.cdProd = cdProd;
	}

	public Integer getCdProdKit() {
		return cdProdKit;
	}

	public void setCdProdKit(Integer cdProdKit) {
		this.cdProdKit = cdProdKit;
	}

	public Integer getCdSeqKit() {
		return cdSeqKit;
	}

	public void setCdSeqKit(Integer cdSeqKit) {
		this.cdSeqKit = cdSeqKit;
	}

	public String getCdTribFc() {
		return cdTribFc;
	}

	public void setCdTribFc(String cdTribFc) {
		this.cdTribFc = cdTribFc;
	}

	public Integer getCdUsuCancel() {
		return cdUsuCancel;
	}

	public void setCdUsuCancel(Integer cdUsuCancel) {
		this.cdUsuCancel = cdUsuCancel;
	}

	public Integer getCdVd() {
		return cdVd;
	}

	public void setCdVd(Integer cdVd) {
		this.cdVd = cdVd;
	}

	public Integer getCdVend() {
		return cdVend;
	}

	public void setCdVend(Integer cdVend) {
		this.cdVend = cdVend;
	}

	public Integer getCdVendAuxiliar() {
		return cdVendAuxiliar;
	}

	public void setCdVendAuxiliar(Integer cdVendAuxiliar) {
		this.cdVendAuxiliar = cdVendAuxiliar;
	}

	public Integer getCdVendVerba() {
		return cdVendVerba;
	}

	public void setCdVendVerba(Integer cdVendVerba) {
		this.cdVendVerba = cdVendVerba;
	}

	public BigDecimal getCoefPmz() {
		return coefPmz;
	}

	public void setCoefPmz(BigDecimal coefPmz) {
		this.coefPmz = coefPmz;
	}

	public Integer getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(Integer cstCofins) {
		this.cstCofins = cstCofins;
	}

	public Integer getCstPis() {
		return cstPis;
	}

	public void setCstPis(Integer cstPis) {
		this.cstPis = cstPis;
	}

	public Integer getDependente() {
		return dependente;
	}

	public void setDependente(Integer dependente) {
		this.dependente = dependente;
	}

	public Integer getDescFixadoCad() {
		return descFixadoCad;
	}

	public void setDescFixadoCad(Integer descFixadoCad) {
		this.descFixadoCad = descFixadoCad;
	}

	public String getDsPercComis() {
		return dsPercComis;
	}

	public void setDsPercComis(String dsPercComis) {
		this.dsPercComis = dsPercComis;
	}

	public String getDsVlrComis() {
		return dsVlrComis;
	}

	public void setDsVlrComis(String dsVlrComis) {
		this.dsVlrComis = dsVlrComis;
	}

	public Date getDtConsd() {
		return dtConsd;
	}

	public void setDtConsd(Date dtConsd) {
		this.dtConsd = dtConsd;
	}

	public Date getDtVd() {
		return dtVd;
	}

	/**
	 * Does not touch dtVdStr: if a string was stored earlier, getDtVdStr keeps returning it
	 * instead of a value derived from the new date.
	 */
	public void setDtVd(Date dtVd) {
		this.dtVd = dtVd;
	}

	public Integer getFecopRecalculado() {
		return fecopRecalculado;
	}

	public void setFecopRecalculado(Integer fecopRecalculado) {
		this.fecopRecalculado = fecopRecalculado;
	}

	public Integer getFlagExcecaoPisCofins() {
		return flagExcecaoPisCofins;
	}

	public void setFlagExcecaoPisCofins(Integer flagExcecaoPisCofins) {
		this.flagExcecaoPisCofins = flagExcecaoPisCofins;
	}

	public Integer getFlagProdCestaBasica() {
		return flagProdCestaBasica;
	}

	public void setFlagProdCestaBasica(Integer flagProdCestaBasica) {
		this.flagProdCestaBasica = flagProdCestaBasica;
	}

	public Integer getLiberaVdConv() {
		return liberaVdConv;
	}

	public void setLiberaVdConv(Integer liberaVdConv) {
		this.liberaVdConv = liberaVdConv;
	}

	public Integer getListaProd() {
		return listaProd;
	}

	public void setListaProd(Integer listaProd) {
		this.listaProd = listaProd;
	}

	public String getNrProtocoloManipulado() {
		return nrProtocoloManipulado;
	}

	public void setNrProtocoloManipulado(String nrProtocoloManipulado) {
		this.nrProtocoloManipulado = nrProtocoloManipulado;
	}

	public BigDecimal getPercAliqCofins() {
		return percAliqCofins;
	}

	public void setPercAliqCofins(BigDecimal percAliqCofins) {
		this.percAliqCofins = percAliqCofins;
	}

	public BigDecimal getPercAliqPis() {
		return percAliqPis;
	}

	public void setPercAliqPis(BigDecimal percAliqPis) {
		this.percAliqPis = percAliqPis;
	}

	public BigDecimal getPercAplic() {
		return percAplic;
	}

	public void setPercAplic(BigDecimal percAplic) {
		this.percAplic = percAplic;
	}

	public BigDecimal getPercComi() {
		return percComi;
	}

	public void setPercComi(BigDecimal percComi) {
		this.percComi = percComi;
	}

	public BigDecimal getPercComiCtr() {
		return percComiCtr;
	}

	public void setPercComiCtr(BigDecimal percComiCtr) {
		this.percComiCtr = percComiCtr;
	}

	public BigDecimal getPercComis() {
		return percComis;
	}

	public void setPercComis(BigDecimal percComis) {
		this.percComis = percComis;
	}

	public BigDecimal getPercDescCtr() {
		return percDescCtr;
	}

	public void setPercDescCtr(BigDecimal percDescCtr) {
		this.percDescCtr = percDescCtr;
	}

	public BigDecimal getPercDescDiff() {
		return percDescDiff;
	}

	public void setPercDescDiff(BigDecimal percDescDiff) {
		this.percDescDiff = percDescDiff;
	}

	public BigDecimal getPercDescFidel() {
		return percDescFidel;
	}

	public void setPercDescFidel(BigDecimal percDescFidel) {
		this.percDescFidel = percDescFidel;
	}

	public BigDecimal getPercDescFidelMax() {
		return percDescFidelMax;
	}

	public void setPercDescFidelMax(BigDecimal percDescFidelMax) {
		this.percDescFidelMax = percDescFidelMax;
	}

	public BigDecimal getPercDescMax() {
		return percDescMax;
	}

	public void setPercDescMax(BigDecimal percDescMax) {
		this.percDescMax = percDescMax;
	}

	public BigDecimal getPercDescMin() {
		return percDescMin;
	}

	public void setPercDescMin(BigDecimal percDescMin) {
		this.percDescMin = percDescMin;
	}

	public BigDecimal getPercDescVerba() {
		return percDescVerba;
	}

	public void setPercDescVerba(BigDecimal percDescVerba) {
		this.percDescVerba = percDescVerba;
	}
	public BigDecimal getPercFecop() {
		return percFecop;
	}

	public void setPercFecop(BigDecimal percFecop) {
		this.percFecop = percFecop;
	}

	public BigDecimal getPercIbpt() {
		return percIbpt;
	}

	public void setPercIbpt(BigDecimal percIbpt) {
		this.percIbpt = percIbpt;
	}

	public Integer getPercIbptInt() {
		return percIbptInt;
	}

	public void setPercIbptInt(Integer percIbptInt) {
		this.percIbptInt = percIbptInt;
	}

	public BigDecimal getPercMetaAtend() {
		return percMetaAtend;
	}

	public void setPercMetaAtend(BigDecimal percMetaAtend) {
		this.percMetaAtend = percMetaAtend;
	}

	public Integer getPisCofins() {
		return pisCofins;
	}

	public void setPisCofins(Integer pisCofins) {
		this.pisCofins = pisCofins;
	}

	public Integer getPisCofinsRecalculado() {
		return pisCofinsRecalculado;
	}

	public void setPisCofinsRecalculado(Integer pisCofinsRecalculado) {
		this.pisCofinsRecalculado = pisCofinsRecalculado;
	}

	public BigDecimal getQtEstAnt() {
		return qtEstAnt;
	}

	public void setQtEstAnt(BigDecimal qtEstAnt) {
		this.qtEstAnt = qtEstAnt;
	}

	public BigDecimal getQtIt() {
		return qtIt;
	}

	public void setQtIt(BigDecimal qtIt) {
		this.qtIt = qtIt;
	}

	public Integer getQtItKit() {
		return qtItKit;
	}

	public void setQtItKit(Integer qtItKit) {
		this.qtItKit = qtItKit;
	}

	public String getSiglaExcecaoPisCofins() {
		return siglaExcecaoPisCofins;
	}

	public void setSiglaExcecaoPisCofins(String siglaExcecaoPisCofins) {
		this.siglaExcecaoPisCofins = siglaExcecaoPisCofins;
	}

	public Integer getStIt() {
		return stIt;
	}

	public void setStIt(Integer stIt) {
		this.stIt = stIt;
	}

	public Integer getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(Integer tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}

	public Integer getTipoImposto() {
		return tipoImposto;
	}

	public void setTipoImposto(Integer tipoImposto) {
		this.tipoImposto = tipoImposto;
	}

	public Integer getTipoTributacaoPisCofins() {
		return tipoTributacaoPisCofins;
	}

	public void setTipoTributacaoPisCofins(Integer tipoTributacaoPisCofins) {
		this.tipoTributacaoPisCofins = tipoTributacaoPisCofins;
	}

	public BigDecimal getTotIt() {
		return totIt;
	}

	public void setTotIt(BigDecimal totIt) {
		this.totIt = totIt;
	}

	public Integer getTpProd() {
		return tpProd;
	}

	public void setTpProd(Integer tpProd) {
		this.tpProd = tpProd;
	}

	public BigDecimal getTxDesc() {
		return txDesc;
	}

	public void setTxDesc(BigDecimal txDesc) {
		this.txDesc = txDesc;
	}

	public BigDecimal getTxIcmsIt() {
		return txIcmsIt;
	}

	public void setTxIcmsIt(BigDecimal txIcmsIt) {
		this.txIcmsIt = txIcmsIt;
	}

	public BigDecimal getTxRedIt() {
		return txRedIt;
	}

	public void setTxRedIt(BigDecimal txRedIt) {
		this.txRedIt = txRedIt;
	}

	public BigDecimal getValorIbpt() {
		return valorIbpt;
	}

	public void setValorIbpt(BigDecimal valorIbpt) {
		this.valorIbpt = valorIbpt;
	}

	public Integer getCdOperador() {
		return cdOperador;
	}

	public void setCdOperador(Integer cdOperador) {
		this.cdOperador = cdOperador;
	}

	public BigDecimal getVlrBaseCofins() {
		return vlrBaseCofins;
	}

	public void setVlrBaseCofins(BigDecimal vlrBaseCofins) {
		this.vlrBaseCofins = vlrBaseCofins;
	}

	public BigDecimal getVlrBasePis() {
		return vlrBasePis;
	}

	public void setVlrBasePis(BigDecimal vlrBasePis) {
		this.vlrBasePis = vlrBasePis;
	}

	public BigDecimal getVlrCofins() {
		return vlrCofins;
	}

	public void setVlrCofins(BigDecimal vlrCofins) {
		this.vlrCofins = vlrCofins;
	}

	public BigDecimal getVlrComissaoFabric() {
		return vlrComissaoFabric;
	}

	public void setVlrComissaoFabric(BigDecimal vlrComissaoFabric) {
		this.vlrComissaoFabric = vlrComissaoFabric;
	}

	public BigDecimal getVlrCusto() {
		return vlrCusto;
	}

	public void setVlrCusto(BigDecimal vlrCusto) {
		this.vlrCusto = vlrCusto;
	}

	public BigDecimal getVlrCustoGer() {
		return vlrCustoGer;
	}

	public void setVlrCustoGer(BigDecimal vlrCustoGer) {
		this.vlrCustoGer = vlrCustoGer;
	}

	public BigDecimal getVlrCustoMedio() {
		return vlrCustoMedio;
	}

	public void setVlrCustoMedio(BigDecimal vlrCustoMedio) {
		this.vlrCustoMedio = vlrCustoMedio;
	}

	public BigDecimal getVlrDescCad() {
		return vlrDescCad;
	}

	public void setVlrDescCad(BigDecimal vlrDescCad) {
		this.vlrDescCad = vlrDescCad;
	}

	public BigDecimal getVlrDescTotRat() {
		return vlrDescTotRat;
	}

	public void setVlrDescTotRat(BigDecimal vlrDescTotRat) {
		this.vlrDescTotRat = vlrDescTotRat;
	}

	public BigDecimal getVlrDescVerba() {
		return vlrDescVerba;
	}

	public void setVlrDescVerba(BigDecimal vlrDescVerba) {
		this.vlrDescVerba = vlrDescVerba;
	}

	public BigDecimal getVlrIt() {
		return vlrIt;
	}

	public void setVlrIt(BigDecimal vlrIt) {
		this.vlrIt = vlrIt;
	}

	public BigDecimal getVlrOferta() {
		return vlrOferta;
	}

	public void setVlrOferta(BigDecimal vlrOferta) {
		this.vlrOferta = vlrOferta;
	}

	public BigDecimal getVlrPis() {
		return vlrPis;
	}

	public void setVlrPis(BigDecimal vlrPis) {
		this.vlrPis = vlrPis;
	}

	public BigDecimal getVlrPmc() {
		return vlrPmc;
	}

	public void setVlrPmc(BigDecimal vlrPmc) {
		this.vlrPmc = vlrPmc;
	}

	public BigDecimal getVlrPmz() {
		return vlrPmz;
	}

	public void setVlrPmz(BigDecimal vlrPmz) {
		this.vlrPmz = vlrPmz;
	}

	public BigDecimal getVlrRecomposicaoMargem() {
		return vlrRecomposicaoMargem;
	}

	public void setVlrRecomposicaoMargem(BigDecimal vlrRecomposicaoMargem) {
		this.vlrRecomposicaoMargem = vlrRecomposicaoMargem;
	}

	public BigDecimal getVlrDescIt() {
		return vlrDescIt;
	}

	public void setVlrDescIt(BigDecimal vlrDescIt) {
		this.vlrDescIt = vlrDescIt;
	}

	/**
	 * Returns the stored string whenever one is set, even if it disagrees with dtVd. Otherwise it
	 * formats dtVd as a four-digit year and a zero-padded month and day, so the seventh day of
	 * month three becomes "<year>-03-07". Formatting uses the JVM default time zone, so a Date
	 * near midnight can land on the adjacent day on a server in another zone. With both fields
	 * null the result is null. A new SimpleDateFormat is built on every call because instances of
	 * that class cannot be shared across threads.
	 */
	public String getDtVdStr() {
		return dtVdStr == null && dtVd != null ? new SimpleDateFormat("yyyy-MM-dd").format(dtVd) : dtVdStr;
	}

	/**
	 * Stores the text as given, with no parsing, so any format is accepted and dtVd is left
	 * unchanged. Passing null restores the fallback to formatting dtVd. Because Jackson writes the
	 * getter's derived value as "dtVdStr", a JSON round trip calls this setter with that text and
	 * fixes it from then on.
	 */
	public void setDtVdStr(String dtVdStr) {
		this.dtVdStr = dtVdStr;
	}

	public BigDecimal getPercRedBaseCalcEfet() {
		return percRedBaseCalcEfet;
	}

	public void setPercRedBaseCalcEfet(BigDecimal percRedBaseCalcEfet) {
		this.percRedBaseCalcEfet = percRedBaseCalcEfet;
	}

	public BigDecimal getPercIcmsEfet() {
		return percIcmsEfet;
	}

	public void setPercIcmsEfet(BigDecimal percIcmsEfet) {
		this.percIcmsEfet = percIcmsEfet;
	}

	public BigDecimal getPercIcmsRet() {
		return percIcmsRet;
	}

	public void setPercIcmsRet(BigDecimal percIcmsRet) {
		this.percIcmsRet = percIcmsRet;
	}

	public BigDecimal getPercSt() {
		return percSt;
	}

	public void setPercSt(BigDecimal percSt) {
		this.percSt = percSt;
	}

	public BigDecimal getVlrEfetBaseIcms() {
		return vlrEfetBaseIcms;
	}

	public void setVlrEfetBaseIcms(BigDecimal vlrEfetBaseIcms) {
		this.vlrEfetBaseIcms = vlrEfetBaseIcms;
	}

	public BigDecimal getVlrIcmsEfet() {
		return vlrIcmsEfet;
	}

	public void setVlrIcmsEfet(BigDecimal vlrIcmsEfet) {
		this.vlrIcmsEfet = vlrIcmsEfet;
	}

	public BigDecimal getVlrBaseCalcRet() {
		return vlrBaseCalcRet;
	}

	public void setVlrBaseCalcRet(BigDecimal vlrBaseCalcRet) {
		this.vlrBaseCalcRet = vlrBaseCalcRet;
	}

	public BigDecimal getVlrIcmsRet() {
		return vlrIcmsRet;
	}

	public void setVlrIcmsRet(BigDecimal vlrIcmsRet) {
		this.vlrIcmsRet = vlrIcmsRet;
	}

	public BigDecimal getVlrFecop() {
		return vlrFecop;
	}

	public void setVlrFecop(BigDecimal vlrFecop) {
		this.vlrFecop = vlrFecop;
	}

	public BigDecimal getVlrFecopSt() {
		return vlrFecopSt;
	}

	public void setVlrFecopSt(BigDecimal vlrFecopSt) {
		this.vlrFecopSt = vlrFecopSt;
	}

	public BigDecimal getVlrFecopRet() {
		return vlrFecopRet;
	}

	public void setVlrFecopRet(BigDecimal vlrFecopRet) {
		this.vlrFecopRet = vlrFecopRet;
	}

	public BigDecimal getPercfecopSt() {
		return percfecopSt;
	}

	public void setPercfecopSt(BigDecimal percfecopSt) {
		this.percfecopSt = percfecopSt;
	}

	public BigDecimal getPercfecopRet() {
		return percfecopRet;
	}

	public void setPercfecopRet(BigDecimal percfecopRet) {
		this.percfecopRet = percfecopRet;
	}

	public BigDecimal getVlrBaseCalc() {
		return vlrBaseCalc;
	}

	public void setVlrBaseCalc(BigDecimal vlrBaseCalc) {
		this.vlrBaseCalc = vlrBaseCalc;
	}

	public BigDecimal getVlrIcms() {
		return vlrIcms;
	}

	public void setVlrIcms(BigDecimal vlrIcms) {
		this.vlrIcms = vlrIcms;
	}

	public BigDecimal getVlrBaseSubst() {
		return vlrBaseSubst;
	}

	public void setVlrBaseSubst(BigDecimal vlrBaseSubst) {
		this.vlrBaseSubst = vlrBaseSubst;
	}

	public BigDecimal getVlrIsento() {
		return vlrIsento;
	}

	public void setVlrIsento(BigDecimal vlrIsento) {
		this.vlrIsento = vlrIsento;
	}

	public BigDecimal getVlrOutras() {
		return vlrOutras;
	}

	public void setVlrOutras(BigDecimal vlrOutras) {
		this.vlrOutras = vlrOutras;
	}

	public BigDecimal getVlrIcmsSubst() {
		return vlrIcmsSubst;
	}

	public void setVlrIcmsSubst(BigDecimal vlrIcmsSubst) {
		this.vlrIcmsSubst = vlrIcmsSubst;
	}

	public BigDecimal getPercIcms() {
		return percIcms;
	}

	public void setPercIcms(BigDecimal percIcms) {
		this.percIcms = percIcms;
	}

	public BigDecimal getPercIcmsSubst() {
		return percIcmsSubst;
	}

	public void setPercIcmsSubst(BigDecimal percIcmsSubst) {
		this.percIcmsSubst = percIcmsSubst;
	}

	public BigDecimal getPercRedBaseCalc() {
		return percRedBaseCalc;
	}

	public void setPercRedBaseCalc(BigDecimal percRedBaseCalc) {
		this.percRedBaseCalc = percRedBaseCalc;
	}

	public String getNcmProd() {
		return ncmProd;
	}

	public void setNcmProd(String ncmProd) {
		this.ncmProd = ncmProd;
	}

	public BigDecimal getVlrFreteRat() {
		return vlrFreteRat;
	}

	public void setVlrFreteRat(BigDecimal vlrFreteRat) {
		this.vlrFreteRat = vlrFreteRat;
	}

	public Integer getCfop() {
		return cfop;
	}

	public void setCfop(Integer cfop) {
		this.cfop = cfop;
	}

	public BigDecimal getMotivoDesoneradoIcms() {
		return motivoDesoneradoIcms;
	}

	public void setMotivoDesoneradoIcms(BigDecimal motivoDesoneradoIcms) {
		this.motivoDesoneradoIcms = motivoDesoneradoIcms;
	}

	public String getCdBenef() {
		return cdBenef;
	}

	public void setCdBenef(String cdBenef) {
		this.cdBenef = cdBenef;
	}

	public Integer getFlagPreVencidos() {
		return flagPreVencidos;
	}

	public void setFlagPreVencidos(Integer flagPreVencidos) {
		this.flagPreVencidos = flagPreVencidos;
	}

	public Integer getTipoDescontoLinxPromo() {
		return tipoDescontoLinxPromo;
	}

	public void setTipoDescontoLinxPromo(Integer tipoDescontoLinxPromo) {
		this.tipoDescontoLinxPromo = tipoDescontoLinxPromo;
	}

	public BigDecimal getVlrIcmsDesoneradoIt() {
		return vlrIcmsDesoneradoIt;
	}

	public void setVlrIcmsDesoneradoIt(BigDecimal vlrIcmsDesoneradoIt) {
		this.vlrIcmsDesoneradoIt = vlrIcmsDesoneradoIt;
	}

	public BigDecimal getIcmsDesonerado() {
		return icmsDesonerado;
	}

	public void setIcmsDesonerado(BigDecimal icmsDesonerado) {
		this.icmsDesonerado = icmsDesonerado;
	}

	public BigDecimal getAliqEfetIcms() {
		return aliqEfetIcms;
	}

	public void setAliqEfetIcms(BigDecimal aliqEfetIcms) {
		this.aliqEfetIcms = aliqEfetIcms;
	}

	public BigDecimal getVlrEfetIcms() {
		return VlrEfetIcms;
	}

	/**
	 * The parameter has the same capitalized name as the field and shadows it, so the this. prefix
	 * is what makes the assignment reach the field instead of reassigning the parameter.
	 */
	public void setVlrEfetIcms(BigDecimal VlrEfetIcms) {
		this.VlrEfetIcms = VlrEfetIcms;
	}
	
}
