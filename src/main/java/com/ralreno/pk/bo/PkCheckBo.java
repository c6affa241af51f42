/*
 * Runs the stock-count spot-check workflow against an Oracle database through string-built SQL.
 * Query methods fetch issue lists, first and second spot-check rows, and per-province check rates,
 * and return them as PkBeforeOutBean or PkOutBean collections. createCheckFile then writes such a
 * Vector to an Excel sheet. For second checks, isSecondCheck lists serials whose first check is
 * not yet done, and outRandoms draws IMEIs for each serial with a stored procedure, using the rate
 * from getCheckRate, which insetCheckRate fills. Every value placed in SQL goes through escapeSql
 * or quoteSql.
 */
package com.ralreno.pk.bo;

import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.pk.bean.PkBeforeOutBean;
import com.ralreno.pk.bean.PkOutBean;

import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 盘库抽查
 * 
 */
public class PkCheckBo {

	public PkCheckBo() {
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside one SQL string literal, e.g. O'Neil
		// becomes O''Neil; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 将值作为SQL字符串字面量输出
	 */
	private static String quoteSql(String value) {
		// Wraps the escaped value in quotes, e.g. ab'c gives 'ab''c', while null becomes the bare
		// keyword null so the column compares or inserts as SQL NULL.
		return value == null ? "null" : "'" + escapeSql(value) + "'";
	}

	/**
	 * Lists issues whose pk_flag is 1, newest create_time first, as beans holding only id and
	 * create_time; an empty list if none match.
	 */
	public ArrayList getPkIssueTime() {
		ArrayList arraylist = new ArrayList();
		String sql = "select id,create_time from pk_issue where  pk_flag = 1 order by create_time desc";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();

			PkBeforeOutBean bean = new PkBeforeOutBean();
			bean.setId(info[0]);
			bean.setCreate_time(info[1]);
			arraylist.add(bean);
		}
		return arraylist;
	}

