/*
 * Stored procedure output parameter: an SqlParameter with a null value, so bind sets it to SQL
 * NULL of its type.
 */
package ralreno.www.frame.jdbc;

/**
 * 存储过程的输出参数。
 */
public class OutputParameter extends SqlParameter {

	public OutputParameter(String name, int sqlType) {
		super(name, sqlType, null);
	}
}
