/*
 * Copies province mapping rows from a SQL Server table into a local province table. LayIn reads
 * six columns per row through a connection built from the k3 resource bundle, then upserts each
 * row, matched on its second column, in one transaction on a pooled connection. The SQL Server
 * connection lives in the con2 field, so getConnection2 closes any open one before opening
 * another. LayIn prints and logs failures instead of throwing them.
 */
package com.ralreno.kingdee;

import com.ralreno.common.util.FileLog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 省份对照表
 */
public class ImportSqlServerProv {
	/**
	 * Shared by getConnection2, which fills it, and getSqlServerProv, which closes it after its
	 * query.
	 */
	private Connection con2;

	public static void main(String[] args) {
		ImportSqlServerProv bo = new ImportSqlServerProv();
		bo.LayIn();
	}

	/**
	 * 获取sqlserver连接，已打开的旧连接会先被关闭
	 * 
	 * @return Connection
	 */
	public Connection getConnection2() {
		String url = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.ip");
		String user = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.user");
		String pwd = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.password");
		String dbName = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.dbname");


		try{
			// Closing an open connection first keeps repeated calls from leaving earlier ones
			// open.
			if (con2 != null && !con2.isClosed() ){
				con2.close();
				con2 = null;
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

			try {
				Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
				String str = "jdbc:microsoft:sqlserver://"
			   		 + url + ":1433;" +"databasename="+dbName;
				
				con2 = DriverManager.getConnection(str, user, pwd);
			} catch (Exception e) {
				// If loading the driver or connecting fails, the exception is printed and the
				// field is returned unchanged, which may be null.
				e.printStackTrace();
			}
		
		return con2;
	}

	/**
	 * 获取sqlserver数据库里省份表的内容
	 * 
	 * @return
	 * @throws Exception
	 */
	public List getSqlServerProv() throws Exception {
		List listProv = new ArrayList();
		try {
			// This local shadows the field, but both hold the same object because getConnection2
			// stores what it returns.
			Connection con2 = this.getConnection2();
			String querySql = "select FEndNumber,FEndName,FKDNumber,FKDName,FEndQyNumber,FEndQyName from PYPO_SYS_Province";
			listProv = SqlQuery.findList(con2, querySql);

		} catch (Exception e) {
			// On failure the method returns an empty list and does not throw.
			e.printStackTrace();
			FileLog.errorLog("取SQLSERVER上的PYPO_SYS_Province数据失败");
		} finally {
			if (this.con2 != null) {
				con2.close();
				con2 = null;
			}
		}
		return listProv;
	}

	/**
	 * 
	 * 插入PYPO_SYS_Province到oracle
	 * 
	 */
	public void insertKindProvince(List list) throws Exception {
		Connection conn = null;
		PreparedStatement pStmt = null;
		getProvince();
		try {
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			for (int i = 0; i < list.size(); i++) {
				// Column order follows the source query: 0 and 1 are province code and name, 2 and
				// 3 the mapped code and name, 4 and 5 the area code and name.
				String[] info = (String[]) list.get(i);	
				
				String seSql = new StringBuffer().append(
				"select SAMSUNG_PROV_NAME from kingdee_province where SAMSUNG_PROV_NAME='").append(escapeSql(info[1])).
				append("'").toString();
				
				String inSql = "insert into kingdee_province(SAMSUNG_PROV_CODE,SAMSUNG_PROV_NAME,KINGDEE_PROV_CODE,KINGDEE_PROV_NAME,SAMSUNG_AREA_CODE,SAMSUNG_AREA_NAME) values(?,?,?,?,?,?)";

				String upSql = "update  kingdee_province set SAMSUNG_PROV_CODE=? , KINGDEE_PROV_CODE=? , KINGDEE_PROV_NAME=? , SAMSUNG_AREA_CODE=? , SAMSUNG_AREA_NAME=?  where SAMSUNG_PROV_NAME=?";
				
			// An existing row with the same name chooses update over insert, so running the import
			// again refreshes rows instead of duplicating them.
			List type = SqlQuery.findList(seSql);
			   
			if(type!=null&&type.size()>0){
				// Parameters follow the placeholder order, so the name (info[1]) comes last to
				// fill the WHERE clause.
				SqlUpdate.update(conn,upSql,new SqlParameter[] {
						new SqlParameter("SAMSUNG_PROV_CODE", java.sql.Types.VARCHAR,
								info[0]),
						new SqlParameter("KINGDEE_PROV_CODE", java.sql.Types.VARCHAR,
								info[2]),
						new SqlParameter("KINGDEE_PROV_NAME", java.sql.Types.VARCHAR,
								info[3]),			
						new SqlParameter("SAMSUNG_AREA_CODE", java.sql.Types.VARCHAR,
								info[4]),
						new SqlParameter("SAMSUNG_AREA_NAME", java.sql.Types.VARCHAR,
								info[5]),
						new SqlParameter("SAMSUNG_PROV_NAME", java.sql.Types.VARCHAR,
								info[1])
						});
			}else{
			
				SqlInsert.insert(conn, inSql,
				new SqlParameter[] {
						new SqlParameter("SAMSUNG_PROV_CODE", java.sql.Types.VARCHAR,
								info[0]),
						new SqlParameter("SAMSUNG_PROV_NAME", java.sql.Types.VARCHAR,
								info[1]),
						new SqlParameter("KINGDEE_PROV_CODE", java.sql.Types.VARCHAR,
								info[2]),
						new SqlParameter("KINGDEE_PROV_NAME", java.sql.Types.VARCHAR,
								info[3]),			
						new SqlParameter("SAMSUNG_AREA_CODE", java.sql.Types.VARCHAR,
								info[4]),
						new SqlParameter("SAMSUNG_AREA_NAME", java.sql.Types.VARCHAR,
								info[5])
				});
		}

			}
			// All rows are committed together, and a failure on any row rolls back the whole list
			// before rethrowing.
			conn.commit();
		} catch (Exception e) {
			conn.rollback();
			throw e;
		} finally {
			if (pStmt != null) {
				pStmt.clearBatch();
				pStmt.close();
				pStmt = null;
			}
			DataSourceUtils.closeConnection(conn);
		}
	}

	/**
	 * 行政省份表
	 */
	public static HashMap getProvince() {
		// Maps province name to code; when two rows share a name, the later row's code is kept,
		// and an empty result gives an empty map.
		HashMap map = new HashMap();
		String sql = "select  prov_name,prov_code  from province";
		List list = SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				map.put(info[0], info[1]);
			}
			return map;
		} else
			return map;
	}

	public void LayIn() {
		try {
			List  list = this.getSqlServerProv();
			this.insertKindProvince(list);
		
			this.getProvince();
		} catch (Exception e) {
			e.printStackTrace();
			FileLog.errorLog("K3系统省份与终端系统对接失败");
		}
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside the SQL literal, e.g. O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}
}
