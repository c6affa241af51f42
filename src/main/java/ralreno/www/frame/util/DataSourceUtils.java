package ralreno.www.frame.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.h2.jdbcx.JdbcConnectionPool;

/**
 * 数据源工具：连接池由资源包 dbconn（oracleconnection, username, password）建立。
 */
public class DataSourceUtils {

	private static Logger logger = Logger.getLogger(DataSourceUtils.class);

	private static DataSource dataSource;

	public static synchronized DataSource getDataSource() {
		if (dataSource == null) {
			ResourceBundle rb = ResourceBundle.getBundle("dbconn");
			dataSource = JdbcConnectionPool.create(rb.getString("oracleconnection"),
					rb.getString("username"), rb.getString("password"));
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
			if (!conn.getAutoCommit()) {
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
