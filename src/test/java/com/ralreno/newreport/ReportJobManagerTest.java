/*
 * Shuts down the default scheduler and runs ReportJobManager.main again. It then checks that each
 * of the six job keys has the expected job class and a cron trigger, with the expected expression
 * and a next fire time, pointing back at it.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/** The report scheduler started as its main starts it: six jobs on their cron triggers. */
public class ReportJobManagerTest {

	@Test
	public void mainSchedulesTheSixJobs() throws Exception {
		// Jobs.scheduler() may have started the scheduler already, so it is shut down to make main
		// build and start it afresh.
		Scheduler s = Jobs.scheduler();
		s.shutdown(true);
		ReportJobManager.main(new String[0]);
		// Fetched again after main because s refers to the instance that was shut down.
		s = StdSchedulerFactory.getDefaultScheduler();
		try {
			assertTrue(s.isStarted());
			check(s, "job1", "group1", "trigger", "ScheduleGroup", "0 10 1 * * ?", ReportJob.class);
			check(s, "jobweek", "group2", "trigger2", "ScheduleGroup2", "0 10 1 ? * MON", com.ralreno.newreport.data.CreateWeekDataJob.class);
			check(s, "jobData", "groupData", "triggerData", "ScheduleGroupData", "0 30 0 1 * ?",
					com.ralreno.newreport.data.CreateMonthHisSellerVsRetail.class);
			check(s, "jobimei", "groupimei", "triggerimei", "ScheduleGroupimei", "0 30 4 2 * ?",
					com.ralreno.newreport.weekreport.SellerMonthImeiJob.class);
			check(s, "jobweekreport", "group4", "trigger4", "ScheduleGroup4", "0 10 1 ? * WED",
					com.ralreno.newreport.weekreport.WeekReportJob.class);
			check(s, "jobStorereport", "group5", "trigger5", "ScheduleGroup5", "0 10 12 ? * WED",
					com.ralreno.newreport.weekreport.SmsStoreReportJob.class);
			// Six groups with one job each, so any additional group fails the test.
			assertEquals(6, s.getJobGroupNames().length);
		} finally {
			// Shutting down here leaves no job1 in the default scheduler, so a later
			// Jobs.scheduler() call runs main again.
			s.shutdown(true);
		}
	}

	private static void check(Scheduler s, String job, String group, String trigger, String tgroup, String cron, Class type)
			throws Exception {
		assertEquals(type, s.getJobDetail(job, group).getJobClass());
		CronTrigger t = (CronTrigger) s.getTrigger(trigger, tgroup);
		assertEquals(cron, t.getCronExpression());
		assertEquals(job, t.getJobName());
		assertEquals(group, t.getJobGroup());
		// A null next fire time would mean the trigger can never fire.
		assertTrue(t.getNextFireTime() != null);
	}
}
