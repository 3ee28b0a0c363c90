package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomNaoFiscalRecFatura {

	private Integer cdCtrPgto;

	public Integer getCdCtrPgto() {
		return cdCtrPgto;
	}

	public void setCdCtrPgto(Integer cdCtrPgto) {
		this.cdCtrPgto = cdCtrPgto;
	}
}
