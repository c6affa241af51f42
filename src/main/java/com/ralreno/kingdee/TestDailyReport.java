/*
 * Command-line entry that exports the retail daily report to a file with mail sending switched
 * off. It uses the first argument as the date when that argument is eight characters long, and a
 * fixed date otherwise.
 */
package com.ralreno.kingdee;

import com.ralreno.report.dailysell.DailySellBo;

public class TestDailyReport
{
	public TestDailyReport()
	{
	}
	public static void main(String[] agrs)
	{		
		DailySellBo bo = new DailySellBo();
		String  jdate = agrs[0];
		jdate="20090414";
		if(agrs[0] != null && agrs[0] .length() == 8)
		{
			bo.setSendMail(false);//此操作不会发送邮件
			System.out.print("此操作不会发送邮件");
			System.out.println(agrs[0]);
    		bo.exportRetailToFile(agrs[0]);
		}
		else
		{
			bo.setSendMail(false);//此操作不会发送邮件
			System.out.print("此操作不会发送邮件");
			System.out.println(agrs[0]);
    		bo.exportRetailToFile(jdate);
    	}
	}
}
