/*
 * Seeds the reference rows that the query tests share and gives them small builders and readers.
 * admin() has to be called first. It loads the base data, two terminal types, the admin's rights
 * to them, store Q7R01 and promoter Q7S01, then logs in a new browser, so later inserts can point
 * at those rows. The date constants give today, this month and last month in the formats the
 * tables use. hidden, workbook and rowWith turn pages and downloads into strings for assertions.
 */
package com.ralreno.query;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/**
 * Reference rows the query tests share (codes Q7..., terminal types 7101/7102, seller Q7S01 in store Q7R01,
 * province 200 / city 20 广州), made once per run, and small helpers to read pages and workbooks.
 */
public class QueryData {

	/**
	 * These are computed once when the class loads. A run that crosses midnight keeps the earlier
	 * day.
	 */
	public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	public static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());
	public static final String DAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
	public static final String PREV_MONTH;
	static {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.set(java.util.Calendar.DAY_OF_MONTH, 1);
		// Calendar.add carries into the year, so a January date gives December of the year before.
		c.add(java.util.Calendar.MONTH, -1);
		PREV_MONTH = new SimpleDateFormat("yyyyMM").format(c.getTime());
	}

	/** a promoter (type 0, attribute 1) in store Q7R01 since 2020 */
	public static void seller(String no, String name) {
		// The seller points at Q7R01, so admin() must have run first. A seller_vs_retail row with
		// status 1 also links the seller to that store.
		WebTestServer.update("insert into seller (seller_no,seller_name,prov_code,city_code,seller_type,status,hire_date,retail_no,seller_attribute) "
				+ "values ('" + no + "','" + name + "','200','20',0,0,'2020-01-01','Q7R01',1)");
		WebTestServer.update("insert into seller_vs_retail (id,seller_no,retail_no,status,create_time) values (seq_sr_id.nextval,'" + no + "','Q7R01',1,DATE '2020-01-01')");
	}

	/** a row of this month's seller_day_detail_yyyymm (today, model 7101) */
	public static void daySum(String seller, int sum) {
		// The table name is built from MONTH, so the monthly table seller_day_detail_yyyymm must
		// exist for the current month.
		WebTestServer.update("insert into seller_day_detail_" + MONTH + " (seller_no,retail_no,prov_code,city_code,terminal_type_id,terminal_sum,sell_date) values ('"
				+ seller + "','Q7R01','200','20',7101," + sum + ",'" + DAY + "')");
	}

	/** a seller_month_detail row (model 7101) */
	public static void monthSum(String seller, String yyyymm, int sum, int task) {
		WebTestServer.update("insert into seller_month_detail (seller_no,retail_no,prov_code,city_code,terminal_type_id,terminal_sum,terminal_task_sum,sell_date) values ('"
				+ seller + "','Q7R01','200','20',7101," + sum + "," + task + ",'" + yyyymm + "')");
	}

	/**
	 * Guards the one-time seeding for the life of the JVM. admin() is synchronized so two callers
	 * cannot both seed.
	 */
	private static boolean made;

	public static synchronized Browser admin() throws Exception {
		if (!made) {
			WebTestServer.base();
			WebTestServer.update("insert into terminal_type (id,name,status,remark,qingku_flag,kind_id,root_name) values (7101,'Q7-A100',1,NULL,'1',6,'Q7A')");
			WebTestServer.update("insert into terminal_type (id,name,status,remark,qingku_flag,kind_id,root_name) values (7102,'Q7-B200',1,NULL,'1',6,'Q7B')");
			WebTestServer.update("insert into terminal_right (id,login_no,terminal) values (seq_terminal_right.nextval,'admin','7101')");
			WebTestServer.update("insert into terminal_right (id,login_no,terminal) values (seq_terminal_right.nextval,'admin','7102')");
			WebTestServer.update("insert into retail (retail_no,retail_name,prov_code,city_code,retail_addr,phone_no,service_principal,juridical_person,"
					+ "retail_state,create_time,baolei_no,retail_qd_id,client_id) values ('Q7R01','七号测试店','200','20',"
					+ "'广州市天河路七号','13800007001','王督导','李法人',1,DATE '2020-01-01','B7','1','01.02.0020.0001')");
			WebTestServer.update("insert into seller (seller_no,seller_name,prov_code,city_code,seller_type,status,hire_date,retail_no,seller_attribute) "
					+ "values ('Q7S01','张七测','200','20',0,0,'2020-01-01','Q7R01',1)");
			WebTestServer.update("insert into seller_vs_retail (id,seller_no,retail_no,status,create_time) values (seq_sr_id.nextval,'Q7S01','Q7R01',1,DATE '2020-01-01')");
			made = true;
		}
		// Every call logs in a new Browser, so tests do not share a session even though they share
		// the data.
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		return b;
	}

	/** a sale of seller Q7S01 in Q7R01 at today's hh:mi, with its card in zq_card_logistics */
	public static void sale(String imei, String card, int type, String hhmi) {
		sale(imei, card, type, hhmi, "Q7R01");
	}

	/** a sale of seller Q7S01 in the given store */
	public static void sale(String imei, String card, int type, String hhmi, String retail) {
		// Writes the logistics, card and sell_data rows for one sale. sell_time and report_time
		// are both today at hhmi, so "22:15" becomes TODAY 22:15 through to_date.
		WebTestServer.update("insert into zq_card_logistics (imei,zq_card_no,assign_city_code,dealer_name,consignment_date,sell_status,query_flag,card_status,terminal_type_id,color_id) "
				+ "values ('" + imei + "','" + card + "','20','七号经销商','2020-01-02',0,1,1," + type + ",1)");
		WebTestServer.update("insert into zq_card (card_no,terminal_type_id) values ('" + card + "'," + type + ")");
		WebTestServer.update("insert into sell_data (id,imei,zq_card_no,retail_no,prov_code,city_code,seller_no,sell_time,report_time,terminal_type_id) values "
				+ "(seq_sell_data_id.nextval,'" + imei + "','" + card + "','" + retail + "','200','20','Q7S01',"
				+ "to_date('" + TODAY + " " + hhmi + "','yyyy-mm-dd hh24:mi'),to_date('" + TODAY + " " + hhmi + "','yyyy-mm-dd hh24:mi')," + type + ")");
	}

	/** value of the hidden input <code>name</code> of a page, HTML entities undone */
	public static String hidden(String page, String name) {
		// Pattern.quote keeps a name with regex characters literal. Only the first matching input
		// is read.
		Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(page);
		if (!m.find()) {
			throw new AssertionError("no " + name + " in " + page);
		}
		// &amp; is undone last, so an encoded &amp;lt; turns into &lt; rather than <.
		return m.group(1).replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&amp;", "&");
	}

	/** the workbook the browser downloaded last */
	public static Workbook workbook(Browser b) throws Exception {
		if (b.contentType == null || !b.contentType.startsWith("application/vnd.ms-excel")) {
			// The body is decoded as GBK so that an error page from the server can be read in the
			// failure message.
			throw new AssertionError("not a workbook: " + b.contentType + " " + new String(b.body, "GBK"));
		}
		return Workbook.getWorkbook(new ByteArrayInputStream(b.body));
	}

	/** the row of sheet s whose cells contain text, joined by | (null when none) */
	public static String rowWith(Sheet s, String text) {
		for (int r = 0; r < s.getRows(); r++) {
			StringBuffer sb = new StringBuffer();
			for (int c = 0; c < s.getColumns(); c++) {
				// A row can be shorter than the sheet's column count. Missing cells become empty
				// text, so every joined row has the same number of separators.
				sb.append(c > 0 ? "|" : "").append(c < s.getRow(r).length ? s.getRow(r)[c].getContents() : "");
			}
			// The text may match anywhere in the joined line, even across a | separator. The first
			// such row is returned.
			if (sb.indexOf(text) >= 0) {
				return sb.toString();
			}
		}
		return null;
	}
}
