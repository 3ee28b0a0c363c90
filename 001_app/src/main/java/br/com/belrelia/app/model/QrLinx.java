/*
 * Holds one mutable record of two Integer fields, ten String identifiers and text values, and one
 * BigDecimal, with a plain getter and setter per field and no logic. Jackson ignores unknown
 * properties when binding it and leaves absent ones null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QrLinx {

	private Integer cdCtr;
	private String idPos;
	private String idPayment;
	private String idOrder;
	/**
	 * The class does not interpret this code's values. It is null when absent, and unboxing it to
	 * int then throws NullPointerException.
	 */
	private Integer stPagamento;
	private String idTransaction;
	/**
	 * BigDecimal keeps the amount exact. Compare it with compareTo, since equals also compares
	 * scale.
	 */
	private BigDecimal vlrQrLinx;
	/**
	 * As a String, this keeps leading zeros and any punctuation exactly as received.
	 */
	private String cnpj;
	private String nomeCarteira;
	private String paymentMethod;
	/**
	 * Stored as given, with no length or format check.
	 */
	private String qrCode;
	private String rgDinamicoQrLinx;
	private String idEndToEnds;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Integer getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(Integer cdCtr) {
		this.cdCtr = cdCtr;
	}

	public String getIdPos() {
		return idPos;
	}

	public void setIdPos(String idPos) {
		this.idPos = idPos;
	}

	public String getIdPayment() {
		return idPayment;
	}

	public void setIdPayment(String idPayment) {
		this.idPayment = idPayment;
	}

	public String getIdOrder() {
		return idOrder;
	}

	public void setIdOrder(String idOrder) {
		this.idOrder = idOrder;
	}

	public Integer getStPagamento() {
		return stPagamento;
	}

	public void setStPagamento(Integer stPagamento) {
		this.stPagamento = stPagamento;
	}

	public String getIdTransaction() {
		return idTransaction;
	}

	public void setIdTransaction(String idTransaction) {
		this.idTransaction = idTransaction;
	}

	public BigDecimal getVlrQrLinx() {
		return vlrQrLinx;
	}

	public void setVlrQrLinx(BigDecimal vlrQrLinx) {
		this.vlrQrLinx = vlrQrLinx;
	}

	public String getNomeCarteira() {
		return nomeCarteira;
	}

	public void setNomeCarteira(String nomeCarteira) {
		this.nomeCarteira = nomeCarteira;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getRgDinamicoQrLinx() {
		return rgDinamicoQrLinx;
	}

	public void setRgDinamicoQrLinx(String rgDinamicoQrLinx) {
		this.rgDinamicoQrLinx = rgDinamicoQrLinx;
	}

	public String getIdEndToEnds() {
		return idEndToEnds;
	}

	public void setIdEndToEnds(String idEndToEnds) {
		this.idEndToEnds = idEndToEnds;
	}
}
