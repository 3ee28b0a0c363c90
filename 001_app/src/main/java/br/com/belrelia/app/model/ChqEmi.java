/*
 * Plain bean that Jackson fills from JSON and reads back through its accessors. Properties it does
 * not declare are ignored, and any missing wrapper-typed field stays null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChqEmi {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdEmi;
	private String cgcEmi;
	private String nmEmi;
	private String foneEmi;
	/**
	 * cidId is a primitive int, unlike the other numeric fields. When the JSON omits it, it reads
	 * as 0 instead of null, and under Jackson's default settings a JSON null also becomes 0.
	 */
	private int cidId;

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

	public Integer getCdEmi() {
		return cdEmi;
	}

	public void setCdEmi(Integer cdEmi) {
		this.cdEmi = cdEmi;
	}

	public String getCgcEmi() {
		return cgcEmi;
	}

	public void setCgcEmi(String cgcEmi) {
		this.cgcEmi = cgcEmi;
	}

	public String getNmEmi() {
		return nmEmi;
	}

	public void setNmEmi(String nmEmi) {
		this.nmEmi = nmEmi;
	}

	public String getFoneEmi() {
		return foneEmi;
	}

	public void setFoneEmi(String foneEmi) {
		this.foneEmi = foneEmi;
	}

	public int getCidId() {
		return cidId;
	}

	public void setCidId(int cidId) {
		this.cidId = cidId;
	}
}
