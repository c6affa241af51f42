/*
 * Sends SMS messages into the web app's SOAP port, as the gateway would, then checks the tables
 * each message writes and the reply the app pushes back, which VbossGateway records. deliver
 * builds an MORequest through the generated stub and returns the answered status. lastMt finds the
 * newest reply recorded for a phone, and assertLogged checks the incoming and outgoing log rows.
 * syncOrder skips the stub, posts hand-written RPC/encoded XML and digs the status out of the
 * multiRef answer. Setup seeds a province, city, model, retail, seller, two logistics rows, and a
 * card with an award and its message.
 */
package com.ralreno.pypo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.vboss.sms.OraderRelationManager;
import com.ralreno.vboss.sms.client.MORequest;
import com.ralreno.vboss.sms.client.VbossPortSoapBindingStub;
import com.ralreno.vboss.sms.client.holders.MOResponseHolder;

import standin.VbossGateway;

/**
 * The app's VBOSS service: MOs sent as SOAP deliver to the running web app (as SmsMoBO sends them), the tables they
 * write, and the MT reply the gateway stand-in received; syncOrder through its procedure.
 */
public class VbossSmsTest {

	/** report (KC, XS) and anti-fake numbers of app.properties: service no + prefix */
	static final String REPORT_DEST = "106575008151";
	/**
	 * Anti-fake queries are sent here, and their replies are expected to come from this same
	 * number.
	 */
	static final String FW_DEST = "106575008152";

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		String[] sql = {
			"insert into province (prov_code, prov_name) values ('7100', '短信省')",
			"insert into city (city_code, city_name, prov_code, flag) values ('710', '短信市', '7100', 1)",
			"insert into terminal_type (id, name, status, qingku_flag, kind_id) values (7001, 'SMSK71', 1, '1', 6)",
			"insert into retail (retail_no, retail_name, prov_code, city_code, service_principal, retail_state, create_time)"
				+ " values ('7100000001', '短信零售店', '7100', '710', '专员甲', 1, sysdate)",
			"insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, create_time)"
				+ " values ('710001', '短信促销员', '7100', '710', 0, 0, '7100000001', sysdate)",
			"insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '710001', '7100000001', 1, sysdate)",
			// a phone for the XS report, a phone with a card for the anti-fake check (with an award)
			"insert into zq_card_logistics (imei, zq_card_no, assign_city_code, logistics_type, sell_status, query_flag, card_status, terminal_type_id, login_no, create_time)"
				+ " values ('710000000000001', '7100000001', '710', 1, 1, 0, 1, 7001, 'admin', sysdate)",
			"insert into zq_card_logistics (imei, zq_card_no, assign_city_code, logistics_type, sell_status, query_flag, card_status, terminal_type_id, login_no, create_time)"
				+ " values ('710000000000002', '7100000002', '710', 1, 1, 0, 1, 7001, 'admin', sysdate)",
			"insert into zq_card (card_no, card_pwd, issue_id, terminal_type_id, create_time) values ('7100000002', '71000000002', 7100, 7001, sysdate)",
			"insert into award (id, award_name, return_msg, create_time) values (7001, '短信奖品', '恭喜中奖', sysdate)",
			"insert into award_message (id, award_id, terminal_type_id, return_msg, create_time) values (7001, 7001, 7001, '恭喜您获得短信奖品', sysdate)",
			"insert into award_vs_zq_card (id, award_id, zq_card_no, query_flag, create_time) values (7001, 7001, '7100000002', 0, sysdate)",
		};
		// Each statement runs on its own, in order, so parent rows exist before the rows that
		// point at them.
		for (String s : sql) {
			WebTestServer.update(s);
		}
	}

	/**
	 * Each call gets a transaction ID unique by nanoTime, and the answer must echo it. The link id
	 * is derived from the phone, and the length is the text's char count. The tests treat a
	 * returned 0 as accepted.
	 */
	static int deliver(String mobile, String dest, String text) throws Exception {
		// base() yields the server's address and also makes sure the server is running.
		VbossPortSoapBindingStub stub = new VbossPortSoapBindingStub(new URL(WebTestServer.base() + "/services/VbossPort"), null);
		MORequest req = new MORequest();
		req.setTransactionID("T" + System.nanoTime());
		req.setUserName("0099");
		req.setPassword("0000");
		req.setVersion("v1.0");
		req.setSrc(mobile);
		req.setDest(dest);
		req.setLinkID("L" + mobile);
		req.setMessageCoding(15);
		req.setMessageContent(text);
		req.setMessageLength(text.length());
		req.setServiceCode("PYPOSMS");
		MOResponseHolder holder = new MOResponseHolder();
		stub.deliver(req, holder);
		assertNotNull(holder.value);
		assertEquals(req.getTransactionID(), holder.value.getTransactionID());
		return holder.value.getStatus();
	}

	/** the last MT the gateway stand-in received for this phone */
	static Map<String, String> lastMt(String mobile) {
		// Scans from the newest entry, so a phone that has received several replies yields its
		// latest one. When there is none, the AssertionError lists everything that was received.
		List<Map<String, String>> all = VbossGateway.received();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (mobile.equals(all.get(i).get("dest"))) {
				return all.get(i);
			}
		}
		throw new AssertionError("no MT to " + mobile + " in " + all);
	}

	/**
	 * Expects exactly one row of each. The incoming log is keyed by the number the message was
	 * sent to, and the outgoing log by the number the reply came from, which differ in the KC
	 * test.
	 */
	static void assertLogged(String mobile, String moDest, String dest, String mo, String mt) {
		assertEquals(1, WebTestServer.query("select id from sms_mo_log where phone_no='" + mobile + "' and dest_id='" + moDest
				+ "' and msg_content='" + mo + "'").size());
		assertEquals(1, WebTestServer.query("select id from sms_mt_log where phone_no='" + mobile + "' and dest_id='" + dest
				+ "' and msg_content='" + mt + "'").size());
	}

	@Test
	public void stockReportKC() throws Exception {
		// KC fields are seller, retail, model name in lower case, and count. The reply names the
		// model SMSK71, and store_num becomes 5 for terminal type 7001.
		String mo = "KC 710001,7100000001,smsk71,5";
		// Sent to the report number with 01 appended; the reply's src is the bare REPORT_DEST.
		assertEquals(0, deliver("13971000001", REPORT_DEST + "01", mo));
		List rows = WebTestServer.query("select retail_no, seller_no, terminal_type_id, store_num, status from retail_store_data where seller_no='710001'");
		assertEquals(1, rows.size());
		assertEquals("[7100000001, 710001, 7001, 5, 1]", java.util.Arrays.toString((String[]) rows.get(0)));
		Map<String, String> mt = lastMt("13971000001");
		assertEquals("您发送的信息已收到。正确上报：SMSK71库存5台;", mt.get("messageContent"));
		assertEquals(REPORT_DEST, mt.get("src"));
		assertEquals("0099", mt.get("userName"));
		assertEquals("0", mt.get("answer"));
		assertLogged("13971000001", REPORT_DEST + "01", REPORT_DEST, mo, mt.get("messageContent"));
	}

	@Test
	public void salesReportXS() throws Exception {
		assertEquals(0, deliver("13971000002", REPORT_DEST, "XS 710001 710000000000001"));
		List rows = WebTestServer.query("select retail_no, seller_no, prov_code, city_code, service_principal, ch_status, status, terminal_type_id, zq_card_no"
				+ " from sell_data where imei='710000000000001'");
		assertEquals(1, rows.size());
		// Province, city and principal are copied from the retail row, and the card number from
		// the IMEI's logistics row.
		assertEquals("[7100000001, 710001, 7100, 710, 专员甲, 0, 1, 7001, 7100000001]", java.util.Arrays.toString((String[]) rows.get(0)));
		assertEquals("0", ((String[]) WebTestServer.query("select sell_status from zq_card_logistics where imei='710000000000001'").get(0))[0]);
		// After this first sale the seller's monthly total is 1, the same figure the reply quotes
		// as 本月已报1台.
		assertEquals("1", ((String[]) WebTestServer.query("select terminal_sum from seller_month where seller_no='710001'").get(0))[0]);
		Map<String, String> mt = lastMt("13971000002");
		assertEquals("促销员710001上报IMEI号710000000000001销售成功，促销员710001本月已报1台。", mt.get("messageContent"));

		// the same phone again: already sold
		deliver("13971000002", REPORT_DEST, "XS 710001 710000000000001");
		// The second identical report gets the already-sold reply naming seller and retail, and no
		// second sell_data row is written.
		assertTrue(lastMt("13971000002").get("messageContent"), lastMt("13971000002").get("messageContent").startsWith("IMEI号710000000000001已由促销员710001在零售店7100000001于"));
		assertEquals(1, WebTestServer.query("select id from sell_data where imei='710000000000001'").size());
	}

	@Test
	public void antiFakeCheckWithAward() throws Exception {
		// The table is emptied first so that the single local URL is the only one notified of the
		// winning phone.
		WebTestServer.update("delete from synchonized_url");
		WebTestServer.update("insert into synchonized_url (url, status) values ('http://127.0.0.1:33080/third?mobile=', '1')");
		// JF fields are card password and area code. Here the area code is 0710 with a leading
		// zero; the second query below uses 710 and is also accepted.
		assertEquals(0, deliver("13971000003", FW_DEST, "JF 71000000002 0710"));
		Map<String, String> mt = lastMt("13971000003");
		// The reply is built from the last four digits of the card and of the IMEI, followed by
		// award_message's text for model 7001.
		assertEquals("尾号0002的真情卡密码为首次查询，对应手机IMEI尾号0002，是正品。恭喜您获得短信奖品", mt.get("messageContent"));
		assertEquals(FW_DEST, mt.get("src"));
		assertEquals("[7100, 7001, 710000000000002, 7100000002, 7001]", java.util.Arrays.toString((String[]) WebTestServer.query(
				"select prov_code, terminal_type_id, imei, zq_card_no, award_id from fw_detail_sms where mobile_no='13971000003'").get(0)));
		assertEquals("[710000000000002, 710, 1]", java.util.Arrays.toString((String[]) WebTestServer.query(
				"select imei, city_code, query_count from fw_log where zq_card_pwd='71000000002'").get(0)));
		// After the first query, both the logistics row and the award link are flagged as queried,
		// and award_encash records the win with putout_flag 0.
		assertEquals("1", ((String[]) WebTestServer.query("select query_flag from zq_card_logistics where zq_card_no='7100000002'").get(0))[0]);
		assertEquals("1", ((String[]) WebTestServer.query("select query_flag from award_vs_zq_card where id=7001").get(0))[0]);
		assertEquals("[7001, 13971000003, 7100, 0]", java.util.Arrays.toString((String[]) WebTestServer.query(
				"select award_id, phone_no, prov_code, putout_flag from award_encash where zq_card_no='7100000002'").get(0)));
		// the third party got the phone number (a thread of its own)
		List third = null;
		// Polls up to 50 times, 100 ms apart, about five seconds in all, because the notice is
		// sent from its own thread.
		for (int i = 0; i < 50; i++) {
			third = WebTestServer.query("select operate_pk_data, result_flag from send_third_log where phone_no='13971000003'");
			if (third.size() > 0) {
				break;
			}
			Thread.sleep(100);
		}
		assertEquals("[http://127.0.0.1:33080/third?mobile=13971000003, 0]", java.util.Arrays.toString((String[]) third.get(0)));
		assertTrue(VbossGateway.thirdParty().contains("mobile=13971000003"));

		// a second query of the same card
		deliver("13971000004", FW_DEST, "JF 71000000002 710");
		// A second query from another phone gets the counted warning instead of the award.
		assertEquals("尾号0002的真情卡密码已被查询2次，谨防假冒。", lastMt("13971000004").get("messageContent"));
	}

	@Test
	public void malformedMoGetsTheFormatText() throws Exception {
		// Three failing messages: JF text in the wrong format, an XS missing its IMEI, and an
		// unknown card password. Each reply names the fault, and the format replies quote the
		// message.
		deliver("13971000005", FW_DEST, "JF ??");
		assertEquals("您发送的防伪查询“JF ??”格式错误，正确格式：JF 真情卡密码 区号", lastMt("13971000005").get("messageContent"));
		deliver("13971000005", REPORT_DEST, "XS 710001");
		assertEquals("您发送的销售上报“XS 710001”格式错误，正确格式：XS 促销员编号 IMEI号或真情卡号", lastMt("13971000005").get("messageContent"));
		deliver("13971000005", FW_DEST, "JF 79999999999 710");
		assertEquals("真情卡密码79999999999不存在，谨防假冒。", lastMt("13971000005").get("messageContent"));
	}

	@Test
	public void syncOrderRecordsTheSubscription() throws Exception {
		// Action 1 is expected to store the subscription with status 1.
		assertEquals("0", syncOrder(1, "13971000009", "SVC7100"));
		List rows = WebTestServer.query("select fee_user_msisdn, service_id, status from sms_order_relation where dest_user_msisdn='13971000009'");
		assertEquals("[13971000009, SVC7100, 1]", java.util.Arrays.toString((String[]) rows.get(0)));
		// the procedure's return code reaches only the log (the SOAP answer's status is always 0)
		StringWriter log = new StringWriter();
		// With the %m%n layout, each captured message ends in a newline, so "\n0--成功" matches a
		// message that starts a line after an earlier one.
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
		Logger.getLogger(OraderRelationManager.class).addAppender(appender);
		// Action 3 is expected to remove the subscription row written above.
		syncOrder(3, "13971000009", "SVC7100");
		Logger.getLogger(OraderRelationManager.class).removeAppender(appender);
		assertEquals(0, WebTestServer.query("select * from sms_order_relation where dest_user_msisdn='13971000009'").size());
		assertTrue(log.toString(), log.toString().contains("\n0--成功"));
	}

	/** a raw SOAP syncOrder, RPC/encoded as the gateway sends it; returns the answered status */
	static String syncOrder(int actionId, String msisdn, String serviceId) throws Exception {
		// The same user fragment fills both feeUser and destUser, so the fee and destination
		// numbers are equal.
		String user = "<type xsi:type=\"xsd:int\">1</type><code xsi:type=\"xsd:string\">" + msisdn
				+ "</code><pseudoCode xsi:type=\"xsd:string\"></pseudoCode>";
		// Element names and xsi types must match the service's deserializer exactly as written.
		// The holder argument is sent as nil.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>"
				+ "<ns1:syncOrder soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"http://sms.vboss.ralreno.com\">"
				+ "<request xsi:type=\"ns1:SyncOrderRequest\"><transactionID xsi:type=\"xsd:string\">S1</transactionID>"
				+ "<userName xsi:type=\"xsd:string\">0099</userName><password xsi:type=\"xsd:string\">0000</password>"
				+ "<version xsi:type=\"xsd:string\">v1.0</version><transationType xsi:type=\"xsd:int\">1</transationType>"
				+ "<feeUser xsi:type=\"ns1:UserIDSchema\">" + user + "</feeUser><destUser xsi:type=\"ns1:UserIDSchema\">" + user + "</destUser>"
				+ "<linkID xsi:type=\"xsd:string\">L1</linkID><actionID xsi:type=\"xsd:int\">" + actionId + "</actionID>"
				+ "<serivceID xsi:type=\"xsd:string\">" + serviceId + "</serivceID><accessMode xsi:type=\"xsd:int\">1</accessMode>"
				+ "<featureStr xsi:type=\"xsd:string\">F</featureStr></request><holder xsi:type=\"ns1:SyncOrderResponse\" xsi:nil=\"true\"/>"
				+ "</ns1:syncOrder></soapenv:Body></soapenv:Envelope>";
		HttpURLConnection c = (HttpURLConnection) new URL(WebTestServer.base() + "/services/VbossPort").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The SOAPAction header is an empty quoted string.
		c.setRequestProperty("SOAPAction", "\"\"");
		OutputStream out = c.getOutputStream();
		out.write(xml.getBytes("UTF-8"));
		out.close();
		// On an error status the body comes from the error stream, so a SOAP fault is still read
		// and reported in the assertion message.
		InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Copies byte by byte until read returns -1.
		for (int n; (n = in.read()) >= 0;) {
			b.write(n);
		}
		String answer = b.toString("UTF-8");
		// The status is checked after the body is read, so a failure message carries the whole
		// answer.
		assertEquals(answer, 200, c.getResponseCode());
		// RPC/encoded: the holder's status is a multiRef of its own
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<status href=\"#(id\\d+)\"/>").matcher(answer);
		assertTrue(answer, m.find());
		m = java.util.regex.Pattern.compile("id=\"" + m.group(1) + "\"[^>]*>(\\d+)<").matcher(answer);
		assertTrue(answer, m.find());
		return m.group(1);
	}
}
