/*
 * A typed statement parameter: a name, a java.sql.Types code and a value. bind sets an array of
 * them on a PreparedStatement by position.
 */
package ralreno.www.frame.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL参数（输入参数），按数组顺序绑定到 ? 上。
 */
public class SqlParameter {

	private String name;

	private int sqlType;

	private Object value;

	public SqlParameter(String name, int sqlType, Object value) {
		this.name = name;
		this.sqlType = sqlType;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getSqlType() {
		return sqlType;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Binding is purely positional: params[i] goes to placeholder i+1 because JDBC indexes from 1,
	 * and the name is not used. A null array binds nothing.
	 */
	static void bind(PreparedStatement ps, SqlParameter[] params) throws SQLException {
		if (params == null) {
			return;
		}
		for (int i = 0; i < params.length; i++) {
			if (params[i].getValue() == null) {
				// Null values are set with setNull and the declared type, as some drivers require.
				ps.setNull(i + 1, params[i].getSqlType());
			} else {
				ps.setObject(i + 1, params[i].getValue(), params[i].getSqlType());
			}
		}
	}
}