	/**
	 * 输出一次盘库抽查
	 * 
	 * @param issue_id
	 * @param prov_code
	 * @param type
	 * @param check_id
	 * @param user_no
	 * @return
	 */
	public Vector outPkCheck(String issue_id, String prov_code, String type,
			String check_id, String user_no) {
		// The result stays empty when the count query finds no rows, and callers get an empty
		// Vector rather than null.
		Vector data = new Vector();

		String prov_sql = "";
		String type_sql = "";
		String check = "";
		// An empty prov_code or type adds no filter, so all provinces or all terminal types are
		// returned.
		if (!prov_code.equals("")) {
			prov_sql = new StringBuffer().append(" and a.prov_code=").append(
					quoteSql(prov_code)).toString();
		}
		if (!type.equals("")) {
			type_sql = new StringBuffer().append(" and a.TERMINAL_TYPE='")
					.append(escapeSql(type)).append("' ").toString();
		}

		// Only "1" and "2" filter on b.check_id; any other value returns rows from both check
		// batches.
		if (check_id.equals("1")) {
			check = " and b.check_id=1";
		} else if (check_id.equals("2")) {
			check = " and b.check_id =2";
		}

		// Counts the same joined rows the data queries fetch, including the operator_data_right
		// join on the login number, so the count limits results to provinces the user may see; it
		// decides between one query and paging.
		String sql1 = new StringBuffer()
				.append(
						"SELECT count(*) FROM PK_INPUT a,PK_RADOM_IMEI b,operator_data_right o WHERE a.IMEI = b.IMEI AND a.SEQ_ID = b.SEQ_ID  AND a.PK_ISSUE_ID = ")
				.append(quoteSql(issue_id)).append(" and o.login_no='").append(escapeSql(user_no))
				.append("'and o.prov_code = a.prov_code AND a.PK_STATUS_ID = 0 ")
				.append(prov_sql).append(type_sql).append(check).toString();

		List list = SqlQuery.findList(sql1);
		Iterator iter = list.iterator();

		int rowcount = 0;

		// count(*) always gives one row, so the first cell is parsed as the total.
		if (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			rowcount = Integer.parseInt(info[0]);
		}
		// 每次操作5000条
		if (rowcount > 5000) {
			// 操作次数
			int row = rowcount / 5000 + 1;
			// The loop runs rowcount / 5000 + 1 times, so for 12000 rows it runs 3 times, and the
			// last window may hold no rows.
			for (int i = 0; i < row; i++) {
				// ROWNUM windows: for i = 0 the query keeps rum 1..5000 (ROWNUM < 5001, rum >= 0),
				// for i = 1 rum 5001..10001, for i = 2 rum 10002..15002; the windows are adjacent,
				// and the ORDER BY on SEQ_ID, check_id, IMEI keeps row numbering stable between
				// calls.
				String sql2 = new StringBuffer()
						.append(
								"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT t2.PROV_NAME ,t1.FIRST_CUST_NAME,t1.SECOND_CUST_NAME,t1.SEQ_ID,t1.IMEI, t1.ZQ_CARD_ID,t1.TERMINAL_TYPE,t1.check_id FROM (SELECT a.PROV_CODE,a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.SEQ_ID,a.IMEI,  a.ZQ_CARD_ID,a.TERMINAL_TYPE,b.check_id FROM PK_INPUT a,PK_RADOM_IMEI b WHERE a.IMEI = b.IMEI AND a.SEQ_ID = b.SEQ_ID  AND a.PK_ISSUE_ID = ")
						.append(quoteSql(issue_id))
						.append(" AND a.PK_STATUS_ID = 0 ")
						.append(prov_sql)
						.append(type_sql)
						.append(check)
						.append(
								" ORDER BY a.SEQ_ID,b.check_id ) t1,PROVINCE t2 ,operator_data_right o ")
						.append(" WHERE t1.prov_code = t2.PROV_CODE and o.login_no='")
						.append(escapeSql(user_no))
						.append(
								"'and o.prov_code = t1.prov_code ORDER BY t1.SEQ_ID,t1.check_id,t1.IMEI ) t WHERE ROWNUM < ")
						.append(5001 * (i + 1)).append(") tt  WHERE rum >=")
						.append(5001 * i).toString();

				list = SqlQuery.findList(sql2);

				iter = list.iterator();

				while (iter.hasNext()) {
					PkOutBean bean = new PkOutBean();
					String[] info = (String[]) iter.next();
					// The paged query puts the rum column first, so the bean fields read from
					// index 1 to 8, one place later than the unpaged branch.
					bean.setProv_name(info[1]);
					bean.setFirst_cust_name(info[2]);
					bean.setSecond_cust_name(info[3]);
					bean.setSeq_id(info[4]);
					bean.setImei(info[5]);
					bean.setZq_card_id(info[6]);
					bean.setTerminal_type(info[7]);
					bean.setChech_id(info[8]);
					data.add(bean);
				}
			}
		} else if (rowcount > 0 && rowcount <= 5000) {

			// With 5000 rows or fewer, one query without ROWNUM fetches everything, and the
			// columns start at index 0.
			String sql = new StringBuffer()
					.append(
							"sELECT t2.PROV_NAME ,t1.FIRST_CUST_NAME,t1.SECOND_CUST_NAME,t1.SEQ_ID,t1.IMEI, t1.ZQ_CARD_ID,t1.TERMINAL_TYPE,t1.check_id FROM (SELECT a.PROV_CODE,a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.SEQ_ID,a.IMEI,  a.ZQ_CARD_ID,a.TERMINAL_TYPE,b.check_id FROM PK_INPUT a,PK_RADOM_IMEI b WHERE a.IMEI = b.IMEI AND a.SEQ_ID = b.SEQ_ID  AND a.PK_ISSUE_ID = ")
					.append(quoteSql(issue_id))
					.append(" AND a.PK_STATUS_ID = 0 ")
					.append(prov_sql)
					.append(type_sql)
					.append(check)
					.append(
							" ORDER BY a.SEQ_ID ) t1,PROVINCE t2 ,operator_data_right o  ")
					.append(" WHERE t1.prov_code = t2.PROV_CODE and o.login_no='")
					.append(escapeSql(user_no)).append(
							"'and o.prov_code = t1.prov_code").toString();

			list = SqlQuery.findList(sql);

			iter = list.iterator();
			while (iter.hasNext()) {
				PkOutBean bean = new PkOutBean();
				String[] info = (String[]) iter.next();
				bean.setProv_name(info[0]);
				bean.setFirst_cust_name(info[1]);
				bean.setSecond_cust_name(info[2]);
				bean.setSeq_id(info[3]);
				bean.setImei(info[4]);
				bean.setZq_card_id(info[5]);
				bean.setTerminal_type(info[6]);
				bean.setChech_id(info[7]);
				data.add(bean);
			}

		} else {
			return data;
		}

		// 每次操作5000 结束

		return data;
	}

