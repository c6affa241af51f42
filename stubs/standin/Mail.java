/*
 * Stand-in for the company's mail server (outside server): GreenMail SMTP on the
 * 127.0.0.1 port of sendmail:smtp.host, accepting the login sendmail:mail.user /
 * mail.password. What it received stays readable through received(), and by POP3 on
 * the 127.0.0.1 port of sendmail:pop3.host (each recipient's mailbox, login and
 * password both its address).
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ResourceBundle;

import javax.mail.internet.MimeMessage;

public class Mail {

	private static GreenMail server;

	/** Starts the SMTP and POP3 servers, once. */
	public static synchronized GreenMail start() {
		if (server != null) {
			return server;
		}
		ResourceBundle rb = ResourceBundle.getBundle("sendmail");
		String host = rb.getString("smtp.host");
		int port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
		String pop3 = rb.getString("pop3.host");
		GreenMail s = new GreenMail(new ServerSetup[] { new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(Integer.parseInt(pop3.substring(pop3.indexOf(':') + 1)), "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
		s.setUser(rb.getString("mail.user"), rb.getString("mail.user"), rb.getString("mail.password"));
		s.start();
		server = s;
		return s;
	}

	public static synchronized MimeMessage[] received() {
		return start().getReceivedMessages();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
