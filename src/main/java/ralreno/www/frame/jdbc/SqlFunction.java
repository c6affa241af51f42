/*
 * Runs a query on a connection from DataSourceUtils and returns only the first column of the first
 * row. Numbers come back as BigDecimal. The statement is closed in an inner finally and the
 * connection in an outer one, so both are released on every path, including early returns.
 */
package ralreno.www.frame.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

import ralreno.www.frame.util.DataSourceUtils;

/**
 * 取第一行第一列的值，数值以BigDecimal返回；无结果或出错时返回null。
 */
public class SqlFunction {

	private static Logger logger = Logger.getLogger(SqlFunction.class);

	public static Object find(String sql) {
		Connection conn = DataSourceUtils.getConnection();
		// Without a connection the query is not attempted.
		if (conn == null) {
			return null;
		}
		try {
			Statement st = conn.createStatement();
			try {
				ResultSet rs = st.executeQuery(sql);
				if (!rs.next()) {
					return null;
				}
				Object value = rs.getObject(1);
				// Other numeric types go through toString, so an Integer 5 becomes BigDecimal 5
				// and a Double 0.1 becomes 0.1.
				if (value instanceof Number && !(value instanceof BigDecimal)) {
					value = new BigDecimal(value.toString());
				}
				return value;
			} finally {
				st.close();
			}
		} catch (Exception e) {
			// Any failure is logged with the SQL and gives null, the same result as no rows or a
			// null column.
			logger.error(sql, e);
			return null;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}
}
