/*
 * Quartz job that, each time it fires, builds the current week's seller-retail rows through a new
 * CreateWeekSellerVsRetailData.
 */
package com.ralreno.newreport.data;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/***
 * 生成本周促销员零售关系数据的定时任务
 * 
 * 
 */
public class CreateWeekDataJob implements Job {

	public void execute(JobExecutionContext arg0) throws JobExecutionException {
		CreateWeekSellerVsRetailData c=new CreateWeekSellerVsRetailData();
		c.createData();
		
	}

}
