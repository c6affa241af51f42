/*
 * Writes one day's sgi_table_modifyvalue rows to an xls sheet and mails it as an attachment, so
 * users can enter true quantities and upload the sheet again. createExeclFile queries the rows
 * ordered by warehouse, customer, document and item. It writes a bold header and then one row per
 * record, writes and closes the workbook, and only after that calls sendMail. name and sendMail
 * are static helpers that ReadRDC2CDCExecl also calls. sendMail reads its SMTP settings from the
 * DataBaseManager.BUNDLE resource bundle on every call.
 */
package com.pypo.sumsang.forsanxing;

import com.pypo.sumsang.util.DataBaseManager;
import com.pypo.sumsang.util.DataConstant;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 生成某日的库存修正表并发邮件：列出该日sgi_table_modifyvalue中的出库记录，
 * 用户在“真实值”列填写正确数量后由ReadExecl读入。
 */
public class ForModify {
	/**
	 * Header text for columns 0 to 8, in order; it must stay in step with the column indices used
	 * for each data row below.
	 */
	private static final String[] TITLES = { "单据号", "仓库代码", "仓库", "客户代码",
			"客户", "日期", "ITEM", "原值", "真实值" };

	/**
	 * @param date 日期(yyyy-MM-dd)
	 * @param outDir 文件存放目录
	 * @param mailTo 收件人
	 */
	public void createExeclFile(String date, String outDir, String mailTo) {
		Connection conn = null;
		// The file name embeds the date string as passed, so a second run for the same day
		// overwrites the earlier file.
		File file = new File(outDir, "三星库存修正表_" + date + ".xls");
		try {
			conn = DataBaseManager.getToConn();
			// old_value is the real value minus the modification, with nulls counted as 0:
			// real_value 10 and modifyvalue 3 give old_value 7, and both null give 0.
			PreparedStatement ps = conn.prepareStatement("select sgidono,ifrdcentercd,customercode,sgiymd,itemcd,"
					+ " coalesce(real_value,0)-coalesce(modifyvalue,0) old_value, coalesce(real_value,0) real_value"
					+ " from sgi_table_modifyvalue where sgiymd=?"
					+ " order by ifrdcentercd,customercode,sgidono,itemcd");
			ps.setString(1, date);
			ResultSet rs = ps.executeQuery();
			// Workbook.createWorkbook needs the directory to exist, so it is created first; the
			// null check covers a File built without a parent.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			WritableWorkbook wwb = Workbook.createWorkbook(file);
			WritableSheet ws = wwb.createSheet("库存修正", 0);
			WritableCellFormat fmt = new WritableCellFormat(new WritableFont(
					WritableFont.ARIAL, 10, WritableFont.BOLD));
			for (int i = 0; i < TITLES.length; i++) {
				ws.addCell(new Label(i, 0, TITLES[i], fmt));
			}
			// Row 0 holds the header, so data starts at row 1, and row - 1 afterwards is the
			// record count quoted in the mail text.
			int row = 1;
			while (rs.next()) {
				String store = rs.getString("ifrdcentercd");
				String client = rs.getString("customercode");
				// Key and real-value columns take their positions from ReadExecl constants, so an
				// uploaded sheet is read at the same places; the literal indices 2, 4, 5 and 7
				// hold the names, the date and the old value.
				ws.addCell(new Label(ReadExecl.COL_SGIDONO, row, rs.getString("sgidono")));
				ws.addCell(new Label(ReadExecl.COL_RDC, row, store));
				ws.addCell(new Label(2, row, name(DataConstant.getStoreDataMap(), store)));
				ws.addCell(new Label(ReadExecl.COL_CUSTOMER, row, client));
				ws.addCell(new Label(4, row, name(DataConstant.getClientNameMap(), client)));
				ws.addCell(new Label(5, row, rs.getString("sgiymd")));
				ws.addCell(new Label(ReadExecl.COL_ITEM, row, rs.getString("itemcd")));
				// Quantities go in as numeric cells through getLong; the query already turns null
				// columns into 0.
				ws.addCell(new jxl.write.Number(7, row, rs.getLong("old_value")));
				ws.addCell(new jxl.write.Number(ReadExecl.COL_REAL, row, rs.getLong("real_value")));
				row++;
			}
			rs.close();
			ps.close();
			// The workbook is written and closed before mailing so that the attachment holds the
			// complete file.
			wwb.write();
			wwb.close();
			System.out.println("库存修正表生成：" + file.getPath());
			sendMail(mailTo, "三星库存修正表 " + date, date + "的出库记录共" + (row - 1)
					+ "条，见附件。请在“真实值”列填写正确数量（漏报的单据在末尾加行，填写单据号、仓库代码、客户代码、ITEM和真实值），"
					+ "然后在库存修正页面上传。", file);
		} catch (SQLException e) {
			// Each failure is only printed. Because sendMail comes last, an error in the query or
			// the workbook means no mail is sent.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 代码对应的名称，没有时用代码本身
	 */
	static String name(java.util.Map map, String code) {
		// A null code gives "", a code missing from the map gives the code itself, and a found
		// entry gives its toString; with map {"R1":"North"}, "R1" gives "North" and "R9" gives
		// "R9".
		Object n = code == null ? null : map.get(code);
		return n == null ? (code == null ? "" : code) : n.toString();
	}

	/**
	 * 发邮件（附件可为null）。SMTP配置在资源文件 mcs.properties：
	 * mcs.mail.smtp.host、mcs.mail.smtp.port（缺省25）、mcs.mail.from、
	 * mcs.mail.user和mcs.mail.password（user为空则不认证）
	 */
	static void sendMail(String mailTo, String subject, String text, File attachment)
			throws MessagingException, IOException {
		// getString throws MissingResourceException when the host or from key is absent, and that
		// unchecked exception leaves sendMail. Port, user and password fall back through setting.
		ResourceBundle rb = ResourceBundle.getBundle(DataBaseManager.BUNDLE);
		Properties props = new Properties();
		props.put("mail.smtp.host", rb.getString("mcs.mail.smtp.host").trim());
		props.put("mail.smtp.port", setting(rb, "mcs.mail.smtp.port", "25"));
		final String user = setting(rb, "mcs.mail.user", "");
		final String password = setting(rb, "mcs.mail.password", "");
		Authenticator auth = null;
		// An empty user leaves both mail.smtp.auth and the Authenticator unset, so the session
		// sends without logging in.
		if (user.length() > 0) {
			props.put("mail.smtp.auth", "true");
			auth = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, password);
				}
			};
		}
		MimeMessage msg = new MimeMessage(Session.getInstance(props, auth));
		msg.setFrom(new InternetAddress(rb.getString("mcs.mail.from").trim()));
		// mailTo may hold several comma-separated addresses; a malformed list makes
		// InternetAddress.parse throw AddressException, which is a MessagingException.
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo));
		msg.setSubject(subject, "UTF-8");
		msg.setSentDate(new Date());
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart body = new MimeBodyPart();
		body.setText(text, "UTF-8");
		mp.addBodyPart(body);
		// With a null attachment the message carries only the UTF-8 text part.
		if (attachment != null) {
			MimeBodyPart att = new MimeBodyPart();
			att.attachFile(attachment);
			// 中文文件名按RFC 2231编码（JavaMail 1.6缺省）
			att.setFileName(attachment.getName());
			mp.addBodyPart(att);
		}
		msg.setContent(mp);
		Transport.send(msg);
		System.out.println("邮件已发送：" + mailTo + " " + subject);
	}

	/**
	 * Returns the trimmed value, and returns def only when the key is absent. A key that is
	 * present but blank yields "" instead of def, which for mcs.mail.user turns authentication
	 * off.
	 */
	private static String setting(ResourceBundle rb, String key, String def) {
		try {
			return rb.getString(key).trim();
		} catch (MissingResourceException e) {
			return def;
		}
	}
}
