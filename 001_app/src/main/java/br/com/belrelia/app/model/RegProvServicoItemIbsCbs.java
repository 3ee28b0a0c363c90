/*
 * Mutable holder for one service line's tax classification codes, rates, bases and totals,
 * attached to RegProvServicoItem through its rpsItIbsCbs field. Every BigDecimal field starts at
 * BigDecimal.ZERO while Integer and String fields start null, so amounts on a fresh instance can
 * be summed without null checks but codes cannot be used that way. Getters and setters only store
 * and return values; no field is computed from another, so any relation between rates, bases and
 * totals is kept by whoever fills the object.
 */
package br.com.belrelia.app.model;

import java.math.BigDecimal;

public class RegProvServicoItemIbsCbs {

    private Integer cdEmp;
    private Integer cdFilial;
    /**
     * id and numRps are separate fields with no link enforced here; cdEmp and cdFilial match the
     * parent item's values only if the caller copies them.
     */
    private Integer id;
    private Integer numRps;
    private Integer finNFSe;
    private Integer indFinal;
    private String cIndOp;
    /**
     * Classification codes are kept as String, so any leading zeros in a code survive, while
     * finNFSe, indFinal, tpOper and tpEnteGov are Integer and would lose them.
     */
    private String cst;
    private String cClassTrib;
    private String cCredPres;
    private String cstReg;
    private String cClassTribReg;
    /**
     * Amount fields default to BigDecimal.ZERO with scale 0, and BigDecimal.equals compares scale
     * too: an untouched field compared by equals with new BigDecimal("0.00") gives false while
     * compareTo gives 0, so compare with compareTo.
     */
    private BigDecimal pDifUf = BigDecimal.ZERO;
    private BigDecimal pDifMun = BigDecimal.ZERO;
    private BigDecimal pDifCbs = BigDecimal.ZERO;
    private Integer tpOper;
    private String refNFSe;
    private Integer tpEnteGov;
    private String cLocalidadeIncid;
    private String xLocalidadeIncid;
    private BigDecimal vBc = BigDecimal.ZERO;
    private BigDecimal vCalcReeRepRes = BigDecimal.ZERO;
    /**
     * pIbsUf, pRedAliqUf and pAliqEfetUf form one group that repeats with Mun and Cbs suffixes;
     * the effective value is stored, not derived from the other two, so changing one member leaves
     * the others as they were.
     */
    private BigDecimal pIbsUf = BigDecimal.ZERO;
    private BigDecimal pRedAliqUf = BigDecimal.ZERO;
    private BigDecimal pAliqEfetUf = BigDecimal.ZERO;
    private BigDecimal pIbsMun = BigDecimal.ZERO;
    private BigDecimal pRedAliqMun = BigDecimal.ZERO;
    private BigDecimal pAliqEfetMun = BigDecimal.ZERO;
    private BigDecimal pCbs = BigDecimal.ZERO;
    private BigDecimal pRedAliqCbs = BigDecimal.ZERO;
    private BigDecimal pAliqEfetCbs = BigDecimal.ZERO;
    /**
     * vTotNF and the tot fields below are plain stored values; nothing here adds item values into
     * them, so they hold whatever the last setter call wrote, or zero if never set.
     */
    private BigDecimal vTotNF = BigDecimal.ZERO;
    private BigDecimal totPAliqEfeRegIbsUf = BigDecimal.ZERO;
    private BigDecimal totVTribRegIbsUf = BigDecimal.ZERO;
    private BigDecimal totPAliqEfeRegIbsMun = BigDecimal.ZERO;
    private BigDecimal totVTribRegIbsMun = BigDecimal.ZERO;
    private BigDecimal totPAliqEfeRegCbs = BigDecimal.ZERO;
    private BigDecimal totVTribRegCbs = BigDecimal.ZERO;
    private BigDecimal totPIbsUf = BigDecimal.ZERO;
    private BigDecimal totVIbsUf = BigDecimal.ZERO;
    private BigDecimal totPIbsMun = BigDecimal.ZERO;
    private BigDecimal totVIbsMun = BigDecimal.ZERO;
    private BigDecimal totPCbs = BigDecimal.ZERO;
    private BigDecimal totVCbs = BigDecimal.ZERO;
    private BigDecimal totVIbsTot = BigDecimal.ZERO;
    private BigDecimal totPCredPresIbs = BigDecimal.ZERO;
    private BigDecimal totVCredPresIbs = BigDecimal.ZERO;
    private BigDecimal totVDifUf = BigDecimal.ZERO;
    private BigDecimal totVDifMun = BigDecimal.ZERO;
    /**
     * The explicit null matches the default for an Integer field; indDest is the only Integer
     * field declared with an initializer.
     */
    private Integer indDest = null;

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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNumRps() {
        return numRps;
    }

    public void setNumRps(Integer numRps) {
        this.numRps = numRps;
    }

    public Integer getFinNFSe() {
        return finNFSe;
    }

    public void setFinNFSe(Integer finNFSe) {
        this.finNFSe = finNFSe;
    }

