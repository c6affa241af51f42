/*
 * Stands in for the Oracle server's monthly tables (seller_day_detail_<yyyymm>, seller_day_<yyyymm>,
 * retail_day_detail_<yyyymm>, retail_day_<yyyymm>): the server has one of each per month and no code creates them.
 * schema.sql calls this through
 *   CREATE ALIAS IF NOT EXISTS MONTH_TABLES FOR "standin.MonthTables.create";
 *   CALL MONTH_TABLES(3, 1);
 * which makes them (CREATE TABLE IF NOT EXISTS) for the last 3 months, the current month and the next month.
 * Tests that need other months call create(conn, yyyymm) or MONTH_TABLES with wider bounds.
 */
package standin;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthTables {

	/** table name prefix (the month yyyymm follows) and its columns */
	private static final String[][] TABLES = {
		{ "seller_day_detail_",
			"id NUMBER(12), seller_no VARCHAR2(20), retail_no VARCHAR2(20), prov_code VARCHAR2(10), city_code VARCHAR2(10), "
			+ "terminal_type_id NUMBER(10), terminal_sum NUMBER(10), ch_sum NUMBER(10), sell_date VARCHAR2(8)" },
		{ "seller_day_",
			"id NUMBER(12), seller_no VARCHAR2(20), retail_no VARCHAR2(20), prov_code VARCHAR2(10), city_code VARCHAR2(10), "
			+ "terminal_sum NUMBER(10), ch_sum NUMBER(10), sell_date VARCHAR2(8)" },
		{ "retail_day_detail_",
			"id NUMBER(12), retail_no VARCHAR2(20), prov_code VARCHAR2(10), city_code VARCHAR2(10), "
			+ "terminal_type_id NUMBER(10), terminal_sum NUMBER(10), ch_sum NUMBER(10), sell_date VARCHAR2(8)" },
		{ "retail_day_",
			"id NUMBER(12), retail_no VARCHAR2(20), prov_code VARCHAR2(10), city_code VARCHAR2(10), "
			+ "terminal_sum NUMBER(10), ch_sum NUMBER(10), sell_date VARCHAR2(8)" },
	};

	/**
	 * Creates the monthly tables from <code>monthsBack</code> months before the current month up to
	 * <code>monthsAhead</code> months after it. H2 passes the connection itself.
	 *
	 * @return the number of months handled
	 */
	public static int create(Connection conn, int monthsBack, int monthsAhead) throws SQLException {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM");
		int n = 0;
		for (int i = -monthsBack; i <= monthsAhead; i++) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MONTH, i);
			create(conn, fmt.format(cal.getTime()));
			n++;
		}
		return n;
	}

	/** Creates the monthly tables of one month, <code>yyyymm</code>. */
	public static void create(Connection conn, String yyyymm) throws SQLException {
		if (yyyymm == null || !yyyymm.matches("\\d{6}")) {
			throw new SQLException("month must be yyyymm: " + yyyymm);
		}
		Statement st = conn.createStatement();
		try {
			for (int i = 0; i < TABLES.length; i++) {
				st.execute("CREATE TABLE IF NOT EXISTS " + TABLES[i][0] + yyyymm + " (" + TABLES[i][1] + ")");
			}
		} finally {
			st.close();
		}
	}
}
