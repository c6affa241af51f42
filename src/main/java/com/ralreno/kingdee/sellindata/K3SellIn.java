/*
 * Copies sell-in rows from a SQL Server source database into the local daily_sumsung_sellin table
 * in an endless loop run as a thread. Each round, importK3SellInData opens a source connection
 * into K3con through getConnection, copies rows whose FTranFlag is 0 and flags them, then fills
 * mapped type and city codes locally. getSleepTime then advances the schedule in
 * CPRATER_CLIENT_CFG and returns the milliseconds to wait before the next round.
 */
package com.ralreno.kingdee.sellindata;

import com.ralreno.common.util.FileLog;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class K3SellIn extends Thread 
{
	/**
	 * Opened by getConnection and closed and cleared in importK3SellInData's finally block.
	 */
	private Connection K3con;
	
	public static void main(String[] arg) 
	{
		K3SellIn inter = new K3SellIn();
		inter.start();
    	
	}
	public void run() 
	{
		try 
		{
			while (true) 
			{
				FileLog.debugLog("开始导入K3系统Sell-in数据...");
				importK3SellInData();
				java.sql.Date d = new java.sql.Date(System.currentTimeMillis());
				FileLog.debugLog( "数据导入完成:"+ d.toLocaleString());
				int time = 0;
				// Queries again until the wait is positive; the 86400000 ms default applies only
				// when no 'interval' row exists.
				do
				{
					time = getSleepTime();
				}
				while (time <= 0);
				Thread.sleep(time);
			}
		} 
		catch (Exception e)
		{
			// Any exception from an import or the sleep ends the loop, and with it the thread,
			// after logging.
			FileLog.errorLog(e);
		}
	}

	public int getSleepTime()
	{
		int time = 86400000; // 一天的毫秒数为 86400000 ms
		// Pushes fdate forward one day on every row whose fdate has passed, not only the
		// 'interval' row, so the select below sees the next run time; a failure here is only
		// printed.
		String sql = "update CPRATER_CLIENT_CFG set fdate=fdate+1 where fdate<sysdate";
		try
		{
			SqlUpdate.update(sql);
		} 
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		sql="select to_char(DATEDIFF('MILLISECOND',sysdate,fdate)) from CPRATER_CLIENT_CFG where name = 'interval'";
		List list = SqlQuery.findList(sql);
		if (null != list && list.size() > 0)
		{
			// The difference comes back as text, so it is parsed as a double and truncated;
			// '3600000.0' gives 3600000 ms, one hour.
			time = (int) Double.parseDouble(((String[]) list.get(0))[0]);
		}
		return time;
	}

	public boolean getConnection()
	{
		String url = ResourceBundle.getBundle("k3").getString("kingdeesumsung.database.ip");
		String user = ResourceBundle.getBundle("k3").getString("kingdeesumsung.database.user");
		String pwd = ResourceBundle.getBundle("k3").getString("kingdeesumsung.database.password");
		String dbName = ResourceBundle.getBundle("k3").getString("kingdeesumsung.database.dbname");
		try
		{
			// A connection left from an earlier call is closed first so each call works with a new
			// one.
			if (K3con != null && !K3con.isClosed())
			{
				K3con.close();
				K3con = null;
			}
		} 
		catch (SQLException e1)
		{
			e1.printStackTrace();

		}
		try
		{
			Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
			String str = "jdbc:microsoft:sqlserver://" + url + ":1433;databasename="
						+ dbName + ";SelectMethod=Cursor";

			K3con = DriverManager.getConnection(str,
												user,
												pwd);
			return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Failure is reported only through this false return and the printed stack trace.
			return false;
		}

	}
	public void importK3SellInData() throws Exception
	{
		String ID        ="FID";		
    	String area      ="FQyNumber";
    	String prov      ="FSfNumber";
    	String city      ="FCityNumber";
    	String terminalType = "FItemNumber";
    	String num       = "FQty";
    	String date      = "FDate";
    	String flag      = "FTranFlag";//1标识已插入

        
        String tName = "daily_sumsung_sellin";
        String kName = "t_Sumg_Sellin";		
		Connection con = null;
		boolean sFlag = false;
		int  updateNum=0;
		PreparedStatement ps = null;
		Statement sm = null;
		Statement smUpdate = null;
		try 
		{
			this.getConnection();
			con = DataSourceUtils.getConnection();
			// With autocommit off on both connections, the local inserts and the source flag
			// updates are committed after the loop, or rolled back in the catch block.
			con.setAutoCommit(false);
			this.K3con.setAutoCommit(false);
	
			// The local id comes from a sequence, create_time from the database clock and flag
			// starts at 0; the six placeholders take source columns 2 to 7 in order.
			String inSql = "insert into "+tName+" (id,AREA_CODE,PROV_CODE_K3,city_code_k3,terminal_type_id_k3,TEMINAL_SUM,fdate,create_time,flag) values(SEQ_DAILY_SUMSUNG_SELLIN.Nextval,?,?,?,?,?,?,sysdate,0)";
	        String sql = "select "+ID
	        					+","+area+","+prov+","+city+","+terminalType+","+num+","+date+" from "
	        					+kName+" where "+flag+"=0";
	        sm = this.K3con.createStatement();
	        FileLog.debugLog("开始读取K3系统数据库数据..." + (new java.sql.Date(System.currentTimeMillis())).toLocaleString());
	        System.out.println(sql);
	        ResultSet rs = sm.executeQuery(sql);
	        while( rs.next() )
	        {
	        	sFlag=false;
	        	
	    		FileLog.debugLog("开始插入终端系统数据库数据...");
                // FQty is read as a string and converted with new Integer, so a non-integer
                // quantity throws and reaches the catch block.
                sFlag = SqlInsert.insert(
                		con,inSql,
                		new SqlParameter[]
                         {
                         	new SqlParameter("AREA_CODE", Types.VARCHAR,rs.getString(2)),
                         	new SqlParameter("PROV_CODE_K3", Types.VARCHAR,rs.getString(3)),
                         	new SqlParameter("city_code_k3", Types.VARCHAR,rs.getString(4)),
                         	new SqlParameter("terminal_type_id_k3", Types.VARCHAR,rs.getString(5)),
                         	new SqlParameter("TEMINAL_SUM", Types.INTEGER,new Integer(rs.getString(6))),
                         	new SqlParameter("fdate", Types.DATE,rs.getDate(7))
                         });
                 // A false return rolls back this round's local inserts, and the thrown exception
                 // makes the catch block roll back the source too.
                 if( !sFlag )
                 {
                 	FileLog.debugLog("插入终端系统数据库数据异常."+ (new java.sql.Date(System.currentTimeMillis())).toLocaleString());
                    con.rollback();
                    throw new Exception("插入终端系统数据库数据异常.");
                 }
                 
                 
                 
                 smUpdate = this.K3con.createStatement();
                 // Marks the copied source row by its FID so a later round, which selects only
                 // flag 0, does not copy it again.
                 sql = "update "+kName+" set "+flag+"=1 where "+ID+"="+rs.getInt(1);
                 FileLog.debugLog("开始更新K3系统数据库数据...");
                 updateNum = smUpdate.executeUpdate(sql);
                 // When other than one row changed, the source's uncommitted flag updates are
                 // rolled back and logged, and the loop goes on.
                 if( updateNum!=1 )
                 {
                	 K3con.rollback();
                	 FileLog.debugLog("更新K3系统数据库数据异常.更新数量="+updateNum
                			 							+ (new java.sql.Date(System.currentTimeMillis())).toLocaleString());
                 }
                 smUpdate.close();                
	        }
	        con.commit();
	        K3con.commit();
	        con.setAutoCommit(false);
	        
	       
        	 // Fills terminal_type_id from terminal_type_k3 by the source item code, only where it
        	 // is still null, so rows filled in earlier rounds are left alone.
        	 sql = "update daily_sumsung_sellin t set t.terminal_type_id=(select p.teminal_kind from terminal_type_k3 p where p.code=t.terminal_type_id_k3)" 
 			+ "where t.terminal_type_id is null";
        	  updateNum = SqlUpdate.update(con,sql);
             FileLog.debugLog("更新终端系统数据库数据完成："+tName+".terminal_type_id "+ (new java.sql.Date(System.currentTimeMillis())).toLocaleString());
             
             // Local city codes starting with x in either case are excluded from the lookup of the
             // source city code.
             sql = "update daily_sumsung_sellin t set t.city_code= (select y.city_code from city y where t.city_code_k3=y.k3_city_code and lower(y.city_code) not like 'x%')"
            	+ "where t.city_code is null";
             updateNum = SqlUpdate.update(con,sql);
             FileLog.debugLog("更新终端系统数据库数据完成："+tName+".city_code "+ (new java.sql.Date(System.currentTimeMillis())).toLocaleString());
             
        	
        	
	        con.commit();
	        System.out.println("终端系统数据库提交完成");
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
	        FileLog.errorLog( e );
	        con.rollback(); 
	        if( K3con != null )
	        {
	        	K3con.rollback();
	        }
		}
		finally
		{
			try
			{
				if( ps != null )
				{
					ps.clearBatch();
					ps.close();
					ps = null;
				}
				if( sm != null )
				{
					sm.close();
					sm = null;
				}
				if( smUpdate!=null )
				{
					smUpdate.close();
					smUpdate=null;
				}
				DataSourceUtils.closeConnection( con );
				if( K3con != null )
				{
					K3con.close();
					K3con = null; // a later round whose connect fails must not use the closed one
				}
			}
			catch( Exception e1 )   
			{  
				// A failure while closing is rethrown to run, which then stops the thread.
				throw e1;
			}
		}
	}
	
}
