/*
 * Stand-in for the company's mail server (outside server): GreenMail SMTP on the
 * 127.0.0.1 port of sendmail:smtp.host, accepting the login sendmail:mail.user /
 * mail.password. What it received stays readable through received().
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ResourceBundle;

import javax.mail.internet.MimeMessage;

public class Mail {

	private static GreenMail server;

	/** Starts the SMTP server, once. */
	public static synchronized GreenMail start() {
		if (server != null) {
			return server;
		}
		ResourceBundle rb = ResourceBundle.getBundle("sendmail");
		String host = rb.getString("smtp.host");
		int port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
		GreenMail s = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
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
