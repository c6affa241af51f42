/*
 * Looks up sold-card SMS records, joined with terminal type, province, card logistics and city,
 * and either returns one page of them as beans or fetches them all for export to an Excel
 * workbook. searchLost builds a filter from the search form, counts the matches, gives the shared
 * PageController the total, then runs the page-wrapped query. getAllLost takes a ready-made
 * filter, counts the matches and, above 500, reads them in rownum windows of 500. saveExcel writes
 * such a bean list into one or more sheets, each with a header row and a fixed remark column.
 */
package com.ralreno.lostdata;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Holds no state; every method builds its SQL by string concatenation and runs it through the
 * static SqlQuery.findList, which yields each row as a String array.
 */
public class LostSellDataBO {

	/**
	 * 按prov_code,terminal_type_id,lost_begin_time,lost_end_time 分页查询缺失记录
	 * 
	 *  
	 */
	public ArrayList searchLost(SearchLostFormBean theForm) {

		// The same controller receives the filter text and the total row count and then produces
		// the paged SQL, so its setters must run before getQuerySqlByPage.
		PageController pageController = theForm.getPageController();
		ArrayList lostdataList = new ArrayList();
		//查询丢包的sql
		String strQuerySql = "select c.prov_name,a.imei,a.zq_card_no,b.name,a.mobile_no,a.create_time,e.city_name " + 
		"from fw_detail_sms a,terminal_type b,province c,zq_card_logistics d,city e where " +
		"a.terminal_type_id = b.id and a.prov_code = c.prov_code and " +
		"a.zq_card_no in (select zq_card_no from zq_card_logistics where  sell_status = 1 and query_flag =1 and card_status=1) "+
		" and d.zq_card_no = a.zq_card_no and d.assign_city_code = e.city_code ";

		// Province and both time bounds are always added, escaped, and parsed with to_date in
		// yyyy-mm-dd hh24:mi:ss form, so sqlWhere is never empty here; a null field becomes the
		// text null once concatenated.
		String sqlWhere = " a.prov_code ='" + escapeSql(theForm.getProv_code()) + 
		        "'  and a.create_time >= to_date('" + escapeSql(theForm.getLost_begin_time()) +"','yyyy-mm-dd hh24:mi:ss') and "+
				" a.create_time <= to_date('" + escapeSql(theForm.getLost_end_time()) + "','yyyy-mm-dd hh24:mi:ss') ";
		if (theForm.getTerminal_kind() != null && theForm.getTerminal_kind().length() > 0) {
			sqlWhere = sqlWhere + " and b.kind_id='" + escapeSql(theForm.getTerminal_kind()) + "'";
	    }
		// Zero means no terminal type filter; the int is appended without quotes.
		if (theForm.getTerminal_type_id() != 0) {
			sqlWhere = sqlWhere + " and  a.terminal_type_id = "+ theForm.getTerminal_type_id();
		}
		// A form querySql longer than one character replaces the whole built filter for both
		// queries and is the text the controller stores, so the province, time and terminal fields
		// are then ignored.
		if(theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1){
			String strTemp = theForm.getQuerySql();
			strQuerySql = strQuerySql + " and  "+ strTemp;
			pageController.setQuerySqlTemp(strTemp);
		}else{
			if(sqlWhere != null && sqlWhere.length() > 0){
				strQuerySql = strQuerySql + " and  "+ sqlWhere;
				pageController.setQuerySqlTemp(sqlWhere);
			}			
		}
		strQuerySql = strQuerySql + " order by a.zq_card_no,d.assign_city_code asc,a.prov_code asc,a.create_time asc ";



		//统计丢弃总数
		String queryTotalSql = "select count(*) from fw_detail_sms a,terminal_type b,province c,zq_card_logistics d,city e where " +
		"a.terminal_type_id = b.id and a.prov_code = c.prov_code  and " +
		"a.zq_card_no in (select zq_card_no from zq_card_logistics where  sell_status = 1 and query_flag =1 and card_status=1) "+
		" and d.zq_card_no = a.zq_card_no and d.assign_city_code = e.city_code ";
		
		if(theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1){
			String strTemp = theForm.getQuerySql();
			queryTotalSql = queryTotalSql +" and "+ strTemp;
		}else{
			if(sqlWhere != null && sqlWhere.length() > 0){
				queryTotalSql = queryTotalSql +" and "+ sqlWhere;
			}			
		}
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		// The count query's first row and first column is parsed as an int; if no row comes back,
		// the controller keeps its previous total and update is not called.
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			FileLog.debugLog("total record:" + strTotalArr[0]);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		 
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			// Indexes 1 to 7 are read, the same offset as the rownum-wrapped branch of getAllLost,
			// so this relies on the paged rows carrying one leading column before the seven
			// selected ones.
			String[] item = (String[]) iter.next();
			 
			LostSellDataBean lostInfo = new LostSellDataBean();
			 
			lostInfo.setCuster_prov_name(item[1]);
			lostInfo.setImei(item[2]);
			lostInfo.setZq_card_no(item[3]);
			lostInfo.setTerminal_name(item[4]);
			lostInfo.setMobile_no(item[5]);
			lostInfo.setFw_sms_time(item[6]);
			lostInfo.setAssign_city_name(item[7]);
			lostdataList.add(lostInfo);
			 
		}

