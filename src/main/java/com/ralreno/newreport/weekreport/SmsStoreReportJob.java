/*
 * Quartz job that creates a CreateSmsStoreReport and starts it on every scheduled trigger.
 */
package com.ralreno.newreport.weekreport;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/*
 * 定时生成短信存量报表
 */
public class SmsStoreReportJob implements Job {
    public void execute(JobExecutionContext context) throws JobExecutionException {
        CreateSmsStoreReport c = new CreateSmsStoreReport();
        c.start();
    }
}
