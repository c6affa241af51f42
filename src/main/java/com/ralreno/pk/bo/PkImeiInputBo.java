/*
 * Imports IMEI records from an uploaded Excel sheet, checks them, inserts them into the pk_imei
 * table, and lists, deletes or exports stored records. getFileInfo turns the first sheet into a
 * grid of trimmed strings (column 0 province code, column 1 IMEI, column 2 customer name);
 * checkFileInfo and isHave check that grid before imeiInputPk inserts it on a caller-supplied
 * connection with auto-commit off, leaving commit or rollback to the caller. getImeiConf counts
 * and pages a filtered query through getQuerySqlByPage, while exportImeiToFile writes the same
 * filtered query unpaged into a new workbook. Both replace each province code with its value from
 * ProvinceManagerBo.getCityHash().
 */
package com.ralreno.pk.bo;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.pk.bean.PkImeiInputBean;
import com.ralreno.pk.formbean.PkImeiInputForm;
import com.ralreno.system.User;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.upload.FormFile;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class PkImeiInputBo {
	
	 // doubles single quotes so a value can sit inside a SQL string literal
	 private static String sqlQuote(String value){
		 return value == null ? null : value.replace("'", "''");
	 }
	
	 /**
	  * Reads only sheet 0, and on any failure rethrows the exception unchanged.
	  */
	 public String[][] getFileInfo(FormFile file) throws Exception{
			String strTemp[][] = null;
		        try {
		             InputStream is = file.getInputStream();
		             Workbook rwb = Workbook.getWorkbook(is);
		        	 Sheet rs = rwb.getSheet(0);
		             int rows = rs.getRows();
		             int cols = rs.getColumns();
		        	
		        	// Every row gets the sheet's full column count, so all rows share one length.
		        	// With a sheet four columns wide, checkFileInfo reports the column-count error
		        	// on every row.
		        	strTemp = new String[rows][cols];
		        	
		        	for (int i = 0; i < rows; i++) {
		        		
		        		for (int j = 0; j < cols; j++) {
		        			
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
	  * Returns ErrorInfo entries with 1-based row numbers; an empty list means no row failed. A
	  * row can collect several errors. Row 0 is checked like any other, so a header row would be
	  * validated as data.
	  */
	 public ArrayList checkFileInfo(String[][] data){
		 	ArrayList list = new ArrayList();
			int length = data.length;
			
			for(int i = 0; i < length; i++){
				
				if(data[i].length != 3){
					ErrorInfo error = new ErrorInfo();
					error.setRowid(i+1);
			  		error.setRemark("数据文件中每行应为3列");
			  		list.add(error);
				}else{
					if(data[i][2].equals("")){
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
				  		error.setRemark("客户名称不能为空");
				  		list.add(error);
					}
					if(data[i][0].equals("")){
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
				  		error.setRemark("省份不能为空");
				  		list.add(error);
					}
//					 判断省份是否合法
					 String strSql = new StringBuffer().append("select prov_name")
			                  .append(" from province").append(" where")
							  .append(" prov_code='").append(sqlQuote(data[i][0])).append("'").toString();
					 // Uses the default connection, one query per row, outside any caller
					 // transaction.
					 List strList = SqlQuery.findList(strSql);
					 if(strList.size() == 0){
						 ErrorInfo error = new ErrorInfo();
						  error.setRowid(i+1);
				    	  error.setRemark("省份编号错误");
				    	  list.add(error);
					 }
					
					 
					if(data[i][1].equals("")){
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
				  		error.setRemark("IMIE号不能为空");
				  		list.add(error);
					}
//					 IMEI号是否重复
					for(int j = i+1; j < length; j++){
						if(data[i][1].equals(data[j][1])){
							ErrorInfo error = new ErrorInfo();
							error.setRowid(i+1);
					  		error.setRemark("IMIE号不能重复");
					  		list.add(error);
						}
					}
					
				}
			}
			return list;
	 }
	 
	 /**
	  * One bean per province row, carrying code and name, in whatever order the unordered query
	  * returns.
	  */
	 public ArrayList getProv_info(){
		 ArrayList arraylist = new ArrayList();
		 
         String sql = "select prov_code,prov_name from province ";
         List list = ralreno.www.frame.jdbc.SqlQuery.findList(sql);
         Iterator iter = list.iterator(); 
	        
		 while(iter.hasNext()){
			 
			 String[] info = (String[])iter.next();
		     PkImeiInputBean bean = new PkImeiInputBean();
		     bean.setProv_code(info[0]);
		     bean.setProv_name(info[1]);
		     arraylist.add(bean);
		 }
		    return arraylist;
	 }
	 
	 /**
	  * Disables auto-commit on conn and never commits, so the inserts only persist if the caller
	  * commits. Returns one bean per input row, in input order.
	  */
	 public ArrayList imeiInputPk(Connection conn,String[][] data,PkImeiInputForm imeiForm,String login_no) throws SQLException{
		 ArrayList arraylist = new ArrayList();
		 
		 try{
			 // The database clock is read once per row, so rows inserted in one call can get
			 // different timestamps.
			 String sql = "select to_char(sysdate,'yyyymmdd hh24:mi:ss') from dual";
			 conn.setAutoCommit(false);
			 // Converted once and shared by every inserted row.
			 String str = imeiForm.getInvalid_reason();
			 str = StringUtil.iso2Gbk(str);
				 
			 for(int i = 0;i < data.length;i++){
				  
				 PkImeiInputBean bean = new PkImeiInputBean();
				 
				 List list = ralreno.www.frame.jdbc.SqlQuery.findList(sql);
			     Iterator iter = list.iterator(); 
			     if(iter.hasNext()){
			        String[] info = (String[])iter.next();
			        bean.setCreate_time(info[0]);
				 }
			    	
			     bean.setProv_code(data[i][0]);
			     bean.setImei(data[i][1]);
			     bean.setCust_name(data[i][2]);
			     bean.setInvalid_reason(str);
			     arraylist.add(bean);
			    	
			     String insertSql = new StringBuffer().append("insert into PK_IMEI")
	       		  .append("(imei,PROV_CODE,CUST_NAME,invalid_reason,CREATE_TIME) ")
	       		  .append("values('").append(sqlQuote(bean.getImei())).append("','")
					  .append(sqlQuote(bean.getProv_code())).append("','")
					  .append(sqlQuote(bean.getCust_name())).append("','")
					  .append(sqlQuote(bean.getInvalid_reason())).append("',")
					  .append("to_date('").append(bean.getCreate_time()).append("','yyyymmdd hh24:mi:ss')").append(")").toString();
			     
			     
			     SqlInsert.insert(conn, insertSql);
			 }
			 
		 }catch(SQLException ex){
		 	arraylist.clear();
		 	

	        throw ex;
		 }
		 
		 return arraylist; 
	 }
	 /**
	  * Queries on the caller's connection, so rows inserted earlier in the same uncommitted
	  * transaction are found. Returns one bean per stored match; an empty Vector means no IMEI in
	  * data already exists. An IMEI repeated in data adds its matches once per occurrence.
	  */
	 public static Vector isHave(Connection conn,String[][] data) throws SQLException{
		    
		 // Single bean reused across rows only to hold the IMEI being looked up.
		 PkImeiInputBean bean = new PkImeiInputBean();
		 List listTotal = null;
		 String strSql;
		 Vector vector = new Vector();
		 
		
			 for(int i = 0;i < data.length;i++){
				 bean.setImei(data[i][1]);
				 strSql = new StringBuffer()
					.append("select imei").append(" from pk_imei").append(" where")
					.append(" imei='").append(sqlQuote(bean.getImei())).append("'").toString();
				 
				 listTotal = SqlQuery.findList(conn,strSql);
			
				 for (Iterator it = listTotal.iterator(); it.hasNext();) {
		              String[] str = (String[])it.next();
					 PkImeiInputBean bean2 = new PkImeiInputBean();
					 bean2.setImei(str[0]);  
					 vector.add(bean2);	 
				 } 
			 }
			   
			  return vector;
	 } 
	 
	public Vector getImeiConf(String[] s,PkImeiInputForm imeiForm){
		   Vector vectorCityConf = new Vector();
		   PageController pageController = imeiForm.getPageController();
		   String strQuerySql = " select prov_code,imei,cust_name,invalid_reason,create_time " + 
		       									 " from pk_imei";
		   String wheresql = imeiForm.getWhereSql();
		   // A non-null querySql longer than one character wins over whereSql. Either is appended
		   // verbatim after "where" and remembered in the PageController.
		   if(imeiForm.getQuerySql() != null && imeiForm.getQuerySql().length() > 1){
			    strQuerySql = new StringBuffer().append(strQuerySql)
									   .append(" where ")
									   .append(imeiForm.getQuerySql()).toString();
			    pageController.setQuerySqlTemp(imeiForm.getQuerySql());
		   }else if(wheresql != null && wheresql.length()>0){
			    strQuerySql = new StringBuffer().append(strQuerySql)
									   .append(" where ")
									   .append(wheresql).toString();
			    pageController.setQuerySqlTemp(wheresql);
		   }
		   
		   strQuerySql = new StringBuffer().append(strQuerySql)
			                			   .append(" order by prov_code,imei ").toString();
		   
			String queryTotalSql = "select count(*) from pk_imei ";
			// Repeats the same choice so the count covers exactly the rows being paged.
			if(imeiForm.getQuerySql() != null && imeiForm.getQuerySql().length() > 1){
				queryTotalSql = new StringBuffer().append(queryTotalSql)
					                              .append(" where ")
					                              .append(imeiForm.getQuerySql()).toString();
			}else if(wheresql != null && wheresql.length()>0){
				queryTotalSql = new StringBuffer().append(queryTotalSql)
	                              .append(" where ")
	                              .append(wheresql).toString();
			}
		   List listTotal = SqlQuery.findList(queryTotalSql);
		   String[] strTotalArr = null;
		   // Total rows and page bounds are updated only when the count returns a row; otherwise
		   // the PageController keeps its previous values.
		   if(listTotal.size()>0){
			   strTotalArr = (String[])listTotal.get(0);
			   pageController.setTotalRows((Integer.parseInt(strTotalArr[0])));
			   pageController.update();
		   }
		   FileLog.debugLog(new StringBuffer().append("currentpage=").append(pageController.getCurrentPage()).toString()); 
		   String strQuery = getQuerySqlByPage(strQuerySql,pageController);
		   List listCityConf = SqlQuery.findList(strQuery);
		   FileLog.debugLog(new StringBuffer().append("List.sieze()=").append(listCityConf.size()).toString());
		   Hashtable provinceConf = ProvinceManagerBo.getCityHash();
		   Iterator itr =  listCityConf.iterator();
		   while(itr.hasNext()){
				   String[] strArray = (String[])itr.next();
				   PkImeiInputBean imeiBean = new PkImeiInputBean();
				   // column 0 is the paging rownum
				   int index = 1;
				   // A code missing from the hash yields null here.
				   imeiBean.setProv_code((String)provinceConf.get(strArray[index++]));
				   imeiBean.setImei(strArray[index++]);
				   imeiBean.setCust_name(strArray[index++]);
				   imeiBean.setInvalid_reason(strArray[index++]);
				   imeiBean.setCreate_time(strArray[index++]);	   
				   
				   vectorCityConf.addElement(imeiBean);
				   
			   }
		   return vectorCityConf;
	   }
	
	/**
	 * strUpdate is appended verbatim after "where"; null leaves the bare "delete from pk_imei
	 * where ". Does not commit.
	 */
	public ReturnInfo delete(Connection conn, String strUpdate,User user){
     ReturnInfo ret = new ReturnInfo();
     String serialNO = null;
	 String strUpdateSql = new StringBuffer().append("delete from pk_imei where ").toString();
	 if(strUpdate != null){
		 strUpdateSql = new StringBuffer().append(strUpdateSql).append(strUpdate).toString();
	 }
	    
	    try{ 
	    	 // The first 20 characters are always "delete from pk_imei ", so the log records that
	    	 // prefix and never the condition.
	    	 serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("")
           .append(strUpdateSql.substring(0,20)).toString(),"删除串号信息!","0");
           // Any count of zero or more is success, including a delete that matched no rows.
           if(SqlUpdate.update(conn,strUpdateSql) >= 0){
              ret.setFlag(true);
              ret.setInfo("删除串号成功!");   
           } 
           else{
        	   SystemDBLog.dbLogResult(serialNO, "1");
              ret.setFlag(false);
              ret.setInfo("删除串号失败！");   
           }
	    }catch(Exception e){
           SystemDBLog.dbLogResult(serialNO, "1");
           FileLog.errorLog(e);
           ret.setFlag(false);
  	       ret.setInfo("删除串号失败！");
        }
    	return ret;
    }
    /**
     * Wraps the query in Oracle rownum paging: the inner level numbers rows up to the end row and
     * the outer keeps rnm above the start row. With start row 10 and end row 20 it returns rnm 11
     * through 20. rnm becomes column 0 of each result row.
     */
    public String getQuerySqlByPage(String strQuery,PageController page){
		String querySql = null;
	    querySql = new StringBuffer()
		.append("select * from  ")
		.append("( select rownum rnm, a.* from ( ")
		.append(strQuery)
		.append(") a where rownum <= ")
		.append(page.getPageEndRow())
		.append(") where rnm > ")
		.append(page.getPageStartRow())
		.toString();
		return querySql;
    } 
	/**
	 * Writes a header in row 0 and data from row 1 into one sheet on os; os itself is not closed
	 * here. The filter is converted with iso2Gbk and appended verbatim. Result code zq_0005 marks
	 * success and zq_0004 failure.
	 */
	public static ReturnInfo exportImeiToFile(OutputStream os, String strQuery,User user) {
        WritableWorkbook wwb = null;
        ReturnInfo retInfo = new ReturnInfo();
        String strQuerySql = null;
        List listZqCard = null;
        Iterator itr = null;
        int intRowCount = 0;
        int intTotal = 1;
        try {
        	String queryTotalSql = "select count(*) from pk_imei ";
        	
        	if(strQuery != null && strQuery.length() > 1){
        		
        		queryTotalSql = new StringBuffer().append(queryTotalSql)
	                              .append(" where ")
	                              .append(StringUtil.iso2Gbk(strQuery)).toString();
        	}
        	
        List listTotal = SqlQuery.findList(queryTotalSql);
        // A count(*) query always returns one row, so index 0 is present.
        String[] strTotalArr = (String[])listTotal.get(0);
        
			intRowCount = Integer.parseInt(strTotalArr[0]);
			int row = 1; // the query below is not paged: one pass writes every row once
			wwb = Workbook.createWorkbook(os);
			WritableSheet ws = wwb.createSheet("串号_1", 0);
			ws.addCell(new Label(0, 0, "省份"));
	 		ws.addCell(new Label(1, 0, "串号"));
	 		ws.addCell(new Label(2, 0, "客户名称"));
	 		ws.addCell(new Label(3, 0, "串号无效原因"));
	 		ws.addCell(new Label(4, 0, "录入时间"));
	 		
	 		Hashtable provinceConf = ProvinceManagerBo.getCityHash();
	 	
	 		// Runs exactly once because row is 1.
	 		for(int i=0;i<row;i++){
	 	
	 			strQuerySql = " select prov_code,imei,cust_name,invalid_reason,create_time " + 
					 						 " from pk_imei";
				if(strQuery != null && strQuery.length() > 1){
					
					strQuerySql = new StringBuffer().append(strQuerySql).append(" where ")
			                	.append(StringUtil.iso2Gbk(strQuery)).toString();
				}
	 			strQuerySql = new StringBuffer().append(strQuerySql)
										.append(" order by prov_code,imei ").toString();
	 			
	 			listZqCard = SqlQuery.findList(strQuerySql);
	 			itr =  listZqCard.iterator();
	 			
	 			while(itr.hasNext()){

	 				String[] strArray = (String[])itr.next();
	 				// Starts at 0 because this query has no rnm column, unlike the paged results.
	 				int index = 0;
	 				int j = 0;
	 				ws.addCell(new Label(j++, intTotal, (String)provinceConf.get(strArray[index++])));
	 				ws.addCell(new Label(j++, intTotal, strArray[index++]));
	 				ws.addCell(new Label(j++, intTotal, strArray[index++]));
	 				ws.addCell(new Label(j++, intTotal, strArray[index++]));
	 				ws.addCell(new Label(j++, intTotal,  strArray[index++]));
	 				// Advances the sheet row across all results, keeping rows contiguous.
	 				intTotal++; 	 				
				}
	 			
	 		}
	 		
	 		wwb.write();
	 		retInfo.setCode("zq_0005");
		    retInfo.setFlag(true);
		    retInfo.setInfo("导出串号成功！");
			
		} catch (Exception e) {
			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出串号失败！");
			FileLog.errorLog(e);
		}finally{
			// A failure while closing overrides an earlier success result with the failure code.
			try {
				if(wwb != null){
					wwb.close();
					wwb = null;
				}
				
			} catch (Exception e) {
						retInfo.setCode("zq_0004");
						retInfo.setFlag(false);
						retInfo.setInfo("导出串号失败！");
						FileLog.errorLog(e);
			    
			}
		}
		return retInfo;
	}
}
