/*
 * Holds one mutable record of integer codes, text values, BigDecimal amounts and a nested
 * ParametrosItem, with a plain getter and setter per field and no logic or validation. The class
 * annotation makes Jackson skip any JSON property that has no matching field instead of failing,
 * so a payload with extra keys still binds. Every field is a wrapper or reference type, so a
 * property missing from the input stays null rather than zero. Callers must null-check before
 * unboxing an Integer or doing arithmetic on a BigDecimal.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pbm {

	private Integer cdConv;
	private Integer cdCliConv;
	private String cgcConv;
	private Integer tipoPbm;
	private String nmConv;
	/**
	 * The amounts use BigDecimal, which keeps decimal digits exactly as parsed, so 10.10 is not
	 * turned into a binary approximation. Compare them with compareTo rather than equals, because
	 * equals also compares scale: 10.1 and 10.10 are not equal under equals.
	 */
	private BigDecimal vlrConv;
	private String cdAutorizacao;
	private Integer cdIt;
	private Integer cdProd;
	private BigDecimal vlrProdCli;
	private BigDecimal vlrProdReembolso;
	private BigDecimal vlrProdConv;
	/**
	 * Jackson binds this field from the matching property through ParametrosItem's own mapping. It
	 * stays null when the input omits it, so readers of getParametrosItem must allow for null.
	 */
	private ParametrosItem parametrosItem;
	/**
	 * This is an Integer rather than a boolean, so it holds whatever number the input carries, and
	 * null when absent.
	 */
	private Integer flagPbmConfirmada;
	private Integer cdProjeto;
	private String nrPreAutorizacaoPbm;
	private String nrCartaoCli;
	private String cnpjProjetoPbm;

	public ParametrosItem getParametrosItem() {
		return parametrosItem;
	}

	public void setParametrosItem(ParametrosItem parametrosItem) {
		this.parametrosItem = parametrosItem;
	}

	public Integer getCdConv() {
		return cdConv;
	}

	public void setCdConv(Integer cdConv) {
		this.cdConv = cdConv;
	}

	public Integer getCdCliConv() {
		return cdCliConv;
	}

	public void setCdCliConv(Integer cdCliConv) {
		this.cdCliConv = cdCliConv;
	}

	public String getCgcConv() {
		return cgcConv;
	}

	public void setCgcConv(String cgcConv) {
		this.cgcConv = cgcConv;
	}

	public Integer getTipoPbm() {
		return tipoPbm;
	}

	public void setTipoPbm(Integer tipoPbm) {
		this.tipoPbm = tipoPbm;
	}

	public String getNmConv() {
		return nmConv;
	}

	public void setNmConv(String nmConv) {
		this.nmConv = nmConv;
	}

	public BigDecimal getVlrConv() {
		return vlrConv;
	}

	public void setVlrConv(BigDecimal vlrConv) {
		this.vlrConv = vlrConv;
	}

	public String getCdAutorizacao() {
		return cdAutorizacao;
	}

	public void setCdAutorizacao(String cdAutorizacao) {
		this.cdAutorizacao = cdAutorizacao;
	}

	public Integer getCdIt() {
		return cdIt;
	}

	public void setCdIt(Integer cdIt) {
		this.cdIt = cdIt;
	}

	public Integer getCdProd() {
		return cdProd;
	}

	public void setCdProd(Integer cdProd) {
		this.cdProd = cdProd;
	}

	public BigDecimal getVlrProdCli() {
		return vlrProdCli;
	}

	public void setVlrProdCli(BigDecimal vlrProdCli) {
		this.vlrProdCli = vlrProdCli;
	}

	public BigDecimal getVlrProdReembolso() {
		return vlrProdReembolso;
	}

	public void setVlrProdReembolso(BigDecimal vlrProdReembolso) {
		this.vlrProdReembolso = vlrProdReembolso;
	}

	public BigDecimal getVlrProdConv() {
		return vlrProdConv;
	}

	public void setVlrProdConv(BigDecimal vlrProdConv) {
		this.vlrProdConv = vlrProdConv;
	}

	public Integer getFlagPbmConfirmada() {
		return flagPbmConfirmada;
	}

	public void setFlagPbmConfirmada(Integer flagPbmConfirmada) {
		this.flagPbmConfirmada = flagPbmConfirmada;
	}

	public Integer getCdProjeto() {
		return cdProjeto;
	}

	public void setCdProjeto(Integer cdProjeto) {
		this.cdProjeto = cdProjeto;
	}

	public String getNrPreAutorizacaoPbm() {
		return nrPreAutorizacaoPbm;
	}

	public void setNrPreAutorizacaoPbm(String nrPreAutorizacaoPbm) {
		this.nrPreAutorizacaoPbm = nrPreAutorizacaoPbm;
	}

	public String getNrCartaoCli() {
		return nrCartaoCli;
	}

	public void setNrCartaoCli(String nrCartaoCli) {
		this.nrCartaoCli = nrCartaoCli;
	}

	public String getCnpjProjetoPbm() {
		return cnpjProjetoPbm;
	}

	public void setCnpjProjetoPbm(String cnpjProjetoPbm) {
		this.cnpjProjetoPbm = cnpjProjetoPbm;
	}

}
