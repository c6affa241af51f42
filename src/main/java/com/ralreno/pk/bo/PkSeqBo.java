/*
 * Deletes pk_seq records and their pk_input and pk_radom_imei rows for a newline-separated list of
 * ids. For each id it first checks that the user's operator_data_right province matches the
 * record's province. Each permitted id runs in its own transaction, so one failure does not undo
 * the others. Every id adds at least one result message to the returned list, and successful
 * deletes are also logged through SystemDBLog.
 */
package com.ralreno.pk.bo;

import com.ralreno.common.util.SystemDBLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class PkSeqBo {
	public ArrayList deleteSeq(String user_name,String id){
		ArrayList info = new ArrayList();
		StringTokenizer str = new StringTokenizer(id,"\r\n");
		while(str.hasMoreTokens()){
			String seq_id = str.nextToken().trim();
			// 判断登入用户是否有对应省份的操作权限
			if(isRight(user_name,seq_id)){
				Connection conn = DataSourceUtils.getConnection();
				try {
					conn.setAutoCommit(false);
					// isRight has already confirmed that seq_id parses as an int, so new Integer
					// does not throw here.
					SqlDelete.delete(conn,"delete from pk_seq t where t.id=?", new SqlParameter[]{new SqlParameter("id", Types.INTEGER, new Integer(seq_id))});
					SqlDelete.delete(conn,"delete from pk_input t where t.seq_id=?", new SqlParameter[]{new SqlParameter("seq_id", Types.INTEGER, new Integer(seq_id))});
					SqlDelete.delete(conn,"delete from pk_radom_imei t where t.seq_id=?", new SqlParameter[]{new SqlParameter("seq_id", Types.INTEGER, new Integer(seq_id))});
					conn.commit();
					info.add(new StringBuffer().append(seq_id).append(":删除成功").toString());
					SystemDBLog.dbLog(user_name,"操作记录显示",new StringBuffer().append(seq_id).append("盘库报告被删除").toString() , "0");
				} catch (SQLException ex) {
					info.add(new StringBuffer().append(seq_id).append(":删除失败").append(ex.getMessage()).toString());
					try {
						conn.rollback();
					} catch (SQLException e) {
						info.add(new StringBuffer().append(seq_id).append(":删除失败").append(e.getMessage()).toString());
					}
				}finally{
					DataSourceUtils.closeConnection(conn);
				}
			}else{
				info.add(new StringBuffer().append(seq_id).append(":没有对应省份的数据权限").toString());
			}
		}
		return info;
	}
	
	/**
	 * Returns true when at least one pk_seq row with this id belongs to a province the login holds
	 * rights for. A non-numeric id returns false before any query runs. The id goes into the SQL
	 * as a parsed int and the user name with single quotes doubled. String.valueOf turns a null
	 * user into the text null.
	 */
	public boolean isRight(String user_name,String seq_id){
		boolean flag = false;
		int idValue;
		try {
			idValue = Integer.parseInt(seq_id.trim());
		} catch (NumberFormatException e) {
			return false;
		}
		String safeUser = String.valueOf(user_name).replaceAll("'", "''");
		String sql = new StringBuffer().append("select t.id from pk_seq t,operator_data_right o where o.login_no='").append(safeUser).append("' ").append(" and o.prov_code=t.prov_code and t.id=").append(idValue).toString();
		List list = SqlQuery.findList(sql);
		for(Iterator iter = list.iterator();iter.hasNext();iter.next()){
			flag = true;
		}
	return flag;
	}
}