		return lostdataList;
	}

	//转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote, so a'b becomes a''b inside the quoted literal; null is passed
		// through unchanged.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	
	/**
	 * 获取所有丢包记录
	 * 
	 *
	 */

	public ArrayList getAllLost(String sqlWhere) {
		 
		ArrayList lostList = new ArrayList();
		//生成查询丢包的sql
		String strQuerySql = "select c.prov_name,a.imei,a.zq_card_no,b.name,a.mobile_no,a.create_time,e.city_name " + 
		"from fw_detail_sms a,terminal_type b,province c,zq_card_logistics d,city e where " +
		"a.terminal_type_id = b.id and a.prov_code = c.prov_code and " +
		"a.zq_card_no in (select zq_card_no from zq_card_logistics where  sell_status = 1 and query_flag =1 and card_status=1) "+
		" and d.zq_card_no = a.zq_card_no and d.assign_city_code = e.city_code ";

	    // The caller's filter is appended as finished SQL text, and the same text drives the count
	    // query below.
	    if(sqlWhere != null && sqlWhere.length() > 0){
		    	strQuerySql = strQuerySql + " and "+ sqlWhere;
		}    
		
		strQuerySql = strQuerySql + " order by a.zq_card_no,d.assign_city_code asc,a.prov_code asc,a.create_time asc ";

		//统计丢弃总数
		int total = 0;
		String queryTotalSql = "select count(*) from fw_detail_sms a,terminal_type b,province c,zq_card_logistics d,city e where " +
		"a.terminal_type_id = b.id and a.prov_code = c.prov_code  and " +
		"a.zq_card_no in (select zq_card_no from zq_card_logistics where  sell_status = 1 and query_flag =1 and card_status=1) "+
		" and d.zq_card_no = a.zq_card_no and d.assign_city_code = e.city_code ";

	    if(sqlWhere != null && sqlWhere.length() > 0){
		    	queryTotalSql = queryTotalSql +" and "+ sqlWhere;
		}			
		FileLog.debugLog(queryTotalSql);
		//取出丢包总量
		List listTotal = SqlQuery.findList(queryTotalSql);
		// With no count row, total stays 0 and the single unpaged query below runs.
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			total = Integer.parseInt(strTotalArr[0]);
			FileLog.debugLog("total record:" + strTotalArr[0]);
		}
		
		//如果数据总量超过500条，则采用分页获取
		if(total > 500){
			//计算要循环获取的次数
			int row = total / 500 + 1;
			// For total 1200, row is 3, and the windows keep rnm 0..499, 500..999 and 1000..1499;
			// since rownum starts at 1, the first window holds rows 1 to 499 and the last holds
			// rows 1000 to 1200. Each window reruns the full ordered query.
			for( int i = 0; i < row; i++){
				//查询丢包的sql
				String querySql = "select * from  ( select rownum rnm, a.* from ( "+strQuerySql+") a"
                 +" where rownum < "+(500*(i+1))+") t2  WHERE rnm >="+(500*i);

			 
				List list = SqlQuery.findList(querySql);
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					// rnm comes first in each wrapped row, so the bean fields come from indexes 1
					// to 7.
					String[] item = (String[]) iter.next();
					 
					LostSellDataBean lostInfo = new LostSellDataBean();
					 
					lostInfo.setCuster_prov_name(item[1]);
					lostInfo.setImei(item[2]);
					lostInfo.setZq_card_no(item[3]);
					lostInfo.setTerminal_name(item[4]);
					lostInfo.setMobile_no(item[5]);
					lostInfo.setFw_sms_time(item[6]);
					lostInfo.setAssign_city_name(item[7]);
					lostList.add(lostInfo);
				}
				
			}			
		}else{
			List list = SqlQuery.findList(strQuerySql);
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				// The unwrapped query has no rnm column, so the indexes shift down to 0 to 6.
				String[] item = (String[]) iter.next();
				LostSellDataBean lostInfo = new LostSellDataBean();
				lostInfo.setCuster_prov_name(item[0]);
				lostInfo.setImei(item[1]);
				lostInfo.setZq_card_no(item[2]);
				lostInfo.setTerminal_name(item[3]);
				lostInfo.setMobile_no(item[4]);
				lostInfo.setFw_sms_time(item[5]);
				lostInfo.setAssign_city_name(item[6]);
				lostList.add(lostInfo);
			}	
		}

		return lostList;
	}	

	/**
	 * sqlWhere plays no part here; the rows come only from alldata, and the stream receives the
	 * workbook when write runs at the end.
	 */
	public void saveExcel(OutputStream os, String sqlWhere, ArrayList alldata) throws Exception{
		WritableWorkbook wwb=Workbook.createWorkbook(os);
		int total = alldata.size();
		//超过50000行时，按每5万行一个sheet分开写入
		if(total > 50000){
			// For 120000 beans row is 3, so sheets 缺失0, 缺失1 and 缺失2 hold beans 0..49999,
			// 50000..99999 and 100000..119999; for exactly 100000 beans the third sheet gets only
			// the header.
			int row = total / 50000 + 1;			
			for(int i = 0;i<row;i++){
				WritableSheet ws = wwb.createSheet("缺失"+i, i);
				Label label1 =new Label(0,0,"型号");
				Label label2 =new Label(1,0,"IMEI号");
				Label label3 =new Label(2,0,"真情卡号");
				Label label4 =new Label(3,0,"指定销售区域");
				Label label5 =new Label(4,0,"消费者手机号");
				Label label6 =new Label(5,0,"消费者所在区域");
				Label label7 =new Label(6,0,"消费者查询时间");
				Label label8 =new Label(7,0,"备注");
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
				ws.addCell(label7);
				ws.addCell(label8);
				// f restarts at 0 for each sheet, so data begins at sheet row 1 under the header,
				// whatever the list index j.
				int f = 0;
				for(int j = 50000 * i; j < 50000 * (i+1) && j < total; j++){
				        LostSellDataBean lostInfo = (LostSellDataBean) alldata.get(j);
				        ws.addCell(new Label(0,f+1,lostInfo.getTerminal_name()));
				        ws.addCell(new Label(1,f+1,lostInfo.getImei()));
				        ws.addCell(new Label(2,f+1,lostInfo.getZq_card_no()));
				        ws.addCell(new Label(3,f+1,lostInfo.getAssign_city_name()));
				        ws.addCell(new Label(4,f+1,lostInfo.getMobile_no()));
				        // The column headed 消费者所在区域 is filled from the province name of the SMS
				        // record.
				        ws.addCell(new Label(5,f+1,lostInfo.getCuster_prov_name()));
				        ws.addCell(new Label(6,f+1,lostInfo.getFw_sms_time()));
				        // Column 7 gets the same fixed remark text on every row.
				        ws.addCell(new Label(7,f+1,"我司人员无销售记录数据，请核实后录入"));
				        f++;
				}
				
					
		     }		
	    }else{
				// Up to 50000 beans, including none, go into a single sheet; an empty list gives a
				// sheet with only the header.
				WritableSheet ws=wwb.createSheet("缺失",0);//定义表单名字为"缺失"
				Label label1 =new Label(0,0,"型号");
				Label label2 =new Label(1,0,"IMEI号");
				Label label3 =new Label(2,0,"真情卡号");
				Label label4 =new Label(3,0,"指定销售区域");
				Label label5 =new Label(4,0,"消费者手机号");
				Label label6 =new Label(5,0,"消费者所在区域");
				Label label7 =new Label(6,0,"消费者查询时间");
				Label label8 =new Label(7,0,"备注");
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
				ws.addCell(label7);
				ws.addCell(label8);
				for(int f = 0;f < alldata.size(); f++){
				        LostSellDataBean lostInfo = (LostSellDataBean) alldata.get(f);
				        ws.addCell(new Label(0,f+1,lostInfo.getTerminal_name()));
				        ws.addCell(new Label(1,f+1,lostInfo.getImei()));
				        ws.addCell(new Label(2,f+1,lostInfo.getZq_card_no()));
				        ws.addCell(new Label(3,f+1,lostInfo.getAssign_city_name()));
				        ws.addCell(new Label(4,f+1,lostInfo.getMobile_no()));
				        ws.addCell(new Label(5,f+1,lostInfo.getCuster_prov_name()));
				        ws.addCell(new Label(6,f+1,lostInfo.getFw_sms_time()));
				        ws.addCell(new Label(7,f+1,"我司人员无销售记录数据，请核实后录入"));
				}
				
	    }
		// write puts the built sheets into the output stream and must come before close.
		wwb.write();
		wwb.close();		
	}
}
