/*
 * Runs insert statements through SqlUpdate.update and reports the outcome as a boolean.
 */
package ralreno.www.frame.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 执行插入语句，成功返回 true。
 */
public class SqlInsert {

	public static boolean insert(String sql, SqlParameter... params) {
		// Any non-negative result from SqlUpdate.update counts as success.
		return SqlUpdate.update(sql, params) >= 0;
	}

	public static boolean insert(Connection conn, String sql, SqlParameter... params) throws SQLException {
		// Returns true whenever update throws no SQLException; failures reach the caller as the
		// exception.
		SqlUpdate.update(conn, sql, params);
		return true;
	}
}
