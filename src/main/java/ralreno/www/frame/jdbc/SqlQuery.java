/*
 * Runs a parameterized query and returns each result row as a String[] in column order, collected
 * in a list. The overload without a Connection takes one from DataSourceUtils and always returns
 * it in finally. It returns an empty list when no connection is available or a SQLException
 * occurs. The Connection overload lets SQLException reach the caller. toText chooses the text form
 * by JDBC column type, and plain normalizes decimals.
 */
package ralreno.www.frame.jdbc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import ralreno.www.frame.util.DataSourceUtils;

/**
 * 查询：结果为ArrayList，每行一个String[]，列按select顺序。
 * NULL为null，数值为不带指数的数字串，日期为 yyyy-MM-dd HH:mm:ss。
 */
public class SqlQuery {

	private static Logger logger = Logger.getLogger(SqlQuery.class);

	/**
	 * 用自己的连接查询，出错时返回空列表。
	 */
	public static List findList(String sql, SqlParameter... params) {
		Connection conn = DataSourceUtils.getConnection();
		if (conn == null) {
			return new ArrayList();
		}
		try {
			return findList(conn, sql, params);
		} catch (SQLException e) {
			logger.error(sql, e);
			return new ArrayList();
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}

	public static List findList(Connection conn, String sql, SqlParameter... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			SqlParameter.bind(ps, params);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			int count = md.getColumnCount();
			ArrayList list = new ArrayList();
			while (rs.next()) {
				String[] row = new String[count];
				for (int i = 0; i < count; i++) {
					// JDBC columns start at 1, so array slot i holds column i + 1.
					row[i] = toText(rs, i + 1, md.getColumnType(i + 1));
				}
				list.add(row);
			}
			// If an exception escapes earlier, closing ps in finally also closes its result set
			// under JDBC rules.
			rs.close();
			return list;
		} finally {
			ps.close();
		}
	}

	static String toText(ResultSet rs, int i, int type) throws SQLException {
		switch (type) {
		case Types.DATE:
		case Types.TIMESTAMP:
		case Types.TIMESTAMP_WITH_TIMEZONE:
			Timestamp t = rs.getTimestamp(i);
			// SimpleDateFormat is not thread-safe, so each value gets a fresh one. DATE columns
			// read this way show 00:00:00 as the time.
			return t == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			BigDecimal b = rs.getBigDecimal(i);
			return b == null ? null : plain(b);
		default:
			return rs.getString(i);
		}
	}

	static String plain(BigDecimal b) {
		// Zero returns "0" at any scale, for example 0.00. Otherwise 1.500 becomes "1.5", and
		// 1000, which strips to 1E+3, prints as "1000".
		return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
	}
}
