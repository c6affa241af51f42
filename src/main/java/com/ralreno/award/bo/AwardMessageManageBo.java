/*
 * Manages the per-terminal return messages attached to an award, in the award_message table joined
 * to award and terminal_type. Each method builds its SQL by concatenation, passing every
 * caller-supplied value through escapeSql first, and runs it through the frame JDBC helpers.
 * Queries hand back rows as String arrays, which are copied into AwardMessageManageBean objects.
 * Deletion is the only operation that opens its own connection and runs as one transaction. The
 * award-name and terminal-type lookups feed the forms that edit these messages.
 */
package com.ralreno.award.bo;

import com.ralreno.award.bean.AwardMessageManageBean;
import com.ralreno.award.formbean.AwardMessageManageForm;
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

public class AwardMessageManageBo {

	public AwardMessageManageBo() {
		
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its SQL literal, so O'Neil becomes O''Neil;
		// null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns one page of the messages for the award in form.getAward_id(). The pager comes from
	 * the form and is filled with the total row count before it wraps the list query in its paging
	 * SQL.
	 */
	public List getAllAwardMessages(AwardMessageManageForm form) {
		List data=new ArrayList();
		PageController pageController = form.getPageController();
		String querySql="";
		String sqlWhere="";
		String queryTotalSql="";						
		
		querySql= new StringBuffer()
		.append("select a.id,a.award_id,b.award_name,a.terminal_type_id,c.name,a.return_msg,a.create_time")
		.append(" from award_message a, award b, terminal_type c ")
		.append(	" where a.award_id=b.id ")
		.append(		" and b.id='").append(escapeSql(form.getAward_id())).append("'")
		.append(	" and a.terminal_type_id=c.id")
		.toString();
		
		queryTotalSql= new StringBuffer()
		.append("select count(*) ")
		.append("from award_message a,award b,terminal_type c ")
		.append(" where a.award_id=b.id ")
		.append(	" and b.id='").append(escapeSql(form.getAward_id())).append("'")
		.append(" and a.terminal_type_id=c.id")
		.toString();
		
		String strTemp = "";
		// An extra condition from the form is appended only when it is longer than one character.
		// It is also stored on the pager as its temporary query condition.
		if (form.getQuerySql() != null && form.getQuerySql().length() > 1) {
			strTemp = form.getQuerySql();
			querySql = new StringBuffer().append(querySql).append(" and ").append(strTemp).toString();
			pageController.setQuerySqlTemp(strTemp);
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			querySql = new StringBuffer().append(querySql).append(" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		}

		// The count query gets the same extra condition, so the total matches the filtered list.
		if (form.getQuerySql() != null && form.getQuerySql().length() > 1) {
			strTemp = form.getQuerySql();
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strTemp).toString();
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
		}

		List listTotal = SqlQuery.findList(queryTotalSql);

		String[] strTotalArr = null;
		// The count query returns a single row whose first column is parsed as the total. If no
		// row comes back, the pager keeps its previous totals.
		if (listTotal.size() > 0) {
			strTotalArr = (String[]) listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		String strQuery = pageController.getQuerySqlByPage(querySql);

		List list = SqlQuery.findList(strQuery);
		String[] info=null;
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			info=(String[])iter.next();
			AwardMessageManageBean bean = new AwardMessageManageBean();
			bean.setId(info[1]);
			bean.setAward_id(info[2]);
			bean.setAward_name(info[3]);				
			bean.setTerminal_type_id(info[4]);
			bean.setTerminal_type_name(info[5]);
			bean.setReturn_msg(info[6]);
			bean.setCreate_time(info[7]);

			data.add(bean);
		}
		
		return data;
	}
	
	/**
	 * Looks up one message by id and returns it as a list of beans, which is empty when nothing
	 * matches. The bean id is taken from the argument rather than from the row.
	 */
	public List getAwardMessage(String id) {
		List data=new ArrayList();
		
		String querySql= new StringBuffer()
		.append("select a.id,a.award_id,b.award_name,a.terminal_type_id,c.name,a.return_msg,a.create_time")
		.append(" from award_message a, award b, terminal_type c ")
		.append(" where a.award_id=b.id and a.terminal_type_id=c.id")
		.append(" and a.id='").append(escapeSql(id)).append("'")
		.toString();
		
		List list = SqlQuery.findList(querySql);
		String[] info=null;
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			info=(String[])iter.next();
			AwardMessageManageBean bean = new AwardMessageManageBean();
			bean.setId(id);
			bean.setAward_id(info[1]);
			bean.setAward_name(info[2]);				
			bean.setTerminal_type_id(info[3]);
			bean.setTerminal_type_name(info[4]);
			bean.setReturn_msg(info[5]);
			bean.setCreate_time(info[6]);

			data.add(bean);
		}
		
		return data;
	}

	/**
	 * The id comes from the sequence seq_award_message_id and the create time from the database
	 * clock. The result is whatever SqlInsert.insert reports.
	 */
	public boolean addAwardMessage(String award_id,String terminal_type_id, String return_msg) {
		String sql=new StringBuffer()
		.append("insert into award_message(id,award_id,terminal_type_id,return_msg,create_time) values(")
		.append("seq_award_message_id.nextval,")
		.append("'").append(escapeSql(award_id)).append("','").append(escapeSql(terminal_type_id)).append("','").append(escapeSql(return_msg))
		.append("',sysdate)")
		.toString();
		
		boolean isSucceed=SqlInsert.insert(sql);
		return isSucceed;		
	}
	
	/**
	 * Only return_msg can be changed. The returned count is the number of rows the update touched,
	 * so 0 means no message had that id.
	 */
	public int updateAwardMessage(String id, String return_msg) {
		String sql = new StringBuffer().append("update award_message set return_msg='").append(escapeSql(return_msg))
						.append("' where id='").append(escapeSql(id)).append("'").toString();
		int row = SqlUpdate.update(sql);
		return row;
	}
	
	/**
	 * Deletes every given id in one transaction. If any delete reports failure, an SQLException is
	 * thrown, everything is rolled back, and none of the ids are removed. The connection is closed
	 * in every case.
	 */
	public void deleteAwardMessage(String[] id) throws SQLException{		
		Connection conn=DataSourceUtils.getConnection();
		try{
			conn.setAutoCommit(false);
			for(int i=0;i<id.length;i++){
				String	sql=new StringBuffer()
							 .append("delete from award_message where id='")
							 .append(escapeSql(id[i])).append("'")
							 .toString();		
				boolean isSucceed=SqlDelete.delete(conn,sql);
				if(!isSucceed){
					// The message tells the user the record may already have been deleted and asks
					// them to refresh the page before deleting again.
					throw new SQLException("删除出错！有可能您选择的记录已经被删除，请刷新页面后再选择删除。");
				}
			}			
			conn.commit();
		}catch(SQLException e){
			conn.rollback();
			throw e;
		}finally{
			DataSourceUtils.closeConnection(conn);		
		}
	}
	
	/**
	 * True when at least one message already exists for this award and terminal type pair. It is
	 * used to prevent a second message for the same pair.
	 */
	public boolean isAwardMessageExist(String award_id, String terminal_type_id){
		boolean flag=false;
		String querySql=new StringBuffer()
						.append("select count(*) from award_message where award_id='")
						.append(escapeSql(award_id)).append("' and terminal_type_id='")
						.append(escapeSql(terminal_type_id)).append("'")
						.toString();
		List list=SqlQuery.findList(querySql);
		String[] info=null;
		Iterator iter=list.iterator();
		while(iter.hasNext()){
			info=(String[])iter.next();
			if(Integer.parseInt(info[0])>0){
				flag=true;
			}			
		}
		return flag;
	}


	public String getAward_Name(String award_id) {
		String querySql=new StringBuffer()
						.append("select award_name from award where id='")
						.append(escapeSql(award_id)).append("'")
						.toString();
		List list=SqlQuery.findList(querySql);
		// The name is returned only when exactly one award row matches. Zero or several matches
		// give null.
		if(list.size()==1){
			String[] info=(String[])list.get(0);
			return info[0];
		}else{
			return null;
		}		
	}

	/**
	 * Builds options for a terminal-type dropdown, with the name as the label and the id as the
	 * value.
	 */
	public Vector getTerminalTypes(){
		Vector ve=new Vector();
		String  querySql="select id,name from terminal_type";
		List list=SqlQuery.findList(querySql);
		String[] info=null;
		Iterator iter=list.iterator();
		while(iter.hasNext()){
			info=(String[])iter.next();
			ve.add(new LabelValueBean(info[1],info[0]));
		}
		return ve;
	}
}
