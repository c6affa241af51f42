/*
 * Static helpers that read the week calendar table and the active predict configuration row
 * through SqlQuery.findList, whose rows are read here as String arrays. Week lists become
 * LabelValueBean options with the readable week name as label and the year-and-week string as
 * value. Each single-value method reads only the first row, so an empty result throws an
 * IndexOutOfBoundsException.
 */
package com.ralreno.predict.commn;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

public class WeekManagerBean {
	/**
	 * 构造函数
	 */
	public WeekManagerBean() {
	}

	/**
	 * year and weekno are concatenated straight into the SQL, so they must be plain numbers; the
	 * four columns are passed in select order.
	 */
	public static weekBean getWeek(String year,String weekno) {
		String sql = "select year,week,startdate,enddate from week where year="
				+ year + " and week=" + weekno;
		List li = SqlQuery.findList(sql);
		String[] week = (String[]) li.get(0);
		return new weekBean(week[0], week[1], week[2], week[3]);
	}
	/**
	 * 获取周列表
	 */
	public static Vector getWeekList( ) {
		Vector result = new Vector();
		// Selects store_weeks consecutive week ids ending at the current week: with current id 100
		// and store_weeks 4, ids 97 to 100 are returned.
		String sql =
			"select w.year||w.week,'第'||w.week||'周【'||to_char(w.startdate,'yymmdd')||'-'||to_char(w.enddate,'yymmdd')||'】' weekname " +
			" from week w " +
			" where w.id between ((select w.id " +
			" from week w where sysdate between w.startdate and w.enddate)-(select store_weeks from subcm_predict_cfg where status=1)+1) " +
			" and (select w.id " +
			" from week w where sysdate between w.startdate and w.enddate)";
		List list = SqlQuery.findList(sql);
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String[] info = (String[]) iter.next();
			result.add(new LabelValueBean(info[1], info[0]));
		}
		return result;
	}
	/**
	 * 获取当前周列表
	 */
	public static Vector getCurWeekList( ) {
		Vector result = new Vector();		
		String sql =
			"select w.week,w.year||w.week from week w where sysdate between w.startdate and w.enddate";
		List list = SqlQuery.findList(sql);
	
		// The label is the bare week number and the value is year joined with week.
		result.add(new LabelValueBean(((String[]) list.get(0))[0], ((String[]) list.get(0))[1]));
	
		return result;
	}	
	
	/**
	 * 获取当前周
	 */
	public static int getCurWeek( ) {
		int week;
		String sql =
			"select w.week  from week w where sysdate between w.startdate and w.enddate";
		List list = SqlQuery.findList(sql);	
		week = Integer.parseInt(((String[]) list.get(0))[0]);	
		return week;
	}	
	
	/**
	 * 获取当前周数据
	 */
	public static String getCurWeekData( ) {
		String week;
		String sql =
			"select w.weekdata  from week w where sysdate between w.startdate and w.enddate";
		List list = SqlQuery.findList(sql);	
		week = ((String[]) list.get(0))[0];	
		return week;
	}		
	
	public static String getWeek(String startWeek, int changeWeek ) {
		String week;
		// changeWeek is wrapped in parentheses so a negative offset reads id+(-2), giving the week
		// two ids before the one whose weekData equals startWeek.
		String sql =
			"select w.year||w.week from week w where w.id=( " +
			"select w.id+("+changeWeek+")  from week w where w.weekData='"+startWeek+"')";
		List list = SqlQuery.findList(sql);	
		week = ((String[]) list.get(0))[0];	
		return week;
	}	

	public static int getRealWeek(){
		int real_weeks;
		String sql = "select t.real_weeks from subcm_predict_cfg t where t.status=1";
		List list = SqlQuery.findList(sql);	
		// Reads the active configuration row (status=1); a non-numeric value makes parseInt throw
		// NumberFormatException.
		real_weeks = Integer.parseInt(((String[]) list.get(0))[0]);	
		return real_weeks;
	}	
	
	public static int getPredictWeek(){
		int predict_weeks;
		String sql = "select t.predict_weeks from subcm_predict_cfg t where t.status=1";
		List list = SqlQuery.findList(sql);	
		predict_weeks = Integer.parseInt(((String[]) list.get(0))[0]);	
		return predict_weeks;
	}	
	
}
