/*
 * Binds the configuration entries under the multitenancy prefix into a list of per-tenant
 * connection settings, one DataSourceProperties object per list element. Spring creates the bean
 * and fills it through setDataSourceProperties. Callers can then read either the full settings or
 * just the tenant ids.
 */
package br.com.belrelia.app;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "multitenancy")
public class MultiTenantProperties {

	/**
	 * Starts as an empty list, so without any bound entries getTenants returns an empty list
	 * instead of failing.
	 */
	private List<DataSourceProperties> dataSourceProperties = new ArrayList<>();

	/**
	 * Returns tenant ids in configuration order and keeps duplicates. An entry without a tenantId
	 * adds a null element.
	 */
	public List<String> getTenants() {
		return dataSourceProperties.stream().map(DataSourceProperties::getTenantId).collect(Collectors.toList());
	}

	public List<DataSourceProperties> getDataSourceProperties() {
		return dataSourceProperties;
	}

	public void setDataSourceProperties(List<DataSourceProperties> dataSourceProperties) {
		this.dataSourceProperties = dataSourceProperties;
	}

	public static class DataSourceProperties {

		private String tenantId;
		private String url;
		private String username;
		private String password;
		/**
		 * Used when an entry sets no driverClassName of its own; it names the jTDS JDBC driver
		 * class.
		 */
		private String driverClassName = "net.sourceforge.jtds.jdbc.Driver";

		public String getTenantId() {
			return tenantId;
		}

		public void setTenantId(String tenantId) {
			this.tenantId = tenantId;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getDriverClassName() {
			return driverClassName;
		}

		public void setDriverClassName(String driverClassName) {
			this.driverClassName = driverClassName;
		}
	}
}
