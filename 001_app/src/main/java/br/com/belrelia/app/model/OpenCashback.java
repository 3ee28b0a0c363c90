/*
 * Holds the cashback figures of one sale as a Jackson-mapped bean. These are the company, branch
 * and sale codes, an external identifier, four BigDecimal amounts and two Integer flags. Unknown
 * JSON properties are skipped instead of failing. There is no behaviour beyond getters and
 * setters, so the class keeps no relation among the amounts, such as a balance equal to
 * accumulated minus used.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenCashback {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private String  idExterno;
	/**
	 * All four amounts are BigDecimal, so values stay exact with no binary rounding; each is null
	 * until set.
	 */
	private BigDecimal cashbackAcumulado;
	private BigDecimal cashbackUtilizado;
	private BigDecimal cashbackSaldoTotal;
	private BigDecimal cashbackLimiteVenda;
	/**
	 * This field and confirmado are boxed Integers rather than int, so a property missing from the
	 * JSON stays null and can be told apart from an explicit 0.
	 */
	private Integer autenticDoisFatores;
	private Integer confirmado;
	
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
	public Integer getCdVd() {
		return cdVd;
	}
	public void setCdVd(Integer cdVd) {
		this.cdVd = cdVd;
	}
	public String getIdExterno() {
		return idExterno;
	}
	public void setIdExterno(String idExterno) {
		this.idExterno = idExterno;
	}
	public BigDecimal getCashbackAcumulado() {
		return cashbackAcumulado;
	}
	public void setCashbackAcumulado(BigDecimal cashbackAcumulado) {
		this.cashbackAcumulado = cashbackAcumulado;
	}
	public BigDecimal getCashbackUtilizado() {
		return cashbackUtilizado;
	}
	public void setCashbackUtilizado(BigDecimal cashbackUtilizado) {
		this.cashbackUtilizado = cashbackUtilizado;
	}
	public BigDecimal getCashbackSaldoTotal() {
		return cashbackSaldoTotal;
	}
	public void setCashbackSaldoTotal(BigDecimal cashbackSaldoTotal) {
		this.cashbackSaldoTotal = cashbackSaldoTotal;
	}
	public BigDecimal getCashbackLimiteVenda() {
		return cashbackLimiteVenda;
	}
	public void setCashbackLimiteVenda(BigDecimal cashbackLimiteVenda) {
		this.cashbackLimiteVenda = cashbackLimiteVenda;
	}
	public Integer getAutenticDoisFatores() {
		return autenticDoisFatores;
	}
	public void setAutenticDoisFatores(Integer autenticDoisFatores) {
		this.autenticDoisFatores = autenticDoisFatores;
	}
	public Integer getConfirmado() {
		return confirmado;
	}
	public void setConfirmado(Integer confirmado) {
		this.confirmado = confirmado;
	}

	
}
