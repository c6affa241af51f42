/*
 * Assigns awards to 真情 card numbers in the award_vs_zq_card table. A caller reads an uploaded
 * Excel sheet into a trimmed string grid with getFileInfo and validates it with checkFileInfo. The
 * rows are then imported in a single transaction by inputZqAward(data, award_id). The
 * single-argument inputZqAward instead calls the zqaward stored procedure. It then returns the
 * award's card rows followed by an ErrorInfo carrying the procedure's code and message.
 * getAllAward supplies the id and name pairs for choosing an award.
 */
package com.ralreno.award.bo;

import com.ralreno.award.bean.AwardManageBean;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.award.bean.ZqAwardBean;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts.upload.FormFile;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.StoredProcedure;
import ralreno.www.frame.util.DataSourceUtils;

public class ZqAwardBo {

	public ZqAwardBo() {

	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public ArrayList getAllAward()
	{
		 ArrayList data=new ArrayList();
		 String sql="select id,award_name from award";
		 List list = SqlQuery.findList(sql);
		 String[] info=null;
		 Iterator iter = list.iterator();
         while(iter.hasNext()){
         	info=(String[])iter.next();
			AwardManageBean bean = new AwardManageBean();
			bean.setId(info[0]);
			bean.setAward_name(info[1]);
			data.add(bean);
         }
		 return data;
	}
	/**
	 * Only the first sheet is read. The grid is indexed [row][column], while jxl's getCell takes
	 * the column first, hence getCell(j, i).
	 */
	public String[][] getFileInfo(FormFile file) throws Exception{
		String[][] strTemp = null;
		try {
			InputStream is=file.getInputStream();
			Workbook rwb = Workbook.getWorkbook(is);
			Sheet rs = rwb.getSheet(0);
			int rows = rs.getRows();
			int cols = rs.getColumns();
			strTemp = new String[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					Cell ctemp = rs.getCell(j, i);
					String value = (ctemp.getContents());
					strTemp[i][j] = value.trim();
				}
			}
			rwb.close();
			return strTemp;
		} 
		catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns one ErrorInfo per problem, with 1-based row numbers, so data[0] is reported as row
	 * 1. A single row can produce two errors: one for its shape or length and one because its card
	 * already has an award.
	 */
	public ArrayList checkFileInfo(String[][] data){
		ArrayList list=new ArrayList();
		for (int i = 0; i < data.length; i++) {
			if (data[i].length !=1) {
				ErrorInfo error=new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("数据文件中每行应为1列");
				list.add(error);
			}else if (data[i][0].length()!=10&&data[i][0].length()!=11) {
				ErrorInfo error=new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark(new StringBuffer().append("真情卡号应为10位后11位，目前长度是").append(data[i][0].length()).toString());
				list.add(error);
			}
			/** 判断真情卡号是否已经设置了奖品 ***/
			String sql="SELECT t.AWARD_ID,a.AWARD_NAME  from AWARD_VS_ZQ_CARD t,award a  WHERE t.ZQ_CARD_NO='"
			         +escapeSql(data[i][0])+"' "+ " AND t.AWARD_ID = a.ID";
			List l = SqlQuery.findList(sql);
			String[] info=null;
			Iterator iter = l.iterator();
			 if(iter.hasNext()){
					info=(String[])iter.next();
					ErrorInfo error=new ErrorInfo();
					error.setRowid(i+1);
					error.setRemark(new StringBuffer().append(data[i][0])
					                .append("真情卡号已经设置为")
					                .append(info[1]).toString());
					list.add(error);
			}			
		}
		return list;
	}
	/**
	 * Inserts one award_vs_zq_card row per grid row on one connection, committing only after all
	 * inserts. Each returned bean has query_flag "0" and today's date.
	 */
	public ArrayList inputZqAward(String[][] data,String award_id) throws SQLException{
		ArrayList list=new ArrayList();
		Connection conn=DataSourceUtils.getConnection();
		try{
			conn.setAutoCommit(false);
			for (int i = 0; i < data.length; i++) {
				ZqAwardBean bean =new ZqAwardBean(); 
				 // The sequence value and date are fetched through SqlQuery, not through the
				 // transaction's connection. The value fetched becomes the id used in the insert
				 // that follows.
				 String selectsql="select seq_avszc_id.nextval ,to_char(SYSDATE,'yyyy-mm-dd') from dual";
				 List l = SqlQuery.findList(selectsql);
				 String[] info=null;
				 Iterator iter = l.iterator();
				 if(iter.hasNext()){
					info=(String[])iter.next();
					bean.setId(info[0]);
					bean.setCreate_time(info[1]);
					bean.setAward_id(award_id);
					bean.setQuery_flag("0");
					bean.setZq_card_no(data[i][0]);
					list.add(bean);
				}
				String	sql=new StringBuffer()
								 .append("insert into award_vs_zq_card(id,award_id,zq_card_no,query_flag,create_time) values(")
								 .append(bean.getId())
								 .append(",'")
								 .append(escapeSql(award_id))
								 .append("','")
								 .append(escapeSql(data[i][0]))
								 .append("',0,sysdate)")
								 .toString();
					SqlInsert.insert(conn,sql);
				}
				conn.commit();
				return list;
	}catch(SQLException ex){
	   // On failure the returned beans are discarded and the inserts are rolled back before the
	   // exception is rethrown.
	   list.clear();
	   try {
		    conn.rollback();    
			throw ex;
			} catch (SQLException e) {
			throw e;
			}
		}finally{
				DataSourceUtils.closeConnection(conn);	
				}	
	}
	
	/**
	 * The ErrorInfo is always the last element of the list. Card beans come before it only when
	 * o_err_code is "0".
	 */
	public ArrayList inputZqAward(String award_id)
	{
		 ArrayList list=new ArrayList();		
		ErrorInfo error=new ErrorInfo();
		Map map = null;
		map=StoredProcedure.getProcedureOutMap("zqaward",
				new SqlParameter[] {
					new SqlParameter("i_award_id", Types.VARCHAR, award_id),
					new OutputParameter("o_err_code", Types.INTEGER),
					new OutputParameter("o_err_msg", Types.VARCHAR)});//调用存储过程
		if (map.get("o_err_code").toString().equals("0")){
			 String sql="select id,award_id,zq_card_no,query_flag,to_char(create_time,'yyyy-mm-dd') from award_vs_zq_card where award_id ='"+escapeSql(award_id)+"'";
			 List l = SqlQuery.findList(sql);
			 String[] info=null;
			 Iterator iter = l.iterator();
	         while(iter.hasNext()){
					info=(String[])iter.next();
					ZqAwardBean bean =new ZqAwardBean(); 
					bean.setId(info[0]);
					bean.setAward_id(info[1]);
					bean.setZq_card_no(info[2]);
					bean.setQuery_flag(info[3]);
					bean.setCreate_time(info[4]);
					list.add(bean);
            }
	    }
	    error.setErr_code(map.get("o_err_code").toString());
	    error.setErr_msg(map.get("o_err_msg").toString());
	    list.add(error);
		return list;
	}

}
