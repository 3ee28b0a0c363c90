/*
 * Holds one mutable record of four Integer fields, twelve String fields and one BigDecimal, with a
 * plain getter and setter per field and no logic or validation. Jackson ignores unknown JSON
 * properties when binding it, and any property missing from the input stays null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PosConnectPagamento {
	
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private String idExternoPosConnect;
	/**
	 * Kept as raw text with no parsing, so the format is whatever the source sends and nothing
	 * rejects a malformed value. Code that needs a date must parse it itself; dtHrPagamento is
	 * handled the same way.
	 */
	private String dtEnvioPedido;
	/**
	 * The status fields are free Strings rather than an enum, so any value passes through
	 * unchecked. Comparisons against them must match the exact text, case included.
	 */
	private String statusPedidoPosConnect;
	private String idPagamentoPosConnect;
	/**
	 * As a String, this keeps any leading zeros from the input: "000123" keeps all six characters,
	 * where an Integer field would hold 123.
	 */
	private String nsu;
	private String tipoTransacao;
	private String cdAutorizacaoBandeira;
	/**
	 * This is an Integer, so it is null when absent, and unboxing it to int then throws
	 * NullPointerException.
	 */
	private Integer qtdParcelas;
	private String dtHrPagamento;
	private String numeroSerieTerminalPos;
	private String nmBandeira;
	private String nmPortadorCartao;
	/**
	 * BigDecimal keeps the amount exact. Use compareTo for equality checks, since equals also
	 * compares scale.
	 */
	private BigDecimal valorPago;
	private String statusPagamento;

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
	public String getIdExternoPosConnect() {
		return idExternoPosConnect;
	}
	public void setIdExternoPosConnect(String idExternoPosConnect) {
		this.idExternoPosConnect = idExternoPosConnect;
	}
	public String getDtEnvioPedido() {
		return dtEnvioPedido;
	}
	public void setDtEnvioPedido(String dtEnvioPedido) {
		this.dtEnvioPedido = dtEnvioPedido;
	}
	public String getStatusPedidoPosConnect() {
		return statusPedidoPosConnect;
	}
	public void setStatusPedidoPosConnect(String statusPedidoPosConnect) {
		this.statusPedidoPosConnect = statusPedidoPosConnect;
	}
	public String getIdPagamentoPosConnect() {
		return idPagamentoPosConnect;
	}
	public void setIdPagamentoPosConnect(String idPagamentoPosConnect) {
		this.idPagamentoPosConnect = idPagamentoPosConnect;
	}
	public String getNsu() {
		return nsu;
	}
	public void setNsu(String nsu) {
		this.nsu = nsu;
	}
	public String getTipoTransacao() {
		return tipoTransacao;
	}
	public void setTipoTransacao(String tipoTransacao) {
		this.tipoTransacao = tipoTransacao;
	}
	public String getCdAutorizacaoBandeira() {
		return cdAutorizacaoBandeira;
	}
	public void setCdAutorizacaoBandeira(String cdAutorizacaoBandeira) {
		this.cdAutorizacaoBandeira = cdAutorizacaoBandeira;
	}
	public Integer getQtdParcelas() {
		return qtdParcelas;
	}
	public void setQtdParcelas(Integer qtdParcelas) {
		this.qtdParcelas = qtdParcelas;
	}
	public String getDtHrPagamento() {
		return dtHrPagamento;
	}
	public void setDtHrPagamento(String dtHrPagamento) {
		this.dtHrPagamento = dtHrPagamento;
	}
	public String getNumeroSerieTerminalPos() {
		return numeroSerieTerminalPos;
	}
	public void setNumeroSerieTerminalPos(String numeroSerieTerminalPos) {
		this.numeroSerieTerminalPos = numeroSerieTerminalPos;
	}
	public String getNmBandeira() {
		return nmBandeira;
	}
	public void setNmBandeira(String nmBandeira) {
		this.nmBandeira = nmBandeira;
	}
	public String getNmPortadorCartao() {
		return nmPortadorCartao;
	}
	public void setNmPortadorCartao(String nmPortadorCartao) {
		this.nmPortadorCartao = nmPortadorCartao;
	}
	public BigDecimal getValorPago() {
		return valorPago;
	}
	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}
	public String getStatusPagamento() {
		return statusPagamento;
	}
	public void setStatusPagamento(String statusPagamento) {
		this.statusPagamento = statusPagamento;
	}
}
