package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Unknown JSON properties are skipped, so payloads with extra fields still bind. A misspelled key
 * is dropped without any error, and its field stays unset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrcamentoItem {

	/**
	 * Every field is a boxed type with no initializer, so anything missing from the input stays
	 * null. Code that unboxes or does arithmetic must check first: int n = getQt() on a fresh
	 * instance throws NullPointerException.
	 */
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdOrc;
	private Integer cdProd;
	private String cdBarra;
	private Integer qt;
	/**
	 * Amounts are BigDecimal, so equals also compares scale: 10.0 and 10.00 are not equal under
	 * equals, but compareTo returns 0. Compare money with compareTo.
	 */
	private BigDecimal vlrIt;
	private BigDecimal vlrTotIt;
	private BigDecimal vlrDesc;
	private BigDecimal percDesc;	
	private Integer cdMedicoRec;
	private Integer cdVend;
	private Integer cdVendLib;
	private BigDecimal prTab;
	private String nrAutrPbmItem;
	private Integer qtAutPbm;
	private Integer cdVendVerba;
	private Integer liberaVdConv;
	private Integer cdIt;
	private BigDecimal percDescMin;
	private BigDecimal percDescMax;
	private Integer cdTblDesc;
	private Integer tpTblDesc;
	private BigDecimal oferta;	
	private BigDecimal percDescCad;
	private BigDecimal percDescFix;	
	private BigDecimal vlrDescFix;		
	private Integer tipoDesconto;
	private BigDecimal vlrEconomia;
	private Integer vendaDependente;
	private BigDecimal percDescontoPosPbm;
	private String nrProtocoloManipulado;
	private Integer tpDesc;
	private BigDecimal qtPontosFidel;
	private BigDecimal vlrDescVerba;
	private BigDecimal percDescVerba;
	private BigDecimal vlrCustoSemaforo;
	private Integer qtEst;
	private Integer cdGrupoComissao;
	/**
	 * The nested object and the lot collection are filled only when the payload carries them;
	 * otherwise they remain null.
	 */
	private Concorrente concorrente;
	private Collection<Lote> lote;
	private BigDecimal vlrFreteRat;
	private Integer tipoDescontoLinxPromo;

	public Integer getVendaDependente() {
		return vendaDependente;
	}

	public void setVendaDependente(Integer vendaDependente) {
		this.vendaDependente = vendaDependente;
	}

	public BigDecimal getPercDescontoPosPbm() {
		return percDescontoPosPbm;
	}

	public void setPercDescontoPosPbm(BigDecimal percDescontoPosPbm) {
		this.percDescontoPosPbm = percDescontoPosPbm;
	}

	public String getNrProtocoloManipulado() {
		return nrProtocoloManipulado;
	}

	public void setNrProtocoloManipulado(String nrProtocoloManipulado) {
		this.nrProtocoloManipulado = nrProtocoloManipulado;
	}

	public Integer getTpDesc() {
		return tpDesc;
	}

	public void setTpDesc(Integer tpDesc) {
		this.tpDesc = tpDesc;
	}

	public BigDecimal getQtPontosFidel() {
		return qtPontosFidel;
	}

	public void setQtPontosFidel(BigDecimal qtPontosFidel) {
		this.qtPontosFidel = qtPontosFidel;
	}

	public BigDecimal getVlrDescVerba() {
		return vlrDescVerba;
	}

	public void setVlrDescVerba(BigDecimal vlrDescVerba) {
		this.vlrDescVerba = vlrDescVerba;
	}

	public BigDecimal getPercDescVerba() {
		return percDescVerba;
	}

	public void setPercDescVerba(BigDecimal percDescVerba) {
		this.percDescVerba = percDescVerba;
	}

	public BigDecimal getVlrCustoSemaforo() {
		return vlrCustoSemaforo;
	}

	public void setVlrCustoSemaforo(BigDecimal vlrCustoSemaforo) {
		this.vlrCustoSemaforo = vlrCustoSemaforo;
	}

	public Integer getQtEst() {
		return qtEst;
	}

	public void setQtEst(Integer qtEst) {
		this.qtEst = qtEst;
	}	
	
	public Integer getCdGrupoComissao() {
		return cdGrupoComissao;
	}

	public void setCdGrupoComissao(Integer cdGrupoComissao) {
		this.cdGrupoComissao = cdGrupoComissao;
	}

	/**
	 * Returns the stored collection itself, so changes made through it change this item. Unlike
	 * Pagamento.getNcc, it is never created on demand and may be null.
	 */
	public Collection<Lote> getLote() {
		return lote;
	}

	public void setLote(Collection<Lote> lote) {
		this.lote = lote;
	}
	
	public BigDecimal getVlrTotIt() {
		return vlrTotIt;
	}

	public void setVlrTotIt(BigDecimal vlrTotIt) {
		this.vlrTotIt = vlrTotIt;
	}	
	
	public BigDecimal getVlrDesc() {
		return vlrDesc;
	}


	public void setVlrDesc(BigDecimal vlrDesc) {
		this.vlrDesc = vlrDesc;
	}

	public Integer getCdVendLib() {
		return cdVendLib;
	}

	public void setCdVendLib(Integer cdVendLib) {
		this.cdVendLib = cdVendLib;
	}

	public BigDecimal getPrTab() {
		return prTab;
	}

	public void setPrTab(BigDecimal prTab) {
		this.prTab = prTab;
	}	

	public BigDecimal getOferta() {
		return oferta;
	}

	public void setOferta(BigDecimal oferta) {
		this.oferta = oferta;
	}

	public BigDecimal getPercDescCad() {
		return percDescCad;
	}

	public void setPercDescCad(BigDecimal percDescCad) {
		this.percDescCad = percDescCad;
	}

	public BigDecimal getPercDescFix() {
		return percDescFix;
	}
	
	public void setPercDescFix(BigDecimal percDescFix) {
		this.percDescFix = percDescFix;
	}

	public BigDecimal getVlrDescFix() {
		return vlrDescFix;
	}

	public void setVlrDescFix(BigDecimal vlrDescFix) {
		this.vlrDescFix = vlrDescFix;
	}	

	public Integer getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(Integer tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}	

	public BigDecimal getVlrEconomia() {
		return vlrEconomia;
	}

	public void setVlrEconomia(BigDecimal vlrEconomia) {
		this.vlrEconomia = vlrEconomia;
	}


	/**
	 * @return the cdEmp
	 */
	public Integer getCdEmp() {
		return cdEmp;
	}

	/**
	 * @return the cdFilial
	 */
	public Integer getCdFilial() {
		return cdFilial;
	}

	/**
	 * @return the cdOrc
	 */
	public Integer getCdOrc() {
		return cdOrc;
	}

	/**
	 * @return the cdProd
	 */
	public Integer getCdProd() {
		return cdProd;
	}

	/**
	 * @return the cdBarra
	 */
	public String getCdBarra() {
		return cdBarra;
	}

	/**
	 * @return the qt
	 */
	public Integer getQt() {
		return qt;
	}

	/**
	 * @return the vlrIt
	 */
	public BigDecimal getVlrIt() {
		return vlrIt;
	}

	/**
	 * @return the percDesc
	 */
	public BigDecimal getPercDesc() {
		return percDesc;
	}

	/**
	 * @return the cdMedicoRec
	 */
	public Integer getCdMedicoRec() {
		return cdMedicoRec;
	}

	/**
	 * @return the cdVend
	 */
	public Integer getCdVend() {
		return cdVend;
	}

	/**
	 * @return the nrAutrPbmItem
	 */
	public String getNrAutrPbmItem() {
		return nrAutrPbmItem;
	}

	/**
	 * @return the qtAutPbm
	 */
	public Integer getQtAutPbm() {
		return qtAutPbm;
	}

	/**
	 * @return the cdVendVerba
	 */
	public Integer getCdVendVerba() {
		return cdVendVerba;
	}

	/**
	 * @return the liberaVdConv
	 */
	public Integer getLiberaVdConv() {
		return liberaVdConv;
	}

	/**
	 * @return the cdIt
	 */
	public Integer getCdIt() {
		return cdIt;
	}

	/**
	 * @return the percDescMin
	 */
	public BigDecimal getPercDescMin() {
		return percDescMin;
	}

	/**
	 * @return the percDescMax
	 */
	public BigDecimal getPercDescMax() {
		return percDescMax;
	}

	/**
	 * @return the cdTblDesc
	 */
	public Integer getCdTblDesc() {
		return cdTblDesc;
	}

	/**
	 * @return the tpTblDesc
	 */
	public Integer getTpTblDesc() {
		return tpTblDesc;
	}

	/**
	 * @param cdEmp the cdEmp to set
	 */
	public void setCd_emp(Integer cdEmp) {
		// This setter's name does not follow the getCdEmp pattern. Under Jackson's default naming
		// it binds the JSON key "cd_emp", while serialisation writes "cdEmp". Renaming either one
		// changes which key the payload must use.
		this.cdEmp = cdEmp;
	}

	/**
	 * @param cdFilial the cdFilial to set
	 */
	public void setCdFilial(Integer cdFilial) {
		this.cdFilial = cdFilial;
	}

	/**
	 * @param cdOrc the cdOrc to set
	 */
	public void setCdOrc(Integer cdOrc) {
		this.cdOrc = cdOrc;
	}

	/**
	 * @param cdProd the cdProd to set
	 */
	public void setCdProd(Integer cdProd) {
		this.cdProd = cdProd;
	}

	/**
	 * @param cdBarra the cdBarra to set
	 */
	public void setCdBarra(String cdBarra) {
		this.cdBarra = cdBarra;
	}

	/**
	 * @param qt the qt to set
	 */
	public void setQt(Integer qt) {
		this.qt = qt;
	}

	/**
	 * @param vlrIt the vlrIt to set
	 */
	public void setVlrIt(BigDecimal vlrIt) {
		this.vlrIt = vlrIt;
	}

	/**
	 * @param percDesc the percDesc to set
	 */
	public void setPercDesc(BigDecimal percDesc) {
		this.percDesc = percDesc;
	}

	/**
	 * @param cdMedicoRec the cdMedicoRec to set
	 */
	public void setCdMedicoRec(Integer cdMedicoRec) {
		this.cdMedicoRec = cdMedicoRec;
	}

	/**
	 * @param cdVend the cdVend to set
	 */
	public void setCdVend(Integer cdVend) {
		this.cdVend = cdVend;
	}

	/**
	 * @param nrAutrPbmItem the nrAutrPbmItem to set
	 */
	public void setNrAutrPbmItem(String nrAutrPbmItem) {
		this.nrAutrPbmItem = nrAutrPbmItem;
	}

	/**
	 * @param qtAutPbm the qtAutPbm to set
	 */
	public void setQtAutPbm(Integer qtAutPbm) {
		this.qtAutPbm = qtAutPbm;
	}

	/**
	 * @param cdVendVerba the cdVendVerba to set
	 */
	public void setCdVendVerba(Integer cdVendVerba) {
		this.cdVendVerba = cdVendVerba;
	}

	/**
	 * @param liberaVdConv the liberaVdConv to set
	 */
	public void setLiberaVdConv(Integer liberaVdConv) {
		this.liberaVdConv = liberaVdConv;
	}

	/**
	 * @param cdIt the cdIt to set
	 */
	public void setCdIt(Integer cdIt) {
		this.cdIt = cdIt;
	}

	/**
	 * @param percDescMin the percDescMin to set
	 */
	public void setPercDescMin(BigDecimal percDescMin) {
		this.percDescMin = percDescMin;
	}

	/**
	 * @param percDescMax the percDescMax to set
	 */
	public void setPercDescMax(BigDecimal percDescMax) {
		this.percDescMax = percDescMax;
	}

	/**
	 * @param cdTblDesc the cdTblDesc to set
	 */
	public void setCdTblDesc(Integer cdTblDesc) {
		this.cdTblDesc = cdTblDesc;
	}

	/**
	 * @param tpTblDesc the tpTblDesc to set
	 */
	public void setTpTblDesc(Integer tpTblDesc) {
		this.tpTblDesc = tpTblDesc;
	}

	/**
	 * @return the concorrente
	 */
	public Concorrente getConcorrente() {
		return concorrente;
	}

	/**
	 * @param concorrente the concorrente to set
	 */
	public void setConcorrente(Concorrente concorrente) {
		this.concorrente = concorrente;
	}

	/**
	 * @return the vlrFreteRat
	 */
	public BigDecimal getVlrFreteRat() {
		return vlrFreteRat;
	}

	/**
	 * @param vlrFreteRat the vlrFreteRat to set
	 */
	public void setVlrFreteRat(BigDecimal vlrFreteRat) {
		this.vlrFreteRat = vlrFreteRat;
	}

	/**
	 * @return the tipoDescontoLinxPromo
	 */
	public Integer getTipoDescontoLinxPromo() {
		return tipoDescontoLinxPromo;
	}

	/**
	 * @param tipoDescontoLinxPromo the tipoDescontoLinxPromo to set
	 */
	public void setTipoDescontoLinxPromo(Integer tipoDescontoLinxPromo) {
		this.tipoDescontoLinxPromo = tipoDescontoLinxPromo;
	}
}
