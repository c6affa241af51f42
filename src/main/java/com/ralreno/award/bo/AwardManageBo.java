/*
 * Reads and writes the award table with SQL strings built here and run through the SqlQuery,
 * SqlInsert, SqlUpdate and SqlDelete helpers. The paged listing runs a count query first, so the
 * PageController knows the total before the page bounds are applied by getQuerySqlByPage. Quoted
 * text values pass through escapeSql before they are concatenated into the statements. Deleting
 * several awards shares one connection and one transaction.
 */
package com.ralreno.award.bo;

import com.ralreno.award.bean.AwardManageBean;
import com.ralreno.award.formbean.AwardManageForm;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class AwardManageBo {
	public ArrayList getAllAwardInfo(AwardManageForm theForm) {
		ArrayList data = new ArrayList();
		PageController pageController =	theForm.getPageController();
		String strQuerySql1 = "";
		String sqlWhere = "";
		String queryTotalSql = "";
		
		strQuerySql1 = "select a.id,a.award_name,a.return_msg,a.create_time,a.terminal_type,b.name from award a,terminal_type b where a.terminal_type=b.id";;
		queryTotalSql = "select count(*) from award a,terminal_type b where a.terminal_type=b.id";

        // The form's querySql is appended as an extra condition only when it is longer than one
        // character. It is also saved on the PageController for later pages. sqlWhere is always
        // empty here, so the else branch never adds anything.
        if ((theForm.getQuerySql() != null) &&
            theForm.getQuerySql().length() > 1) {
            String strTemp = theForm.getQuerySql();
            
            strQuerySql1 = strQuerySql1 + " and  " + strTemp;
            pageController.setQuerySqlTemp( strTemp);
        } else if (sqlWhere != null) {
            if (sqlWhere.length() > 0) {
                strQuerySql1 = strQuerySql1 + " and  " + sqlWhere;
                pageController.setQuerySqlTemp( sqlWhere);
            }
        }

        // The count query gets the same condition, so the total matches the rows being paged.
        if ((theForm.getQuerySql() != null) &&
            theForm.getQuerySql().length() > 1) {
            String strTemp = theForm.getQuerySql();
            
            queryTotalSql = queryTotalSql + " and " + strTemp;
            
        } else if (sqlWhere != null) {
            if (sqlWhere.length() > 0) {
                queryTotalSql = queryTotalSql + " and " + sqlWhere;
                
            }
        }

        FileLog.debugLog(queryTotalSql);
        List listTotal = SqlQuery.findList(queryTotalSql);
        // The total is parsed from the first cell of the count result. update() is called before
        // getQuerySqlByPage reads the page bounds.
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog("total record:" + strTotalArr[0]);
            pageController.setTotalRows(Integer.parseInt( strTotalArr[0]));
            pageController.update();
        }
        String strQuery = getQuerySqlByPage(strQuerySql1,pageController);
        FileLog.debugLog( strQuery);
		List list = SqlQuery.findList(strQuery);
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			// column 0 is the row number added by the paging query
			String[] info = (String[])iter.next();
			AwardManageBean bean = new AwardManageBean();
			// Every column sits one index later than in the select list because of the paging
			// wrapper.
			bean.setId(info[1]);
			bean.setAward_name(info[2]);
			bean.setReturn_msg(info[3]);
			bean.setCreate_time(info[4]);
			bean.setTerminal_type_id(info[5]);
			bean.setTerminal_type_name(info[6]);
			data.add(bean);
		}
		return data;
	}
	
	public ArrayList getAwardInfo(String id) {
		ArrayList data = new ArrayList();
		String sql = "select  id,award_name,return_msg from award where id='"+escapeSql(id)+"'";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			String[] info = (String[])iter.next();
			AwardManageBean bean = new AwardManageBean();
			bean.setId(info[0]);
			bean.setAward_name(info[1]);
			bean.setReturn_msg(info[2]);
			data.add(bean);
		}
		return data;
	}
	
	public boolean addAwardInfo(String award_name,String return_msg) {
		// The id comes from the database sequence and the creation time from sysdate, so callers
		// supply only the text fields.
		String sql = "insert into award(id,award_name,return_msg,create_time)  values(seq_award_id.nextval ,'"+escapeSql(award_name)+"','"+escapeSql(return_msg)+"',sysdate)";
		boolean isSucceed = SqlInsert.insert(sql);
		return isSucceed;
	}
	
	public boolean addAwardInfo(String award_name,String terminal_type,String return_msg) {
		// terminal_type is placed without quotes or escaping, so it must already be a numeric
		// literal.
		String sql = "insert into award(id,award_name,return_msg,create_time,terminal_type) values(seq_award_id.nextval,'"+escapeSql(award_name)+"','"+escapeSql(return_msg)+"',sysdate,"+terminal_type+")";
		boolean isSucceed = SqlInsert.insert(sql);
		return isSucceed;
	}
	
	public void updateAwardInfo(String id,String award_name,String return_msg) {
		String sql = "update award set award_name ='"+escapeSql(award_name)+"', return_msg='"+escapeSql(return_msg)+"' where id='"+escapeSql(id)+"'";
		// The update's outcome is not returned, so callers cannot tell whether any row matched.
		SqlUpdate.update(sql);
	}
	
	/**
	 * Auto-commit is switched off so that all ids are deleted or none are. A delete that reports
	 * failure throws, which causes a rollback. The connection is closed in finally in every case.
	 * An empty array commits without deleting anything.
	 */
	public void deleteAwardInfo(String[] id) throws SQLException {
		Connection conn = DataSourceUtils.getConnection();
		
		try{
			conn.setAutoCommit(false);
			for(int i=0;i<id.length;i++){
				String sql = "delete from award where id='"+escapeSql(id[i])+"'";
			
				boolean isSuccess = SqlDelete.delete(conn,sql);
				
				if(!isSuccess){	
					throw new SQLException();		
				}
				
			}
			conn.commit();
		}catch(SQLException ex){
			// After a rollback the original exception is rethrown; if the rollback itself fails,
			// its exception propagates instead.
			try{
				conn.rollback();
				throw ex;
			}catch(SQLException e){
				throw e;
			}		
		}finally {
			DataSourceUtils.closeConnection(conn);
		}

	}
	
	/**
	 * Returns true when no award currently uses this name.
	 */
	public boolean isOnlyAwardName(String award_name){
		boolean flag = true;
		String sql = "select count(*) from award where award_name='"+escapeSql(award_name)+"'";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			String[] info = (String[])iter.next();
			if(Integer.parseInt(info[0])>0){
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * Excludes the award being edited, so it may keep its own name.
	 */
	public boolean isOnlyAwardName(String id,String award_name){
		boolean flag = true;
		String sql = "select count(*) from award where id != '"+escapeSql(id)+"' and award_name='"+escapeSql(award_name)+"'";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			String[] info = (String[])iter.next();
			if(Integer.parseInt(info[0])>0){
				flag = false;
			}
		}
		return flag;
	}
	
	public String getQuerySqlByPage(String strQuery, PageController page) {
        String querySql = null;
        // Wraps the query with Oracle rownum: the inner level keeps rows up to the end row and the
        // outer level drops rows at or below the start row. With start 10 and end 20, rows 11 to
        // 20 are returned, and column rnm comes first.
        querySql = "select * from  ( " + "select rownum rnm, a.* from ( " +
            strQuery + ") a where rownum <= " + page.getPageEndRow() +
            ") where rnm > " + page.getPageStartRow();
        return querySql;
    }
	
	public Vector getTerminalTypes(){
		Vector ve = new Vector();
		String querySql = "select id,name from terminal_type";
		List list = SqlQuery.findList(querySql);
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			String[] info = (String[])iter.next();
			// The terminal type name is the option label and its id is the value.
			ve.add(new LabelValueBean(info[1], info[0]));
		}
		
		return ve;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// A null value stays null, which string concatenation writes as the text null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
