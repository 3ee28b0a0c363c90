/*
 * Carries one service record: identifiers, emission and competence dates, type, number and series
 * codes, tax flags, a set of BigDecimal amounts and rates, and the customer and provider names,
 * addresses and contacts, plus its line items. Jackson fills it from JSON through the setters and
 * serializes it through the getters. Almost every accessor stores or returns its field unchanged.
 * getDtEmisStr is the exception: it prefers a stored emission string and otherwise formats dtEmis
 * with date and time. No method checks, rounds or derives any amount from another, so the caller
 * must keep totals, deductions and net values consistent.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Properties in the incoming JSON that match no setter are skipped, so extra fields from the
 * sender do not make deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegProvServico {

    /**
     * All fields are wrapper or reference types, so absent input leaves them null. Code that reads
     * them, including arithmetic on the amounts, must handle null.
     */
    private Integer id;
    private Integer cdEmp;
    private Integer cdFilial;
    /**
     * dtComp is a plain Date with no string form. dtEmis has a companion string, dtEmisStr, which
     * takes precedence in getDtEmisStr.
     */
    private Date dtComp;
    private Date dtEmis;
	/**
	 * An explicit emission string. When non-null it is returned as is by getDtEmisStr, and it is
	 * not kept in step with dtEmis.
	 */
	private String dtEmisStr;
    
    /**
     * Type, number and series are held as Integer codes. The class does not check their ranges or
     * combinations.
     */
    private Integer tpRps;
    private Integer numRps;
    private Integer serieRps;
    
    /**
     * These fields hold integer codes and flags as received. The class attaches no meaning to
     * particular values and performs no validation.
     */
    private Integer cdNtOpServico;
    private Integer regEspTrib;
    private Integer optSimples;
    private Integer incentFiscal;
    private Integer status;
    private Integer tribMun;
    private Integer tribPrest;
    /**
     * Money values are BigDecimal, so each keeps the exact digits and scale it was given. No
     * setter rounds or rescales, so 10.5 and 10.50 stay distinct in scale and compare unequal with
     * equals.
     */
    private BigDecimal vlrServicos;
    private BigDecimal vlrDeducoes;
    private BigDecimal vlrPis;
    private BigDecimal vlrCofins;
    private BigDecimal vlrInss;
    private BigDecimal vlrIr;
    private BigDecimal vlrCsll;
    private BigDecimal vlrIss;
    private BigDecimal vlrIssRet;
    private BigDecimal vlrOtrRetencoes;
    /**
     * The base amount, rate and net value sit side by side, but nothing here recomputes one from
     * the others. A change to one leaves the rest untouched.
     */
    private BigDecimal vlrBaseCalculo;
    /**
     * Rates are stored as whatever BigDecimal the caller provides. The class applies no scale
     * convention and never multiplies a rate against an amount.
     */
    private BigDecimal percAlqIss;
    private BigDecimal vlrLiquidoNfse;
    private BigDecimal vlrDescIncondicionado;
    private BigDecimal vlrDescCondicionado;
    private BigDecimal vlrRedBc;
    private BigDecimal vlrRepasse;
    private BigDecimal vlrAproxImposto;
    private BigDecimal percAlqAproxImposto;

    // Tomador e Prestador
    private String cnpjTomador;
    /**
     * Customer-side data is all String, including numeric-looking values such as the document
     * number, postcode and municipality code. They keep leading zeros and any formatting exactly
     * as received.
     */
    private String rzTomador;
    private String endTomador;
    private String nrTomador;
    private String cplTomador;
    private String bairroTomador;
    private String cdMunTomador;
    private String ufTomador;
    private String cepTomador;
    /**
     * Provider-side identifiers, postcode, country code and phone parts are likewise String, so
     * their digits are never parsed or normalized by this class.
     */
    private String cnpjPrestador;
    private String inscMunPrestador;
    private String endPrestador;
    private String nrPrestador;
    private String cplPrestador;
    private String bairroPrestador;
    private String ufPrestador;
    private String cepPrestador;
    private String cdPaisPrestador;
    private String dddPrestador;
    private String telPrestador;
    private String rzPrestador;
    private String emailPrestador;
    /**
     * These city, phone and email fields follow the provider block in declaration order, even
     * though some belong to the customer. Declaration order has no effect on the accessors.
     */
    private String cidadeTomador;
    private String cidadePrestador;
    private String telTomador;
    private String emailTomador;

    /**
     * The line items attached to this record. The field is null until set, with no empty
     * collection by default, so callers iterating it must check for null first.
     */
    private Collection<RegProvServicoItem> rpsItem;

	/**
	 * A separate integer that sits alongside numRps and has no link to it. Nothing here relates or
	 * validates the two numbers.
	 */
	private Integer numRpsOrigemVenda;
    
    // getters e setters
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Date getDtComp() {
        return dtComp;
    }

    public void setDtComp(Date dtComp) {
        this.dtComp = dtComp;
    }

    public Date getDtEmis() {
        return dtEmis;
    }

    public void setDtEmis(Date dtEmis) {
        this.dtEmis = dtEmis;
    }

    public Integer getTpRps() {
        return tpRps;
    }

    public void setTpRps(Integer tpRps) {
        this.tpRps = tpRps;
    }

    public Integer getNumRps() {
        return numRps;
    }

    public void setNumRps(Integer numRps) {
        this.numRps = numRps;
    }

    public Integer getSerieRps() {
        return serieRps;
    }

    public void setSerieRps(Integer serieRps) {
        this.serieRps = serieRps;
    }

    public Integer getCdNtOpServico() {
        return cdNtOpServico;
    }

    public void setCdNtOpServico(Integer cdNtOpServico) {
        this.cdNtOpServico = cdNtOpServico;
    }

    public Integer getRegEspTrib() {
        return regEspTrib;
    }

    public void setRegEspTrib(Integer regEspTrib) {
        this.regEspTrib = regEspTrib;
    }

    public Integer getOptSimples() {
        return optSimples;
    }

    public void setOptSimples(Integer optSimples) {
        this.optSimples = optSimples;
    }

    public Integer getIncentFiscal() {
        return incentFiscal;
    }

    public void setIncentFiscal(Integer incentFiscal) {
        this.incentFiscal = incentFiscal;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTribMun() {
        return tribMun;
    }

    public void setTribMun(Integer tribMun) {
        this.tribMun = tribMun;
    }

    public Integer getTribPrest() {
        return tribPrest;
    }

    public void setTribPrest(Integer tribPrest) {
        this.tribPrest = tribPrest;
    }

    public BigDecimal getVlrServicos() {
        return vlrServicos;
    }

    public void setVlrServicos(BigDecimal vlrServicos) {
        this.vlrServicos = vlrServicos;
    }

    public BigDecimal getVlrDeducoes() {
        return vlrDeducoes;
    }

    public void setVlrDeducoes(BigDecimal vlrDeducoes) {
        this.vlrDeducoes = vlrDeducoes;
    }

    public BigDecimal getVlrPis() {
        return vlrPis;
    }

    public void setVlrPis(BigDecimal vlrPis) {
        this.vlrPis = vlrPis;
    }

    public BigDecimal getVlrCofins() {
        return vlrCofins;
    }

    public void setVlrCofins(BigDecimal vlrCofins) {
        this.vlrCofins = vlrCofins;
    }

    public BigDecimal getVlrInss() {
        return vlrInss;
    }

    public void setVlrInss(BigDecimal vlrInss) {
        this.vlrInss = vlrInss;
    }

    public BigDecimal getVlrIr() {
        return vlrIr;
    }

    public void setVlrIr(BigDecimal vlrIr) {
        this.vlrIr = vlrIr;
    }

    public BigDecimal getVlrCsll() {
        return vlrCsll;
    }

    public void setVlrCsll(BigDecimal vlrCsll) {
        this.vlrCsll = vlrCsll;
    }

    public BigDecimal getVlrIss() {
        return vlrIss;
    }

    public void setVlrIss(BigDecimal vlrIss) {
        this.vlrIss = vlrIss;
    }

    public BigDecimal getVlrIssRet() {
        return vlrIssRet;
    }

    public void setVlrIssRet(BigDecimal vlrIssRet) {
        this.vlrIssRet = vlrIssRet;
    }

    public BigDecimal getVlrOtrRetencoes() {
        return vlrOtrRetencoes;
    }

    public void setVlrOtrRetencoes(BigDecimal vlrOtrRetencoes) {
        this.vlrOtrRetencoes = vlrOtrRetencoes;
    }

    public BigDecimal getVlrBaseCalculo() {
        return vlrBaseCalculo;
    }

    public void setVlrBaseCalculo(BigDecimal vlrBaseCalculo) {
        this.vlrBaseCalculo = vlrBaseCalculo;
    }

    public BigDecimal getPercAlqIss() {
        return percAlqIss;
    }

    public void setPercAlqIss(BigDecimal percAlqIss) {
        this.percAlqIss = percAlqIss;
    }

    public BigDecimal getVlrLiquidoNfse() {
        return vlrLiquidoNfse;
    }

    public void setVlrLiquidoNfse(BigDecimal vlrLiquidoNfse) {
        this.vlrLiquidoNfse = vlrLiquidoNfse;
    }

    public BigDecimal getVlrDescIncondicionado() {
        return vlrDescIncondicionado;
    }

    public void setVlrDescIncondicionado(BigDecimal vlrDescIncondicionado) {
        this.vlrDescIncondicionado = vlrDescIncondicionado;
    }

    public BigDecimal getVlrDescCondicionado() {
        return vlrDescCondicionado;
    }

    public void setVlrDescCondicionado(BigDecimal vlrDescCondicionado) {
        this.vlrDescCondicionado = vlrDescCondicionado;
    }

    public BigDecimal getVlrRedBc() {
        return vlrRedBc;
    }

    public void setVlrRedBc(BigDecimal vlrRedBc) {
        this.vlrRedBc = vlrRedBc;
    }

    public BigDecimal getVlrRepasse() {
        return vlrRepasse;
    }

    public void setVlrRepasse(BigDecimal vlrRepasse) {
        this.vlrRepasse = vlrRepasse;
    }

    public BigDecimal getVlrAproxImposto() {
        return vlrAproxImposto;
    }

    public void setVlrAproxImposto(BigDecimal vlrAproxImposto) {
        this.vlrAproxImposto = vlrAproxImposto;
    }

    public BigDecimal getPercAlqAproxImposto() {
        return percAlqAproxImposto;
    }

    public void setPercAlqAproxImposto(BigDecimal percAlqAproxImposto) {
        this.percAlqAproxImposto = percAlqAproxImposto;
    }

    public String getCnpjTomador() {
        return cnpjTomador;
    }

    public void setCnpjTomador(String cnpjTomador) {
        this.cnpjTomador = cnpjTomador;
    }

    public String getRzTomador() {
        return rzTomador;
    }

    public void setRzTomador(String rzTomador) {
        this.rzTomador = rzTomador;
    }

    public String getEndTomador() {
        return endTomador;
    }

    public void setEndTomador(String endTomador) {
        this.endTomador = endTomador;
    }

    public String getNrTomador() {
        return nrTomador;
    }

    public void setNrTomador(String nrTomador) {
        this.nrTomador = nrTomador;
    }

    public String getCplTomador() {
        return cplTomador;
    }

    public void setCplTomador(String cplTomador) {
        this.cplTomador = cplTomador;
    }

    public String getBairroTomador() {
        return bairroTomador;
    }

    public void setBairroTomador(String bairroTomador) {
        this.bairroTomador = bairroTomador;
    }

    public String getCdMunTomador() {
        return cdMunTomador;
    }

    public void setCdMunTomador(String cdMunTomador) {
        this.cdMunTomador = cdMunTomador;
    }

    public String getUfTomador() {
        return ufTomador;
    }

    public void setUfTomador(String ufTomador) {
        this.ufTomador = ufTomador;
    }

    public String getCepTomador() {
        return cepTomador;
    }

    public void setCepTomador(String cepTomador) {
        this.cepTomador = cepTomador;
    }

    public String getCnpjPrestador() {
        return cnpjPrestador;
    }

    public void setCnpjPrestador(String cnpjPrestador) {
        this.cnpjPrestador = cnpjPrestador;
    }

    public String getInscMunPrestador() {
        return inscMunPrestador;
    }

    public void setInscMunPrestador(String inscMunPrestador) {
        this.inscMunPrestador = inscMunPrestador;
    }

    public String getEndPrestador() {
        return endPrestador;
    }

    public void setEndPrestador(String endPrestador) {
        this.endPrestador = endPrestador;
    }

    public String getNrPrestador() {
        return nrPrestador;
    }

    public void setNrPrestador(String nrPrestador) {
        this.nrPrestador = nrPrestador;
    }

    public String getCplPrestador() {
        return cplPrestador;
    }

    public void setCplPrestador(String cplPrestador) {
        this.cplPrestador = cplPrestador;
    }

    public String getBairroPrestador() {
        return bairroPrestador;
    }

    public void setBairroPrestador(String bairroPrestador) {
        this.bairroPrestador = bairroPrestador;
    }

    public String getUfPrestador() {
        return ufPrestador;
    }

    public void setUfPrestador(String ufPrestador) {
        this.ufPrestador = ufPrestador;
    }

    public String getCepPrestador() {
        return cepPrestador;
    }

    public void setCepPrestador(String cepPrestador) {
        this.cepPrestador = cepPrestador;
    }

    public String getCdPaisPrestador() {
        return cdPaisPrestador;
    }

    public void setCdPaisPrestador(String cdPaisPrestador) {
        this.cdPaisPrestador = cdPaisPrestador;
    }

    public String getDddPrestador() {
        return dddPrestador;
    }

    public void setDddPrestador(String dddPrestador) {
        this.dddPrestador = dddPrestador;
    }

    public String getTelPrestador() {
        return telPrestador;
    }

    public void setTelPrestador(String telPrestador) {
        this.telPrestador = telPrestador;
    }

    public String getRzPrestador() {
        return rzPrestador;
    }

    public void setRzPrestador(String rzPrestador) {
        this.rzPrestador = rzPrestador;
    }

    public String getEmailPrestador() {
        return emailPrestador;
    }

    public void setEmailPrestador(String emailPrestador) {
        this.emailPrestador = emailPrestador;
    }

    public String getCidadeTomador() {
        return cidadeTomador;
    }

    public void setCidadeTomador(String cidadeTomador) {
        this.cidadeTomador = cidadeTomador;
    }

    public String getCidadePrestador() {
        return cidadePrestador;
    }

    public void setCidadePrestador(String cidadePrestador) {
        this.cidadePrestador = cidadePrestador;
    }

    public String getTelTomador() {
        return telTomador;
    }

    public void setTelTomador(String telTomador) {
        this.telTomador = telTomador;
    }

    public String getEmailTomador() {
        return emailTomador;
    }

    public void setEmailTomador(String emailTomador) {
        this.emailTomador = emailTomador;
    }

    /**
     * Returns the stored collection reference itself. Changes a caller makes to it are seen by
     * this object and by anyone else holding the same collection.
     */
    public Collection<RegProvServicoItem> getRpsItem() {
        return rpsItem;
    }

    /**
     * Keeps the given collection reference as is and makes no copy. Later changes through the
     * caller's reference show up here.
     */
    public void setRpsItem(Collection<RegProvServicoItem> rpsItem) {
        this.rpsItem = rpsItem;
    }

	/**
	 * There are three cases. Both values are null: the result is null. Only dtEmis is set: it is
	 * formatted with date and time to the second, and milliseconds are dropped. dtEmisStr is
	 * non-null: it is returned unchanged, whatever dtEmis holds.
	 */
	public String getDtEmisStr() {
		if (dtEmisStr == null && dtEmis == null) {
			return null;
		}
		// The pattern uses HH, so hours run 0 to 23. A Date at half past two in the afternoon
		// gives hour 14, minute 30 and seconds 00. A fresh formatter is made each call in the JVM
		// default time zone, so output depends on the server's zone.
		return dtEmisStr == null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dtEmis)
				: dtEmisStr;
	}

	/**
	 * A non-null value here overrides the formatted dtEmis in getDtEmisStr. Setting null restores
	 * formatting from dtEmis.
	 */
	public void setDtEmisStr(String dtEmisStr) {
		this.dtEmisStr = dtEmisStr;
	}

	public Integer getNumRpsOrigemVenda() {
		return numRpsOrigemVenda;
	}

	public void setNumRpsOrigemVenda(Integer numRpsOrigemVenda) {
		this.numRpsOrigemVenda = numRpsOrigemVenda;
	}

}
