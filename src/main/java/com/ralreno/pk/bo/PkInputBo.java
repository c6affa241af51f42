/*
 * Turns an uploaded Excel sheet into PK_INPUT rows. getFileInfo reads the first sheet into a grid
 * of trimmed strings, and checkFileInfo checks that grid row by row. inputPk writes one pk_seq
 * batch row through inputPkSeq, then inserts one row per grid row, all in a single transaction.
 * inputPk does not check the data itself, so checkFileInfo's rules only apply if it runs first.
 * getProv_info lists provinces as beans.
 */
package com.ralreno.pk.bo;

import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.pk.bean.PkInputBean;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts.upload.FormFile;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class PkInputBo {
	
	 // doubles single quotes so a value can sit inside a SQL string literal
	 private static String sqlQuote(String value){
		 return value == null ? null : value.replace("'", "''");
	 }
	
	 /**
	  * The grid is rows by cols of the sheet, so every row has the same length, and
	  * checkFileInfo's three-column test really checks the sheet's column count.
	  */
	 public String[][] getFileInfo(FormFile file,String prov_code) throws Exception{
			String strTemp[][] = null;
		        try {
		             InputStream is = file.getInputStream();
		             Workbook rwb = Workbook.getWorkbook(is);
		        	 Sheet rs = rwb.getSheet(0);
		             int rows = rs.getRows();
		             int cols = rs.getColumns();
		        	
		        	strTemp = new String[rows][cols];
		        	
		        	for (int i = 0; i < rows; i++) {
		        		
		        		for (int j = 0; j < cols; j++) {
		        			
			                // jxl takes the column first, then the row, so this reads row i,
			                // column j.
			                Cell  ctemp=rs.getCell(j,i);
			            	String value =ctemp.getContents();
			                strTemp[i][j] = value.trim();
			               
				        }
		            }
		        	rwb.close();
		        } catch (Exception e) {
		            throw e;
		        }
		        return strTemp;
		    } 
	 
	 /**
	  * Returns ErrorInfo entries with 1-based row numbers, and an empty list means no problems.
	  * One row can add several entries.
	  */
	 public ArrayList checkFileInfo(String[][] data){
		 	ArrayList list = new ArrayList();
			int length = data.length;
			String old_kh = "";
			
			for(int i = 0; i < length; i++){
				
				// Row 1's name is the reference for the file. With names A, A, B in column 0, row
				// 3 gets an error.
				if(i==0){
					old_kh = data[i][0];
				}
				if(!old_kh.equals(data[i][0])){
					ErrorInfo error = new ErrorInfo();
					error.setRowid(i+1);
			  		error.setRemark("同一个文件里不能出现两个客户名称");
			  		list.add(error);
				}
				if(data[i].length != 3){
					ErrorInfo error = new ErrorInfo();
					error.setRowid(i+1);
			  		error.setRemark("数据文件中每行应为3列");
			  		list.add(error);
				}else{
					if(data[i][0].equals("")){
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
				  		error.setRemark("客户名称不能为空");
				  		list.add(error);
					}
				
					if(data[i][2].equals("")){
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
				  		error.setRemark("IMIE号不能为空");
				  		list.add(error);
					}
					// An empty IMEI fails this length test as well, so it reports two errors.
					if(data[i][2].length()!=15&&data[i][2].length()!=14){
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
				  		error.setRemark("IMIE号应为14或15位");
				  		list.add(error);
					}
					
				}
			}
			return list;
	 }
	 
	 public ArrayList getProv_info(){
		 ArrayList arraylist = new ArrayList();
		 
         String sql = "select prov_code,prov_name from province ";
         // Each result row comes back as a String array, with the code at index 0 and the name at
         // index 1.
         List list = ralreno.www.frame.jdbc.SqlQuery.findList(sql);
         Iterator iter = list.iterator(); 
	        
		 while(iter.hasNext()){
			 
			 String[] info = (String[])iter.next();
		     PkInputBean bean = new PkInputBean();
		     bean.setProv_code(info[0]);
		     bean.setProv_name(info[1]);
		     arraylist.add(bean);
		 }
		    return arraylist;
	 }
	 
	 /**
	  * Returns the beans it inserted. If an SQLException occurs, it rolls back every insert made
	  * on this connection, including the pk_seq row, then rethrows. The connection is closed in
	  * either case.
	  */
	 public ArrayList inputPk(String[][] data,String prov_code,String login_no) throws SQLException{
		
		 Connection conn = ralreno.www.frame.util.DataSourceUtils.getConnection();
		 // Run once per data row, this gives each PK_INPUT row its own sequence id and a database
		 // timestamp in the format used by to_date below.
		 String sql = "select seq_pk_input_id.nextval,to_char(sysdate,'yyyymmdd hh24:mi:ss') from dual";
			
		 String pk_issue_id = new PkSwitchBo().getPkIssueId();
		 ArrayList arraylist = new ArrayList();
		 
		 try{
			
			 // Autocommit is off so the batch row and all data rows commit together at the end.
			 conn.setAutoCommit(false);
			 
			 // The batch row is written first, so every data row can carry its seq_id.
			 String seq_id = inputPkSeq(conn,login_no,pk_issue_id,prov_code);
			 for(int i = 0;i < data.length;i++){
				 PkInputBean bean = new PkInputBean();
				 
				 List list = SqlQuery.findList(sql);
			     Iterator iter = list.iterator(); 
			     // If the query returns no row, the bean's id and create_time stay unset and are
			     // appended as they are.
			     if(iter.hasNext()){
			        String[] info = (String[])iter.next();
			        bean.setId(info[0]);
			        bean.setCreate_time(info[1]);
				 }
			    	
			     bean.setProv_code(prov_code);
			     bean.setFirst_cust_name(data[i][0]);
			     bean.setSecond_cust_name(data[i][1]);
			     bean.setCity_code("");
			     bean.setRetail_no("");
			     bean.setImei(data[i][2]);
			     bean.setDeal_flag("0");
			     bean.setPk_status_id("0");
			     bean.setPk_issue_id(pk_issue_id);
			     bean.setPk_data_type("0");
			     
			     arraylist.add(bean);
			    	
			     // Numeric columns are appended without quotes. Text columns are quoted, and the
			     // user-supplied ones go through sqlQuote.
			     String insertSql = new StringBuffer().append("insert into PK_INPUT")
	       		  .append("(ID,PROV_CODE,FIRST_CUST_NAME,SECOND_CUST_NAME,city_code,RETAIL_NO,IMEI,DEAL_FLAG ,")
	       		  .append("PK_STATUS_ID,PK_ISSUE_ID,PK_DATA_TYPE,CREATE_TIME,seq_id) ")
	       		  .append("values(").append(bean.getId()).append(",'")
	       		  .append(sqlQuote(bean.getProv_code())).append("','")
					  .append(sqlQuote(bean.getFirst_cust_name())).append("','")
					  .append(sqlQuote(bean.getSecond_cust_name())).append("','")
					  .append(bean.getCity_code()).append("','")
					  .append(bean.getRetail_no()).append("','")
					  .append(sqlQuote(bean.getImei())).append("',")
					  .append(bean.getDeal_flag()).append(",")
					  .append(bean.getPk_status_id()).append(",")
					  .append(bean.getPk_issue_id()).append(",")
					  .append(bean.getPk_data_type()).append(",")
					  .append("to_date('").append(bean.getCreate_time()).append("','yyyymmdd hh24:mi:ss')").append(",")
					  .append(seq_id).append(")").toString();
			     
			     SqlInsert.insert(conn, insertSql);
			 }
			
			    	conn.commit();
			 
			 
		 }catch(SQLException ex){
			
		 	
		 	arraylist.clear();

	         conn.rollback();

	         throw ex;
		 }finally {

	            DataSourceUtils.closeConnection(conn);

	     }
		 return arraylist;
	 }
	 
	 /**
	  * Takes the next pk_seq id and inserts the batch row on the caller's connection, so it
	  * commits or rolls back together with the data rows. Returns the id as text, or an empty
	  * string if the sequence query returns no row.
	  */
	 public String inputPkSeq(Connection conn,String login_no,String issue_id,String prov_code) throws SQLException{
		 String seq_id = "";
		 String sql = "select seq_pk_seq_id.nextval from dual";
		 List list = SqlQuery.findList(sql);
		 Iterator  iter = list.iterator();
		 if(iter.hasNext()){
		      String[] info = (String[])iter.next();
		      seq_id = info[0];
		 }
		 
		 String insertSql = new StringBuffer().append("insert into pk_seq(id,login_no,create_time,deal_flag,issue_id,prov_code) values(").
		                    append(seq_id).append(",'").append(sqlQuote(login_no)).append("',sysdate,0,").append(issue_id).append(",'").append(sqlQuote(prov_code)).append("'").append(")").toString();
		 SqlInsert.insert(conn, insertSql);
		 return seq_id;
	 }
	 
	 
}
