/*
 * For each connection request, picks the target pool registered under the tenant id that
 * TenantContext currently returns.
 */
package br.com.belrelia.app.rest.api;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class MultiTenantDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        return TenantContext.getTenantId();
    }

}
