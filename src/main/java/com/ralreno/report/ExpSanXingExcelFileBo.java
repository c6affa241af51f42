/*
 * Builds an Excel grid of daily terminal counts for one day, with one row per baolei_no and one
 * column per terminal type. The grid either goes to a caller's stream or is saved as a local file
 * that is then recorded in the report_file table. The constructor stores the form, whose stat
 * year, month and time drive both queries, so export needs a non-null form. createDataSheet first
 * reads the terminal types the login may see and lays them out as header columns. It then reads
 * that day's sales rows and places each count under its type's column, with getGoodsByVector
 * supplying the permitted type ids that restrict the sales query.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.Encoding;
import com.ralreno.common.util.FileLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;

public class ExpSanXingExcelFileBo {

	/**
	 * Query parameters read by export and by both query methods, which throw or return null when
	 * it is unset.
	 */
	SanXingStatFormBean form;

	public ExpSanXingExcelFileBo(SanXingStatFormBean form) {
		setForm(form);
	}

	/**
	 * Without a stream, the workbook goes to a file in the directory from the "app" bundle key
	 * report.localfile.path and a report_file row is inserted; with a stream, only the workbook is
	 * written and no row is inserted. IO and write errors are logged and rethrown, and other
	 * exceptions pass up unlogged.
	 */
	public void export(OutputStream os, String loginNo) throws Exception {
		if (form == null) {

			throw new Exception("form没有初始化");
		}
		String statTime = form.getStatTime();
		String fileName = "";
		try {
			WritableWorkbook WW = null;
			if (os == null) {
				String filePath = ResourceBundle.getBundle("app")
						.getString("report.localfile.path");
				// The name joins baolei_, the login, _, the stat time, _0_, characters 12 to 17 of
				// the encoded text of the stat time plus "allb", and .xls; the encoded string must
				// be at least 18 characters long or substring throws.
				fileName = new StringBuffer().append("baolei_").append(
						loginNo).append("_").append(form.getStatTime()).append(
						"_0_").append(
						Encoding.encodeCmd(
								new StringBuffer().append(statTime).append(
										"all").append("b").toString())
								.substring(12, 18)).append(".xls").toString();
				File file = new File(new StringBuffer().append(filePath).append(
						fileName).toString());
				WW = Workbook.createWorkbook(file);
			} else {

				WW = Workbook.createWorkbook(os);
			}
			WritableFont songti12pt = new WritableFont(WritableFont
					.createFont("宋体"), 10);
			WritableCellFormat centerformat = new WritableCellFormat(songti12pt);

			// Centres text both ways; this is the single format createDataSheet receives, used for
			// labels and numbers alike.
			WritableCellFormat headerformat = new WritableCellFormat(songti12pt);
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);

			WritableCellFormat bordercentreformat = new WritableCellFormat(
					songti12pt);
			bordercentreformat.setAlignment(Alignment.CENTRE);
			bordercentreformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableCellFormat borderrightformat = new WritableCellFormat(
					songti12pt);
			borderrightformat.setAlignment(Alignment.RIGHT);
			borderrightformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableSheet ws = WW.createSheet("三星报表", 0);
			createDataSheet(ws, headerformat, loginNo);

			// Nothing reaches the output until write, and close finishes it, so the report_file
			// row below is inserted only after the file is complete.
			WW.write();
			WW.close();
			ws = null;
			if (os == null) {
				// The login is quoted into the SQL literal while the file name goes in as a bound
				// parameter; report_type '3', prov_code '0' and send_flag 0 are constant for this
				// report.
				String sql = new StringBuffer()
						.append(
								"insert into  report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) ")
						.append("values(seq_report_file_id.nextval,'0',?,'3',sysdate,0,'")
						.append(escapeQuotes(loginNo)).append("')").toString();
				SqlParameter sqlParameter = new SqlParameter("file_name",
						12, fileName);
				SqlInsert.insert(sql, sqlParameter);
			}
		} catch (IOException e) {
			FileLog.errorLog(e);
			throw e;
		} catch (WriteException e) {
			FileLog.errorLog(e);
			throw e;
		}
	}

	/**
	 * Row 0 holds the label cell and one header per permitted type. Example: types 5 and 9 get
	 * columns 1 and 2, and data (A,5,"3"), (A,9,"x"), (B,5,"2") gives row 1 = A, 3, 0 and row 2 =
	 * B, 2, since a non-numeric count becomes 0.
	 */
	public void createDataSheet(WritableSheet ws,
			WritableCellFormat headerformat, String loginNo)
			throws RowsExceededException, WriteException {
		Collection terminalTypeList = getTerminalType(loginNo);
		Iterator terminalTypeIt = terminalTypeList.iterator();
		HashMap terminalTypeMap = new HashMap();
		String[] terminalType;
		int column = 0;
		ws.addCell(new Label(0, 0, ("编号"), headerformat));

		while (terminalTypeIt.hasNext()) {
			column = column + 1;
			terminalType = (String[]) terminalTypeIt.next();
			// Maps each type id to its header column so sales rows can be placed without searching
			// the headers.
			terminalTypeMap.put(terminalType[0], new Integer(column));
			ws.addCell(new Label(column, 0, terminalType[1], headerformat));
			terminalType = null;
		}
		terminalTypeList.clear();
		terminalTypeIt = null;

		Collection dataList = getSanXingData(loginNo);
		Iterator dataIt = dataList.iterator();
		String[] data;
		Integer tColumn;
		int daySellNum = 0;
		int row = 0;
		column = 0;
		String alias = "";
		while (dataIt.hasNext()) {
			data = (String[]) dataIt.next();
			// A new row starts only when the key differs from the previous record's, so each key's
			// records must arrive consecutively; the query orders by retail_no, not by this key.
			if (!data[0].equals(alias)) {
				row = row + 1;
				ws.addCell(new Label(0, row, data[0], headerformat));
				alias = data[0];
			}
			tColumn = (Integer) terminalTypeMap.get(data[1]);
			// A type id with no header column is written into column 0, the label column of the
			// current row.
			if (tColumn == null) {
				tColumn = new Integer(0);
			}
			column = tColumn.intValue();
			// Reset before parsing so that an unparsable count is written as 0 rather than as the
			// previous record's value.
			daySellNum = 0;
			try {
				daySellNum = Integer.parseInt(data[2]);
			} catch (NumberFormatException e) {
			}
			ws.addCell(new jxl.write.Number(column, row, daySellNum, headerformat));

		}
	}

	// keeps only digits so the date parts can be placed in the SQL text
	private static String digitsOnly(String value) {
		// For example "a1-2b3" becomes "123"; null passes through as null.
		return value == null ? null : value.replaceAll("[^0-9]", "");
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		// For example it's becomes it''s; null passes through as null.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Returns null when the form is unset; otherwise returns baolei_no, terminal type id, count
	 * and retail_no for retailers of retail type 10, from the monthly table named by the year and
	 * month digits, on the sell date given by the stat time digits.
	 */
	public Collection getSanXingData(String loginNo) {
		Collection list = null;
		if (form != null) {
			String statTime = form.getStatTime();
			String sql = new StringBuffer()
					.append(
							" select r.baolei_no,rds.terminal_type_id,rds.terminal_sum ,r.retail_no   ")
					.append("from retail_day_detail_").append(
							digitsOnly(form.getStatYear())).append(digitsOnly(form.getStatMonth()))
					.append(" rds,retail r,retail_vs_retail_type rvt ")
					.append(
							" where rvt.retail_type_id=10  and r.retail_no=rds.retail_no and r.retail_no=rvt.retail_no")
					.append(" and rds.sell_date='").append(digitsOnly(form.getStatTime()))
					.append("' ").toString();

			Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			// The leading 0 keeps the IN list valid when the login has no permitted types.
			sb.append("0");
			while (giter.hasNext()) {
				sb.append(new StringBuffer().append(",").append(
						((GoodsConfBean) giter.next()).getId()).toString());
			}

			sql = new StringBuffer().append(sql).append(
					" and terminal_type_id in(").append(sb.toString()).append(
					")").toString();
			// Rows come back grouped by retailer, with types in id order inside each retailer.
			sql = new StringBuffer().append(sql).append(
					" order by retail_no ,terminal_type_id ").toString();
			list = SqlQuery.findList(sql);
			return list;
		}
		return list;

	}

	/**
	 * Returns the id and name of each terminal type granted to the login, ordered by id so the
	 * header columns follow id order; returns null when the form is unset.
	 */
	public Collection getTerminalType(String loginNo) {
		Collection list = null;

		if (form != null) {
			String sql = new StringBuffer()
					.append(
							"select tt.id,tt.name from terminal_type tt,terminal_right tr ")
					.append("where tt.id = tr.terminal and tr.login_no = '")
					.append(escapeQuotes(loginNo)).append("' order by tt.id ").toString();
			list = SqlQuery.findList(sql);
		}
		return list;
	}

	public SanXingStatFormBean getForm() {
		return form;
	}

	public void setForm(SanXingStatFormBean form) {
		this.form = form;
	}

	/**
	 * 用户权限控制下的产品信息
	 */
	public static Vector getGoodsByVector(String loginNo) {
		// Uses the same permission join as getTerminalType but adds status and remark and has no
		// ordering; each row becomes a GoodsConfBean, and an empty Vector comes back when nothing
		// is granted.
		Vector vectorWorkData = new Vector();
		String strQuerySql = new StringBuffer().append(
				"select tt.id,tt.name,tt.status,tt.remark ").append(
				"from terminal_type tt,terminal_right tr ").append(
				"where tt.id = tr.terminal and tr.login_no = '").append(escapeQuotes(loginNo))
				.append("'").toString();
		List listWork = SqlQuery.findList(strQuerySql);
		Iterator itr = listWork.iterator();
		String[] strArray = null;
		GoodsConfBean goodsBean = null;
		while (itr.hasNext()) {
			strArray = (String[]) itr.next();
			goodsBean = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}

		return vectorWorkData;
	}

	/**
	 * Runs a file export with no stream for a fixed sample form and login, so it writes the local
	 * file and inserts a report_file row.
	 */
	public static void main(String[] args) throws Exception {
		SanXingStatFormBean form = new SanXingStatFormBean();
		form.setStatTime("20051205");
		form.setStatYear("2005");
		form.setStatMonth("12");
		ExpSanXingExcelFileBo sanXing = new ExpSanXingExcelFileBo(form);

		sanXing.export(null, "demo_user");

	}

}
