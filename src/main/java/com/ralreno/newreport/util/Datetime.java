/*
 * Date helpers for reports. They work on yyyyMMdd strings through a new strict formatter per call,
 * and on week numbers through a calendar set up with the configured first weekday and minimum
 * first-week length. The start and end of a week both come from a calendar placed by year, week
 * number and first weekday.
 */
package com.ralreno.newreport.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 报表用的日期工具，日期字符串均为 yyyyMMdd（Constant.DATE_STRING_FORMAT_TYPE）
 * 周的计算：周一为一周的第一天（Constant.FIRST_DAY_OF_WEEK），
 * 年初不满一周的几天不算第一周（Constant.IS_FIRST_WEEK_BETTEN_YEAR=false），算上一年的最后一周
 */
public class Datetime {

	private static SimpleDateFormat getFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATE_STRING_FORMAT_TYPE);
		// Strict parsing rejects impossible dates such as day 32 or 30 February instead of rolling
		// them into the next month.
		sdf.setLenient(false);
		return sdf;
	}

	/** 按周的规则初始化的日历 **/
	private static Calendar getWeekCalendar() {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Constant.FIRST_DAY_OF_WEEK);
		// A minimum of 7 days makes week 1 the first full week. A minimum of 1 would count any
		// partial week that contains 1 January.
		cal.setMinimalDaysInFirstWeek(Constant.IS_FIRST_WEEK_BETTEN_YEAR ? 1 : 7);
		return cal;
	}

	/** 今天 yyyyMMdd **/
	public static String getTodayDate() {
		return getFormat().format(new Date());
	}

	/** 昨天 yyyyMMdd **/
	public static String getYestodayDate() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return getFormat().format(cal.getTime());
	}

	/** 本月 yyyyMM **/
	public static String getYearMonth() {
		// Takes the first six characters of today's yyyyMMdd string.
		return getTodayDate().substring(0, 6);
	}

	/** 给定日期(yyyyMMdd)的前一天 **/
	public static String getBeforeDate(String date) {
		try {
			// A ParseException is rewrapped as an unchecked exception, with the bad input in its
			// message.
			return addDays(date, -1);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式应为yyyyMMdd：" + date);
		}
	}

	/** 给定日期(yyyyMMdd)加减天数 **/
	public static String addDays(String date, int days) throws ParseException {
		SimpleDateFormat sdf = getFormat();
		Calendar cal = Calendar.getInstance();
		// Parsing and formatting share one strict formatter. days may be negative, and the result
		// rolls across month and year ends, so 1 March minus one day gives the last day of
		// February.
		cal.setTime(sdf.parse(date));
		cal.add(Calendar.DATE, days);
		return sdf.format(cal.getTime());
	}

	/** 当前时间加减月数 **/
	public static Date addMonth(int months) {
		return addMonth(months, new Date());
	}

	/** 给定时间加减月数 **/
	public static Date addMonth(int months, Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	/** 两个时间相差的月数（同月为0） **/
	public static int getMonths(Date startDate, Date endDate) {
		Calendar start = Calendar.getInstance();
		start.setTime(startDate);
		Calendar end = Calendar.getInstance();
		end.setTime(endDate);
		// Counts month boundaries only and ignores the day: 31 January to 1 February gives 1. An
		// end before the start gives a negative number.
		return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
				+ end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
	}

	/** 今天是一年中的第几周 **/
	public static int getTodayOfWeekNum() {
		Calendar cal = getWeekCalendar();
		cal.setTime(new Date());
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	/** 某年第几周的第一天（周一） yyyyMMdd **/
	public static String getFirstDayOfWeekStr(int year, int weekNum) {
		Calendar cal = getWeekCalendar();
		// clear() drops the current time so that only the year, week and weekday decide the date.
		// The calendar is lenient, so a week number beyond the year rolls into the next year.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, weekNum);
		cal.set(Calendar.DAY_OF_WEEK, Constant.FIRST_DAY_OF_WEEK);
		return getFormat().format(cal.getTime());
	}

	/** 某年第几周的最后一天（周日） yyyyMMdd **/
	public static String getLastDayOfWeekStr(int year, int weekNum) {
		Calendar cal = getWeekCalendar();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.WEEK_OF_YEAR, weekNum);
		cal.set(Calendar.DAY_OF_WEEK, Constant.FIRST_DAY_OF_WEEK);
		// Adds six days to the week's first day, so with a Monday start the result is the Sunday,
		// which may fall in the next year.
		cal.add(Calendar.DATE, 6);
		return getFormat().format(cal.getTime());
	}

	/** 某月(yyyyMM)的最后一天 yyyyMMdd **/
	public static String getEndDateOfMonth(String yearMonth) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, Integer.parseInt(yearMonth.substring(0, 4)));
		// Calendar months are zero-based, so a yyyyMM ending in 02 sets MONTH to 1.
		cal.set(Calendar.MONTH, Integer.parseInt(yearMonth.substring(4, 6)) - 1);
		// getActualMaximum uses the year that has been set, so February gives 29 in a leap year.
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		return getFormat().format(cal.getTime());
	}
}
