/*
 * Reads and rewrites the configuration row named 'interval' in CPRATER_CLIENT_CFG, passing its
 * value through the form bean as a string. getSleepTime copies the stored value into the form, and
 * add replaces the row with the form's value and an fdate that the polling threads measure their
 * wait against.
 */
package com.ralreno.kingdee;

import com.ralreno.common.util.ReturnInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class KingInterfaceBo {

    public KingInterfaceBo() {
    }

    public void getSleepTime(KingInterfaceFormBean theForm) {
      // Used only when no 'interval' row exists; a stored value that is not an integer makes
      // parseInt throw instead.
      int time = 86400; // 一天的秒数为 86400 S
    	String sql = "select value from CPRATER_CLIENT_CFG where name = 'interval'";
    	List list = SqlQuery.findList(sql);
    	if ( null != list && list.size() > 0 ) {
    		time = Integer.parseInt(((String[])list.get(0))[0]);
    	} 
      theForm.setTime(Integer.toString(time));
    }
    
    public ReturnInfo add(KingInterfaceFormBean theForm) {
        ReturnInfo retInfo = new ReturnInfo();
        retInfo.setFlag(true);
        Connection conn = DataSourceUtils.getConnection();
        try {
            conn.setAutoCommit(false);
            String delSql = "delete from CPRATER_CLIENT_CFG where name='interval'";
            // trunc(sysdate)+1+0.5/24 is tomorrow at midnight plus 30 minutes, since 0.5/24 of a
            // day is half an hour.
            String inSql  = "insert into CPRATER_CLIENT_CFG(name,value,fdate) values('interval',?,trunc(sysdate)+1+0.5/24)";
            // The delete and insert share one connection with autocommit off, so a failed insert
            // is rolled back together with the delete and the old row remains.
            SqlDelete.delete(conn,delSql);
            SqlInsert.insert(conn, inSql, new SqlParameter("value",Types.VARCHAR,theForm.getTime()));
            conn.commit();
        }
        catch ( Exception e ) {
            retInfo.setFlag(false);
            retInfo.setInfo(e.getMessage());
            try {
                conn.rollback();  
            }
            catch ( SQLException e1 ) {
            	e1.printStackTrace();
            }  
        }
        finally {
            try {
                conn.setAutoCommit(true);
            }
            catch ( SQLException e2 ) {
            	e2.printStackTrace();
            }
            try {
                conn.close();
            }
            catch ( SQLException e3 ) {
            	e3.printStackTrace();
            }
        }
        return retInfo;
    }

}
