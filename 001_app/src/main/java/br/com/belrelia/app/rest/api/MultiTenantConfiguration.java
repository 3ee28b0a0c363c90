/*
 * Builds one pooled JDBC data source for each tenant listed in MultiTenantProperties and wraps
 * them all in a MultiTenantDataSource, which chooses a pool for each connection from the tenant id
 * TenantContext returns. The MyBatis session factory and the transaction manager both take that
 * routing source. As a result, every mapper interface in PACKAGE and every transaction runs
 * against whatever tenant TenantContext reports when the connection is taken.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.MultiTenantProperties;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.jdbc.DataSourceBuilder;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Component
@EnableConfigurationProperties
@EnableTransactionManagement
@MapperScan(basePackages = MultiTenantConfiguration.PACKAGE,
        sqlSessionFactoryRef = "jtdsSqlSessionFactory")
public class MultiTenantConfiguration {

    /**
     * Supplies the list of tenant connection settings; it is read only inside dataSources().
     */
    @Autowired
    private MultiTenantProperties multiTenantProperties;

    /**
     * Mapper interfaces are scanned from this package, the same one that holds this class and the
     * IReceber and IRegProvServico interfaces.
     */
    static final String PACKAGE = "br.com.belrelia.app.rest.api";
    /**
     * classpath*: searches every classpath root, and ** matches any depth, so any XML file below
     * any mappers folder is loaded.
     */
    static final String MAPPER_LOCATION = "classpath*:**/mappers/**/*.xml";

    /**
     * Spring also binds the spring.datasource.* properties onto the returned routing bean.
     */
    @ConfigurationProperties(prefix = "spring.datasource")
    @Bean(name = "dataSources")
    public MultiTenantDataSource dataSources() {
        // The map is keyed by tenant id, and if a tenant id appears twice, the later pool replaces
        // the earlier one.
        Map<Object, Object> result = new HashMap<>();
        multiTenantProperties.getDataSourceProperties().forEach(dsProperties -> {
            DataSourceBuilder factory = DataSourceBuilder
                    .create()
                    .url(dsProperties.getUrl())
                    .username(dsProperties.getUsername())
                    .password(dsProperties.getPassword())
                    .driverClassName(dsProperties.getDriverClassName())
                    .type(org.apache.tomcat.jdbc.pool.DataSource.class);
            org.apache.tomcat.jdbc.pool.DataSource ds = (org.apache.tomcat.jdbc.pool.DataSource) factory.build();
            // A borrowed connection is checked with SELECT 1 at most once every 30000 ms (30 s).
            ds.setValidationInterval(30000);
            ds.setValidationQuery("SELECT 1");
            ds.setTestOnBorrow(true);
            // Connections held more than 200 seconds are reclaimed, at most 100 can be open per
            // tenant, and connections older than 600000 ms (10 minutes) are retired.
            ds.setRemoveAbandoned(true);
            ds.setRemoveAbandonedTimeout(200);
            ds.setMaxActive(100);
            ds.setMaxAge(600000);
            ds.setTestWhileIdle(true);
            result.put(dsProperties.getTenantId(), ds);
        });
        MultiTenantDataSource dataSource = new MultiTenantDataSource();
        // No default target is set, so a null or unknown tenant id makes getConnection throw
        // IllegalStateException. The afterPropertiesSet call below copies this map into the lookup
        // table that routing reads.
        dataSource.setTargetDataSources(result);

        // The below method call is essential!
        dataSource.afterPropertiesSet();

        return dataSource;
    }

    /**
     * The connection is taken, and its tenant chosen, when a transaction begins, so the tenant id
     * must be set before then.
     */
    @Bean(name = "transactionManager")
    public DataSourceTransactionManager transactionManager(@Qualifier("dataSources") javax.sql.DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    /**
     * The mappers reach this factory by name through sqlSessionFactoryRef, and it loads the XML
     * statements found at MAPPER_LOCATION.
     */
    @Bean(name = "jtdsSqlSessionFactory")
    public SqlSessionFactory jtdsSessionFactory(@Qualifier("dataSources") javax.sql.DataSource dataSource)
            throws Exception {
        final SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();
        sessionFactory.setDataSource(dataSource);
        sessionFactory.setMapperLocations(new PathMatchingResourcePatternResolver()
                .getResources(MultiTenantConfiguration.MAPPER_LOCATION));
        return sessionFactory.getObject();
    }
}
