/*
 * Holds mutable static defaults for week start, first-week handling, the date string pattern and
 * the report week.
 */
package com.ralreno.newreport.util;

public class Constant {

	/** 默认一周开始的那天 **/
	public static int FIRST_DAY_OF_WEEK = 2;
	/** 一年中的第一个星期算不算 **/
	public static boolean IS_FIRST_WEEK_BETTEN_YEAR = false;
	/** 默认的时间字符串类型 **/
	public static String DATE_STRING_FORMAT_TYPE = "yyyyMMdd";
	/** 工作五的周报表 **/
	public static int FIRST_WEEK_OF_REPORT = 5;
	
	
}
