/*
 * Plain data holder for an acceptance record with cdFilial, cdCli, cdCtr and cdCx codes, a UUID, a
 * tenant, an acceptance date and consolidation fields. Lombok generates a getter and setter for
 * every field, and there is no other logic.
 */
package br.com.belrelia.app.model;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;
import java.util.UUID;

@Getter
@Setter
public class AceiteLgpd {
    private UUID uuid;

    private Integer cdFilial;
    private Integer cdCli;
    private Integer cdCtr;
    private Integer cdCx;
    private Integer idAceiteLgpd;
    private Date dtAceiteLgpd;

    private String nmDocumentoAceite;
    private Integer cdUsu;
    private String vsPdv;
    private String vsConsolidador;
    private Date dtConsolidacao;
    private String nmEcfUuid;
    private String dsReceiptUri;
    private Integer flagConsolidado;
    private String nrEcfUuid;
    private String receiptUri;
    private String tenant;

}
