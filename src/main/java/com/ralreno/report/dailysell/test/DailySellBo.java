/*
 * Builds a daily sales Excel report from database queries and lists report files made earlier.
 * exportRetailToFile drives the work: it copies the workbook c:/test.xls into a new sellday_ file
 * and fills sheet 0 with queries and the helper methods below. It then fills one copied sheet per
 * terminal type the same way with type-limited figures, writes the file and records its name in
 * report_file. getRportFileQuanGuoOther later searches report_file by year and month. Each helper
 * runs one SQL query through SqlQuery.findList, reads the rows as String arrays and returns them
 * keyed by province name, either as one DailySellFormBean per province or as a date-ordered list
 * of rows per province. Day strings come from currentTime as yyyyMMdd, while month filters inside
 * the queries use the database's sysdate.
 */
package com.ralreno.report.dailysell.test;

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
 * Holds no fields; every method runs its own queries, so the methods can be called in any order.
 */
public class DailySellBo {
	
	/**
	 * Formats a date as the unpadded year followed by a two-digit month, so month 3 gives "03" and
	 * month 11 gives "11" after the year. A null date gives an empty string, and the fields are
	 * read in the default time zone of Calendar.getInstance().
	 */
	public static String getYymm(Date date) {

		if (date == null) {
			return "";
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		int year;
		int month;
		
		year = ca.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 turns January's 0 into 1.
		month = ca.get(Calendar.MONTH) + 1;
		
		String monthStr;
		if (month < 10) {
			monthStr = new StringBuffer().append("0").append(month).toString();
		} else {
			monthStr = new StringBuffer().append("").append(month).toString();
		}
		String yearStr = new StringBuffer().append("").append(year).toString();
		
		
		return new StringBuffer().append(yearStr).append(monthStr).toString();		
	}
	
	// position of the row whose first column equals the given value, or -1
	private static int indexOfProv(List rows, String code) {
		// Returns the first match only. A null code never matches, and each row must be a String
		// array with at least one element.
		for (int n = 0; n < rows.size(); n++) {
			if (code != null && code.equals(((String[]) rows.get(n))[0])) {
				return n;
			}
		}
		return -1;
	}
	
	// doubles single quotes so a value can sit inside a SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// A null value comes back as null, and StringBuffer.append then writes the four letters
		// null, so the query compares against 'null'.
		return value.replace("'", "''");
	}
	
