/*
 * Stand-in for China Mobile's VBOSS SMS gateway (outside server) and for the third-party HTTP
 * endpoint of SYNCHONIZED_URL: a small HTTP server on 127.0.0.1, at the port of app:mt.url.
 * - POST (any path): SOAP 1.1 RPC/encoded `submit` (MT) of the app's VbossPortSoapBindingStub, namespace
 *   http://sms.vboss.ralreno.com. It answers as the gateway does: the MTResponse in the INOUT part `holder`
 *   with the request's transactionID and status 0, or 4000 / 4001 when the channel account
 *   (userName 0099, password 0000, the values SmsProcessor sends) is wrong.
 * - GET /third?...: the third party's sync URL (SendMobileToThird); answers the line "0".
 * What it received stays readable: received() / thirdParty() in a test, and for a person one line per
 * message in logs/vboss-gateway.log (git-ignored).
 */
package standin;

import com.ralreno.vboss.sms.client.VbossPortSoapBindingStub;
import com.ralreno.vboss.util.VBOSS;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VbossGateway {

	public static final String USER = "0099";
	public static final String PASSWORD = "0000";
	private static final String NS = VbossPortSoapBindingStub.NAMESPACE;

	private static HttpServer server;
	private static final List<Map<String, String>> RECEIVED = new ArrayList<Map<String, String>>();
	private static final List<String> THIRD = new ArrayList<String>();

	/** Starts the server at the port of app:mt.url, once. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		URL url = new URL(ResourceBundle.getBundle("app").getString("mt.url"));
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		s.createContext("/", VbossGateway::handle);
		s.start();
		server = s;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The MT messages received so far (fields of the MTRequest, plus "operation" and "answer"). */
	public static synchronized List<Map<String, String>> received() {
		return new ArrayList<Map<String, String>>(RECEIVED);
	}

	/** The query strings of the third-party calls received so far. */
	public static synchronized List<String> thirdParty() {
		return new ArrayList<String>(THIRD);
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		try {
			if ("GET".equals(ex.getRequestMethod())) {
				String q = ex.getRequestURI().getRawQuery();
				synchronized (VbossGateway.class) {
					THIRD.add(q);
				}
				log("third " + ex.getRequestURI());
				reply(ex, 200, "text/plain", "0\n");
				return;
			}
			byte[] body = readAll(ex.getRequestBody());
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element bodyEl = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			Element op = firstElement(bodyEl);
			String operation = op.getLocalName();
			Element request = resolve(doc, child(op, "request"));
			Map<String, String> fields = new LinkedHashMap<String, String>();
			fields.put("operation", operation);
			if (request != null) {
				for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						Element v = resolve(doc, (Element) n);
						fields.put(n.getLocalName(), v == null ? null : v.getTextContent());
					}
				}
			}
			int status = VBOSS.VBOSS_SUCCESS;
			if (!USER.equals(fields.get("userName"))) {
				status = VBOSS.VBOSS_ERROR_USERNAME;
			} else if (!PASSWORD.equals(fields.get("password"))) {
				status = VBOSS.VBOSS_ERROR_PASSWORD;
			}
			fields.put("answer", String.valueOf(status));
			synchronized (VbossGateway.class) {
				RECEIVED.add(fields);
			}
			log(fields.toString());
			String type = "deliver".equals(operation) ? "MOResponse" : "MTResponse";
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
					+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
					+ "<soapenv:Body><ns1:" + operation + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
					+ " xmlns:ns1=\"" + NS + "\"><holder xsi:type=\"ns1:" + type + "\">"
					+ text("transactionID", fields.get("transactionID")) + text("userName", fields.get("userName"))
					+ text("password", fields.get("password")) + text("version", fields.get("version"))
					+ "<status xsi:type=\"xsd:int\">" + status + "</status></holder></ns1:" + operation + "Response>"
					+ "</soapenv:Body></soapenv:Envelope>";
			reply(ex, 200, "text/xml; charset=utf-8", xml);
		} catch (Exception e) {
			log("error " + e);
			reply(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static String text(String name, String value) {
		if (value == null) {
			return "<" + name + " xsi:type=\"xsd:string\" xsi:nil=\"true\"/>";
		}
		return "<" + name + " xsi:type=\"xsd:string\">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	/** follows href="#id" to the multiRef element of SOAP encoding */
	private static Element resolve(Document doc, Element e) {
		if (e == null || !e.hasAttribute("href")) {
			return e;
		}
		String id = e.getAttribute("href").substring(1);
		NodeList all = doc.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element c = (Element) all.item(i);
			if (id.equals(c.getAttribute("id"))) {
				return c;
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int code, String type, String text) throws java.io.IOException {
		byte[] b = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private static synchronized void log(String line) {
		try {
			File dir = new File("logs");
			dir.mkdirs();
			OutputStream out = new FileOutputStream(new File(dir, "vboss-gateway.log"), true);
			out.write((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line + "\n").getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			// the log is for a person only
		}
	}
}
