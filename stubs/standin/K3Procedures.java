/*
 * Stands in for the Oracle server's PL/SQL procedures and functions of the K3 interface and sales forecast area
 * (created by CREATE ALIAS in schema.sql): UPDATE_QUDAO, getweek, week_add; and WEEKS, which fills the table week
 * (the server keeps it filled; no code writes it).
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.IsoFields;

import org.h2.tools.SimpleResultSet;

public class K3Procedures {

	/**
	 * WEEKS(before, after): the table week (id, year, week 'ww', startdate Monday 00:00, enddate Sunday 23:59:59,
	 * weekdata 'yyyyww', ISO weeks) from `before` weeks ago to `after` weeks ahead. id = the week's consecutive number.
	 */
	public static int weeks(Connection conn, int before, int after) throws SQLException {
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		PreparedStatement ps = conn.prepareStatement(
				"MERGE INTO week (id, year, week, startdate, enddate, weekdata) KEY (id) VALUES (?,?,?,?,?,?)");
		int n = 0;
		for (int i = -before; i <= after; i++) {
			LocalDate d = monday.plusWeeks(i);
			int year = d.get(IsoFields.WEEK_BASED_YEAR);
			int week = d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
			String ww = (week < 10 ? "0" : "") + week;
			ps.setLong(1, (d.toEpochDay() + 3) / 7);
			ps.setInt(2, year);
			ps.setString(3, ww);
			ps.setTimestamp(4, Timestamp.valueOf(d.atStartOfDay()));
			ps.setTimestamp(5, Timestamp.valueOf(d.plusDays(6).atTime(23, 59, 59)));
			ps.setString(6, year + ww);
			n += ps.executeUpdate();
		}
		ps.close();
		return n;
	}

	/** getweek('yyyy-mm-dd'): the week's number yyyyww (week.weekdata of the week holding the day), null if none */
	public static Integer getweek(Connection conn, String day) throws SQLException {
		if (day == null || day.trim().length() < 10) {
			return null;
		}
		String s = one(conn, "select weekdata from week where ? between startdate and enddate",
				Timestamp.valueOf(day.trim().substring(0, 10) + " 12:00:00"));
		return s == null ? null : Integer.valueOf(s);
	}

	/** week_add(n): the week code yyyyww n weeks after the current week */
	public static String week_add(Connection conn, int offset) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("select weekdata from week where id=(select id+? from week"
				+ " where sysdate between startdate and enddate)");
		ps.setInt(1, offset);
		ResultSet rs = ps.executeQuery();
		String r = rs.next() ? rs.getString(1) : null;
		ps.close();
		return r;
	}

	/**
	 * UPDATE_QUDAO(start 'yyyy-mm-dd', end, source, OUT code): rebuilds the weekly channel sell-in sell_in_weekly of
	 * every week that has DAILY_QUDAO_SELLIN rows in [start, end], from all DAILY_QUDAO_SELLIN rows of those weeks:
	 * per week, customer, model and department, fflag 1 (sale) summed into xs_qty, other flags (distribution) into
	 * ph_qty. OUT code: 0 done, -1 failed. source (2 = K3) is not used.
	 */
	public static ResultSet updateQudao(Connection conn, String start, String end, Integer source, Integer out)
			throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 1; i <= 4; i++) {
			rs.addColumn("P" + i, i == 4 ? Types.INTEGER : Types.VARCHAR, 20, 0);
		}
		if (AwardProcedures.columnList(conn)) {
			return rs;
		}
		int code = 0;
		try {
			String weeks = "select distinct fweek from daily_qudao_sellin where fdate>=? and fdate<=? and fweek is not null";
			PreparedStatement del = conn.prepareStatement("delete from sell_in_weekly where weeknum in (" + weeks + ")");
			del.setString(1, start);
			del.setString(2, end);
			del.executeUpdate();
			del.close();
			PreparedStatement ins = conn.prepareStatement("insert into sell_in_weekly"
					+ " (weeknum, customer_id, terminal_type_id, ph_qty, xs_qty, fdeptno)"
					+ " select fweek, fcusnumber, terminal_type_id, sum(case when fflag=1 then 0 else fqty end),"
					+ " sum(case when fflag=1 then fqty else 0 end), fdeptno from daily_qudao_sellin"
					+ " where fweek in (" + weeks + ") group by fweek, fcusnumber, terminal_type_id, fdeptno");
			ins.setString(1, start);
			ins.setString(2, end);
			ins.executeUpdate();
			ins.close();
		} catch (SQLException e) {
			code = -1;
		}
		rs.addRow(new Object[] { start, end, source == null ? null : source.toString(), Integer.valueOf(code) });
		return rs;
	}

	private static String one(Connection conn, String sql, Object p) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		ps.setObject(1, p);
		ResultSet rs = ps.executeQuery();
		String r = rs.next() ? rs.getString(1) : null;
		ps.close();
		return r;
	}
}
