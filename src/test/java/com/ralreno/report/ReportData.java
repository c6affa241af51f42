package com.ralreno.report;

import java.io.ByteArrayInputStream;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import com.ralreno.WebTestServer;

/** Reference and sales rows the report tests make (each class uses its own codes), and workbook reading. */
public class ReportData {

	/** a province with one city, in the administrator's data rights (log in afterwards) */
	static void province(String prov, String name, String city) {
		// MERGE is keyed on the code, so calling this again with the same codes updates the rows
		// instead of adding new ones.
		WebTestServer.update("MERGE INTO province KEY (prov_code) VALUES ('" + prov + "', '" + name + "')");
		WebTestServer.update("MERGE INTO city (city_code, city_name, prov_code) KEY (city_code) VALUES ('" + city + "', '" + name + "市', '" + prov + "')");
		WebTestServer.update("MERGE INTO operator_data_right KEY (login_no, prov_code) VALUES ('admin', '" + prov + "')");
	}

	/** a sold model (kind 6, normal sale) the administrator may see */
	static void terminal(int id, String name, int kind) {
		WebTestServer.update("MERGE INTO terminal_type (id, name, status, remark, qingku_flag, kind_id) KEY (id) VALUES (" + id + ", '" + name
				+ "', 1, NULL, '1', " + kind + ")");
		// The insert is guarded by not exists, so repeated calls leave exactly one right per
		// model.
		WebTestServer.update("insert into terminal_right (id, login_no, terminal) select seq_terminal_right.nextval, 'admin', '" + id
				+ "' from dual where not exists (select 1 from terminal_right where login_no='admin' and terminal='" + id + "')");
	}

	/** an active store of type 1 (专卖店) */
	static void retail(String no, String name, String prov, String city) {
		WebTestServer.update("MERGE INTO retail (retail_no, retail_name, prov_code, city_code, retail_state, retail_type_id, is_sanxing, create_time) KEY (retail_no) VALUES ('"
				+ no + "', '" + name + "', '" + prov + "', '" + city + "', 1, '1', '0', sysdate)");
		// This is a plain insert, so calling it twice for one store adds a second type link.
		WebTestServer.update("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('" + no + "', 1, 1)");
	}

	/** a promoter (type 0) or patroller (type 1), attribute 1, linked to the store */
	static void seller(String no, String name, int type, String retail, String prov, String city) {
		WebTestServer.update("MERGE INTO seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, seller_attribute, create_time) KEY (seller_no) VALUES ('"
				+ no + "', '" + name + "', '" + prov + "', '" + city + "', " + type + ", 0, '" + retail + "', 1, sysdate)");
		// This is also a plain insert, adding one new link per call.
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '" + no + "', '"
				+ retail + "', 1, sysdate)");
	}

	/** the server's per-month tables of month yyyymm */
	static void monthTables(String yyyymm) throws Exception {
		java.sql.Connection c = ralreno.www.frame.util.DataSourceUtils.getConnection();
		// The connection is closed even if creating the tables fails.
		try {
			standin.MonthTables.create(c, yyyymm);
		} finally {
			c.close();
		}
	}

	/**
	 * Reads the bytes of an export response as an Excel workbook.
	 */
	static Workbook book(byte[] body) throws Exception {
		return Workbook.getWorkbook(new ByteArrayInputStream(body));
	}

	static Workbook book(java.io.File f) throws Exception {
		return Workbook.getWorkbook(f);
	}

	static String cell(Sheet s, int col, int row) {
		return s.getCell(col, row).getContents();
	}

	/** the row whose column col holds text, or -1 */
	static int row(Sheet s, int col, String text) {
		for (int r = 0; r < s.getRows(); r++) {
			// Columns past the sheet's width are never read, so a sheet that is too narrow gives
			// -1. The first matching row wins.
			if (col < s.getColumns() && text.equals(s.getCell(col, r).getContents())) {
				return r;
			}
		}
		return -1;
	}

	/**
	 * Writes the sheet name, then one line per row with each cell followed by '|'. The tests use
	 * it as an assertion message.
	 */
	static String dump(Sheet s) {
		StringBuffer sb = new StringBuffer(s.getName()).append('\n');
		for (int r = 0; r < s.getRows(); r++) {
			Cell[] cells = s.getRow(r);
			for (int c = 0; c < cells.length; c++) {
				sb.append(cells[c].getContents()).append('|');
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
