/*
 * Opens connections with the legacy SQL Server JDBC driver class and URL form and checks what the
 * databases behind them must offer: rows written through one databasename stay invisible through
 * another, CONVERT styles 120 and 112 format a datetime, and the PYPO_Sumsung_Stock procedure
 * returns a quantity row and an amount row. At the end of each test the seeded rows with id 990001
 * are deleted and the connections closed.
 */
package com.ralreno.kingdee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

import ralreno.www.frame.jdbc.SqlQuery;

/** The K3 SQL Server stand-in: the code's driver class and URLs, one database per databasename. */
public class K3StandInTest {

	/**
	 * Loads the driver class by name before DriverManager is asked for a connection, and appends
	 * db as the databasename so each caller picks its database; the caller owns the returned
	 * connection and must close it.
	 */
	static Connection k3(String db) throws Exception {
		Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		return DriverManager.getConnection("jdbc:microsoft:sqlserver://127.0.0.1:1433;SelectMethod=cursor;databasename="
				+ db, "sa", "k3");
	}

	@Test
	public void oneDatabasePerNameWithTheK3TablesAndConvert() throws Exception {
		Connection a = k3("kingdee");
		Connection b = k3("kingdeesumsung");
		Statement s = a.createStatement();
		s.executeUpdate("insert into pypo_kd_sell (fid, fcusnumber, fdate, fmaternumber, fqty, fflag, fDeptNo, fread)"
				+ " values (990001, 'C1', '2024-05-03 10:11:12', 'M1', 3, 1, '1001', 1)");
		// Style 120 gives the dashed date and 112 the compact one; varchar(10) cuts off the time
		// part of style 120, so only the date is compared.
		List rows = SqlQuery.findList(a, "select convert(varchar(10),fdate,120), convert(varchar(10),fdate,112)"
				+ " from pypo_kd_sell where fid=990001");
		assertEquals("2024-05-03", ((String[]) rows.get(0))[0]);
		assertEquals("20240503", ((String[]) rows.get(0))[1]);
		// The same fid read through the second databasename must count zero, which shows the two
		// names do not share tables.
		ResultSet rs = b.createStatement().executeQuery("select count(*) from pypo_kd_sell where fid=990001");
		rs.next();
		assertEquals(0, rs.getInt(1));
		s.executeUpdate("delete from pypo_kd_sell where fid=990001");
		a.close();
		b.close();
	}

	@Test
	public void stockProcedureGivesQuantityAndAmountRows() throws Exception {
		Connection c = k3("stockaging");
		Statement s = c.createStatement();
		s.executeUpdate("insert into t_Item (FItemID, FItemClassID, FNumber, FName, FDetail) values"
				+ " (990001, 4, '01.SUM.PYPO.T990', 'SGH-T990', 1)");
		s.executeUpdate("insert into t_ICItem (FItemID, FUseState) values (990001, 341)");
		s.executeUpdate("insert into ICInventory (FItemID, FQty, FBal, FKFDate, FStatus) values"
				+ " (990001, 10, 1000, '2024-05-20', 0), (990001, 4, 400, '2024-03-01', 2), (990001, 5, 500, '2024-05-25', 1)");
		// Both code bounds are the one seeded FNumber, so only item 990001 falls in the range.
		CallableStatement cs = c.prepareCall("{call PYPO_Sumsung_Stock(?,?,?,?)}");
		cs.setString(1, "01.SUM.PYPO.T990");
		cs.setString(2, "01.SUM.PYPO.T990");
		cs.setString(3, "02");
		cs.setString(4, "2024-05-31");
		assertTrue(cs.execute());
		ResultSet rs = cs.getResultSet();
		assertTrue(rs.next());
		assertEquals("SGH-T990", rs.getString(1));
		// Column 2 of the first row sums the three seeded quantities, 10 + 4 + 5 = 19; columns 3
		// and 5 equal the FStatus 2 and FStatus 1 rows (4 and 5), and column 6 is 10 + 4 = 14.
		assertEquals(19, rs.getInt(2));
		assertEquals(4, rs.getInt(3));
		assertEquals(5, rs.getInt(5));
		assertEquals(14, rs.getInt(6));
		assertEquals(10, rs.getInt(7));
		assertEquals(4, rs.getInt(10));
		assertTrue(rs.next());
		// The second row carries the balances instead: 1000 + 400 + 500 = 1900.
		assertEquals(1900, rs.getInt(2));
		assertFalse(rs.next());
		s.executeUpdate("delete from ICInventory where FItemID=990001");
		s.executeUpdate("delete from t_ICItem where FItemID=990001");
		s.executeUpdate("delete from t_Item where FItemID=990001");
		c.close();
	}
}
