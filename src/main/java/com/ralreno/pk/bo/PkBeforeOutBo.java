/*
 * Reads inventory-check records from pk_input, joined with PROVINCE and related tables, and turns
 * each result row into a bean. Each row arrives from SqlQuery.findList as a String array. The
 * export methods loop over an array of province codes, and when a province has more than 5000
 * matching rows they fetch them in ROWNUM windows. The on-screen methods instead read and update
 * the PageController held by the form, then wrap their query with getQuerySqlByPage. createFile
 * expects the summary Vector from the first outAllPk overload, plus a detail Vector from
 * outEffectPk (flag "0") or outUnEffectPk (flag "1"), and writes them into an Excel workbook with
 * jxl.
 */
package com.ralreno.pk.bo;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.pk.bean.PkAllOutBean;
import com.ralreno.pk.bean.PkBeforeOutBean;
import com.ralreno.pk.formbean.PkBeforeOutForm;
import com.ralreno.system.User;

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

/**
 * Declares no fields, so each call works only on its arguments and on the PageController reached
 * through the form it is given.
 */
public class PkBeforeOutBo {
	// 查询省份名称
	public ArrayList getProv_info() {
		// Each row is a String array in select order, with prov_code at index 0 and prov_name at
		// index 1. No ORDER BY is given, so the list follows whatever order the database returns.
		ArrayList arraylist = new ArrayList();
		String sql = "select prov_code,prov_name from province ";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			PkBeforeOutBean bean = new PkBeforeOutBean();
			bean.setProv_code(info[0]);
			bean.setProv_name(info[1]);
			arraylist.add(bean);
		}
		return arraylist;
	}

	// 查询create_time
	public ArrayList getPkIssueTime() {
		ArrayList arraylist = new ArrayList();
		// Only issues with pk_flag = 1 are listed, and id and create_time are copied into fresh
		// beans as strings.
		String sql = "select id,create_time from pk_issue where  pk_flag = 1 ";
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

	// 查询物品型号
	public ArrayList getTerminalType() {
		ArrayList arraylist = new ArrayList();
		// Only types with status = 1 are listed, and only the name column is selected, so each
		// bean has just terminal_type set.
		String sql = "select a.name from terminal_type a where  status = 1 ";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			PkBeforeOutBean bean = new PkBeforeOutBean();
			bean.setTerminal_type(info[0]);
			arraylist.add(bean);
		}
		return arraylist;
	}

	// 导出盘库汇总
	public Vector outAllPk(String flag, String pk_issue_id, String[] rights) {
		// Groups from every province in rights are appended to this one Vector in the order of the
		// rights array. An empty rights array gives an empty Vector.
		Vector data = new Vector();
		String queryTotalSql = "";
		String tmpsql1 = "";
		String tmpsql2 = "";
		String tmpsql = "";
		String sql = "";
		for (int j = 0; j < rights.length; j++) {
			// flag "0" selects rows whose PK_STATUS_ID is '0', and any other flag value selects
			// rows whose status is not '0'. Both branches keep only deal_flag '1' and the one
			// province of this loop pass.
			if (flag.equals("0")) {
				sql = new StringBuffer()
						.append(
								"SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='")
						.append(esc(pk_issue_id)).append(
								"' AND a.PK_STATUS_ID='0'  and a.prov_code='")
						.append(esc(rights[j])).append("' and  a.deal_flag='1'")
						.append("AND a.PROV_CODE = b.PROV_CODE ").append(
								"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE")
						.toString();
				// The count query wraps the same grouped query, so it counts (province, terminal
				// type) groups, not pk_input rows.
				queryTotalSql = new StringBuffer()
						.append(
								"select count(*)  from (SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='")
						.append(esc(pk_issue_id)).append(
								"' AND a.PK_STATUS_ID='0'  and a.prov_code='")
						.append(esc(rights[j]))
						.append("' and   a.deal_flag='1'")
						.append("AND a.PROV_CODE = b.PROV_CODE ").append(
								"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)")
						.toString();
			} else {
				sql = new StringBuffer()
						.append(
								"SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='")
						.append(esc(pk_issue_id)).append(
								"' AND a.PK_STATUS_ID !='0' and  a.prov_code='")
						.append(esc(rights[j])).append("' and  a.deal_flag='1'")
						.append(" AND a.PROV_CODE = b.PROV_CODE ").append(
								"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE")
						.toString();
				queryTotalSql = new StringBuffer()
						.append(
								"select count(*)  from ( SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='")
						.append(esc(pk_issue_id)).append(
								"' AND a.PK_STATUS_ID !='0' and  a.prov_code='")
						.append(esc(rights[j])).append("' and  a.deal_flag='1'")
						.append(" AND a.PROV_CODE = b.PROV_CODE ").append(
								"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)")
						.toString();
			}

			// If the count query returns no row, rowcount stays 0 and the unpaged query below
			// still runs.
			List list = SqlQuery.findList(queryTotalSql);
			Iterator iter = list.iterator();
			int rowcount = 0;
			if (iter.hasNext()) {
				String[] info = (String[]) iter.next();
				rowcount = Integer.parseInt(info[0]);
			}
			if (rowcount > 5000) {
				// For example, rowcount 12000 gives row = 12000 / 5000 + 1 = 3 windows.
				int row = rowcount / 5000 + 1;
				for (int i = 0; i < row; i++) {
					// Each window keeps ROWNUM below 5001*(i+1) and rum at or above 5001*i. For
					// three windows that covers rows 1-5000, 5001-10001 and 10002-15002, which
					// together include every one of 12000 groups without overlap.
					list = SqlQuery.findList(new StringBuffer()
							.append(
									"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM ( ")
							.append(sql).append(") t WHERE ROWNUM < ").append(
									5001 * (i + 1)).append(") t2  WHERE rum >=")
							.append(5001 * i).toString());
					iter = list.iterator();
					while (iter.hasNext()) {
						PkAllOutBean bean = new PkAllOutBean();
						String[] info = (String[]) iter.next();
						// The windowed query puts rum in column 0, so the bean fields read indexes
						// 1 to 4 here instead of 0 to 3 as in the unpaged branch.
						bean.setProve_code(info[1]);
						bean.setProve_name(info[2]);
						bean.setTeminal_type(info[3]);
						bean.setCount(info[4]);
						data.add(bean);
					}
				}
			} else {
				// Up to 5000 groups come back in one query, with province code, name, type and
				// count at indexes 0 to 3.
				list = SqlQuery.findList(sql);
				iter = list.iterator();
				while (iter.hasNext()) {
					PkAllOutBean bean = new PkAllOutBean();
					String[] info = (String[]) iter.next();
					bean.setProve_code(info[0]);
					bean.setProve_name(info[1]);
					bean.setTeminal_type(info[2]);
					bean.setCount(info[3]);
					data.add(bean);
				}
			}
		}
		return data;
	}

	// 分页查询盘库汇总
	public Vector outAllPk(String flag, String pk_issue_id, String type,
			String prove_code, PkBeforeOutForm theForm, User user) {

		// The form's PageController both receives the total row count and supplies the page
		// window, so this method must be given the form of the listing being shown.
		Vector data = new Vector();
		PageController pageController = theForm.getPageController();
		String strQuerySql1 = "";
		String sqlWhere = "";
		String queryTotalSql = "";
		String tmpsql1 = "";
		String tmpsql2 = "";
		String tmpsql = "";
		// An empty type or province code adds no condition, and any non-empty value becomes an
		// equality test on that column.
		if (!type.equals("")) {
			tmpsql1 = new StringBuffer().append(" a.TERMINAL_TYPE='").append(
					esc(type)).append("'").toString();

		}
		if (!prove_code.equals("")) {
			tmpsql2 = new StringBuffer().append(" a.prov_code='").append(
					esc(prove_code)).append("'").toString();
		}

		// When non-empty, tmpsql always ends in " and " so it can sit directly before the
		// c.login_no condition. When both filters are empty it stays empty, and the WHERE goes
		// straight from the status test to the login test.
		if (!tmpsql1.equals("") && !tmpsql2.equals("")) {
			tmpsql = new StringBuffer().append(tmpsql1).append(" and ").append(
					tmpsql2).append(" and ").toString();
		} else if (tmpsql1.equals("") && (!tmpsql2.equals(""))) {
			tmpsql = new StringBuffer().append(tmpsql2).append(" and ")
					.toString();
		} else if ((!tmpsql1.equals("")) && tmpsql2.equals("")) {
			tmpsql = new StringBuffer().append(tmpsql1).append(" and ")
					.toString();
		}
		String sql = "";
		if (flag.equals("0")) {
			// Joining operator_data_right on login_no and prov_code limits the groups to provinces
			// listed for the current user's login.
			strQuerySql1 = new StringBuffer()
					.append(
							"SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b,operator_data_right c WHERE a.PK_ISSUE_ID='")
					.append(esc(pk_issue_id)).append(
							"' AND a.PK_STATUS_ID='0'  and ").append(tmpsql)
					.append(" ").append(" ").append("c.login_no='").append(
							user.getLoginNo())
					.append("' and a.deal_flag='1'")
					.append(
							" AND a.PROV_CODE = b.PROV_CODE and c.prov_code = a.prov_code ")
					.append(
							"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE")
					.toString();
			queryTotalSql = new StringBuffer()
					.append(
							"select count(*)  from (SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b,operator_data_right c  WHERE a.PK_ISSUE_ID='")
					.append(esc(pk_issue_id)).append(
							"' AND a.PK_STATUS_ID='0'  and ").append(tmpsql)
					.append(" ").append(" ").append(" c.login_no='").append(
							user.getLoginNo())
					.append("'  and a.deal_flag='1'")
					.append(
							"AND a.PROV_CODE = b.PROV_CODE and c.prov_code = a.prov_code ")
					.append(
							"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)")
					.toString();
		} else {
			strQuerySql1 = new StringBuffer()
					.append(
							"SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b ,operator_data_right c WHERE a.PK_ISSUE_ID='")
					.append(esc(pk_issue_id)).append(
							"' AND a.PK_STATUS_ID !='0' and  ").append(tmpsql)
					.append(
							" ").append(" ").append("c.login_no='").append(
									user.getLoginNo()).append(
									"' and  a.deal_flag='1'")
					.append(
							" AND a.PROV_CODE = b.PROV_CODE  and c.prov_code = a.prov_code ")
					.append(
							"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE")
					.toString();
			queryTotalSql = new StringBuffer()
					.append(
							"select count(*)  from ( SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b,operator_data_right c  WHERE a.PK_ISSUE_ID='")
					.append(esc(pk_issue_id)).append(
							"' AND a.PK_STATUS_ID !='0' and  ").append(tmpsql)
					.append(
							" ").append(" ").append("c.login_no='").append(
									user.getLoginNo()).append(
									"' and  a.deal_flag='1'")
					.append(
							" AND a.PROV_CODE = b.PROV_CODE  and c.prov_code = a.prov_code ")
					.append(
							"GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)")
					.toString();
		}
		// A saved fragment from the form is inserted just before the last GROUP BY, so it acts as
		// an extra row condition instead of following the grouping. It is also stored on the page
		// controller.
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 = new StringBuffer(strQuerySql1).insert(
					strQuerySql1.lastIndexOf("GROUP BY"),
					" and  " + strTemp + " ").toString();
			pageController.setQuerySqlTemp(strTemp);
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		}
		// The count query gets the same fragment at the same place, so the total matches the
		// grouped rows listed on the page.
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql = new StringBuffer(queryTotalSql).insert(
					queryTotalSql.lastIndexOf("GROUP BY"),
					" and " + strTemp + " ").toString();
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(sqlWhere).toString();
		}
		FileLog.debugLog(queryTotalSql);

		// The total is read only when the count query returns a row; otherwise the page controller
		// is left untouched.
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String strTotalArr[] = (String[]) listTotal.get(0);
			FileLog.debugLog(new StringBuffer().append("total record:").append(
					strTotalArr[0]).toString());
			// setTotalRows runs before update(), and both run before getQuerySqlByPage reads the
			// page start and end rows.
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			PkAllOutBean bean = new PkAllOutBean();
			String[] info = (String[]) iter.next();
			// getQuerySqlByPage adds rnm as column 0, so the fields come from indexes 1 to 4.
			bean.setProve_code(info[1]);
			bean.setProve_name(info[2]);
			bean.setTeminal_type(info[3]);
			bean.setCount(info[4]);
			data.add(bean);
		}
		return data;
	}

	// 导出有效盘库
	public Vector outEffectPk(String pk_issue_id, String[] rights) {

		Vector data = new Vector();
		String tmpsql1 = "";
		String tmpsql2 = "";
		String tmpsql = "";
		for (int j = 0; j < rights.length; j++) {
			// Counts this province's status-'0' rows first, to choose between windowed and single
			// fetches.
			String sql1 = new StringBuffer()
					.append(
							"SELECT count(*) FROM pk_input a WHERE a.PK_ISSUE_ID='")
					.append(esc(pk_issue_id)).append(
							"' AND a.PK_STATUS_ID='0'  and a.prov_code='")
					.append(esc(rights[j])).append("' and  a.deal_flag='1' ")
					.toString();
			List list = SqlQuery.findList(sql1);
			Iterator iter = list.iterator();
			int rowcount = 0;
			if (iter.hasNext()) {
				String[] info = (String[]) iter.next();
				rowcount = Integer.parseInt(info[0]);
			}
			// A province whose count is 0 gets no detail query at all, which differs from the
			// summary export.
			if (rowcount > 5000) {
				int row = rowcount / 5000 + 1;
				for (int i = 0; i < row; i++) {
					// Uses the same 5001-wide ROWNUM windows as the summary export. The ORDER BY
					// sits inside the innermost subquery, so ROWNUM is numbered after sorting and
					// consecutive windows follow one order.
					String sql2 = new StringBuffer()
							.append(
									"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT a.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no,  a.TERMINAL_TYPE ttype,a.IMEI,a.city_code city,a.seq_id FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='")
							.append(esc(pk_issue_id))
							.append(
									"' AND a.PK_STATUS_ID='0'  and a.prov_code='")
							.append(esc(rights[j]))
							.append("' and a.deal_flag='1'")
							.append(
									" AND a.PROV_CODE = b.PROV_CODE  order by prov,city,ttype ) t WHERE ROWNUM  < ")
							.append(5001 * (i + 1)).append(
									") t2  WHERE rum >=")
							.append(5001 * i).toString();

					list = SqlQuery.findList(sql2);
					iter = list.iterator();
					while (iter.hasNext()) {
						String[] info = (String[]) iter.next();
						PkBeforeOutBean bean = new PkBeforeOutBean();
						// Column 0 is rum, so each index is shifted by one. The constant third
						// select column fills city_name, retail_no fills retail_name, and the city
						// code at index 9 is read by no setter.
						bean.setProv_code(info[1]);
						bean.setProv_name(info[2]);
						bean.setCity_name(info[3]);
						bean.setFirst_cust_name(info[4]);
						bean.setSecond_cust_name(info[5]);
						bean.setRetail_name(info[6]);
						bean.setTerminal_type(info[7]);
						bean.setImei(info[8]);
						bean.setSeq_id(info[10]);
						data.add(bean);
					}
				}
			} else if (rowcount > 0 && rowcount <= 5000) {
				// Up to 5000 rows come back in one query, sorted by province, city and type.
				String sql = new StringBuffer()
						.append(
								"SELECT a.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no,  a.TERMINAL_TYPE ttype,a.IMEI,a.city_code city,a.seq_id FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='")
						.append(esc(pk_issue_id)).append(
								"' AND a.PK_STATUS_ID='0'  and a.prov_code='")
						.append(esc(rights[j])).append("' and a.deal_flag='1'")
						.append(
								" AND a.PROV_CODE = b.PROV_CODE  order by prov,city,ttype")
						.toString();

				list = SqlQuery.findList(sql);
				iter = list.iterator();
				while (iter.hasNext()) {
					String[] info = (String[]) iter.next();
					PkBeforeOutBean bean = new PkBeforeOutBean();
					// These are unshifted indexes: seq_id is at 9 because index 8 holds the city
					// code, which no setter here reads.
					bean.setProv_code(info[0]);
					bean.setProv_name(info[1]);
					bean.setCity_name(info[2]);
					bean.setFirst_cust_name(info[3]);
					bean.setSecond_cust_name(info[4]);
					bean.setRetail_name(info[5]);
					bean.setTerminal_type(info[6]);
					bean.setImei(info[7]);
					bean.setSeq_id(info[9]);
					data.add(bean);
				}
			}
		}
		return data;
	}

	// EXCEL导出 盘库无效
	public Vector outUnEffectPk(String pk_issue_id, String[] rights) {
		Vector data = new Vector();
		for (int j = 0; j < rights.length; j++) {
			// Follows the same steps as outEffectPk, but for rows whose PK_STATUS_ID is not '0'.
			String sql1 = new StringBuffer()
					.append(
							"SELECT count(*) FROM pk_input a WHERE a.PK_ISSUE_ID='")
					.append(esc(pk_issue_id)).append(
							"' AND a.PK_STATUS_ID !='0'  and a.prov_code='")
					.append(esc(rights[j])).append("' and   a.deal_flag='1' ")
					.toString();
			List list = SqlQuery.findList(sql1);
			Iterator iter = list.iterator();
			int rowcount = 0;
			if (iter.hasNext()) {
				String[] info = (String[]) iter.next();
				rowcount = Integer.parseInt(info[0]);
			}
			if (rowcount > 5000) {
				int row = rowcount / 5000 + 1;
				for (int i = 0; i < row; i++) {

					// The join a.pk_status_id = e.id adds the status name. Rows are ordered by
					// seq_id instead of province and city.
					String sql2 = new StringBuffer()
							.append(
									"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT b.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no,  a.TERMINAL_TYPE ttype,a.IMEI,e.status_name,a.remark,a.city_code city,a.seq_id FROM pk_input a,PROVINCE b,pk_status e  WHERE a.PK_ISSUE_ID='")
							.append(esc(pk_issue_id))
							.append(
									"' AND a.PK_STATUS_ID !='0' and a.prov_code='")
							.append(esc(rights[j]))
							.append("' and a.deal_flag='1'")
							.append(
									" AND a.PROV_CODE = b.PROV_CODE  and a.pk_status_id = e.id order by a.seq_id) t WHERE ROWNUM < ")
							.append(5001 * (i + 1)).append(
									") t2  WHERE rum >=")
							.append(5001 * i).toString();

					list = SqlQuery.findList(sql2);
					// Each window's SQL text is printed to standard output after it has been run.
					System.out.println(sql2);
					iter = list.iterator();
					while (iter.hasNext()) {
						PkBeforeOutBean bean = new PkBeforeOutBean();
						String[] info = (String[]) iter.next();
						// With rum at index 0, the status name goes into pk_status_id, the remark
						// comes from index 10 and seq_id from 12. The city code at 11 is read by
						// no setter.
						bean.setProv_code(info[1]);
						bean.setProv_name(info[2]);
						bean.setCity_name(info[3]);
						bean.setFirst_cust_name(info[4]);
						bean.setSecond_cust_name(info[5]);
						bean.setRetail_name(info[6]);
						bean.setTerminal_type(info[7]);
						bean.setImei(info[8]);
						bean.setPk_status_id(info[9]);
						bean.setRemark(info[10]);
						bean.setSeq_id(info[12]);
						data.add(bean);
					}
				}
			} else if (rowcount > 0 && rowcount <= 5000) {
				String sql = new StringBuffer()
						.append(
								"SELECT b.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no,  a.TERMINAL_TYPE ttype,a.IMEI,e.status_name,a.remark, a.city_code city,a.seq_id FROM pk_input a,PROVINCE b ,pk_status e WHERE a.PK_ISSUE_ID='")
						.append(esc(pk_issue_id)).append(
								"' AND a.PK_STATUS_ID !='0' and  a.prov_code='")
						.append(esc(rights[j])).append("' and   a.deal_flag='1'")
						.append(
								" AND a.PROV_CODE = b.PROV_CODE  and a.pk_status_id = e.id order by a.seq_id")
						.toString();
				list = SqlQuery.findList(sql);
				iter = list.iterator();
				while (iter.hasNext()) {
					PkBeforeOutBean bean = new PkBeforeOutBean();
					String[] info = (String[]) iter.next();
					// These are unshifted indexes: status name at 8, remark at 9 and seq_id at 11.
					bean.setProv_code(info[0]);
					bean.setProv_name(info[1]);
					bean.setCity_name(info[2]);
					bean.setFirst_cust_name(info[3]);
					bean.setSecond_cust_name(info[4]);
					bean.setRetail_name(info[5]);
					bean.setTerminal_type(info[6]);
					bean.setImei(info[7]);
					bean.setPk_status_id(info[8]);
					bean.setRemark(info[9]);
					bean.setSeq_id(info[11]);
					data.add(bean);
				}
			}
		}
		return data;
	}

	// 有效盘库信息分页显示
	public Vector outHtmlEffectPk(String prove_code, String pk_issue_id,
			String type, PkBeforeOutForm theForm) {

		// Returns one page of status-'0' rows for a single issue and province, optionally filtered
		// by terminal type.
		Vector data = new Vector();
		PageController pageController = theForm.getPageController();
		String tmpsql = "";
		if (!type.equals("")) {
			// The type condition ends in " and " so it sits between the issue test and the
			// deal_flag test inside sqlWhere.
			tmpsql = new StringBuffer().append(" a.TERMINAL_TYPE='").append(
					esc(type)).append("' and ").toString();
		}
		// The base query holds only the status test. Every other condition, including the PROVINCE
		// join, comes from sqlWhere or from the form's saved fragment.
		String strQuerySql1 = "SELECT a.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no,  a.TERMINAL_TYPE ttype,a.IMEI,a.CITY_CODE city,a.seq_id FROM pk_input a,PROVINCE b where a.PK_STATUS_ID='0' ";
		String sqlWhere = new StringBuffer().append(" a.PK_ISSUE_ID='")
				.append(esc(pk_issue_id)).append("' AND  ").append(tmpsql).append(
						" a.deal_flag='1' and a.PROV_CODE = '").append(
						esc(prove_code)).append(
						"' AND a.PROV_CODE = b.PROV_CODE  ").toString();
		// A saved fragment longer than one character replaces sqlWhere entirely, so prove_code,
		// pk_issue_id and type take effect only when the form has none. sqlWhere is never empty,
		// so otherwise the second branch runs and saves that text for later pages.
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(strTemp).toString();
			pageController.setQuerySqlTemp(strTemp);
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		}
		// ORDER BY is appended only after the condition text is complete, and it is added to the
		// row query alone, not to the count.
		strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
				" order by prov, ttype").toString();
		// The count query starts from the same status test and receives the same condition text
		// chosen above.
		String queryTotalSql = "SELECT count(*) FROM pk_input a,PROVINCE b  where a.PK_STATUS_ID='0' ";
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(strTemp).toString();
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(sqlWhere).toString();
		}
		FileLog.debugLog(queryTotalSql);
		// If no count row returns, the controller keeps its previous total.
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String strTotalArr[] = (String[]) listTotal.get(0);
			FileLog.debugLog(new StringBuffer().append("total record:").append(
					strTotalArr[0]).toString());
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			PkBeforeOutBean bean = new PkBeforeOutBean();
			// Index 0 is rnm from getQuerySqlByPage, so fields start at index 1. seq_id is at 10
			// because 9 holds the city code.
			bean.setProv_code(info[1]);
			bean.setProv_name(info[2]);
			bean.setCity_name(info[3]);
			bean.setFirst_cust_name(info[4]);
			bean.setSecond_cust_name(info[5]);
			bean.setRetail_name(info[6]);
			bean.setTerminal_type(info[7]);
			bean.setImei(info[8]);
			bean.setSeq_id(info[10]);
			data.add(bean);
		}
		return data;
	}

	// 无效盘库信息分页显示
	public Vector outHtmlUnEffectPk(String prove_code, String pk_issue_id,
			String type, PkBeforeOutForm theForm) {
		// Returns one page of rows whose status is not '0', carrying the status name and remark.
		PageController pageController = theForm.getPageController();
		Vector data = new Vector();
		String tmpsql = "";
		if (!type.equals("")) {
			// The type condition ends in " and " so it chains before the deal_flag test inside
			// sqlWhere.
			tmpsql = new StringBuffer().append(" a.TERMINAL_TYPE='").append(
					esc(type)).append("' and ").toString();
		}
		// This base query already joins pk_status and tests a.pk_status_id = e.id, so appended
		// conditions follow with " and ".
		String strQuerySql1 = "SELECT b.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no,  a.TERMINAL_TYPE ttype,a.IMEI,e.status_name,a.remark,a.CITY_CODE city,a.seq_id FROM pk_input a,PROVINCE b,pk_status e WHERE a.PK_STATUS_ID !='0' and a.pk_status_id = e.id";
		String sqlWhere = new StringBuffer().append(" a.PK_ISSUE_ID='")
				.append(esc(pk_issue_id)).append("' AND  ").append(tmpsql).append(
						" a.deal_flag='1' and a.PROV_CODE = '").append(
						esc(prove_code)).append(
						"' AND a.PROV_CODE = b.PROV_CODE  ").toString();
		// As in outHtmlEffectPk, a saved form fragment overrides the argument-built sqlWhere, and
		// whichever text is used is stored for later pages.
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(strTemp).toString();
			pageController.setQuerySqlTemp(strTemp);
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
					" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		}
		strQuerySql1 = new StringBuffer().append(strQuerySql1).append(
				" order by prov, ttype").toString();
		// The count query joins only pk_input and PROVINCE, so the condition text it receives may
		// refer only to aliases a and b.
		String queryTotalSql = "SELECT count(*) FROM pk_input a,PROVINCE b  where a.PK_STATUS_ID !='0' ";
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(strTemp).toString();
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(
					" and ").append(sqlWhere).toString();
		}
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String strTotalArr[] = (String[]) listTotal.get(0);
			FileLog.debugLog(new StringBuffer().append("total record:").append(
					strTotalArr[0]).toString());
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			PkBeforeOutBean bean = new PkBeforeOutBean();
			String[] info = (String[]) iter.next();
			// With rnm at index 0, the status name fills pk_status_id, the remark is at 10 and
			// seq_id at 12.
			bean.setProv_code(info[1]);
			bean.setProv_name(info[2]);
			bean.setCity_name(info[3]);
			bean.setFirst_cust_name(info[4]);
			bean.setSecond_cust_name(info[5]);
			bean.setRetail_name(info[6]);
			bean.setTerminal_type(info[7]);
			bean.setImei(info[8]);
			bean.setPk_status_id(info[9]);
			bean.setRemark(info[10]);
			bean.setSeq_id(info[12]);
			data.add(bean);
		}
		return data;
	}

	// 生成Excel文件
	public void createFile(OutputStream os, String[] rights, String flag,
			Vector alldata, Vector data) throws Exception {
		// Nothing is written to os until wwb.write() at the end, and close() runs after it.
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		int row = 0;

		// The summary sheet sits at position 0. Only province names are written, not codes.
		WritableSheet ws = wwb.createSheet("汇总", 0);
		Label label1 = new Label(0, 0, "省份名称");
		Label label2 = new Label(1, 0, "物品型号");
		Label label3 = new Label(2, 0, "数量");
		ws.addCell(label1);
		ws.addCell(label2);
		ws.addCell(label3);

		// Each sheet holds at most 50000 data rows below its header. sheetcount = (size - 1) /
		// total + 1, so 120000 beans give 3 sheets (rows 0-49999, 50000-99999, 100000-119999). An
		// empty Vector gives 1, because -1 / 50000 is 0 in Java integer division.
		int total = 50000;
		int sheetcount = (alldata.size() - 1) / total + 1;
		if (sheetcount > 1) {
			for (int f = 0; f < sheetcount; f++) {
				if (f > 0) {
					// Continuation sheets get a hyphen and their 1-based number in the name and
					// are requested at position f. The loop stops at the end of alldata through i
					// != alldata.size().
					WritableSheet ws1 = wwb.createSheet(new StringBuffer()
							.append("汇总-").append(f + 1).toString(), f);
					ws1.addCell(new Label(0, 0, "省份名称"));
					ws1.addCell(new Label(1, 0, "物品型号"));
					ws1.addCell(new Label(2, 0, "数量"));
					for (int i = f * total; i < total * (f + 1)
							&& i != alldata.size(); i++) {
						PkAllOutBean allbo = (PkAllOutBean) alldata
								.elementAt(i);
						// cnum is the row offset within this sheet, and +1 skips the header row.
						// For i = 50003 on f = 1, cnum is 3 and the cell lands in row 4.
						int cnum = i - total * f;
						ws1.addCell(new Label(0, cnum + 1, allbo.getProve_name()));
						ws1.addCell(new Label(1, cnum + 1, allbo
								.getTeminal_type()));
						ws1.addCell(new Label(2, cnum + 1, allbo.getCount()));

					}
				} else {
					// The first sheet takes a full 50000 rows without a size check. That holds
					// because this branch runs only when sheetcount > 1, meaning alldata has more
					// than 50000 beans.
					for (int i = 0; i < total; i++) {
						PkAllOutBean allbo = (PkAllOutBean) alldata
								.elementAt(i);
						ws.addCell(new Label(0, i + 1, allbo.getProve_name()));
						ws
								.addCell(new Label(1, i + 1, allbo
										.getTeminal_type()));
						ws.addCell(new Label(2, i + 1, allbo.getCount()));
					}
				}

			}

		} else if (sheetcount == 1) {
			// All summary rows fit on the first sheet.
			for (int i = 0; i < alldata.size(); i++) {
				PkAllOutBean allbo = (PkAllOutBean) alldata.elementAt(i);
				ws.addCell(new Label(0, i + 1, allbo.getProve_name()));
				ws.addCell(new Label(1, i + 1, allbo.getTeminal_type()));
				ws.addCell(new Label(2, i + 1, allbo.getCount()));
			}
		}

		// Any flag other than "0" or "1" leaves the workbook with only the summary sheets.
		if (flag.equals("0")) {
			for (int i = 0; i < rights.length; i++) {
				Vector tmp = new Vector();
				// Each province in rights scans the whole data Vector and collects beans whose
				// prov_code equals it exactly, keeping data's order. A province with no matching
				// bean gets no sheet.
				for (int j = 0; j < data.size(); j++) {
					PkBeforeOutBean bo = (PkBeforeOutBean) data.elementAt(j);
					if (bo.getProv_code().equals(rights[i])) {
						tmp.addElement(bo);
					}
				}
				if (tmp.size() > 0) {
					PkBeforeOutBean bo = (PkBeforeOutBean) tmp.elementAt(0);
					// The sheet is named after the first matching bean's province name. With
					// sheetcount 1 and i 0, it is requested at position 3.
					WritableSheet ws2 = wwb.createSheet(bo.getProv_name(), i
							+ 1 + sheetcount + 1);
					Label labela = new Label(0, 0, "省份名称");
					Label labelb = new Label(1, 0, "地区名称");
					Label labelc = new Label(2, 0, "一级客户名称");
					Label labelf = new Label(3, 0, "物品型号");
					Label labelg = new Label(4, 0, "IMEI号");
					Label labelh = new Label(5, 0, "流水单号");
					Label labeli = new Label(6, 0, "备注");
					ws2.addCell(labela);
					ws2.addCell(labelb);
					ws2.addCell(labelc);
					ws2.addCell(labelf);
					ws2.addCell(labelg);
					ws2.addCell(labelh);
					ws2.addCell(labeli);

					// The detail rows are split with the same 50000-row rule as the summary.
					int esheetcount = (tmp.size() - 1) / total + 1;
					if (esheetcount > 1) {
						for (int f = 0; f < esheetcount; f++) {
							if (f > 0) {

								// Continuation sheets for a province are requested at position i +
								// 1 + sheetcount + f, with the province name, a hyphen and the
								// 1-based sheet number.
								WritableSheet ws3 = wwb.createSheet(
										new StringBuffer().append(
										bo.getProv_name()).append("-").append(
										f + 1).toString(), i + 1 + sheetcount
										+ f);
								ws3.addCell(new Label(0, 0, "省份名称"));
								ws3.addCell(new Label(1, 0, "地区名称"));
								ws3.addCell(new Label(2, 0, "一级客户名称"));
								ws3.addCell(new Label(3, 0, "物品型号"));
								ws3.addCell(new Label(4, 0, "IMEI号"));
								ws3.addCell(new Label(5, 0, "流水单号"));
								ws3.addCell(new Label(6, 0, "备注"));

								for (int j = f * total; j < total * (f + 1)
										&& j != tmp.size(); j++) {
									int cnum = j - total * f;
									bo = (PkBeforeOutBean) tmp.elementAt(j);
									ws3.addCell(new Label(0, cnum + 1, bo
											.getProv_name()));
									ws3.addCell(new Label(1, cnum + 1, bo
											.getCity_name()));
									ws3.addCell(new Label(2, cnum + 1, bo
											.getFirst_cust_name()));
									ws3.addCell(new Label(3, cnum + 1, bo
											.getTerminal_type()));
									ws3.addCell(new Label(4, cnum + 1, bo
											.getImei()));
									ws3.addCell(new Label(5, cnum + 1, bo
											.getSeq_id()));
									// Column 6 (备注) is filled from second_cust_name, and no column
									// here reads retail_name.
									ws3.addCell(new Label(6, cnum + 1, bo
											.getSecond_cust_name()));
								}
							} else {
								// Writing a full 50000 rows here relies on esheetcount > 1, which
								// means tmp has more than 50000 beans.
								for (int j = 0; j < total; j++) {
									bo = (PkBeforeOutBean) tmp.elementAt(j);
									ws2.addCell(new Label(0, j + 1, bo
											.getProv_name()));
									ws2
											.addCell(new Label(1, j + 1, bo
													.getCity_name()));
									ws2.addCell(new Label(2, j + 1, bo
											.getFirst_cust_name()));
									ws2.addCell(new Label(3, j + 1, bo
											.getTerminal_type()));
									ws2.addCell(new Label(4, j + 1, bo
											.getImei()));
									ws2.addCell(new Label(5, j + 1, bo
											.getSeq_id()));
									ws2.addCell(new Label(6, j + 1, bo
											.getSecond_cust_name()));
								}
							}

						}
					} else if (esheetcount == 1) {
						for (int j = 0; j < tmp.size(); j++) {
							bo = (PkBeforeOutBean) tmp.elementAt(j);
							ws2.addCell(new Label(0, j + 1, bo.getProv_name()));
							ws2.addCell(new Label(1, j + 1, bo.getCity_name()));
							ws2.addCell(new Label(2, j + 1, bo
									.getFirst_cust_name()));
							ws2.addCell(new Label(3, j + 1, bo
									.getTerminal_type()));
							ws2.addCell(new Label(4, j + 1, bo.getImei()));
							ws2.addCell(new Label(5, j + 1, bo.getSeq_id()));
							ws2.addCell(new Label(6, j + 1, bo
									.getSecond_cust_name()));
						}
					}

				}
			}

		} else if (flag.equals("1")) {
			for (int i = 0; i < rights.length; i++) {
				Vector tmp = new Vector();
				for (int j = 0; j < data.size(); j++) {
					PkBeforeOutBean bo = (PkBeforeOutBean) data.elementAt(j);
					if (bo.getProv_code().equals(rights[i])) {
						tmp.addElement(bo);
					}
				}
				if (tmp.size() > 0) {
					PkBeforeOutBean bo = (PkBeforeOutBean) tmp.elementAt(0);
					// For flag "1" the province sheet is requested at position i + 1 + sheetcount,
					// one lower than in the flag "0" layout.
					WritableSheet ws2 = wwb.createSheet(bo.getProv_name(), i
							+ 1 + sheetcount);
					// Columns 0 and 7 both show seq_id. Column 5 shows pk_status_id, which holds
					// the status name when data comes from outUnEffectPk, and column 6 the remark.
					Label labela = new Label(0, 0, "流水号");
					Label labelb = new Label(1, 0, "省份名称");
					Label labelc = new Label(2, 0, "一级客户名称");
					Label labelf = new Label(3, 0, "物品型号");
					Label labelg = new Label(4, 0, "IMEI号");
					Label labelh = new Label(5, 0, "盘库状态名称");
					Label labelj = new Label(6, 0, "详细描述");
					Label labelk = new Label(7, 0, "流水单号");
					Label labell = new Label(8, 0, "备注");
					ws2.addCell(labela);
					ws2.addCell(labelb);
					ws2.addCell(labelc);
					ws2.addCell(labelf);
					ws2.addCell(labelg);
					ws2.addCell(labelh);
					ws2.addCell(labelj);
					ws2.addCell(labelk);
					ws2.addCell(labell);
					int esheetcount = (tmp.size() - 1) / total + 1;
					if (esheetcount > 1) {
						for (int f = 0; f < esheetcount; f++) {
							if (f > 0) {

								WritableSheet ws3 = wwb.createSheet(
										new StringBuffer().append(
										bo.getProv_name()).append("-").append(
										f + 1).toString(), i + 1 + sheetcount
										+ f);
								ws3.addCell(new Label(0, 0, "流水号"));
								ws3.addCell(new Label(1, 0, "省份名称"));
								ws3.addCell(new Label(2, 0, "一级客户名称"));
								ws3.addCell(new Label(3, 0, "物品型号"));
								ws3.addCell(new Label(4, 0, "IMEI号"));
								ws3.addCell(new Label(5, 0, "盘库状态名称"));
								ws3.addCell(new Label(6, 0, "详细描述"));
								ws3.addCell(new Label(7, 0, " 流水单号"));
								ws3.addCell(new Label(8, 0, " 备注"));
								for (int j = f * total; j < total * (f + 1)
										&& j != tmp.size(); j++) {
									int cnum = j - total * f;
									bo = (PkBeforeOutBean) tmp.elementAt(j);
									ws3.addCell(new Label(0, cnum + 1, bo
											.getSeq_id()));
									ws3.addCell(new Label(1, cnum + 1, bo
											.getProv_name()));
									ws3.addCell(new Label(2, cnum + 1, bo
											.getFirst_cust_name()));
									ws3.addCell(new Label(3, cnum + 1, bo
											.getTerminal_type()));
									ws3.addCell(new Label(4, cnum + 1, bo
											.getImei()));
									ws3.addCell(new Label(5, cnum + 1, bo
											.getPk_status_id()));
									ws3.addCell(new Label(6, cnum + 1, bo
											.getRemark()));
									ws3.addCell(new Label(7, cnum + 1, bo
											.getSeq_id()));
									ws3.addCell(new Label(8, cnum + 1, bo
											.getSecond_cust_name()));
								}
							} else {
								// Full 50000 rows again, which holds because esheetcount > 1.
								for (int j = 0; j < total; j++) {
									bo = (PkBeforeOutBean) tmp.elementAt(j);
									ws2.addCell(new Label(0, j + 1, bo
											.getSeq_id()));
									ws2.addCell(new Label(1, j + 1, bo
											.getProv_name()));
									ws2.addCell(new Label(2, j + 1, bo
											.getFirst_cust_name()));
									ws2.addCell(new Label(3, j + 1, bo
											.getTerminal_type()));
									ws2
											.addCell(new Label(4, j + 1, bo
													.getImei()));
									ws2.addCell(new Label(5, j + 1, bo
											.getPk_status_id()));
									ws2
											.addCell(new Label(6, j + 1, bo
													.getRemark()));
									ws2.addCell(new Label(7, j + 1, bo
											.getSeq_id()));
									ws2.addCell(new Label(8, j + 1, bo
											.getSecond_cust_name()));
								}
							}

						}
					} else if (esheetcount == 1) {
						// All of this province's rows fit on its single sheet.
						for (int j = 0; j < tmp.size(); j++) {
							bo = (PkBeforeOutBean) tmp.elementAt(j);
							ws2.addCell(new Label(0, j + 1, bo.getSeq_id()));
							ws2.addCell(new Label(1, j + 1, bo.getProv_name
									()));
							ws2.addCell(new Label(2, j + 1, bo
									.getFirst_cust_name()));
							ws2.addCell(new Label(3, j + 1, bo
									.getTerminal_type()));
							ws2.addCell(new Label(4, j + 1, bo.getImei()));
							ws2.addCell(new Label(5, j + 1, bo
									.getPk_status_id()));
							ws2.addCell(new Label(6, j + 1, bo.getRemark()));
							ws2.addCell(new Label(7, j + 1, bo.getSeq_id()));
							ws2.addCell(new Label(8, j + 1, bo
									.getSecond_cust_name()));

						}
					}

				}

			}

		}
		// Writing happens once, after every sheet and cell exists. Cells added after this call
		// would not reach os.
		wwb.write();
		wwb.close();

	}

	// 按分页范围包装查询语句
	public String getQuerySqlByPage(String strQuery, PageController page) {
		// The inner ROWNUM keeps rows up to the page end row, and the outer filter drops rows up
		// to the start row. For start 20 and end 30 that returns rows 21-30. strQuery must already
		// carry its ORDER BY so the numbering follows the sort. The added rnm becomes column 0 of
		// each result, which is why callers read bean fields from index 1.
		String querySql = null;

		querySql = new StringBuffer().append(
				"select * from  ( select rownum rnm, a.* from ( ").append(
				strQuery).append(") a where rownum <= ").append(
				page.getPageEndRow()).append(") where rnm > ").append(
				page.getPageStartRow()).toString();
		return querySql;
	}

	// 转义SQL字符串常量中的单引号
	private static String esc(String s) {
		// Doubling each single quote keeps the value inside its literal, so it's becomes it''s. A
		// null argument returns null, which StringBuffer.append writes as the text null.
		return s == null ? null : s.replace("'", "''");
	}
}
