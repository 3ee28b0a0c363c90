/*
 * Holds one non-fiscal receipt record as a mutable JavaBean that Jackson can bind from or write to
 * JSON, with unknown input properties skipped. Most accessors only read or write a field. Four of
 * the string date getters derive a yyyy-MM-dd text from their Date field whenever no explicit
 * string was set. getHrCupomStr does the same with the time of day added.
 * getCupomNaoFiscalSuperTroco creates its collection on first read, so later adds through the
 * returned reference stay on the object. Related data hangs off it as single objects or
 * collections supplied by the caller.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Jackson skips JSON properties that have no matching setter or field here, so extra fields in the
 * input do not make binding fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomNaoFiscal {
    /**
     * Separate from nrEcfUuid; toString prints nrEcfUuid under the "UUID" label, not this field.
     */
    private UUID uuid;
    private String origem;
    private String cnpjFilial;
    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdCx;
    private Date dtVd;
    /**
     * These three are primitive ints, so a receipt whose input omits them reads back as 0, and 0
     * cannot be told apart from an absent value.
     */
    private int tpDesconto;
    private int cdTblDesc;
    private int tpTblDesc;
    /**
     * An explicit string that overrides the derived form; when it is null, getDtVdStr formats dtVd
     * instead.
     */
    private String dtVdStr;
    private Date hrVd;
    private Date dtCupom;
    private String dtCupomStr;
    private Date dtCad;
    private String dtCadStr;
    private Date hrCupom;
    private Integer tpCupom;
    /**
     * Both are primitive longs defaulting to 0 and are kept apart: no accessor copies or derives
     * one from the other.
     */
    private long codigoMovimento;
    private long cdMov;
    private Integer cdCtr;
    /**
     * Unlike the Integer cdCtr, this is a primitive int that defaults to 0 rather than null.
     */
    private int cdCtrLoja;
    private Integer nrCoo;
    private Integer stCupom;
    private Integer contadorCupomFiscal;
    private String cgcFilial;
    private String nmFilial;
    private BigDecimal vlrTotCupom;
    private BigDecimal vlrDinh;
    private BigDecimal vlrCartao;
    private BigDecimal vlrChqs;
    private String cdOperCel;
    private String nrCelRecarga;
    private BigDecimal vlrRecargaCel;
    private String nmOperCel;
    private String nrSerieEcf;
    private String versaoPdv;
    private String versaoPdvRc;
    private Integer cdOperador;
    private String nmOperador;
    /**
     * Primitive booleans, so every flag from here through isRecarga is false until set.
     */
    private boolean contemDinheiro;
    private boolean contemRecargaCel;
    private boolean isCancelado;
    private boolean isFatura;
    private boolean isDoacao;
    private boolean isDiversos;
    private boolean isRecarga;
    private Integer doacaoId;
    private Integer doacaoFavorId;
    private String doacaoFavorNome;
    private Date diversosVenc;
    private String diversosVencStr;
    private Integer diversosId;
    private String diversosCodigo;
    private Integer stVd;
    private Integer stPendRetorno;
    private String obsCupom;
    private Integer cdMtSangria;
    private Integer cdCli;
    private Integer stPendEstorno;
    /**
     * Stored as given; nothing in this class computes it.
     */
    private Integer coalesce;
    private String nrEcfUuid;
    private String receiptUri;
    private String tenant;
    /**
     * These cheque amounts are Double, while the other monetary fields here are BigDecimal.
     */
    private Double vlrChqsAPrazo;
    private Double vlrChqsAVista;
    private String hrCupomStr;
    private Integer cdVdDoacao;
    private BaixaDeFatura baixaDeFatura;
    private Pagamento pagamento;
    /**
     * These related collections stay null until set; only the super-troco collection below gets a
     * default.
     */
    private Collection<CupomNaoFiscalRPS> cupomNaoFiscalRPS;
    private CartaoLinxPromo cartaoLinxPromo;
    private Collection<CupomNaoFiscalRecFatura> cupomNaoFiscalRecFatura;
    private String vsConsolidador;
    /**
     * Null until getCupomNaoFiscalSuperTroco first runs or a setter supplies a value.
     */
    private Collection<CupomNaoFiscalSuperTroco> cupomNaoFiscalSuperTroco;

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getOrigem() { return origem; }

    public void setOrigem(String origem) { this.origem = origem; }

    public int getCdCtrLoja() {
        return cdCtrLoja;
    }

    public void setCdCtrLoja(int cdCtrLoja) {
        this.cdCtrLoja = cdCtrLoja;
    }

    public String getCnpjFilial() {
        return cnpjFilial;
    }

    public void setCnpjFilial(String cnpjFilial) {
        this.cnpjFilial = cnpjFilial;
    }

    public BaixaDeFatura getBaixaDeFatura() {
        return baixaDeFatura;
    }

    public void setBaixaDeFatura(BaixaDeFatura baixaDeFatura) {
        this.baixaDeFatura = baixaDeFatura;
    }

    public Date getDtVd() {
        return dtVd;
    }

    public void setDtVd(Date dtVd) {
        this.dtVd = dtVd;
    }

    public Date getHrVd() {
        return hrVd;
    }

    public void setHrVd(Date hrVd) {
        this.hrVd = hrVd;
    }

    public Integer getCoalesce() {
        return coalesce;
    }

    public void setCoalesce(Integer coalesce) {
        this.coalesce = coalesce;
    }

    public Integer getStPendEstorno() {
        return stPendEstorno;
    }

    public void setStPendEstorno(Integer stPendEstorno) {
        this.stPendEstorno = stPendEstorno;
    }

    public long getCdMov() {
        return cdMov;
    }

    public void setCdMov(long cdMov) {
        this.cdMov = cdMov;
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

    public Integer getCdCx() {
        return cdCx;
    }

    public void setCdCx(Integer cdCx) {
        this.cdCx = cdCx;
    }

    public Date getDtCupom() {
        return dtCupom;
    }

    public void setDtCupom(Date dtCupom) {
        this.dtCupom = dtCupom;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getHrCupom() {
        return hrCupom;
    }

    public void setHrCupom(Date hrCupom) {
        this.hrCupom = hrCupom;
    }

    public Integer getTpCupom() {
        return tpCupom;
    }

    public void setTpCupom(Integer tpCupom) {
        this.tpCupom = tpCupom;
    }

    public long getCodigoMovimento() {
        return codigoMovimento;
    }

    public void setCodigoMovimento(long codigoMovimento) {
        this.codigoMovimento = codigoMovimento;
    }

    public Integer getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(Integer cdCtr) {
        this.cdCtr = cdCtr;
    }

    public Integer getNrCoo() {
        return nrCoo;
    }

    public void setNrCoo(Integer nrCoo) {
        this.nrCoo = nrCoo;
    }

    public Integer getStCupom() {
        return stCupom;
    }

    public void setStCupom(Integer stCupom) {
        this.stCupom = stCupom;
    }

    public Integer getContadorCupomFiscal() {
        return contadorCupomFiscal;
    }

    public void setContadorCupomFiscal(Integer contadorCupomFiscal) {
        this.contadorCupomFiscal = contadorCupomFiscal;
    }

    public String getCgcFilial() {
        return cgcFilial;
    }

    public void setCgcFilial(String cgcFilial) {
        this.cgcFilial = cgcFilial;
    }

    public String getNmFilial() {
        return nmFilial;
    }

    public void setNmFilial(String nmFilial) {
        this.nmFilial = nmFilial;
    }

    public BigDecimal getVlrTotCupom() {
        return vlrTotCupom;
    }

    public void setVlrTotCupom(BigDecimal vlrTotCupom) {
        this.vlrTotCupom = vlrTotCupom;
    }

    public BigDecimal getVlrDinh() {
        return vlrDinh;
    }

    public void setVlrDinh(BigDecimal vlrDinh) {
        this.vlrDinh = vlrDinh;
    }

    public BigDecimal getVlrCartao() {
        return vlrCartao;
    }

    public void setVlrCartao(BigDecimal vlrCartao) {
        this.vlrCartao = vlrCartao;
    }

    public BigDecimal getVlrChqs() {
        return vlrChqs;
    }

    public void setVlrChqs(BigDecimal vlrChqs) {
        this.vlrChqs = vlrChqs;
    }

    public String getCdOperCel() {
        return cdOperCel;
    }

    public void setCdOperCel(String cdOperCel) {
        this.cdOperCel = cdOperCel;
    }

    public String getNrCelRecarga() {
        return nrCelRecarga;
    }

    public void setNrCelRecarga(String nrCelRecarga) {
        this.nrCelRecarga = nrCelRecarga;
    }

    public BigDecimal getVlrRecargaCel() {
        return vlrRecargaCel;
    }

    public void setVlrRecargaCel(BigDecimal vlrRecargaCel) {
        this.vlrRecargaCel = vlrRecargaCel;
    }

    public String getNmOperCel() {
        return nmOperCel;
    }

    public void setNmOperCel(String nmOperCel) {
        this.nmOperCel = nmOperCel;
    }

    public String getNrSerieEcf() {
        return nrSerieEcf;
    }

    public void setNrSerieEcf(String nrSerieEcf) {
        this.nrSerieEcf = nrSerieEcf;
    }

    public String getVersaoPdv() {
        return versaoPdv;
    }

    public void setVersaoPdv(String versaoPdv) {
        this.versaoPdv = versaoPdv;
    }

    public String getVersaoPdvRc() {
        return versaoPdvRc;
    }

    public void setVersaoPdvRc(String versaoPdvRc) {
        this.versaoPdvRc = versaoPdvRc;
    }

    public Integer getCdOperador() {
        return cdOperador;
    }

    public void setCdOperador(Integer cdOperador) {
        this.cdOperador = cdOperador;
    }

    public String getNmOperador() {
        return nmOperador;
    }

    public void setNmOperador(String nmOperador) {
        this.nmOperador = nmOperador;
    }

    public boolean isContemDinheiro() {
        return contemDinheiro;
    }

    public void setContemDinheiro(boolean contemDinheiro) {
        this.contemDinheiro = contemDinheiro;
    }

    public boolean isContemRecargaCel() {
        return contemRecargaCel;
    }

    public void setContemRecargaCel(boolean contemRecargaCel) {
        this.contemRecargaCel = contemRecargaCel;
    }

    /**
     * The "isIs" prefix yields the bean property name "isCancelado" for this is/set pair. The
     * flags below use get/setIsX instead, which gives the same style of name, such as "isFatura".
     */
    public boolean isIsCancelado() {
        return isCancelado;
    }

    public void setIsCancelado(boolean isCancelado) {
        this.isCancelado = isCancelado;
    }

    public boolean getIsFatura() {
        return isFatura;
    }

    public void setIsFatura(boolean isFatura) {
        this.isFatura = isFatura;
    }

    public boolean getIsDoacao() {
        return isDoacao;
    }

    public void setIsDoacao(boolean isDoacao) {
        this.isDoacao = isDoacao;
    }

    public boolean getIsDiversos() {
        return isDiversos;
    }

    public void setIsDiversos(boolean isDiversos) {
        this.isDiversos = isDiversos;
    }

    public boolean getIsRecarga() {
        return isRecarga;
    }

    public void setIsRecarga(boolean isRecarga) {
        this.isRecarga = isRecarga;
    }

    public Integer getDoacaoId() {
        return doacaoId;
    }

    public void setDoacaoId(Integer doacaoId) {
        this.doacaoId = doacaoId;
    }

    public Integer getDoacaoFavorId() {
        return doacaoFavorId;
    }

    public void setDoacaoFavorId(Integer doacaoFavorId) {
        this.doacaoFavorId = doacaoFavorId;
    }

    public String getDoacaoFavorNome() {
        return doacaoFavorNome;
    }

    public void setDoacaoFavorNome(String doacaoFavorNome) {
        this.doacaoFavorNome = doacaoFavorNome;
    }

    public Date getDiversosVenc() {
        return diversosVenc;
    }

    public void setDiversosVenc(Date diversosVenc) {
        this.diversosVenc = diversosVenc;
    }

    public Integer getDiversosId() {
        return diversosId;
    }

    public void setDiversosId(Integer diversosId) {
        this.diversosId = diversosId;
    }

    public String getDiversosCodigo() {
        return diversosCodigo;
    }

    public void setDiversosCodigo(String diversosCodigo) {
        this.diversosCodigo = diversosCodigo;
    }

    public Integer getStVd() {
        return stVd;
    }

    public void setStVd(Integer stVd) {
        this.stVd = stVd;
    }

    public Integer getStPendRetorno() {
        return stPendRetorno;
    }

    public void setStPendRetorno(Integer stPendRetorno) {
        this.stPendRetorno = stPendRetorno;
    }

    public String getObsCupom() {
        return obsCupom;
    }

    public void setObsCupom(String obsCupom) {
        this.obsCupom = obsCupom;
    }

    public Integer getCdMtSangria() {
        return cdMtSangria;
    }

    public void setCdMtSangria(Integer cdMtSangria) {
        this.cdMtSangria = cdMtSangria;
    }

    public Integer getCdCli() {
        return cdCli;
    }

    public void setCdCli(Integer cdCli) {
        this.cdCli = cdCli;
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public void setPagamento(Pagamento pagamento) {
        this.pagamento = pagamento;
    }

    public String getNrEcfUuid() {
        return nrEcfUuid;
    }

    public void setNrEcfUuid(String nrEcfUuid) {
        this.nrEcfUuid = nrEcfUuid;
    }

    public String getReceiptUri() { return receiptUri; }

    public void setReceiptUri(String receiptUri) { this.receiptUri = receiptUri; }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    @Override
    public String toString() {
        // Gives a short label of tenant, ECF UUID string, branch, register and CNPJ. Null values
        // print as "null" and do not throw.
        return String.format("%s: UUID: %s cdFilial: %s cdCx: %s  CNPJ: %s ", getTenant(), getNrEcfUuid(), getCdFilial(), getCdCx(), getCnpjFilial());
    }

    public String getDtVdStr() {
        // Returns the explicit string when one was set. Otherwise it builds a new formatter per
        // call, so no SimpleDateFormat instance is shared between threads. The fallback needs dtVd
        // to be non-null, because formatting a null Date throws NullPointerException. Month and
        // day are zero-padded to two digits, in the JVM default time zone.
        return dtVdStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(this.dtVd) : dtVdStr;
    }

    public void setDtVdStr(String dtVdStr) {
        this.dtVdStr = dtVdStr;
    }

    public String getDtCupomStr() {
        // Same rule as getDtVdStr: an explicit dtCupomStr wins, and otherwise dtCupom is formatted
        // as yyyy-MM-dd, so dtCupom must be set when dtCupomStr is null.
        return dtCupomStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(this.dtCupom) : dtCupomStr;
    }

    public void setDtCupomStr(String dtCupomStr) {
        this.dtCupomStr = dtCupomStr;
    }

    public String getDiversosVencStr() {
        // Unlike the other date-string getters, this one checks the Date as well. With both fields
        // null it returns null instead of formatting, and with an explicit string set that string
        // is returned unchanged.
        return diversosVencStr == null && this.diversosVenc != null ? new SimpleDateFormat("yyyy-MM-dd").format(this.diversosVenc) : diversosVencStr;
    }

    public void setDiversosVencStr(String diversosVencStr) {
        this.diversosVencStr = diversosVencStr;
    }

    public String getDtCadStr() {
        // An explicit dtCadStr wins; otherwise dtCad is formatted as yyyy-MM-dd and must be
        // non-null.
        return dtCadStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(this.dtCad) : dtCadStr;
    }

    public void setDtCadStr(String dtCadStr) {
        this.dtCadStr = dtCadStr;
    }

    public Collection<CupomNaoFiscalRPS> getCupomNaoFiscalRPS() {
        return cupomNaoFiscalRPS;
    }

    public void setCupomNaoFiscalRPS(Collection<CupomNaoFiscalRPS> cupomNaoFiscalRPS) {
        this.cupomNaoFiscalRPS = cupomNaoFiscalRPS;
    }

    public Double getVlrChqsAPrazo() {
        return vlrChqsAPrazo;
    }

    public void setVlrChqsAPrazo(Double vlrChqsAPrazo) {
        this.vlrChqsAPrazo = vlrChqsAPrazo;
    }

    public Double getVlrChqsAVista() {
        return vlrChqsAVista;
    }

    public void setVlrChqsAVista(Double vlrChqsAVista) {
        this.vlrChqsAVista = vlrChqsAVista;
    }

    public String getHrCupomStr() {
        // Unlike the date-only getters, the fallback keeps the time: hours come from HH as 00–23
        // and seconds are included. As with the others, hrCupom must be non-null whenever
        // hrCupomStr is unset.
        return hrCupomStr == null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this.hrCupom) : hrCupomStr;
    }

    public void setHrCupomStr(String hrCupomStr) {
        this.hrCupomStr = hrCupomStr;
    }

    public Integer getCdVdDoacao() {
        return cdVdDoacao;
    }

    public void setCdVdDoacao(Integer cdVdDoacao) {
        this.cdVdDoacao = cdVdDoacao;
    }

    public CartaoLinxPromo getCartaoLinxPromo() {
        return cartaoLinxPromo;
    }

    public void setCartaoLinxPromo(CartaoLinxPromo cartaoLinxPromo) {
        this.cartaoLinxPromo = cartaoLinxPromo;
    }

    public Collection<CupomNaoFiscalRecFatura> getCupomNaoFiscalRecFatura() {
        return cupomNaoFiscalRecFatura;
    }

    public void setCupomNaoFiscalRecFatura(Collection<CupomNaoFiscalRecFatura> cupomNaoFiscalRecFatura) {
        this.cupomNaoFiscalRecFatura = cupomNaoFiscalRecFatura;
    }

    public String getVsConsolidador() {
        return vsConsolidador;
    }

    public void setVsConsolidador(String vsConsolidador) {
        this.vsConsolidador = vsConsolidador;
    }

    public int getTpDesconto() {
        return tpDesconto;
    }

    public void setTpDesconto(int tpDesconto) {
        this.tpDesconto = tpDesconto;
    }

    public int getCdTblDesc() {
        return cdTblDesc;
    }

    public void setCdTblDesc(int cdTblDesc) {
        this.cdTblDesc = cdTblDesc;
    }

    public int getTpTblDesc() {
        return tpTblDesc;
    }

    public void setTpTblDesc(int tpTblDesc) {
        this.tpTblDesc = tpTblDesc;
    }

    /**
     * Never returns null: a missing collection is replaced by an empty ArrayList that is stored on
     * the object. Callers can therefore add entries to the returned collection directly and they
     * persist.
     */
    public Collection<CupomNaoFiscalSuperTroco> getCupomNaoFiscalSuperTroco() {
        if (cupomNaoFiscalSuperTroco==null){
            cupomNaoFiscalSuperTroco = new ArrayList<>();
        }
        return cupomNaoFiscalSuperTroco;
    }

    /**
     * Accepts null and stores it as is; the next getter call then swaps in a fresh empty list.
     */
    public void setCupomNaoFiscalSuperTroco(Collection<CupomNaoFiscalSuperTroco> cupomNaoFiscalSuperTroco) {
        this.cupomNaoFiscalSuperTroco = cupomNaoFiscalSuperTroco;
    }

}
