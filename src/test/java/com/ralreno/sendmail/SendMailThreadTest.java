package com.ralreno.sendmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.Test;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import standin.Mail;

/** The report-mail sender run as its main() runs it: report_file rows mailed with their file, then marked sent. */
public class SendMailThreadTest {

	@Test
	public void mailsUnsentReportFilesToTheirOperators() throws Exception {
		Mail.start();
		File dir = new File("target/test-reports");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "mail_test_100.xls"));
		out.write("report".getBytes());
		out.close();
		SqlUpdate.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag)"
				+ " values ('mailer','收件人',0,DATE '2020-01-01',DATE '2099-12-31',1,'100','1')");
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('mailer','100')");
		SqlUpdate.update("insert into report_file (id,prov_code,file_name,report_type,insert_time,send_flag,login_no)"
				+ " values (90001,'100','mail_test_100.xls','1',sysdate,0,'mailer')");
		// the queue holds only this row: rows other tests queued are taken as sent
		SqlUpdate.update("update report_file set send_flag=1 where send_flag=0 and id<>90001");
		int before = Mail.received().length;

		Thread sender = new SendMailThread();
		sender.start();
		try {
			for (int i = 0; i < 100 && !"1".equals(flag()); i++) {
				Thread.sleep(100);
			}
		} finally {
			sender.interrupt();
		}
		assertEquals("1", flag());
		MimeMessage[] received = Mail.received();
		assertEquals(before + 1, received.length);
		MimeMessage m = received[received.length - 1];
		assertEquals("mailer@corp.example", m.getAllRecipients()[0].toString());
		assertTrue(m.getSubject(), m.getSubject().endsWith("北京促销员销销售记录报表"));
		Multipart parts = (Multipart) m.getContent();
		assertEquals("mail_test_100.xls", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
	}

	private static String flag() {
		List rows = SqlQuery.findList("select send_flag from report_file where id=90001");
		return ((String[]) rows.get(0))[0];
	}
}
