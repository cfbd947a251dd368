/*
 * Starts a Spring context over an in-memory H2 database and creates the JPA repositories through
 * EMPRepositoryFactoryBean. It then saves four employees and prints the results of a JPQL query, a
 * native SQL query, an alias-mapped JPQL query, a condition query and a paged query, followed by
 * two dictionary lookups through DictUtil. The @Bean methods supply the data source, entity
 * manager factory and transaction manager that the repositories depend on, and dict() supplies the
 * IDict that DictUtil's type lookup reads. Everything runs inside try/finally, so the context is
 * closed even when a query throws.
 */
package com.evbetro.emp.example;

import com.evbetro.emp.core.entity.page.Page;
import com.evbetro.emp.core.entity.page.PageInfo;
import com.evbetro.emp.core.entity.page.QueryConditions;
import com.evbetro.emp.core.springDataJPA.EMPRepositoryFactoryBean;
import com.evbetro.emp.utils.DictUtil;
import com.evbetro.emp.utils.IDict;

import java.util.Arrays;

import javax.sql.DataSource;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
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
 * 示例应用：以EMPRepositoryFactoryBean配置Spring Data JPA(H2内存库)，插入几行后执行各项查询并打印结果
 */
@Configuration
@ComponentScan("com.evbetro.emp.utils")
@EnableJpaRepositories(basePackages = "com.evbetro.emp.example", repositoryFactoryBeanClass = EMPRepositoryFactoryBean.class)
@EnableTransactionManagement
public class EmpExample {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections.
	 * DriverManagerDataSource opens a fresh connection for each request, so without this setting
	 * the generated table would be dropped as soon as the last connection closed.
	 */
	@Bean
	public DataSource dataSource() {
		return new DriverManagerDataSource("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1", "sa", "");
	}

	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
		HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
		// The H2 database starts empty, so Hibernate has to create the EMPLOYEE table from the
		// Employee mapping.
		adapter.setGenerateDdl(true);
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		// Inside a @Configuration class this call returns the container's single dataSource bean
		// rather than building a second one.
		factory.setDataSource(dataSource());
		factory.setJpaVendorAdapter(adapter);
		// Package scanning finds Employee without a persistence.xml.
		factory.setPackagesToScan("com.evbetro.emp.example");
		return factory;
	}

	@Bean
	public PlatformTransactionManager transactionManager() {
		// getObject() hands over the EntityManagerFactory already built by the singleton factory
		// bean.
		return new JpaTransactionManager(entityManagerFactory().getObject());
	}

	/**
	 * Without an IDict bean, DictUtil's type lookup returns null, as DictUtilTest shows, so the
	 * example registers its own dictionary.
	 */
	@Bean
	public IDict dict() {
		return new ExampleDict();
	}

	public static void main(String[] args) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(EmpExample.class);
		try {
			EmployeeRepository employees = context.getBean(EmployeeRepository.class);
			// The ages are 25, 32, 41 and 28. Status "1" or "2" is a code that ExampleDict
			// translates.
			employees.save(Arrays.asList(new Employee("张三", 25, "1"), new Employee("李四", 32, "2"),
					new Employee("王五", 41, "1"), new Employee("张小明", 28, "1")));

			System.out.println("executePersistenceQuery: " + employees.executePersistenceQuery("select e.name from Employee e order by e.age"));
			// Native SQL names the physical table EMPLOYEE, not the entity.
			System.out.println("executeNativeQuery: " + employees.executeNativeQuery("select count(*) from EMPLOYEE"));
			// Each alias must match an Employee field. Only 李四 (32) and 王五 (41) pass age > 30.
			System.out.println("findAll(jpql with aliases): " + employees.findAll("select e.name as name, e.age as age from Employee e where e.age > 30"));

			// Entry i of the three lists together forms one condition. Here the single condition
			// is a name prefix match on 张, which selects 张三 and 张小明.
			QueryConditions condition = new QueryConditions();
			condition.getPropertyNames().add("name");
			condition.getOperators().add("value%");
			condition.getValues().add("张");
			System.out.println("findAll(name value% 张): " + employees.findAll(condition));

			// The condition object is reused with sorting added. Two rows match at one row per
			// page, so the first page holds 张小明 (28) and the totals read page 1/2 with 2 rows.
			condition.setOrderBy("age desc");
			PageInfo pageInfo = new PageInfo();
			pageInfo.setCurrentPageNum(1);
			pageInfo.setRowsOfPage(1);
			Page<Employee> page = employees.findAll(condition, pageInfo);
			PageInfo info = page.getPageInfo();
			System.out.println("findAll(..., age desc, page 1 of 1 row): " + page.getData() + " page " + info.getCurrentPageNum()
					+ "/" + info.getTotalPageCount() + ", rows " + info.getTotalRowCount());

			DictUtil dictUtil = DictUtil.getInstance();
			// The codes "1,2" are mapped through ExampleDict's status table and the names are
			// joined with a comma.
			System.out.println("getDictNameByType(status, 1,2): " + dictUtil.getDictNameByType("status", "1,2"));
			// The dictionary is given inline as code:name pairs separated by ";", so no IDict bean
			// is involved.
			System.out.println("getDictNameBySelf(0:空闲;1:占用;2:维护, 1,2): " + dictUtil.getDictNameBySelf("0:空闲;1:占用;2:维护", "1,2"));
		} finally {
			context.close();
		}
	}
}
