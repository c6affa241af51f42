/*
 * Reads award encash records joined with card logistics, award, terminal type and province tables
 * through SqlQuery.findList, which returns each row as a String array. searchAward builds a filter
 * from the form, or reuses a previously stored one. It counts the matches to set up the form's
 * PageController and then fetches a single page. getAllAward fetches every match for a given
 * condition, in windows when the set is large, and saveExcel writes such a list into a jxl
 * workbook. getAwardList supplies the id and name pairs used for dropdowns.
 */
package com.ralreno.awardsearch;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

public class AwardSearchBO {
 
	public AwardSearchBO()
	{
		long lngCurrentTime = System.currentTimeMillis();
	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal. For example,
	 * O'Neil becomes O''Neil. A null input returns null, which then concatenates as the text
	 * "null".
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	public ArrayList searchAward(AwardSearchFormBean awardForm) {
		PageController pageController = awardForm.getPageController();
		ArrayList lostdataList= new ArrayList();
        // Selects nine columns, with rownum first, so rows are numbered in the order Oracle
        // returns them.
        String strQuerySql = " select rownum,f.prov_name,c.award_name,a.phone_no,to_char(a.putout_time,'yyyymmdd hh24:mi:ss'), "+
        " b.imei,a.zq_card_no,e.name,a.putout_flag "+
        " from award_encash a,zq_card_logistics b,award c,terminal_type e,province f "+
        " where a.zq_card_no = b.zq_card_no "+
        " and a.award_id = c.id "+
        " and b.terminal_type_id = e.id "+
        " and a.prov_code = f.prov_code ";
        String sqlWhere=""; 
        // The time bounds compare the times as 'yyyy-mm-dd hh24:mi:ss' strings. The begin time is
        // inclusive and the end time is exclusive, and the form values must use that same format
        // for the string order to match time order.
        sqlWhere = " a.prov_code ='"+escapeSql(awardForm.getProv_code())+"' "+
        		" and to_char(a.putout_time,'yyyy-mm-dd hh24:mi:ss') >= '"+escapeSql(awardForm.getLost_begin_time())+"' "+
        		" and to_char(a.putout_time,'yyyy-mm-dd hh24:mi:ss') < '"+escapeSql(awardForm.getLost_end_time())+"' ";
        // The terminal type id is numeric and is appended unquoted. A value of 0 means no terminal
        // filter.
        if(awardForm.getTerminal_type_id()!=0)
        	sqlWhere = sqlWhere+" and  b.terminal_type_id = "+awardForm.getTerminal_type_id();
        // A single space means any award. A null award id would throw here.
        if(!awardForm.getAward_id().equals(" "))
        	sqlWhere = sqlWhere+" and  a.award_id = '"+escapeSql(awardForm.getAward_id())+"'";
        // A flag of "2" means both states, so no flag filter is added.
        if(!awardForm.getPutout_flag().equals("2"))
        	sqlWhere = sqlWhere+" and  a.putout_flag = '"+escapeSql(awardForm.getPutout_flag())+"'";

        // A stored condition longer than one character takes priority over the fresh filters, so
        // the paging view can keep the original filter. sqlWhere is never empty, because it always
        // includes the province clause, so otherwise the else branch applies.
        if (null!=awardForm.getQuerySql() && awardForm.getQuerySql().length()>1)
		{ 			
			 String strTemp = awardForm.getQuerySql();
			 strQuerySql = strQuerySql +" and  " + strTemp;
		     pageController.setQuerySqlTemp(strTemp);
		}else if(null!=sqlWhere && sqlWhere.length()>0)
		{
			 strQuerySql =  strQuerySql + " and  " + sqlWhere;
		     pageController.setQuerySqlTemp(sqlWhere);
		}
		strQuerySql = strQuerySql + " order by f.prov_name,c.award_name,a.phone_no,a.putout_time ";
			
		// The count repeats the same joins and makes the same condition choice, so the total
		// matches the rows being paged.
		String queryTotalSql = "select count(*) "+
		" from award_encash a,zq_card_logistics b,award c,terminal_type e,province f "+
		" where a.zq_card_no = b.zq_card_no "+
        " and a.award_id = c.id "+
        " and b.terminal_type_id = e.id "+
        " and a.prov_code = f.prov_code ";
		if (null!=awardForm.getQuerySql() && awardForm.getQuerySql().length()>1)
		{ 			
			 String strTemp = awardForm.getQuerySql();
			 queryTotalSql = queryTotalSql +" and " + strTemp;
		}else if(null!=sqlWhere && sqlWhere.length()>0)
		{
			 queryTotalSql =  queryTotalSql + " and " + sqlWhere;			     
		}
        FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		
		// If the count returns no row, the controller keeps its previous total and paging.
		if (listTotal.size()>0)
		{
			String[] strTotalArr = (String[])listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}		
		
		// The controller wraps the full query so that only the current page is fetched.
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		
		FileLog.debugLog(strQuery);
       List list = SqlQuery.findList(strQuery);
       Iterator iter = list.iterator();
       while (iter.hasNext())  {
   		  String[] item = (String[]) iter.next();
   		// Indexes 1 to 9 are the nine selected columns shifted by one, the layout of a row with
   		// one extra leading column, as in getAllAward's windowed query. A flag of "0" becomes the
   		// "not redeemed" label and any other value becomes "redeemed".
   		if(item[9].equals("0"))
		{
			item[9] = "未兑奖";
		}
   		else
		{
   			item[9] = "已兑奖";
		}
   		  AwardSearchBean awardInfo = new AwardSearchBean();
   		  awardInfo.setSerialNo(item[1]);
   		  awardInfo.setProv_name(item[2]);
   		  awardInfo.setAward_name(item[3]);
   		  awardInfo.setMobile_no(item[4]);
   		  awardInfo.setPutout_time(item[5]);
   		  awardInfo.setImei(item[6]);
   		  awardInfo.setZq_card_no(item[7]);
   		  awardInfo.setTerminal_name(item[8]);
   		  awardInfo.setPutout_flag(item[9]);
   		  lostdataList.add(awardInfo);  
       }               		
		return lostdataList;
	}
	
	/**
	 * A null or empty condition adds no filter, so every joined row is returned.
	 */
	public ArrayList getAllAward(String sqlWhere){
		ArrayList awardList= new ArrayList();
      	  String strQuerySql = " select rownum,f.prov_name,c.award_name,a.phone_no,to_char(a.putout_time,'yyyymmdd hh24:mi:ss'), "+
          " b.imei,a.zq_card_no,e.name,a.putout_flag "+
          " from award_encash a,zq_card_logistics b,award c,terminal_type e,province f "+
          " where a.zq_card_no = b.zq_card_no "+
          " and a.award_id = c.id "+
          " and b.terminal_type_id = e.id "+
          " and a.prov_code = f.prov_code ";
          if (null==sqlWhere || sqlWhere.length()==0)
		{ 		
			
		}
		else
		{
			 strQuerySql =  strQuerySql + " and "+sqlWhere;
		}
          strQuerySql = strQuerySql + " order by f.prov_name,c.award_name,a.phone_no,a.putout_time ";
  		String queryTotalSql = "select count(*) "+
  		" from award_encash a,zq_card_logistics b,award c,terminal_type e,province f "+
  		" where a.zq_card_no = b.zq_card_no "+
          " and a.award_id = c.id "+
          " and b.terminal_type_id = e.id "+
          " and a.prov_code = f.prov_code ";
  		if (null==sqlWhere || sqlWhere.length()==0)
		{ 				
			 
		}	else
		{
			 
			 queryTotalSql =  queryTotalSql + " and "+sqlWhere;			    
		}
  		// Stays 0 if the count returns no row, which leads to the single-query branch.
  		int total = 0;
          FileLog.debugLog(queryTotalSql);
  		List listTotal = SqlQuery.findList(queryTotalSql);
  		
  		if (listTotal.size()>0)
  		{
  			String[] strTotalArr = (String[])listTotal.get(0);
  			total = Integer.parseInt(strTotalArr[0]);
				FileLog.debugLog("total record:"+strTotalArr[0]);

  		}		 
  		
		// Used both as the threshold for windowing and as the base window size.
		int max = 500;
		// large results are read in chunks of rows, each row carrying a leading rnm column
		if(total>max){
			// Window i keeps rnm >= 501*i and rownum < 501*(i+1). For a total of 1200 there are 3
			// windows covering rows 1–500, 501–1001 and 1002–1502, which together reach every row.
			int row = (total/max)+1;
			 for(int i=0;i<row;i++){
				
		          String querySql="select * from  ( select rownum rnm, a.* from ( "+strQuerySql+") a where rownum < "+(max+1)*(i+1)+") t2"+
		              			  "  WHERE rnm >="+(max+1)*i;
		          List list = SqlQuery.findList(querySql);
		          Iterator iter = list.iterator();
		          while (iter.hasNext())  {
		      		  String[] item = (String[]) iter.next();
		      		  AwardSearchBean awardInfo = new AwardSearchBean();
		      		  // The inner rnm column comes first, so the selected columns start at index
		      		  // 1. The flag is kept raw, unlike in searchAward.
		      		  awardInfo.setSerialNo(item[1]);
		      		  awardInfo.setProv_name(item[2]);
		      		  awardInfo.setAward_name(item[3]);
		      		  awardInfo.setMobile_no(item[4]);
		      		  awardInfo.setPutout_time(item[5]);
		      		  awardInfo.setImei(item[6]);
		      		  awardInfo.setZq_card_no(item[7]);
		      		  awardInfo.setTerminal_name(item[8]);
		      		  awardInfo.setPutout_flag(item[9]);
		      		  awardList.add(awardInfo);	  
		          }  	        				  
			 }
		}else{
		          // Without the wrapper, the columns start at index 0.
		          List list = SqlQuery.findList(strQuerySql);
		          Iterator iter = list.iterator();
		          while (iter.hasNext())  {
		      		  String[] item = (String[]) iter.next();
		      		  AwardSearchBean awardInfo = new AwardSearchBean();
		      		  awardInfo.setSerialNo(item[0]);
		      		  awardInfo.setProv_name(item[1]);
		      		  awardInfo.setAward_name(item[2]);
		      		  awardInfo.setMobile_no(item[3]);
		      		  awardInfo.setPutout_time(item[4]);
		      		  awardInfo.setImei(item[5]);
		      		  awardInfo.setZq_card_no(item[6]);
		      		  awardInfo.setTerminal_name(item[7]);
		      		  awardInfo.setPutout_flag(item[8]);
		      		  awardList.add(awardInfo);	  
		          }  
		}						
		return awardList;
		}
	
	
 /**
  * Writes row 0 as nine headers: serial number, province, award name, consumer phone, send time,
  * IMEI, card number, model and redeemed flag. Each bean in alldata then fills one row in the same
  * column order. The stream belongs to the caller.
  */
 public void saveExcel(OutputStream os,String sqlWhere,ArrayList alldata ) throws Exception{
     WritableWorkbook wwb = Workbook.createWorkbook(os);
     WritableSheet ws = wwb.createSheet("兑奖",0);
     AwardSearchBean lostInfo;
	Label label1=new Label(0,0,"序号");
	Label label2=new Label(1,0,"省份");
	Label label3=new Label(2,0,"奖项名称");
	Label label4=new Label(3,0,"消费者手机号");
	Label label5=new Label(4,0,"发送时间");
	Label label6=new Label(5,0,"IMEI号");
	Label label7=new Label(6,0,"真情卡号");
	Label label8=new Label(7,0,"型号");
	Label label9=new Label(8,0,"是否兑奖");
	ws.addCell(label1);
	ws.addCell(label2);
	ws.addCell(label3);
	ws.addCell(label4);
	ws.addCell(label5);
	ws.addCell(label6);
	ws.addCell(label7);
	ws.addCell(label8);
	ws.addCell(label9);
	 for(int f=0;f<alldata.size();f++){
 			lostInfo= (AwardSearchBean)alldata.get(f);
 			
 			// Data rows start at 1 because the headers occupy row 0.
 			ws.addCell(new Label(0,f + 1,lostInfo.getSerialNo()));
		 Label label11 = new Label(1,f + 1,lostInfo.getProv_name());
		 Label label22 = new Label(2,f + 1,lostInfo.getAward_name());
		 Label label33 = new Label(3,f + 1,lostInfo.getMobile_no());	
		 Label label44 = new Label(4,f + 1,lostInfo.getPutout_time());
		 Label label55 = new Label(5,f + 1,lostInfo.getImei());
		 Label label66 = new Label(6,f + 1,lostInfo.getZq_card_no());
		 Label label77 = new Label(7,f + 1,lostInfo.getTerminal_name());
		 Label label88 = new Label(8,f + 1,lostInfo.getPutout_flag());
      
		 ws.addCell(label11);
		 ws.addCell(label22);
		 ws.addCell(label33);
		 ws.addCell(label44);
		 ws.addCell(label55);
		 ws.addCell(label66);
		 ws.addCell(label77);
		 ws.addCell(label88);
		}
     // The workbook is emitted to the stream only on write, which must happen before close.
     wwb.write();
 	 wwb.close();
	}
 

 	/**
 	 * Loads all awards ordered by id, with no paging. Column 0 is the id and column 1 is the name.
 	 */
 	public static Vector getAwardList() {
 		String strQuerySql = "";
 		Vector award = new Vector();
 		strQuerySql = " select id,award_name from award order by id ";		
 		List listModule = SqlQuery.findList(strQuerySql);
 		Iterator itr = listModule.iterator();
 		while (itr.hasNext()) {
 			AwardSearchBean awardBean = new AwardSearchBean();
 			String[] strArray = (String[]) itr.next();
 			awardBean.setAward_id(strArray[0]);
 			awardBean.setAward_name(strArray[1]);
 			award.add(awardBean);
 		
 		}
 		return award;
 	}
 	
}
