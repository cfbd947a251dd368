/*
 * Builds one JpaTestConfig context for the whole class and seeds three departments and four
 * people: ann 20 in Dev with no remark, bob 30 in Dev, cat 40 in Ops with no remark, and dan 50 in
 * Design. The test methods then call the repository methods against this data. They only read it,
 * so their run order does not matter. Where order is not under test, results are compared as
 * sorted, comma-joined names through names(); orderedNames() keeps the query's own order.
 */
package com.evbetro.emp.core.springDataJPA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbetro.emp.core.entity.page.Page;
import com.evbetro.emp.core.entity.page.PageInfo;
import com.evbetro.emp.core.entity.page.QueryConditions;
import com.evbetro.emp.core.exception.ApplicationException;
import com.evbetro.emp.core.springDataJPA.domain.Dept;
import com.evbetro.emp.core.springDataJPA.domain.DeptJpaRepository;
import com.evbetro.emp.core.springDataJPA.domain.DeptRepository;
import com.evbetro.emp.core.springDataJPA.domain.JpaTestConfig;
import com.evbetro.emp.core.springDataJPA.domain.Person;
import com.evbetro.emp.core.springDataJPA.domain.PersonDslRepository;
import com.evbetro.emp.core.springDataJPA.domain.PersonRepository;
import com.evbetro.emp.core.springDataJPA.domain.QPerson;
import com.evbetro.emp.core.springDataJPA.simpleJpa.PageAndQueryconditionRepositoryImplEMP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.Advised;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.jpa.repository.support.QueryDslJpaRepository;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * 通过应用方式配置的Spring上下文(H2)检验仓库工厂及PageAndQueryconditionRepository的各项查询
 */
public class PageAndQueryconditionRepositoryTest {

	private static AnnotationConfigApplicationContext context;
	private static PersonRepository persons;

	@BeforeClass
	public static void setUp() throws Exception {
		context = new AnnotationConfigApplicationContext(JpaTestConfig.class);
		persons = context.getBean(PersonRepository.class);
		DeptJpaRepository depts = context.getBean(DeptJpaRepository.class);
		// Departments are saved first so that each Person refers to a persisted Dept that already
		// has its generated id.
		Dept dev = depts.save(dept("Dev"));
		Dept ops = depts.save(dept("Ops"));
		Dept design = depts.save(dept("Design"));
		PersonDslRepository dsl = context.getBean(PersonDslRepository.class);
		// The birthdays fall on both sides of 1980-01-01 for the date conditions. Remarks are null
		// for ann and cat and non-empty for bob and dan.
		dsl.save(new Person("ann", 20, date("2000-01-01"), null, dev));
		dsl.save(new Person("bob", 30, date("1990-05-05"), "x", dev));
		dsl.save(new Person("cat", 40, date("1980-03-03"), null, ops));
		dsl.save(new Person("dan", 50, date("1970-07-07"), "y", design));
	}

	@AfterClass
	public static void tearDown() {
		context.close();
	}

	@Test
	public void factoryPicksTheImplementationByInterface() throws Exception {
		// Each repository interface is backed by a different implementation class, read from
		// behind its proxy.
		assertEquals(PageAndQueryconditionRepositoryImplEMP.class, target(persons));
		assertEquals(SimpleJpaRepository.class, target(context.getBean(DeptJpaRepository.class)));
		PersonDslRepository dsl = context.getBean(PersonDslRepository.class);
		assertEquals(QueryDslJpaRepository.class, target(dsl));
		assertEquals(3, context.getBean(DeptJpaRepository.class).count());
		// Only cat (40) and dan (50) are older than 30.
		assertEquals(2, dsl.count(QPerson.person.age.gt(30)));
	}

	@Test
	public void executesJpqlAndNativeQueries() {
		assertEquals(Arrays.<Object>asList("ann", "bob", "cat", "dan"), persons.executePersistenceQuery("select p.name from Person p order by p.name"));
		// The concrete numeric type of count(*) depends on the driver, so the value is read
		// through Number.
		assertEquals(4, ((Number) persons.executeNativeQuery("select count(*) from PERSON").get(0)).intValue());
	}

	@Test
	public void findAllByJpqlMapsAliasesToTheDomainType() {
		assertEquals(4, persons.findAll("select p from Person p").size());
		// Only the aliased fields are filled in: id and name are set and age stays null. Only ann
		// is 20.
		List<Person> mapped = persons.findAll("select p.id as id, p.name as name from Person p where p.age = 20");
		assertEquals("ann", mapped.get(0).getName());
		assertTrue(mapped.get(0).getId() != null);
		assertNull(mapped.get(0).getAge());
		try {
			// The alias nickname matches no Person field, and the ApplicationException is expected
			// to name it.
			persons.findAll("select p.name as nickname, p.age as age from Person p");
			fail();
		} catch (ApplicationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nickname"));
		}
	}

