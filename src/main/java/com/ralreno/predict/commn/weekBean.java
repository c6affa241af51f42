/*
 * Value holder for one week row; all four parts are strings, so no date parsing happens and
 * nothing checks that the start comes before the end.
 */
package com.ralreno.predict.commn;

/**
 * 周信息：年、周次、起止日期（week表）
 */
public class weekBean {
	private String year;
	private String week;
	private String startdate;
	private String enddate;

	/**
	 * Leaves every field null so the values can be filled in later through the setters.
	 */
	public weekBean() {
	}

	public weekBean(String year, String week, String startdate, String enddate) {
		this.year = year;
		this.week = week;
		this.startdate = startdate;
		this.enddate = enddate;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
}
