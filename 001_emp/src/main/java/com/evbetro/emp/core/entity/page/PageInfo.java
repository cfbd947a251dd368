/*
 * The caller sets currentPageNum and rowsOfPage before running a paged query, and the PageInfo of
 * the returned page carries totalPageCount and totalRowCount. For example, 4 rows at 3 per page
 * give 2 pages, and page 2 holds 1 row. Any field left unset stays at the int default of 0.
 */
package com.evbetro.emp.core.entity.page;

/**
 * 分页信息，页码从1开始
 */
public class PageInfo {

	/**当前页码，从1开始**/
	private int currentPageNum;

	/**每页行数**/
	private int rowsOfPage;

	/**总页数**/
	private int totalPageCount;

	/**总行数**/
	private int totalRowCount;

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public int getRowsOfPage() {
		return rowsOfPage;
	}

	public void setRowsOfPage(int rowsOfPage) {
		this.rowsOfPage = rowsOfPage;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public int getTotalRowCount() {
		return totalRowCount;
	}

	public void setTotalRowCount(int totalRowCount) {
		this.totalRowCount = totalRowCount;
	}
}