	/** 每个操作符在Specification路径与JPQL路径上选出相同的行 */
	@Test
	public void everyOperatorSelectsTheSameRowsOnBothPaths() {
		// Each row holds a property, an operator, a value and the expected names. For example,
		// "%value" with "n" is a suffix match and gives ann and dan. isempty matches the same rows
		// as isnull here because no remark is an empty string. "dept.name" follows the ManyToOne
		// link to Dept.
		Object[][] cases = {
				{"name", "=", "bob", "bob"}, {"age", ">=", 40, "cat,dan"}, {"age", ">", 40, "dan"},
				{"name", "%value%", "a", "ann,cat,dan"}, {"name", "value%", "a", "ann"}, {"name", "%value", "n", "ann,dan"},
				{"name", "like", "a", "ann,cat,dan"}, {"remark", "isempty", null, "ann,cat"}, {"remark", "isnotempty", null, "bob,dan"},
				{"remark", "isnull", null, "ann,cat"}, {"remark", "isnotnull", null, "bob,dan"}, {"age", "<=", 30, "ann,bob"},
				{"age", "<", 30, "ann"}, {"name", "<>", "bob", "ann,cat,dan"}, {"dept.name", "=", "Dev", "ann,bob"}};
		for (Object[] c : cases) {
			QueryConditions condition = condition(c[0], c[1], c[2]);
			String label = c[0] + " " + c[1];
			// The same condition is run first without a query and then appended to a JPQL query,
			// and both must give the same names.
			assertEquals(label, c[3], names(persons.findAll(condition)));
			assertEquals(label, c[3], names(persons.findAll("select p from Person p", condition)));
		}
	}

	@Test
	public void findAllByConditionsSortsFiltersAndHonoursEMPQuery() {
		QueryConditions sorted = new QueryConditions();
		sorted.setOrderBy("name desc, age");
		assertEquals(Arrays.asList("dan", "cat", "bob", "ann"), orderedNames(persons.findAll(sorted)));
		// A null condition returns every row.
		assertEquals("ann,bob,cat,dan", names(persons.findAll((QueryConditions) null)));
		QueryConditions other = new QueryConditions();
		other.setOtherHql("age > 30");
		// The bare fragment "age > 30" selects cat and dan.
		assertEquals("cat,dan", names(persons.findAll(other)));
		List<String> deptNames = new ArrayList<String>();
		// Only Design and Dev come back, not Ops, so findAll with no condition applies Dept's
		// @EMPQuery filter on names starting with D.
		for (Dept d : context.getBean(DeptRepository.class).findAll((QueryConditions) null)) {
			deptNames.add(d.getName());
		}
		Collections.sort(deptNames);
		assertEquals(Arrays.asList("Design", "Dev"), deptNames);
	}

	@Test
	public void pagesAreOneBasedOnBothPaths() {
		// Four rows match. Page 2 at 3 rows per page holds only the fourth row, and ceil(4/3)
		// gives 2 pages.
		Page<Person> bySpec = persons.findAll(condition("age", ">=", 20), pageInfo(2, 3));
		assertEquals(1, bySpec.getData().size());
		assertPageInfo(bySpec.getPageInfo(), 2, 3, 2, 4);

		QueryConditions sorted = condition("age", ">=", 20);
		sorted.setOrderBy("name desc, age");
		// With name desc, page 1 holds dan, cat and bob, leaving ann alone on page 2.
		Page<Person> byJpql = persons.findAll(sorted, pageInfo(2, 3));
		assertEquals(Arrays.asList("ann"), orderedNames(byJpql.getData()));
		assertPageInfo(byJpql.getPageInfo(), 2, 3, 2, 4);
	}

	@Test
	public void findAllByJpqlAndConditions() throws Exception {
		// The condition is added to a query that already has a where clause: age > 20 gives bob,
		// cat and dan, and removing bob leaves cat and dan.
		assertEquals("cat,dan", names(persons.findAll("select p from Person p where p.age > 20", condition("name", "<>", "bob"))));
		// A value containing a single quote must produce no rows rather than a query error.
		assertEquals("", names(persons.findAll("select p from Person p", condition("name", "=", "o'neil"))));
		QueryConditions other = new QueryConditions();
		other.setOtherHql("and p.name <> 'cat'");
		// The query selects ann and cat, whose remark is null, and the fragment then removes cat.
		assertEquals("ann", names(persons.findAll("select p from Person p where p.remark is null", other)));
		QueryConditions born = condition("birthday", ">=", date("1980-01-01"));
		born.setOtherHql("and p.name <> 'cat'");
		born.setOrderBy("p.name desc");
		// Born on or after 1980-01-01 are ann (2000), bob (1990) and cat (1980-03-03). Removing
		// cat and sorting by name desc gives bob, ann.
		assertEquals(Arrays.asList("bob", "ann"), orderedNames(persons.findAll("select p from Person p", born)));
		List<Person> mapped = persons.findAll("select p.name as name, p.age as age from Person p", condition("name", "=", "ann"));
		// When a condition is added, the aliased age is still mapped onto the result.
		assertEquals(Integer.valueOf(20), mapped.get(0).getAge());
		// 上一次的Date参数不得带到无条件的查询中
		assertEquals(4, persons.findAll("select p from Person p", null).size());
	}

