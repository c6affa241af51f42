/*
 * Records a retailer's daily stock figure for one terminal model inside a single JDBC transaction.
 * Rows already reported today for the same retailer and model are first set to status 0, and then
 * a new row is inserted with status 1. Both statements share one connection with auto-commit off,
 * so a failure in either one rolls both back. Every string value has its single quotes doubled
 * before it is spliced into the SQL text.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.sql.Connection;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 日入库量业务处理类
 */
public class StoreDataBO {

	/**
	 * 日库存上报(事务)
	 * @param sellNo 操作帐号
	 * @param retailNo 零售商号码
	 * @param terminalTypeId 终端型号ID
	 * @param storeNum 日库存量 
	 * @return
	 */
	public static ReturnInfo logStoreDataTransaction(String sellNo,String retailNo,String terminalTypeId ,int storeNum) {
        
		ReturnInfo ret = new ReturnInfo();
        Connection conn = null;
        try {
			conn = DataSourceUtils.getConnection();
            // If no connection is available, the method gives up with flag false and runs no SQL,
            // and the finally block skips cleanup.
            if(conn == null){
				ret.setFlag(false);
                return ret;
            }

            conn.setAutoCommit(false);
			
			//update语句
            String sql = new StringBuffer()
            .append("update RETAIL_STORE_DATA t set  t.status=0  where t.retail_no='")
            .append(escapeLiteral(retailNo))
            .append("'")
            .append(" and t.terminal_type_id= '")
            .append(escapeLiteral(terminalTypeId))
            .append("' and to_char(t.report_time,'yyyymmdd')=to_char(sysdate,'yyyymmdd')")
            .toString();
			// The update must run before the insert, so that the new row is the only one for today
			// left with status 1. "Today" means the report_time day equals the database's current
			// day in yyyymmdd form.
			SqlUpdate.update(conn, sql);	
			
			//insert语句
			sql = new StringBuffer()
			.append("insert into RETAIL_STORE_DATA( id,retail_no,seller_no,terminal_type_id,store_num,report_time,create_time,status ) ")
			.append(" values(Seq_retail_store_data.Nextval,'")
			.append(escapeLiteral(retailNo)).append("','")
			.append(escapeLiteral(sellNo)).append("','")
			.append(escapeLiteral(terminalTypeId)).append("',")
			.append(storeNum).append(",")
			.append("sysdate,sysdate,1)")
			.toString();
			
			SqlInsert.insert(conn, sql);
			
			// The flag is set to true only after the commit succeeds. An exception thrown by
			// either statement or by the commit goes to the rollback path instead.
			conn.commit();
			ret.setFlag(true);
		}catch(Exception e){
			FileLog.errorLog(e);
			try{
			    conn.rollback();
			}catch(Exception e2){
			    FileLog.errorLog(e2);
			}
			ret.setFlag(false);
		}finally{
		    try{
		        if(conn != null){
					// Auto-commit is switched back on before close, so the connection is released
					// in its default mode.
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
			    }
		    }catch(Exception e3){
				FileLog.errorLog(e3);
		    }

		}
        return ret;
	}

	/**
	 * Doubles each quote, so O'Neil becomes O''Neil inside the literal. A null value comes back as
	 * null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static void main(String[] args) {
	}

}
