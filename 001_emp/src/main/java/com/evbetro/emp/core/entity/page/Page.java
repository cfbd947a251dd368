/*
 * Holds one page of query results together with the PageInfo that gives its position and totals.
 * The paged findAll methods return this type.
 */
package com.evbetro.emp.core.entity.page;

import java.util.List;

/**
 * EMP分页结果：当前页数据及分页信息
 */
public class Page<T> {

	/**当前页数据**/
	private List<T> data;

	/**分页信息**/
	private PageInfo pageInfo;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
