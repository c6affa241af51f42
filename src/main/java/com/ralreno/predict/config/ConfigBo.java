/*
 * Reads and replaces the active week configuration (real, predict and store weeks) in
 * subcm_predict_cfg, where the active row has status=1. getPreData copies that row into the form.
 * add retires the current active row and inserts the form's values as the new active row in one
 * transaction, and reports success or the failure message through ReturnInfo.
 */
package com.ralreno.predict.config;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class ConfigBo {

	public ConfigBo() {
		super();
	}

	/**
	 * With no active row the three form fields are set to empty strings; with several active rows
	 * only the first returned row is used.
	 */
	public void getPreData(ConfigFormBean theForm){
		String real_weeks="",predict_weeks="",store_weeks="";
		String sql = "select t.real_weeks,t.predict_weeks,t.store_weeks from subcm_predict_cfg t where t.status=1";
		List list = SqlQuery.findList(sql);
		if (list!=null&&list.size()>0){
			real_weeks = ((String[]) list.get(0))[0];
			predict_weeks = ((String[]) list.get(0))[1];
			store_weeks = ((String[]) list.get(0))[2];
		}
		theForm.setReal_weeks(real_weeks);
		theForm.setPredict_weeks(predict_weeks);	
		theForm.setStore_weeks(store_weeks);
	}
	
    public ReturnInfo add(ConfigFormBean theForm,String login_no) {
    	ReturnInfo retInfo = new ReturnInfo();
    	retInfo.setFlag(true);
        Connection conn = DataSourceUtils.getConnection();
        try {            
            // Manual commit keeps the deactivation and the insert together, so a failed insert
            // also undoes the update and the old row stays active.
            conn.setAutoCommit(false);   
            String updateSql = "update subcm_predict_cfg t set t.status=0 where t.status=1";
            String inSql = "insert into subcm_predict_cfg (id,login_no,real_weeks,predict_weeks,store_weeks,create_time,status)";
			inSql +="values(seq_subcm_predict_cfg_id.nextval,?,?,?,?,sysdate,1)";              

            // The update must run before the insert, or the new status=1 row would be deactivated
            // too.
            SqlUpdate.update(conn, updateSql);
            PreparedStatement ps = conn.prepareStatement(inSql);
            try {
                ps.setString(1, login_no);
                ps.setString(2, weeks(theForm.getReal_weeks()));
                ps.setString(3, weeks(theForm.getPredict_weeks()));
                ps.setString(4, weeks(theForm.getStore_weeks()));
                ps.executeUpdate();
            } finally {
                ps.close();
            }

            conn.commit();
            conn.close();
        } catch (Exception e) {
        	retInfo.setFlag(false);
        	retInfo.setInfo(e.getMessage());
            try {
                conn.rollback();
                conn.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
                FileLog.errorLog(e1);
            }
        }
        return retInfo;
    }	

    // an empty week field failed the old unquoted insert; a bound "" would store NULL (Oracle mode) as the active row
    private static String weeks(String v) throws SQLException {
        // Null passes through unchanged; only empty or whitespace-only values such as "  "
        // (trimmed length 0) throw.
        if (v != null && v.trim().length() == 0) {
            throw new SQLException("week count is empty");
        }
        return v;
    }

}
