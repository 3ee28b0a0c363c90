/*
 * JSON-mapped bean for one Crediario entry: a BigDecimal vlrParc amount and a dtVencto date. Both
 * stay null when absent from the input, and unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Crediario {

	private BigDecimal vlrParc;
	private Date dtVencto;

	public BigDecimal getVlrParc() {
		return vlrParc;
	}

	public void setVlrParc(BigDecimal vlrParc) {
		this.vlrParc = vlrParc;
	}

	public Date getDtVencto() {
		return dtVencto;
	}

	public void setDtVencto(Date dtVencto) {
		this.dtVencto = dtVencto;
	}
}
