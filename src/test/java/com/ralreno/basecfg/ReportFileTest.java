/*
 * Checks the report-file screens as admin: the month query form, the basecfg entries of the menu
 * tree, and three listings of report_file rows filtered by year, month and type. Four rows are
 * seeded for a year nine years back with names that embed that year and month. Each listing must
 * show the matching name, and the month-4 file shows that other months are filtered out.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Report file list: the province, nationwide and other nationwide lists of a chosen month. */
public class ReportFileTest {

	private static final String PATH = "/basecfg/reportfile.do";

	/**
	 * The id is 9600 plus the current row count, so consecutive calls get consecutive ids. Every
	 * row is unsent (send_flag 0) and stamped with the database time.
	 */
	private static void file(String name, String type, String prov) {
		WebTestServer.update("insert into report_file (id, prov_code, file_name, report_type, insert_time, send_flag, login_no)"
				+ " values (9600 + (select count(*) from report_file), '" + prov + "', '" + name + "', '" + type + "', sysdate, 0, 'admin')");
	}

	@Test
	public void listsOfAMonth() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String form = b.get(PATH + "?action=showqueryconf");
		// Nine years before the current year. The form's year dropdown must offer it, so the
		// seeded names use a year the form can actually submit.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 9);
		assertTrue(form, form.contains("<option value=\"" + year + "\">" + year + "</option>") && form.contains("<option value=\"3\">3</option>"));
		// The province query is expected to find type 3 rows, the nationwide query type 2, and the
		// other-nationwide list for 销售部 the type 4 row.
		file("prov_100_" + year + "03_month.xls", "3", "100");
		file("prov_100_" + year + "04_month.xls", "3", "100");
		file("QuanGuo_admin_" + year + "03_week.xls", "2", "100");
		file("QuanGuo_销售部_" + year + "03.xls", "4", "100");

		String menu = b.get("/setupXTree.do");
		// Every basecfg link from function code 0214 to 0224 must appear as an anchor in the menu
		// tree.
		String[] entries = { "/basecfg/retailconf.do?action=showquery&funcCode=0214", "/basecfg/sellerconf.do?action=showquery&funcCode=0215",
				"/basecfg/shopandsellerconf.do?action=showrelation&funcCode=0216", "/basecfg/shopmonthtask.do?action=init&funcCode=0217",
				"/basecfg/newshopmonthtask.do?action=init&funcCode=0218", "/basecfg/provincemonthtask.do?action=init&funcCode=0219",
				"/basecfg/sellinimeiinput.do?action=init&funcCode=0220", "/basecfg/sellinimeiforsanx.do?action=init&funcCode=0221",
				"/basecfg/sellcimeiexc.do?action=list&funcCode=0222", "/basecfg/reportfile.do?action=showqueryconf&funcCode=0223",
				"/basecfg/reportfile.do?action=showqueryQuanGuo&funcCode=0224" };
		for (int i = 0; i < entries.length; i++) {
			assertTrue(entries[i], menu.contains("<a href='" + entries[i] + "'"));
		}
		assertTrue(form, form.contains("value=\"QueryConf\"") && form.contains("name=\"report_year\""));
		String list = b.post(PATH, "action", "QueryConf", "report_year", year, "report_month", "3", "report_type", "3");
		assertTrue(list, list.contains("prov_100_" + year + "03_month.xls"));
		// The month-4 file shares province, type and year, so its absence shows the month filter
		// at work.
		assertFalse(list, list.contains(year + "04_month.xls"));

		assertTrue(b.get(PATH + "?action=showqueryQuanGuo").contains("value=\"QueryConfQuanGuo\""));
		list = b.post(PATH, "action", "QueryConfQuanGuo", "report_year", year, "report_month", "3", "report_type", "2");
		assertTrue(list, list.contains("QuanGuo_admin_" + year + "03_week.xls"));

		// The other-nationwide form must carry the chosen type forward as a field value for the
		// follow-up query.
		form = b.post(PATH, "action", "showQuanGuoOther", "type", "销售部");
		assertTrue(form, form.contains("value=\"quanGuoOther\"") && form.contains("value=\"销售部\""));
		list = b.post(PATH, "action", "quanGuoOther", "type", "销售部", "report_year", year, "report_month", "3");
		assertTrue(list, list.contains("QuanGuo_销售部_" + year + "03.xls"));
	}
}
