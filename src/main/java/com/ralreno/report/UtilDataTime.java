/*
 * Static helpers that format a java.util.Date with fixed patterns, each handing off to one private
 * formatter.
 */
package com.ralreno.report;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 报表用的日期格式化(表名后缀、统计日期)。
 */
public class UtilDataTime {

	/**
	 * Builds a new SimpleDateFormat on every call, because that class is not thread-safe and a
	 * shared instance used by these static methods could garble results under concurrent use.
	 */
	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** yyyyMMdd */
	public static String getDayString(Date date) {
		return format(date, "yyyyMMdd");
	}

	/** yyyyMM，如 seller_day_detail_yyyyMM 的后缀 */
	public static String getYearMonthString(Date date) {
		return format(date, "yyyyMM");
	}

	/** yyyy-MM-dd */
	public static String getDateString(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** yyyy-MM-dd，调用方按 "-" 拆成年、月、日 */
	public static String toDateString(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** yyyy */
	public static String getDateYear(Date date) {
		return format(date, "yyyy");
	}

	/** MM(两位) */
	public static String getDateMonth(Date date) {
		return format(date, "MM");
	}
}