	/**
	 * 二次抽查输出
	 * 
	 * @param seq_id
	 * @param user_no
	 * @return
	 */
	public Vector outPkSecondCheck(String seq_id, String user_no) {
		// Same count-then-page scheme as outPkCheck, but for one serial number and only rows with
		// check_id 2.
		Vector data = new Vector();

		String sql1 = new StringBuffer()
				.append("SELECT count(*) FROM PK_INPUT a,PK_RADOM_IMEI b,operator_data_right o  WHERE a.IMEI = b.IMEI AND a.SEQ_ID = b.SEQ_ID  AND a.seq_id = ")
				.append(quoteSql(seq_id))
				.append(" and o.login_no='")
				.append(escapeSql(user_no))
				.append(
						"'and o.prov_code = a.prov_code AND a.PK_STATUS_ID = 0 and b.check_id = 2")
				.toString();

		List list = SqlQuery.findList(sql1);
		Iterator iter = list.iterator();

		int rowcount = 0;

		if (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			rowcount = Integer.parseInt(info[0]);
		}

		// 每次操作5000条
		if (rowcount > 5000) {
			// 操作次数
			int row = rowcount / 5000 + 1;

			for (int i = 0; i < row; i++) {
				String sql2 = new StringBuffer()
						.append(
								"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT t2.PROV_NAME ,t1.FIRST_CUST_NAME,t1.SECOND_CUST_NAME,t1.SEQ_ID,t1.IMEI, t1.ZQ_CARD_ID,t1.TERMINAL_TYPE,t1.check_id FROM (SELECT a.PROV_CODE,a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.SEQ_ID,a.IMEI,  a.ZQ_CARD_ID,a.TERMINAL_TYPE,b.check_id FROM PK_INPUT a,PK_RADOM_IMEI b WHERE a.IMEI = b.IMEI AND a.SEQ_ID = b.SEQ_ID  AND a.seq_id = ")
						.append(quoteSql(seq_id))
						.append(
								" AND a.PK_STATUS_ID = 0 and b.check_id = 2 ORDER BY a.SEQ_ID,b.check_id ) t1,PROVINCE t2,operator_data_right o ")
						.append(" WHERE t1.prov_code = t2.PROV_CODE  and o.login_no='")
						.append(escapeSql(user_no)).append("'and o.prov_code = t1.prov_code ORDER BY t1.SEQ_ID,t1.check_id,t1.IMEI ) t WHERE ROWNUM < ")
						.append(5001 * (i + 1)).append(") tt  WHERE rum >=")
						.append(5001 * i).toString();

				list = SqlQuery.findList(sql2);
				iter = list.iterator();

				while (iter.hasNext()) {
					PkOutBean bean = new PkOutBean();

					String[] info = (String[]) iter.next();
					// Index 0 is the rum paging column, so the fields start at index 1.
					bean.setProv_name(info[1]);
					bean.setFirst_cust_name(info[2]);
					bean.setSecond_cust_name(info[3]);
					bean.setSeq_id(info[4]);
					bean.setImei(info[5]);
					bean.setZq_card_id(info[6]);
					bean.setTerminal_type(info[7]);
					bean.setChech_id(info[8]);

					data.add(bean);

				}
			}

		} else if (rowcount > 0 && rowcount <= 5000) {
			String sql = new StringBuffer()
					.append(
							"sELECT t2.PROV_NAME ,t1.FIRST_CUST_NAME,t1.SECOND_CUST_NAME,t1.SEQ_ID,t1.IMEI, t1.ZQ_CARD_ID,t1.TERMINAL_TYPE,t1.check_id FROM (SELECT a.PROV_CODE,a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.SEQ_ID,a.IMEI,  a.ZQ_CARD_ID,a.TERMINAL_TYPE,b.check_id FROM PK_INPUT a,PK_RADOM_IMEI b WHERE a.IMEI = b.IMEI AND a.SEQ_ID = b.SEQ_ID  AND a.seq_id = ")
					.append(quoteSql(seq_id))
					.append(
							" AND a.PK_STATUS_ID = 0 and b.check_id = 2 ORDER BY a.SEQ_ID ) t1,PROVINCE t2 ,operator_data_right o ")
					.append(" WHERE t1.prov_code = t2.PROV_CODE and o.login_no='")
					.append(escapeSql(user_no)).append(
							"'and o.prov_code = t1.prov_code ").toString();

			list = SqlQuery.findList(sql);

			iter = list.iterator();
			while (iter.hasNext()) {
				PkOutBean bean = new PkOutBean();
				String[] info = (String[]) iter.next();
				// The unpaged query has no rum column, so the fields start at index 0.
				bean.setProv_name(info[0]);
				bean.setFirst_cust_name(info[1]);
				bean.setSecond_cust_name(info[2]);
				bean.setSeq_id(info[3]);
				bean.setImei(info[4]);
				bean.setZq_card_id(info[5]);
				bean.setTerminal_type(info[6]);
				bean.setChech_id(info[7]);
				data.add(bean);

			}

		} else {
			return data;
		}
		// 每次操作5000 结束
		return data;

	}

