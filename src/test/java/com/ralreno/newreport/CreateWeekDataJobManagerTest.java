/*
 * Starts the weekly data job manager through its main and inspects the default Quartz scheduler it
 * leaves running. That scheduler must hold exactly one job, jobweek of class CreateWeekDataJob in
 * group2, fired by a cron trigger at 01:10 every Monday, and no other job group.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import com.ralreno.newreport.data.CreateWeekDataJob;
import com.ralreno.newreport.data.CreateWeekDataJobManager;

/** data.CreateWeekDataJobManager started as its main starts it: the weekly job jobweek alone, Mondays 01:10. */
public class CreateWeekDataJobManagerTest {

	@Test
	public void mainSchedulesTheWeeklyJob() throws Exception {
		// Jobs.scheduler() is shut down first so that main obtains a new default scheduler holding
		// only its own job, which the group count below relies on.
		Jobs.scheduler().shutdown(true);
		CreateWeekDataJobManager.main(new String[0]);
		Scheduler s = StdSchedulerFactory.getDefaultScheduler();
		try {
			assertTrue(s.isStarted());
			assertEquals(CreateWeekDataJob.class, s.getJobDetail("jobweek", "group2").getJobClass());
			CronTrigger t = (CronTrigger) s.getTrigger("trigger2", "ScheduleGroup2");
			assertEquals("0 10 1 ? * MON", t.getCronExpression());
			assertEquals("jobweek", t.getJobName());
			assertEquals("group2", t.getJobGroup());
			java.util.Calendar next = java.util.Calendar.getInstance();
			next.setTime(t.getNextFireTime());
			assertEquals(java.util.Calendar.MONDAY, next.get(java.util.Calendar.DAY_OF_WEEK));
			assertEquals(1, s.getJobGroupNames().length);
		} finally {
			// The scheduler is shut down even when an assertion fails, so later tests can get a
			// new default scheduler.
			s.shutdown(true);
		}
	}
}
