/*
 * Quartz job that reloads the week report's static maps and then runs
 * CreateZeroReport.startCreate, so the report uses freshly loaded maps.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.newreport.data.ReSetAllStaticMap;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class WeekReportJob implements Job {

    @Override
    public void execute(JobExecutionContext arg0)
            throws JobExecutionException {

        //重新加载周报所用的静态map
        ReSetAllStaticMap.reSetWeekReportMap();
        // Runs only after the reload above, so the report generators see the reset static maps.
        CreateZeroReport c = new CreateZeroReport();
        c.startCreate();

    }
}
