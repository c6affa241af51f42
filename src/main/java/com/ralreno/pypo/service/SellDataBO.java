/*
 * Reads and records handset sales keyed by IMEI, and builds option lists for the sales-entry
 * pages. Lookups build SQL text from values passed through sqlText and run it via
 * SqlQuery.findList, whose rows come back as String arrays indexed in select-column order. The two
 * recording methods open their own connection and turn off auto-commit. They then mark the IMEI
 * sold through ImeiBO, write a sale row and commit, or roll back on any exception, reporting the
 * outcome in a ReturnInfo flag. The date helpers format the current clock as strings that
 * checkDate compares with the form's sale date.
 */
package com.ralreno.pypo.service;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.report.SellOperateBo;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 销售企业业务处理类
 */
public class SellDataBO{

	/**
	 * 将字符串中的单引号转义，用于拼接SQL文本
	 */
	private static String sqlText(String s) {
		// Doubling each quote keeps the value inside one quoted SQL literal, so O'Neil becomes
		// O''Neil; null passes through, and StringBuffer.append then writes the text null.
		return s == null ? null : s.replaceAll("'", "''");
	}



	/**
	 * 通过imei号，查找销售数据
	 * @param imei
	 * @return
	 */
	public static SellData findSellDataByImei(String imei) {
		//查询语句
		String sql= new StringBuffer()
		.append("select id, imei, zq_card_no, prov_code, city_code, service_principal, seller_no, sell_time, ch_status, status,RETAIL_NO from sell_data where status='1' and imei='")
		.append(sqlText(imei))
		.append("'").append("order by CREATE_TIME desc").toString();

		//取得查询结果
		List dbList = SqlQuery.findList(sql);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Only the first row is mapped, because the return inside the loop exits after it; with
		// CREATE_TIME descending, that is the newest active sale for the IMEI. An empty result
		// falls through to the log line and null.
		for (Iterator it = dbList.iterator();it.hasNext();) {
			SellData sellData = new SellData();
			String[] arr = (String[])it.next();
			// The arr indexes follow the select list: 0 is id, 7 is sell_time, 8 is ch_status, 9
			// is status and 10 is RETAIL_NO. parseInt throws NumberFormatException if id,
			// ch_status or status is not numeric.
			sellData.setId(Integer.parseInt(arr[0]));
			sellData.setImei(arr[1]);
			sellData.setZgCardNo(arr[2]);
			sellData.setProvCode(arr[3]);
			sellData.setCityCode(arr[4]);
			sellData.setServicePrincipal(arr[5]);
			sellData.setSellerNo(arr[6]);
			sellData.setRetailNo(arr[10]);
			
			// A sell_time that does not match yyyy-MM-dd HH:mm:ss is logged and left unset, and
			// the record is still returned.
			try {
				sellData.setSellTime(new Date(sdf.parse(arr[7]).getTime()));
			} catch (ParseException e) {
				//无视
				FileLog.errorLog(e, imei);
			}
			sellData.setChStauts(Integer.parseInt(arr[8]));
			sellData.setStatus(Integer.parseInt(arr[9]));
			return sellData;
		}
		//记录log
		FileLog.errorLog("没有发现imei号为“"+imei+"”的销售数据。sql={"+sql+"}");
		return null;
	}
	
