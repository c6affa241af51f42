/*
 * Works out paging state from totalRows, pageSize and currentPage. Callers set those three values,
 * then call update() or flip() before reading the row bounds or navigation fields. Both methods
 * recompute the total pages, raise a page below 1 to 1 and rebuild the previous/next flags and the
 * page-number list. The setters alone recompute nothing, so the getters return whatever the last
 * update() or flip() left.
 */
package com.ralreno.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页控制Bean。
 * update()：起止行从0起，不含起始行（配合 getQuerySqlByPage 的 rownum 分页）；
 * flip()：起止行从1起，含两端（配合 row_number() between）。
 */
public class PageController implements Serializable {

	private int totalRows = 0;

	private int pageSize = 20;

	private int currentPage = 1;

	private int totalPages = 1;

	private int pageStartRow = 0;

	private int pageEndRow = 0;

	private boolean hasPreviousPage = false;

	private boolean hasNextPage = false;

	private int previousPage = 1;

	private int nextPage = 1;

	private Collection allPageNum = new ArrayList();

	/** 翻页时回传的查询条件 */
	private String querySqlTemp = "";

	/**
	 * Example: totalRows 45, pageSize 20 and currentPage 5 give totalPages 3. The page is lowered
	 * to 3, and the bounds become 40 and 60, so the wrapped query returns rnm 41 to 45.
	 */
	public void update() {
		count();
		if (currentPage > totalPages) {
			currentPage = totalPages;
		}
		pages();
		pageStartRow = pageSize * (currentPage - 1);
		pageEndRow = pageStartRow + pageSize;
	}

	/**
	 * Unlike update(), this does not lower currentPage to totalPages, so a page past the end gets
	 * bounds beyond the data. For example, page 2 with size 20 gives rows 21 to 40 inclusive.
	 */
	public void flip() {
		count();
		pages();
		pageStartRow = pageSize * (currentPage - 1) + 1;
		pageEndRow = pageSize * currentPage;
	}

	private void count() {
		// Ceiling division: 45 rows at size 20 gives 44/20+1 = 3, and 0 rows gives -1/20+1 = 1
		// because Java integer division truncates toward zero. A pageSize of 0 throws
		// ArithmeticException.
		totalPages = (totalRows - 1) / pageSize + 1;
		if (totalPages < 1) {
			totalPages = 1;
		}
		if (currentPage < 1) {
			currentPage = 1;
		}
	}

	private void pages() {
		hasPreviousPage = currentPage > 1;
		hasNextPage = currentPage < totalPages;
		previousPage = hasPreviousPage ? currentPage - 1 : 1;
		nextPage = hasNextPage ? currentPage + 1 : totalPages;
		// A new list is built on every call, holding the page numbers 1 to totalPages as strings.
		allPageNum = new ArrayList();
		for (int i = 1; i <= totalPages; i++) {
			allPageNum.add(String.valueOf(i));
		}
	}

	/**
	 * 包装为当前页的查询，第0列为行号 rnm。
	 */
	public String getQuerySqlByPage(String sql) {
		// The inner rownum limit stops at pageEndRow, and the outer filter drops the first
		// pageStartRow rows. sql is concatenated as it stands, so it must be a complete select,
		// and update() must run first or both bounds stay 0.
		return "select * from ( select rownum rnm, a.* from ( " + sql + " ) a where rownum <= "
				+ pageEndRow + " ) where rnm > " + pageStartRow;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getPageStartRow() {
		return pageStartRow;
	}

	public int getPageEndRow() {
		return pageEndRow;
	}

	public boolean isHasPreviousPage() {
		return hasPreviousPage;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public int getPreviousPage() {
		return previousPage;
	}

	public int getNextPage() {
		return nextPage;
	}

	public Collection getAllPageNum() {
		return allPageNum;
	}

	public String getQuerySqlTemp() {
		return querySqlTemp;
	}

	public void setQuerySqlTemp(String querySqlTemp) {
		this.querySqlTemp = querySqlTemp;
	}
}
