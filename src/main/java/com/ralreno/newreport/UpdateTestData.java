/*
 * Refreshes other tables' data for one date, then creates test data for that date on a connection
 * from DataSourceUtils.
 */
package com.ralreno.newreport;

import java.sql.Connection;

import ralreno.www.frame.util.DataSourceUtils;

public class UpdateTestData {

	public static void main(String[] args) {
		try {
			String datetime = "20090503";
			// A first argument, when given, replaces the default date.
			if(args.length > 0 && args[0] != null) {
				datetime = args[0];
			}
			Connection conn = DataSourceUtils.getConnection();
			CreateTestData c = new CreateTestData();
			GetOtherTableData g = new GetOtherTableData();
			g.updateAll(datetime);
			c.createData(datetime,conn);
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
