/*
 * Stand-in for the K3 ERP's SQL Server and its old Microsoft SQL Server 2000 JDBC driver (outside server): the class
 * name the code loads, com.microsoft.jdbc.sqlserver.SQLServerDriver. It takes the code's
 *   jdbc:microsoft:sqlserver://<host>:1433;[SelectMethod=cursor;]databasename=<name>[;...]
 * URLs and opens, instead, one H2 database per databasename in MODE=MSSQLServer: the URL template of the setting
 * k3.standin.url (bundle k3; {0} = the database name, e.g. a file under the git-ignored ./data/k3/ or, in the tests,
 * an in-memory database). On every connect it runs stubs/k3-standin.sql, which creates the K3 tables the code reads and
 * writes and the procedure PYPO_Sumsung_Stock (standin.K3SqlServer). User and password are accepted as given.
 * The one SQL Server idiom of the code H2 lacks, convert(varchar(n), date, 120|112), is rewritten on the way in.
 */
package com.microsoft.jdbc.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLServerDriver implements Driver {

	public static final String PREFIX = "jdbc:microsoft:sqlserver://";

	private static final Pattern DB_NAME = Pattern.compile("(?i);\\s*databasename\\s*=\\s*([^;]+)");

	private static final Pattern CONVERT = Pattern.compile(
			"(?i)convert\\s*\\(\\s*varchar\\s*\\(\\s*(\\d+)\\s*\\)\\s*,\\s*([^,()]+?)\\s*,\\s*(\\d+)\\s*\\)");

	static {
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Matcher m = DB_NAME.matcher(url);
		if (!m.find()) {
			throw new SQLException("no databasename in " + url);
		}
		String db = m.group(1).trim().toLowerCase();
		String template = ResourceBundle.getBundle("k3").getString("k3.standin.url").trim();
		String h2 = MessageFormat.format(template, db)
				+ ";MODE=MSSQLServer;NON_KEYWORDS=VALUE;INIT=RUNSCRIPT FROM 'classpath:k3-standin.sql'";
		// User and password in info are ignored here, and every connection opens as sa with an
		// empty password, whereas the real driver logs in to SQL Server with the ones given.
		return (Connection) wrap(DriverManager.getConnection(h2, "sa", ""), Connection.class, null);
	}

	/** convert(varchar(n), x, 120) -> yyyy-MM-dd HH:mm:ss cut to n; style 112 -> yyyyMMdd */
	static String translate(String sql) {
		if (sql == null) {
			return null;
		}
		Matcher m = CONVERT.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String pattern = "112".equals(m.group(3)) ? "yyyyMMdd" : "yyyy-MM-dd HH:mm:ss";
			m.appendReplacement(sb, Matcher.quoteReplacement("LEFT(FORMATDATETIME(" + m.group(2) + ",'" + pattern
					+ "')," + m.group(1) + ")"));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** a proxy that passes every call on, translating SQL text arguments and wrapping statements it hands out */
	private static Object wrap(final Object target, Class iface, final Object connection) {
		return Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class[] { iface },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (args != null && args.length > 0 && args[0] instanceof String) {
							String n = method.getName();
							if (n.startsWith("prepare") || n.startsWith("execute") || n.equals("addBatch")
									|| n.equals("nativeSQL")) {
								args[0] = translate((String) args[0]);
							}
						}
						if (method.getName().equals("getConnection") && connection != null) {
							return connection;
						}
						Object r;
						try {
							r = method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						if (r instanceof CallableStatement) {
							return wrap(r, CallableStatement.class, proxy);
						}
						if (r instanceof PreparedStatement) {
							return wrap(r, PreparedStatement.class, proxy);
						}
						if (r instanceof Statement) {
							return wrap(r, Statement.class, proxy);
						}
						return r;
					}
				});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 2;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
