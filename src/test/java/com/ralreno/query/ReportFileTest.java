/*
 * Drives the report-file download page through a logged-in admin browser. It writes a small
 * workbook into the reports directory and registers it in report_file. A subsidiary search first
 * returns the refusal message, and after role 0301 is inserted for admin it streams exactly the
 * written bytes. The national download repeats this with role 0302 and a zip named after
 * yesterday's date. The finally block deletes both role rows so later tests again start without
 * them.
 */
package com.ralreno.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/**
 * Download of the generated report files (ReportFileAction, NewReportFormBO, FileDownLoad): refused without the
 * role, streamed once the operator has it; the same for the national file.
 */
public class ReportFileTest {

	private static final String PATH = "/newquery/reportfile.do";

	/**
	 * Creates the reports directory if needed and writes a one-sheet workbook whose first cell
	 * holds the file name. It returns the bytes as stored, so the download can be compared byte
	 * for byte and also recognised by its cell.
	 */
	private static byte[] write(String name) throws Exception {
		new File("reports").mkdirs();
		File f = new File("reports", name);
		WritableWorkbook wb = Workbook.createWorkbook(f);
		wb.createSheet("报表", 0).addCell(new Label(0, 0, name));
		wb.write();
		wb.close();
		return java.nio.file.Files.readAllBytes(f.toPath());
	}

	@Test
	public void subsidiaryAndNationalDownloadsNeedTheirRoles() throws Exception {
		Browser admin = QueryData.admin();
		try {
			// The name carries province 200 and the test month, the same values used by the
			// report_file row below and by the search posts.
			String name = "Q7Test_200_" + QueryData.MONTH + "_0_1.xls";
			byte[] file = write(name);
			WebTestServer.update("insert into report_file (id,prov_code,file_name,report_type,insert_time,send_flag,send_time) values "
					+ "(seq_report_file_id.nextval,'200','" + name + "','1',sysdate,1,sysdate)");

			String form = admin.get(PATH + "?strutsAction=showQuerySearch");
			assertTrue(form, form.contains("<option value=\"" + QueryData.MONTH + "\">" + QueryData.MONTH + "</option>"));
			assertTrue(form, form.contains("<option value=\"200\">广东</option>"));
			assertTrue(form, form.contains("name=\"aclType\" value=\"1\""));

			String refused = admin.post(PATH, "strutsAction", "search", "yearMonth", QueryData.MONTH, "reportType", "0",
					"provCode", "200", "aclType", "1");
			assertTrue(refused, refused.contains("子公司报表下载角色"));

			// Only this grant differs between the refused search above and the identical search
			// below that streams the file.
			WebTestServer.update("insert into operator_vs_role (login_no,role_code) values ('admin','0301')");
			admin.post(PATH, "strutsAction", "search", "yearMonth", QueryData.MONTH, "reportType", "0", "provCode", "200",
					"aclType", "1");
			assertEquals(200, admin.status);
			assertArrayEquals(file, admin.body);
			assertEquals(name, Workbook.getWorkbook(new java.io.ByteArrayInputStream(admin.body)).getSheet(0).getCell(0, 0).getContents());

			// national file of this month: yesterday's
			assertTrue(admin.get(PATH + "?strutsAction=quanguo").contains("name=\"aclType\" value=\"0\""));
			String nationalRefused = admin.post(PATH, "strutsAction", "downquanguo", "yearMonth", QueryData.MONTH, "aclType", "0");
			assertTrue(nationalRefused, nationalRefused.contains("全国各等级单位报表下载角色"));
			// The zip name is built from today minus one day, because the national file of the
			// month is yesterday's.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, -1);
			String zip = "QuanGuo_samsune_" + new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + ".xls.zip";
			FileOutputStream out = new FileOutputStream(new File("reports", zip));
			// ISO-8859-1 maps each of these characters to one byte, so the body comparison below
			// is exact.
			out.write("PK-national".getBytes("ISO-8859-1"));
			out.close();
			WebTestServer.update("insert into operator_vs_role (login_no,role_code) values ('admin','0302')");
			admin.post(PATH, "strutsAction", "downquanguo", "yearMonth", QueryData.MONTH, "aclType", "0");
			assertEquals("PK-national", new String(admin.body, "ISO-8859-1"));
		} finally {
			WebTestServer.update("delete from operator_vs_role where login_no='admin' and role_code in ('0301','0302')");
		}
	}
}
