/*
 * Imports sell-in IMEI rows from an uploaded Excel sheet and reads the lookup tables used to check
 * them. importFile reads every cell of the first sheet through getData and hands the rows to
 * input. input checks each data row against maps from getTerminal_type, getIMEI_type and
 * getClient_ID, then writes the valid rows in one transaction under a new batch number. The batch
 * number is kept in a field, so getMonthTask on the same instance lists the rows of the last
 * import. The remaining methods are province and retail-point lookups.
 */
package com.ralreno.basecfg.SellInIMEIInput;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.User;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class SellInIMEIInputBo{
	private SellInIMEIInputFormBean form;

	public SellInIMEIInputBo(SellInIMEIInputFormBean theform){
		this.form = theform;
	}

	public SellInIMEIInputBo(){}
	public SellInIMEIInputFormBean getForm(){
		return form;
	}

	public void setForm(SellInIMEIInputFormBean theform) throws Exception {
		this.form =theform;
	}
	/**
	 * Batch number set by the last call to input on this instance and read by getMonthTask; it
	 * stays empty until input runs.
	 */
	private String batch_no = "";

	/**
	 * Parses the stream with JXL and returns the per-row error messages from input; an empty list
	 * means every data row was stored.
	 */
	public ArrayList importFile(InputStream is, SellInIMEIInputFormBean theform, String login_no) throws Exception{
		
		ReturnInfo retInfo = new ReturnInfo();
		
		Workbook rwb = null;
		rwb = Workbook.getWorkbook(is);
		retInfo.setFlag(true);

		ArrayList info = getData(rwb, theform);
		ArrayList listEr = input(info, theform, login_no);
		rwb.close();
		return listEr;
	}

	/** 读取Excel数据（第一个工作表的全部行） */
	public ArrayList getData(Workbook rwb, SellInIMEIInputFormBean theform) throws Exception {
		// Holds one String[] per sheet row, header included; each array has the sheet's full
		// column count, so short rows hold empty strings rather than being shorter.
		ArrayList info = new ArrayList();

		Sheet rs = rwb.getSheet(0);
		
		int rows = rs.getRows();
		int cols = rs.getColumns();
		
		for (int i = 0; i < rows; i++) {
			String[] itemp = new String[cols];
			
			for (int j = 0; j < cols; j++) {
				Cell ctemp = rs.getCell(j, i);
				
				// Cell text is trimmed here, so later checks only need to strip inner whitespace.
				String value = ctemp.getContents().trim();
				
				itemp[j] = value;
			}
			info.add(itemp);
		}

		return info;
	}

	/**
	 * 批量导入IMEI，第一行为标题
	 * @param list Excel各行数据
	 * @return 错误信息列表
	 * @throws Exception
	 */
	public ArrayList input(ArrayList list,
						   SellInIMEIInputFormBean theform,
						   String login_no) throws Exception{
		// Role string checked below for SELLIN_ADMIN, which lifts the seven-day limit on past
		// dates.
		String roles = User.getRolesOfUser(login_no);
		
		FileLog.debugLog("input");
		
		Connection conn = null;
		PreparedStatement pStmt = null;
		
		/** 商品信息MAP */
		HashMap GoodsConf = new HashMap();
		// Goods-type column text maps to the stored code: "0" for a shipment and "1" for a return;
		// any other text is a row error.
		GoodsConf.put("出货", "0");
		GoodsConf.put("退货", "1");
		
		/** 机型MAP **/
		HashMap terminalMap = getTerminal_type();
		
		/** IMEI机型MAP  **/
		HashMap ImeiType = getIMEI_type();
		
		/**客户ID MAP  **/
		HashMap Client = getClient_ID();

		// Collects one message per rejected row; this list is what the caller gets back.
		ArrayList listEr = new ArrayList();

		/** 机型名称   **/
		HashMap tmp_Terminal = new HashMap();
		
		/** IMEI日期   **/
		HashMap tmp_date = new HashMap();
		
		/** 客户 **/
		HashMap tmp_client = new HashMap();

		try {
			conn = DataSourceUtils.getConnection();
			// All deletes and inserts share this one transaction, so a thrown exception undoes the
			// whole import while rows that only fail validation are skipped.
			conn.setAutoCommit(false);
			
			String prov = theform.getProvince_code();
			
			/******获取批次号***********************************/
			String sql_batch = "select SEQ_IMEI_SELLIN_ID.Nextval from dual";
			
			// One sequence value per import; it is stamped on every inserted row and later used by
			// getMonthTask to find them.
			batch_no = ((String[]) SqlQuery.findList(sql_batch).get(0))[0];
			
			System.out.println("batch_no:" + batch_no);
			/********************************************************/

			for (int i = 1; i < list.size(); i++) {
				/** 获得每一行数据   **/
				String[] info = (String[]) list.get(i);
				// Row 0 is the header, so the loop starts at 1; every check below adds to errInfo
				// instead of stopping, so one message lists every problem in the row.
				String errInfo = "";
				String IMEI = "";
				/** 机型名称 **/
				if (tmp_Terminal.get(info[0]) == null
						&& terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")) == null) {
					errInfo += "机型【" + info[0].toUpperCase() + "】不存在；";

				} else {
					// Caches the terminal id under the raw cell text; the map key is the
					// upper-cased text with whitespace removed, matching the upper(name) keys of
					// getTerminal_type.
					tmp_Terminal.put(info[0], terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")).toString());
				}
				
				/** IMEI **/

				Pattern pattern = Pattern.compile("^[0-9]{15}$");
				// After whitespace is removed the IMEI must be exactly 15 digits, e.g. "35 123456
				// 789012 3" becomes a 15-digit string and passes.
				Matcher matcher = pattern.matcher(info[1].replaceAll("\\s*", ""));
				if (!matcher.matches()) {
					errInfo += "串号【" + info[1] + "】输入有误；";
				} else {
					//IMEI验证 6位对应机型
					if (ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", "")) != null
							&& ImeiType.get(info[0]
									.toUpperCase().replaceAll("\\s*", "")) != null
							&& (((String) ImeiType.get(info[0].toUpperCase()
									.replaceAll("\\s*", ""))).indexOf(info[1]
									.toUpperCase().replaceAll("\\s*", "").substring(0, 6)) >= 0)) {
						// The first six IMEI digits must occur in the model's colon-joined prefix
						// list: for prefixes "123456:654321", IMEI 123456789012345 matches at
						// index 0 and is accepted.
						IMEI = info[1].toUpperCase().replaceAll("\\s*", "");
					} else {
						errInfo += "串号【" + info[1].toUpperCase() + "】与机型不对应；";
					}
				}
				
				/** IMEI日期 **/
				if (tmp_date.get(info[2]) == null) {
					// Dates are parsed once per distinct cell text; tmp_date keeps either the
					// normalised yyyy-MM-dd text or an error message starting with "B".
					SimpleDateFormat tmp = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat df;
					// The pattern is chosen from the text's shape: "/" at index 2 means day first,
					// any other "/" means year first, "-" with ten or more characters means a
					// four-digit year, "-" with exactly eight means a two-digit year, and anything
					// else is read as eight packed digits.
					if ((info[2].indexOf('/') >= 0) && (info[2].indexOf("/") == 2)) {
						df = new SimpleDateFormat("dd/MM/yyyy");
					} else if ((info[2].indexOf('/') >= 0) && (info[2].indexOf("/") != 2)) {
						df = new SimpleDateFormat("yyyy/MM/dd");
					} else if (info[2].indexOf('-') >= 0 && info[2].trim().length() >= 10) {
						df = new SimpleDateFormat("yyyy-MM-dd");
					} else if (info[2].indexOf('-') >= 0 && info[2].trim().length() == 8) {
						df = new SimpleDateFormat("yy-MM-dd");
					}else {
						df = new SimpleDateFormat("yyyyMMdd");
					}

					// Strict parsing rejects out-of-range parts such as month 13 instead of
					// rolling them into the next year.
					df.setLenient(false);
					try {
						df.parse(info[2]);
						Calendar cal = Calendar.getInstance();
						cal.set(df.parse(info[2]).getYear() +1900,
									df.parse(info[2]).getMonth(),
									df.parse(info[2]).getDate());
						
						Calendar d = Calendar.getInstance();
						
						// Both sides are yyyy-MM-dd strings of fixed width, so string order equals
						// date order and the time of day is ignored.
						if(tmp.format(cal.getTime()).compareTo(tmp.format(d.getTime()))>0){
							tmp_date.put(info[2], "B日期【" + tmp.format(cal.getTime()) + "】 "
									+ "晚于当前时间，禁止输入；");
						}
						
						// Users without SELLIN_ADMIN may not enter a date more than seven days
						// back: the date plus seven days must not fall before today.
						if(roles.indexOf("SELLIN_ADMIN")<0){
							cal.add(Calendar.DAY_OF_MONTH, 7);
							if(tmp.format(cal.getTime()).compareTo(tmp.format(d.getTime()))<0){
								tmp_date.put(info[2],"B日期【" + df.format(df.parse(info[2]))+ "】 "
										+ "早于规定时间，禁止输入；");
							}else{
								// The null check keeps a "later than today" error stored just
								// above from being replaced by the valid date.
								if(tmp_date.get(info[2]) == null){
									tmp_date.put(info[2],new SimpleDateFormat("yyyy-MM-dd").format(df.parse(info[2])));
								}	
							}
						}else{						
							if(tmp_date.get(info[2]) == null){
								tmp_date.put(info[2],new SimpleDateFormat("yyyy-MM-dd").format(df.parse(info[2])));
							}
					    }
					} catch (Exception e) {
						// Any parse failure, including text that fits none of the patterns, is
						// cached as an input error for that cell value.
						tmp_date.put(info[2], "B日期【" + info[2] + "】"+ "输入错误；");
					}
				}
				 
				// A stored yyyy-MM-dd date starts with a digit, so only error entries start with
				// "B"; the marker is stripped before the text is added.
				if(((String)tmp_date.get(info[2])).startsWith("B")){
					errInfo += ((String)tmp_date.get(info[2])).substring(1);
				}
				
				/** 客户名称 **/
				if (tmp_client.get(info[3]) == null
						&& Client.get(info[3].trim().replaceAll("\\s*", "")) == null) {
					errInfo += "客户名称【" + info[3] + "】输入错误;";
				} else {
					// Client names are matched with all whitespace removed and resolved to the
					// client code from getClient_ID.
					tmp_client.put(info[3], Client.get(info[3].trim().replaceAll("\\s*", "")).toString());
				}
				
				/** 货物信息 **/
				String goodsConf = null;
				// Only the exact texts for shipment or return are accepted.
				if (GoodsConf.get(info[4].trim().replaceAll("\\s*", "")) == null) {
					errInfo += "货物信息【" + info[4] + "】输入错误;";
				} else {
					goodsConf = GoodsConf.get(info[4].trim().replaceAll("\\s*", "")).toString();
				}
				
				/** 配置情况 **/
				if (info[5].trim().replaceAll("\\s*", "").length() > 4) {
					// Configuration and colour are limited to four characters once whitespace is
					// removed.
					errInfo += "配置情况【" + info[5] + "】输入有误;";
				}
				
				/** 颜色 **/
				if (info[6].trim().replaceAll("\\s*", "").length() > 4) {
					errInfo += "颜色【" + info[6] + "】输入有误;";
				}
				
				
				if (!errInfo.equalsIgnoreCase("")) {
					// Reports a 1-based sheet row: i = 1, the first row under the header, is shown
					// as row 2.
					listEr.add("第" + (i + 1) + "行：" + errInfo);
				} else {
					
					// Deleting any row with the same IMEI, date, client, goods type and province
					// first means re-importing a row replaces it instead of duplicating it.
					String delSql = "delete from imei_sellin where  imei=? and import_date=? and client_id=? and goods_type=? and prov_code=?";
					SqlDelete.delete(conn,delSql,new SqlParameter[]{
								                 new SqlParameter("imei", Types.VARCHAR, IMEI),
											     new SqlParameter("import_date", Types.DATE, Date.valueOf((String)tmp_date.get(info[2]))),
											     new SqlParameter("client_id", Types.VARCHAR, tmp_client.get(info[3])),
											     new SqlParameter("goods_type", Types.VARCHAR, goodsConf),
											     new SqlParameter("prov_code", Types.NUMERIC, prov)
											     });
					
					String inSql = "insert into imei_sellin(id," + 
															"terminal_type_id," + 
															"imei," + 
															"import_date," + 
															"client_id," + 
															"goods_type," + 
															"goods_conf," + 
															"color_name," + 
															"sale_no," + 
															"prov_code," + 
															"create_time," + 
															"batch_no" + 
													")" + 
													"values(SEQ_IMEI_SELLIN_ID.Nextval," + 
															"?," + 
															"?," + 
															"?," + 
															"?," + 
															"?," + 
															"?," + 
															"?," + 
															"?," + 
															"?," + 
															"sysdate," + 
															"?" + 
													")";				
					// The id comes from the same sequence as the batch number, so ids and batch
					// numbers share one number space.
					SqlInsert.insert(conn, inSql, 
							new SqlParameter[]{
								 new SqlParameter("terminal_type_id", Types.NUMERIC, tmp_Terminal.get(info[0])),
								 new SqlParameter("imei", Types.VARCHAR, IMEI),
								 new SqlParameter("import_date", Types.DATE,Date.valueOf((String) tmp_date.get(info[2]))), 
								 new SqlParameter("client_id", Types.VARCHAR, tmp_client.get(info[3])),
								 new SqlParameter("goods_type", Types.VARCHAR, goodsConf),
								 new SqlParameter("goods_conf", Types.VARCHAR,info[5].replaceAll("\\s*","")),
								 new SqlParameter("color_name", Types.VARCHAR, info[6].replaceAll("\\s*","")),
								 new SqlParameter("sale_no", Types.VARCHAR, info[7].replaceAll("\\s*","")),
								 new SqlParameter("prov_code", Types.NUMERIC, prov),
								 new SqlParameter("batch_no", Types.NUMERIC, batch_no)
							});
				}
			}
			
			// Commits only after every row has been processed; the rejected rows are just left
			// out.
			conn.commit();
			
			return listEr;
		} catch (Exception e) {
			// Rolls back everything inserted or deleted in this call and rethrows, so the caller
			// gets the exception rather than an error list.
			conn.rollback();
			throw e;
		}finally {
			// Clears all lookup maps and caches, whether the import succeeded or failed, before
			// the connection is closed.
			terminalMap.clear();
			GoodsConf.clear();
			ImeiType.clear();
			Client.clear();
			tmp_Terminal.clear();
			tmp_date.clear();
			tmp_client.clear();
			
			terminalMap = null;
			GoodsConf = null;
			ImeiType = null;
			Client = null;
			tmp_Terminal = null;
			tmp_date = null;
			tmp_client = null;
			
			try {				
				if(pStmt != null){
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				
			   DataSourceUtils.closeConnection(conn);
			   
			} catch (Exception e) {
				throw e;
			}
		}
	}
	
	/** 转义SQL字符串常量中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can be placed inside a quoted SQL literal; null
		// stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 获取全部省份编码和名称
	 * @return 省份信息列表
	 */
	public ArrayList getProv_info() {
		// One ProvinceBean per row of the province table, in query order.
		ArrayList arraylist = new ArrayList();
		String sql = "select prov_code,prov_name from province ";
	    List list = SqlQuery.findList(sql);
	    Iterator iter = list.iterator();
	    while(iter.hasNext()){
	    	String info[] = (String[])iter.next();
	    	ProvinceBean bean = new ProvinceBean();
	    	bean.setProvince_code(info[0]);
	    	bean.setProvince_name(info[1]);
	    	arraylist.add(bean);
	    	
	    }
	    return arraylist;
	}
	/**
	 * 获取省份名称
	 * @param province_code 省份编码
	 * @return 省份名称
	 */
	public String getProv_name(String province_code) throws Exception{
	    // Returns the name from the last matching row, or an empty string when the code has no
	    // match.
	    String prov_name = "";
		String sql = "select prov_name from province where prov_code = '"+ escapeSql(province_code) +"'";
	    List list = SqlQuery.findList(sql);
	    Iterator iter = list.iterator();
	    while(iter.hasNext()){
	    	String info[] = (String[])iter.next();
	    	prov_name  = info[0];
	    	
	    }
	    return prov_name;
	}
	
	
	
	
	
	public ArrayList getMonthTask(){
		// Row 0 holds the eleven column titles; the remaining rows are the stored rows of the
		// batch from the last input call on this instance, in the same column order.
		ArrayList arraylist = new ArrayList();
		String title[]=new String[11];
		
		String sql = "select rownum," +
					"m.name," + 
					"t.imei," + 
					"p.prov_name," + 
					"to_char(t.import_date,'yyyy-mm-dd') import_date,"+ 
					"c.name," + 
					"t.client_id," + 
					"decode(t.goods_type,0,'出货',1,'退货') goods_type," + 
					"nvl(t.goods_conf,' ') goods_conf," + 
					"nvl(t.color_name,' ') color," + 
					"nvl(t.sale_no,' ') sale_no " + 
				" from  imei_sellin t,terminal_type m,province p,cprater_client c " +
				" where t.terminal_type_id=m.id " + 
				" and t.prov_code=p.prov_code " + 
				" and t.client_id=c.code " + 
				" and t.batch_no= '" + batch_no + "'";
		
		List list = SqlQuery.findList(sql);
		title[0]="编号"; 
		title[1]="型号";
		title[2]="串号";
		title[3]="省";
		title[4]="发货日期";
		title[5]="客户名称";   
		title[6]="客户代码";
		title[7]="货物信息";
		title[8]="配置情况";
		title[9]="颜色";
		title[10]="发货单号";
		arraylist.add(title);
		
		for(Iterator itr3 = list.iterator();itr3.hasNext();){
			String type2[] = (String[])itr3.next();
			arraylist.add(type2);
		 }
		return arraylist;

	}

	/** 获取全部有效机型（名称大写 -> ID） */
	public static HashMap getTerminal_type(){
		// Maps the upper-cased name of each terminal type with status 1 to its id; a later row
		// with the same upper-cased name replaces the earlier one.
		HashMap map = new HashMap();
		
		String sql = "select id ,upper(name) from terminal_type where status = 1";
		
		List list = SqlQuery.findList(sql);
		
		if(list != null && list.size() > 0){
			for(int i=0 ;i < list.size() ; i++)
			{
				String info[] = (String[])list.get(i);
				map.put(info[1], info[0]);
			}			
			
			return map;
		}
		return map;
	}
	
	/** 获取机型对应的IMEI前六位，多个以冒号分隔 */
	public static HashMap getIMEI_type(){
		HashMap map = new HashMap();
		
		String sql = "select t.terminal_type_name,t.imei_fir6 " +
						"from imei_type t,terminal_type m " +
						"where t.terminal_type_id=m.id " +
						"and m.qingku_flag<>2";
		
		List list = SqlQuery.findList(sql);
		
		if(list != null && list.size() > 0){
			for(int i=0 ;i < list.size() ; i++)
			{
				String info[] = (String[])list.get(i);
				
				String value = "";
				// Several prefix rows for one model name are joined with ":", e.g. "123456" and
				// "654321" become "123456:654321".
				if(map.get(info[0]) != null){
					value = map.get(info[0])+":"+info[1];
				}else{
					value = info[1];
				}
				map.put(info[0], value);
			}			
			
			return map;
		}
		return map;
	}
	
	/*** 获得客户信息   */
	public static HashMap getClient_ID(){
		// Maps client name to client code, only for clients with flag 0 and codes of at least 14
		// characters; duplicate names keep the last code read.
		HashMap map = new HashMap();
		
		String sql = "select t.name,t.code from cprater_client t where t.flag=0 and length(t.code)>=14" ;
		
		List list = SqlQuery.findList(sql);
		
		if(list != null && list.size() > 0){
			for(int i=0 ;i < list.size() ; i++)
			{
				String info[] = (String[])list.get(i);

				map.put(info[0], info[1]);
			}			
			
			return map;
		}
		return map;
	}
	
	/** 获取省（及地市）下的有效零售点 */
	public static HashMap getRetailProv(SellInIMEIInputFormBean theform){
		HashMap map = new HashMap();
		
		String prov = theform.getProvince_code();
		String city = theform.getCity_code();
		String sql = "";
		// City code "00" selects every active retail point of the province; any other code narrows
		// the query to that city.
		if(city.equals("00")){
			sql = "select distinct retail_no ,prov_code,city_code from retail where retail_state = 1 and prov_code='" + 
					escapeSql(prov) + "'";
		}else{
			sql = "select distinct retail_no ,prov_code,city_code from retail where retail_state = 1 and prov_code='" + escapeSql(prov) + "' and city_code='" + 
					escapeSql(city) + "'";
		}
		
		
		List list = SqlQuery.findList(sql);
		
		if(list != null && list.size() > 0){
			for(int i=0 ;i < list.size() ; i++)
			{
				String info[] = (String[])list.get(i);
				// The value is province code and city code concatenated with no separator.
				map.put(info[0], info[1] + info[2]);
			}			
			
			return map;
		}
		return map;
	}
	
	  public static void main(String[] args) throws Exception {
		   
		    // Standalone check of a pattern: "KC", optional spaces, a 6–16 digit number and a
		    // 10–13 digit number separated by a comma, then one or more comma-separated pairs of
		    // text and a 1–9 digit number.
		    Pattern pattern = Pattern.compile("^KC[\\s]{0,}([0-9]{6,16},[0-9]{10,13})(,([^,]{1,},[0-9]{1,9})){1,}");
		    String tmp = "kc55679732,57157131398,U608,7,L258,15";
		    Matcher matcher = pattern.matcher(tmp.toUpperCase().trim());
			if(!matcher.matches()){
				System.out.println(tmp + "信息输入有误；");
			}else{
				System.out.println("匹配成功！");
			}
		 
		}
}
