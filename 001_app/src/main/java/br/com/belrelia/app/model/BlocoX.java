/*
 * Holds one fiscal file record with tenant, UUID, branch and till identifiers, a reference date, a
 * file type, an XML payload, a send status, a receipt number and the last status message. Lombok
 * supplies all accessors.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
public class BlocoX {

    private String nrNcfUuid;
    private String receiptUri;
    private String tenant;
    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdCx;
    private Integer cdCtr;
    private Date dtRef;
    private Integer tpArq;
    private String xmlFisco;
    private Integer stsEnv;
    private String nrRecibo;
    private Integer flagConsolidado;
    private Integer stsUltimo;
    private String ultimaMsg;

    /**
     * Shows only tenant, UUID, branch and till, leaving out the XML. Null values print as the text
     * null.
     */
    @Override
    public String toString() {
        return String.format("Tenant: %s UUID: %s cdFilial: %s cdCx: %s", getTenant(), getNrNcfUuid(), getCdFilial(), getCdCx());
    }
}
