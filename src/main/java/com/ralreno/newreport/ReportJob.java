/*
 * A Quartz job that builds the day's reports. It first fills month-task data for the current
 * month, and also for the previous month early in a month, plus seller detail data. It then resets
 * and reloads shared lookup maps and finally produces the daily sales, seller-retail and
 * nationwide reports in that order, all keyed on one yyyyMMdd date string.
 */
package com.ralreno.newreport;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.data.ReSetAllStaticMap;
import com.ralreno.newreport.reatil.Retail;
import com.ralreno.newreport.util.Datetime;
import com.ralreno.report.ExpLocalExcelFileBo;
import com.ralreno.report.dailysell.DailySellBo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ReportJob implements Job{

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
		// Today's date as yyyyMMdd, e.g. 20240301, so characters 0-6 give the year-month and
		// characters 6-8 the day.
		String todayDate = sdf.format(new Date());
		FileLog.debugLog("日期为"+todayDate+"的报表开始进行生成");
		System.out.println("-----------任务开始运行-------------------");
		//统计月任务
		String yearMonth = todayDate.substring(0, 6);
		SellerVsRetailData.createTempRetailMonthTaskData(yearMonth);
		
		//处理跨月到次月2号的情况,要重新查询一次前一个月的月任务
		if(Integer.parseInt(todayDate.substring(6, 8))<3){
			// Runs only on days 01 and 02. Five days (432,000,000 ms, within int range) back from
			// either day lands in the previous month, e.g. 20240302 gives 20240226 and thus
			// 202402.
			String olddate = sdf.format(new Date(new Date().getTime()-1000*60*60*24*5));
			String oldYearMonth = olddate.substring(0, 6);
			SellerVsRetailData.createTempRetailMonthTaskData(oldYearMonth);
		}
		
		
		//促销员月明细数据，从四个月前开始
		Date startDate = Datetime.addMonth(-4);
		System.out.println(sdfMonth.format(startDate));
		SellerVsRetailData.createTempSellerDetailMonthData(sdfMonth.format(startDate));
		
		// The reset comes before the loaders, which take the current yearMonth; the three report
		// calls follow only after every load has run.
		ReSetAllStaticMap.reSetDayReportMap();
		SellerVsRetailData.getProvMap();
		SellerVsRetailData.getProvNameMap();
		SellerVsRetailData.getQuanGuoRetailMap(yearMonth);
		SellerVsRetailData.getRetailMap(yearMonth);
		SellerVsRetailData.getSellerVsRetailDataCxy(yearMonth);
		SellerVsRetailData.getSellerVsRetailDataXdy(yearMonth);
		Retail.reSetData();
		createDailySellReport(todayDate);
		createSellerRetailReport();
		createQuanguoReport(todayDate);
	}
	/**
	 * 生成日报表
	 * @param todayDate
	 */
	public void createDailySellReport(String todayDate){
		
		DailySellBo bo = new DailySellBo();
		bo.setSendMail(true);
		bo.exportRetailToFile(Datetime.getBeforeDate(todayDate));
		// Unlike the day check in execute, this extra export runs only on day 02, with the date
		// passed through getBeforeDate twice.
		if(Datetime.getTodayDate().substring(6, 8).equals("02")){
			//处理跨月到次月2号的情况,要重新查询一次前一个月的日汇总统计
			bo.exportRetailToFile(Datetime.getBeforeDate(Datetime.getBeforeDate(todayDate)));
		}
		System.out.println("日报表生成结束!");
	}
	
	
	/**
	 * 生成小强报表
	 */
	public void createSellerRetailReport(){
		CreateSellerRetailReport c = new CreateSellerRetailReport();
		try {
			c.setSendMail(true);
			c.createReport();
			System.out.println("生成小强报表结束!");
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the nationwide report below still
			// runs.
			e.printStackTrace();
		}
	}
	/**
	 * 生成全国各级单位报表
	 * @param todayDate
	 */
	public void createQuanguoReport(String todayDate){
		try {
			ExpLocalExcelFileBo.setSendMail(true);
			ExpLocalExcelFileBo.exportQuanGuoGeJiDanWei(todayDate);
			if(Datetime.getTodayDate().substring(6, 8).equals("02")){
				//处理跨月到次月2号的情况,要重新查询一次前一个月的全国报表统计
				ExpLocalExcelFileBo.exportQuanGuoGeJiDanWei(Datetime.getBeforeDate(todayDate));
			}
			System.out.println("生成全国各级单位报表结束!");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Runs execute once with a null context, which execute never reads.
	 */
	public static void main(String[] args) {
		ReportJob r = new ReportJob();
		try {
			r.execute(null);
		} catch (JobExecutionException e) {
			e.printStackTrace();
		}
	}
}
