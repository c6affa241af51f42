/*
 * Starts a Quartz scheduler that runs CreateWeekDataJob weekly through a cron trigger.
 */
package com.ralreno.newreport.data;

import java.text.ParseException;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/***
 * 每周一定时生成促销员零售关系数据
 * 
 * 
 */
public class CreateWeekDataJobManager {

	public static void main(String[] args) {
		try {
			Scheduler sched = StdSchedulerFactory.getDefaultScheduler();
			JobDetail dayjobDetail = new JobDetail("jobweek",
					"group2", CreateWeekDataJob.class);
			// Fires at 01:10:00 every Monday; "?" leaves day-of-month unset because day-of-week is
			// given, and a malformed expression throws ParseException.
			CronTrigger trigger = new CronTrigger("trigger2",
			 "ScheduleGroup2", "0 10 1 ? * MON");
			 
			System.out.println("add 触发器!");
			sched.scheduleJob(dayjobDetail, trigger);
			sched.start();
			
			System.out.println("------------触发器启动完成!-------------");

		} catch (SchedulerException e) {
			// Errors are only printed, so a failure before start() leaves no scheduler running.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

}
