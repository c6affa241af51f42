package com.ralreno;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * The web app as it is joined (web.xml, struts-config, JSPs) in an embedded Jetty on a free port,
 * with the stand-ins of stubs/override-web.xml and the in-memory database of src/test/resources.
 * A Browser keeps one session.
 */
public class WebTestServer {

	public static final String ADMIN = "admin";
	public static final String ADMIN_PASSWORD = "admin123";

	/**
	 * Null until the server has started; after that it holds the base URL shared by every Browser.
	 */
	private static String base;

	public static synchronized String base() throws Exception {
		if (base == null) {
			Server server = new Server();
			// No port is set, so the connector binds a free one, which is read back after start.
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			// Adds annotation scanning to the server-wide configuration list, ahead of the
			// jetty-web.xml step.
			Configuration.ClassList.setServerDefault(server).addBefore(
					"org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
					"org.eclipse.jetty.annotations.AnnotationConfiguration");
			WebAppContext app = new WebAppContext();
			app.setContextPath("/");
			// For a path present in both directories, the file under src/main/webapp is served.
			app.setBaseResource(new ResourceCollection(Resource.newResource("src/main/webapp"),
					Resource.newResource("stubs/webapp")));
			app.setDescriptor("src/main/webapp/WEB-INF/web.xml");
			app.addOverrideDescriptor("stubs/override-web.xml");
			// Classes on the test classpath are loaded ahead of the webapp's own.
			app.setParentLoaderPriority(true);
			// Limits container jar scanning to the struts-taglib and apache-jsp jars, so their tag
			// libraries and JSP support are found.
			app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/struts-taglib-[^/]*\\.jar$|.*/apache-jsp-[^/]*\\.jar$");
			// A failing webapp makes start() throw, so base stays null and no test runs against a
			// half-started app.
			app.setThrowUnavailableOnStartupException(true);
			server.setHandler(app);
			server.start();
			base = "http://127.0.0.1:" + connector.getLocalPort();
		}
		return base;
	}

	public static List query(String sql) {
		return SqlQuery.findList(sql);
	}

	public static int update(String sql) {
		return SqlUpdate.update(sql);
	}

	/** the first column of the first row, null when there is none */
	public static String one(String sql) {
		List rows = query(sql);
		return rows.isEmpty() ? null : ((String[]) rows.get(0))[0];
	}

	/** a one-sheet workbook of text cells, one array per row */
	public static byte[] xls(String[]... rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(out);
		WritableSheet ws = wb.createSheet("Sheet1", 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				// jxl's Label takes the column before the row, so rows[r][c] lands in column c of
				// row r.
				ws.addCell(new Label(c, r, rows[r][c]));
			}
		}
		// The workbook is written and closed before its bytes are taken.
		wb.write();
		wb.close();
		return out.toByteArray();
	}

	/** the transaction token html:form writes into the page */
	public static String token(String page) {
		// A missing token throws an AssertionError carrying the page text, so the test fails
		// showing what came back.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"name=\"" + org.apache.struts.taglib.html.Constants.TOKEN_KEY + "\" value=\"([^\"]+)\"").matcher(page);
		if (!m.find()) {
			throw new AssertionError("no token in " + page);
		}
		return m.group(1);
	}

	/** One user agent with its session cookie; pages are read as GBK, forms are posted GBK-encoded. */
	public static class Browser {
		/**
		 * Only the name=value part of the last Set-Cookie header seen; it is sent on every later
		 * request.
		 */
		private String cookie;
		public int status;
		/** the last response as it came, e.g. a downloaded workbook */
		public byte[] body;
		public String contentType;

		public String get(String path) throws Exception {
			return send(path, null, null);
		}

		/** post("/login.do", "loginNo", "admin", "password", "...") */
		public String post(String path, String... nameValues) throws Exception {
			StringBuffer body = new StringBuffer();
			// nameValues alternates names and values; an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < nameValues.length; i += 2) {
				if (i > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(nameValues[i], "GBK")).append('=')
						.append(URLEncoder.encode(nameValues[i + 1], "GBK"));
			}
			// URLEncoder output is ASCII, so ISO-8859-1 gives one byte per character.
			return send(path, body.toString().getBytes("ISO-8859-1"), "application/x-www-form-urlencoded");
		}

		/** multipart post of one file and the fields, as a browser sends a GBK form with a file input */
		public String upload(String path, String fileField, String fileName, byte[] file, String... nameValues)
				throws Exception {
			// nanoTime keeps the boundary from being a fixed string that could appear inside the
			// file bytes.
			String boundary = "----ralrenotest" + System.nanoTime();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < nameValues.length; i += 2) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n"
						+ nameValues[i + 1] + "\r\n").getBytes("GBK"));
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
					+ fileName + "\"\r\nContent-Type: application/vnd.ms-excel\r\n\r\n").getBytes("GBK"));
			out.write(file);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("GBK"));
			return send(path, out.toByteArray(), "multipart/form-data; boundary=" + boundary);
		}

		public String login(String loginNo, String password) throws Exception {
			return post("/login.do", "loginNo", loginNo, "password", password);
		}

		private String send(String path, byte[] body, String type) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
			// Redirects are returned as they are, so tests see the 302 status and any Set-Cookie
			// sent with it.
			c.setInstanceFollowRedirects(false);
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", type);
				OutputStream out = c.getOutputStream();
				out.write(body);
				out.close();
			}
			status = c.getResponseCode();
			contentType = c.getContentType();
			String set = c.getHeaderField("Set-Cookie");
			if (set != null) {
				cookie = set.split(";")[0];
			}
			// For error statuses the body is on the error stream, which may be null.
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
				in.close();
			}
			this.body = bytes.toByteArray();
			// The raw bytes stay in body for callers that decode them differently, such as the
			// JSON tests that read them as UTF-8.
			return new String(this.body, "GBK");
		}
	}
}
