/*
 * Holds the data of one prescription line: company, branch, sale, item and product codes,
 * quantity, seller, prescription date, buyer and patient details, prescriber fields and a linked
 * Medico. Jackson fills it from JSON through the setters and reads it back through the getters.
 * Every member is a plain accessor except getDtReceitaStr, which returns a stored date string or,
 * failing that, builds one from dtReceita. Nothing is checked or computed when a value is set.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * JSON input that carries properties this class has no setter for is accepted, and those values
 * are dropped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Receita {

	/**
	 * Every field in the class is a wrapper or reference type, so a value missing from the input
	 * stays null rather than becoming 0 or false, and callers must handle null.
	 */
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private Integer cdIt;
	private String cdProd;
	private Integer cdVend;

	/**
	 * dtReceita and dtReceitaStr are two views of one date. The string, when set, wins over the
	 * Date in getDtReceitaStr, and nothing keeps the two in step.
	 */
	private Date dtReceita;
	private String dtReceitaStr;

	private Integer qtProd;
	private Integer nrOrc;

	// receita
	private Integer receitaTipoRec;
	private String nmCompradorRec;
	private String nrDocCliRec;
	private String tipoDocumentoRec;
	private String cdMedicoRec;
	private String tipoCaptacaoReceita;
	private String cidRec;
	private String ufRec;
	private Integer idadeRec;
	private String nmPacienteRec;

	private Integer prescritorId;
	private Long receitaNumero;
	private Date receitaData;
	private String compradorNome;
	private String compradorDocNumero;
	private String compradorDocTipo;
	private String compradorDocExpedidor;
	private String compradorDocUf;
	private Integer pacienteCid;
	private Integer pacienteIdade;
	private String pacienteNome;
	private String pacienteSexo;
	private Integer pacienteTipoIdade;
	private Integer cdTpClassAnvisa;
	private Integer usoProlong;

	private String tpDocExp;
	private String tpCaptReceita;

	private String cdReceita;
	
	/**
	 * A nested object under the same property name in the JSON fills this field. It stays null
	 * when the input has no such object.
	 */
	private Medico medico;

	// getters e setters

	public Integer getNrOrc() {
		return nrOrc;
	}

	public void setNrOrc(Integer nrOrc) {
		this.nrOrc = nrOrc;
	}

	public Integer getCdVend() {
		return cdVend;
	}

	public void setCdVend(Integer cdVend) {
		this.cdVend = cdVend;
	}

	public Integer getPrescritorId() {
		return prescritorId;
	}

	public void setPrescritorId(Integer prescritorId) {
		this.prescritorId = prescritorId;
	}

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

	public Integer getCdIt() {
		return cdIt;
	}

	public void setCdIt(Integer cdIt) {
		this.cdIt = cdIt;
	}

	public String getCdProd() {
		return cdProd;
	}

	public void setCdProd(String cdProd) {
		this.cdProd = cdProd;
	}

	public Date getDtReceita() {
		return dtReceita;
	}

	public void setDtReceita(Date dtReceita) {
		this.dtReceita = dtReceita;
	}

	public Integer getQtProd() {
		return qtProd;
	}

	public void setQtProd(Integer qtProd) {
		this.qtProd = qtProd;
	}

	public Integer getReceitaTipoRec() {
		return receitaTipoRec;
	}

	public void setReceitaTipoRec(Integer receitaTipoRec) {
		this.receitaTipoRec = receitaTipoRec;
	}

	public String getNmCompradorRec() {
		return nmCompradorRec;
	}

	public void setNmCompradorRec(String nmCompradorRec) {
		this.nmCompradorRec = nmCompradorRec;
	}

	public String getNrDocCliRec() {
		return nrDocCliRec;
	}

	public void setNrDocCliRec(String nrDocCliRec) {
		this.nrDocCliRec = nrDocCliRec;
	}

	public String getTipoDocumentoRec() {
		return tipoDocumentoRec;
	}

	public void setTipoDocumentoRec(String tipoDocumentoRec) {
		this.tipoDocumentoRec = tipoDocumentoRec;
	}

	public String getCdMedicoRec() {
		return cdMedicoRec;
	}

	public void setCdMedicoRec(String cdMedicoRec) {
		this.cdMedicoRec = cdMedicoRec;
	}

	public String getTipoCaptacaoReceita() {
		return tipoCaptacaoReceita;
	}

	public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
		this.tipoCaptacaoReceita = tipoCaptacaoReceita;
	}

	public String getCidRec() {
		return cidRec;
	}

	public void setCidRec(String cidRec) {
		this.cidRec = cidRec;
	}



	public String getUfRec() {
		return ufRec;
	}

	public void setUfRec(String ufRec) {
		this.ufRec = ufRec;
	}

	public Integer getIdadeRec() {
		return idadeRec;
	}

	public void setIdadeRec(Integer idadeRec) {
		this.idadeRec = idadeRec;
	}

	public String getNmPacienteRec() {
		return nmPacienteRec;
	}

	public void setNmPacienteRec(String nmPacienteRec) {
		this.nmPacienteRec = nmPacienteRec;
	}

	public Long getReceitaNumero() {
		return receitaNumero;
	}

	public void setReceitaNumero(Long receitaNumero) {
		this.receitaNumero = receitaNumero;
	}

	public Date getReceitaData() {
		return receitaData;
	}

	public void setReceitaData(Date receitaData) {
		this.receitaData = receitaData;
	}

	public String getCompradorNome() {
		return compradorNome;
	}

	public void setCompradorNome(String compradorNome) {
		this.compradorNome = compradorNome;
	}

	public String getCompradorDocNumero() {
		return compradorDocNumero;
	}

	public void setCompradorDocNumero(String compradorDocNumero) {
		this.compradorDocNumero = compradorDocNumero;
	}

	public String getCompradorDocTipo() {
		return compradorDocTipo;
	}

	public void setCompradorDocTipo(String compradorDocTipo) {
		this.compradorDocTipo = compradorDocTipo;
	}

	public String getCompradorDocExpedidor() {
		return compradorDocExpedidor;
	}

	public void setCompradorDocExpedidor(String compradorDocExpedidor) {
		this.compradorDocExpedidor = compradorDocExpedidor;
	}

	public String getCompradorDocUf() {
		return compradorDocUf;
	}

	public void setCompradorDocUf(String compradorDocUf) {
		this.compradorDocUf = compradorDocUf;
	}

	public Integer getPacienteCid() {
		return pacienteCid;
	}

	public void setPacienteCid(Integer pacienteCid) {
		this.pacienteCid = pacienteCid;
	}

	public Integer getPacienteIdade() {
		return pacienteIdade;
	}

	public void setPacienteIdade(Integer pacienteIdade) {
		this.pacienteIdade = pacienteIdade;
	}

	public String getPacienteNome() {
		return pacienteNome;
	}

	public void setPacienteNome(String pacienteNome) {
		this.pacienteNome = pacienteNome;
	}

	public String getPacienteSexo() {
		return pacienteSexo;
	}

	public void setPacienteSexo(String pacienteSexo) {
		this.pacienteSexo = pacienteSexo;
	}

	public Integer getPacienteTipoIdade() {
		return pacienteTipoIdade;
	}

	public void setPacienteTipoIdade(Integer pacienteTipoIdade) {
		this.pacienteTipoIdade = pacienteTipoIdade;
	}

	/**
	 * This one-argument overload returns the same field as getCdVd() and never reads its argument.
	 * It takes a parameter, so Jackson does not treat it as a bean getter and it adds no JSON
	 * property.
	 */
	public Integer getCdVd(Integer cdVd) {
		return this.cdVd;
	}

	/**
	 * There are three cases. Both dates are null: the result is null. Only dtReceita is set: the
	 * result is that Date as a year-month-day string, such as a four-digit year, then a two-digit
	 * month and a two-digit day joined by hyphens. dtReceitaStr is set: it is returned unchanged,
	 * whatever dtReceita holds.
	 */
	public String getDtReceitaStr() {
		if (dtReceita == null && dtReceitaStr == null) {
			return null;
		}
		// A new SimpleDateFormat is built on each call, so no formatter instance is shared between
		// calls. It uses the JVM default time zone, so the same Date can give a different day on
		// servers set to different zones.
		return dtReceitaStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(dtReceita)
				: dtReceitaStr;
	}

	/**
	 * Once this holds a non-null string, getDtReceitaStr returns it even if dtReceita changes
	 * later. Setting it back to null makes the getter derive the string from dtReceita again.
	 */
	public void setDtReceitaStr(String dtReceitaStr) {
		this.dtReceitaStr = dtReceitaStr;
	}

	public Medico getMedico() {
		return medico;
	}

	public void setMedico(Medico medico) {
		this.medico = medico;
	}

	public Integer getCdTpClassAnvisa() {
		return cdTpClassAnvisa;
	}

	public void setCdTpClassAnvisa(Integer cdTpClassAnvisa) {
		this.cdTpClassAnvisa = cdTpClassAnvisa;
	}

	public Integer getUsoProlong() {
		return usoProlong;
	}

	public void setUsoProlong(Integer usoProlong) {
		this.usoProlong = usoProlong;
	}

	public String getTpDocExp() {
		return tpDocExp;
	}

	public void setTpDocExp(String tpDocExp) {
		this.tpDocExp = tpDocExp;
	}

	public String getTpCaptReceita() {
		return tpCaptReceita;
	}

	public void setTpCaptReceita(String tpCaptReceita) {
		this.tpCaptReceita = tpCaptReceita;
	}

	public String getCdReceita() {
		return cdReceita;
	}

	public void setCdReceita(String cdReceita) {
		this.cdReceita = cdReceita;
	}

}