	/**
	 * 利用jxl将结果生成Excel文件
	 * 
	 * @param os
	 * @param vector
	 * @throws Exception
	 */
	public void createCheckFile(OutputStream os, Vector vector)
			throws Exception {

		// Builds the workbook over the caller's stream; nothing is written to the stream until
		// write() is called after all cells are added.
		WritableWorkbook wwb = Workbook.createWorkbook(os);

		WritableSheet ws = wwb.createSheet("盘库抽查汇总", 0);

		// An empty Vector gives a sheet with no header row; write and close still run, so a valid
		// empty workbook is produced.
		if (vector.size() > 0) {
			Label labelb = new Label(0, 0, "省份");
			Label labelc = new Label(1, 0, "客户名称");
			Label labeld = new Label(2, 0, "备注");
			Label labele = new Label(3, 0, "流水号");
			Label labelf = new Label(4, 0, "IMEI号");
			Label labelg = new Label(5, 0, "抽查批次");
			Label labelh = new Label(6, 0, "真情卡号");
			Label labeli = new Label(7, 0, "型号");
			Label labelj = new Label(8, 0, "网标号");
			Label labelk = new Label(9, 0, "是否见真机");

			ws.addCell(labelb);
			ws.addCell(labelc);
			ws.addCell(labeld);
			ws.addCell(labele);
			ws.addCell(labelf);
			ws.addCell(labelg);
			ws.addCell(labelh);
			ws.addCell(labeli);
			ws.addCell(labelj);
			ws.addCell(labelk);
			// Data row j + 1 sits under the header in row 0; column 5 holds the check batch id and
			// columns 8 and 9 are left blank.
			for (int j = 0; j < vector.size(); j++) {
				PkOutBean bo = (PkOutBean) vector.elementAt(j);
				ws.addCell(new Label(0, j + 1, bo.getProv_name()));
				ws.addCell(new Label(1, j + 1, bo.getFirst_cust_name()));
				ws.addCell(new Label(2, j + 1, bo.getSecond_cust_name()));
				ws.addCell(new Label(3, j + 1, bo.getSeq_id()));
				ws.addCell(new Label(4, j + 1, bo.getImei()));
				ws.addCell(new Label(5, j + 1, bo.getChech_id()));
				ws.addCell(new Label(6, j + 1, bo.getZq_card_id()));
				ws.addCell(new Label(7, j + 1, bo.getTerminal_type()));
				ws.addCell(new Label(8, j + 1, ""));
				ws.addCell(new Label(9, j + 1, ""));
			}

		}
		// write must come before close; close releases the workbook, and it does so even when the
		// sheet holds no cells.
		wwb.write();
		wwb.close();
	}

