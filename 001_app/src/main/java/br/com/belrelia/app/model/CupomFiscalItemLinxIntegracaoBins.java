/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial and cdVd with two text values,
 * idIntegracao and bin. Unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscalItemLinxIntegracaoBins {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private String idIntegracao;
	/**
	 * bin is kept as text, so leading zeros survive and no numeric range limit applies to it.
	 */
	private String bin;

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

	public String getIdIntegracao() {
		return idIntegracao;
	}

	public void setIdIntegracao(String idIntegracao) {
		this.idIntegracao = idIntegracao;
	}

	public String getBin() {
		return bin;
	}

	public void setBin(String bin) {
		this.bin = bin;
	}
}
