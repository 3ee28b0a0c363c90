/*
 * Stores a tenant id per thread: each thread reads back only the id it stored itself, and null
 * before any set.
 */
package br.com.belrelia.app.rest.api;

public class TenantContext {

	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();

	public static void setTenantid(String tenantId) {
		TENANT_ID.set(tenantId);
	}

	public static String getTenantId() {
		return TENANT_ID.get();
	}
}
