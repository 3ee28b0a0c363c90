/*
 * JSON-mapped bean holding three text fields: enderEntg, bairroEntg and cepEntg. Unknown
 * properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Endereco {

	private String enderEntg;
	private String bairroEntg;
	/**
	 * cepEntg is a string, so any leading zeros or punctuation in the input are kept as given.
	 */
	private String cepEntg;

	public String getEnderEntg() {
		return enderEntg;
	}

	public void setEnderEntg(String enderEntg) {
		this.enderEntg = enderEntg;
	}

	public String getBairroEntg() {
		return bairroEntg;
	}

	public void setBairroEntg(String bairroEntg) {
		this.bairroEntg = bairroEntg;
	}

	public String getCepEntg() {
		return cepEntg;
	}

	public void setCepEntg(String cepEntg) {
		this.cepEntg = cepEntg;
	}
}
