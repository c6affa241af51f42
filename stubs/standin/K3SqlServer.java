/*
 * Stands in for the stored procedures of the K3 ERP's SQL Server (see stubs/k3-standin.sql and the driver
 * com.microsoft.jdbc.sqlserver.SQLServerDriver): PYPO_Sumsung_Stock, the stock aging of the Samsung models.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public class K3SqlServer {

	private static final String[] COLUMNS = { "FName", "FTotal", "FInsolvent", "FReserve", "FInTransit", "FOnHand",
		"F30", "F60", "F90", "F120", "F150", "F180", "FOver180" };

	/**
	 * PYPO_Sumsung_Stock(startCode, endCode, org, endDate 'yyyy-mm-dd'): per material (t_Item.FNumber between the codes,
	 * either end open when ''), two rows: quantities, then amounts; columns 1 model name, 2 total, 3 insolvent,
	 * 4 (unused, 0), 5 in transit, 6 on hand (insolvent included), 7-13 on-hand stock aged up to 30, 60, 90, 120,
	 * 150, 180 and over 180 days at endDate. Batches that came in after endDate are left out. org is not used.
	 */
	public static ResultSet sumsungStock(Connection conn, String startCode, String endCode, String org, String endDate)
			throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn(COLUMNS[0], Types.VARCHAR, 100, 0);
		for (int i = 1; i < COLUMNS.length; i++) {
			rs.addColumn(COLUMNS[i], Types.DECIMAL, 18, 2);
		}
		if (endDate == null || AwardProcedures.columnList(conn)) {
			return rs; // H2 asks for the columns only
		}
		Timestamp end = Timestamp.valueOf(endDate.substring(0, 10) + " 23:59:59");
		StringBuffer sql = new StringBuffer("select a.FItemID, a.FName from t_Item a inner join t_ICItem b"
				+ " on a.FItemID=b.FItemID where a.FItemClassID=4 and a.FDetail=1 and b.FUseState<>344");
		List params = new ArrayList();
		if (startCode != null && startCode.trim().length() > 0) {
			sql.append(" and a.FNumber>=?");
			params.add(startCode.trim());
		}
		if (endCode != null && endCode.trim().length() > 0) {
			sql.append(" and a.FNumber<=?");
			params.add(endCode.trim());
		}
		sql.append(" order by a.FNumber");
		PreparedStatement ps = conn.prepareStatement(sql.toString());
		for (int i = 0; i < params.size(); i++) {
			ps.setString(i + 1, (String) params.get(i));
		}
		ResultSet items = ps.executeQuery();
		PreparedStatement inv = conn.prepareStatement(
				"select FQty, FBal, FStatus, DATEDIFF(DAY, FKFDate, ?) from ICInventory where FItemID=? and FKFDate<=?");
		while (items.next()) {
			double[] qty = new double[14];
			double[] bal = new double[14];
			inv.setTimestamp(1, end);
			inv.setInt(2, items.getInt(1));
			inv.setTimestamp(3, end);
			ResultSet r = inv.executeQuery();
			boolean any = false;
			while (r.next()) {
				any = true;
				add(qty, r.getDouble(1), r.getInt(3), r.getInt(4));
				add(bal, r.getDouble(2), r.getInt(3), r.getInt(4));
			}
			r.close();
			if (!any) {
				continue;
			}
			rs.addRow(row(items.getString(2), qty));
			rs.addRow(row(items.getString(2), bal));
		}
		items.close();
		ps.close();
		inv.close();
		return rs;
	}

	/** v is indexed by result column (1..13) */
	private static void add(double[] v, double n, int status, int days) {
		v[2] += n;
		if (status == 1) {
			v[5] += n;
			return;
		}
		if (status == 2) {
			v[3] += n;
		}
		v[6] += n;
		v[days <= 30 ? 7 : days <= 60 ? 8 : days <= 90 ? 9 : days <= 120 ? 10 : days <= 150 ? 11 : days <= 180 ? 12 : 13] += n;
	}

	private static Object[] row(String name, double[] v) {
		Object[] o = new Object[13];
		o[0] = name;
		for (int i = 1; i < 13; i++) {
			o[i] = new java.math.BigDecimal(v[i + 1]).setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
		}
		return o;
	}
}
