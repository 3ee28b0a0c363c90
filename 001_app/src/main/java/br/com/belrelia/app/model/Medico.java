/*
 * Holds one Medico record as a flat bean of codes and strings that Jackson binds through its
 * getters and setters, skipping unknown JSON properties. No field is validated or derived, and
 * every field is a reference type that starts as null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Medico {
	private Integer cdEmp;
	private Integer cdCtr;
	private Integer cdTpDoc;
	private String nrDoc;
	private String ufDoc;
	private String nmMedico;
	private Integer stDoc;
	/**
	 * cep is kept as a String, so any leading zeros in the input survive.
	 */
	private String cep;
	private Integer cdEspecialidade;
	
	public Integer getCdEspecialidade() {
		return cdEspecialidade;
	}

	public Integer getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(Integer cdEmp) {
		this.cdEmp = cdEmp;
	}

	public Integer getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(Integer cdCtr) {
		this.cdCtr = cdCtr;
	}

	public Integer getCdTpDoc() {
		return cdTpDoc;
	}

	public void setCdTpDoc(Integer cdTpDoc) {
		this.cdTpDoc = cdTpDoc;
	}

	public String getNrDoc() {
		return nrDoc;
	}

	public void setNrDoc(String nrDoc) {
		this.nrDoc = nrDoc;
	}

	public String getUfDoc() {
		return ufDoc;
	}

	public void setUfDoc(String ufDoc) {
		this.ufDoc = ufDoc;
	}

	public String getNmMedico() {
		return nmMedico;
	}

	public void setNmMedico(String nmMedico) {
		this.nmMedico = nmMedico;
	}

	public Integer getStDoc() {
		return stDoc;
	}

	public void setStDoc(Integer stDoc) {
		this.stDoc = stDoc;
	}

	public String getCep() {
		return cep;
	}
	
	public void setCep(String cep) {
		this.cep = cep;
	}

	/**
	 * Sets the same cdEspecialidade field that getCdEspecialidade, declared at the top of the
	 * class, returns.
	 */
	public void setCdEspecialidade(Integer cdEspecilidade) {
		this.cdEspecialidade = cdEspecilidade;
	}

}
