/*
 * Carries one est_orc header read from JSON, along with its item, receita and promotion
 * collections. It builds SQL Server text from its own fields, both to find the header and to
 * insert it. Most members are plain accessors; the derived ones are the issue date and time
 * strings and the two SQL builders. Both builders read the date through getDtEmiStr, so dtEmiStr
 * or dtEmi must be set before either is called. Quoted text values pass through escapeSql, while
 * numbers and BigDecimals are printed unquoted through their toString. The insert leaves hrEmiStr,
 * cdProjetoPbm and nrCartaoPbm as #{...} placeholders.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Orcamento {
	private String tipoRegistro;
	/**
	 * Kept apart from cdEmp: each has its own accessors and JSON property, and only cdEmp is read
	 * by the SQL builders.
	 */
	private Integer cd_emp;
	private Integer cdEmp;

	private Integer cdFilial;
	private Integer cdOrc;
	private Integer cdVd;

	private Integer cdCx;
	private BigDecimal vdTrocaFidel;
	private Integer cdCli;
	private Integer cdConv;
	private Integer qtParcConv;
	private Integer nrPedTelevd;
	private Integer tipoPrazoPgto;
	private String nrCartaoPbm;
	private String cdProjetoPbm;
	private Integer tpPercRecConv;
	private BigDecimal percRecConv;
	/**
	 * getInsertPopulado wraps this in Convert(varchar(max), ...), so its length is not cut the way
	 * obs and the names are.
	 */
	private String dadosAdicionais;
	/**
	 * The insert keeps only the first 40 characters, through SQL left().
	 */
	private String nmComprador;
	private Integer qtdDiasProrrog;
	private Integer tipoPbm;
	private Integer cdCliDep;
	private BigDecimal vlrProd;
	private Integer tpOrcEntg;
	private Integer stsOrc;
	/**
	 * The insert keeps only the first 60 characters through SQL left(), so a 75-character name is
	 * stored as its first 60.
	 */
	private String nmCli;
	private String nrAutrPbm;
	private String cpfCliPbm;
	private Date dtEmi;   //data da emissão separada da hora
	private String dtEmiStr;
	private Date hrEmi;   //hora da emissão separada da data
	private String hrEmiStr;
	private BigDecimal vlrTot;
	private BigDecimal vlrDesc;
	private BigDecimal vlrDescGeral;
	/**
	 * In getInsertPopulado this value fills the NR_CARTAO_FIDELIDADE column.
	 */
	private String nrCartaoCli;
	/**
	 * The insert keeps only the first 25 characters, through SQL left().
	 */
	private String foneCli;
	private Integer tpOrc;
	private Integer cdFrmPgto;
	private Integer oriOrc;
	/**
	 * The insert keeps characters 1 to 160 through SQL substring, so a 200-character note is
	 * stored as its first 160.
	 */
	private String obs;
	/**
	 * Primitive booleans, here and in vendaDotz, default to false when missing from the JSON; the
	 * boxed Integer fields default to null instead.
	 */
	private boolean orcamentoCancel;
	private Integer cdMtCancelOrc;
	private String descMtCancel;
	private String origOrc;
	private Integer cdVend;
	private String vsConsolidador;
	private Integer nrOrcLoja;
	/**
	 * receita, itens and estOrcLinxPromo are only held and exposed; neither SQL builder in this
	 * class writes them.
	 */
	private Collection<Receita> receita;
	private String versao;
	/**
	 * Not read by getInsertPopulado, whose NR_CARTAO_FIDELIDADE column takes nrCartaoCli.
	 */
	private String nrCartaoFidelidade;
	private Collection<OrcamentoItem> itens;

	private Collection<OrcamentoLinxPromo> estOrcLinxPromo;
	private String nrEcfUuid;
	private String receiptUri;
	
	/**
	 * Printed by toString; nothing else in this class reads it.
	 */
	private String tenant;
	private String enderEntg;
	private String bairroEntg;
	/**
	 * Not written by getInsertPopulado, whose FRETE column always receives a literal 0.
	 */
	private BigDecimal vlrFreteTot;
	private Integer tipoDescontoLinxPromo;
	private Integer cdCtrGlbTpFidelLinxpromo;
	
	private boolean vendaDotz; 

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public BigDecimal getVlrDesc() {
		return vlrDesc;
	}

	public void setVlrDesc(BigDecimal vlrDesc) {
		this.vlrDesc = vlrDesc;
	}

	public BigDecimal getVlrDescGeral() {
		return vlrDescGeral;
	}

	public void setVlrDescGeral(BigDecimal vlrDescGeral) {
		this.vlrDescGeral = vlrDescGeral;
	}
	
	public String getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public Integer getNrOrcLoja() {
		return nrOrcLoja;
	}

	public void setNrOrcLoja(Integer nrOrcLoja) {
		this.nrOrcLoja = nrOrcLoja;
	}

	public String getVsConsolidador() {
		return vsConsolidador;
	}

	public void setVsConsolidador(String vsConsolidador) {
		this.vsConsolidador = vsConsolidador;
	}

	public Collection<OrcamentoItem> getItens() {
		return itens;
	}

	public void setItens(Collection<OrcamentoItem> itens) {
		this.itens = itens;
	}

	public Collection<Receita> getReceita() {
		return receita;
	}

	public void setReceita(Collection<Receita> receita) {
		this.receita = receita;
	}
	
	public Integer getCdVend() {
		return cdVend;
	}

	public void setCdVend(Integer cdVend) {
		this.cdVend = cdVend;
	}

	public Integer getCdCx() {
		return cdCx;
	}

	public void setCdCx(Integer cdCx) {
		this.cdCx = cdCx;
	}
	
	
	public String getOrigOrc() {
		return origOrc;
	}

	public void setOrigOrc(String origOrc) {
		this.origOrc = origOrc;
	}

	public Integer getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(Integer cdEmp) {
		this.cdEmp = cdEmp;
	}

	public  Date getDtEmi() {
		return dtEmi;
	}

	public void setDtEmi(Date dtEmi) {
		this.dtEmi = dtEmi;
	}
	
	public  Date getHrEmi() {
		return hrEmi;
	}

	public void setHrEmi(Date hrEmi) {
		this.hrEmi = hrEmi;
	}

	/**
	 * This and setSts_orc both write the same stsOrc field. Jackson derives two property names
	 * from them, stsOrc and sts_orc, so either JSON spelling fills it.
	 */
	public void setStsOrc(Integer stsOrc) {
		this.stsOrc = stsOrc;
	}

	public String getDescMtCancel() {
		return descMtCancel;
	}

	public void setDescMtCancel(String descMtCancel) {
		this.descMtCancel = descMtCancel;
	}

	public BigDecimal getVlrTot() {
		return vlrTot;
	}

	public void setVlrTot(BigDecimal vlrTot) {
		this.vlrTot = vlrTot;
	}

	public String getNrCartaoCli() {
		return nrCartaoCli;
	}

	public void setNrCartaoCli(String nrCartaoCli) {
		this.nrCartaoCli = nrCartaoCli;
	}

	public String getFoneCli() {
		return foneCli;
	}

	public void setFoneCli(String foneCli) {
		this.foneCli = foneCli;
	}

	public Integer getTpOrc() {
		return tpOrc;
	}

	public void setTpOrc(Integer tpOrc) {
		this.tpOrc = tpOrc;
	}

	public Integer getCdFrmPgto() {
		return cdFrmPgto;
	}

	public void setCdFrmPgto(Integer cdFrmPgto) {
		this.cdFrmPgto = cdFrmPgto;
	}

	public Integer getOriOrc() {
		return oriOrc;
	}

	public void setOriOrc(Integer oriOrc) {
		this.oriOrc = oriOrc;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public boolean isOrcamentoCancel() {
		return orcamentoCancel;
	}

	public void setOrcamentoCancel(boolean orcamentoCancel) {
		this.orcamentoCancel = orcamentoCancel;
	}

	public Integer getCdMtCancelOrc() {
		return cdMtCancelOrc;
	}

	public void setCdMtCancelOrc(Integer cdMtCancelOrc) {
		this.cdMtCancelOrc = cdMtCancelOrc;
	}

	public String getCpfCliPbm() {
		return cpfCliPbm;
	}

	public void setCpfCliPbm(String cpfCliPbm) {
		this.cpfCliPbm = cpfCliPbm;
	}

	public String getNrAutrPbm() {
		return nrAutrPbm;
	}

	public void setNrAutrPbm(String nrAutrPbm) {
		this.nrAutrPbm = nrAutrPbm;
	}

	public String getNmCli() {
		return nmCli;
	}

	public void setNmCli(String nmCli) {
		this.nmCli = nmCli;
	}

	public Integer getCdVd() {
		return cdVd;
	}

	public void setCdVd(Integer cdVd) {
		this.cdVd = cdVd;
	}

	public Integer getCd_emp() {
		return cd_emp;
	}

	public void setCd_emp(Integer cd_emp) {
		this.cd_emp = cd_emp;
	}

	public Integer getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(Integer cdFilial) {
		this.cdFilial = cdFilial;
	}

	public Integer getCdOrc() {
		return cdOrc;
	}

	public void setCdOrc(Integer cdOrc) {
		this.cdOrc = cdOrc;
	}

	public BigDecimal getVdTrocaFidel() {
		return vdTrocaFidel;
	}

	public void setVdTrocaFidel(BigDecimal vdTrocaFidel) {
		this.vdTrocaFidel = vdTrocaFidel;
	}

	public Integer getCdCli() {
		return cdCli;
	}

	public void setCdCli(Integer cdCli) {
		this.cdCli = cdCli;
	}

	public Integer getCdConv() {
		return cdConv;
	}

	public void setCdConv(Integer cdConv) {
		this.cdConv = cdConv;
	}

	public Integer getQtParcConv() {
		return qtParcConv;
	}

	public void setQtParcConv(Integer qtParcConv) {
		this.qtParcConv = qtParcConv;
	}

	public Integer getNrPedTelevd() {
		return nrPedTelevd;
	}

	public void setNrPedTelevd(Integer nrPedTelevd) {
		this.nrPedTelevd = nrPedTelevd;
	}

	public Integer getTipoPrazoPgto() {
		return tipoPrazoPgto;
	}

	public void setTipoPrazoPgto(Integer tipoPrazoPgto) {
		this.tipoPrazoPgto = tipoPrazoPgto;
	}

	public String getNrCartaoPbm() {
		return nrCartaoPbm;
	}

	public void setNrCartaoPbm(String nrCartaoPbm) {
		this.nrCartaoPbm = nrCartaoPbm;
	}

	public String getCdProjetoPbm() {
		return cdProjetoPbm;
	}

	public void setCdProjetoPbm(String cdProjetoPbm) {
		this.cdProjetoPbm = cdProjetoPbm;
	}

	public Integer getTpPercRecConv() {
		return tpPercRecConv;
	}

	public void setTpPercRecConv(Integer tpPercRecConv) {
		this.tpPercRecConv = tpPercRecConv;
	}
	
	public BigDecimal getPercRecConv() {
		return percRecConv;
	}

	public void setPercRecConv(BigDecimal percRecConv) {
		this.percRecConv = percRecConv;
	}
	
	public String getDadosAdicionais() {
		return dadosAdicionais;
	}

	public void setDadosAdicionais(String dadosAdicionais) {
		this.dadosAdicionais = dadosAdicionais;
	}

	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador(String nmComprador) {
		this.nmComprador = nmComprador;
	}

	public Integer getQtdDiasProrrog() {
		return qtdDiasProrrog;
	}

	public void setQtdDiasProrrog(Integer qtdDiasProrrog) {
		this.qtdDiasProrrog = qtdDiasProrrog;
	}

	public Integer getTipoPbm() {
		return tipoPbm;
	}

	public void setTipoPbm(Integer tipoPbm) {
		this.tipoPbm = tipoPbm;
	}

	public Integer getCdCliDep() {
		return cdCliDep;
	}

	public void setCdCliDep(Integer cdCliDep) {
		this.cdCliDep = cdCliDep;
	}

	public BigDecimal getVlrProd() {
		return vlrProd;
	}

	public void setVlrProd(BigDecimal vlrProd) {
		this.vlrProd = vlrProd;
	}

	public Integer getTpOrcEntg() {
		return tpOrcEntg;
	}
	public void setTpOrcEntg(Integer tpOrcEntg) {
		this.tpOrcEntg = tpOrcEntg;
	}
	public Integer getStsOrc() {
		return stsOrc;
	}

	/**
	 * Second spelling of the stsOrc setter; it behaves exactly like setStsOrc.
	 */
	public void setSts_orc(Integer stsOrc) {
		this.stsOrc = stsOrc;
	}

	public String getNrEcfUuid() {
		return nrEcfUuid;
	}

	public void setNrEcfUuid(String nrEcfUuid) {
		this.nrEcfUuid = nrEcfUuid;
	}

	public String getReceiptUri() {
		return receiptUri;
	}

	public void setReceiptUri(String receiptUri) {
		this.receiptUri = receiptUri;
	}

	public String getNrCartaoFidelidade() {
		return nrCartaoFidelidade;
	}

	public void setNrCartaoFidelidade(String nrCartaoFidelidade) {
		this.nrCartaoFidelidade = nrCartaoFidelidade;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}
	
	@Override
	public String toString(){
		// Prints only the tenant, UUID and branch, so text built from toString carries none of the
		// amounts or customer fields.
		return String.format("Tenant: %s UUID: %s cdFilial: %s ", getTenant(),getNrEcfUuid(),getCdFilial());
	}

	// Dobra as aspas simples para o valor caber num literal SQL; null continua null
	private static String escapeSql(String value) {
		// Example: the text it's becomes it''s, which SQL Server reads back as a single quote; a
		// null input returns null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds a TOP 1 query for a cd_orc matching company (cdEmp, not cd_emp), branch, store number
	 * and issue date. The three ids are concatenated as decimal text, and only the date is quoted
	 * and escaped. With cdEmp 1, cdFilial 5 and nrOrcLoja 300, the filter reads cd_emp = 1 and
	 * cd_filial = 5 and nr_orc_loja = 300 and dt_emi = '<date>'. With no ORDER BY, nothing chooses
	 * which row comes back when several match.
	 */
	public String getBuscaOrcamento() {
		return "Select top 1 cd_orc from est_orc \n" +
		"		where cd_emp = " + this.cdEmp + " and \n" +
		"		cd_filial = " + this.cdFilial + " and \n" +
		"		nr_orc_loja = " + this.nrOrcLoja + " and \n" + 
		"		dt_emi = '" + escapeSql(getDtEmiStr()) +"'";	
	}
	
	// Os campos em #{...} vao como parametros: o mapper (IOrcamento.xml) inclui este texto e liga cada um
	public String getInsertPopulado() {
		// Columns and VALUES pair by position: 37 columns against 37 values. Adding or removing a
		// column needs a value at the same place, or every later value shifts into the wrong
		// column. BigDecimals and Integers are printed unquoted, so their decimal text goes
		// straight into the statement. The three #{...} slots are left for the mapper. DT_EMI
		// comes from getDtEmiStr, so the same date precondition applies here.
		return "INSERT INTO [dbo].[EST_ORC]\n" +
		"		([CD_EMP]\n" +
		"		,[CD_FILIAL]\n" +
		"		,[CD_ORC]\n" +
		"		,[CD_CONV]\n" +
		"		,[CD_CLI]\n" +
		"		,[DT_EMI]\n" +
		"		,[VLR_TOT]\n" +
		"		,[VLR_PROD]\n" +
		"		,[VLR_DESC]\n" +
		"		,[VLR_DESC_GERAL]\n" +
		"		,[OBS]\n" +
		"		,[STS_ORC]\n" +
		"		,[ORIG_ORC]\n" +
		"		,[HR_EMI]\n" +
		"		,[NM_CLI]\n" +
		"		,[NR_AUTR_PBM]\n" +
		"		,[TIPO_PBM]\n" +
		"		,[CPF_CLI_PBM]\n" +
		"		,[TP_ORC_ENTG]\n" +
		"		,[TIPO_PRAZO_PGTO]\n" +
		"		,[VD_TROCA_FIDEL]\n" +
		"		,[CD_PROJETO_PBM]\n" +
		"		,[NR_CARTAO_PBM]\n" +
		"		,[NR_CARTAO_FIDELIDADE]\n" +
		"		,[CD_FRM_PGTO]\n" +
		"		,[DADOS_ADICIONAIS]\n" +
		"		,[NM_COMPRADOR]\n" +
		"		,[TP_PERC_REC_CONV]\n" +
		"		,[PERC_REC_CONV]\n" +
		"		,[NR_PED_TELEVD]\n" +
		"		,[QT_PARC_CONV]\n" +
		"		,[FONE_CLI]\n" +
		"		,[CD_CLI_DEP]\n" +
		"		,[FRETE]\n" +
		"		,[VS_CONSOLIDADOR]\n" +
		"		,[NR_ORC_LOJA]\n" +
		"		,[VERSAO])\n" +
		"		VALUES\n" +
		"\n" +
		"\t    (" + this.cdEmp + "," +
		this.cdFilial + "," +
		this.cdOrc + "," +
		this.cdConv + "," +
		this.cdCli + "," +
		"'" + escapeSql(getDtEmiStr()) + "'," +
		this.vlrTot + "," +
		this.vlrProd + "," +
		this.vlrDesc + "," +
		this.vlrDescGeral + "," +
		" \n\t\tsubstring('" + escapeSql(this.obs) + "',"
		+ 1 + "," +
		160 + ")," +
		this.stsOrc + "," +
		"'" + escapeSql(this.origOrc) + "'," +
		"#{hrEmiStr,jdbcType=VARCHAR}," +
		"left('" + escapeSql(this.nmCli) + "',"
		+ 60 + ")," +
		"'" + escapeSql(this.nrAutrPbm) + "'," +
		tipoPbm + "," +
		"'" + escapeSql(cpfCliPbm) + "'," +
		tpOrcEntg + ",\n" +
		"\t\t" + tipoPrazoPgto + "," +
		vdTrocaFidel + "," +
		"#{cdProjetoPbm,jdbcType=VARCHAR}," +
		"#{nrCartaoPbm,jdbcType=VARCHAR}," +
		"'" + escapeSql(nrCartaoCli) + "'," +
		cdFrmPgto + "," +
		"Convert(varchar(max),'" + escapeSql(dadosAdicionais) + "')," +
		"\n\t\tleft('" + escapeSql(nmComprador) + "',"
		+ 40 + ")," +
		tpPercRecConv + "," +
		percRecConv + "," +
		nrPedTelevd + "," +
		qtParcConv + "," +
		"left('" + escapeSql(this.foneCli) + "',\n" +
		"\t\t" + 25 + ")," +
		this.cdCliDep + "," +
		0 + "," +
		"'" + escapeSql(this.vsConsolidador) + "'," +
		this.nrOrcLoja + "," +
		"'" + escapeSql(this.versao) + "')";
	}

	/**
	 * Returns dtEmiStr unchanged when it is set; otherwise it formats dtEmi as yyyy-MM-dd and
	 * drops the time part. When dtEmiStr is null, dtEmi must be non-null, since the formatter
	 * needs a Date. Both SQL builders call this, so the rule holds for them too.
	 */
	public String getDtEmiStr() {
		return this.dtEmiStr ==null?new SimpleDateFormat("yyyy-MM-dd").format(this.dtEmi):this.dtEmiStr;
	}

	public void setDtEmiStr(String dtEmiStr) {
		this.dtEmiStr=dtEmiStr;
	}
	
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

	public BigDecimal getVlrFreteTot() {
		return vlrFreteTot;
	}

	public void setVlrFreteTot(BigDecimal vlrFreteTot) {
		this.vlrFreteTot = vlrFreteTot;
	}

	public boolean isVendaDotz() {
		return vendaDotz;
	}

	public void setVendaDotz(boolean vendaDotz) {
		this.vendaDotz = vendaDotz;
	}

	/**
	 * Uses the same preference as getDtEmiStr, but the pattern yyyy-MM-dd HH:mm:ss prints whatever
	 * date hrEmi carries together with its time to the second; milliseconds are dropped.
	 */
	public String getHrEmiStr() {
		return this.hrEmiStr ==null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this.hrEmi):this.hrEmiStr;
	}
	
	public void setHrEmiStr(String hrEmiStr) {
     this.hrEmiStr=hrEmiStr;		
	}
	
	public Integer getTipoDescontoLinxPromo() {
		return tipoDescontoLinxPromo;
	}

	public void setTipoDescontoLinxPromo(Integer tipoDescontoLinxPromo) {
		this.tipoDescontoLinxPromo = tipoDescontoLinxPromo;
	}

	public Integer getCdCtrGlbTpFidelLinxpromo() {
		return cdCtrGlbTpFidelLinxpromo;
	}

	public void setCdCtrGlbTpFidelLinxpromo(Integer cdCtrGlbTpFidelLinxpromo) {
		this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
	}

	public Collection<OrcamentoLinxPromo> getEstOrcLinxPromo() {
		return estOrcLinxPromo;
	}

	public void setEstOrcLinxPromo(Collection<OrcamentoLinxPromo> estOrcLinxPromo) {
		this.estOrcLinxPromo = estOrcLinxPromo;
	}
	
	
}
