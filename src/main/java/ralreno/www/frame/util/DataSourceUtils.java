/*
 * Builds one H2 connection pool on first demand and hands out its connections. Callers take a
 * connection from getConnection and give it back through closeConnection, which first undoes any
 * open transaction; rollback is for callers that keep the connection.
 */
package ralreno.www.frame.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;

/**
 * 数据源工具：连接池由资源包 dbconn（oracleconnection, username, password）建立，
 * URL的INIT只在建池时的第一个连接上执行。
 */
public class DataSourceUtils {

	private static Logger logger = Logger.getLogger(DataSourceUtils.class);

	private static DataSource dataSource;

	/**
	 * The pool is created only once, under the class lock. If building it throws, dataSource stays
	 * null and the next call tries again.
	 */
	public static synchronized DataSource getDataSource() throws SQLException {
		if (dataSource == null) {
			ResourceBundle rb = ResourceBundle.getBundle("dbconn");
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL(rb.getString("oracleconnection"));
			ds.setUser(rb.getString("username"));
			ds.setPassword(rb.getString("password"));
			JdbcConnectionPool pool = JdbcConnectionPool.create(ds);
			// URL中的INIT（数据库脚本）只在连接池的第一个连接上执行，以后新建的连接不再执行
			pool.getConnection().close();
			// Removes the first ";INIT=..." segment up to the next semicolon, so
			// "jdbc:h2:mem:t;INIT=x;MODE=y" becomes "jdbc:h2:mem:t;MODE=y". A URL without INIT is
			// left unchanged.
			ds.setURL(ds.getURL().replaceFirst(";INIT=[^;]*", ""));
			dataSource = pool;
		}
		return dataSource;
	}

	/**
	 * 取得连接，失败时返回null。
	 */
	public static Connection getConnection() {
		try {
			return getDataSource().getConnection();
		} catch (Exception e) {
			logger.error("getConnection", e);
			return null;
		}
	}

	public static void closeConnection(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			// Uncommitted work is rolled back and auto-commit restored, so the connection is
			// closed with no open transaction.
			if (!conn.getAutoCommit()) {
				conn.rollback();
				conn.setAutoCommit(true);
			}
			conn.close();
		} catch (SQLException e) {
			logger.error("closeConnection", e);
		}
	}

	public static void rollback(Connection conn) {
		if (conn == null) {
			return;
		}
		try {
			conn.rollback();
		} catch (SQLException e) {
			logger.error("rollback", e);
		}
	}
}
