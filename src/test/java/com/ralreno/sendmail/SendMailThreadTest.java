package com.ralreno.sendmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.BeforeClass;
import org.junit.Test;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import standin.Mail;

/** The report-mail sender run as its main() runs it: report_file rows mailed with their file, then marked sent. */
public class SendMailThreadTest {

	@BeforeClass
	public static void operator() throws Exception {
		// The file that report_file rows name; the sender attaches it from here.
		File dir = new File("target/test-reports");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "mail_test_100.xls"));
		out.write("report".getBytes());
		out.close();
		// Operator mailer has send_mail_flag 1 and a data right on province 100, the province of
		// the queued reports.
		SqlUpdate.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag)"
				+ " values ('mailer','收件人',0,DATE '2020-01-01',DATE '2099-12-31',1,'100','1')");
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('mailer','100')");
	}

	/** queues the test file as report id: the queue holds only this row, rows other tests queued are taken as sent */
	private static void queue(int id) {
		SqlUpdate.update("insert into report_file (id,prov_code,file_name,report_type,insert_time,send_flag,login_no)"
				+ " values (" + id + ",'100','mail_test_100.xls','1',sysdate,0,'mailer')");
		SqlUpdate.update("update report_file set send_flag=1 where send_flag=0 and id<>" + id);
	}

	/** runs the sender until report id is marked sent, or 10 s */
	private static void send(int id) throws Exception {
		Thread sender = new SendMailThread();
		sender.start();
		try {
			// Polls up to 100 times at 100 ms, stopping as soon as the row is marked sent.
			for (int i = 0; i < 100 && !"1".equals(flag(id)); i++) {
				Thread.sleep(100);
			}
		} finally {
			stop(sender);
		}
	}

	/** interrupts the sender until it has ended: a sleep after a failed send swallows the first interrupt */
	private static void stop(Thread sender) throws InterruptedException {
		while (sender.isAlive()) {
			sender.interrupt();
			sender.join(200);
		}
	}

	@Test
	public void mailsUnsentReportFilesToTheirOperators() throws Exception {
		Mail.start();
		queue(90001);
		int before = Mail.received().length;

		send(90001);
		assertEquals("1", flag(90001));
		MimeMessage[] received = Mail.received();
		assertEquals(before + 1, received.length);
		MimeMessage m = received[received.length - 1];
		assertEquals("mailer@corp.example", m.getAllRecipients()[0].toString());
		assertTrue(m.getSubject(), m.getSubject().endsWith("北京促销员销销售记录报表"));
		Multipart parts = (Multipart) m.getContent();
		// Body part 1 is the attachment, whose name may come MIME-encoded.
		assertEquals("mail_test_100.xls", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
	}

	@Test
	public void aReportStaysQueuedWhileTheMailServerIsDown() throws Exception {
		Mail.stop();
		queue(90002);
		Thread sender = new SendMailThread();
		sender.start();
		// Leaves the sender time to try the queued report while no mail server is up.
		Thread.sleep(1500);
		stop(sender);
		// A failed send must leave send_flag at 0 so the report is sent later.
		assertEquals("0", flag(90002));

		Mail.start();
		send(90002);
		assertEquals("1", flag(90002));
		assertEquals(1, Mail.received().length);
	}

	private static String flag(int id) {
		List rows = SqlQuery.findList("select send_flag from report_file where id=" + id);
		// send_flag is read back as a string, so callers compare with "0" and "1".
		return ((String[]) rows.get(0))[0];
	}
}