    public Integer getIndFinal() {
        return indFinal;
    }

    public void setIndFinal(Integer indFinal) {
        this.indFinal = indFinal;
    }

    /**
     * Getter names keep the lowercase letter after get so Jackson's default naming derives the
     * property cIndOp, the same as the field; renaming to getCIndOp would make Jackson derive
     * cindOp and change the JSON key. The same holds for every getc, getp, getv and getx accessor
     * below.
     */
    public String getcIndOp() {
        return cIndOp;
    }

    public void setcIndOp(String cIndOp) {
        this.cIndOp = cIndOp;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getcClassTrib() {
        return cClassTrib;
    }

    public void setcClassTrib(String cClassTrib) {
        this.cClassTrib = cClassTrib;
    }

    public String getcCredPres() {
        return cCredPres;
    }

    public void setcCredPres(String cCredPres) {
        this.cCredPres = cCredPres;
    }

    public String getCstReg() {
        return cstReg;
    }

    public void setCstReg(String cstReg) {
        this.cstReg = cstReg;
    }

    public String getcClassTribReg() {
        return cClassTribReg;
    }

    public void setcClassTribReg(String cClassTribReg) {
        this.cClassTribReg = cClassTribReg;
    }

    public BigDecimal getpDifUf() {
        return pDifUf;
    }

    /**
     * Setters accept null and overwrite the zero default, and Jackson calls them with null for an
     * explicit JSON null, so after such a read an amount can be null despite the initializer; a
     * key absent from the JSON keeps zero.
     */
    public void setpDifUf(BigDecimal pDifUf) {
        this.pDifUf = pDifUf;
    }

    public BigDecimal getpDifMun() {
        return pDifMun;
    }

    public void setpDifMun(BigDecimal pDifMun) {
        this.pDifMun = pDifMun;
    }

    public BigDecimal getpDifCbs() {
        return pDifCbs;
    }

    public void setpDifCbs(BigDecimal pDifCbs) {
        this.pDifCbs = pDifCbs;
    }

    public Integer getTpOper() {
        return tpOper;
    }

    public void setTpOper(Integer tpOper) {
        this.tpOper = tpOper;
    }

    public String getRefNFSe() {
        return refNFSe;
    }

    public void setRefNFSe(String refNFSe) {
        this.refNFSe = refNFSe;
    }

    public Integer getTpEnteGov() {
        return tpEnteGov;
    }

    public void setTpEnteGov(Integer tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }

    public String getcLocalidadeIncid() {
        return cLocalidadeIncid;
    }

    public void setcLocalidadeIncid(String cLocalidadeIncid) {
        this.cLocalidadeIncid = cLocalidadeIncid;
    }

    /**
     * xLocalidadeIncid is stored beside cLocalidadeIncid; neither setter checks the other, so the
     * two can disagree.
     */
    public String getxLocalidadeIncid() {
        return xLocalidadeIncid;
    }

    public void setxLocalidadeIncid(String xLocalidadeIncid) {
        this.xLocalidadeIncid = xLocalidadeIncid;
    }

    public BigDecimal getvBc() {
        return vBc;
    }

    public void setvBc(BigDecimal vBc) {
        this.vBc = vBc;
    }

    public BigDecimal getvCalcReeRepRes() {
        return vCalcReeRepRes;
    }

    public void setvCalcReeRepRes(BigDecimal vCalcReeRepRes) {
        this.vCalcReeRepRes = vCalcReeRepRes;
    }

    public BigDecimal getpIbsUf() {
        return pIbsUf;
    }

    public void setpIbsUf(BigDecimal pIbsUf) {
        this.pIbsUf = pIbsUf;
    }

    public BigDecimal getpRedAliqUf() {
        return pRedAliqUf;
    }

    public void setpRedAliqUf(BigDecimal pRedAliqUf) {
        this.pRedAliqUf = pRedAliqUf;
    }

    public BigDecimal getpAliqEfetUf() {
        return pAliqEfetUf;
    }

    public void setpAliqEfetUf(BigDecimal pAliqEfetUf) {
        this.pAliqEfetUf = pAliqEfetUf;
    }

    public BigDecimal getpIbsMun() {
        return pIbsMun;
    }

    public void setpIbsMun(BigDecimal pIbsMun) {
        this.pIbsMun = pIbsMun;
    }

    public BigDecimal getpRedAliqMun() {
        return pRedAliqMun;
    }

    public void setpRedAliqMun(BigDecimal pRedAliqMun) {
        this.pRedAliqMun = pRedAliqMun;
    }

    public BigDecimal getpAliqEfetMun() {
        return pAliqEfetMun;
    }

    public void setpAliqEfetMun(BigDecimal pAliqEfetMun) {
        this.pAliqEfetMun = pAliqEfetMun;
    }

    public BigDecimal getpCbs() {
        return pCbs;
    }

    public void setpCbs(BigDecimal pCbs) {
        this.pCbs = pCbs;
    }

    public BigDecimal getpRedAliqCbs() {
        return pRedAliqCbs;
    }

    public void setpRedAliqCbs(BigDecimal pRedAliqCbs) {
        this.pRedAliqCbs = pRedAliqCbs;
    }

    public BigDecimal getpAliqEfetCbs() {
        return pAliqEfetCbs;
    }

    public void setpAliqEfetCbs(BigDecimal pAliqEfetCbs) {
        this.pAliqEfetCbs = pAliqEfetCbs;
    }

    public BigDecimal getvTotNF() {
        return vTotNF;
    }

    public void setvTotNF(BigDecimal vTotNF) {
        this.vTotNF = vTotNF;
    }

    public BigDecimal getTotPAliqEfeRegIbsUf() {
        return totPAliqEfeRegIbsUf;
    }

    public void setTotPAliqEfeRegIbsUf(BigDecimal totPAliqEfeRegIbsUf) {
        this.totPAliqEfeRegIbsUf = totPAliqEfeRegIbsUf;
    }

    public BigDecimal getTotVTribRegIbsUf() {
        return totVTribRegIbsUf;
    }

    public void setTotVTribRegIbsUf(BigDecimal totVTribRegIbsUf) {
        this.totVTribRegIbsUf = totVTribRegIbsUf;
    }

    public BigDecimal getTotPAliqEfeRegIbsMun() {
        return totPAliqEfeRegIbsMun;
    }

    public void setTotPAliqEfeRegIbsMun(BigDecimal totPAliqEfeRegIbsMun) {
        this.totPAliqEfeRegIbsMun = totPAliqEfeRegIbsMun;
    }

    public BigDecimal getTotVTribRegIbsMun() {
        return totVTribRegIbsMun;
    }

    public void setTotVTribRegIbsMun(BigDecimal totVTribRegIbsMun) {
        this.totVTribRegIbsMun = totVTribRegIbsMun;
    }

    public BigDecimal getTotPAliqEfeRegCbs() {
        return totPAliqEfeRegCbs;
    }

    public void setTotPAliqEfeRegCbs(BigDecimal totPAliqEfeRegCbs) {
        this.totPAliqEfeRegCbs = totPAliqEfeRegCbs;
    }

    public BigDecimal getTotVTribRegCbs() {
        return totVTribRegCbs;
    }

    public void setTotVTribRegCbs(BigDecimal totVTribRegCbs) {
        this.totVTribRegCbs = totVTribRegCbs;
    }

    public BigDecimal getTotPIbsUf() {
        return totPIbsUf;
    }

    public void setTotPIbsUf(BigDecimal totPIbsUf) {
        this.totPIbsUf = totPIbsUf;
    }

    public BigDecimal getTotVIbsUf() {
        return totVIbsUf;
    }

    public void setTotVIbsUf(BigDecimal totVIbsUf) {
        this.totVIbsUf = totVIbsUf;
    }

    public BigDecimal getTotPIbsMun() {
        return totPIbsMun;
    }

    public void setTotPIbsMun(BigDecimal totPIbsMun) {
        this.totPIbsMun = totPIbsMun;
    }

    public BigDecimal getTotVIbsMun() {
        return totVIbsMun;
    }

    public void setTotVIbsMun(BigDecimal totVIbsMun) {
        this.totVIbsMun = totVIbsMun;
    }

    public BigDecimal getTotPCbs() {
        return totPCbs;
    }

    public void setTotPCbs(BigDecimal totPCbs) {
        this.totPCbs = totPCbs;
    }

    public BigDecimal getTotVCbs() {
        return totVCbs;
    }

    public void setTotVCbs(BigDecimal totVCbs) {
        this.totVCbs = totVCbs;
    }

    public BigDecimal getTotVIbsTot() {
        return totVIbsTot;
    }

    /**
     * totVIbsTot is set on its own; changing totVIbsUf or totVIbsMun does not touch it.
     */
    public void setTotVIbsTot(BigDecimal totVIbsTot) {
        this.totVIbsTot = totVIbsTot;
    }

    public BigDecimal getTotPCredPresIbs() {
        return totPCredPresIbs;
    }

    public void setTotPCredPresIbs(BigDecimal totPCredPresIbs) {
        this.totPCredPresIbs = totPCredPresIbs;
    }

    public BigDecimal getTotVCredPresIbs() {
        return totVCredPresIbs;
    }

    public void setTotVCredPresIbs(BigDecimal totVCredPresIbs) {
        this.totVCredPresIbs = totVCredPresIbs;
    }

    public BigDecimal getTotVDifUf() {
        return totVDifUf;
    }

    public void setTotVDifUf(BigDecimal totVDifUf) {
        this.totVDifUf = totVDifUf;
    }

    public BigDecimal getTotVDifMun() {
        return totVDifMun;
    }

    public void setTotVDifMun(BigDecimal totVDifMun) {
        this.totVDifMun = totVDifMun;
    }

    /**
     * Returns null until set, unlike the amount getters, so unboxing the result into an int throws
     * NullPointerException.
     */
    public Integer getIndDest() {
        return indDest;
    }

    public void setIndDest(Integer indDest) {
        this.indDest = indDest;
    }
}
