/*
 * Runs a thread that, at the time held in fdate of CPRATER_CLIENT_CFG, exports the previous day's
 * retail data through DailySellBo and, early in a month, also the previous month's last day.
 * getSleepTime gives the milliseconds until fdate and moves a passed fdate to tomorrow at 00:30.
 */
package com.ralreno.kingdee.sellindata;

import com.ralreno.common.util.FileLog;
import com.ralreno.report.dailysell.DailySellBo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class Report extends Thread 
{
	public static void main(String[] arg) 
	{
		Report inter = new Report();
		inter.start();    	
	}
	public void run() 
	{
		DailySellBo bo = new DailySellBo();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try 
		{
			while (true) 
			{	
				int time = 0;
				do
				{
					time = getSleepTime();
				}
				while (time == 0);
				System.out.println("睡眠中(" + time + "秒后苏醒)...");				
				if (time < 1000)
				{
					// under a second to the run time or past it (this round's export has just run): wait it out, no second export
					Thread.sleep(Math.max(time, 0) + 1000);
					continue;
				}
				// Wakes one second before the run time; a wait of 3600000 ms sleeps 3599000 ms.
				Thread.sleep(time - 1000);
				//导出前一日的数据
				Calendar myCalendar = Calendar.getInstance();
				myCalendar.add(Calendar.DATE,-1);
				String stime = sdf.format(myCalendar.getTime());	
				bo.exportRetailToFile(stime);
				

				
				myCalendar = Calendar.getInstance();
				String stime_bef = "";
				//月初（非1号且不超过配置天数）时，再导出上月最后一天的数据
				String befDays = ResourceBundle.getBundle("app").getString("report.selldata.beforedays");
				if( myCalendar.get(Calendar.DATE)!=1 
					&& myCalendar.get(Calendar.DATE)<=Integer.parseInt(befDays) )
				{
					// Adding minus the day of month steps back to the previous month's last day;
					// on the 3rd, adding -3 days lands there. With report.selldata.beforedays set
					// to 5, this runs on the 2nd to the 5th.
					myCalendar.add(Calendar.DATE,-myCalendar.get(Calendar.DATE));
					stime_bef = sdf.format(myCalendar.getTime());
					bo.exportRetailToFile(stime_bef);
				}
			}
		} 
		catch (Exception e) 
		{
			FileLog.errorLog(e);
		}
	}

	public int getSleepTime()
	{
		int time=0;
		try
		{
			String sql="";
			sql="select to_char(DATEDIFF('MILLISECOND',sysdate,fdate)) from CPRATER_CLIENT_CFG where name = 'interval'";
			List list = SqlQuery.findList(sql);
			if (null != list && list.size() > 0)
			{
				String strtime =((String[]) list.get(0))[0];
				// The text is cut at the decimal point before parsing, so '1500.5' becomes 1500.
				int index=strtime.indexOf(".");
				if(index==-1)
			    time = Integer.parseInt(((String[]) list.get(0))[0]);
				else 
				time = Integer.parseInt(strtime.substring(0,index));
			}			
			if(time<0)
			{
				// A negative wait means the run time has passed, so every row with a past fdate is
				// reset to tomorrow at 00:30 and the wait is read again.
				sql="update CPRATER_CLIENT_CFG set fdate=trunc(sysdate)+1+0.5*1/24 where fdate<sysdate";
				SqlUpdate.update(sql);
				sql="select to_char(DATEDIFF('MILLISECOND',sysdate,fdate)) from CPRATER_CLIENT_CFG where name = 'interval'";
				list.clear();
				list = SqlQuery.findList(sql);
				if (null != list && list.size() > 0)
				{
					String strtime =((String[]) list.get(0))[0];
					int index=strtime.indexOf(".");
					if(index==-1)
				    time = Integer.parseInt(((String[]) list.get(0))[0]);
					else 
					time = Integer.parseInt(strtime.substring(0,index));
				}
			}
		} 
		catch (Exception e1)
		{
			e1.printStackTrace();
			FileLog.errorLog(e1);
		}
		return time;
	}
}
