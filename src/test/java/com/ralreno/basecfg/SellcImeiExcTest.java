/*
 * Uploads a one-column IMEI sheet to the virtual-sale import. It checks that an IMEI repeated in
 * the file and already waiting in the table ends up as one row. It also checks that a malformed
 * entry is reported by its sheet row and that the stored IMEIs share one batch number.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Virtual-sale IMEI import: good IMEIs stored once per batch, a bad one listed, an unprocessed one replaced. */
public class SellcImeiExcTest {

	@Test
	public void importImeis() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String path = "/basecfg/sellcimeiexc.do";
		// Fifteen digits: 86 followed by thirteen digits taken from nanoTime, with leading zeros
		// kept by the add-then-drop-first-digit step.
		String a = "86" + String.valueOf(System.nanoTime() % 10000000000000L + 10000000000000L).substring(1);
		// A second IMEI that differs from the first only in the last digit, 9 wrapping to 0.
		String c = a.substring(0, 14) + (a.charAt(14) == '9' ? '0' : (char) (a.charAt(14) + 1));
		// Seeds the first IMEI as an unprocessed row (flag 0, batch 0) before the upload.
		WebTestServer.update("insert into imei_virtual_sale (id, imei, batch_no, flag, create_time) values (seq_imei_virtual_sale.nextval, '"
				+ a + "', 0, 0, sysdate)");
		// With the header as sheet row 1, the malformed 86x sits on row 5, and the first IMEI
		// appears twice.
		byte[] xls = WebTestServer.xls(new String[][] { { "串号" }, { a }, { c }, { a }, { "86x" } });
		String token = WebTestServer.token(b.get(path + "?action=list"));
		String done = b.upload(path, "excelFile", "v.xls", xls, Constants.TOKEN_KEY, token, "action", "input");
		assertTrue(done, done.contains("操作成功") && done.contains("第5行：串号【86x】输入有误"));
		assertTrue(done, done.contains("<td>" + a + "</td>") && done.contains("<td>" + c + "</td>"));
		assertEquals(1, WebTestServer.query("select 1 from imei_virtual_sale where imei = '" + a + "'").size());
		String[] r = (String[]) WebTestServer.query("select batch_no, flag from imei_virtual_sale where imei = '" + c + "'").get(0);
		assertEquals("0", r[1]);
		assertEquals(r[0], ((String[]) WebTestServer.query("select batch_no from imei_virtual_sale where imei = '" + a + "'").get(0))[0]);
	}
}
