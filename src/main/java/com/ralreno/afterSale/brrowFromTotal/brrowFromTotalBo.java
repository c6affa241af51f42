/*
 * Moves after-sale devices into a total store and, in the same step, into good-product or
 * defective-product detail tables that are keyed by a shared physical number. The rows come either
 * as grid rows posted as JSON or from an imported spreadsheet. Saving, deleting and importing each
 * run on one connection with auto-commit off and commit once at the end, so a failure on any row
 * rolls back the whole batch. Each total-store detail row, written with is_in 0, is paired with a
 * detail row written with is_in 1: kind 2 goes to the defective table and any other kind to the
 * good table. Master rows per physical number are written after the details, and the lookup
 * methods load model, color and IMEI-prefix data both for import validation and as JSON for the
 * page.
 */
package com.ralreno.afterSale.brrowFromTotal;

import com.ralreno.afterSale.DAPinput.DAPinputBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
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
 * Holds no fields, so calls share no state through an instance.
 */
public class brrowFromTotalBo {
	
	
	/**
	 * 结合事务处理删除明细
	 * 入参 data 页面参数数据(主体数据)
	 * */
	public boolean delData(String data){
		// Returns true only after every delete has run and the commit has succeeded. Any exception
		// while reading an element or deleting rolls back all deletes made so far and returns
		// false.
		boolean result = false;
		JSONArray ja = JSONArray.fromObject(data);
		Connection conn = null;
		try {
			conn = DataSourceUtils.getConnection();
			// Auto-commit is off so the deletes for all rows commit or roll back together at the
			// single commit below.
			conn.setAutoCommit(false);
			for(int i = 0 ; i < ja.size(); i++){
				JSONObject jo = JSONObject.fromObject(ja.get(i));
				String pk = jo.get("pk").toString();
				String kind = jo.get("kind").toString();
				String IMEI =  jo.get("IMEI").toString();
				String physical_no = jo.get("physical_no").toString();
				
				// Rows with an empty pk were never saved, so nothing exists in the database to
				// remove and they are skipped.
				if(!pk.equalsIgnoreCase("")){
					
					
					// The total-store row is matched on all four values, so a kind, IMEI or number
					// that differs from the stored row deletes nothing.
					String sql = "delete from after_total_store_detail t where t.kind=? and t.imei=? and t.physical_no=? and t.id=?";
					SqlDelete.delete(conn,sql,new SqlParameter[]{new SqlParameter("kind",java.sql.Types.VARCHAR,kind),new SqlParameter("imei",java.sql.Types.VARCHAR,IMEI),new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no),new SqlParameter("id",java.sql.Types.VARCHAR,pk)});
					// The paired detail table is chosen by kind: "2" selects the defective table
					// and every other kind, including 0, selects the good table. The row is
					// matched by physical number and IMEI only, since these tables are written
					// without a kind.
					String sql_del = new StringBuffer()
					.append("delete from ")
					.append(kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail":"after_as_goodproduct_detail")
					.append(" t where t.physical_no=? and t.imei=?")
					.toString();
					SqlDelete.delete(conn,sql_del,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no),new SqlParameter("imei",java.sql.Types.VARCHAR,IMEI)});	
				}
				
			}
			conn.commit();
			result = true;
		} catch (Exception e) {
			// Rolls back before the connection is closed so the partial deletes are discarded; a
			// failed rollback is only printed, and the result is still false.
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			result = false;
		}finally{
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
	 * 结合事务处理保存
	 * 入参一 data 页面参数数据(主体数据)
	 * 入参二 physical_no_new 新增数据的关联单号
	 * 入参三 fileName 导入文件的名字
	 * */
	public boolean SaveData(String data,String physical_no_new,String outDate,String mainRemark,String login_no,String fileName){
		// Rows with an empty pk are inserted under physical_no_new. Rows with a pk update their
		// total-store row and its paired detail row under the number they were first saved with.
		// Master rows are written on the pass whose index equals the value DAPinputBo.lastNewRow
		// returns for the array. Returns true only after the commit; any exception rolls back
		// every row and returns false.
		boolean result = false;
		JSONArray ja = JSONArray.fromObject(data);
		Connection conn = null;
		// These flags are set while new rows are processed and read when the masters are written,
		// so a good or defective master appears only if a new row up to that index had kind 1 or
		// 2.
		boolean hasGoodPrd = false;
		boolean hasBadPrd = false;
		try {
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			int lastNew = DAPinputBo.lastNewRow(ja);
			for(int i = 0 ; i < ja.size(); i++){
				JSONObject jo = JSONObject.fromObject(ja.get(i));
				String terminal_id = jo.get("termin_name").toString();
				String pk = jo.get("pk").toString();
				String color = jo.get("color").toString();
				String kind = jo.get("kind").toString();
				String IMEI =  jo.get("IMEI").toString();
				String remark = jo.get("remark").toString();
				if(pk.equalsIgnoreCase("")){
					String sql= "";
					//入总库
					 sql = "delete from after_total_store_detail where imei=? and physical_no=?";
					SqlDelete.delete(conn,sql,new SqlParameter[]{new SqlParameter("imei",java.sql.Types.VARCHAR,IMEI),new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no_new)});
					// Values are spliced into the SQL text: num quotes the ids and the kind (or
					// leaves a literal null bare), and esc doubles quotes in strings.
					sql = new StringBuffer()
					.append("insert into after_total_store_detail(id,kind,physical_no,terminal_type_id,color_id,imei,remark,is_in) values(SQ_AFTER_TOTAL_STORE_DETAIL.Nextval,")
					.append(num(kind))
					.append(",'")
					.append(esc(physical_no_new))
					.append("',")
					.append(num(terminal_id))
					.append(",")
					.append(num(color))
					.append(",'")
					.append(esc(IMEI))
					.append("','")
					.append(esc(remark))
					.append("',")
					.append(0)
					.append(")")
					.toString();
					SqlInsert.insert(conn,sql);
					
					// Only kinds "1" and "2" set a flag; a kind "0" row still gets a good-table
					// detail row below but creates no good-product master.
					if(kind.equals(String.valueOf(2))){
						hasBadPrd = true;
					}
					if(kind.equals(String.valueOf(1))){
						hasGoodPrd = true;
					}
					
					//借出
					sql = new StringBuffer()
					.append("delete from ")
					.append(kind.equals(String.valueOf(2))?"after_as_badproduct_detail":"after_as_goodproduct_detail")
					.append(" where imei=? and physical_no=?")
					.toString();
					SqlDelete.delete(conn,sql,new SqlParameter[]{new SqlParameter("imei",java.sql.Types.VARCHAR,IMEI),new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no_new)});
					
					sql = new StringBuffer()
					.append("insert into ")
					.append(kind.equals(String.valueOf(2))?"after_as_badproduct_detail":"after_as_goodproduct_detail")
					.append("(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
					.append("values(")
					.append(kind.equals(String.valueOf(2))?"SEQ_badPRODUCT_detail.Nextval":"SEQ_goodPRODUCT_detail.Nextval")
					.append(",'")
					.append(esc(physical_no_new))
					.append("',")
					.append(num(terminal_id))
					.append(",")
					.append(num(color))
					.append(",'")
					.append(esc(IMEI))
					.append("','")
					.append(esc(remark))
					.append("',")
					.append(1)
					.append(")")
					.toString();
					SqlInsert.insert(conn,sql);
					// For example, if lastNewRow returns 3, the masters are written on the pass
					// where i is 3, after rows 0 to 3 have already set the flags.
					if(i == lastNew){
						sql = new StringBuffer()
						.append(" select * from after_total_store_master where physical_no='")
						.append(esc(physical_no_new))
						.append("'")
						.toString();
						ArrayList list = (ArrayList)SqlQuery.findList(conn,sql);
						//插入入总头表  文件名
						if(list.size() == 0){
							// outDate must be in yyyy-mm-dd form, or to_date fails and the whole
							// save rolls back.
							sql = new StringBuffer()
							.append("insert into after_total_store_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
							.append("values (sq_after_total_store_master.nextval,'")
							.append(esc(physical_no_new))
							.append("','")
							.append(esc(login_no))
							.append("','")
							.append(esc(mainRemark))
							.append("',to_date('")
							.append(esc(outDate))
							.append("','yyyy-mm-dd'),sysdate,")
							.append(2)
							.append(",'")
							.append(esc(fileName))
							.append("',")
							.append(1)
							.append(")")
							.toString();
							SqlInsert.insert(conn,sql);
						}
						
						//插入借出头表
						if(hasGoodPrd){
							// Unlike the total-store master, the good and defective masters are
							// deleted and rewritten on each save, which refreshes their login,
							// remark, date and file name. Both are written with put_flag 1 and
							// put_type 2.
							sql = "delete from after_as_GoodProduct_master t where t.physical_no=? ";
							SqlDelete.delete(conn,sql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no_new)});
							sql = new StringBuffer()
							.append("insert into after_as_GoodProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
							.append("values (SEQ_GOODPRODUCT_master.nextval,'")
							.append(esc(physical_no_new))
							.append("','")
							.append(esc(login_no))
							.append("','")
							.append(esc(mainRemark))
							.append("',to_date('")
							.append(esc(outDate))
							.append("','yyyy-mm-dd'),sysdate,")
							.append(1)
							.append(",'")
							.append(esc(fileName))
							.append("',")
							.append(2)
							.append(")")
							.toString();
							SqlInsert.insert(conn,sql);
						}
						
						if(hasBadPrd){
							sql = "delete from after_as_badProduct_master t where t.physical_no=? ";
							SqlDelete.delete(conn,sql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no_new)});
							sql = new StringBuffer()
							.append("insert into after_as_badProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
							.append("values (SEQ_badPRODUCT_master.nextval,'")
							.append(esc(physical_no_new))
							.append("','")
							.append(esc(login_no))
							.append("','")
							.append(esc(mainRemark))
							.append("',to_date('")
							.append(esc(outDate))
							.append("','yyyy-mm-dd'),sysdate,")
							.append(1)
							.append(",'")
							.append(esc(fileName))
							.append("',")
							.append(2)
							.append(")")
							.toString();
							SqlInsert.insert(conn,sql);
						}
					}
					
				}else{
					// For a saved row, the stored physical number, kind and IMEI are read before
					// the update, because the paired detail row is located by these old values and
					// not by the edited ones.
					String sql = new StringBuffer()
					.append("select physical_no,kind,IMEI from after_total_store_detail where id=")
					.append(num(pk))
					.toString();
					// If pk matches no row, get(0) throws and the whole save rolls back.
					String physical_no_old = ((String[])SqlQuery.findList(conn,sql).get(0))[0];
					String old_kind = ((String[])SqlQuery.findList(conn,sql).get(0))[1];
					String old_imei = ((String[])SqlQuery.findList(conn,sql).get(0))[2];
					//更新入总明细
					sql = new StringBuffer()
					.append("update after_total_store_detail t set t.kind=")
					.append(num(kind))
					.append(",")
					.append("t.terminal_type_id=")
					.append(num(terminal_id))
					.append(",")
					.append("t.color_id=")
					.append(num(color))
					.append(",")
					.append("t.imei='")
					.append(esc(IMEI))
					.append("',")
					.append("t.remark='")
					.append(esc(remark))
					.append("' ")
					.append("where t.id= ")
					.append(num(pk))
					.toString();
					
					SqlUpdate.update(conn,sql);
					
					//as_***更新From总库
					if(old_kind.equals(kind)){//没有更改类别
						sql = new StringBuffer()
						.append("update ")
						.append(old_kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail ":"after_as_goodproduct_detail ")
						.append(" t set t.terminal_type_id=")
						.append(num(terminal_id))
						.append(",")
						.append("t.color_id=")
						.append(num(color))
						.append(",")
						.append("t.imei='")
						.append(esc(IMEI))
						.append("',")
						.append("t.remark='")
						.append(esc(remark))
						.append("' ")
						.append("where t.physical_no= '")
						.append(esc(physical_no_old))
						.append("' and imei='")
						.append(esc(old_imei))
						.append("'")
						.toString();
						
						SqlUpdate.update(conn, sql);
						
					}else{//更改了类别
						// A kind change moves the detail row: it is deleted from the old kind's
						// table and reinserted in the new kind's table under the old physical
						// number, with a fresh sequence id and is_in 1.
						String sql_del = new StringBuffer()
						.append("delete from ")
						.append(old_kind.equals(String.valueOf(2))?"after_as_badproduct_detail":"after_as_goodproduct_detail")
						.append(" t where t.physical_no=? and t.imei=?")
						.toString();
						
						sql = new StringBuffer()
						.append("insert into ")
						.append(kind.equals(String.valueOf(2)) ? "after_as_badproduct_detail":"after_as_goodproduct_detail")
						.append("(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
						.append("values(")
						.append(kind.equals(String.valueOf(2)) ? "SEQ_badPRODUCT_detail.Nextval":"SEQ_goodPRODUCT_detail.Nextval")
						.append(",'")
						.append(esc(physical_no_old))
						.append("',")
						.append(num(terminal_id))
						.append(",")
						.append(num(color))
						.append(",'")
						.append(esc(IMEI))
						.append("','")
						.append(esc(remark))
						.append("',")
						.append(1)
						.append(")")
						.toString();
						SqlDelete.delete(conn,sql_del,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,physical_no_old),new SqlParameter("imei",java.sql.Types.VARCHAR,old_imei)}); // the old row goes first (kinds 0 and 1 share a table)
						SqlInsert.insert(conn,sql);
						
					}
				
				}
				
			}
			conn.commit();
			result = true;
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			result = false;
		}finally{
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
	 * Doubles single quotes so a value can sit inside a quoted SQL literal, e.g. O'Brien becomes
	 * O''Brien. A null passes through, and StringBuffer then appends the text null.
	 */
	private static String esc(String s){
		return s == null ? null : s.replace("'", "''");
	}
	
	/**
	 * Formats a value for an id or kind column. The string "null" stays bare so the SQL receives
	 * NULL; anything else becomes a quoted, escaped literal, e.g. 12 becomes '12' for the database
	 * to convert.
	 */
	private static String num(String s){
		return "null".equals(s) ? s : "'" + esc(s) + "'";
	}
	
	/**
	 * Reads the upload as an Excel workbook and validates and stores its first sheet through
	 * getFileData and input. Returns the rejected rows; rkno becomes the physical number of every
	 * stored row.
	 */
	public ArrayList importFile(InputStream is,String rkno,String outDate,String remark,String fileName,String login_no) throws Exception{
		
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
	 * Copies every row of the first sheet, header included, into a String array as wide as the
	 * sheet's column count, with each cell trimmed; input skips index 0 as the header.
	 */
	public ArrayList getFileData(Workbook rwb) throws Exception{
		ArrayList info = new ArrayList();
		String value = null;
        Cell ctemp;
        String itemp[];
        Sheet rs = rwb.getSheet(0);
        int rows = rs.getRows();
        int cols = rs.getColumns();
        for(int i = 0; i < rows; i++){
            itemp = new String[cols];
            for(int j = 0; j < cols; j++){
                ctemp = rs.getCell(j, i);
             value = ctemp.getContents().trim();
                itemp[j] = value;
            }

            info.add(itemp);
        }
        return info;
	}
	
	/**
	 * 获取流水号主函数
	 */
	public String getNO(){
		// Builds the number as yyMMdd plus a two-digit counter plus ZS. The counter is characters
		// 7 and 8 of the highest physical_no among today's total-store masters, plus one, so a
		// highest number ending in 07ZS gives a new one ending in 08ZS. With no master yet today,
		// nvl supplies 00 and the counter becomes 01.
		String result = "";
		SimpleDateFormat sdf_yymmdd = new SimpleDateFormat("yyMMdd");
		String sql = "select to_char(nvl(substr(max(t.physical_no),7,2),'00') +1,'00') from after_total_store_master t where to_char(t.create_time,'yymmdd')=to_char(sysdate,'yymmdd')";
		result =((String[])SqlQuery.findList(sql).get(0))[0];
		// Oracle's to_char with format 00 leaves a leading sign space, which trim removes before
		// the date prefix is added.
		result = new StringBuffer().append(sdf_yymmdd.format(new Date())).append(result.trim()).append("ZS").toString();
		return  result;
	}
	
	/**
	 * Validates each data row and stores the valid ones under phiscal_no in one transaction. Cells
	 * are read by position: 0 model name, 1 color name, 2 kind name, 3 IMEI, 4 remark, so a sheet
	 * with fewer than five columns throws and rolls back. Each invalid row is returned as an
	 * 8-element array instead of being stored. On any exception the work is rolled back and the
	 * exception rethrown.
	 */
	public ArrayList input(ArrayList list,String phiscal_no,String  outDate,String sPostdesc,String sFilename,String login_no) throws Exception{
		FileLog.debugLog("input");
		Connection conn = null;
		PreparedStatement pStmt = null;
		HashMap GoodsConf = new HashMap();
		// Maps the three accepted kind names in column 2 to the codes 0, 1 and 2; any other text
		// is reported as an error.
		GoodsConf.put("未知类别", String.valueOf(0));
		GoodsConf.put("良品", String.valueOf(1));
		GoodsConf.put("不良品", String.valueOf(2));
		
		// IMEI prefixes are keyed by upper-cased model name, so they can be found with the same
		// normalized cell text used for terminalMap; models with qingku_flag 2 are left out.
		String sql = "select upper(m.name) ,t.imei_fir6 name from imei_type t,terminal_type m where t.terminal_type_id=m.id and m.qingku_flag<>2";
		HashMap terminalMap = getTerminal_type();
		HashMap  ImeiType= getIMEI_type(sql);
		HashMap  color= getColorConf();
		// These are declared outside the loop, but a row reaches the inserts only after all three
		// checks have set them from its own cells.
		int ColorID = -1;
		int kindID = -1;
		String terminal_id = "";
		
		ArrayList listEr = new ArrayList();
		
		boolean hasGoodProduct = false;
		boolean hasBadProduct = false;
		
		// Caches the model id per raw model text. A cache hit skips the not-found error, while the
		// id itself is still read from terminalMap.
		HashMap tmp_Terminal = new HashMap();//避免重复读取机型主数据			
		try{
		conn = DataSourceUtils.getConnection();

		conn.setAutoCommit(false);
		
		// Starts at 1 to skip the header. The reported row number is i+1, so the first data row is
		// reported as row 2, matching the sheet's own numbering.
		for(int i=1;i< list.size();i++){
			String[] info = (String[])list.get(i);
			String errInfo = "";
			String IMEI = "";
			// Error row layout: [0] and [1] blank, [2] model id or raw name, [3] color id or raw
			// text, [4] kind code or raw text, [5] raw IMEI, [6] remark, [7] the message.
			String[] bftd = new String[8];//错误行信息，前两列留空
			bftd[0] = "";
			bftd[1] = "";
			
			// Model names are matched after upper-casing and removing all whitespace, e.g. " ab 12
			// " matches a model stored as AB12.
			if(tmp_Terminal.get(info[0]) == null && terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")) == null){
				errInfo = new StringBuffer().append(errInfo).append("机型【").append(info[0].toUpperCase()).append("】不存在；").toString();
				bftd[2] = info[0];
			}else{
				tmp_Terminal.put(info[0], terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")).toString());
				terminal_id = terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")).toString();
				bftd[2] = terminal_id;
			}
			
			//IMEI主数据判断
			bftd[5] = info[3];
			// An IMEI must be exactly 15 digits once whitespace is removed. It must then begin
			// with one of the model's six-digit prefixes, found by searching the colon-joined
			// prefix string, e.g. 861234 within 861234:861235.
			Pattern pattern  = Pattern.compile("^[0-9]{15}$");
			Matcher matcher = pattern.matcher(info[3].replaceAll("\\s*", ""));
			if(!matcher.matches()){
				errInfo = new StringBuffer().append(errInfo).append("串号【").append(info[3]).append("】输入有误；").toString();
			}else if(ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", "")) == null || ((String)ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", ""))).indexOf(info[3].toUpperCase().replaceAll("\\s*", "").substring(0, 6))< 0){
				errInfo = new StringBuffer().append(errInfo).append("串号【").append(info[3].toUpperCase()).append("】与机型不对应；").toString();
			}else{
				IMEI = info[3].toUpperCase().replaceAll("\\s*", "");
			}
			//颜色判断
			if(color.get(info[1].replaceAll("\\s*", "")) != null){
				ColorID = Integer.parseInt(color.get(info[1].replaceAll("\\s*", "")).toString());
				bftd[3] = String.valueOf(ColorID);
			}else{
				bftd[3] = info[1];
				errInfo = new StringBuffer().append(errInfo).append("颜色【").append(info[1]).append("】输入有误;").toString();
			}
			
			//类别判断
			if(GoodsConf.get(info[2].replaceAll("\\s*", "")) != null){
				kindID = Integer.parseInt(GoodsConf.get(info[2].replaceAll("\\s*", "")).toString());
				bftd[4] = String.valueOf(kindID);
			}else{
				bftd[4] = info[2];
				errInfo = new StringBuffer().append(errInfo).append("类别【").append(info[2]).append("】输入有误;").toString();
			}
			
			
			// The remark is always copied, so an error row shows it too.
			bftd[6] = info[4].trim();
			
			// Every check runs before this decision, so one row can report several problems in a
			// single message, such as both a color error and a kind error.
			if(!errInfo.equalsIgnoreCase("")){
				bftd[7] = new StringBuffer().append("第").append(i+1).append("行：").append(errInfo).toString();
				listEr.add(bftd);
			}else{		    
		    	bftd = null;
				// 数据整理好后插入表中，不在进行数据的判断
		    	//删除原先重复的数据
		    	String delSql = "delete from after_total_store_detail t where t.physical_no=? and t.imei=? and is_in=0";
				SqlDelete.delete(conn,delSql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,phiscal_no),new SqlParameter("imei",java.sql.Types.VARCHAR,info[3])});
		    	//入总
				sql = new StringBuffer()
				.append("insert into after_total_store_detail(id,kind,physical_no,terminal_type_id,color_id,imei,remark,is_in) values(SQ_AFTER_TOTAL_STORE_DETAIL.Nextval,")
				.append(kindID)
				.append(",'")
				.append(phiscal_no)
				.append("',")
				.append(terminal_id)
				.append(",")
				.append(ColorID)
				.append(",'")
				.append(IMEI)
				.append("','")
				.append(esc(info[4].trim()))
				.append("',")
				.append(0)
				.append(")")
				.toString();
				SqlInsert.insert(conn,sql);
				
				//借出
				delSql = "delete from after_as_GoodProduct_detail t where t.physical_no=? and t.imei=? and is_in=1";
				SqlDelete.delete(conn,delSql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,phiscal_no),new SqlParameter("imei",java.sql.Types.VARCHAR,info[3])});
				if(kindID == 1){
					hasGoodProduct = true;
				sql = new StringBuffer()
				.append("insert into after_as_GoodProduct_detail(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
				.append("values(")
				.append("SEQ_GOODPRODUCT_detail.Nextval")
				.append(",'")
				.append(phiscal_no)
				.append("',")
				.append(terminal_id)
				.append(",")
				.append(ColorID)
				.append(",'")
				.append(IMEI)
				.append("','")
				.append(esc(info[4].trim()))
				.append("',")
				.append(1)
				.append(")")
				.toString();
				SqlInsert.insert(conn,sql);
				}else if(kindID == 2){
					hasBadProduct = true;
					delSql = "delete from after_as_badProduct_detail t where t.physical_no=? and t.imei=? and is_in=1";
					SqlDelete.delete(conn,delSql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,phiscal_no),new SqlParameter("imei",java.sql.Types.VARCHAR,info[3])});
					sql = new StringBuffer()
					.append("insert into after_as_badProduct_detail(id,physical_no,terminal_type_id,color_id,imei,remark,is_in) ")
					.append("values(")
					.append("SEQ_badPRODUCT_detail.Nextval")
					.append(",'")
					.append(phiscal_no)
					.append("',")
					.append(terminal_id)
					.append(",")
					.append(ColorID)
					.append(",'")
					.append(IMEI)
					.append("','")
					.append(esc(info[4].trim()))
					.append("',")
					.append(1)
					.append(")")
					.toString();
					SqlInsert.insert(conn,sql);
				}

			}
			
		}
		
		// Masters are written only when at least one row was valid. For example, with 10 data rows
		// and 10 errors, listEr.size() equals list.size()-1, so nothing is written and only the
		// error list is returned.
		if(listEr.size() != list.size()-1){
			// The total-store master is replaced on every import, unlike SaveData, which keeps an
			// existing one.
			String delSql = "delete from after_total_store_master t where t.physical_no=? ";
			SqlDelete.delete(conn,delSql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,phiscal_no)});
			//插入入总头表  文件名
			
				sql = new StringBuffer()
				.append("insert into after_total_store_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
				.append("values (sq_after_total_store_master.nextval,'")
				.append(phiscal_no)
				.append("','")
				.append(login_no)
				.append("','")
				.append(esc(sPostdesc))
				.append("',to_date('")
				.append(outDate)
				.append("','yyyy-mm-dd'),sysdate,")
				.append(2)
				.append(",'")
				.append(esc(sFilename))
				.append("',")
				.append(1)
				.append(")")
				.toString();
				SqlInsert.insert(conn,sql);
		
			
			//插入借出头表
				if(hasGoodProduct){
					delSql = "delete from after_as_GoodProduct_master t where t.physical_no=? ";
					SqlDelete.delete(conn,delSql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,phiscal_no)});
					sql = new StringBuffer()
					.append("insert into after_as_GoodProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
					.append("values (SEQ_GOODPRODUCT_master.nextval,'")
					.append(phiscal_no)
					.append("','")
					.append(login_no)
					.append("','")
					.append(esc(sPostdesc))
					.append("',to_date('")
					.append(outDate)
					.append("','yyyy-mm-dd'),sysdate,")
					.append(1)
					.append(",'")
					.append(esc(sFilename))
					.append("',")
					.append(2)
					.append(")")
					.toString();
					SqlInsert.insert(conn,sql);
				}
				if(hasBadProduct){
					delSql = "delete from after_as_badProduct_master t where t.physical_no=? ";
					SqlDelete.delete(conn,delSql,new SqlParameter[]{new SqlParameter("physical_no",java.sql.Types.VARCHAR,phiscal_no)});
					sql = new StringBuffer()
					.append("insert into after_as_badProduct_master (id,physical_no,login_no,put_remark,put_time,create_time,put_flag,file_name,put_type) ")
					.append("values (SEQ_badPRODUCT_master.nextval,'")
					.append(phiscal_no)
					.append("','")
					.append(login_no)
					.append("','")
					.append(esc(sPostdesc))
					.append("',to_date('")
					.append(outDate)
					.append("','yyyy-mm-dd'),sysdate,")
					.append(1)
					.append(",'")
					.append(esc(sFilename))
					.append("',")
					.append(2)
					.append(")")
					.toString();
					SqlInsert.insert(conn,sql);
				}
				
		}
		
		// Stored rows are committed even when other rows were rejected; the rejected ones are only
		// returned to the caller.
		conn.commit();
		}
		catch(Exception ex)
		{
			// The rollback discards every row stored so far, and rethrowing lets the caller see
			// the failure instead of an error list.
			conn.rollback();
			throw ex;
			
		}finally{
			 // The lookup maps are cleared whether or not the import succeeded, and the connection
			 // is returned through DataSourceUtils.closeConnection.
			 GoodsConf.clear();
			 ImeiType.clear();
			 terminalMap.clear();
			tmp_Terminal.clear();
			
			terminalMap = null;
			GoodsConf = null;
			ImeiType = null;
			
			tmp_Terminal = null;
			
			try
			{
				if(pStmt != null)
				{
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				DataSourceUtils.closeConnection(conn);
			}
			catch(Exception ex)
			{
				throw ex;
			}
		}

		// An empty list means every data row was stored.
		return listEr;
	}
	
	/**
	 * 根据单号或者日期  查询详细信息
	 * 入参一 phiscal_no单号
	 * 入参二 date 日期
	 * */
	public ArrayList getDataFromDB(String phiscal_no,String date){
		// Returns rows as pk, physical_no, terminal id, color id, kind, IMEI and remark, in that
		// order. With both arguments null no query runs and the list stays empty. Blank but
		// non-null arguments leave only 1=1, so every total-store detail row is returned. Query
		// errors are printed and the empty list is returned.
		ArrayList list =  new ArrayList();
		String sql_select = "select t.id pk,t.physical_no,t.terminal_type_id terminal_name,t.color_id color, t.kind kind ,t.imei,t.remark ";
		String sql_where = " where 1=1 ";
		String sql_from = "from after_total_store_detail t ";
		JSONObject json = new JSONObject();
		try {
			if(date != null || phiscal_no != null){
				if(date != null && date.trim().length()>0){
					// The date filter joins the master and compares its put_time with the given
					// yyyy-mm-dd day.
					sql_where = new StringBuffer().append(sql_where).append(" and t.physical_no=mm.physical_no  and mm.put_time=to_date('").append(esc(date.trim())).append("','yyyy-mm-dd') ").toString();
					sql_from = new StringBuffer().append(sql_from).append(" ,after_total_store_master mm ").toString();
				}
				if(phiscal_no != null && !phiscal_no.trim().equals("")){
					sql_where = new StringBuffer().append(sql_where).append(" and t.physical_no='")
					.append(esc(phiscal_no))
					.append("'")
					.toString();
				}
				String sql =  new StringBuffer().append(sql_select).append(sql_from).append(sql_where).toString();
				list = (ArrayList)SqlQuery.findList(sql);
				
			}
		} catch (Exception e) {
			json.put("success", Boolean.FALSE);
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * List数据 转json
	 * */
	public JSONArray list2JsonArray(ArrayList list,String keys){
		// Pairs the comma-separated keys with each row's columns by position. A row shorter than
		// the key list gets empty strings and extra columns are dropped, e.g. keys a,b,c on row
		// [1,2] give {a:1,b:2,c:""}.
		String[] key = keys.split(",");
		JSONArray ja = new JSONArray();
		for(int i = 0; i < list.size(); i++){
			JSONObject jo = new JSONObject();
			String[] data = (String[])list.get(i);
			for(int j =0 ;j < key.length; j++){
				if(j >= data.length){
					jo.put(key[j], "");
				}else{
				jo.put(key[j], data[j]);
				}
			}
			
			ja.add(jo);
		}
		return ja;
	}
	
	public static JSONArray getJSON_Color()
	  {
	    // Lists active colors (status 1) as color_id/color_name objects, highest id first; a null
	    // or empty result gives an empty array.
	    JSONArray js = new JSONArray();
	    
	    String sql = "select t.color_id,t.name color_name from color_conf t where status=1  order by color_id desc";
	    ArrayList list = (ArrayList)SqlQuery.findList(sql);
	    if ((list == null) || (list.size() <= 0)) { return js;
	    }
	    for (int i = 0; i < list.size(); i++)
	    {
	      JSONObject jo = new JSONObject();
	      String[] info = (String[])list.get(i);
	      jo.put("color_id", info[0]);
	      jo.put("color_name", info[1]);
	      js.add(jo);
	    }
	    
	    return js;
	  }
	
	public static JSONArray getJSON_IMEI6()
	  {
	    // Groups IMEI prefixes per model id through getIMEI_type, one object per model whose
	    // qingku_flag is not 2. The left join keeps models with no prefixes, and the order follows
	    // HashMap iteration, so it is not sorted.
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
	
	public static JSONArray getJSON_Terminal(){
		// Lists active models (status 1) with upper-cased names, highest id first.
		JSONArray js = new JSONArray();
		String sql = "select id ,upper(name) name from terminal_type where status = 1 order by id desc";
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		if(list != null && list.size()>0){
			for( int i = 0 ;i < list.size() ; i++){
				JSONObject jo = new JSONObject();
				String[] info = (String[])list.get(i);
				jo.put("id", info[0]);
				jo.put("name", info[1]);
				js.add(jo);
			}
		}else{
			return js;
		}
		return js;
	}
	
	public static HashMap getColorConf(){
		// Maps color name to id for active colors; if two colors share a name, the later row wins.
		HashMap map = new HashMap();
		String sql = "select t.color_id,t.name color_name from color_conf t where status=1";
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		if(list != null && list.size()>0){
			for( int i = 0 ;i < list.size() ; i++){
				
				String[] info = (String[])list.get(i);
				map.put(info[1], info[0]);
			}
		}else{
			return map;
		}
		return map;
	}
	
	public static HashMap getTerminal_type(){
		// Maps upper-cased model name to id for active models, which is the key form that input
		// builds from each cell.
		HashMap map = new HashMap();
		String sql = "select id ,upper(name) name from terminal_type where status = 1 ";
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		if(list != null && list.size()>0){
			for( int i = 0 ;i < list.size() ; i++){
				String[] info = (String[])list.get(i);
				map.put(info[1], info[0]);
				

			}
		}else{
			return map;
		}
		return map;
	}
	
	public static HashMap getIMEI_type(String sql){
		// Runs the given two-column query and maps column 1 to its column 2 values joined with
		// colons, e.g. rows (7,861234) and (7,861235) give 7 → 861234:861235. The caller chooses
		// the key: model id for the JSON lookup, upper-cased name for the import.
		HashMap map = new HashMap();
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		if(list != null && list.size()>0){
			for( int i = 0 ;i < list.size() ; i++){
				String[] info = (String[])list.get(i);
				 String value = "";
				 if(map.get(info[0]) != null){
					  value = new StringBuffer().append(map.get(info[0])).append(":").append(info[1]).toString();
				 }else
				 {
					 value = info[1];
				 }
				map.put(info[0], value);
			}
		}else{
			return map;
		}
		return map;
	}
	
	public static void main(String[] args) throws Exception {
		// Checks one sample against the pattern: KC, optional spaces, 6 to 16 digits, a comma and
		// 10 to 13 digits, then one or more text,digits pairs with 1 to 9 digits each. The
		// upper-cased sample has 8 and 11 digits followed by two pairs, so it prints the success
		// message.
		Pattern pattern  = Pattern.compile("^KC[\\s]{0,}([0-9]{6,16},[0-9]{10,13})(,([^,]{1,},[0-9]{1,9})){1,}");
		String tmp = "kc55679732,57157131398,U608,7,L258,15";
		Matcher matcher = pattern.matcher(tmp.toUpperCase().trim());
		if(!matcher.matches()){
			System.out.println(new StringBuffer().append(tmp).append("信息输入有误；").toString());
		}else{
			System.out.println("匹配成功！");
		}
		
	}
	
}
