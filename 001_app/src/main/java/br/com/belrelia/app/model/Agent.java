/*
 * Mutable bean describing an agent entry: its id, tenant, application, last update and last online
 * timestamps, and free-text complement and log. Each field has a plain getter and setter with no
 * validation.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error, so input
 * that carries fields not declared here still parses.
 */
@JsonIgnoreProperties(ignoreUnknown = true )
public class Agent {

    private String id;
    private String tenant;
    private Date lastUpdate;
    private String application;
    private String complement;
    private String updated;
    private Date lastOnline;
    private String log;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    /**
     * Despite the is prefix, this returns the stored string unchanged; nothing converts it to a
     * boolean.
     */
    public String isUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public Date getLastOnline() {
        return lastOnline;
    }

    public void setLastOnline(Date lastOnline) {
        this.lastOnline = lastOnline;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
