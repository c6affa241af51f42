/*
 * Registers six recurring Quartz jobs (daily report, weekly data refresh, monthly data refresh,
 * monthly seller IMEI report, weekly report, weekly store report) on cron schedules and starts
 * them. Each block builds a JobDetail and a CronTrigger and schedules the pair, so names and
 * groups must stay unique.
 */
package com.ralreno.newreport;

import java.text.ParseException;

import com.ralreno.newreport.data.CreateMonthHisSellerVsRetail;
import com.ralreno.newreport.data.CreateWeekDataJob;
import com.ralreno.newreport.weekreport.SellerMonthImeiJob;
import com.ralreno.newreport.weekreport.SmsStoreReportJob;
import com.ralreno.newreport.weekreport.WeekReportJob;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class ReportJobManager
{

  /**
   * Runs the schedule setup; when start throws, only the stack trace is printed, and jobs
   * scheduled before the failure stay registered.
   */
  public static void main(String[] args)
  {
    System.out.println("开始计划任务！");
    ReportJobManager r = new ReportJobManager();
    try
    {
      r.start();
    }
    catch (SchedulerException e)
    {
      e.printStackTrace();
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The cron strings are parsed while each trigger is built, so a malformed expression throws
   * ParseException there and stops the jobs after it from being added.
   */
  public void start() throws SchedulerException, ParseException
  {
	//添加报表任务
	Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
    JobDetail job = new JobDetail("job1", "group1", ReportJob.class);
    // Quartz fields are seconds, minutes, hours, day-of-month, month, day-of-week, so this fires
    // daily at 01:10:00.
    CronTrigger trigger = new CronTrigger("trigger", "ScheduleGroup", "0 10 1 * * ?");
    scheduler.scheduleJob(job, trigger);
    // Quartz worker threads are not daemons by default, so the process keeps running after main
    // returns.
    scheduler.start();
    System.out.println("------------报表任务启动完成!-------------");

    //每周更新数据
    Scheduler schedulerUpdateData = StdSchedulerFactory.getDefaultScheduler();
    JobDetail jobUpdateData = new JobDetail("jobweek", "group2", CreateWeekDataJob.class);
    // Fires at 01:10 every Monday; "?" is required in day-of-month when day-of-week is set.
    CronTrigger triggerUpdateData = new CronTrigger("trigger2", "ScheduleGroup2", "0 10 1 ? * MON");
    schedulerUpdateData.scheduleJob(jobUpdateData, triggerUpdateData);
    schedulerUpdateData.start();
    System.out.println("------------每周更新数据任务已启动!-------------");

    //每月更新数据
    Scheduler schedulerUpdateDataMonth = StdSchedulerFactory.getDefaultScheduler();
    JobDetail jobUpdateDataMonth = new JobDetail("jobData", "groupData",
        CreateMonthHisSellerVsRetail.class);
    // Fires at 00:30 on the 1st of each month.
    CronTrigger triggerUpdateDataMonth = new CronTrigger("triggerData", "ScheduleGroupData", "0 30 0 1 * ?");
    schedulerUpdateDataMonth.scheduleJob(jobUpdateDataMonth, triggerUpdateDataMonth);
    schedulerUpdateDataMonth.start();
    System.out.println("------------每月更新数据任务已启动!-------------");

    //每月生成促销员明细销量报表
    Scheduler schedulerSellerImeiMonth = StdSchedulerFactory.getDefaultScheduler();
    JobDetail jobSellerImeiMonth = new JobDetail("jobimei", "groupimei",
        SellerMonthImeiJob.class);
    // Fires at 04:30 on the 2nd of each month, after the 1st-of-month data job.
    CronTrigger triggerSellerImeiMonth = new CronTrigger("triggerimei", "ScheduleGroupimei", "0 30 4 2 * ?");
    schedulerSellerImeiMonth.scheduleJob(jobSellerImeiMonth, triggerSellerImeiMonth);
    schedulerSellerImeiMonth.start();
    System.out.println("------------促销员明细销量报表任务已启动!-------------");

    //每周生成周报表
    Scheduler schedulerWeekReport = StdSchedulerFactory.getDefaultScheduler();
    JobDetail jobWeekReport = new JobDetail("jobweekreport", "group4", WeekReportJob.class);
    // Fires at 01:10 every Wednesday.
    CronTrigger triggerWeekReport = new CronTrigger("trigger4", "ScheduleGroup4", "0 10 1 ? * WED");
    schedulerWeekReport.scheduleJob(jobWeekReport, triggerWeekReport);
    schedulerWeekReport.start();
    System.out.println("------------每周报表任务已启动!-------------");

    //短信库存报表
    Scheduler schedulerStoreReport = StdSchedulerFactory.getDefaultScheduler();
    JobDetail jobStoreReport = new JobDetail("jobStorereport", "group5", SmsStoreReportJob.class);
    // Fires at 12:10 every Wednesday, eleven hours after the weekly report job.
    CronTrigger triggerStoreReport = new CronTrigger("trigger5", "ScheduleGroup5", "0 10 12 ? * WED");
    schedulerStoreReport.scheduleJob(jobStoreReport, triggerStoreReport);
    schedulerStoreReport.start();
    System.out.println("------------库存报表任务已启动!-------------");

  }

}
