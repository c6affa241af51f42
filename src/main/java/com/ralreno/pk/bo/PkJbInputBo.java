/*
 * Backend logic for pk_jb_info records and their pk_jb_imei rows: paged listing, load, insert,
 * update and soft delete (status set to 0), plus import of IMEI rows from a spreadsheet or from
 * text. getFileInfo or handleImei turns the input into a String grid whose row 0 is a header and
 * whose column 2 holds the IMEI. checkFileInfo validates that grid. addJbImei writes it in one
 * transaction and calls addJbInfo on the same connection whenever columns 3 and 4 change. Values
 * are quoted into SQL text with esc and lit.
 */
package com.ralreno.pk.bo;

import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.pk.bean.PkJbInputBean;
import com.ralreno.pk.formbean.PkJbInputForm;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts.upload.FormFile;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class PkJbInputBo {
	/**
	 * Runs a count query and then a page query over active (status 1) pk_jb_info rows joined to
	 * pk_issue. When the form's querySql is longer than one character, it is ANDed onto both
	 * queries and also stored in the page controller, so the count and the page use the same
	 * filter. The total is set on the controller and update() is called before the controller is
	 * asked for the page SQL.
	 */
	public ArrayList getJbInfoList(PkJbInputForm theForm) {
		ArrayList data = new ArrayList();
		PageController pageController = theForm.getPageController();

		String strQuerySql1 = "";
		String sqlWhere = "";
		String queryTotalSql = "";
		String pub_time = "";
		String action_id = "";
		String action_class_id = "";

		strQuerySql1 = "select t.id,t.name,b.create_time pk_time,t.code,t.create_time from pk_jb_info t,pk_issue b where  t.status = 1 and t.pk_issue=b.id ";
		queryTotalSql = "select count(*) from pk_jb_info t,pk_issue b where  t.status = 1 and t.pk_issue=b.id ";

		if ((theForm.getQuerySql() != null)
				&& (theForm.getQuerySql().length() > 1)) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(strTemp).toString();
			pageController.setQuerySqlTemp(strTemp);
		} else if ((sqlWhere != null) && (sqlWhere.length() > 0)) {
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		}

		if ((theForm.getQuerySql() != null)
				&& (theForm.getQuerySql().length() > 1)) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(strTemp).toString();
		} else if ((sqlWhere != null) && (sqlWhere.length() > 0)) {
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(sqlWhere).toString();
		}

		List listTotal = SqlQuery.findList(queryTotalSql);

		// An empty count result leaves the controller's total unchanged.
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);

			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuery = pageController.getQuerySqlByPage(strQuerySql1);

		List list = SqlQuery.findList(strQuery);
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String[] info = (String[]) iter.next();
			PkJbInputBean bean = new PkJbInputBean();
			bean.setId(info[1]);
			bean.setName(info[2]);
			bean.setPk_issue(info[3]);
			bean.setCode(info[4]);
			bean.setTime(info[5]);
			data.add(bean);
		}
		return data;
	}

	/**
	 * Loads one record by id back into the same form; if no row matches, the form keeps its
	 * current values.
	 */
	public void getJbInfo(PkJbInputForm theForm) {
		String sql = new StringBuffer().append(
				"select id,name,pk_issue,code from pk_jb_info where id =")
				.append(lit(theForm.getId())).toString();
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		if (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			theForm.setId(info[0]);
			theForm.setName(info[1]);
			theForm.setPk_issue(info[2]);
			theForm.setCode(info[3]);
		}

	}

	/**
	 * Takes the next value of seq_pk_jb_info as the new id and inserts an active record stamped
	 * with sysdate. It uses the caller's connection, so the insert joins the caller's transaction.
	 * The id is returned so that IMEI rows can reference it.
	 */
	public String addJbInfo(PkJbInputForm theForm, Connection conn)
			throws SQLException {
		String sql = "select seq_pk_jb_info.NEXTVAL from dual";
		String id = "";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		if (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			id = info[0];
		}

		sql = new StringBuffer()
				.append(
						"insert into pk_jb_info(id,name,pk_issue,code,status,create_time) values(")
				.append(id).append(",'").append(esc(theForm.getName())).append("',")
				.append(lit(theForm.getPk_issue())).append(",'").append(
						esc(theForm.getCode())).append("',1,sysdate)").toString();
		SqlInsert.insert(conn,StringUtil.iso2Gbk(sql));
		return id;
	}

	/**
	 * Here pk_issue is written as a quoted string through esc, while addJbInfo writes it through
	 * lit, which gives the bare SQL keyword null for a null value.
	 */
	public void updateJbInfo(PkJbInputForm theForm) {
		String sql = new StringBuffer().append("update pk_jb_info set name='")
				.append(esc(theForm.getName())).append("', pk_issue='").append(
						esc(theForm.getPk_issue())).append("',").append(" code='")
				.append(esc(theForm.getCode())).append("' where id = ").append(
						lit(theForm.getId())).toString();
		SqlUpdate.update(StringUtil.iso2Gbk(sql));
	}

	/**
	 * Soft-deletes each checked id by setting status 0 on its pk_jb_info row and on all pk_jb_imei
	 * rows with that id. All of this runs in one transaction, so an SQLException rolls back every
	 * id. A null selection returns flag false with a prompt before any update, and the finally
	 * block still closes the connection.
	 */
	public ReturnInfo deleteJbInfo(PkJbInputForm theForm) {
		Connection conn = DataSourceUtils.getConnection();
		ReturnInfo reInfo = new ReturnInfo();
		try {
			conn.setAutoCommit(false);
			String[] data = theForm.getMutilChecked();
			if (data == null) {
				reInfo.setFlag(false);
				reInfo.setInfo("请选择要删除的数据");
				return reInfo;
			}
			for (int i = 0; i < data.length; i++) {
				String sql = new StringBuffer().append(
						" update pk_jb_info set status=0 where id=").append(
						lit(data[i])).toString();
				SqlUpdate.update(conn, sql);
				sql = new StringBuffer().append(
						" update pk_jb_imei set status=0 where id=").append(
						lit(data[i])).toString();
				SqlUpdate.update(conn, sql);
			}
			conn.commit();
			reInfo.setFlag(true);
		} catch (SQLException ex) {
			try {
				reInfo.setFlag(false);
				reInfo.setInfo(ex.getMessage());
				conn.rollback();
			} catch (SQLException ex2) {
			}
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
		return reInfo;
	}

	/**
	 * Reads the first sheet of the uploaded workbook with JExcelAPI into a rows-by-columns grid of
	 * trimmed cell text. Every row gets the sheet's full column count, so on a sheet 6 columns
	 * wide each row array has length 6, even where cells are blank.
	 */
	public String[][] getFileInfo(FormFile file) throws Exception {
		String[][] strTemp = null;
		try {
			InputStream is = file.getInputStream();

			Workbook rwb = Workbook.getWorkbook(is);

			Sheet rs = rwb.getSheet(0);

			Cell ctemp = null;

			int rows = rs.getRows();
			int cols = rs.getColumns();

			strTemp = new String[rows][cols];

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					// JExcelAPI's getCell takes the column first, then the row.
					ctemp = rs.getCell(j, i);
					String value = ctemp.getContents();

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
	 * Returns one ErrorInfo per problem found. Row 0 is skipped as a header, and rows are reported
	 * 1-based, so data[3] is reported as row 4. A row needs exactly 6 columns, and column 2 must
	 * be 14 or 15 characters long. An empty value fails both checks, so that row yields two
	 * errors.
	 */
	public ArrayList checkFileInfo(String[][] data) { // 校验上传的文件是否正确
		ArrayList list = new ArrayList();

		int length = data.length;
		String old_kh = "";
		for (int i = 1; i < length; i++) {
			ErrorInfo error = null;
			if (i == 0) {
				old_kh = data[i][0];
			}
			if (data[i].length != 6) {
				error = new ErrorInfo();
				error.setRowid(i + 1);
				error.setRemark("数据文件中每行应为6列");
				list.add(error);
			} else {
				if (data[i][2].equals("")) {
					error = new ErrorInfo();
					error.setRowid(i + 1);
					error.setRemark("IMIE号不能为空");
					list.add(error);
				}
				if (!((data[i][2].length() == 15) || (data[i][2].length() == 14))) {
					error = new ErrorInfo();
					error.setRowid(i + 1);
					error.setRemark("IMIE号应为14或15位");
					list.add(error);
				}
			}
		}

		return list;
	}

	/**
	 * Imports grid rows 1 onward into pk_jb_imei in one transaction. Consecutive rows with the
	 * same column 4 and column 3 values share one pk_jb_info record. When either value differs
	 * from the previous row, addJbInfo creates a new record on the same connection, and its id is
	 * used from then on. Example: rows (F1,A),(F1,A),(F2,A) give two records, the first holding
	 * two IMEIs. If the first row's values are both empty, they match the starting values, so the
	 * form's own id is used.
	 */
	public ReturnInfo addJbImei(PkJbInputForm theForm, String[][] data) {
		Connection conn = DataSourceUtils.getConnection();
		ReturnInfo reInfo = new ReturnInfo();
		String id = theForm.getId();
		
		try {
			conn.setAutoCommit(false);
			String oldfileNO="";
			String oldcoutmerName="";
			String fileNO="";
			String coutmerName="";
			for (int i = 1; i < data.length; i++) {
				fileNO=data[i][4];
				coutmerName=data[i][3];
				// Columns 3 and 4 are re-encoded from GBK bytes into an ISO8859-1 string before
				// the comparison and before addJbInfo applies iso2Gbk to its SQL.
				coutmerName = new String(coutmerName.getBytes("GBK"),
				"ISO8859-1");
				fileNO = new String(fileNO.getBytes("GBK"),
				"ISO8859-1");
				if(!(fileNO.equals(oldfileNO)&&coutmerName.equals(oldcoutmerName))){
					theForm.setCode(fileNO);
					theForm.setName(coutmerName);
					id = addJbInfo(theForm,conn);
					oldcoutmerName=coutmerName;
					oldfileNO=fileNO;
				}
				// Column 2 is the IMEI, column 1 the terminal type and column 5 the memo.
				String sql = new StringBuffer().append("insert into pk_jb_imei(id,imei,terminal_type,status,create_time,memo) values(").append(lit(id)).append(",'").append(esc(data[i][2])).append("','").append(esc(data[i][1])).append("',1,sysdate,'").append(esc(data[i][5])).append("')").toString();
				SqlInsert.insert(conn, sql);
			}
			// The commit comes only after all rows, so an SQLException rolls back both the record
			// inserts and the IMEI inserts.
			conn.commit();
			reInfo.setFlag(true);
		} catch (SQLException ex) {
			try {
				reInfo.setFlag(false);
				reInfo.setInfo(ex.getMessage());
				conn.rollback();
			} catch (SQLException ex2) {
			}
		} catch(UnsupportedEncodingException e){
			e.printStackTrace();
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
		return reInfo;
	}
	
	/**
	 * Soft-deletes the checked IMEI values only within the form's record id, in one transaction. A
	 * null selection returns flag false without any change.
	 */
	public ReturnInfo deleteJbImei(PkJbInputForm theForm){
		Connection conn = DataSourceUtils.getConnection();
		ReturnInfo reInfo = new ReturnInfo();
		try {
			conn.setAutoCommit(false);
			String[] data = theForm.getMutilChecked();
			if (data == null) {
				reInfo.setFlag(false);
				reInfo.setInfo("请选择要删除的数据");
				return reInfo;
			}
			for (int i = 0; i < data.length; i++) {
				String sql = new StringBuffer().append("update pk_jb_imei set status = 0 where imei = '").append(esc(data[i])).append("' and id = ").append(lit(theForm.getId())).toString();
				SqlUpdate.update(conn,sql);
			}
			conn.commit();
			reInfo.setFlag(true);
		} catch (SQLException ex) {
			try {
				reInfo.setFlag(false);
				reInfo.setInfo(ex.getMessage());
				conn.rollback();
			} catch (SQLException ex2) {
			}
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
		return reInfo;
	}
	
	/**
	 * Follows the same count-then-page flow as getJbInfoList, restricted to active IMEI rows of
	 * the form's record id and joined to that record's name and code. The form's checked selection
	 * is cleared before listing.
	 */
	public ArrayList getJbImeiList(PkJbInputForm theForm) {
		ArrayList data = new ArrayList();
		PageController pageController = theForm.getPageController();

		String strQuerySql1 = "";
		String sqlWhere = "";
		String queryTotalSql = "";
		String pub_time = "";
		String action_id = "";
		String action_class_id = "";
		
		theForm.setMutilChecked(null);

		strQuerySql1 = new StringBuffer().append("select pi.id,pi.imei, pi.create_time,pi.terminal_type,pi.memo,pf.name,pf.code  from pk_jb_imei pi,pk_jb_info pf  where pf.id=pi.id and pi.status = 1 and pi.id = ").append(lit(theForm.getId())).toString();
		queryTotalSql = new StringBuffer().append("SELECT count(*)  from pk_jb_imei pi,pk_jb_info pf  where pf.id=pi.id and pi.status = 1 and pi.id = ").append(lit(theForm.getId())).toString();
		if ((theForm.getQuerySql() != null)
				&& (theForm.getQuerySql().length() > 1)) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(strTemp).toString();
			pageController.setQuerySqlTemp(strTemp);
		} else if ((sqlWhere != null) && (sqlWhere.length() > 0)) {
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		}

		if ((theForm.getQuerySql() != null)
				&& (theForm.getQuerySql().length() > 1)) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(strTemp).toString();
		} else if ((sqlWhere != null) && (sqlWhere.length() > 0)) {
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(sqlWhere).toString();
		}

		List listTotal = SqlQuery.findList(queryTotalSql);

		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);

			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuery = pageController.getQuerySqlByPage(strQuerySql1);

		List list = SqlQuery.findList(strQuery);
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			PkJbInputBean bean = new PkJbInputBean();
			String[] info = (String[]) iter.next();
			bean.setId(info[1]);
			bean.setImei(info[2]);
			bean.setTime(info[3]);
			bean.setType(info[4]);
			bean.setMemo(info[5]);
			bean.setName(info[6]);
			bean.setCode(info[7]);
			data.add(bean);
		}
		return data;
	}
	
	/**
	 * Builds an import grid in the shape addJbImei expects from newline-separated IMEI text. Row 0
	 * is a 6-slot header left null, then each non-empty line becomes a row with the trimmed IMEI
	 * in column 2 and empty strings elsewhere. Example: "111\r\n222" gives 3 rows. Because columns
	 * 3 and 4 stay empty, addJbImei puts every IMEI under the form's existing id.
	 */
	public static String[][] handleImei(String imei) {
		String[][] data = null;
		StringTokenizer str = new StringTokenizer(imei, "\r\n");
		data = new String[str.countTokens() + 1][];
		data[0] = new String[6];
		int i = 1;
		while (str.hasMoreElements()) {
			data[i] = new String[] {"", "", str.nextToken().trim(), "", "", ""};
			i++;
		}
		return data;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, so it's becomes
	 * it''s; null stays null.
	 */
	private static String esc(String s) {
		return s == null ? null : s.replaceAll("'", "''");
	}

	/**
	 * Wraps the escaped value in quotes, or returns the bare word null for a null input, so ab'c
	 * becomes 'ab''c'.
	 */
	private static String lit(String s) {
		return s == null ? "null" : "'" + esc(s) + "'";
	}
}
