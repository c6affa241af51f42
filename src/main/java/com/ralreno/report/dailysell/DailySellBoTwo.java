/*
 * Builds a daily retail sales Excel report by copying a jxl template workbook and filling it with
 * per-province store counts, seller counts, monthly tasks, three-month daily averages and
 * day-by-day sales. exportRetailToFile drives the whole run. It writes sheet 0 first, copies that
 * sheet once per brand, then fills each brand sheet using the brand-filtered helper queries. Every
 * helper returns a HashMap keyed by province name, holding either one DailySellFormBean or an
 * ArrayList of raw rows in sell-date order. Each sheet has three row blocks starting at rows 3
 * (total), 43 (direct supply) and 83 (non-direct), and all three skip the same gap rows offset by
 * 40 and 80. After writing, the file name is recorded in report_file and a ReturnInfo reports
 * success or failure.
 */
package com.ralreno.report.dailysell;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;

/**
 * <p>
 * Description: 零售店综合销售信息日零售报表
 * </p>
 */
public class DailySellBoTwo {
	public DailySellBoTwo() {
		super();
	}

	/**
	 * 零售店个数 和 导购个数
	 * 
	 * @return
	 */
	public HashMap getProvRetail() {
		// Counts active seller-to-store links per province, keeping only seller type 0 and status
		// 0, link status 1 and store state 1. The result columns are code, area name, province
		// name and count.
		String sql = "select p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name,count( t.seller_no)"
				+ " from  seller_vs_retail t,seller s,kingdee_province p,retail r"
				+ " where t.seller_no=s.seller_no and t.retail_no=r.retail_no"
				+ " and r.prov_code=p.prov_code and s.seller_type=0 and s.status=0"
				+ " and t.status=1 and r.retail_state=1"
				+ " group by p.samsung_area_name,p.samsung_prov_name,p.samsung_prov_code"
				+ " order by p.samsung_prov_code";
		List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		// Keys each bean by the province name in column 2 and sets only sellernum. A province with
		// no qualifying links gets no entry, so callers must allow a null lookup. If two rows
		// share a name, the later one replaces the earlier.
		while (it.hasNext()) {
			String[] strArray = (String[]) it.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[2]);
			tewBean.setSellernum(Integer.parseInt(strArray[3]));
			map.put(strArray[2], tewBean);
		}

