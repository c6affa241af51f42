package com.ralreno.pk;

import java.io.ByteArrayInputStream;

import jxl.Sheet;
import jxl.Workbook;

import com.ralreno.WebTestServer;

/** Rows the stock-count tests make (an open issue, IMEIs) and the reading of xls downloads. */
final class PkTestData {

	private PkTestData() {
	}

	/** a 15-digit IMEI no other test uses */
	static String imei() {
		// The remainder has at most 13 digits, so with "86" in front the result is at most 15. A
		// shorter value is padded with 7s. For example, a remainder of 12345 gives
		// 861234577777777.
		String s = "86" + Long.toString(System.nanoTime() % 10000000000000L);
		while (s.length() < 15) {
			s += "7";
		}
		try {
			// Sleeping makes two calls in a row read nanoTime at least a millisecond apart. An
			// interrupt is ignored.
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}
		return s.substring(0, 15);
	}

	/** closes every open issue, opens a new one, switch 1 on and switch 2 as given; returns the issue id */
	static String openIssue(String branchSwitch) {
		WebTestServer.update("update pk_issue set pk_flag='1' where pk_flag='0'");
		WebTestServer.update("insert into pk_issue(id,pk_flag,create_time) values(seq_pk_issue_id.nextval,'0',sysdate)");
		WebTestServer.update("update pk_switch set switch_flag='1' where id='1'");
		WebTestServer.update("update pk_switch set switch_flag='" + branchSwitch + "' where id='2'");
		// max(id) picks the issue just inserted, because every other open issue was closed first.
		return WebTestServer.one("select max(id) from pk_issue where pk_flag='0'");
	}

	/** a logistics record: the IMEI is known, of the terminal type, not sold */
	static void logistics(String imei, int type) {
		// The card number is "Z" followed by the IMEI from its sixth character onward.
		WebTestServer.update("insert into zq_card_logistics(imei,zq_card_no,terminal_type_id,sell_status,card_status,create_time)"
				+ " values('" + imei + "','Z" + imei.substring(5) + "'," + type + ",1,1,sysdate)");
	}

	/** an import of the province in the issue as PkInputAction writes it; returns the seq id */
	static String seq(String issue, String prov, String firstCust, String... imeis) {
		String seq = WebTestServer.one("select seq_pk_seq_id.nextval from dual");
		WebTestServer.update("insert into pk_seq(id,login_no,create_time,deal_flag,issue_id,prov_code) values(" + seq
				+ ",'admin',sysdate,0," + issue + ",'" + prov + "')");
		for (int i = 0; i < imeis.length; i++) {
			// Each IMEI gets the second customer 二级 plus its index, with deal_flag 0.
			WebTestServer.update("insert into pk_input(id,prov_code,first_cust_name,second_cust_name,imei,deal_flag,"
					+ "pk_status_id,pk_issue_id,pk_data_type,create_time,seq_id) values(seq_pk_input_id.nextval,'" + prov
					+ "','" + firstCust + "','二级" + i + "','" + imeis[i] + "',0,0," + issue + ",0,sysdate," + seq + ")");
		}
		return seq;
	}

	static Workbook read(byte[] body) throws Exception {
		return Workbook.getWorkbook(new ByteArrayInputStream(body));
	}

	/** every cell's text of the sheet, tab-separated, one line per row */
	static String text(Sheet s) {
		StringBuffer b = new StringBuffer();
		for (int r = 0; r < s.getRows(); r++) {
			for (int c = 0; c < s.getColumns(); c++) {
				// getCell takes the column first and then the row.
				b.append(s.getCell(c, r).getContents()).append('\t');
			}
			b.append('\n');
		}
		return b.toString();
	}
}
