/*
 * Spring configuration for the repository tests. It uses an H2 in-memory database and scans
 * com.evbetro.emp.utils, and it creates every repository interface in the domain package through
 * EMPRepositoryFactoryBean, which picks an implementation from the interface each one extends.
 * dataSource(), entityManagerFactory() and transactionManager() form a chain: each later bean uses
 * the singleton returned by the earlier method.
 */
package com.evbetro.emp.core.springDataJPA.domain;

import com.evbetro.emp.core.springDataJPA.EMPRepositoryFactoryBean;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 测试用Spring配置：按应用的方式启用EMPRepositoryFactoryBean，H2内存库
 */
@Configuration
@ComponentScan("com.evbetro.emp.utils")
@EnableJpaRepositories(basePackages = "com.evbetro.emp.core.springDataJPA.domain", repositoryFactoryBeanClass = EMPRepositoryFactoryBean.class)
@EnableTransactionManagement
public class JpaTestConfig {

	@Bean
	public DataSource dataSource() {
		// DB_CLOSE_DELAY=-1 keeps the schema and the seeded rows between connections. Without it
		// the data would be lost whenever no connection is open.
		return new DriverManagerDataSource("jdbc:h2:mem:emptest;DB_CLOSE_DELAY=-1", "sa", "");
	}

	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
		HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
		// The tables are generated from the domain entities, because the in-memory database starts
		// empty.
		adapter.setGenerateDdl(true);
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setDataSource(dataSource());
		factory.setJpaVendorAdapter(adapter);
		// Package scanning picks up BaseEntity, Dept and Person without a persistence.xml.
		factory.setPackagesToScan("com.evbetro.emp.core.springDataJPA.domain");
		return factory;
	}

	@Bean
	public PlatformTransactionManager transactionManager() {
		// getObject() returns the EntityManagerFactory built by the singleton factory bean.
		return new JpaTransactionManager(entityManagerFactory().getObject());
	}
}
