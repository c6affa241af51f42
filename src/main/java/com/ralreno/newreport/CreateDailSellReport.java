/*
 * Generates the daily sell report locally with mail sending turned off, for the date before today
 * and, on the second day of a month, also for the date before that.
 */
package com.ralreno.newreport;

import com.ralreno.newreport.util.Datetime;
import com.ralreno.report.dailysell.DailySellBo;

public class CreateDailSellReport {

	public static void main(String[] args) {
		
		DailySellBo bo=new DailySellBo();
		String yestoday=Datetime.getTodayDate();
		bo.setSendMail(false);
		System.out.println("本操作不发送邮件，只在本地生成报表程序！");
		bo.exportRetailToFile(Datetime.getBeforeDate(yestoday));
		// The day check reads characters 6 to 8 of today's date, so on the second the export runs
		// again one further day back.
		if(Datetime.getTodayDate().substring(6, 8).equals("02"))
			bo.exportRetailToFile(Datetime.getBeforeDate(Datetime.getBeforeDate(yestoday)));
		System.out.println("日报表生成结束!");
	}

}