	/**
	 * 判断流水是否进行了一次抽查
	 * 
	 * @param seq_id
	 * @return
	 */
	public ArrayList isSecondCheck(String[] seq_id) {
		// Collects one message for each serial number that has no pk_seq row with deal_flag 1; an
		// empty list means every serial has had its first check.
		ArrayList list = new ArrayList();

		for (int i = 0; i < seq_id.length; i++) {

			// Each serial costs one count query, so the number of queries grows with the size of
			// the array.
			String sql = new StringBuffer().append(
					"select count(*) from pk_seq where id =").append(quoteSql(seq_id[i]))
					.append(" and deal_flag=1").toString();
			List clist = SqlQuery.findList(sql);
			Iterator iter = clist.iterator();
			int total = 0;
			if (iter.hasNext()) {
				String[] info = (String[]) iter.next();
				total = Integer.parseInt(info[0]);

			}

			if (total == 0) {
				list.add(new StringBuffer().append("流水单号为").append(seq_id[i])
						.append("的报告还未做一次抽查").toString());
			}
		}

		return list;

	}

	/**
	 * 批量生成二次用户抽查方案存储之程的调用
	 * 
	 * @param seq_id
	 *            流水
	 * @throws SQLException
	 */
	public void outRandoms(String[] seq_id) throws SQLException {
		// Each serial is handled in full, procedure call and then its own transaction, before the
		// next one starts; if one serial throws, the serials after it are not handled, and the
		// earlier ones stay committed.
		for (int i = 0; i < seq_id.length; i++) {
			outRandom(seq_id[i], getCheckRate(seq_id[i]));

		}

	}

