/*
 * Executes a parameterized update and returns the affected-row count. The overload without a
 * Connection obtains and always closes its own connection, and maps a missing connection or a
 * SQLException to -1.
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

import ralreno.www.frame.util.DataSourceUtils;

/**
 * 执行更新语句，返回影响的行数，出错时返回 -1。
 * 带Connection的形式在调用者的连接上执行，不提交也不关闭。
 */
public class SqlUpdate {

	private static Logger logger = Logger.getLogger(SqlUpdate.class);

	public static int update(String sql, SqlParameter... params) {
		Connection conn = DataSourceUtils.getConnection();
		if (conn == null) {
			return -1;
		}
		try {
			return update(conn, sql, params);
		} catch (SQLException e) {
			logger.error(sql, e);
			return -1;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}

	public static int update(Connection conn, String sql, SqlParameter... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			SqlParameter.bind(ps, params);
			// executeUpdate never reports fewer than 0 rows, so -1 from the outer overload marks
			// failure, while 0 just means no rows matched.
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
