package com.ralreno.newreport;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jxl.Sheet;
import jxl.Workbook;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.listeners.JobListenerSupport;

import ralreno.www.frame.jdbc.SqlQuery;

/** Runs the report scheduler's jobs as the scheduler runs them, and reads what they wrote. */
public class Jobs {

	/** the folder of report.localfile.path in src/test/resources/app.properties */
	public static final File DIR = new File("reports");

	static {
		// Set in the static block, before any scheduler is built, so Quartz does not check for
		// updates.
		System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		// DIR must exist: File.list() returns null for a missing folder, and the tests list it
		// before a run.
		DIR.mkdirs();
	}

	/** The scheduler ReportJobManager.main set up (started once per test run). */
	public static synchronized Scheduler scheduler() throws Exception {
		Scheduler s = StdSchedulerFactory.getDefaultScheduler();
		// No job1 means ReportJobManager.main has not run in this JVM, or its scheduler was shut
		// down.
		if (s.getJobDetail("job1", "group1") == null) {
			ReportJobManager.main(new String[0]);
			// Fetched again, since main may leave a different default instance from the one just
			// looked at.
			s = StdSchedulerFactory.getDefaultScheduler();
		}
		return s;
	}

	/** Fires the job now through the scheduler (triggerJob) and waits until it has run; fails if the job threw. */
	public static synchronized void trigger(String job, String group) throws Exception {
		Scheduler s = scheduler();
		final CountDownLatch done = new CountDownLatch(1);
		// One-slot array and latch, because the anonymous listener can only write through final
		// references.
		final JobExecutionException[] error = new JobExecutionException[1];
		// Same form as getFullName() in this Quartz API, group then dot then job name.
		final String key = group + "." + job;
		JobListenerSupport listener = new JobListenerSupport() {
			public String getName() {
				return "test-" + key;
			}

			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				// The listener is global and sees every job; only the one fired here counts down.
				if (key.equals(context.getJobDetail().getFullName())) {
					error[0] = e;
					done.countDown();
				}
			}
		};
		// Added before triggerJob, so a job that finishes at once is not missed.
		s.addGlobalJobListener(listener);
		try {
			s.triggerJob(job, group);
			if (!done.await(5, TimeUnit.MINUTES)) {
				throw new AssertionError("job " + key + " did not finish");
			}
		} finally {
			// Removed even on timeout, so later calls do not pile up listeners.
			s.removeGlobalJobListener(listener.getName());
		}
		if (error[0] != null) {
			throw new AssertionError("job " + key + " failed: " + error[0], error[0]);
		}
	}

	public static Workbook workbook(String fileName) throws Exception {
		File f = new File(DIR, fileName);
		if (!f.isFile()) {
			throw new AssertionError("no workbook " + f);
		}
		return Workbook.getWorkbook(f);
	}

	/** the row of the sheet whose column col holds value, or null */
	public static String[] row(Sheet sheet, int col, String value) {
		for (int r = 0; r < sheet.getRows(); r++) {
			// A column past the sheet's width is skipped; the first matching row wins.
			if (col < sheet.getColumns() && value.equals(sheet.getCell(col, r).getContents())) {
				String[] row = new String[sheet.getColumns()];
				for (int c = 0; c < row.length; c++) {
					row[c] = sheet.getCell(c, r).getContents();
				}
				return row;
			}
		}
		return null;
	}

	/**
	 * Marks the report_file rows these tests queued (send_flag 0) as sent, so that the mail sender's test finds only its
	 * own row in the queue.
	 */
	public static void unqueue() {
		// Only the logins these tests use are marked sent; other queued rows stay untouched.
		ralreno.www.frame.jdbc.SqlUpdate.update("update report_file set send_flag=1 where send_flag=0 and login_no in"
				+ " ('report_user1','report_user2','reportuser','rptuser','report_user','samsune','J13RU1','J13PU1')");
	}

	/** how many report_file rows name the file, for the login */
	public static int reportFiles(String fileName, String reportType, String login) {
		List l = SqlQuery.findList("select count(*) from report_file where file_name='" + fileName + "' and report_type='" + reportType
				+ "' and login_no='" + login + "' and send_flag=0");
		// count(*) arrives as a string in the first column; only unsent rows (send_flag 0) are
		// counted.
		return Integer.parseInt(((String[]) l.get(0))[0]);
	}
}
