/*
 * Describes a query filter as three parallel lists that callers fill through the getters, plus an
 * optional sort string and a raw HQL fragment. The lists are created with the object and have no
 * setters, so they are never null. An empty condition, or a null QueryConditions, selects every
 * row.
 */
package com.evbetro.emp.core.entity.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：propertyNames、operators、values按同一下标组成一个条件，
 * 另可指定排序(如"name desc, age")及直接拼接的HQL
 */
public class QueryConditions {

	/**属性名，可带"."，如dept.name**/
	private List<Object> propertyNames = new ArrayList<Object>();

	/**操作符：=、>=、>、%value%、value%、%value、like、isempty、isnotempty、isnull、isnotnull、<=、<、<>**/
	private List<Object> operators = new ArrayList<Object>();

	/**条件值**/
	private List<Object> values = new ArrayList<Object>();

	/**排序，如"name desc, age"**/
	private String orderBy;

	/**直接拼接到where子句的HQL**/
	private String otherHql;

	/**
	 * Returns the live list so that callers can add to it. All three lists must grow together,
	 * because the entries at the same index form one condition.
	 */
	public List<Object> getPropertyNames() {
		return propertyNames;
	}

	public List<Object> getOperators() {
		return operators;
	}

	public List<Object> getValues() {
		return values;
	}

	public String getOrderBy() {
		return orderBy;
	}

	/**
	 * In the condition path, properties are given unqualified, as in "name desc, age". When
	 * conditions are added to a JPQL query, the tests qualify them with the query's alias, as in
	 * "p.name desc".
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOtherHql() {
		return otherHql;
	}

	/**
	 * Given on its own, the fragment can be a bare predicate such as "age > 30". When appended to
	 * a JPQL query that already has a where clause, the tests start it with "and".
	 */
	public void setOtherHql(String otherHql) {
		this.otherHql = otherHql;
	}
}
