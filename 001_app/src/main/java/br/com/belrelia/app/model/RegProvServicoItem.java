/*
 * Mutable data holder for one service line, read and written through plain getters and setters
 * with no validation or derived values. It carries identifiers, coded classifications, BigDecimal
 * money amounts and one nested RegProvServicoItemIbsCbs holding the line's further tax figures.
 * Every field starts as null, so callers must check a field before doing arithmetic on it.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * When Jackson reads JSON into this class, properties with no matching setter are skipped instead
 * of failing the whole read, so extra keys from the sender do no harm; a key absent from the JSON
 * leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegProvServicoItem {

    private Integer id;
    /**
     * rpsId is stored as given; nothing here checks it against any other record or against numRps
     * in the nested object.
     */
    private Integer rpsId;
    private Integer cdCnae;
    private Integer cdTribMunicipio;
    private String descServico;
    /**
     * Money fields have no default, unlike the nested class whose BigDecimal fields start at
     * BigDecimal.ZERO, so calling add on an unset vlrIssRetido throws NullPointerException.
     */
    private BigDecimal vlrIssRetido;
    private String itemListaServico;
    private Integer cdMunIncidencia;
    private Integer qtdServ;
    private Integer seriePrestacao;
    private Integer servTributavel;
    private Integer tpRecolhimento;
    private BigDecimal vlrDesconto;
    /**
     * vlrTotal is stored independently of vlrUnitario, qtdServ and vlrDesconto; no method here
     * computes it, so a caller changing one must update the others itself.
     */
    private BigDecimal vlrTotal;
    private BigDecimal vlrUnitario;
    private Integer cdProd;
    /**
     * cdEmp, cdFilial and cdIt also appear on VinculoPdvRps, and cdEmp and cdFilial on the nested
     * object; each copy is set separately and nothing keeps them equal.
     */
    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdIt;

    private RegProvServicoItemIbsCbs rpsItIbsCbs;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRpsId() {
        return rpsId;
    }

    public void setRpsId(Integer rpsId) {
        this.rpsId = rpsId;
    }

    public Integer getCdCnae() {
        return cdCnae;
    }

    public void setCdCnae(Integer cdCnae) {
        this.cdCnae = cdCnae;
    }

    public Integer getCdTribMunicipio() {
        return cdTribMunicipio;
    }

    public void setCdTribMunicipio(Integer cdTribMunicipio) {
        this.cdTribMunicipio = cdTribMunicipio;
    }

    public String getDescServico() {
        return descServico;
    }

    public void setDescServico(String descServico) {
        this.descServico = descServico;
    }

    public BigDecimal getVlrIssRetido() {
        return vlrIssRetido;
    }

    public void setVlrIssRetido(BigDecimal vlrIssRetido) {
        this.vlrIssRetido = vlrIssRetido;
    }

    public String getItemListaServico() {
        return itemListaServico;
    }

    public void setItemListaServico(String itemListaServico) {
        this.itemListaServico = itemListaServico;
    }

    public Integer getCdMunIncidencia() {
        return cdMunIncidencia;
    }

    public void setCdMunIncidencia(Integer cdMunIncidencia) {
        this.cdMunIncidencia = cdMunIncidencia;
    }

    public Integer getQtdServ() {
        return qtdServ;
    }

    public void setQtdServ(Integer qtdServ) {
        this.qtdServ = qtdServ;
    }

    public Integer getSeriePrestacao() {
        return seriePrestacao;
    }

    public void setSeriePrestacao(Integer seriePrestacao) {
        this.seriePrestacao = seriePrestacao;
    }

    public Integer getServTributavel() {
        return servTributavel;
    }

    public void setServTributavel(Integer servTributavel) {
        this.servTributavel = servTributavel;
    }

    public Integer getTpRecolhimento() {
        return tpRecolhimento;
    }

    public void setTpRecolhimento(Integer tpRecolhimento) {
        this.tpRecolhimento = tpRecolhimento;
    }

    public BigDecimal getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    public BigDecimal getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(BigDecimal vlrTotal) {
        this.vlrTotal = vlrTotal;
    }

    public BigDecimal getVlrUnitario() {
        return vlrUnitario;
    }

    public void setVlrUnitario(BigDecimal vlrUnitario) {
        this.vlrUnitario = vlrUnitario;
    }

    public Integer getCdProd() {
        return cdProd;
    }

    public void setCdProd(Integer cdProd) {
        this.cdProd = cdProd;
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

    public Integer getCdIt() {
        return cdIt;
    }

    public void setCdIt(Integer cdIt) {
        this.cdIt = cdIt;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it alter this item's
     * nested data; it is null until set.
     */
    public RegProvServicoItemIbsCbs getRpsItIbsCbs() {
        return rpsItIbsCbs;
    }

    public void setRpsItIbsCbs(RegProvServicoItemIbsCbs rpsItIbsCbs) {
        this.rpsItIbsCbs = rpsItIbsCbs;
    }
}
