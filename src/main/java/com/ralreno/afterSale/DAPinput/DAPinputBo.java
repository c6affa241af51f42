/*
 * Validates and stores stock rows in batches keyed by physical_no. Each row goes into a
 * total-store detail table, and kind 1 or 2 rows also go into a good-product or bad-product detail
 * table, with master rows per batch. importFile reads the first sheet of a workbook through
 * getFileData and hands the rows to input. input checks model, IMEI, color and category against
 * maps from getTerminal_type, getIMEI_type and getColorConf, writes the valid rows and returns the
 * rejected ones with reasons. SaveData and delData apply JSON row edits, getDataFromDB and
 * list2JsonArray read rows back, and the getJSON_* methods return lookup lists as JSON. Each
 * writing method works on one connection with auto-commit off and commits once at the end, so a
 * failing statement undoes the whole call.
 */
package com.ralreno.afterSale.DAPinput;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Holds no fields; every method works only through its arguments, its own connection and the
 * static query helpers at the bottom.
 */
public class DAPinputBo {
	
	/**
	 * Deletes saved rows given as a JSON array of objects with pk, kind, IMEI and physical_no;
	 * rows whose pk is empty were never saved and are skipped. Returns true only after the commit,
	 * while any exception rolls back every row of the call and yields false.
	 */
	public boolean delData(String data) {
		boolean result = false;
		JSONArray ja = JSONArray.fromObject(data);
		Connection conn = null;
		
         try { 
			 
			        conn = DataSourceUtils.getConnection();
			        conn.setAutoCommit(false);
			
					for (int i=0;i<ja.size();i++){
					
						JSONObject jo = JSONObject.fromObject(ja.get(i));
						String pk = jo .get("pk").toString();
						String kind = jo .get("kind").toString();
						String IMEI = jo .get("IMEI").toString();
						String physical_no = jo .get("physical_no").toString();
						if (!pk.equalsIgnoreCase("")){
							String sql = new StringBuffer()
								.append("delete from after_total_store_detail t ")
								.append("where t.kind=?")
							    .append(" and t.imei=?")
							    .append(" and t.physical_no=?")
							    .append(" ")
						        .append("and t.id= ?").toString();
							// All four values must match, so a row whose kind, IMEI or batch
							// changed since it was read deletes nothing from the total table.
							executeSql(conn, sql, new Object[] { kind, IMEI, physical_no, pk });
							
							//kind=1在GoodProduct里面删除信息；kind=2在badProduct里面删除信息 
							String sql_del = new StringBuffer()
							    .append("delete from ")
							    .append(kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail" : "after_as_goodproduct_detail")
								.append(" t ")
								.append("where t.physical_no=? and t.imei=?").toString();
							// Kind "2" selects the bad-product table and every other kind, 0
							// included, the good-product table; this match uses batch and IMEI
							// only, not the id.
							executeSql(conn, sql_del, new Object[] { physical_no, IMEI });
						}
					}
					
					conn.commit();
					result=true;
        } catch (Exception e) {
        	try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			result=false;
		} finally {
          try {
              conn.close();
          } catch (SQLException e) {
              e.printStackTrace();
          }
          conn = null;
        }
        return result;
    }
	
	/**
	 * Saves JSON rows (termin_name, pk, color, kind, IMEI, remark) into batch physical_no_new:
	 * rows with an empty pk are inserted, the others are updated by id. outDate must be yyyy-mm-dd
	 * because the master inserts parse it with to_date. Returns true after the commit, false after
	 * a rollback on any exception.
	 */
	public boolean SaveData(String data,String physical_no_new, String outDate,
			String mainRemark, String login_no,String fileName) {
		boolean result = false;
		JSONArray ja = JSONArray.fromObject(data);
		Connection conn = null;
		boolean hasGoodPrd = false;
		boolean hasBadPrd = false;
		try {
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			// With pk values "", "17", "" the result is 2, so the master rows are written while
			// handling the third row, after both new rows have set their flags; with no new rows
			// it is -1 and no master row is touched.
			int lastNew = lastNewRow(ja); // inside try: a row without pk fails the save (rollback) as before
			for (int i = 0; i < ja.size(); i++) {
				JSONObject jo = JSONObject.fromObject(ja.get(i));
				String terminal_id = jo.get("termin_name").toString();
				String pk = jo.get("pk").toString();
				String color = jo.get("color").toString();
				String kind = jo.get("kind").toString();
				String IMEI = jo.get("IMEI").toString();
				String remark = jo.get("remark").toString();
				if (pk.equalsIgnoreCase("")) {
					String sql = "";
					
					//如果表中已存在此串号，先删除此串号
				    sql = "delete from after_total_store_detail where imei=? and physical_no=?";
					 // Removing a row with the same IMEI in this batch first means saving a new
					 // row that is already present replaces it instead of adding a second one.
					 executeSql(conn, sql, new Object[] { IMEI, physical_no_new });
			                 
					sql = new StringBuffer()
					    .append("insert into after_total_store_detail(id,kind,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
						.append("values(SQ_AFTER_TOTAL_STORE_DETAIL.Nextval,?,?,?,?,?,?,0)").toString();
					// is_in is 0 in the total table and 1 in the kind tables written below.
					executeSql(conn, sql, new Object[] { kind, physical_no_new, terminal_id, color, IMEI, remark });
					
					// Only kinds 1 and 2 set a flag; a kind-0 row still goes into the good-product
					// detail table but does not by itself cause a good-product master row.
					if (kind.equals(String.valueOf(2))){  hasBadPrd = true; }
					if (kind.equals(String.valueOf(1))){  hasGoodPrd = true;  }
					
					 //以下sql区别有无在GoodProduct或badProduct里面新增或更新
					
					//如果表中已存在此串号，先删除此串号
					 sql = new StringBuffer()
					   .append("delete from ")
					   .append(kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail" : "after_as_goodproduct_detail")
					   .append(" where imei=? and physical_no=?").toString();
					 executeSql(conn, sql, new Object[] { IMEI, physical_no_new });
			                 

					sql = new StringBuffer()
					   .append("insert into ")
					   .append(kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail" : "after_as_goodproduct_detail")
					   .append("(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
					   .append("values(")
					   .append(kind.equals(String.valueOf(2)) ? "SEQ_badPRODUCT_detail.Nextval" : "SEQ_goodPRODUCT_detail.Nextval")
					   .append(",?,?,?,?,?,1)").toString();
					// The sequence follows the same kind test as the table name, so each kind
					// table draws ids from its own sequence.
					executeSql(conn, sql, new Object[] { physical_no_new, terminal_id, color, IMEI, remark });
					
				    // Runs once, on the last new row, so the flags already cover every new row of
				    // this call.
				    if (i == lastNew){
						sql = " select * from after_total_store_master where physical_no=?";
						ArrayList list = findRows(conn, sql, new Object[] { physical_no_new });
						// The total master row is created only when the batch has none, so an
						// existing one keeps its first remark, date and file name.
						if (list.size()==0){
							sql = new StringBuffer()
							.append("insert into after_total_store_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
							.append("values (sq_after_total_store_master.nextval,?,?,?,")
							.append("to_date(?,'yyyy-mm-dd'),sysdate,2,?,1)").toString();
							executeSql(conn, sql, new Object[] { physical_no_new, login_no, mainRemark, outDate, fileName });
						}
						
				        //判断是否有良品串号信息，如有，在goodProduct表里更新
						if (hasGoodPrd) {
							// Unlike the total master, the kind masters are deleted and
							// re-inserted, so they carry this call's login_no, remark, date and
							// file name.
							sql = "delete from after_as_GoodProduct_master t where t.physical_no=? ";
							SqlDelete.delete(conn, sql,
									new SqlParameter[] { new SqlParameter(
											"physical_no", Types.VARCHAR,
											physical_no_new) });
							sql = new StringBuffer()
									.append("insert into after_as_GoodProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
									.append("values (SEQ_GOODPRODUCT_master.nextval,?,?,?,")
									.append("to_date(?,'yyyy-mm-dd'),sysdate,1,?,2)")
									.toString();
							executeSql(conn, sql, new Object[] { physical_no_new, login_no, mainRemark, outDate, fileName });
						}	
				        //判断是否有不良品串号信息，如有，在badProduct表里更新
						if (hasBadPrd) {
							sql = "delete from after_as_badProduct_master t where t.physical_no=? ";
							SqlDelete.delete(conn, sql,
									new SqlParameter[] { new SqlParameter(
											"physical_no", Types.VARCHAR,
											physical_no_new) });
							sql = new StringBuffer()
									.append("insert into after_as_badProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
									.append("values (SEQ_badPRODUCT_master.nextval,?,?,?,")
									.append("to_date(?,'yyyy-mm-dd'),sysdate,1,?,2)")
									.toString();
							executeSql(conn, sql, new Object[] { physical_no_new, login_no, mainRemark, outDate, fileName });
						}			
					}
					
				} else {
					
					// Edited rows never touch the master tables, even when a kind change moves
					// them into a table with no master row for this batch.
					String sql = new StringBuffer()
						.append("select physical_no,kind,IMEI from after_total_store_detail where id=?")
						.toString();
                   
					// get(0) throws when no row has this id, which rolls back the whole save;
					// findRows turns SQL NULLs into empty strings, so these values are not null.
					String[] old_row = (String[]) findRows(conn, sql, new Object[] { pk }).get(0);
					String physical_no_old = old_row[0]; 
					String old_kind = old_row[1];
					String old_imei = old_row[2];
										
					sql = new StringBuffer()
					    .append("update after_total_store_detail t set t.kind=?,")
						.append("t.terminal_type_id=?,")
						.append("t.color_id=?,")
						.append("t.imei=?,")
						.append("t.remark=? ")
						.append("where t.id= ?").toString();
					// The id row keeps its original physical_no; only kind, model, color, IMEI and
					// remark change.
					executeSql(conn, sql, new Object[] { kind, terminal_id, color, IMEI, remark, pk });
					
					//判断数据操作是否在是以前选择的类别上操作  1 不是：先删除，后插入     2 是：更新
					if (old_kind.equals(kind)){
						sql = new StringBuffer()
						.append("update ")
						.append(old_kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail " : "after_as_goodproduct_detail ")
						.append(" t set t.terminal_type_id=?,")
						.append("t.color_id=?,")
						.append("t.imei=?,")
						.append("t.remark=? ")
						.append("where t.physical_no= ?")
						.append(" and imei=?").toString();	
						// The kind-table row is located by the old batch and old IMEI because the
						// update above may just have changed the IMEI.
						executeSql(conn, sql, new Object[] { terminal_id, color, IMEI, remark, physical_no_old, old_imei });
					}else {
						// When the kind changed the row moves between tables, and it is
						// re-inserted under physical_no_old, the batch of the id row, not under
						// physical_no_new.
						String sql_del = new StringBuffer()
					    .append("delete from ")
					    .append(old_kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail" : "after_as_goodproduct_detail")
						.append(" t ")
						.append("where t.physical_no=? and t.imei=?").toString();
					    sql = new StringBuffer()
						.append("insert into ")
						.append(kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail" : "after_as_goodproduct_detail")
						.append("(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
						.append("values(")
						.append(kind.equals(String.valueOf(2)) ? "SEQ_badPRODUCT_detail.Nextval" : "SEQ_goodPRODUCT_detail.Nextval")
						.append(",?,?,?,?,?,1)").toString();
						executeSql(conn, sql_del, new Object[] { physical_no_old, old_imei }); // the old row goes first (kinds 0 and 1 share a table)
						executeSql(conn, sql, new Object[] { physical_no_old, terminal_id, color, IMEI, remark });
						
					 }				
				  }
			}
			conn.commit();
			result=true;
		} catch (Exception e) {
        	try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			result=false;
		} finally {
          try {
              conn.close();
          } catch (SQLException e) {
              e.printStackTrace();
          }
          conn = null;
        }
        return result;
    }
	
	/**
	 * Reads an Excel workbook from is with jxl, turns its first sheet into rows and imports them
	 * into batch rkno. The returned list holds only the rejected rows, in the eight-slot layout
	 * built by input. Exceptions from reading or importing reach the caller.
	 */
	public ArrayList importFile(InputStream is, String rkno, String outDate, String remark,
			String fileName, String login_no) throws Exception {
		ReturnInfo retInfo = new ReturnInfo();
		Workbook rwb = null;
		rwb = Workbook.getWorkbook(is);
		retInfo.setFlag(true);
		ArrayList info = getFileData(rwb);
		ArrayList listEr = input(info,rkno,outDate,remark,fileName,login_no);
		rwb.close();
		return listEr;
	}
	
	/**
	 * Every row of the first sheet becomes a String[] as wide as the sheet's column count, holding
	 * each cell's getContents() text trimmed. Row 0 is kept, so a caller that treats it as a
	 * header must skip it, as input does.
	 */
	public ArrayList getFileData(Workbook rwb) throws Exception {
		ArrayList info = new ArrayList();
		Sheet rs = rwb.getSheet(0); //读取第一个sheet页
		int rows = rs.getRows(); // 得到行数
		int cols = rs.getColumns(); // 得到列数
		for (int i = 0; i < rows; i++) {// 循环遍历所有行列
			String itemp[] = new String[cols];
			for (int j = 0; j < cols; j++) {
				// jxl takes the column index first and the row index second.
				Cell ctemp = rs.getCell(j, i);
				String value = ctemp.getContents().trim();
				itemp[j] = value;
			}
			info.add(itemp);
		}

		return info;
	}
	
	/**
	 * Builds the next batch number for today as yymmdd, a two-digit sequence and the suffix ZS,
	 * based on the masters created today.
	 */
	public String getNO() {
		String result = "";
		SimpleDateFormat sdf_yymmdd = new SimpleDateFormat("yyMMdd");
		//获取最大的批码
		String sql = "select to_char(nvl(substr(max(t.physical_no),7,2),'00') +1,'00') from after_total_store_master t where to_char(t.create_time,'yymmdd')=to_char(sysdate,'yymmdd')";
		// substr from position 7 takes the two characters after the six-character date prefix. If
		// today's highest batch is yymmdd07ZS this gives 7+1, which format '00' renders as " 08"
		// with Oracle's sign position; the trim below drops the space, giving yymmdd08ZS. With no
		// batch today nvl supplies '00' and the result ends in 01ZS.
		result = ((String[]) SqlQuery.findList(sql).get(0))[0];
		result = new StringBuffer().append(sdf_yymmdd.format(new Date()))
				.append(result.trim()).append("ZS").toString();
		return result;
	}
	
	/**
	 * Validates each data row of a sheet (model, color, category, IMEI, remark in columns 0 to 4)
	 * and writes the valid ones into batch phiscal_no in one transaction. Invalid rows are
	 * collected, not thrown, so one bad row does not block the others. A database error, or a
	 * sheet narrower than five columns, rolls back everything and is rethrown.
	 */
	public ArrayList input(ArrayList list, String phiscal_no,
			String outDate, String sPostdesc, String sFilename, String login_no)
			throws Exception {
		FileLog.debugLog("input");
		Connection conn = null;
		PreparedStatement pStmt = null;
      
		// Maps the three category labels to kind codes 0, 1 and 2; a cell matches after all its
		// whitespace is removed.
		HashMap GoodsConf = new HashMap();
		GoodsConf.put("未知类别", "0");
		GoodsConf.put("良品", "1");
		GoodsConf.put("不良品", "2");
		
		// getIMEI_type turns this into upper-cased model name mapped to its colon-joined IMEI
		// prefixes, which the IMEI check searches.
		String sql = "select upper(m.name) ,t.imei_fir6 name from imei_type t,terminal_type m where t.terminal_type_id=m.id and m.qingku_flag<>2";
		HashMap terminalMap = getTerminal_type();
		HashMap ImeiType = getIMEI_type(sql);
		HashMap color = getColorConf();
		// ColorID, kindID and terminal_id carry over between rows, but a row is written only when
		// all three checks passed on that row, so the written values are always that row's own.
		int ColorID = -1;
		int kindID = -1;
		String terminal_id="";
		String[] info;
		String errInfo = "";
		// 记录本批次中已识别的机型
		HashMap tmp_Terminal = new HashMap(); 
		
		ArrayList listEr = new ArrayList();
		boolean hasGoodProduct = false;
		boolean hasBadProduct = false;

		try {			

			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			// 一次读取，判断完规则后，直接插入
			for (int i = 1; i < list.size(); i++) {
				
				// Index 0 is the header row, so data starts at 1. Rows are reported as i+1, their
				// number as seen in the sheet, e.g. index 1 is reported as row 2.
				info = (String[]) list.get(i);
				errInfo ="";
				String IMEI = "";				
				// Error row layout: slots 0 and 1 empty, 2 model id or raw model, 3 color id or
				// raw color, 4 kind or raw label, 5 raw IMEI, 6 remark, 7 row number and reasons.
				String[] bftd = new String[8];
				bftd[0]="";
	        	bftd[1]="";
				//机型判断
				if (tmp_Terminal.get(info[0]) == null
						&& terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")) == null) {
					// Models are compared upper-cased with all whitespace removed, so "ab 12" in
					// the sheet matches a model stored as AB12.
					errInfo = new StringBuffer().append(errInfo).append("机型【")
							.append(info[0].toUpperCase()).append("】不存在；")
							.toString();					
					bftd[2]=info[0];
				} else {
					tmp_Terminal.put(info[0],terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")).toString());					
					terminal_id = terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")).toString();
					bftd[2]=terminal_id;
				}
				bftd[5]=info[3];
				//IMEI判断：15位数字，且前6位须与机型对应
                Pattern pattern = Pattern.compile("^[0-9]{15}$");
                // Whitespace is stripped before the exactly-15-digits test, so a number split by
                // spaces still passes.
                Matcher matcher = pattern.matcher(info[3].replaceAll("\\s*", ""));
				if (!matcher.matches()) {
			
					errInfo = new StringBuffer().append(errInfo).append("串号【")
							.append(info[3]).append("】输入有误；")
							.toString();
				} else if (ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", "")) != null
						&& ((String) ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", "")))
						         .indexOf(info[3].toUpperCase().replaceAll("\\s*", "").substring(0,6)) >= 0) {
					
					// The IMEI's first six digits must occur in the model's prefix list, e.g. with
					// list 111111:222222 an IMEI starting 222222 passes. A model without an entry
					// in ImeiType rejects every IMEI.
					IMEI = info[3].toUpperCase().replaceAll("\\s*", "");	
				} else {
					errInfo = new StringBuffer().append(errInfo).append("串号【")
					.append(info[3].toUpperCase()).append("】与机型不对应；")
					.toString();
				}
				//颜色判断 
				if(color.get(info[1].replaceAll("\\s*", "")) != null){
					// The color map is keyed by the name in color_conf; only whitespace is removed
					// here, so letter case must match.
					ColorID = Integer.parseInt(color.get(info[1].replaceAll("\\s*", "")).toString());
					bftd[3]=String.valueOf(ColorID);
				}else{
					bftd[3]=info[1];
					errInfo = new StringBuffer().append(errInfo).append("颜色【")
					.append(info[1]).append("】输入有误;")
					.toString();	
				}
			   //类别判断
				if(GoodsConf.get(info[2].replaceAll("\\s*", "")) != null){
					kindID = Integer.parseInt(GoodsConf.get(info[2].replaceAll("\\s*", "")).toString());
					bftd[4]=String.valueOf(kindID);
				 }else{
					bftd[4]=info[2];
					errInfo = new StringBuffer().append(errInfo).append("类别【")
					.append(info[2]).append("】输入有误;")
					.toString(); 
				 }
				
			    //备注不需要验证，全部insert到表里面即可
				bftd[6]=info[4].trim();			   		  
				
			   // Every check runs before this test, so one rejected row lists all of its reasons
			   // together.
			   if (!errInfo.equalsIgnoreCase("")) {					
					// 将出错数据提取出来，并拼接报错原因
					bftd[7]= new StringBuffer().append("第").append(i+1).append("行：")
															.append(errInfo).toString();
					 listEr.add(bftd);
				} else {
					// 将数据插入after_total_store_detail表
					bftd=null;
					// 判断是否存在此批物料，如存在，删除原表中的记录
					String delSql = "delete from after_total_store_detail t where t.physical_no=? and t.imei=? and is_in=0";
					// Any not-yet-received row (is_in 0) for this batch and IMEI is removed first,
					// so importing the same sheet again replaces rows instead of doubling them.
					SqlDelete.delete(conn, delSql,
							new SqlParameter[] {
									new SqlParameter("physical_no",
											Types.VARCHAR,phiscal_no),
									new SqlParameter("imei", Types.VARCHAR,
											info[3]) });
					
					String inSql = new StringBuffer()
							.append("insert into after_total_store_detail")
							.append("(id,kind,physical_no,terminal_type_id,color_id,imei,remark,is_in) values(")
							.append("SQ_AFTER_TOTAL_STORE_DETAIL.Nextval,?,?,?,?,?,?,0)").toString();
					// kindID and ColorID are bound as Integer objects, which setObject passes to
					// the driver as numbers.
					executeSql(conn, inSql, new Object[] { Integer.valueOf(kindID), phiscal_no, terminal_id,
							Integer.valueOf(ColorID), IMEI, info[4].trim() });
					
					//以下sql区别有无在GoodProduct或badProduct里面新增或更新
					 //如果表中已存在此串号，先删除此串号
					 delSql = "delete from after_as_GoodProduct_detail t where t.physical_no=? and t.imei=? and is_in=1";
						// The good-product row is removed whatever the new kind, so an IMEI
						// re-imported as bad or unknown no longer remains in the good-product
						// table.
						SqlDelete.delete(conn, delSql,
								new SqlParameter[] { new SqlParameter("physical_no",
												Types.VARCHAR, phiscal_no),
										new SqlParameter("imei", Types.VARCHAR,
												info[3]) });
					
					// Kind-0 rows stop after the total table; only kinds 1 and 2 reach a kind
					// table and set a master flag.
					if (kindID == 1){
						hasGoodProduct = true;
						inSql = new StringBuffer()
						   .append("insert into after_as_GoodProduct_detail")
						   .append("(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) values(")
						   .append("SEQ_GOODPRODUCT_detail.Nextval,?,?,?,?,?,1)").toString();
				        executeSql(conn, inSql, new Object[] { phiscal_no, terminal_id,
				        		Integer.valueOf(ColorID), IMEI, info[4].trim() });
				    }else if(kindID == 2){
					    hasBadProduct = true;
					    
						 //如果表中已存在此串号，先删除此串号
						 delSql = "delete from after_as_badProduct_detail t where t.physical_no=? and t.imei=? and is_in=1";
						SqlDelete.delete(conn, delSql,
								new SqlParameter[] { new SqlParameter("physical_no",
												Types.VARCHAR, phiscal_no),
										new SqlParameter("imei", Types.VARCHAR,
												info[3]) });
						
						inSql = new StringBuffer()
						   .append("insert into after_as_badProduct_detail")
						   .append("(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) values(")
						   .append("SEQ_badPRODUCT_detail.Nextval,?,?,?,?,?,1)").toString();
				        executeSql(conn, inSql, new Object[] { phiscal_no, terminal_id,
				        		Integer.valueOf(ColorID), IMEI, info[4].trim() });
				    }		
			    }		
			}
			
	        // 至少有一行数据正确时，才写入主表
	        if (listEr.size() != list.size()-1) {
				// Runs only when fewer rows failed than there are data rows: with 9 data rows, 9
				// rejects skip the masters and 8 rejects write them. The total master, and each
				// kind master whose flag is set, is deleted and re-inserted, so it carries this
				// import's login, remark, date and file name.
				String delSql = "delete from after_total_store_master t where t.physical_no=? ";
				SqlDelete.delete(conn, delSql,
						new SqlParameter[] { new SqlParameter("physical_no",
										Types.VARCHAR, phiscal_no) });
				String inSql = new StringBuffer()
				.append("insert into after_total_store_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
				.append("values (sq_after_total_store_master.nextval,?,?,?,")
				.append("to_date(?,'yyyy-mm-dd'),sysdate,2,?,1)").toString();
			    executeSql(conn, inSql, new Object[] { phiscal_no, login_no, sPostdesc, outDate, sFilename });
			 //判断是否有良品串号信息，如有，在goodProduct表里更新
			 if (hasGoodProduct) {
				delSql = "delete from after_as_GoodProduct_master t where t.physical_no=? ";
				SqlDelete.delete(conn, delSql,
						new SqlParameter[] { new SqlParameter("physical_no",
										Types.VARCHAR, phiscal_no) });
				inSql = new StringBuffer()
				.append("insert into after_as_GoodProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
				.append("values (SEQ_GOODPRODUCT_master.nextval,?,?,?,")
				.append("to_date(?,'yyyy-mm-dd'),sysdate,1,?,2)").toString();
                executeSql(conn, inSql, new Object[] { phiscal_no, login_no, sPostdesc, outDate, sFilename });
			 }
			 //判断是否有不良品串号信息，如有，在badProduct表里更新
		     if (hasBadProduct) {
				delSql = "delete from after_as_badProduct_master t where t.physical_no=? ";
				SqlDelete.delete(conn, delSql,
						new SqlParameter[] { new SqlParameter("physical_no",
										Types.VARCHAR, phiscal_no) });
				inSql = new StringBuffer()
				.append("insert into after_as_badProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
				.append("values (SEQ_badPRODUCT_master.nextval,?,?,?,")
				.append("to_date(?,'yyyy-mm-dd'),sysdate,1,?,2)").toString();
                executeSql(conn, inSql, new Object[] { phiscal_no, login_no, sPostdesc, outDate, sFilename });
		      }    	
	        }

			conn.commit();
			
		} catch (Exception e) {
			// The rollback also undoes the valid rows of earlier iterations; the original
			// exception is then rethrown to the caller.
			conn.rollback();
			throw e;
		} finally {
			try {
				// Runs on success and failure alike, emptying the lookup maps and closing the
				// connection.
				GoodsConf.clear();
				ImeiType.clear();
				terminalMap.clear();
				tmp_Terminal.clear();
				terminalMap = null;
				GoodsConf = null;
				ImeiType = null;
                tmp_Terminal = null;
				
				if (pStmt != null) {
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}

				 DataSourceUtils.closeConnection(conn);
			} catch (Exception e) {
				throw e;
			}
		}
		return listEr;
	}
	
	/**
	 * Loads total-store detail rows, optionally filtered by the master's put_time on date
	 * (yyyy-mm-dd) and by batch. With both arguments null it returns an empty list, while blank
	 * non-null arguments select every row. Each row is a String[] of id, physical_no, model id,
	 * color id, kind, imei and remark, with NULLs as empty strings. Errors are printed and an
	 * empty list is returned.
	 */
	public ArrayList getDataFromDB(String phiscal_no, String date) {
		ArrayList list = new ArrayList();
		String sql_select = "select t.id pk,t.physical_no,t.terminal_type_id terminal_name,t.color_id color, t.kind kind ,t.imei,t.remark ";
		String sql_where = " where 1=1 ";
		String sql_from = "from after_total_store_detail t ";
		JSONObject json = new JSONObject();
		try {
			if (date != null || phiscal_no != null) {
				ArrayList params = new ArrayList();
												
				if (date != null && date.trim().length() > 0) {
					// Filtering on the date needs the master table joined by physical_no, so the
					// FROM list grows only in this case.
					sql_where = new StringBuffer()
						.append(sql_where)
						.append(" and t.physical_no=mm.physical_no ")
						.append(" and mm.put_time=to_date(?")
						.append(",'yyyy-mm-dd') ").toString();
					// Parameters are added in the order their placeholders appear in sql_where,
					// date first, and bindParams binds them in that order.
					params.add(date.trim());
					sql_from = new StringBuffer()
									.append(sql_from)
									.append(" ,after_total_store_master mm ").toString();
				}
				if (phiscal_no != null && !phiscal_no.trim().equals("")) {
					sql_where = new StringBuffer()
									.append(sql_where)
									.append(" and t.physical_no=?").toString();
					params.add(phiscal_no);
				}
				String sql = new StringBuffer().append(sql_select)
						.append(sql_from).append(sql_where).toString();
				Connection conn = DataSourceUtils.getConnection();
				try {
					list = findRows(conn, sql, params.toArray());
				} finally {
					DataSourceUtils.closeConnection(conn);
				}
			}
		} catch (Exception e) {
			json.put("success", Boolean.FALSE);
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Pairs comma-separated keys with row values by position; missing trailing values become ""
	 * and extra values are dropped. E.g. keys "pk,imei,x" with row {"5","123"} give {pk:"5",
	 * imei:"123", x:""}.
	 */
	public JSONArray list2JsonArray(ArrayList list, String keys) {
		String[] key = keys.split(",");
		JSONArray ja = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JSONObject jo = new JSONObject();
			String[] data = (String[]) list.get(i);
			for (int j = 0; j < key.length; j++) {
				if (j >= data.length)
					jo.put(key[j], "");
				else
					jo.put(key[j], data[j]);
			}
			ja.add(jo);
		}
		return ja;
	}
	     
	/**
	 * Active colors (status 1) as color_id and color_name pairs, highest id first; a null or empty
	 * result gives an empty array.
	 */
	public static JSONArray getJSON_Color() {
		JSONArray js = new JSONArray();
		String sql = "select t.color_id,t.name color_name from color_conf t where status=1  order by color_id desc";
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject jo = new JSONObject();
				String[] info = (String[]) list.get(i);
				jo.put("color_id", info[0]);
				jo.put("color_name", info[1]);
				js.add(jo);
			}
		} else {
			return js;
		}
		return js;
	}
	
	/**
	 * The left join also returns models without a prefix row. The result has one object per model
	 * id with its colon-joined prefixes, in HashMap iteration order, which is unsorted.
	 */
	public static JSONArray getJSON_IMEI6() {
		JSONArray js = new JSONArray();

		String sql = "select m.id ,t.imei_fir6 name from terminal_type m left join imei_type t on t.terminal_type_id=m.id where m.qingku_flag<>2";
		HashMap hm = getIMEI_type(sql);
		Iterator iter = hm.entrySet().iterator();
		while (iter.hasNext()) {
			JSONObject jo = new JSONObject();
			Map.Entry entry = (Map.Entry) iter.next();
			jo.put("terminal_type_id", entry.getKey());
			jo.put("IMEI6", entry.getValue());
			js.add(jo);
		}

		return js;
	}
	
	/**
	 * Active models as id and upper-cased name, highest id first.
	 */
	public static JSONArray getJSON_Terminal() {
		JSONArray js = new JSONArray();
		String sql = "select id ,upper(name) name from terminal_type where status = 1 order by id desc";
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject jo = new JSONObject();
				String[] info = (String[]) list.get(i);
				jo.put("id", info[0]);
				jo.put("name", info[1]);
				js.add(jo);
			}
		} else {
			return js;
		}
		return js;
	}
	
	/**
	 * Departments as dept_no and dept_name, ordered by name.
	 */
	public static JSONArray getJSON_SubCmp() {
		JSONArray js = new JSONArray();
		String sql = "select t.dept_no,t.dept_name from deptmanage t order by t.dept_name";
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject jo = new JSONObject();
				String[] info = (String[]) list.get(i);
				jo.put("dept_no", info[0]);
				jo.put("dept_name", info[1]);
				js.add(jo);
			}
		} else {
			return js;
		}
		return js;
	}
		
	/**
	 * Maps color name to color_id for active colors; when two colors share a name, the later row
	 * wins.
	 */
	public static HashMap getColorConf() {
		HashMap map = new HashMap();
        String sql = "select t.color_id,t.name color_name from color_conf t where status=1";
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				map.put(info[1], info[0]);
			}
		} else {
			return map;
		}
		return map;
	}
	
	/**
	 * Maps upper-cased model name to id for active models; duplicate names keep the last id read.
	 */
	public static HashMap getTerminal_type() {
		HashMap map = new HashMap();
		String sql ="select id ,upper(name) name from terminal_type where status = 1 ";
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				map.put(info[1], info[0]);
			}
		} else {
			return map;
		}
		return map;
	}
	
	/**
	 * Keys by the query's first column and joins repeated second-column values with ":". E.g. rows
	 * (A,"111111") and (A,"222222") give A to "111111:222222", while a single row keeps its value
	 * unchanged.
	 */
	public static HashMap getIMEI_type(String sql) {
		HashMap map = new HashMap();
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				String value= "";
				if (map.get(info[0])!=null){
					value= new StringBuffer()
					    .append(map.get(info[0]))
					    .append(":")
					    .append(info[1]).toString();
				}else{
					value= info[1];
				}
				map.put(info[0], value);
			}
		} else {
			return map;
		}
		return map;
	}

	/** index of the last row without pk (a new row), -1 if none; brrowFromTotalBo uses it too */
	public static int lastNewRow(JSONArray ja) {
		// Scanning from the end makes the first match the answer, so it is the highest index of a
		// new row.
		for (int i = ja.size() - 1; i >= 0; i--) {
			if (JSONObject.fromObject(ja.get(i)).get("pk").toString().equalsIgnoreCase("")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs one parameterised statement on the caller's connection without committing, so it joins
	 * the caller's transaction. The statement is closed even when binding or execution fails, and
	 * the returned update count is not used by any caller here.
	 */
	private static int executeSql(Connection conn, String sql, Object[] params)
			throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			bindParams(ps, params);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Reads every column of every result row as a string, with SQL NULL stored as "". Each row is
	 * a String[] as wide as the result, and both result set and statement are closed on every
	 * path.
	 */
	private static ArrayList findRows(Connection conn, String sql, Object[] params)
			throws SQLException {
		ArrayList rows = new ArrayList();
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			bindParams(ps, params);
			ResultSet rs = ps.executeQuery();
			try {
				int cols = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] row = new String[cols];
					for (int j = 0; j < cols; j++) {
						String value = rs.getString(j + 1);
						row[j] = value == null ? "" : value;
					}
					rows.add(row);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		return rows;
	}

	/**
	 * JDBC indexes are 1-based, so params[i] goes to position i+1. A null is bound as a VARCHAR
	 * null, and any other value goes through setObject, which uses the value's Java type.
	 */
	private static void bindParams(PreparedStatement ps, Object[] params)
			throws SQLException {
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				ps.setNull(i + 1, Types.VARCHAR);
			} else {
				ps.setObject(i + 1, params[i]);
			}
		}
	}

	/**
	 * Checks one sample string against a pattern and prints the outcome. The pattern needs KC,
	 * optional whitespace, 6 to 16 digits, a comma, 10 to 13 digits, then one or more pairs of
	 * non-empty text and 1 to 9 digits. The input is upper-cased first, so the lowercase "kc"
	 * sample matches: 8 digits, 11 digits, then the pairs U608,7 and L258,15.
	 */
	public static void main(String[] args) throws Exception {
		 Pattern pattern=Pattern.compile("^KC[\\s]{0,}([0-9]{6,16},[0-9]{10,13})(,([^,]{1,},[0-9]{1,9})){1,}");
		 String tmp="kc55679732,57157131398,U608,7,L258,15";
		 Matcher matcher=pattern.matcher(tmp.toUpperCase().trim());
		 if (!matcher.matches()){
			 System.out.println(new StringBuffer().append(tmp).append("信息输入有误；").toString());
		 }else{
			 System.out.println("匹配成功！");
		 }
	}

}
