/*
 * Calls a stored procedure through a JDBC escape string with one placeholder per parameter. It
 * binds or registers each parameter by position, executes, and gathers the output values by name.
 * The overload without a Connection returns null when no connection is available or a SQLException
 * occurs.
 */
package ralreno.www.frame.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import ralreno.www.frame.util.DataSourceUtils;

/**
 * 调用存储过程 {call procName(?,...)}，返回 输出参数名 -> 值 的Map；失败时返回null。
 */
public class StoredProcedure {

	private static Logger logger = Logger.getLogger(StoredProcedure.class);

	public static Map getProcedureOutMap(String procName, SqlParameter[] params) {
		Connection conn = DataSourceUtils.getConnection();
		if (conn == null) {
			return null;
		}
		try {
			return getProcedureOutMap(conn, procName, params);
		} catch (SQLException e) {
			logger.error(procName, e);
			return null;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}

	public static Map getProcedureOutMap(Connection conn, String procName, SqlParameter[] params)
			throws SQLException {
		// With three params this builds "{call proc(?,?,?)}", and with none it builds "{call
		// proc()}".
		StringBuffer sql = new StringBuffer("{call ").append(procName).append("(");
		for (int i = 0; i < params.length; i++) {
			sql.append(i == 0 ? "?" : ",?");
		}
		sql.append(")}");
		CallableStatement cs = conn.prepareCall(sql.toString());
		try {
			for (int i = 0; i < params.length; i++) {
				SqlParameter p = params[i];
				// Output parameters are only registered and never given an input value.
				if (p instanceof OutputParameter) {
					cs.registerOutParameter(i + 1, p.getSqlType());
				} else if (p.getValue() == null) {
					// A null value is bound through setNull with the parameter's declared SQL
					// type.
					cs.setNull(i + 1, p.getSqlType());
				} else {
					cs.setObject(i + 1, p.getValue(), p.getSqlType());
				}
			}
			cs.execute();
			Map map = new HashMap();
			for (int i = 0; i < params.length; i++) {
				if (params[i] instanceof OutputParameter) {
					// Only output positions are stored, so the map is empty when there are none. A
					// duplicated name keeps the later position's value.
					map.put(params[i].getName(), cs.getObject(i + 1));
				}
			}
			return map;
		} finally {
			cs.close();
		}
	}
}
