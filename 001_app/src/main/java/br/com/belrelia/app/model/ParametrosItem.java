/*
 * Jackson-mapped bean holding twenty-two item values: fourteen BigDecimal amounts, six Integer
 * codes and two Strings, each behind a plain getter and setter. The no-argument constructor seeds
 * most fields with zero or an empty string, so callers can compute with them without null checks.
 * Jackson builds the object through that constructor and then calls setters, so properties missing
 * from the JSON keep their defaults, while an explicit JSON null replaces them with null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * Unknown JSON properties are skipped rather than making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParametrosItem {

	private BigDecimal valorPmz;	
	private BigDecimal valorPmc;
	private BigDecimal valorFab;
	private BigDecimal valorOferta;
	private BigDecimal valorDescCad;
	private BigDecimal percFixCad;
	private BigDecimal percDescFidel;
	private BigDecimal percDescFidelMax;
	private BigDecimal valorCusto;
	private Integer pisCofins;
	private Integer listaProd;
	private BigDecimal percComis;
	private BigDecimal valorComissaoFabric;
	private BigDecimal valorCustoMedio;
	private BigDecimal valorCustoGer;
	private Integer tipoProd;
	private Integer tipoTribPisCofins;
	private String siglaExcecaoPisCofins;
	/**
	 * Left out of the constructor, so unlike pisCofins and tipoTribPisCofins it starts as null and
	 * needs a null check before unboxing.
	 */
	private Integer flagExcecaoPisCofins;
	private BigDecimal quantidadeEstoqueAnterior;
	/**
	 * cdNtOp and cdNtOpFc are never initialized either and start null; one is an Integer and the
	 * other a String, so their values cannot be swapped without converting.
	 */
	private Integer cdNtOp;
	private String cdNtOpFc;

	/**
	 * Assigns BigDecimal.ZERO to all fourteen BigDecimal fields, 0 to four Integer fields and an
	 * empty string to siglaExcecaoPisCofins; order does not matter because no assignment reads
	 * another field.
	 */
	public ParametrosItem() {
		// Inicializa variáveis
		valorPmz = BigDecimal.ZERO;
		valorPmc = BigDecimal.ZERO;
		valorFab = BigDecimal.ZERO;
		valorOferta = BigDecimal.ZERO;
		valorDescCad = BigDecimal.ZERO;
		percFixCad = BigDecimal.ZERO;
		percDescFidel = BigDecimal.ZERO;
		percDescFidelMax = BigDecimal.ZERO;
		valorCusto = BigDecimal.ZERO;
		// Integer fields get the autoboxed value 0, so getPisCofins() returns 0 rather than null
		// on a fresh object.
		pisCofins = 0;
		listaProd = 0;
		percComis = BigDecimal.ZERO;
		valorComissaoFabric = BigDecimal.ZERO;
		valorCustoMedio = BigDecimal.ZERO;
		valorCustoGer = BigDecimal.ZERO;
		tipoProd = 0;
		tipoTribPisCofins = 0;
		siglaExcecaoPisCofins = "";
		// This BigDecimal starts at zero like the monetary fields and can hold fractional values.
		quantidadeEstoqueAnterior = BigDecimal.ZERO;
	}

	public BigDecimal getValorFab() {
		return valorFab;
	}

	/**
	 * Setters store whatever they receive, including null, which removes the constructor's zero
	 * default for that field.
	 */
	public void setValorFab(BigDecimal valorFab) {
		this.valorFab = valorFab;
	}

	public BigDecimal getValorPmz() {
		return valorPmz;
	}

	public void setValorPmz(BigDecimal valorPmz) {
		this.valorPmz = valorPmz;
	}

	public BigDecimal getValorPmc() {
		return valorPmc;
	}

	public void setValorPmc(BigDecimal valorPmc) {
		this.valorPmc = valorPmc;
	}

	public BigDecimal getValorOferta() {
		return valorOferta;
	}

	public void setValorOferta(BigDecimal valorOferta) {
		this.valorOferta = valorOferta;
	}

	public BigDecimal getValorDescCad() {
		return valorDescCad;
	}

	public void setValorDescCad(BigDecimal valorDescCad) {
		this.valorDescCad = valorDescCad;
	}

	public BigDecimal getPercFixCad() {
		return percFixCad;
	}

	public void setPercFixCad(BigDecimal percFixCad) {
		this.percFixCad = percFixCad;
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

	public BigDecimal getValorCusto() {
		return valorCusto;
	}

	public void setValorCusto(BigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}

	public Integer getPisCofins() {
		return pisCofins;
	}

	public void setPisCofins(Integer pisCofins) {
		this.pisCofins = pisCofins;
	}

	public Integer getListaProd() {
		return listaProd;
	}

	public void setListaProd(Integer listaProd) {
		this.listaProd = listaProd;
	}

	public BigDecimal getPercComis() {
		return percComis;
	}

	public void setPercComis(BigDecimal percComis) {
		this.percComis = percComis;
	}

	public BigDecimal getValorComissaoFabric() {
		return valorComissaoFabric;
	}

	public void setValorComissaoFabric(BigDecimal valorComissaoFabric) {
		this.valorComissaoFabric = valorComissaoFabric;
	}

	public BigDecimal getValorCustoMedio() {
		return valorCustoMedio;
	}

	public void setValorCustoMedio(BigDecimal valorCustoMedio) {
		this.valorCustoMedio = valorCustoMedio;
	}

	public BigDecimal getValorCustoGer() {
		return valorCustoGer;
	}

	public void setValorCustoGer(BigDecimal valorCustoGer) {
		this.valorCustoGer = valorCustoGer;
	}

	public Integer getTipoProd() {
		return tipoProd;
	}

	public void setTipoProd(Integer tipoProd) {
		this.tipoProd = tipoProd;
	}

	public Integer getTipoTribPisCofins() {
		return tipoTribPisCofins;
	}

	public void setTipoTribPisCofins(Integer tipoTribPisCofins) {
		this.tipoTribPisCofins = tipoTribPisCofins;
	}

	public String getSiglaExcecaoPisCofins() {
		return siglaExcecaoPisCofins;
	}

	public void setSiglaExcecaoPisCofins(String siglaExcecaoPisCofins) {
		this.siglaExcecaoPisCofins = siglaExcecaoPisCofins;
	}

	public Integer getFlagExcecaoPisCofins() {
		return flagExcecaoPisCofins;
	}

	public void setFlagExcecaoPisCofins(Integer flagExcecaoPisCofins) {
		this.flagExcecaoPisCofins = flagExcecaoPisCofins;
	}

	public BigDecimal getQuantidadeEstoqueAnterior() {
		return quantidadeEstoqueAnterior;
	}

	public void setQuantidadeEstoqueAnterior(BigDecimal quantidadeEstoqueAnterior) {
		this.quantidadeEstoqueAnterior = quantidadeEstoqueAnterior;
	}

	/**
	 * @return the cdNtOp
	 */
	public Integer getCdNtOp() {
		return cdNtOp;
	}

	/**
	 * @param cdNtOp the cdNtOp to set
	 */
	public void setCdNtOp(Integer cdNtOp) {
		this.cdNtOp = cdNtOp;
	}

	/**
	 * @return the cdNtOpFc
	 */
	public String getCdNtOpFc() {
		return cdNtOpFc;
	}

	/**
	 * @param cdNtOpFc the cdNtOpFc to set
	 */
	public void setCdNtOpFc(String cdNtOpFc) {
		this.cdNtOpFc = cdNtOpFc;
	}

}
