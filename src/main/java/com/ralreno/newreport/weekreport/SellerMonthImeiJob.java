/*
 * Quartz job that builds the seller monthly report for the month five days before the run time,
 * formatted as yyyyMM.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.newreport.CreateSellerMonthReport;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SellerMonthImeiJob implements Job {
	    public void execute(JobExecutionContext context) throws JobExecutionException {
	    	 CreateSellerMonthReport createSellerMonthReport =new CreateSellerMonthReport();
	    	 Date d=new Date();
	    	 //报表月份取五天前所在的月份
	    	 Date reportDate=new Date(d.getTime()-1000* 3600*24*5);
	    	 
	    	 // A run on any of the first five days of a month falls back into the previous month.
	    	 // The offset 432,000,000 ms fits in an int.
	    	 SimpleDateFormat sdf=new SimpleDateFormat("yyyyMM");
	    	 String yearMonth=sdf.format(reportDate);
	    	 System.out.println(yearMonth);
	    	 createSellerMonthReport.start(yearMonth);
	    }
}