	@Test
	public void findAllByJpqlPagesAndCounts() throws Exception {
		QueryConditions born = condition("birthday", ">=", date("1980-01-01"));
		born.setOrderBy("p.name");
		PageInfo pageInfo = pageInfo(1, 2);
		// ann, bob and cat match. At 2 per page in name order, page 1 holds ann and bob, and the
		// totals are 3 rows over 2 pages.
		Page<Person> page = persons.findAll("select p from Person p", born, pageInfo);
		assertEquals(Arrays.asList("ann", "bob"), orderedNames(page.getData()));
		assertPageInfo(page.getPageInfo(), 1, 2, 2, 3);
	}

	/** 仓库是单例：并发的JPQL查询各用自己的Date参数与别名 */
	@Test
	public void concurrentJpqlQueriesKeepTheirOwnDatesAndAliases() throws Exception {
		// A single condition object is shared across threads and only ever read.
		final QueryConditions born = condition("birthday", ">=", date("1980-01-01"));
		// Two threads run 100 date queries and 100 alias queries interleaved against the single
		// repository bean.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<String>> byDate = new ArrayList<Future<String>>();
		List<Future<String>> byAlias = new ArrayList<Future<String>>();
		for (int i = 0; i < 100; i++) {
			byDate.add(pool.submit(new Callable<String>() {
				public String call() {
					return names(persons.findAll("select p from Person p", born));
				}
			}));
			byAlias.add(pool.submit(new Callable<String>() {
				public String call() {
					return names(persons.findAll("select p.name as name, p.age as age from Person p where p.age > 40", null));
				}
			}));
		}
		pool.shutdown();
		for (int i = 0; i < 100; i++) {
			// Each result must match the answer of the same query run alone. The alias query picks
			// only dan, the one person older than 40.
			assertEquals("ann,bob,cat", byDate.get(i).get());
			assertEquals("dan", byAlias.get(i).get());
		}
	}

	private static Class<?> target(Object repository) throws Exception {
		// Repositories are AOP proxies, so the implementation class is read from the proxy's
		// target source.
		return ((Advised) repository).getTargetSource().getTarget().getClass();
	}

	private static Dept dept(String name) {
		Dept dept = new Dept();
		dept.setName(name);
		return dept;
	}

	private static Date date(String text) throws Exception {
		// A new SimpleDateFormat is created per call. The date is parsed at midnight in the
		// default time zone, which matches the date-only birthday column.
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	private static QueryConditions condition(Object propertyName, Object operator, Object value) {
		QueryConditions condition = new QueryConditions();
		condition.getPropertyNames().add(propertyName);
		condition.getOperators().add(operator);
		condition.getValues().add(value);
		return condition;
	}

	private static PageInfo pageInfo(int currentPageNum, int rowsOfPage) {
		PageInfo pageInfo = new PageInfo();
		pageInfo.setCurrentPageNum(currentPageNum);
		pageInfo.setRowsOfPage(rowsOfPage);
		return pageInfo;
	}

	/**
	 * All four values are compared in one list, so a failure message shows the whole page state at
	 * once.
	 */
	private static void assertPageInfo(PageInfo info, int page, int rows, int pages, int total) {
		assertEquals(Arrays.asList(page, rows, pages, total),
				Arrays.asList(info.getCurrentPageNum(), info.getRowsOfPage(), info.getTotalPageCount(), info.getTotalRowCount()));
	}

	private static List<String> orderedNames(List<Person> list) {
		List<String> names = new ArrayList<String>();
		for (Person p : list) {
			names.add(p.getName());
		}
		return names;
	}

	/**
	 * Sorting makes the result independent of the order in which the query returns rows.
	 */
	private static String names(List<Person> list) {
		List<String> names = orderedNames(list);
		Collections.sort(names);
		StringBuilder joined = new StringBuilder();
		for (String name : names) {
			joined.append(joined.length() > 0 ? "," : "").append(name);
		}
		return joined.toString();
	}
}