	/**
	 * Counts, per province, the links from active sellers (seller_type 0, status 0) to active
	 * retail shops through links with status 1. It maps the province name in column 2 to a bean
	 * carrying that name and the count as sellernum. Integer.parseInt throws if the count is not a
	 * plain integer, and a later row with a repeated province name replaces the earlier entry.
	 */
	public HashMap getProvRetail()
	{
		String sql = "select p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name,count( t.seller_no) from  seller_vs_retail t,seller s,kingdee_province p,retail r where t.seller_no=s.seller_no and t.retail_no=r.retail_no and r.prov_code=p.prov_code and s.seller_type=0 and s.status=0 and t.status=1 and r.retail_state=1 group by p.samsung_area_name,p.samsung_prov_name,p.samsung_prov_code order by p.samsung_prov_code";
		List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		HashMap map = new HashMap();
		while(it.hasNext())
		{
			String[] strArray =(String[]) it.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[2]);
			tewBean.setSellernum(Integer.parseInt(strArray[3]));
			map.put(strArray[2], tewBean);
		}
		return map;
	}
	
	/**
	 * Sums this month's terminal_sum targets from retail_month_task per province for active retail
	 * shops. The month is to_char(sysdate,'yyyymm') on the database, not a parameter. Column 0
	 * holds the sum, stored as tasknum, and column 1 holds the province name used as key.
	 */
	public HashMap getTaskNum()
	{
		String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code from retail_month_task rmt, retail r, kingdee_province k where rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_no = rmt.retail_no and r.retail_state=1 and r.prov_code = k.prov_code group by k.samsung_prov_code,k.samsung_prov_name   order by k.samsung_prov_code "; 
		List tasklist = SqlQuery.findList(sqlTaskNum);
		Iterator itTask = tasklist.iterator();
		HashMap map = new HashMap();
		while(itTask.hasNext())
		{
			String[] strArray =(String[]) itTask.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}	
	
	/**
	 * Computes the same monthly target sum as getTaskNum, limited to tasks whose seller has
	 * seller_type 0 and seller_attribute 1. exportRetailToFile writes it into the seller block
	 * that starts at row 43.
	 */
	public HashMap getSellTaskNum()
	{
		String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code " +
			" from retail_month_task rmt, retail r, kingdee_province k,seller s " +
			" where r.prov_code = k.prov_code and r.retail_no = rmt.retail_no " +
			"    and s.seller_no=rmt.seller_no " +
			" and rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_state=1 and s.seller_type=0 " +
			"  and s.seller_attribute=1  group by k.samsung_prov_code,k.samsung_prov_name   order by k.samsung_prov_code "; 
		List tasklist = SqlQuery.findList(sqlTaskNum);
		Iterator itTask = tasklist.iterator();
		HashMap map = new HashMap();
		while(itTask.hasNext())
		{
			String[] strArray =(String[]) itTask.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}		
	
	/**
	 * Computes the seller-limited target sum of getSellTaskNum for one terminal type matched by
	 * name. The grouping also includes terminal_type_id, so two types sharing that name give two
	 * rows for a province, and the later row replaces the earlier one in the map.
	 */
	public HashMap getSellTypeTaskNum(String typename)
	{
		String sqlTaskNum = new StringBuffer().append("select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code,rmt.terminal_type_id,t.name  ")
								.append(" from retail_month_task rmt, retail r, kingdee_province k,seller s, terminal_type t ")
								.append(" where r.prov_code = k.prov_code and r.retail_no = rmt.retail_no ")
								.append("    and s.seller_no=rmt.seller_no ")
								.append(" and t.id = rmt.terminal_type_id and t.name = '").append(escapeSql(typename)).append("' ")
								.append("and rmt.sell_month=to_char(sysdate,'yyyymm') ")
								.append("and r.retail_state=1 ")
								.append("and s.seller_type=0   ")
								.append("and s.seller_attribute=1  ")
								.append("group by k.samsung_prov_code,k.samsung_prov_name,rmt.terminal_type_id,t.name ")
								.append("order by k.samsung_prov_code ").toString(); 
		List tasklist = SqlQuery.findList(sqlTaskNum);
		Iterator itTask = tasklist.iterator();
		HashMap map = new HashMap();
		while(itTask.hasNext())
		{
			String[] strArray =(String[]) itTask.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}
		return map;
		
	}
	
	/**
	 * Type-limited version of getTaskNum with no seller filter; exportRetailToFile passes the
	 * sheet name as typename.
	 */
	public HashMap getTypeTaskNum(String typename)
	{
		
		String sqlTaskNum = new StringBuffer().append("select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code,rmt.terminal_type_id,t.name  ")
								.append("from retail_month_task rmt, retail r, kingdee_province k, terminal_type t ")
								.append("where rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_no = rmt.retail_no and t.id = rmt.terminal_type_id and t.name = '").append(escapeSql(typename)).append("' ")
								.append("and r.retail_state=1 ")
								.append("and r.prov_code = k.prov_code ")
								.append("group by k.samsung_prov_code,k.samsung_prov_name,rmt.terminal_type_id,t.name ")
								.append("order by k.samsung_prov_code ").toString();
		List tasklist = SqlQuery.findList(sqlTaskNum);
		Iterator itTask = tasklist.iterator();
		HashMap map = new HashMap();
		while(itTask.hasNext())
		{
			String[] strArray =(String[]) itTask.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}	
	
	/**
	 * Formats a date as year, two-digit month and two-digit day, so month 7 and day 5 become
	 * "0705" after the year; null gives an empty string. exportRetailToFile passes yesterday, and
	 * the result feeds the file name and the daily queries.
	 */
	public static String currentTime(Date date)
	{
		if (date == null) {
			return "";
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		int year;
		int month;
		int day;
		
		year = ca.get(Calendar.YEAR);
		month = ca.get(Calendar.MONTH) + 1;
		day = ca.get(Calendar.DAY_OF_MONTH);
		
		String monthStr;
		if (month < 10) {
			monthStr = new StringBuffer().append("0").append(month).toString();
		} else {
			monthStr = new StringBuffer().append("").append(month).toString();
		}
		String dayStr;
		if (day < 10) {
			dayStr = new StringBuffer().append("0").append(day).toString();
		} else {
			dayStr = new StringBuffer().append("").append(day).toString();
		}		
		String yearStr = new StringBuffer().append("").append(year).toString();
		
		
		return new StringBuffer().append(yearStr).append(monthStr).append(dayStr).toString();
	}
	
	/**
	 * Reads daily province sales from prov_day between the first of stime's month and stime, both
	 * compared as strings, so stime must be yyyyMMdd. Its first six characters plus "01" form the
	 * lower bound, so yyyyMM15 gives yyyyMM01, and a null or shorter stime throws from substring.
	 * Rows are grouped into one list per province name, and because the query orders by sell_date,
	 * each list is in date order. Columns 0 to 3 hold name, code, terminal_sum and sell_date.
	 */
	public HashMap getDaySellNum(String stime)
	{
		
		String ss = new StringBuffer().append(stime.substring(0, 6)).append("01").toString();
		String sqlAll = new StringBuffer().append("select k.samsung_prov_name, k.samsung_prov_code, p.terminal_sum,p.sell_date ")
								.append("from prov_day p ,kingdee_province k where p.sell_date <='").append(stime).append("' and p.sell_date >='").append(ss).append("' ")
								.append("and p.prov_code = k.prov_code ")
								.append("order by p.sell_date,k.samsung_prov_code").toString();
		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		for(int i=0;i<list.size();i++)
		{
			String[] info = (String[])list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList)map.get(key);
			if(data==null)
			{
				data = new ArrayList();
			}
			data.add(info);
			// The put is only needed the first time; later puts store the same list again.
			map.put(key, data);		
		}
		return map;
	}
	
	/**
	 * Reads from a per-month table whose name ends with stime's yyyyMM, so sell_date needs only an
	 * upper bound. It sums, per province and day, the sales of sellers with seller_type 0 and
	 * seller_attribute 1. Unlike getDaySellNum, the date is in column 2 and the sum in column 3,
	 * which is why exportRetailToFile reads index 3 for these rows.
	 */
	public HashMap getSellDayNum(String stime)
	{
		String sqlAll = new StringBuffer().append("select k.samsung_prov_name, k.samsung_prov_code, p.sell_date,sum(p.terminal_sum) from seller_day_detail_")
								.append(stime.substring(0, 6)).append(" p ,kingdee_province k,seller s ")
								.append("where p.prov_code = k.prov_code  ")
								.append("and p.seller_no = s.seller_no ")
								.append("and p.sell_date <='").append(stime).append("' ")
								.append("and s.seller_type=0   ")
								.append("and s.seller_attribute=1  ")
								.append("group by  k.samsung_prov_name, k.samsung_prov_code, p.sell_date ")
								.append("order by p.sell_date,k.samsung_prov_code").toString();
		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		for(int i=0;i<list.size();i++)
		{
			String[] info = (String[])list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList)map.get(key);
			if(data==null)
			{
				data = new ArrayList();
			}
			data.add(info);
			map.put(key, data);		
		}
		return map;
	}	
	
	/**
	 * Computes the per-month seller daily sums of getSellDayNum for one terminal type name. The
	 * extra grouping by terminal_type_id gives more than one row per province and day when several
	 * types share the name, and each of those rows becomes its own list entry.
	 */
	public HashMap getSellDayTypeNum(String typename,String stime)
	{
		String sqlAll = new StringBuffer().append("select k.samsung_prov_name, k.samsung_prov_code, p.sell_date,sum(p.terminal_sum),p.terminal_type_id,t.name  ")
								.append(" from seller_day_detail_").append(stime.substring(0, 6)).append(" p ,kingdee_province k,seller s, terminal_type t  ")
								.append("where p.prov_code = k.prov_code  ")
								.append("and p.seller_no = s.seller_no ")
								.append("and t.id = p.terminal_type_id ")
								.append("and p.sell_date <='").append(stime).append("' ")
								.append("and t.name = '").append(escapeSql(typename)).append("' " )
								.append("and s.seller_type=0   ")
								.append("and s.seller_attribute=1  ")
								.append("group by  k.samsung_prov_name, k.samsung_prov_code, p.sell_date,p.terminal_type_id,t.name ")
								.append("order by p.sell_date,k.samsung_prov_code").toString();
		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		for(int i=0;i<list.size();i++)
		{
			String[] info = (String[])list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList)map.get(key);
			if(data==null)
			{
				data = new ArrayList();
			}
			data.add(info);
			map.put(key, data);		
		}
		return map;
	}	
	
	/**
	 * Reads ungrouped prov_day_detail rows for one terminal type name, from the first of stime's
	 * month up to stime. It uses the column layout of getDaySellNum (sales in column 2, date in
	 * column 3) and the same per-province, date-ordered lists.
	 */
	public HashMap getDayTypeSellNum(String typename,String stime)
	{
		
		String ss = new StringBuffer().append(stime.substring(0, 6)).append("01").toString();
		String sqlAll = new StringBuffer().append("select k.samsung_prov_name, k.samsung_prov_code, p.terminal_sum,p.sell_date ")
								.append("from prov_day_detail p ,kingdee_province k, terminal_type t where p.sell_date  <='").append(stime).append("' and p.sell_date >='").append(ss).append("' ")
								.append("and p.prov_code = k.prov_code ")
								.append("and t.id = p.terminal_type_id ")
								.append("and t.name = '").append(escapeSql(typename)).append("' ")
								.append("order by p.sell_date,k.samsung_prov_code").toString();
		List list = SqlQuery.findList(sqlAll);
		HashMap map = new HashMap();
		for(int i=0;i<list.size();i++)
		{
			String[] info = (String[])list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList)map.get(key);
			if(data==null)
			{
				data = new ArrayList();
			}
			data.add(info);
			map.put(key, data);		
		}
		return map;
	}	
	
	
	/**
	 * Lists the distinct report file names that start with sellday_ plus the requested year and
	 * month, newest name first, with one bean per name. The prefix matches the names
	 * exportRetailToFile writes, since they carry yyyyMMdd right after sellday_.
	 */
	public Vector getRportFileQuanGuoOther(DailySellFormBean reportForm)
	{
		Vector vectorReport = new Vector();		
		
		String strQuerySql = "select distinct file_name from report_file  " ;
		
	              try
	              {
	            	  // Pads a one-character month to two digits on the caller's bean itself, so
	            	  // "3" becomes "03" and lines up with the yyyyMM part of file names. A null
	            	  // month throws here; the error is logged and the query keeps its unfiltered
	            	  // form, which returns every file name.
	            	  if (reportForm.getReport_month().length() < 2) {
	      				reportForm.setReport_month(new StringBuffer().append(
	      						"0").append(reportForm.getReport_month())
	      						.toString());	      		
	      			}	            	  
	            	  
            		   // Year and month are joined directly, so the pattern is sellday_ plus the
            		   // year plus the month plus %.
            		   strQuerySql = new StringBuffer().append(strQuerySql).append(" where 1=1 and file_name like 'sellday_").append(escapeSql(String.valueOf(reportForm.getReport_year()))).append(escapeSql(reportForm.getReport_month())).append("%' order by file_name desc").toString();
	              }
	              catch (Exception e)
	              {
	            	  FileLog.errorLog(e); 
	              }
        	
              List listModule = SqlQuery.findList(strQuerySql);
        	  
        	  Iterator itr = listModule.iterator();
        	  
  	          while( itr.hasNext() )
  	          {
  	           String[] strArray = (String[])itr.next();
  	           
  	           DailySellFormBean reportBean = new DailySellFormBean();
  	           
  	           reportBean.setFilename(strArray[0]); 
  	           
  	           vectorReport.addElement(reportBean);
  	          
  	          }
        	  
		return vectorReport;
	}	
	
	
	/**
	 * Sums sales of one terminal type (kind_id 6, qingku_flag not 2) per province for each of the
	 * three months before the current one, using decode to pick the month. last2 is three months
	 * back, last1 two months back and last one month back. The sell_date filter keeps months from
	 * three back up to the current month, which it excludes.
	 */
	public HashMap getAll(String typename)
	{
		String strsql = new StringBuffer().append("select p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id, ")
			.append("sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,")
			.append("sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1,")
			.append("sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last ")
			.append("from seller_month_detail s,kingdee_province p,terminal_type t  where s.prov_code = p.prov_code ")
			.append("and t.id = s.terminal_type_id ")
			.append("and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') ) ")
			.append("and t.kind_id=6 and t.qingku_flag<>2 and t.name = '")
			.append(escapeSql(typename)).append("' " )
			.append("group by  p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id ")
			.append("order by s.terminal_type_id desc,p.samsung_prov_code").toString();
		
		List list = SqlQuery.findList(strsql);
		Iterator it = list.iterator();
		HashMap map = new HashMap();
		while(it.hasNext())
		{
			String[] strArray =(String[]) it.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			// Column 3 (three months back) goes to AllbefOneSell and column 5 (last month) to
			// AllbefThreeSell, so One is the oldest month. exportRetailToFile divides each by the
			// day count of that same month.
			tewBean.setAllbefOneSell(Integer.parseInt(strArray[3]));
			tewBean.setAllbefTwoSell(Integer.parseInt(strArray[4]));
			tewBean.setAllbefThreeSell(Integer.parseInt(strArray[5]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}
	
	
	/**
	 * Computes the three-month sums of getAll, limited to sellers with seller_type 0 and
	 * seller_attribute 1. exportRetailToFile copies these All fields into the Bef fields of its
	 * own beans.
	 */
	public HashMap getSell(String typename)
	{
		String sellTypeSql = new StringBuffer().append("select p.samsung_prov_code, p.samsung_prov_name,s.terminal_type_id,")
		  .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,")
		  .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1, ")
		  .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last ")
		  .append(" from seller_month_detail s,kingdee_province p,terminal_type t,seller ss where s.prov_code = p.prov_code ")
		  .append(" and t.id = s.terminal_type_id ")
		  .append(" and s.seller_no=ss.seller_no and ss.seller_type=0 ")
		  .append(" and ss.seller_attribute=1 ")
		  .append("and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') ) ")
		  .append(" and t.kind_id=6 and t.qingku_flag<>2  ")
		  .append(" and t.name = '").append(escapeSql(typename)).append("' " )
		  .append("group by  p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id ")
		  .append(" order by s.terminal_type_id desc,p.samsung_prov_code").toString();
		List sellTypeList = SqlQuery.findList(sellTypeSql);
		Iterator it = sellTypeList.iterator();
		HashMap map = new HashMap();
		while(it.hasNext())
		{
			String[] strArray =(String[]) it.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			
			tewBean.setAllbefOneSell(Integer.parseInt(strArray[3]));
			tewBean.setAllbefTwoSell(Integer.parseInt(strArray[4]));
			tewBean.setAllbefThreeSell(Integer.parseInt(strArray[5]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}
	
	/**
	 * Builds the daily report file and records it. Returns a ReturnInfo with code zq_0005 and flag
	 * true on success, or zq_0004 and flag false when any step throws. Within each sheet, three
	 * blocks share one row layout, offset by 40 rows: all sales from row 3, sellers from row 43,
	 * and non-seller sales from row 83.
	 */
	public ReturnInfo exportRetailToFile() {
		
		jxl.Workbook workbook = null;

		ReturnInfo retInfo = new ReturnInfo();

		WritableWorkbook wwb = null;
		int totalRow = 3;       //全国总表前
		int sellRow = 43;       //分销商前
		int nosellRow = 83;     //非销售月底前
		
		// Stepping back one day also crosses month and year boundaries, so on the first of a month
		// the report covers the whole previous month.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		String stime = currentTime(yesterday.getTime());
		
		FileLog.debugLog("====today==当前时间的前一天======="+stime);			
		
		
		try {
			
			// The workbook being read and the new output file both live in this one directory.
			String filePath = "c:/";			
		
			FileLog.debugLog("======膜板路径======="+filePath);
			System.out.println("=======膜板路径=========="+filePath);
			
			InputStream ins = new FileInputStream(filePath+"test.xls");
			
			workbook = jxl.Workbook.getWorkbook(ins);
			
			String filename = new StringBuffer().append("sellday_").append(stime).append("_0_").toString();			
			
			Random r = new Random();			
			
			// Takes three digits from a random int. For a negative int the minus sign is skipped,
			// so -123456 gives 123; for a positive int the first digit is skipped, so 987654 gives
			// 876. An int shorter than four characters, such as 42, makes substring throw and the
			// export fails.
			filename = new StringBuffer().append(filename).append(Integer.toString(r.nextInt()).substring(1, 4)).append(".xls").toString();
			
			File outFile = new File(new StringBuffer().append(filePath).append(filename).toString());
			// createWorkbook(File, Workbook) makes a writable copy of test.xls, so every later
			// addCell changes only the copy.
			wwb = Workbook.createWorkbook(outFile, workbook);	
			
			FileLog.debugLog("======创建报表======="+filePath+filename);
			System.out.println("=======创建报表=========="+filePath+filename);
			
			WritableSheet ws = wwb.getSheet(0);
			
			//分销商汇总
			
			String sql ="select p.samsung_prov_name,p.samsung_prov_code,count(distinct r.service_principal),count(r.retail_no) from  retail r,kingdee_province p where  r.prov_code=p.prov_code and r.retail_state=1 group by p.samsung_prov_code,p.samsung_prov_name order by p.samsung_prov_code";
			// For active retail shops per province, column 2 counts distinct service_principal
			// values and column 3 counts shops.
			List list = SqlQuery.findList(sql);
			Iterator it = list.iterator();
			// Loaded once and reused by the seller block below.
			HashMap map = getProvRetail();
			while(it.hasNext())
			{
				String[] strArray =(String[]) it.next();
				DailySellFormBean tewBean = (DailySellFormBean)map.get(strArray[0]);
				// Adds the link count from getProvRetail for the same province name, or 0 when it
				// has none; 4 principals and 6 links give 10.
				int personnum = Integer.parseInt(strArray[2])+(tewBean==null?0:tewBean.getSellernum());
				ws.addCell(new jxl.write.Number(2,totalRow,personnum));
				ws.addCell(new jxl.write.Number(3,totalRow,Integer.parseInt(strArray[3])));
				
				// Rows 8, 15, 19, 29 and 37 are left untouched: after row 7 the counter jumps to
				// 9, and likewise after 14, 18, 28 and 36. Rows follow query order, not a province
				// lookup, so each block needs its query to return provinces in samsung_prov_code
				// order to line up with the sheet.
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;				
			}
			
			//分销商到零售店
			String sellSql ="select p.samsung_prov_name,p.samsung_prov_code,count(distinct t.retail_no) from  seller_vs_retail t,kingdee_province p,retail r,seller s where  t.retail_no=r.retail_no and r.prov_code=p.prov_code and t.seller_no=s.seller_no and r.retail_state=1 and t.status=1 and s.seller_type=0 and s.seller_attribute=1 group by p.samsung_prov_name,p.samsung_prov_code order by p.samsung_prov_code";
			// Counts, per province, the distinct active shops linked through active links to
			// sellers with seller_type 0 and seller_attribute 1.
			List selllist = SqlQuery.findList(sellSql);
			Iterator sellit = selllist.iterator();
			while(sellit.hasNext())
			{
				
				String[] strArray =(String[]) sellit.next();
				DailySellFormBean tewBean = (DailySellFormBean)map.get(strArray[0]);
				// Column 2 of the seller block reuses the link counts from getProvRetail, looked
				// up by province name.
				ws.addCell(new jxl.write.Number(2,sellRow,tewBean==null?0:tewBean.getSellernum()));
				ws.addCell(new jxl.write.Number(3,sellRow,Integer.parseInt(strArray[2])));
				
				// The first block's skipped rows shifted by 40: 48, 55, 59, 69 and 77.
				if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
				{
					sellRow++;
				}					
				
				sellRow++;
			}
			

			String sheetSql = "select id,name from terminal_type where qingku_flag=1 and kind_id=6";
			List sheetList = SqlQuery.findList(sheetSql);
			Iterator iter = sheetList.iterator();			
			int i = 0;
			// Copies the sheet named 合计 once for each terminal type with qingku_flag 1 and kind_id
			// 6, naming each copy after the type and inserting it at index 1, 2 and so on. The
			// per-type loop further down finds the copies at indices 1 to sheetList.size() and
			// reads the type back from the sheet name.
			while(iter.hasNext())
			{
				String[] item =(String[]) iter.next();
				wwb.copySheet("合计", item[1], i+1);				
				i++;
			}
			
			// Gives the days in the month one back as the difference between the last days of the
			// previous two months, so a 31-day month gives 31. month2 and month3 do the same for
			// two and three months back, and each one divides the sales of its own month to give a
			// daily average.
			String monthOne = "select cast(last_day(add_months(sysdate,-1))-last_day(add_months(sysdate,-2)) as number(10)) from  dual";
			List listOne = SqlQuery.findList(monthOne);
			Iterator itOne = listOne.iterator();
			String[] str1 = (String[])itOne.next();
			int month1 = Integer.parseInt(str1[0]);
			
			String monthTwo = "select cast(last_day(add_months(sysdate,-2))-last_day(add_months(sysdate,-3)) as number(10)) from  dual";
			List listTwo = SqlQuery.findList(monthTwo);
			Iterator itTwo = listTwo.iterator();
			String[] str2 = (String[])itTwo.next();
			int month2 = Integer.parseInt(str2[0]);	
			
			String monthThree = "select cast(last_day(add_months(sysdate,-3))-last_day(add_months(sysdate,-4)) as number(10)) from  dual";
			List listThree = SqlQuery.findList(monthThree);
			Iterator itThree = listThree.iterator();
			String[] str3 = (String[])itThree.next();
			int month3 = Integer.parseInt(str3[0]);	
			
			// Every province name in samsung_prov_code order. The task and daily sections walk
			// this list so each province gets a row even with no data: 0 for tasks, blank cells
			// for daily sales.
			String sqlProv = "select samsung_prov_name from kingdee_province order by samsung_prov_code ";
	
			//全部信息前三个月平均销量
			String befmonthsql ="select p.samsung_prov_code, p.samsung_prov_name,  " +
					"sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2," +
					"sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1," +
					"sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last " +
					"from seller_month_detail s,kingdee_province p,terminal_type t " +
					" where s.prov_code = p.prov_code " +
					"and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and t.id = s.terminal_type_id " +
					"and s.sell_date!=to_char(sysdate,'yyyymm') ) and t.kind_id=6 " +
					"and t.qingku_flag<>2 " +
					"group by  p.samsung_prov_code, p.samsung_prov_name " +
					"order by p.samsung_prov_code";
			List befmonthList = SqlQuery.findList(befmonthsql);
			Iterator befIt = befmonthList.iterator();
			// Keeps the raw three-month totals per province, in query order, for the non-seller
			// subtraction below.
			DailySellFormBean[] allSellBean = new DailySellFormBean[befmonthList.size()];
			totalRow = 3;
			int aa=0;
			while(befIt.hasNext())
			{
				
				String[] strArray =(String[]) befIt.next();
				allSellBean[aa] = new DailySellFormBean();
				allSellBean[aa].setAllbefOneSell(Integer.parseInt(strArray[2]));
				allSellBean[aa].setAllbefTwoSell(Integer.parseInt(strArray[3]));
				allSellBean[aa].setAllbefThreeSell(Integer.parseInt(strArray[4]));			
				// Written as doubles, so 300 units in a 30-day month show as 10.0 per day.
				ws.addCell(new jxl.write.Number(5,totalRow,Double.parseDouble(strArray[2])/month3));
				ws.addCell(new jxl.write.Number(6,totalRow,Double.parseDouble(strArray[3])/month2));
				ws.addCell(new jxl.write.Number(7,totalRow,Double.parseDouble(strArray[4])/month1));
				
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;	
				aa++;
			}
			
			//分销商前三个月平均销量
			String sellbefmonthSql ="select p.samsung_prov_code, p.samsung_prov_name," +
					"sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2," +
					"sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1," +
					" sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last " +
					" from seller_month_detail s,kingdee_province p,terminal_type t,seller ss where s.prov_code = p.prov_code " +
					" and t.id = s.terminal_type_id " +
					" and s.seller_no=ss.seller_no and ss.seller_type=0 " +
					" and ss.seller_attribute=1 " +
					"and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') " +
					"and s.sell_date!=to_char(sysdate,'yyyymm') ) " +
					" and t.kind_id=6 and t.qingku_flag<>2   " +
					"group by  p.samsung_prov_code, p.samsung_prov_name " +
					"order by p.samsung_prov_code";
			List sellbefmonthList = SqlQuery.findList(sellbefmonthSql);
			Iterator sellbefIt = sellbefmonthList.iterator();
			sellRow = 43;
			// Sized and prefilled to match allSellBean, so a province with no seller sales keeps
			// zero seller totals and its non-seller value equals all sales.
			DailySellFormBean[] sellBean = new DailySellFormBean[befmonthList.size()];
			for(int s0=0;s0<sellBean.length;s0++)
			{
				sellBean[s0] = new DailySellFormBean();
			}
			//销售平均销量前三月平均销量
			int bb = 0;
			while(sellbefIt.hasNext())
			{
				
				String[] strArray =(String[]) sellbefIt.next();
				// Matches this row's samsung_prov_code against column 0 of the all-sales rows, so
				// the seller totals line up with allSellBean by province, not by position; a code
				// missing there goes into a bean that is then dropped. The sheet cells below are
				// still written by position in sellRow order.
				int idx = indexOfProv(befmonthList, strArray[0]);
				DailySellFormBean target = idx >= 0 ? sellBean[idx] : new DailySellFormBean();
				target.setBefOneSell(Integer.parseInt(strArray[2]));
				target.setBefTwoSell(Integer.parseInt(strArray[3]));
				target.setBefThreeSell(Integer.parseInt(strArray[4]));				
				ws.addCell(new jxl.write.Number(5,sellRow,Double.parseDouble(strArray[2])/month3));
				ws.addCell(new jxl.write.Number(6,sellRow,Double.parseDouble(strArray[3])/month2));
				ws.addCell(new jxl.write.Number(7,sellRow,Double.parseDouble(strArray[4])/month1));
				
				if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
				{
					sellRow++;
				}					
				
				sellRow++;				
				bb++;
			}
			//非销售点销量
			for(int cc=0;cc<allSellBean.length;cc++)
			{
				// Non-seller figure for each month: all sales minus seller sales at the same
				// province index, divided by that month's day count, so 500 total and 200 seller
				// over 30 days divides 300 by 30.
				ws.addCell(new jxl.write.Number(5,nosellRow,(allSellBean[cc].getAllbefOneSell()-sellBean[cc].getBefOneSell())/month3));
				ws.addCell(new jxl.write.Number(6,nosellRow,(allSellBean[cc].getAllbefTwoSell()-sellBean[cc].getBefTwoSell())/month2));
				ws.addCell(new jxl.write.Number(7,nosellRow,(allSellBean[cc].getAllbefThreeSell()-sellBean[cc].getBefThreeSell())/month1));
				
				// The first block's skipped rows shifted by 80: 88, 95, 99, 109 and 117.
				if(nosellRow==87||nosellRow==94||nosellRow==98||nosellRow==108||nosellRow==116)
				{
					nosellRow++;
				}					
				
				nosellRow++;
			}		
			
			
			//分销商任务量
			totalRow=3;
			HashMap mapTask = getTaskNum();
			List taskProvList = SqlQuery.findList(sqlProv);
			Iterator itProv = taskProvList.iterator();
			while(itProv.hasNext())
			{
				String[] strArray =(String[]) itProv.next();
				DailySellFormBean tewBean = (DailySellFormBean)mapTask.get(strArray[0]);
				if(tewBean==null)
				{
					ws.addCell(new jxl.write.Number(9,totalRow,0));
				}
				else
				{
					// The target goes through a string into a double for the Number cell.
					ws.addCell(new jxl.write.Number(9,totalRow,Double.parseDouble(tewBean.getTasknum()+"")));
				}
				
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;				
			}
			
			//销售点任务量
			sellRow = 43;
			HashMap mSellTask = getSellTaskNum();
			List sectorlist = SqlQuery.findList(sqlProv);
			Iterator itSellProv = sectorlist.iterator();
			while(itSellProv.hasNext())
			{
				String[] strArray =(String[]) itSellProv.next();
				DailySellFormBean tewBean = (DailySellFormBean)mSellTask.get(strArray[0]);
				if(tewBean==null)
				{
					ws.addCell(new jxl.write.Number(9,sellRow,0));
				}
				else
				{
					ws.addCell(new jxl.write.Number(9,sellRow,Double.parseDouble(tewBean.getTasknum()+"")));
					
				}
				
				if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
				{
					sellRow++;
				}					
				
				sellRow++;
			}
						
			
			//分销商全国销量
			HashMap mapSell = getDaySellNum(stime);
			List daylist = SqlQuery.findList(sqlProv);
			Iterator itProv2 = daylist.iterator();
			totalRow=3;
			int i1 = 0;
			while(itProv2.hasNext())
			{
				String[] strArray =(String[]) itProv2.next();
				ArrayList provlist2 = (ArrayList)mapSell.get(strArray[0]);
				i1 = 0;
				// Each row in the province's list fills the next column from 12 in sell_date
				// order, so the k-th day that has data lands in column 12+k. A day with no row
				// leaves no empty column; later days move left.
				for(int k =0;provlist2!=null&&k<provlist2.size();k++)
				{
					String[] daySell = (String[])provlist2.get(k);
					// The list was filed under this province name, so the test holds for every
					// row, and i1 advances either way.
					if(daySell[0].equals(strArray[0]))
					{
						ws.addCell(new jxl.write.Number(12+i1,totalRow,Double.parseDouble(daySell[2]+"")));
					}					
					i1++;
				}		
				
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;
			}		

			//分销商到零售店到全国销量
			HashMap mSell = getSellDayNum(stime);
			List daylist2 = SqlQuery.findList(sqlProv);
			Iterator itsell = daylist2.iterator();
			sellRow =43;
			i1 = 0;
			while(itsell.hasNext())
			{
				String[] strArray =(String[]) itsell.next();
				ArrayList provlist = (ArrayList)mSell.get(strArray[0]);
				i1 = 0;
				for(int k =0;provlist!=null&&k<provlist.size();k++)
				{
					String[] daySell = (String[])provlist.get(k);
					if(daySell[0].equals(strArray[0]))
					{
						// Seller daily rows keep the sum at index 3, not at 2 as in getDaySellNum.
						ws.addCell(new jxl.write.Number(12+i1,sellRow,Double.parseDouble(daySell[3]+"")));
					}					
					i1++;
				}	
			
				if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
				{
					sellRow++;
				}					
				
				sellRow++;				
			}			
			
			
			
			for(int num = 1;num<=sheetList.size();num++)
			{

				
			// The sheet name is the terminal type name, which each per-type query matches against
			// terminal_type.name.
			String typename = wwb.getSheet(num).getName();
			
			WritableSheet sheet = wwb.getSheet(num);
			
			//全部信息前三个月平均销量
			HashMap mAll = getAll(typename);
			totalRow = 3;
			List lprov = SqlQuery.findList(sqlProv);
			// Filled in sqlProv order with empty beans, then overwritten in the seller loop below.
			DailySellFormBean[] allSellBean2 = new DailySellFormBean[lprov.size()];
			Iterator itAll = lprov.iterator();
			int xx = 0;
			while(itAll.hasNext())
			{

				String[] strArray =(String[]) itAll.next();
				DailySellFormBean tewBean = (DailySellFormBean)mAll.get(strArray[0]);
				allSellBean2[xx] = new DailySellFormBean();
				if(tewBean==null)
				{
					sheet.addCell(new jxl.write.Number(5,totalRow,0));
					sheet.addCell(new jxl.write.Number(6,totalRow,0));
					sheet.addCell(new jxl.write.Number(7,totalRow,0));
				}
				else
				{
					// Uses the day counts found for sheet 0: the oldest month over month3, through
					// last month over month1.
					sheet.addCell(new jxl.write.Number(5,totalRow,tewBean.getAllbefOneSell()/month3));
					sheet.addCell(new jxl.write.Number(6,totalRow,tewBean.getAllbefTwoSell()/month2));
					sheet.addCell(new jxl.write.Number(7,totalRow,tewBean.getAllbefThreeSell()/month1));					
				}
				
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;
				xx++;				
			}
			
			//销售点前三个月平均销量
			HashMap mTypeSell = getSell(typename);
			// This loop walks the rows of the first retail summary query, so its length and order
			// come from that query, not from sqlProv.
			Iterator itSell = list.iterator();
			sellRow=43;
			DailySellFormBean[] sellBean2 = new DailySellFormBean[list.size()];
			int yy =0;			
			while(itSell.hasNext())
			{

				String[] strArray =(String[]) itSell.next();
				DailySellFormBean tewBean = (DailySellFormBean)mTypeSell.get(strArray[0]);
				sellBean2[yy] = new DailySellFormBean();
				DailySellFormBean allBean = (DailySellFormBean)mAll.get(strArray[0]);
				if(allBean!=null)
				{
					// Puts the type totals of the same province into slot yy, so allSellBean2 and
					// sellBean2 share list's order for the subtraction. A province without type
					// sales keeps the empty bean left at that index by the earlier loop.
					allSellBean2[yy] = allBean;
				}
				if(tewBean==null)
				{
					sheet.addCell(new jxl.write.Number(5,sellRow,0));
					sheet.addCell(new jxl.write.Number(6,sellRow,0));
					sheet.addCell(new jxl.write.Number(7,sellRow,0));
				}
				else
				{
					// The seller query holds its totals in the All fields; they are copied into
					// the Bef fields that the subtraction reads.
					sellBean2[yy].setBefOneSell(tewBean.getAllbefOneSell());
					sellBean2[yy].setBefTwoSell(tewBean.getAllbefTwoSell());
					sellBean2[yy].setBefThreeSell(tewBean.getAllbefThreeSell());
					sheet.addCell(new jxl.write.Number(5,sellRow,tewBean.getAllbefOneSell()/month3));
					sheet.addCell(new jxl.write.Number(6,sellRow,tewBean.getAllbefTwoSell()/month2));
					sheet.addCell(new jxl.write.Number(7,sellRow,tewBean.getAllbefThreeSell()/month1));						
				}

					if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
					{
						sellRow++;
					}					
					
					sellRow++;
				yy++;
			}			
			
			//非销售点前三个月平均销量
			nosellRow=83;
			// Pairs allSellBean2 and sellBean2 by index zz, both ordered like list.
			for(int zz=0;zz<list.size();zz++)
			{
				sheet.addCell(new jxl.write.Number(5,nosellRow,(allSellBean2[zz].getAllbefOneSell()-sellBean2[zz].getBefOneSell())/month3));
				sheet.addCell(new jxl.write.Number(6,nosellRow,(allSellBean2[zz].getAllbefTwoSell()-sellBean2[zz].getBefTwoSell())/month2));
				sheet.addCell(new jxl.write.Number(7,nosellRow,(allSellBean2[zz].getAllbefThreeSell()-sellBean2[zz].getBefThreeSell())/month1));	
				
				if(nosellRow==87||nosellRow==94||nosellRow==98||nosellRow==108||nosellRow==116)
				{
					nosellRow++;
				}					
				
				nosellRow++;				
			}			
			
			//分销商，一级分销商任务量
			totalRow=3;
			// Type task targets here count all sellers; the block from row 43 counts only
			// seller_type 0 with seller_attribute 1.
			HashMap mapTypeTask = getTypeTaskNum(typename);
			List provlist3 = SqlQuery.findList(sqlProv);
			Iterator itProv3 = provlist3.iterator();
			while(itProv3.hasNext())
			{
				String[] strArray =(String[]) itProv3.next();
				DailySellFormBean tewBean = (DailySellFormBean)mapTypeTask.get(strArray[0]);
				if(tewBean==null)
				{
					sheet.addCell(new jxl.write.Number(9,totalRow,0));
				}
				else
				{
					sheet.addCell(new jxl.write.Number(9,totalRow,Double.parseDouble(tewBean.getTasknum()+"")));
				}
				
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;				
			}			
			
			//销售点任务量
			sellRow = 43;
			HashMap mSellTypeTask = getSellTypeTaskNum(typename);
			List sectorlist3 = SqlQuery.findList(sqlProv);
			Iterator itProv4 = sectorlist3.iterator();
			while(itProv4.hasNext())
			{
				String[] strArray =(String[]) itProv4.next();
				DailySellFormBean tewBean = (DailySellFormBean)mSellTypeTask.get(strArray[0]);
				if(tewBean==null)
				{
					sheet.addCell(new jxl.write.Number(9,sellRow,0));
				}
				else
				{
					sheet.addCell(new jxl.write.Number(9,sellRow,Double.parseDouble(tewBean.getTasknum()+"")));
				}
				
				if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
				{
					sellRow++;
				}					
				
				sellRow++;
			}						
			
			//分销商，一级分销商全国销量
			totalRow = 3;
			HashMap mapSellAll = getDayTypeSellNum(typename, stime);
			List provlist2 = SqlQuery.findList(sqlProv);
			Iterator itProv5 = provlist2.iterator();
			int col=0;
			while(itProv5.hasNext())
			{
				String[] strArray =(String[]) itProv5.next();
				ArrayList provlist = (ArrayList)mapSellAll.get(strArray[0]);
				col=0;
				for(int k =0;provlist!=null&&k<provlist.size();k++)
				{
					String[] daySell = (String[])provlist.get(k);
					if(daySell[0].equals(strArray[0]))
					{
						// prov_day_detail rows keep the sales at index 2, one column per row from
						// 12.
						sheet.addCell(new jxl.write.Number(12+col,totalRow,Double.parseDouble(daySell[2]+"")));
					}					
					col++;
				}		
				
				if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36)
				{
					totalRow++;
				}				
				
				totalRow++;
			}			
			
			//分销商到零售店到全国销量
			HashMap mSellType = getSellDayTypeNum(typename, stime);
			List daySelllist = SqlQuery.findList(sqlProv);
			Iterator itsellDay = daySelllist.iterator();
			sellRow=43;
			int j =0;
			while(itsellDay.hasNext())
			{
				String[] strArray =(String[]) itsellDay.next();
				ArrayList provlist = (ArrayList)mSellType.get(strArray[0]);
				j=0;
				for(int k =0;provlist!=null&&k<provlist.size();k++)
				{
					String[] daySell = (String[])provlist.get(k);
					if(daySell[0].equals(strArray[0]))
					{
						// Index 3 holds the summed seller sales for this type.
						sheet.addCell(new jxl.write.Number(12+j,sellRow,Double.parseDouble(daySell[3]+"")));
					}					
					j++;
				}	
				
				if(sellRow==47||sellRow==54||sellRow==58||sellRow==68||sellRow==76)
				{
					sellRow++;
				}					
				
				sellRow++;				
			}				
			
			}
			
			
			// The cells added so far reach the file only here; an exception before this point
			// skips both the write and the report_file insert.
			wwb.write();
			// Success is set before the insert, so if the insert throws, the catch replaces it
			// with the failure code.
			retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出零售店成功！");
			FileLog.debugLog("======报表文件成功生成=======");
			System.out.println("======报表文件成功生成=======");
			// Records the new file with prov_code 0, report_type 0, send_flag 0 and the database
			// time; getRportFileQuanGuoOther finds it by its sellday_ prefix.
			String insertsql = new StringBuffer().append("insert into report_file")
									.append("(id, prov_code, file_name,report_type,insert_time,send_flag,send_time,login_no) ")
									.append(" values(Seq_Report_File_Id.Nextval,0,'").append(filename).append("',0,sysdate,0,'','')").toString();
			SqlInsert.insert(insertsql);
			FileLog.debugLog("======成功插入数据库=======");			
			
		} catch (Exception e) {

			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出零售店失败！");
			FileLog.errorLog(e);
			FileLog.debugLog("======程序出现异常！=======");
			System.out.println("======程序出现异常！=======");

			// The finally block still runs and closes the workbook before this result returns.
			return retInfo;
		} finally {
			try {
                if(wwb != null)
                {
                    // wwb is still null when test.xls could not be opened, and then there is
                    // nothing to close.
                    wwb.close();
                    wwb = null;
                }
			} catch (Exception e) {
				retInfo.setCode("zq_0004");
				retInfo.setFlag(false);
				retInfo.setInfo("创建失败！");
				FileLog.errorLog(e);
				System.out.println("创建失败！");
	
				FileLog.debugLog("======失败！=======");
				System.out.println("======失败！=======");
	
				// A return here overrides one already pending from the try or catch, so a failed
				// close reports 创建失败 even after a successful write and insert.
				return retInfo;
			}

		}

		return retInfo;
    }	

}
