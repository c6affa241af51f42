/*
 * Seeds one sale and one return for promoter Q7S01 at 16:40 today, once for the class. It then
 * checks the list page and the Excel export of the promoter query over a today-to-today range. The
 * sale sits in sell_data_virtual and the return in terminal_handback_virtual. Each is tied to a
 * zq_card_logistics row by the same IMEI and card number, so both must appear for the single-day
 * range to count as including its end day.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Promoter sales and returns from the virtual tables (SellercqueryAction), export; the end day is included. */
public class SellercqueryTest {

	private static final String PATH = "/query/sellerc.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		// Both rows use 16:40 today, well after midnight, so a range that stopped at the start of
		// the end date would miss them.
		String t = "to_date('" + QueryData.TODAY + " 16:40','yyyy-mm-dd hh24:mi')";
		WebTestServer.update("insert into zq_card_logistics (imei,zq_card_no,assign_city_code,dealer_name,consignment_date,sell_status,query_flag,card_status,terminal_type_id,color_id) "
				+ "values ('357706000000061','Q7Z0061','20','七号经销商','2020-01-02',0,0,1,7102,1)");
		WebTestServer.update("insert into sell_data_virtual (id,imei,zq_card_no,retail_no,seller_no,sell_time,report_time) values "
				+ "(seq_sell_data_virtual_id.nextval,'357706000000061','Q7Z0061','Q7R01','Q7S01'," + t + "," + t + ")");
		WebTestServer.update("insert into zq_card_logistics (imei,zq_card_no,assign_city_code,dealer_name,consignment_date,sell_status,query_flag,card_status,terminal_type_id,color_id) "
				+ "values ('357706000000062','Q7Z0062','20','七号经销商','2020-01-02',2,1,1,7101,1)");
		WebTestServer.update("insert into terminal_handback_virtual (id,seller_no,retail_no,imei,zq_card_no,create_time,hb_time,status) values "
				+ "(1,'Q7S01','Q7R01','357706000000062','Q7Z0062'," + t + "," + t + ",1)");
	}

	@Test
	public void salesAndReturnsOfTodayAndExport() throws Exception {
		String form = admin.get(PATH + "?action=init");
		assertTrue(form, form.contains("<option value=\"7102\">Q7-B200</option>"));
		assertTrue(form, form.contains("name=\"begin_time\" value=\"" + QueryData.TODAY + "\""));

		// the form's default dates: today to today
		String list = admin.post(PATH, "action", "sellerclist", "prov_code", "200", "seller_no", "Q7S01", "terminal_type_id", "",
				"begin_time", QueryData.TODAY, "end_time", QueryData.TODAY);
		// The expected cells run in order: IMEI, card, model name, kind, time, a 0 column and the
		// sale label.
		assertTrue(list, list.contains("<td>357706000000061</td>\n    <td>Q7Z0061</td>\n    <td>Q7-B200</td>\n    <td>手机</td>\n    <td>" + QueryData.TODAY + " 16:40:00</td>\n    <td>0</td>\n    <td>出货</td>"));
		assertTrue(list, list.contains("<td>357706000000062</td>"));
		assertTrue(list, list.contains("<td>退货</td>"));
		assertTrue(list, list.contains("name=\"seller_no\" value=\"Q7S01\""));

		admin.post(PATH, "action", "saveExcelSeller", "prov_code", "200", "seller_no", "Q7S01", "terminal_type_id", "",
				"begin_time", QueryData.TODAY, "end_time", QueryData.TODAY);
		// QueryData.workbook reads the export from the browser's last response. The assertions
		// treat rowWith's result as the row's cells joined by '|'.
		Sheet s = QueryData.workbook(admin).getSheet(0);
		String row = QueryData.rowWith(s, "357706000000061");
		assertTrue(row, row.contains("|张七测(Q7S01)|七号测试店(Q7R01)|357706000000061|Q7Z0061|Q7-B200|" + QueryData.TODAY + " 16:40:00|未查询|专职促销员|出货|手机"));
		// For the returned card, cell 9 of the split row holds the return label rather than the
		// sale label.
		assertEquals("退货", QueryData.rowWith(s, "357706000000062").split("\\|")[9]);
	}
}
