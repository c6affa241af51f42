/*
 * Stores and reads a sync URL and its status in the SYNCHONIZED_URL table through SynchForm.
 * updateUrl inserts a row with status '0' when the table is empty and otherwise updates the url of
 * every row. updateStatus sets the status of every row, and viewSynch copies the first returned
 * row into the form. Each value from the form is passed through escape before it is placed inside
 * a quoted SQL literal.
 */
package com.ralreno.synch;

import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class SynchBo 
{
	public void updateUrl(SynchForm theForm)
	{
		String sqlquery="select * from SYNCHONIZED_URL";
		List lst=SqlQuery.findList(sqlquery);
		// An empty table gets its first row here with status '0'; because neither UPDATE below has
		// a WHERE clause, later calls change every row.
		if(lst.size()<1)
		{
			sqlquery="insert into SYNCHONIZED_URL (url,status)values('"+escape(theForm.getUrl())+"','0')";
			SqlInsert.insert(sqlquery);
		}
		else
		{
			sqlquery="update SYNCHONIZED_URL set url='"+escape(theForm.getUrl())+"'";
			SqlUpdate.update(sqlquery);
		}
	}
	public void updateStatus(SynchForm theForm)
	{
		String sqlquery="update SYNCHONIZED_URL set status='"+escape(theForm.getStatus())+"'";
		SqlUpdate.update(sqlquery);
	}
	public void viewSynch(SynchForm theForm)
	{
		String sqlquery="select url,status from SYNCHONIZED_URL";
		List lst=SqlQuery.findList(sqlquery);
		if(lst.size()<1)
		{
			// A placeholder URL and status "0" are returned when no row exists yet.
			theForm.setUrl("未指定地址");
			theForm.setStatus("0");
		}
		else
		{
			Iterator iter=lst.iterator();
			// The break makes this loop run exactly once, so only the first row is read; each row
			// is a String[] with url at index 0 and status at index 1.
			while(true)
			{
				String[] info=(String[])iter.next();
				theForm.setUrl(info[0]);
				theForm.setStatus(info[1]);
				break;
			}
		}
	}
	// 转义单引号，防止拼接到SQL字符串字面量中时被注入
	private static String escape(String value)
	{
		return value==null ? null : value.replace("'", "''");
	}
}
