/*
 * Unchecked exception for data access failures, carrying a message and optionally a cause.
 */
package ralreno.www.frame.dao;

/**
 * 数据访问异常（非受检）。
 */
public class DataAccessException extends RuntimeException {

	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