	/**
	 * Same mapping as findSellDataByImei, but over sell_data_virtual, the table insertSellerTrans
	 * writes to; it returns the newest active row or null.
	 */
	public static SellData querySellervir(String imei) {
		//查询语句
		String sql= new StringBuffer()
		.append("select id, imei, zq_card_no, prov_code, city_code, service_principal, seller_no, sell_time, ch_status, status,RETAIL_NO from sell_data_virtual where status='1' and imei='")
		.append(sqlText(imei))
		.append("' order by CREATE_TIME desc").toString();

		//取得查询结果
		List dbList = SqlQuery.findList(sql);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		for (Iterator it = dbList.iterator();it.hasNext();) {
			SellData sellData = new SellData();
			String[] arr = (String[])it.next();
			sellData.setId(Integer.parseInt(arr[0]));
			sellData.setImei(arr[1]);
			sellData.setZgCardNo(arr[2]);
			sellData.setProvCode(arr[3]);
			sellData.setCityCode(arr[4]);
			sellData.setServicePrincipal(arr[5]);
			sellData.setSellerNo(arr[6]);
			sellData.setRetailNo(arr[10]);

			try {
				sellData.setSellTime(new Date(sdf.parse(arr[7]).getTime()));
			} catch (ParseException e) {
				//无视
				FileLog.errorLog(e, imei);
			}
			sellData.setChStauts(Integer.parseInt(arr[8]));
			sellData.setStatus(Integer.parseInt(arr[9]));
			return sellData;
		}
		//记录log
		FileLog.errorLog("没有发现imei号为“"+imei+"”的销售数据。sql={"+sql+"}");
		return null;
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Returns the raw imei_virtual_sale rows for the IMEI whose flag is still '0', meaning not yet
	 * set to '1' by updateImeivir or insertSellerTrans; because of select *, columns come in the
	 * table's own order.
	 */
	public static List querySellerCImei(String imei) {
		//查询语句
		String sql= new StringBuffer()
		.append("select * from imei_virtual_sale where flag='0' and imei='")
		.append(sqlText(imei))
		.append("'").toString();

		//取得查询结果
		List dbList = SqlQuery.findList(sql);
		return dbList;
	}
	/**
	 * Expects at least one seller row for the number, since list.get(0) throws
	 * IndexOutOfBoundsException on an empty result; with several rows, the first row's name is
	 * returned.
	 */
	public static String querySellerName(String seller_no) {
		//查询语句
		String sql= new StringBuffer()
		.append("select seller_name from seller where seller_no='")
		.append(sqlText(seller_no))
		.append("'").toString();

		//取得查询结果
		List list = SqlQuery.findList(sql);
		String[] nameArr =(String [])list.get(0);
		
		return nameArr[0];
	}


	/**
	 * @param imei
	 * @throws SQLException
	 */
	public static void updateImeivir(String imei) throws SQLException {
		String sql = new StringBuffer().append("update imei_virtual_sale set flag='1' where imei='").append(sqlText(imei)).append("'").toString();
		
		int res = 0;
		// Marks the IMEI's virtual-sale rows as used; any exception is caught and printed here, so
		// callers never see the declared SQLException.
		try {
			res = ralreno.www.frame.jdbc.SqlUpdate.update(sql);
		} catch (Exception ex) {
			//记录log
			ex.printStackTrace();
		}
	}
	/**
	 * 登记销售信息
	 * @param provCode
	 * @param cityCode
	 * @param sellerNo
	 * @param imei
	 * @param zqCardNo
	 * @param strSellTime
	 * @param termimalTypeId
	 * @param chStatus
	 * @param reportMethod
	 * @return
	 */
	public static ReturnInfo insertSellerTrans(String provCode, String cityCode, String retailNo, String servicePrincipal, String sellerNo, String imei, String zqCardNo, String strSellTime, int termimalTypeId, int chStatus, int reportMethod){
		ReturnInfo info = new ReturnInfo();

		Connection conn = null;
		try {
			//获得数据库连接
			conn = DataSourceUtils.getConnection();
			if (conn == null) {
				//没有连接，返回false
				info.setFlag(false);
				return info;
			}

			//设定事务处理。没有这条语句，不会报错，但是事务不生效
			conn.setAutoCommit(false);


			// Channel status for the IMEI record: 0 stays 0, and any other chStatus, such as 1 or
			// 3, maps to 2.
			int chlStatus = 0;
			if(0 != chStatus){
				chlStatus = 2;
			}
			// The IMEI status change runs on conn inside the open transaction, so the rollbacks
			// below can undo it.
			ReturnInfo tempInfo = ImeiBO.updateImeiSellStatus(conn, imei, zqCardNo, 1, chlStatus);
			// When ImeiBO refuses the change, the transaction is rolled back and info is returned
			// without setFlag, so the caller sees ReturnInfo's initial flag value.
			if(false == tempInfo.isFlag()){
				conn.rollback();
				return info;
			}

			
			//增加销售记录
			StringBuffer sb = new StringBuffer();
			// The new ID comes from seq_sell_data_virtual_id; REPORT_TIME and CREATE_TIME take the
			// database clock via sysdate, and STATUS is '1'.
			sb.append("insert into sell_data_virtual (ID,IMEI,ZQ_CARD_NO,RETAIL_NO,PROV_CODE,CITY_CODE,SERVICE_PRINCIPAL,SELLER_NO,SELL_TIME,REPORT_METHOD,REPORT_TIME,CH_STATUS,STATUS,CREATE_TIME) values(seq_sell_data_virtual_id.nextval,'");
			sb.append(sqlText(imei)).append("','").append(sqlText(zqCardNo)).append("','").append(sqlText(retailNo)).append("','").append(sqlText(provCode)).append("','").append(sqlText(cityCode)).append("','").append(sqlText(servicePrincipal)).append("', '").append(sqlText(sellerNo)).append("',to_date('");
			// A 10-character day string in yyyy-MM-dd form gets " 00:00:00" appended so it fits
			// the to_date mask; any other length is passed as is and must already match yyyy-mm-dd
			// hh24:mi:ss.
			sb.append(sqlText(strSellTime.length() == 10 ? strSellTime + " 00:00:00" : strSellTime)).append("','yyyy-mm-dd hh24:mi:ss'),'").append(reportMethod).append("',sysdate,'").append(chStatus).append("','").append(1).append("',sysdate)");
			ralreno.www.frame.jdbc.SqlUpdate.update(sb.toString());
			//更新imei_virtual_sale表中flag字段
			StringBuffer sbf = new StringBuffer();
			// Makes the same flag change that updateImeivir performs, so querySellerCImei stops
			// returning this IMEI.
			sbf.append("update imei_virtual_sale set flag='1' where imei='").append(sqlText(imei)).append("'");
			ralreno.www.frame.jdbc.SqlUpdate.update(sbf.toString());
			//手工提交
			conn.commit();
			info.setFlag(true);
			return info;
		} catch (Exception e) {
			//记录log
			FileLog.errorLog(e);
			//回滚事务
			try{
				// Any exception from the steps above lands here; the rollback discards what conn
				// has not committed, and a failure of the rollback itself is only logged.
				conn.rollback();
			}catch(Exception ee){
				//记录log
				FileLog.errorLog(ee);
			}

			//设定返回信息
			info.setFlag(false);
			return info;
		} finally {
			//关闭数据库连接
			try {
				if(conn != null) {
					// Auto-commit is restored before close so the connection is handed back in its
					// default mode; errors here are logged, not thrown.
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
				}
			} catch (Exception ex) {
				//记录log
				FileLog.errorLog(ex);
			}
		}
	}
	/**
	 * 登记销售信息
	 * @param provCode
	 * @param cityCode
	 * @param sellerNo
	 * @param imei
	 * @param zqCardNo
	 * @param strSellTime
	 * @param termimalTypeId
	 * @param chStatus
	 * @param reportMethod
	 * @return
	 */
	public static ReturnInfo logSellDataTransaction(String provCode, String cityCode, String retailNo, String servicePrincipal, String sellerNo, String imei, String zqCardNo, String strSellTime, int termimalTypeId, int chStatus, int reportMethod){
		ReturnInfo info = new ReturnInfo();

		Connection conn = null;
		try {
			//获得数据库连接
			conn = DataSourceUtils.getConnection();
			if (conn == null) {
				//没有连接，返回false
				info.setFlag(false);
				return info;
			}

			//设定事务处理。没有这条语句，不会报错，但是事务不生效
			conn.setAutoCommit(false);


			int chlStatus = 0;
			if(0 != chStatus){
				chlStatus = 2;
			}
			// Same steps as insertSellerTrans, but this method writes to sell_data and also
			// updates seller sales totals; every write here is given conn, so all of them commit
			// or roll back as one.
			ReturnInfo tempInfo = ImeiBO.updateImeiSellStatus(conn, imei, zqCardNo, 1, chlStatus);
			if(false == tempInfo.isFlag()){
				conn.rollback();
				return info;
			}

			//增加销售金额、销售数量记录
			String concatNo = String.valueOf(termimalTypeId);
			// parse reads only the leading yyyy-MM-dd part, so a string with a trailing time also
			// works; an unparsable date throws ParseException, which rolls back the IMEI update
			// already made.
			SellOperateBo.addSellerAmount(sellerNo, retailNo, new SimpleDateFormat("yyyy-MM-dd").parse(strSellTime), concatNo, chStatus, conn);
			
			//增加销售记录
			StringBuffer sb = new StringBuffer();
			// Unlike the virtual table, this row also stores terminal_type_id, appended unquoted
			// as a number.
			sb.append("insert into sell_data (ID,IMEI,ZQ_CARD_NO,RETAIL_NO,PROV_CODE,CITY_CODE,SERVICE_PRINCIPAL,SELLER_NO,SELL_TIME,REPORT_METHOD,REPORT_TIME,CH_STATUS,STATUS,CREATE_TIME,terminal_type_id) values(seq_sell_data_id.nextval,'");
			sb.append(sqlText(imei)).append("','").append(sqlText(zqCardNo)).append("','").append(sqlText(retailNo)).append("','").append(sqlText(provCode)).append("','").append(sqlText(cityCode)).append("','").append(sqlText(servicePrincipal)).append("', '").append(sqlText(sellerNo)).append("',to_date('");
			sb.append(sqlText(strSellTime.length() == 10 ? strSellTime + " 00:00:00" : strSellTime)).append("','yyyy-mm-dd hh24:mi:ss'),'").append(reportMethod).append("',sysdate,'").append(chStatus).append("','").append(1).append("',sysdate,").append(termimalTypeId).append(")");
			ralreno.www.frame.jdbc.SqlUpdate.update(conn,sb.toString());
			//手工提交
			conn.commit();
			info.setFlag(true);
			return info;
		} catch (Exception e) {
			//记录log
			FileLog.errorLog(e);
			//回滚事务
			try{
				conn.rollback();
			}catch(Exception ee){
				//记录log
				FileLog.errorLog(ee);
			}

			//设定返回信息
			info.setFlag(false);
			return info;
		} finally {
			//关闭数据库连接
			try {
				if(conn != null) {
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
				}
			} catch (Exception ex) {
				//记录log
				FileLog.errorLog(ex);
			}
		}
	}

	/**
	 * 获得省市对应一栏表
	 * @return
	 */
	public static List getProvLabelValueBeans(){
		// Maps each ProvinceBean to a label/value pair of name and code, keeping the Vector's
		// order; the overload below does the same for the provinces permitted by dataRights.
		Vector v = ProvinceManagerBo.getProvinceList();
		List list = new LinkedList();
		for(int i=0; i<v.size(); i++){
			ProvinceBean provBean = (ProvinceBean)v.get(i);
			list.add(new LabelValueBean(provBean.getProvince_name(), provBean.getProvince_code()));

		}
		
		return list;
	}
	/**
	 * 获得省市对应一栏表
	 * @param dataRights 授权访问的省市信息
	 * @return
	 */
	public static List getProvLabelValueBeans(String[] dataRights){
		Vector v = ProvinceManagerBo.getProvinceList(dataRights);
		List list = new LinkedList();
		for(int i=0; i<v.size(); i++){
			ProvinceBean provBean = (ProvinceBean)v.get(i);
			list.add(new LabelValueBean(provBean.getProvince_name(), provBean.getProvince_code()));

		}
		
		return list;
	}

		public static List getRecentDayLabelValueBeans(){
			
			List list = new LinkedList();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Calendar cal = java.util.Calendar.getInstance();
			//国际化资源读取
			java.util.ResourceBundle rs = java.util.ResourceBundle.getBundle("app");
			// The day count comes from key report.selldata.beforedays in bundle app; a missing key
			// or a non-numeric value throws, and 0 yields an empty list.
			int recent = Integer.parseInt(rs.getString("report.selldata.beforedays"));
			
			// Counts back from today, so with 3 the list holds today, yesterday and the day
			// before, each as yyyy-MM-dd for both label and value.
			for(int i=0; i<recent; i++){
				
				java.util.Date date = new  java.util.Date(cal.getTimeInMillis());
				String tempDay = sdf.format(date);

				list.add(new LabelValueBean(tempDay, tempDay));
				cal.add(java.util.Calendar.DATE, -1);
		}
		return list;
	}
		public static String getYesterDayLabelValueBeans(){
			
			List list = new LinkedList();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Calendar cal = java.util.Calendar.getInstance();
			
			int recent = 1;
			String str = "";
			// The loop runs once and steps the calendar back one day, so the result is yesterday
			// as yyyy-MM-dd; on the first of a month, that is the last day of the previous month.
			for(int i=0; i<recent; i++){
				cal.add(java.util.Calendar.DATE, -1);
				java.util.Date date = new  java.util.Date(cal.getTimeInMillis());
				String tempDay = sdf.format(date);
				str = tempDay;
			}
			return str;
	}
		
		public static String getToday(){
			String temp = "yyyy-MM-dd";
			SimpleDateFormat formatter = new SimpleDateFormat (temp);
			
			java.util.Date now = new java.util.Date();
		    String formatted = formatter.format(now); 
		    
			return formatted;
			}
		
		/**
		 * Returns only the two-digit day of the month, such as 01 on the first, which checkDate
		 * tests to decide whether yesterday is allowed.
		 */
		public static String getTodayLabelValueBeans(){
			String temp = "dd";
			SimpleDateFormat formatter = new SimpleDateFormat (temp);
			
			java.util.Date now = new java.util.Date();
		    String formatted = formatter.format(now); 
		    
			return formatted;
			}
		/*
			***查询所有的经销商名称对应的一览表***
		*/
		
			public static List getRetailLabelValueBeans(){
			// Every retail row becomes a pair with RETAIL_NAME as label and RETAIL_NO as value, in
			// the order the query returns them.
			String sql = "select RETAIL_NAME,RETAIL_NO from retail";
			List dbList = SqlQuery.findList(sql);
			List list = new LinkedList();
			for(int i=0; i<dbList.size(); i++){
				String[] arr = (String[]) dbList.get(i);
				list.add(new LabelValueBean(arr[0], arr[1]));
			}
			return list;
		}
		/*
			***查询营业厅名称对应的一览表***
		*/
		public static List getSerllerLabelValueBeans(String retailNo){
			// Sellers whose retail_no matches, as name/number pairs; no match gives an empty list.
			String sql = new StringBuffer().append("select SELLER_NAME,SELLER_NO from seller where retail_no = '").append(sqlText(retailNo)).append("'").toString();
			List dbList = SqlQuery.findList(sql);
			List list = new LinkedList();
			for(int i=0; i<dbList.size(); i++){
				String[] arr = (String[]) dbList.get(i);
				list.add(new LabelValueBean(arr[0], arr[1]));
			}
			return list;
			
		}
		
		public static String getSellerType(String seller_no){
			String sql = new StringBuffer().append("select seller_type from seller where seller_no = '").append(sqlText(seller_no)).append("'").toString();
			List typeList = SqlQuery.findList(sql);
			// Assumes the seller exists, since an empty result makes get(0) throw.
			String[] typeArr = (String[]) typeList.get(0);
			String seller_type = typeArr[0];
			return seller_type;
		}
	
		/**
		 * 卖家类型为"0"时，销售日期只能是今天；每月1日也可以是昨天
		 */
		public static boolean checkDate(String sellerType, SellDataForm seForm) {
			boolean flag = true;
			
			// Only type "0" is restricted; any other type returns true without looking at the
			// date, and a null sellerType throws NullPointerException.
			if (sellerType.equals("0")) {
				// On the first of a month, yesterday is also accepted, so a sale from the last day
				// of the previous month can still be entered; on other days only today passes.
				if(SellDataBO.getTodayLabelValueBeans().equals("01")) {
					// The comparison is exact text against yyyy-MM-dd, so a sale time that
					// includes a time part never matches.
					if (seForm.getStrSellTime().equals(getToday())
							|| seForm.getStrSellTime().equals(getYesterDayLabelValueBeans())) {
						flag = true;
					}else {
						flag = false;
					}
				} else {
					if (seForm.getStrSellTime().equals(getToday())) {
						flag = true;
					}else {
						flag = false;
					}
				}
				
			}
			return flag;
		}
	public static void main(String[] args) {
		// Runs the two list queries and discards their results.
		SellDataBO.getRetailLabelValueBeans();
		SellDataBO.getSerllerLabelValueBeans("01001012345");
	}
}
