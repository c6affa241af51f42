/*
 * Snapshots the previous month's seller-retail relations into seller_vs_retail_his as a Quartz job
 * that acts only on the first day of a month. start builds nine SQL statements and runs them in a
 * fixed order through SqlUpdate. Those statements rebuild three scratch tables and add
 * daily-detail pairs that are absent from the current relations. They then insert the merged set
 * tagged with the month. createData picks the month from yesterday's date, and both main and
 * execute call it.
 */
package com.ralreno.newreport.data;

import com.ralreno.newreport.util.Datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import ralreno.www.frame.jdbc.SqlUpdate;

/***
 * 生成月份的历史促销员关系
 *
 *
 */
public class CreateMonthHisSellerVsRetail implements Job {

	/**
	 * yearMonth is used as yyyyMM: it is compared with to_char(update_time,'yyyyMM') and appended
	 * to seller_day_detail_ to name the month's table, so "200909" reads seller_day_detail_200909.
	 */
	private void start(String yearMonth) {
		// Each scratch table is dropped before create table as select rebuilds it, so every run
		// starts from the current source rows.
		String sql1 = "drop table temp_retail_vs_seller";

		// Keeps relations that are active (status 1) or were set inactive (status 0) within
		// yearMonth, and the join with seller keeps only pairs whose seller exists.
		String sql2 = new StringBuffer()
				.append(
						"create table temp_retail_vs_seller as ")
				.append(
						"select svr.retail_no,svr.seller_no" +
						"\t\t" +
						"from seller_vs_retail svr,seller s" +
						"\t\t" +
						"where  s.seller_no=svr.seller_no" +
						"\t\t" +
						"and (svr.status=1 or " +
						" (svr.status=0 and to_char(svr.update_time,'yyyyMM')='")
				.append(yearMonth).append("'))  ").toString();

		String sql3 = "drop table temp_zgs_svr";

		// Gives each distinct seller/retail pair of the month's daily detail a sequence id, so the
		// delete below can remove pairs by id.
		String sql4 = new StringBuffer()
				.append(
						"create table temp_zgs_svr as" +
						"\t" +
						"select TEMP_SVR_SQL.Nextval as id,seller_no,retail_no" +
						"\t\t" +
						"from (select distinct seller_no,retail_no from seller_day_detail_")
				.append(yearMonth).append(" sdd)").toString();
		String sql5="drop table temp_zgs_svr2";
		// Repeats the status filter of sql2 without the seller join; this is the set subtracted
		// from temp_zgs_svr.
		String sql6=new StringBuffer().append("create table temp_zgs_svr2 as").append(
				"  select svr.seller_no,svr.retail_no " +
				"" +
				"\tfrom seller_vs_retail svr where svr.status=1 or " +
				" (svr.status=0 and to_char(svr.update_time,'yyyyMM')='").append(yearMonth).append("')").toString();

	
		
		// 当月在断开关系后又建立相应关系 那么久保留相应数据
		String sql7 = 	"delete temp_zgs_svr tr1" +
						"\t where tr1.id " +
						"in (select id from temp_zgs_svr tz1,temp_zgs_svr2 tz2" +
						"\t\t where tz1.seller_no=tz2.seller_no and tz1.retail_no=tz2.retail_no)";

		// 将当月的终端上台数据所代表的促销和零售的关系插入到 temp_retail_vs_seller表中
		String sql8 = "insert into temp_retail_vs_seller" + "\t  (" + "\t\t"
				+ "select ts.retail_no,ts.seller_no from temp_zgs_svr ts,seller s"
				+ "\t\t  " + "where ts.seller_no=s.seller_no  " + ")";

		// Every merged row gets a new seq_svrhis id, the yearMonth and sysdate; nothing here
		// removes earlier rows for the same month, so each call adds a fresh set.
		String sql9 = new StringBuffer().append(
				"insert into seller_vs_retail_his " +
				"(select seq_svrhis.nextval," +
				"seller_no,retail_no,'").append(yearMonth).append("',sysdate from temp_retail_vs_seller)")
				.toString();

		
		// The order is required: sql7 needs both temp_zgs_svr tables, and sql8 must follow sql7 so
		// only daily-detail pairs missing from the current relations are added, before sql9 copies
		// the result.
		SqlUpdate.update(sql1);
		SqlUpdate.update(sql2);
		SqlUpdate.update(sql3);
		SqlUpdate.update(sql4);
		SqlUpdate.update(sql5);
		SqlUpdate.update(sql6);
		SqlUpdate.update(sql7);
		SqlUpdate.update(sql8);
		SqlUpdate.update(sql9);

	}

	/**
	 * yearMonth is the first six characters of Datetime.getYestodayDate(), so a run on the first
	 * of a month processes the month that just ended.
	 */
	public void createData(){
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd");

			

			// On any other day nothing is written, so the scheduler may fire this daily.
			if (sdf.format(date).equals("01")) {
				String yearMonth = Datetime.getYestodayDate().substring(0, 6);
				start(yearMonth);
			}

	}
	
	/**
	 * A manual run goes through the same day-of-month check and writes nothing outside the first
	 * of a month.
	 */
	public static void main(String[] args) {
		CreateMonthHisSellerVsRetail c=new CreateMonthHisSellerVsRetail();
		c.createData();

	}

	public void execute(JobExecutionContext context) throws JobExecutionException {
		createData();
	}

}