	/**
	 * 单独生成二次用户抽査方案存储过程的调用
	 * 
	 * @param seq_id
	 *            流水
	 * @param rate
	 *            抽查率
	 * @throws SQLException
	 */
	public void outRandom(String seq_id, String rate) throws SQLException {
		// Collects the procedure results as [ErrorInfo, row count as text, IMEI array when rows >
		// 0], and the second transaction reads them back by position.
		ArrayList list = new ArrayList();
		int row = 0;

		Connection conn = DataSourceUtils.getConnection();

		CallableStatement cstmt = null;
		try {
			// Parameters 1 and 2 are inputs (serial and rate); 3 returns the row count, 4 a cursor
			// of IMEIs, 5 an error code and 6 an error message.
			cstmt = conn.prepareCall("{call proc_pk_radom_2(?,?,?,?,?,?)}");
			cstmt.setString(1, seq_id);
			cstmt.setString(2, rate);
			cstmt.registerOutParameter(3, Types.INTEGER);
			cstmt.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
			cstmt.registerOutParameter(5, Types.INTEGER);
			cstmt.registerOutParameter(6, Types.VARCHAR);

			cstmt.executeQuery();
			ResultSet resSet = null;
			row = cstmt.getInt(3);
			// The cursor is read only when the count is positive; otherwise resSet stays null and
			// is never touched.
			if (row > 0) {
				resSet = (ResultSet) cstmt.getObject(4);
			}
			ErrorInfo error = new ErrorInfo();
			error.setErr_code(cstmt.getString(5));
			error.setErr_msg(cstmt.getString(6));
			list.add(error);
			list.add(Integer.toString(row));
			if (error.getErr_code().equals("0")) {
				if (row > 0) {
					String[] data = new String[row];
					// Reads exactly row IMEIs from the cursor's first column, trusting the count
					// the procedure gives in parameter 3.
					for (int i = 0; i < row; i++) {
						resSet.next();
						data[i] = resSet.getString(1);
					}
					list.add(data);
				}
			}

		} catch (SQLException e) {

			throw e;
		} finally {
			// The first connection is closed before any update, so the random draw and the inserts
			// below are not in the same transaction.
			DataSourceUtils.closeConnection(conn);
		}
		// A non-zero error code from the procedure stops the work before pk_seq is marked or any
		// IMEI is inserted.
		if (!((ErrorInfo) list.get(0)).getErr_code().equals("0")) throw new SQLException(((ErrorInfo) list.get(0)).getErr_msg());
		String sql2;

		Connection conn2 = DataSourceUtils.getConnection();
		try {
			// Marking the serial and inserting all drawn IMEIs form one transaction, so a failed
			// insert rolls back the second_deal_flag update as well.
			conn2.setAutoCommit(false);

			sql2 = new StringBuffer().append(
					"update pk_seq set second_deal_flag=1 where id=").append(
					quoteSql(seq_id)).toString();

			SqlUpdate.update(conn2, sql2);

			if (row > 0) {
				// Index 2 exists only when the error code is 0 and row > 0, which the check above
				// and this guard make sure of.
				String[] data = (String[]) list.get(2);
				for (int i = 0; i < row; i++) {
					sql2 = new StringBuffer().append(
							"insert into pk_radom_imei(imei,seq_id,check_id) values('")
							.append(escapeSql(data[i])).append("',").append(quoteSql(seq_id))
							.append(",2)").toString();

					boolean isSuccess = SqlInsert.insert(conn2, sql2);
					// SqlInsert returning false is turned into an SQLException so the catch block
					// rolls back.
					if (isSuccess == false) {
						throw new SQLException();
					}
				}
			}

			conn2.commit();
		} catch (SQLException ex) {

			// The original exception is rethrown after rollback; if rollback itself fails, that
			// error is thrown instead.
			try {
				conn2.rollback();
				throw ex;
			} catch (SQLException ex2) {
				throw ex2;
			}
		} finally {
			DataSourceUtils.closeConnection(conn2);
		}

	}

	/**
	 * 获取二次用户抽查方案存储过程中的抽查率
	 * 
	 * @param seq_id 流水
	 * @return 抽查率
	 */
	public String getCheckRate(String seq_id) {
		// Falls back to "10" when no rate row matches the serial's province and issue; when more
		// rows match, the first one returned wins.
		String rate = "10";
		String sql = new StringBuffer()
				.append(
						"select  rate from pk_secondcheck_rate a,pk_seq b where a.prov_code = b.prov_code and a.issue_id = b.issue_id and b.id=")
				.append(quoteSql(seq_id)).toString();
		List clist = SqlQuery.findList(sql);
		Iterator iter = clist.iterator();

		if (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			rate = info[0];
		}

		return rate;

	}

	/**
	 * 插入二次用户抽查方案的抽查率
	 * 
	 * @param prov_code 省份
	 * @param rate 抽查率
	 * @param issue_id
	 */
	public void insetCheckRate(String[] prov_code, String rate, String issue_id) {
		// All provinces are written in one transaction, so a failure for any province rolls back
		// the rates already written for the others.
		Connection conn = DataSourceUtils.getConnection();
		try {
			conn.setAutoCommit(false);
			for (int i = 0; i < prov_code.length; i++) {
				String sql = new StringBuffer()
						.append(
								"insert into pk_secondcheck_rate(issue_id,prov_code,rate,create_time)  values(")
						.append(quoteSql(issue_id)).append(",").append(quoteSql(prov_code[i]))
						.append(",").append(quoteSql(rate)).append(",sysdate)")
						.toString();

				// Deleting first makes the write act as an upsert: repeated saves for the same
				// issue and province leave exactly one rate row.
				SqlDelete.delete(conn, "delete from pk_secondcheck_rate where issue_id=" + quoteSql(issue_id) + " and prov_code=" + quoteSql(prov_code[i]));
				if (!SqlInsert.insert(conn, sql)) {
					throw new SQLException();
				}
			}
			conn.commit();
		} catch (SQLException ex) {

			try {
				ex.printStackTrace();
				conn.rollback();

			} catch (SQLException ex2) {

				System.out.println(ex2.getMessage());
			}
			// The SQLException is wrapped in an unchecked exception, so callers need no throws
			// clause but still see the failure after rollback.
			throw new RuntimeException(ex);
		} finally {
			DataSourceUtils.closeConnection(conn);
		}

	}

