/*
 * Exports either today's sales rows or this month's retail task rows from an Oracle database into
 * space-separated text files, chosen by the single command-line argument to main. Each sync method
 * builds a query for the current date, opens a connection through getConnection, and writes one
 * line per row to a file named from a bundle prefix plus the current millis. The file is written
 * in a temp directory and then renamed into the output directory. File names, directories and
 * connection settings all come from the dbconn bundle held in rb. Each sync method returns "true"
 * or "false" as a string and logs errors through FileLog.
 */
package com.ralreno.mdapinterface;

import com.ralreno.common.util.FileLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class MdapInterface {

	/**
	 * Loaded once at class initialization; if no dbconn bundle is found, class loading fails
	 * before main runs.
	 */
	private static ResourceBundle rb = ResourceBundle.getBundle("dbconn");

	/**
	 * Starting values only: getConnection overwrites the URL, user name and password from the
	 * bundle before every connection, while oracledriver is used as written.
	 */
	public static String oracleconnection = "jdbc:oracle:thin:@172.16.9.40:1521:dflbs";

	public static String username = "dbuser";

	public static String password = "<password>";

	public static String oracledriver = "oracle.jdbc.driver.OracleDriver";

	public static void main(String args[]) {
		// Exactly one argument is required; otherwise the usage text is printed and the JVM exits
		// with status 0, whereas an unrecognized single argument prints usage and simply returns.
		if (args == null || args.length != 1) {
			System.out.println("java MdapInterface Type (selldata or monthtask)");
			System.exit(0);
		}

		MdapInterface mdap = new MdapInterface();
		String ret = null;
		if ("selldata".equalsIgnoreCase(args[0])) {
			ret = mdap.syncSellData();
			FileLog.systemLog("get selldata result:" + ret);
		} else if ("monthtask".equalsIgnoreCase(args[0])) {
			ret = mdap.syncMonthTask();
			FileLog.systemLog("get monthtask result:" + ret);
		} else {
			System.out.println("java MdapInterface Type (selldata or monthtask)");
		}
	}

	/**
	 * Joins sell_data with city, seller, logistics and terminal type for rows created today, and
	 * writes sell date, city code, terminal id and seller type per line.
	 */
	public String syncSellData() {
		String ret = null;
		String line = null;
		String strSql = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String fileName = null;
		try {
			// The millis suffix keeps each run's file distinct unless two runs start in the same
			// millisecond.
			fileName = rb.getString("selldata.filename") + "_" + System.currentTimeMillis() + ".txt";
			// Directory and file name are concatenated directly, so the configured directory must
			// end with a path separator.
			FileWriter fw = new FileWriter(rb.getString("selldata.temp.dir") + fileName);
			BufferedWriter bw = new BufferedWriter(fw);
			// Today's date comes from the JVM clock as yyyyMMdd and is compared against
			// create_time truncated to a day, so rows are selected by creation day, not by
			// sell_time.
			strSql = "select to_char(a.sell_time,'yyyy-mm-dd') sell_date,a.city_code city_code,b.city_name city_name,d.terminal_type_id terminal_id,"
					+ "e.name terinal_name,c.seller_type from sell_data a,city b,seller c,zq_card_logistics d,terminal_type e "
					+ " where a.city_code = b.city_code " + " and a.seller_no = c.seller_no " + " and a.zq_card_no = d.zq_card_no "
					+ " and d.terminal_type_id = e.id "
					+ " and to_date(to_char(a.create_time,'yyyymmdd'),'yyyymmdd') = to_date('"
					+ (sdf.format(new java.util.Date())) + "','yyyymmdd')";
			FileLog.systemLog(strSql);
			conn = getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strSql);
			int i = 0;
			while (rs.next()) {
				i++;
				StringBuffer stbTemp = new StringBuffer("");
				// A null column value is appended as the text "null", keeping four space-separated
				// fields per line.
				stbTemp.append(rs.getString("sell_date")).append(" ").append(rs.getString("city_code")).append(" ").append(
						rs.getString("terminal_id")).append(" ").append(rs.getString("seller_type")).append("\n");
				bw.write(stbTemp.toString());
				bw.flush();
				// Prints progress after every 1000 rows, e.g. at 1000, 2000 and so on.
				if (i % 1000 == 0) {
					System.out.println("process done :" + i);
				}
			}
			System.out.println("process total :" + i);
			bw.close();
			fw.close();
			bw = null;
			fw = null;
			// The rename happens only after both writers are closed, so the output directory
			// receives a completed file.
			new File(rb.getString("selldata.temp.dir") + fileName).renameTo(new File(rb.getString("selldata.dir") + fileName));
			ret = "true";
		} catch (Exception e) {
			ret = "false";
			FileLog.errorLog(e);
		} finally {
			// Closes result set, statement, then connection, each only if it was opened before an
			// exception.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
				FileLog.errorLog(e);
			}
		}
		return ret;
	}

	/**
	 * Selects retail month tasks whose SELL_MONTH equals the current yyyyMM text and writes year,
	 * month, seller type, city code, terminal type id and terminal sum per line.
	 */
	public String syncMonthTask() {
		String ret = null;
		String line = null;
		String strSql = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String fileName = null;
		String strTemp = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		try {
			fileName = rb.getString("monthtaskdata.filename") + "_" + System.currentTimeMillis() + ".txt";
			FileWriter fw = new FileWriter(rb.getString("monthtaskdata.temp.dir") + fileName);
			BufferedWriter bw = new BufferedWriter(fw);
			strSql = " select a.SELL_MONTH SELL_MONTH,a.TERMINAL_TYPE_ID TERMINAL_TYPE_ID,e.NAME NAME,"
					+ "a.SELLER_NO SELLER_NO,b.SELLER_TYPE SELLER_TYPE,d.CITY_CODE CITY_CODE ,"
					+ "d.CITY_NAME CITY_NAME,a.TERMINAL_SUM TERMINAL_SUM "
					+ "from retail_month_task a,seller b,retail c,city d,terminal_type e "
					+ " where a.seller_no = b.seller_no " + " and a.retail_no = c.retail_no " + " and c.city_code = d.city_code "
					+ " and a.terminal_type_id = e.id " + " and SELL_MONTH = '" + (sdf.format(new java.util.Date())) + "'";
			FileLog.systemLog(strSql);
			conn = getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strSql);
			int i = 0;
			while (rs.next()) {
				i++;
				strTemp = rs.getString("SELL_MONTH");
				StringBuffer stbTemp = new StringBuffer("");
				// SELL_MONTH is split into its first four characters and the rest; since the query
				// matches a six-character yyyyMM value, this yields a four-digit year and a
				// two-digit month.
				stbTemp.append(strTemp.substring(0, 4)).append(" ").append(strTemp.substring(4, strTemp.length())).append(" ")
						.append(rs.getString("SELLER_TYPE")).append(" ").append(rs.getString("CITY_CODE")).append(" ").append(
								rs.getString("TERMINAL_TYPE_ID")).append(" ").append(rs.getString("TERMINAL_SUM")).append("\n");
				bw.write(stbTemp.toString());
				bw.flush();
				if (i % 1000 == 0) {
					System.out.println("process done :" + i);
				}
			}
			System.out.println("process total :" + i);
			bw.close();
			fw.close();
			bw = null;
			fw = null;
			new File(rb.getString("monthtaskdata.temp.dir") + fileName).renameTo(new File(rb.getString("monthtaskdata.dir") + fileName));
			ret = "true";
		} catch (Exception e) {
			ret = "false";
			FileLog.errorLog(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Connection failures are printed and null is returned; a sync method then throws
	 * NullPointerException on createStatement, which its catch turns into "false".
	 */
	static Connection getConnection() throws Exception {
		oracleconnection = rb.getString("oracleconnection");
		username = rb.getString("username");
		password = rb.getString("password");
		Connection conn = null;
		try {
			Class.forName(oracledriver);
			conn = DriverManager.getConnection(oracleconnection, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * Closes a connection if present and prints any close error instead of throwing.
	 */
	static void freeConnection(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