		return map;

	}

	/**
	 * 获取合计行量的任务量
	 * 
	 * @return
	 */
	public HashMap getTaskNum() {

		// Sums this month's task quantities per province for active stores, where the month comes
		// from the database clock as yyyymm. The columns are sum, name and code, which is why the
		// loop reads index 1 for the key and index 0 for the value.
		String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code from retail_month_task rmt,"
				+ " retail r, "
				+ "kingdee_province k "
				+ "where rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_no = rmt.retail_no "
				+ "and r.retail_state=1 and r.prov_code = k.prov_code "
				+ "group by k.samsung_prov_code,k.samsung_prov_name  "
				+ " order by k.samsung_prov_code ";
		List tasklist = SqlQuery.findList(sqlTaskNum);

		Iterator itTask = tasklist.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		while (itTask.hasNext()) {
			String[] strArray = (String[]) itTask.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			// parseInt needs the database sum to come back as a whole-number string. Anything else
			// throws here, and the exception reaches the exporter's catch.
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}

		return map;
	}

	/**
	 * 获取直供的合计任务量
	 * 
	 * @return
	 */
	public HashMap getSellTaskNum() {

		// Same current-month task sum as getTaskNum, but joined to seller and limited to
		// seller_type 0 with seller_attribute 1. That is the subset the exporter writes into the
		// direct-supply block.
		String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code "
				+ " from retail_month_task rmt, retail r, kingdee_province k,seller s "
				+ " where r.prov_code = k.prov_code and r.retail_no = rmt.retail_no"
				+ "     and s.seller_no=rmt.seller_no "
				+ " and rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_state=1"
				+ " and s.seller_type=0   and s.seller_attribute=1  group by k.samsung_prov_code,k.samsung_prov_name  "
				+ " order by k.samsung_prov_code ";
		List tasklist = SqlQuery.findList(sqlTaskNum);

		Iterator itTask = tasklist.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		while (itTask.hasNext()) {
			String[] strArray = (String[]) itTask.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}

		return map;
	}

	/**
	 * 获取直供的品牌任务量
	 * 
	 * @return
	 */
	public HashMap getSellTypeTaskNum(String typename) {

		// Adds a brand filter to the direct-supply task sum. The brand name is quoted through
		// toSqlLiteral. Grouping also splits rows by terminal_type_id, so if several type ids
		// share the name, a province yields several rows and the loop below keeps the last one.
		String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code,rmt.terminal_type_id,t.name "
				+ "  from retail_month_task rmt, retail r, kingdee_province k,seller s, terminal_type t  "
				+ "where r.prov_code = k.prov_code and r.retail_no = rmt.retail_no "
				+ "    and s.seller_no=rmt.seller_no  and t.id = rmt.terminal_type_id and t.name = '"
				+ toSqlLiteral(typename)
				+ "' "
				+ "and rmt.sell_month=to_char(sysdate,'yyyymm') "
				+ "and r.retail_state=1 "
				+ "and s.seller_type=0   "
				+ "and s.seller_attribute=1  "
				+ "group by k.samsung_prov_code,k.samsung_prov_name,rmt.terminal_type_id,t.name "
				+ "order by k.samsung_prov_code ";

		List tasklist = SqlQuery.findList(sqlTaskNum);

		Iterator itTask = tasklist.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		while (itTask.hasNext()) {
			String[] strArray = (String[]) itTask.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}

		return map;
	}

	/**
	 * 获取品牌任务量
	 * 
	 * @return
	 */
	public HashMap getTypeTaskNum(String typename) {

		// Brand-filtered task sum over all active stores, with no seller condition. It feeds
		// column 9 of a brand sheet's total block.
		String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code,rmt.terminal_type_id,t.name "
				+ " from retail_month_task rmt, retail r, kingdee_province k, terminal_type t where rmt.sell_month=to_char(sysdate,'yyyymm') "
				+ "and r.retail_no = rmt.retail_no and t.id = rmt.terminal_type_id and t.name = '"
				+ toSqlLiteral(typename)
				+ "' "
				+ "and r.retail_state=1 "
				+ "and r.prov_code = k.prov_code "
				+ "group by k.samsung_prov_code,k.samsung_prov_name,rmt.terminal_type_id,t.name "
				+ "order by k.samsung_prov_code ";
		List tasklist = SqlQuery.findList(sqlTaskNum);

		Iterator itTask = tasklist.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		while (itTask.hasNext()) {
			String[] strArray = (String[]) itTask.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}

		return map;
	}

	/**
	 * String 日期转字符 yyyyMM
	 * 
	 * @param date
	 * @return
	 */
	public static String toDateString(Date date) {
		// A null date gives an empty string. Otherwise the result is the year followed by a
		// two-digit month, read through a Calendar in the default time zone.
		if (date == null) {
			return "";
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added; the zero-based index 2 becomes month 3.
		int month = calendar.get(Calendar.MONTH) + 1;

		String monthString;
		// Pads months 1 to 9 with a leading zero, so 3 becomes "03", while 10 to 12 are appended
		// unchanged.
		if (month < 10)
			monthString = new StringBuffer().append("0").append(month)
					.toString();
		else
			monthString = new StringBuffer().append("").append(month)
					.toString();

		String yearString = new StringBuffer().append("").append(year)
				.toString();

		return new StringBuffer().append(yearString).append(monthString)
				.toString();
	}

	/***************************************************************************
	 * String 日期转字符 yyyyMMdd
	 * 
	 * @param date
	 * @return
	 */
	public static String currentTime(Date date) {
		// Null gives an empty string. Otherwise the result is year, two-digit month and two-digit
		// day, e.g. month 7 and day 5 give the "0705" part. main passes this result as stime, and
		// the query methods take its first six characters as the month.
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);

		String monthString;
		String dayString;
		if (month < 10)
			monthString = new StringBuffer().append("0").append(month)
					.toString();
		else
			monthString = new StringBuffer().append("").append(month)
					.toString();

		// Pads the day the same way the month is padded, so day 9 becomes "09" and day 21 stays
		// "21".
		if (day < 10)
			dayString = new StringBuffer().append("0").append(day).toString();
		else
			dayString = new StringBuffer().append("").append(day).toString();

		String yearString = new StringBuffer().append("").append(year)
				.toString();

		return new StringBuffer().append(yearString).append(monthString)
				.append(dayString).toString();
	}

	/**
	 * 查询当前月的量
	 * 
	 * @return
	 */
	public HashMap getDaySellNum(String stime) {
		// Builds the first day of stime's month by keeping its yyyyMM part and appending "01", so
		// an stime ending in 15 gives the same prefix ending in 01. stime needs at least six
		// characters or substring throws.
		String ss = new StringBuffer().append(stime.substring(0, 6)).append(
				"01").toString();
		// Reads prov_day rows whose sell_date string lies between the month start and stime
		// inclusive. Each row holds name, code, quantity (index 2) and date, ordered by date and
		// then province code.
		String sqlAll = new StringBuffer()
				.append(
						"select k.samsung_prov_name, k.samsung_prov_code, p.terminal_sum,p.sell_date from prov_day p ,kingdee_province k where p.sell_date <='")
				.append(toSqlLiteral(stime)).append("' and p.sell_date >='").append(toSqlLiteral(ss))
				.append("' ").append("and p.prov_code = k.prov_code ").append(
						"order by p.sell_date,k.samsung_prov_code").toString();

		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		// Groups rows into one list per province name in query order. Entry k of a list is that
		// province's k-th returned date, and the exporter writes entry k to column 12 + k.
		for (int i = 0; i < list.size(); i++) {
			String[] info = (String[]) list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList) map.get(key);
			if (data == null)
				data = new ArrayList();
			data.add(info);
			map.put(key, data);
		}

		return map;
	}

	/**
	 * 直供销售当前数量
	 * 
	 * @param stime
	 * @return
	 */
	public HashMap getSellDayNum(String stime) {
		// The table name is seller_day_detail_ followed by stime's yyyyMM, so one table per month
		// is expected, and only an upper date bound is applied. Quantities are summed per province
		// and date for direct-supply sellers. The sum lands at index 3, which is why the exporter
		// reads daySell[3] for this map.
		String sqlAll = new StringBuffer()
				.append(
						"select k.samsung_prov_name, k.samsung_prov_code, p.sell_date,sum(p.terminal_sum) from seller_day_detail_")
				.append(stime.substring(0, 6)).append(" p ,kingdee_province k,seller s ").append(
						"where p.prov_code = k.prov_code  ").append(
						"and p.seller_no = s.seller_no ").append(
						"and p.sell_date <='").append(toSqlLiteral(stime)).append("' ")
				.append("and s.seller_type=0   ").append(
						"and s.seller_attribute=1  ").append(
						"group by  k.samsung_prov_name, k.samsung_prov_code, p.sell_date ")
				.append("order by p.sell_date,k.samsung_prov_code").toString();
		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		// Same per-province grouping as getDaySellNum. Each list stays in date order because the
		// query orders by sell_date first.
		for (int i = 0; i < list.size(); i++) {
			String[] info = (String[]) list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList) map.get(key);
			if (data == null)
				data = new ArrayList();
			data.add(info);
			map.put(key, data);
		}

		return map;
	}

	/**
	 * 获取直供的品牌当前数量
	 * 
	 * @return
	 */

	public HashMap getSellDayTypeNum(String typename, String stime) {
		// Brand-filtered version of getSellDayNum over the same monthly table. The sum is again at
		// index 3, and the grouping also splits by terminal_type_id, so a name shared by several
		// ids gives several entries for one date.
		String sqlAll = new StringBuffer()
				.append(
						"select k.samsung_prov_name, k.samsung_prov_code, p.sell_date,sum(p.terminal_sum),p.terminal_type_id,t.name "
								+ "  from seller_day_detail_").append(
						stime.substring(0, 6)).append(" p ,kingdee_province k,seller s, terminal_type t  ").append(
						"where p.prov_code = k.prov_code  ").append(
						"and p.seller_no = s.seller_no ").append(
						"and t.id = p.terminal_type_id ").append(
						"and p.sell_date <='").append(toSqlLiteral(stime)).append("' ")
				.append("and t.name = '").append(toSqlLiteral(typename)).append("' ")
				.append("and s.seller_type=0   ").append(
						"and s.seller_attribute=1  ").append(
						"group by  k.samsung_prov_name, k.samsung_prov_code, p.sell_date,p.terminal_type_id,t.name ")
				.append("order by p.sell_date,k.samsung_prov_code").toString();

		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			String[] info = (String[]) list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList) map.get(key);
			if (data == null)
				data = new ArrayList();
			data.add(info);
			map.put(key, data);
		}

		return map;
	}

	/**
	 * 获取品牌当前量
	 * 
	 * @param stime
	 * @return
	 */
	public HashMap getDayTypeSellNum(String typename, String stime) {
		// Same month-start bound as getDaySellNum, e.g. the month prefix plus "01".
		String ss = new StringBuffer().append(stime.substring(0, 6)).append(
				"01").toString();
		// Reads prov_day_detail for one brand name between month start and stime, without summing.
		// If the table holds several rows for a province and date, each becomes its own list entry
		// and so its own output column.
		String sqlAll = new StringBuffer()
				.append(
						"select k.samsung_prov_name, k.samsung_prov_code, p.terminal_sum,p.sell_date from prov_day_detail p ,kingdee_province k, terminal_type t where p.sell_date  <='")
				.append(toSqlLiteral(stime)).append("' and p.sell_date >='").append(toSqlLiteral(ss))
				.append("' ").append("and p.prov_code = k.prov_code ").append(
						"and t.id = p.terminal_type_id ").append(
						"and t.name = '").append(toSqlLiteral(typename)).append("' ").append(
						"order by p.sell_date,k.samsung_prov_code").toString();
		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			String[] info = (String[]) list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList) map.get(key);
			if (data == null)
				data = new ArrayList();
			data.add(info);
			map.put(key, data);
		}

		return map;
	}

	/**
	 * 查找指定报表 返回向量组
	 * 
	 * @param reportForm
	 *            报表项
	 * @return 报表组
	 */
	public Vector getRportFileQuanGuoOther(DailySellFormBean reportForm) {
		// Returns matching report file names as beans, with only filename set, in descending name
		// order.
		Vector vectorReport = new Vector();
		String strQuerySql;
		strQuerySql = "select distinct file_name from report_file  ";
		try {
			// Pads a one-character month to two, e.g. "3" becomes "03", and writes the padded
			// value back into the caller's bean. If the month or year getter throws, the exception
			// is logged, strQuerySql keeps the unfiltered base query, and every distinct file name
			// is returned.
			if (reportForm.getReport_month().length() < 2) {
				reportForm.setReport_month(new StringBuffer().append("0")
						.append(reportForm.getReport_month()).toString());
			}

			strQuerySql = new StringBuffer().append(strQuerySql).append(
					" where 1=1 and file_name like 'DailyReport_").append(
					toSqlLiteral(reportForm.getReport_year())).append(
					toSqlLiteral(reportForm.getReport_month())).append("%' order by file_name desc")
					.toString();
		} catch (Exception e) {
			FileLog.errorLog(e);
		}

		List listModule = SqlQuery.findList(strQuerySql);

		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();

			DailySellFormBean reportBean = new DailySellFormBean();
			reportBean.setFilename(strArray[0]);

			vectorReport.addElement(reportBean);
		}
		return vectorReport;
	}

	/**
	 * 全国合计量
	 * 
	 * @param typename
	 * @return
	 */
	public HashMap getAll(String typename) {

		// For one brand of kind 6 whose qingku_flag is not 2, decode splits seller_month_detail
		// sums per province into three columns: three months back (last2), two back (last1) and
		// one back (last). The current month is excluded, and sell_date is compared in yyyymm
		// form.
		String strsql = new StringBuffer()
				.append("select p.samsung_prov_code, p.samsung_prov_name,")
				.append(
						" s.terminal_type_id, sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,")
				.append(
						"sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1,sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last ")
				.append(
						"from seller_month_detail s,kingdee_province p,terminal_type t  ")
				.append("where s.prov_code = p.prov_code ").append(
						"and t.id = s.terminal_type_id ").append(
						"and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') ) ").append(
						"and t.kind_id=6 and t.qingku_flag<>2 ").append(
						"and t.name = '").append(toSqlLiteral(typename)).append("' ").append(
						"group by  p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id ").append(
						"order by s.terminal_type_id desc,p.samsung_prov_code")
				.toString();

		List list = SqlQuery.findList(strsql);

		Iterator it = list.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		while (it.hasNext()) {
			String[] strArray = (String[]) it.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			// Index 3, three months back, goes to AllbefOneSell, and indexes 4 and 5 follow. The
			// exporter divides these by month3, month2 and month1 respectively. Rows come ordered
			// by type id descending, so for a shared brand name the smallest id's row is put last
			// and kept.
			tewBean.setAllbefOneSell(Integer.parseInt(strArray[3]));
			tewBean.setAllbefTwoSell(Integer.parseInt(strArray[4]));
			tewBean.setAllbefThreeSell(Integer.parseInt(strArray[5]));
			map.put(strArray[1], tewBean);
		}

		return map;
	}

	/**
	 * 直供品牌量
	 * 
	 * @param typename
	 * @return
	 */
	public HashMap getSell(String typename) {

		// Same three-month split as getAll, limited to direct-supply sellers (seller_type 0,
		// seller_attribute 1).
		String sellTypeSql = new StringBuffer()
				.append("select p.samsung_prov_code, p.samsung_prov_name,")
				.append("s.terminal_type_id,")
				.append(
						"sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,")
				.append(
						"sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1, ")
				.append(
						"sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last  ")
				.append(
						"from seller_month_detail s,kingdee_province p,terminal_type t,seller ss ")
				.append("where s.prov_code = p.prov_code  ")
				.append("and t.id = s.terminal_type_id  ")
				.append("and s.seller_no=ss.seller_no ")
				.append("and ss.seller_type=0  ")
				.append("and ss.seller_attribute=1 ")
				.append(
						"and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') )  ")
				.append("and t.kind_id=6 and t.qingku_flag<>2   ")
				.append("and t.name = '").append(toSqlLiteral(typename)).append("' ").append(
						"group by  p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id  ").append(
						"order by s.terminal_type_id desc,p.samsung_prov_code")
				.toString();

		List sellTypeList = SqlQuery.findList(sellTypeSql);
		Iterator it = sellTypeList.iterator();
		DailySellFormBean tewBean = null;
		HashMap map = new HashMap();
		while (it.hasNext()) {
			String[] strArray = (String[]) it.next();
			tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			// The values are stored in the Allbef* fields even though this is the direct-supply
			// subset. The exporter copies them into Bef* fields before subtracting.
			tewBean.setAllbefOneSell(Integer.parseInt(strArray[3]));
			tewBean.setAllbefTwoSell(Integer.parseInt(strArray[4]));
			tewBean.setAllbefThreeSell(Integer.parseInt(strArray[5]));
			map.put(strArray[1], tewBean);
		}

		return map;
	}

	/**
	 * 转换为SQL字符串字面量内容（单引号加倍）
	 * 
	 * @param value
	 * @return
	 */
	private static String toSqlLiteral(String value) {
		// Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. Null stays null, which StringBuffer.append then writes as the text
		// null.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 直供区域的下一行
	 * 
	 * @param row
	 * @return
	 */
	private static int nextSellRow(int row) {
		// Advances a direct-block row the same way the export loops do. After rows 47, 54, 58, 68
		// and 76, which are the total block's gaps 7, 14, 18, 28 and 36 plus 40, one extra row is
		// skipped. For example, 47 returns 49 and 48 returns 49.
		if (row == 47 || row == 54 || row == 58 || row == 68 || row == 76) {
			row++;
		}
		return row + 1;
	}

	public static void main(String[] args) {
		// Runs a full export for the day before the current date, formatted as yyyyMMdd.
		DailySellBoTwo ls = new DailySellBoTwo();
		/** 测试exportRetailToFile */
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		String stime = currentTime(yesterday.getTime());
		FileLog.debugLog(new StringBuffer().append("======当前时间的前一天=======").append(
				stime).toString());
		ls.exportRetailToFile(stime);

	}

	/**
	 * 利用Jexcel的API生成Excel表格，把查询的数据按模板放入Excel中
	 */
	public ReturnInfo exportRetailToFile(String stime) {
		// The three row counters mark the first data row of the total, direct and non-direct
		// blocks. Each is reset to that start before every pass over the provinces.
		Workbook workbook = null;
		ReturnInfo retInfo = new ReturnInfo();
		WritableWorkbook wwb = null;
		int totalRow = 3;// 合计
		int sellRow = 43;// 直供
		DailySellFormBean[] sellBean = null;
		int nosellRow = 83;// 非直供
		DailySellFormBean[] allSellBean = null;
		try {
			// The template c:/test.xls and the output file share this folder. If the template is
			// missing, FileInputStream throws and the catch returns code zq_0004.
			String filePath = "c:/";
			FileLog
					.debugLog(new StringBuffer().append("======膜板路径=======")
							.append(filePath).toString());
			System.out.println(new StringBuffer().append("=======膜板路径==========")
					.append(filePath).toString());

			InputStream ins = new FileInputStream(new StringBuffer().append(
					filePath).append("test.xls").toString());
			// The template is read only. createWorkbook copies its sheets into a writable workbook
			// bound to outFile, and nothing reaches disk until wwb.write().
			workbook = Workbook.getWorkbook(ins);
			// 创建EXCEL
			String filename = new StringBuffer().append("sellday_").append(
					stime).append("_0_").toString();

			Random r = new Random();
			// Takes characters 1 to 3 of the signed random number's text, skipping the minus sign
			// if present. -123456 gives "123" and 987654 gives "876", so the file name is
			// sellday_<stime>_0_<three characters>.xls.
			String rand = Integer.toString(r.nextInt()).substring(1, 4);
			System.out.println(new StringBuffer().append("=======rand==========")
					.append(rand).toString());
			filename = new StringBuffer().append(filename).append(rand).append(
					".xls").toString();
			File outFile = new File(new StringBuffer().append(filePath).append(
					filename).toString());
			wwb = Workbook.createWorkbook(outFile, workbook);
			FileLog.debugLog(new StringBuffer().append("======创建报表=======")
					.append(filePath).append(filename).toString());
			System.out.println(new StringBuffer().append("=======创建报表==========")
					.append(filePath).append(filename).toString());

			WritableSheet ws = wwb.getSheet(0);
			// 零售店数，导购数
			String sql = "select p.samsung_prov_name,p.samsung_prov_code,count(distinct r.service_principal),"
					+ "count(r.retail_no) from "
					+ " retail r,kingdee_province p where "
					+ " r.prov_code=p.prov_code and r.retail_state=1"
					+ " group by p.samsung_prov_code,p.samsung_prov_name "
					+ "order by p.samsung_prov_code";

			List list = SqlQuery.findList(sql);
			Iterator it = list.iterator();
			int personnum = 0;
			HashMap map = this.getProvRetail();
			DailySellFormBean tewBean = null;
			while (it.hasNext()) {
				String[] strArray = (String[]) it.next();
				tewBean = (DailySellFormBean) map.get(strArray[0]);
				// 零售店数
				ws.addCell(new jxl.write.Number(3, totalRow, Integer.parseInt(strArray[3])));
				// 导购数
				personnum = Integer.parseInt(strArray[2])
						+ (tewBean == null ? 0 : tewBean.getSellernum());

				ws.addCell(new jxl.write.Number(2, totalRow, personnum));

				// Skips one row after rows 7, 14, 18, 28 and 36, so writing row 7 moves to 9,
				// leaving the skipped row untouched.
				if (totalRow == 7 || totalRow == 14 || totalRow == 18
						|| totalRow == 28 || totalRow == 36) {
					totalRow++;
				}
				totalRow++;
			}
			// Counts distinct active stores linked to direct-supply sellers per province. The loop
			// writes one row per returned province in query order, starting at 43.
			String sellSql = "select p.samsung_prov_name,p.samsung_prov_code,count(distinct t.retail_no)"
					+ " from  seller_vs_retail t,kingdee_province p,retail r,seller s"
					+ " where  t.retail_no=r.retail_no and r.prov_code=p.prov_code and t.seller_no=s.seller_no"
					+ " and r.retail_state=1 and t.status=1 and s.seller_type=0"
					+ " and s.seller_attribute=1"
					+ " group by p.samsung_prov_name,p.samsung_prov_code "
					+ "order by p.samsung_prov_code";

			List selllist = SqlQuery.findList(sellSql);
			Iterator sellit = selllist.iterator();

			DailySellFormBean tewBean1 = null;
			while (sellit.hasNext()) {
				String[] strArray = (String[]) sellit.next();
				tewBean1 = (DailySellFormBean) map.get(strArray[0]);
				// Column 2 of a direct row takes only the linked-seller count from getProvRetail,
				// without adding service principals.
				ws.addCell(new jxl.write.Number(2, sellRow,
						tewBean1 == null ? 0 : tewBean1.getSellernum()));
				ws.addCell(new jxl.write.Number(3, sellRow, Integer.parseInt(strArray[2])));

				if (sellRow == 47 || sellRow == 54 || sellRow == 58
						|| sellRow == 68 || sellRow == 76) {
					sellRow++;
				}
				sellRow++;
			}
			// sheet单独处理
			// 获取品牌名称，并复制sheet
			String sheetSql = "select id,name from terminal_type where qingku_flag=1 and kind_id=6";
			List sheetList = SqlQuery.findList(sheetSql);
			Iterator iter = sheetList.iterator();
			int i = 0;

			while (iter.hasNext()) {
				String[] item = (String[]) iter.next();
				wwb.copySheet("合计", item[1], i + 1);
				i++;
			}

			// 上个月，上上个月的天数差值
			int month1 = 0;
			int month2 = 0;
			int month3 = 0;
			// 获取以前量的天数上个月
			String monthOne = "select cast(last_day(add_months(sysdate,-1))-last_day(add_months(sysdate,-2)) as number(10)) from  dual";
			List listOne = SqlQuery.findList(monthOne);
			Iterator itOne = listOne.iterator();
			// Selecting from dual yields exactly one row, so next() is called once without a
			// hasNext check.
			String[] str1 = (String[]) itOne.next();
			month1 = Integer.parseInt(str1[0]);

			// 上上个月
			String monthTwo = "select cast(last_day(add_months(sysdate,-2))-last_day(add_months(sysdate,-3)) as number(10)) from  dual";
			List listTwo = SqlQuery.findList(monthTwo);
			Iterator itTwo = listTwo.iterator();
			String[] str2 = (String[]) itTwo.next();
			month2 = Integer.parseInt(str2[0]);

			// 上上上个月
			String monthThree = "select cast(last_day(add_months(sysdate,-3))-last_day(add_months(sysdate,-4)) as number(10)) from  dual";
			List listThree = SqlQuery.findList(monthThree);
			Iterator itThree = listThree.iterator();
			String[] str3 = (String[]) itThree.next();
			month3 = Integer.parseInt(str3[0]);

			// Province names in code order. This list is re-queried for each block and decides
			// which row each name-keyed lookup lands on.
			String sqlProv = "select samsung_prov_name from kingdee_province order by samsung_prov_code ";
			// 全国前三个月合计
			String befmonthsql = "select p.samsung_prov_code, p.samsung_prov_name, "
					+ " sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,"
					+ "sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1,"
					+ "sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last "
					+ "from seller_month_detail s,kingdee_province p,terminal_type t  "
					+ "where s.prov_code = p.prov_code and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and t.id = s.terminal_type_id and "
					+ "s.sell_date!=to_char(sysdate,'yyyymm') ) and t.kind_id=6 and t.qingku_flag<>2 "
					+ "group by  p.samsung_prov_code, p.samsung_prov_name "
					+ "order by p.samsung_prov_code";

			List befmonthList = SqlQuery.findList(befmonthsql);
			Iterator befIt = befmonthList.iterator();
			// allSellBean and sellBean are both sized by befmonthList, so index aa or bb means the
			// same province in both arrays for the non-direct subtraction.
			allSellBean = new DailySellFormBean[befmonthList.size()];
			int aa = 0;
			totalRow = 3;
			while (befIt.hasNext()) {
				String[] strArray = (String[]) befIt.next();

				allSellBean[aa] = new DailySellFormBean();

				allSellBean[aa].setAllbefOneSell(Integer.parseInt(strArray[2]));
				allSellBean[aa].setAllbefTwoSell(Integer.parseInt(strArray[3]));
				allSellBean[aa].setAllbefThreeSell(Integer
						.parseInt(strArray[4]));
				// Column 5 holds a daily average, e.g. 930 units three months back over a 31-day
				// month gives 30.0. Columns 6 and 7 use the two-back and one-back months.
				ws.addCell(new jxl.write.Number(5, totalRow, Double
						.parseDouble(strArray[2])
						/ month3));
				ws.addCell(new jxl.write.Number(6, totalRow, Double
						.parseDouble(strArray[3])
						/ month2));
				ws.addCell(new jxl.write.Number(7, totalRow, Double
						.parseDouble(strArray[4])
						/ month1));

				if (totalRow == 7 || totalRow == 14 || totalRow == 18
						|| totalRow == 28 || totalRow == 36) {
					totalRow++;
				}
				totalRow++;
				aa++;
			}
			// 直供的前三个月合计
			String sellbefmonthSql = "select p.samsung_prov_code, p.samsung_prov_name,"
					+ "sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,"
					+ "sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1, "
					+ "sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last "
					+ " from seller_month_detail s,kingdee_province p,terminal_type t,seller ss "
					+ "where s.prov_code = p.prov_code  and t.id = s.terminal_type_id "
					+ " and s.seller_no=ss.seller_no and ss.seller_type=0 "
					+ " and ss.seller_attribute=1 "
					+ "and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and "
					+ "s.sell_date!=to_char(sysdate,'yyyymm') )  and t.kind_id=6 and t.qingku_flag<>2   "
					+ "group by  p.samsung_prov_code, p.samsung_prov_name "
					+ "order by p.samsung_prov_code";

			List sellbefmonthList = SqlQuery.findList(sellbefmonthSql);
			Iterator sellbefIt = sellbefmonthList.iterator();
			sellRow = 43;
			// Starts the direct block at 43 so its rows line up with the all-provinces list.
			sellBean = new DailySellFormBean[befmonthList.size()];
			int bb = 0;
			while (sellbefIt.hasNext()) {
				String[] strArray = (String[]) sellbefIt.next();
				// Aligns direct rows with befmonthList by province code. Provinces before the
				// current direct code get an empty bean and a skipped row. With codes A, B, C
				// overall and A, C direct, A goes to row 43, B is skipped at 44, and C goes to 45.
				// This relies on both queries being ordered by code and every direct code
				// appearing overall.
				while (bb < sellBean.length
						&& !((String[]) befmonthList.get(bb))[0]
								.equals(strArray[0])) {
					sellBean[bb] = new DailySellFormBean();
					sellRow = nextSellRow(sellRow);
					bb++;
				}
				sellBean[bb] = new DailySellFormBean();

				sellBean[bb].setBefOneSell(Integer.parseInt(strArray[2]));
				sellBean[bb].setBefTwoSell(Integer.parseInt(strArray[3]));
				sellBean[bb].setBefThreeSell(Integer.parseInt(strArray[4]));
				ws.addCell(new jxl.write.Number(5, sellRow, Double
						.parseDouble(strArray[2])
						/ month3));
				ws.addCell(new jxl.write.Number(6, sellRow, Double
						.parseDouble(strArray[3])
						/ month2));
				ws.addCell(new jxl.write.Number(7, sellRow, Double
						.parseDouble(strArray[4])
						/ month1));

				if (sellRow == 47 || sellRow == 54 || sellRow == 58
						|| sellRow == 68 || sellRow == 76) {
					sellRow++;
				}
				sellRow++;
				bb++;
			}
			// Fills trailing provinces with empty beans so the subtraction loop below never reads
			// a null.
			while (bb < sellBean.length) {
				sellBean[bb] = new DailySellFormBean();
				bb++;
			}
			// Non-direct figures are all minus direct per province, divided by the month's days.
			// For example, (900 - 300) / 30 gives 20 in column 5 of the block starting at 83.
			int cc = 0;
			while (cc < allSellBean.length) {
				ws.addCell(new jxl.write.Number(5, nosellRow, (allSellBean[cc]
						.getAllbefOneSell() - sellBean[cc].getBefOneSell())
						/ month3));
				ws.addCell(new jxl.write.Number(6, nosellRow, (allSellBean[cc]
						.getAllbefTwoSell() - sellBean[cc].getBefTwoSell())
						/ month2));
				ws.addCell(new jxl.write.Number(7, nosellRow,
						(allSellBean[cc].getAllbefThreeSell() - sellBean[cc]
								.getBefThreeSell())
								/ month1));

				// The non-direct block's gaps are the total block's gaps plus 80: 87, 94, 98, 108
				// and 116.
				if (nosellRow == 87 || nosellRow == 94 || nosellRow == 98
						|| nosellRow == 108 || nosellRow == 116) {
					nosellRow++;
				}
				nosellRow++;
				cc++;
			}

			// 获取零售店当前量的任务量

			HashMap mapTask = this.getTaskNum();
			List tprovlist = SqlQuery.findList(sqlProv);
			Iterator itProv = tprovlist.iterator();
			totalRow = 3;
			DailySellFormBean tewsBean = null;
			String[] strTask;
			// 合计
			while (itProv.hasNext()) {
				strTask = (String[]) itProv.next();
				tewsBean = (DailySellFormBean) mapTask.get(strTask[0]);
				if (tewsBean == null) {
					ws.addCell(new jxl.write.Number(9, totalRow, 0));
				} else {
					ws.addCell(new jxl.write.Number(9, totalRow, Double
							.parseDouble(new StringBuffer().append(
									tewsBean.getTasknum()).append("")
									.toString())));
				}
				if (totalRow == 7 || totalRow == 14 || totalRow == 18
						|| totalRow == 28 || totalRow == 36) {
					totalRow++;
				}
				totalRow++;
			}

			// 获取零售店当前量的直供任务量
			HashMap mapSellTask = this.getSellTaskNum();

			sellRow = 43;
			List sprovlist = SqlQuery.findList(sqlProv);
			Iterator itSellProv = sprovlist.iterator();
			DailySellFormBean tewsSellBean = null;
			String[] strTaskSell;
			int j = 0;
			while (itSellProv.hasNext()) {
				strTaskSell = (String[]) itSellProv.next();
				tewsSellBean = (DailySellFormBean) mapSellTask
						.get(strTaskSell[0]);
				if (tewsSellBean == null) {
					ws.addCell(new jxl.write.Number(9, sellRow, 0));
				} else {
					ws.addCell(new jxl.write.Number(9, sellRow, Double
							.parseDouble(new StringBuffer().append(
									tewsSellBean.getTasknum()).append("")
									.toString())));
				}
				if (sellRow == 47 || sellRow == 54 || sellRow == 58
						|| sellRow == 68 || sellRow == 76) {
					sellRow++;
				}
				sellRow++;
			}

			// 获取当前量
			HashMap mapSell = this.getDaySellNum(stime);
			List daylist = SqlQuery.findList(sqlProv);
			Iterator itProv2 = daylist.iterator();

			int i1 = 0;
			totalRow = 3;

			while (itProv2.hasNext()) {
				String[] strDay = (String[]) itProv2.next();
				ArrayList provlist = (ArrayList) mapSell.get(strDay[0]);
				i1 = 0;
				for (int k = 0; provlist != null && k < provlist.size(); k++) {

					String[] daySell = (String[]) provlist.get(k);
					if (daySell[0].equals(strDay[0])) {
						ws.addCell(new jxl.write.Number(12 + i1, totalRow,
								Double.parseDouble(new StringBuffer().append(
										daySell[2]).append("").toString())));
					}
					i1++;
				}

				if (totalRow == 7 || totalRow == 14 || totalRow == 18
						|| totalRow == 28 || totalRow == 36) {
					totalRow++;
				}
				totalRow++;
			}
			// 获取当前直供销售量
			HashMap mapSellNum = this.getSellDayNum(stime);
			List daySelllist = SqlQuery.findList(sqlProv);
			Iterator itsell = daySelllist.iterator();

			sellRow = 43;
			i1 = 0;

			while (itsell.hasNext()) {
				String[] strSell = (String[]) itsell.next();
				ArrayList provlist = (ArrayList) mapSellNum.get(strSell[0]);
				i1 = 0;
				for (int k = 0; provlist != null && k < provlist.size(); k++) {

					String[] daySell = (String[]) provlist.get(k);
					if (daySell[0].equals(strSell[0])) {
						ws.addCell(new jxl.write.Number(12 + i1, sellRow,
								Double.parseDouble(new StringBuffer().append(
										daySell[3]).append("").toString())));
					}
					i1++;
				}

				if (sellRow == 47 || sellRow == 54 || sellRow == 58
						|| sellRow == 68 || sellRow == 76) {
					sellRow++;
				}
				sellRow++;
			}

			// num runs from 1 to the brand count, matching the copied sheets' positions. Each pass
			// repeats the sheet-0 steps with the sheet's name as the brand filter.
			int num = 1;
			while (num <= sheetList.size()) {
				String typename = wwb.getSheet(num).getName();
				WritableSheet sheet = wwb.getSheet(num);

				// 以前量,合计
				DailySellFormBean allbean = null;
				HashMap mAll = this.getAll(typename);

				totalRow = 3;
				List lprov = SqlQuery.findList(sqlProv);
				Iterator itAll = lprov.iterator();
				int xx = 0;
				DailySellFormBean[] allSellBean2 = new DailySellFormBean[lprov
						.size()];
				while (itAll.hasNext()) {
					String[] strBef = (String[]) itAll.next();
					allbean = (DailySellFormBean) mAll.get(strBef[0]);
					// A province missing from getAll gets an empty bean so the later subtraction
					// still has a value, and its three columns are written as 0.
					allSellBean2[xx] = allbean == null ? new DailySellFormBean()
							: allbean;
					if (allbean == null) {
						sheet.addCell(new jxl.write.Number(5, totalRow, 0));
						sheet.addCell(new jxl.write.Number(6, totalRow, 0));
						sheet.addCell(new jxl.write.Number(7, totalRow, 0));
					} else {
						sheet.addCell(new jxl.write.Number(5, totalRow, allbean
								.getAllbefOneSell()
								/ month3));

						sheet.addCell(new jxl.write.Number(6, totalRow, allbean
								.getAllbefTwoSell()
								/ month2));

						sheet.addCell(new jxl.write.Number(7, totalRow, allbean
								.getAllbefThreeSell()
								/ month1));

					}

					if (totalRow == 7 || totalRow == 14 || totalRow == 18
							|| totalRow == 28 || totalRow == 36) {
						totalRow++;
					}
					totalRow++;
					xx++;
				}
				// 直供量
				DailySellFormBean sellbean = null;
				HashMap mSellType = this.getSell(typename);

				sellRow = 43;
				// Direct rows on a brand sheet follow the active-store province list, list, from
				// the first query rather than sqlProv. sellBean2 is therefore sized by list.
				DailySellFormBean[] sellBean2 = new DailySellFormBean[list
						.size()];
				Iterator itSell = list.iterator();
				int yy = 0;
				while (itSell.hasNext()) {
					String[] strSellInfo = (String[]) itSell.next();
					sellbean = (DailySellFormBean) mSellType
							.get(strSellInfo[0]);
					sellBean2[yy] = new DailySellFormBean();
					if (sellbean == null) {
						sheet.addCell(new jxl.write.Number(5, sellRow, 0));
						sheet.addCell(new jxl.write.Number(6, sellRow, 0));
						sheet.addCell(new jxl.write.Number(7, sellRow, 0));
					} else {
						// Moves getSell's Allbef* values into Bef* fields, the fields the
						// non-direct subtraction reads from sellBean2.
						sellBean2[yy].setBefOneSell(sellbean.getAllbefOneSell());
						sellBean2[yy].setBefTwoSell(sellbean.getAllbefTwoSell());
						sellBean2[yy].setBefThreeSell(sellbean.getAllbefThreeSell());

						sheet.addCell(new jxl.write.Number(5, sellRow, sellbean
								.getAllbefOneSell()
								/ month3));

						sheet.addCell(new jxl.write.Number(6, sellRow, sellbean
								.getAllbefTwoSell()
								/ month2));

						sheet.addCell(new jxl.write.Number(7, sellRow,
								sellbean.getAllbefThreeSell() / month1));

					}

					if (sellRow == 47 || sellRow == 54 || sellRow == 58
							|| sellRow == 68 || sellRow == 76) {
						sellRow++;
					}
					sellRow++;
					yy++;
				}

				// 非直供销售量
				nosellRow = 83;
				int zz = 0;
				while (zz < list.size()) {
					sheet.addCell(new jxl.write.Number(5, nosellRow,
							(allSellBean2[zz].getAllbefOneSell() - sellBean2[zz]
									.getBefOneSell())
									/ month3));
					sheet.addCell(new jxl.write.Number(6, nosellRow,
							(allSellBean2[zz].getAllbefTwoSell() - sellBean2[zz]
									.getBefTwoSell())
									/ month2));
					sheet.addCell(new jxl.write.Number(7, nosellRow,
							(allSellBean2[zz].getAllbefThreeSell() - sellBean2[zz]
									.getBefThreeSell())
									/ month1));

					if (nosellRow == 87 || nosellRow == 94 || nosellRow == 98
							|| nosellRow == 108 || nosellRow == 116) {
						nosellRow++;
					}
					nosellRow++;
					zz++;
				}

				// 主体
				// 获取品牌当前量的任务量

				HashMap mapTypeTask = this.getTypeTaskNum(typename);
				List tprovlist3 = SqlQuery.findList(sqlProv);
				Iterator itProv3 = tprovlist3.iterator();
				totalRow = 3;
				DailySellFormBean tewBean3 = null;
				String[] strTask3;
				// 合计
				while (itProv3.hasNext()) {
					strTask3 = (String[]) itProv3.next();
					tewBean3 = (DailySellFormBean) mapTypeTask
							.get(strTask3[0]);
					if (tewBean3 == null) {
						sheet.addCell(new jxl.write.Number(9, totalRow, 0));
					} else {
						sheet.addCell(new jxl.write.Number(9, totalRow, Double
								.parseDouble(new StringBuffer().append(
										tewBean3.getTasknum()).append("")
										.toString())));
					}
					if (totalRow == 7 || totalRow == 14 || totalRow == 18
							|| totalRow == 28 || totalRow == 36) {
						totalRow++;
					}
					totalRow++;
				}

				// 直供品牌当前量的任务量

				HashMap mapSellTypeTask = this.getSellTypeTaskNum(typename);
				sellRow = 43;
				List sprovlist4 = SqlQuery.findList(sqlProv);
				Iterator itProv4 = sprovlist4.iterator();
				DailySellFormBean tewBean4 = null;
				String[] strTask4;

				while (itProv4.hasNext()) {
					strTask4 = (String[]) itProv4.next();
					tewBean4 = (DailySellFormBean) mapSellTypeTask
							.get(strTask4[0]);
					if (tewBean4 == null) {
						sheet.addCell(new jxl.write.Number(9, sellRow, 0));
					} else {
						sheet.addCell(new jxl.write.Number(9, sellRow, Double
								.parseDouble(new StringBuffer().append(
										tewBean4.getTasknum()).append("")
										.toString())));
					}

					if (sellRow == 47 || sellRow == 54 || sellRow == 58
							|| sellRow == 68 || sellRow == 76) {
						sellRow++;
					}
					sellRow++;
				}

				// 获取品牌当前量
				HashMap mapSellAll = this.getDayTypeSellNum(typename, stime);
				List provlist2 = SqlQuery.findList(sqlProv);
				Iterator itProv5 = provlist2.iterator();
				String[] strProv2;
				int col = 0;
				totalRow = 3;
				while (itProv5.hasNext()) {
					strProv2 = (String[]) itProv5.next();
					ArrayList provlist = (ArrayList) mapSellAll
							.get(strProv2[0]);
					col = 0;
					for (int k = 0; provlist != null && k < provlist.size(); k++) {
						String[] daySell = (String[]) provlist.get(k);
						if (daySell[0].equals(strProv2[0])) {
							sheet.addCell(new jxl.write.Number(12 + col,
									totalRow, Double
											.parseDouble(new StringBuffer()
													.append(daySell[2]).append(
															"").toString())));
						}
						col++;
					}

					if (totalRow == 7 || totalRow == 14 || totalRow == 18
							|| totalRow == 28 || totalRow == 36) {
						totalRow++;
					}
					totalRow++;
				}
				// 直供品牌当前量
				HashMap mapSellTypeNum = this.getSellDayTypeNum(typename,
						stime);
				List daySellTypelist = SqlQuery.findList(sqlProv);
				Iterator itsellDay = daySellTypelist.iterator();
				sellRow = 43;
				j = 0;
				while (itsellDay.hasNext()) {
					String[] strSelled = (String[]) itsellDay.next();
					ArrayList provlist = (ArrayList) mapSellTypeNum
							.get(strSelled[0]);
					j = 0;
					for (int k = 0; provlist != null && k < provlist.size(); k++) {

						String[] daySell = (String[]) provlist.get(k);
						if (daySell[0].equals(strSelled[0])) {
							sheet.addCell(new jxl.write.Number(12 + j, sellRow,
									Double.parseDouble(new StringBuffer()
											.append(daySell[3]).append("")
											.toString())));
						}
						j++;
					}

					if (sellRow == 47 || sellRow == 54 || sellRow == 58
							|| sellRow == 68 || sellRow == 76) {
						sellRow++;
					}
					sellRow++;
				}
				num++;
			}

			// Writes every sheet to outFile. close in the finally block then releases the
			// workbook.
			wwb.write();

			// Success is set before the report_file insert. If the insert throws, the catch
			// replaces it with the failure code, even though the file already exists.
			retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出零售店成功！");
			System.out.println("创建成功！");
			// Records the bare file name with prov_code 0, report_type 0, send_flag 0, the current
			// database time and empty send_time and login_no. The id comes from the
			// Seq_Report_File_Id sequence.
			String insertsql = new StringBuffer()
					.append(
							"insert into report_file(id, prov_code, file_name,")
					.append(
							"report_type,insert_time,send_flag,send_time,login_no) ")
					.append(" values(Seq_Report_File_Id.Nextval,0,'").append(
							toSqlLiteral(filename)).append("',0,").append("sysdate,0,").append(
							"'','')").toString();
			/* 保存导出信息 */
			SqlInsert.insert(insertsql);
		} catch (Exception e) {
			// Any exception, whether a missing template, a parse error, an out-of-range index or a
			// query failure, ends here with zq_0004 and is logged.
			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出零售店失败！");
			FileLog.errorLog(e);
		} finally {
			// A failure while closing replaces any earlier result with the create-failed message,
			// and the method returns from inside finally.
			try {
				if (wwb != null) {
					wwb.close();
					wwb = null;
				}
			} catch (Exception e) {
				retInfo.setCode("zq_0004");
				retInfo.setFlag(false);
				retInfo.setInfo("创建失败！");
				FileLog.errorLog(e);
				System.out.println("创建失败！");
				return retInfo;
			}
		}
		return retInfo;
	}
}