	/**
	 * 查询二次用户抽查方案的抽查率
	 * 
	 * @param issue_id 发行单号
	 * @return 方案
	 */
	public ArrayList selectCheckRate(String issue_id) {
		ArrayList data = new ArrayList();

		// The right join on province returns every province; nvl turns a missing rate into 0, so
		// provinces with no rate set still appear.
		String sql = new StringBuffer()
				.append(
						"SELECT b.PROV_CODE,b.PROV_NAME,nvl(a.RATE,0)  from   (SELECT t.prov_code,t.rate FROM pk_secondcheck_rate t WHERE t.ISSUE_ID=")
				.append(quoteSql(issue_id)).append(" )a right join province b ").append(
						" on a.PROV_CODE= b.PROV_CODE").toString();

		List clist = SqlQuery.findList(sql);
		Iterator iter = clist.iterator();

		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();

			PkOutBean bean = new PkOutBean();

			bean.setProv_code(info[0]);
			bean.setProv_name(info[1]);
			// The rate is carried in the bean's remark field, as PkOutBean is reused for this
			// result.
			bean.setRemark(info[2]);

			data.add(bean);
		}

		return data;
	}

	/*
	 * 输出二次抽查抽查到的流水中的机器的抽查方案，前台页面的显示
	 */
	public Vector outPkSecondCheckInSeq(String seq_id) {
		// Returns only the IMEIs drawn for the serial's second check (check_id 2), for on-screen
		// display.
		Vector data = new Vector();

		String sql1 = new StringBuffer()
				.append(
						"SELECT count(*) FROM PK_RADOM_IMEI  WHERE  seq_id = ")
				.append(quoteSql(seq_id)).append("  and check_id = 2").toString();

		List list = SqlQuery.findList(sql1);
		Iterator iter = list.iterator();

		int rowcount = 0;

		if (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			rowcount = Integer.parseInt(info[0]);
		}
		// 每次操作500条
		if (rowcount > 500) {
			// 操作次数
			int row = rowcount / 500 + 1;
			// Pages by 500: the loop runs rowcount / 500 + 1 times, e.g. 1200 rows run 3 times
			// over rum 1..500, 501..1001 and 1002..1502; this query has no ORDER BY.
			for (int i = 0; i < row; i++) {
				String sql2 = new StringBuffer()
						.append(
								"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (select imei from PK_RADOM_IMEI  WHERE   seq_id = ")
						.append(quoteSql(seq_id))
						.append("  and check_id = 2  ) t WHERE ROWNUM < ")
						.append(501 * (i + 1)).append(") tt  WHERE rum >=")
						.append(501 * i).toString();

				list = SqlQuery.findList(sql2);

				iter = list.iterator();

				while (iter.hasNext()) {
					PkOutBean bean = new PkOutBean();
					String[] info = (String[]) iter.next();
					// Index 0 is the rum paging column, so the IMEI is at index 1 here but at
					// index 0 in the unpaged branch.
					bean.setImei(info[1]);
					data.add(bean);
				}
			}
		} else if (rowcount > 0 && rowcount <= 500) {

			String sql = new StringBuffer().append(
					" select imei from PK_RADOM_IMEI  WHERE   seq_id = ")
					.append(quoteSql(seq_id)).append("  and check_id = 2 ").toString();

			list = SqlQuery.findList(sql);

			iter = list.iterator();
			while (iter.hasNext()) {
				PkOutBean bean = new PkOutBean();
				String[] info = (String[]) iter.next();
				bean.setImei(info[0]);

				data.add(bean);
			}

		} else {
			return data;
		}
		// 每次操作500 结束

		return data;
	}

}
