/*
 * JSON-mapped bean holding two Integer codes, cdConv and cdCli; cdCli is the same property name
 * that Cliente carries. Unrecognised input properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Conveniado {

	private Integer cdConv;
	private Integer cdCli;

	public Integer getCdConv() {
		return cdConv;
	}

	public void setCdConv(Integer cdConv) {
		this.cdConv = cdConv;
	}

	public Integer getCdCli() {
		return cdCli;
	}

	public void setCdCli(Integer cdCli) {
		this.cdCli = cdCli;
	}
}
