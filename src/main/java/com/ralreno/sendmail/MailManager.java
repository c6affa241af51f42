/*
 * Sends one SMTP message from the bean's fields: set the fields, then call smtp. smtp checks the
 * host and receiver, splits an optional port off the host, and builds a session that authenticates
 * only when user is set. It then assembles a UTF-8 multipart message of the text plus an optional
 * file, and sends it. Every failure reaches the caller as an exception.
 */
package com.ralreno.sendmail;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 通过SMTP发送一封邮件（正文加一个附件）。
 * smtpHost 可写成 host 或 host:port；设置了 user 时用 SMTP 认证。
 */
public class MailManager {

	private static final String CHARSET = "UTF-8";

	private String sender;		//发件人
	private String smtpHost;	//SMTP服务器
	private String user;		//认证用户
	private String password;	//认证密码
	private String receiver;	//收件人（多个用逗号分隔）
	private String subject;		//标题
	private String content;		//正文
	private String affixPath;	//附件文件路径

	/**
	 * 发送邮件，失败时抛出异常
	 */
	public void smtp() throws Exception {
		// The host and receiver are required; missing values fail before any session is built.
		if (smtpHost == null || smtpHost.trim().length() == 0) {
			throw new IllegalArgumentException("smtp host is not set");
		}
		if (receiver == null || receiver.trim().length() == 0) {
			throw new IllegalArgumentException("receiver is not set");
		}
		String host = smtpHost.trim();
		String port = null;
		// Splits at the last colon: a value ending in :587 gives the host part and port 587. With
		// no colon, or with the colon at index 0, the port property is left unset and JavaMail's
		// default port applies.
		int idx = host.lastIndexOf(':');
		if (idx > 0) {
			port = host.substring(idx + 1);
			host = host.substring(0, idx);
		}
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", host);
		if (port != null) {
			props.put("mail.smtp.port", port);
		}
		Authenticator auth = null;
		// Only a non-empty user turns on mail.smtp.auth; a null password is sent as "".
		if (user != null && user.length() > 0) {
			props.put("mail.smtp.auth", "true");
			final String login = user;
			final String pass = password == null ? "" : password;
			auth = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(login, pass);
				}
			};
		}
		Session session = Session.getInstance(props, auth);

		MimeMessage msg = new MimeMessage(session);
		// Without a sender, setFrom() leaves the From address to JavaMail's own lookup from the
		// session properties.
		if (sender != null && sender.length() > 0) {
			msg.setFrom(new InternetAddress(sender));
		} else {
			msg.setFrom();
		}
		// receiver may list several addresses separated by commas.
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(receiver));
		msg.setSubject(subject == null ? "" : subject, CHARSET);
		msg.setSentDate(new Date());

		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(content == null ? "" : content, CHARSET);
		mp.addBodyPart(text);
		if (affixPath != null && affixPath.length() > 0) {
			File file = new File(affixPath);
			// A path that is not an existing regular file fails with FileNotFoundException before
			// anything is sent.
			if (!file.isFile()) {
				throw new java.io.FileNotFoundException(affixPath);
			}
			MimeBodyPart affix = new MimeBodyPart();
			affix.setDataHandler(new DataHandler(new FileDataSource(file)));
			// The file name is Base64-encoded as UTF-8, so non-ASCII names reach the recipient
			// intact.
			affix.setFileName(MimeUtility.encodeText(file.getName(), CHARSET, "B"));
			mp.addBodyPart(affix);
		}
		msg.setContent(mp);
		msg.saveChanges();
		Transport.send(msg);
	}

	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSmtpHost() {
		return smtpHost;
	}
	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAffixPath() {
		return affixPath;
	}
	public void setAffixPath(String affixPath) {
		this.affixPath = affixPath;
	}
}
