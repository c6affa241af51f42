/*
 * Lists distinct report_file names for a selected year and month, wrapping each name in a
 * ReportFileBean inside a Vector. Each method pads the month to two digits on the form itself.
 * Each then requires year plus month to occur inside file_name via instr. getRportFile also
 * filters by date window for report types 1 and 2, by report type, by the operator's province
 * rights and by login. The two QuanGuo variants instead match a "QuanGuo_<key>_<yyyyMM>" fragment
 * and sort names in descending order. If building the SQL throws, the error is logged and whatever
 * SQL was built so far is still run.
 */
package com.ralreno.basecfg.downreportfile;

import com.ralreno.common.util.FileLog;
import com.ralreno.system.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlQuery;

public class ReportFileBO {

	public Vector getRportFile(ReportFileFormBean reportForm, User user) {
		Vector vectorReport = new Vector();
		String strQuerySql = "select distinct file_name from report_file ";
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

			// The padding is written back to the form, e.g. "3" becomes "03", so the caller sees
			// the padded month afterwards.
			if (reportForm.getReport_month().length() < 2) {
				reportForm.setReport_month("0" + reportForm.getReport_month());
			}

			if (reportForm.getReport_type() != null
					&& (reportForm.getReport_type().equals("1") || reportForm.getReport_type().equals("2"))) {
				// For the current month, files inserted from today's midnight onward are listed.
				if (sdf.format(new Date()).equalsIgnoreCase(
						reportForm.getReport_year() + "-" + reportForm.getReport_month())) {
					strQuerySql = strQuerySql + " where INSERT_TIME >= to_date('" + sdf1.format(new Date())
							+ " 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
				} else {
					// last day of the selected month
					Calendar cal = Calendar.getInstance();
					// For a past month, start from its first day, add one month, then subtract
					// that date's day number. For month 02 of a non-leap year, the 1st of 03 minus
					// 1 day gives day 28, the last day of the selected month.
					cal.setTime(sdf1.parse(reportForm.getReport_year() + "-" + reportForm.getReport_month() + "-01"));
					cal.add(Calendar.MONTH, 1);
					int intCurrtDate = cal.get(Calendar.DATE);
					cal.add(Calendar.DATE, -intCurrtDate);
					// The window covers only that single last day, from 00:00:00 to 23:59:59.
					strQuerySql = strQuerySql + " where INSERT_TIME >= to_date('" + sdf1.format(cal.getTime())
							+ " 00:00:00','yyyy-mm-dd hh24:mi:ss') " + " and INSERT_TIME <= to_date('"
							+ sdf1.format(cal.getTime()) + " 23:59:59','yyyy-mm-dd hh24:mi:ss') ";
				}

			} else {
				// "1=1" lets every later condition begin with "and" whichever branch ran.
				strQuerySql = strQuerySql + " where 1=1 ";
			}
			// The type filter is added only for a non-empty report type, with quotes doubled.
			if (reportForm.getReport_type() != null && reportForm.getReport_type().length() != 0) {
				strQuerySql = strQuerySql + " and REPORT_TYPE = '"
						+ String.valueOf(reportForm.getReport_type()).replace("'", "''") + "' ";
			}

			// Limits results to provinces the logged-in operator holds data rights for.
			strQuerySql = strQuerySql + " and prov_code in (select prov_code from operator_data_right where login_no ='"
					+ user.getLoginNo() + "' )";
			// instr(...)>0 means the file name contains year and month joined, such as the year
			// followed by "03".
			strQuerySql = strQuerySql + " and instr(file_name,'"
					+ String.valueOf(reportForm.getReport_year() + reportForm.getReport_month()).replace("'", "''")
					+ "')>0 ";
		} catch (Exception e) {

			FileLog.errorLog(e);
		}
		// Appended outside the try, so the login filter is present even when building the rest of
		// the query failed.
		strQuerySql = strQuerySql + " and login_no='" + user.getLoginNo() + "' ";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			ReportFileBean reportBean = new ReportFileBean();
			reportBean.setFile_name(strArray[0]);
			vectorReport.addElement(reportBean);
		}
		return vectorReport;

	}

	public Vector getRportFileQuanGuo(ReportFileFormBean reportForm, User user) {
		Vector vectorReport = new Vector();
		String strQuerySql = "select distinct file_name from report_file  ";
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

			if (reportForm.getReport_month().length() < 2) {
				reportForm.setReport_month("0" + reportForm.getReport_month());
			}

			strQuerySql = strQuerySql + " where 1=1 ";
			// The fragment is "QuanGuo_" + login number + "_" + year + month; report type is
			// compared as a quoted literal.
			strQuerySql = strQuerySql + " and instr(file_name,'QuanGuo_" + user.getLoginNo() + "_"
					+ String.valueOf(reportForm.getReport_year() + reportForm.getReport_month()).replace("'", "''")
					+ "')>0 and  REPORT_TYPE = '"
					+ String.valueOf(reportForm.getReport_type()).replace("'", "''") + "' order by file_name desc";
		} catch (Exception e) {
			FileLog.errorLog(e);
		}
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			ReportFileBean reportBean = new ReportFileBean();
			reportBean.setFile_name(strArray[0]);
			vectorReport.addElement(reportBean);
		}
		return vectorReport;

	}

	public Vector getRportFileQuanGuoOther(ReportFileFormBean reportForm, String name) {
		Vector vectorReport = new Vector();
		String strQuerySql = "select distinct file_name from report_file  ";
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

			if (reportForm.getReport_month().length() < 2) {
				reportForm.setReport_month("0" + reportForm.getReport_month());
			}

			strQuerySql = strQuerySql + " where 1=1 ";
			// Same pattern as the national query, but keyed by the supplied name instead of the
			// login number.
			strQuerySql = strQuerySql + " and instr(file_name,'QuanGuo_" + String.valueOf(name).replace("'", "''")
					+ "_" + String.valueOf(reportForm.getReport_year()
					+ reportForm.getReport_month()).replace("'", "''") + "')>0 and  REPORT_TYPE = '"
					+ String.valueOf(reportForm.getReport_type()).replace("'", "''")
					+ "' order by file_name desc";
		} catch (Exception e) {

			FileLog.errorLog(e);
		}
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			ReportFileBean reportBean = new ReportFileBean();
			reportBean.setFile_name(strArray[0]);
			vectorReport.addElement(reportBean);
		}
		return vectorReport;
	}

	public static void main(String[] args) {

	}

	/**
	 * The "app" bundle is loaded when the class initialises; if it cannot be found,
	 * ResourceBundle.getBundle throws MissingResourceException and the class fails to load.
	 */
	public static ResourceBundle rb = ResourceBundle.getBundle("app");

}
