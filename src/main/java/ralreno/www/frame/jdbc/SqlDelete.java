/*
 * Runs delete statements through SqlUpdate.update and reports the outcome as a boolean.
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 执行删除语句，成功返回 true。
 */
public class SqlDelete {

	public static boolean delete(String sql, SqlParameter... params) {
		// Any non-negative result from SqlUpdate.update counts as success.
		return SqlUpdate.update(sql, params) >= 0;
	}

	public static boolean delete(Connection conn, String sql, SqlParameter... params) throws SQLException {
		// Returns true whenever update throws no SQLException; failures reach the caller as the
		// exception.
		SqlUpdate.update(conn, sql, params);
		return true;
	}
}
