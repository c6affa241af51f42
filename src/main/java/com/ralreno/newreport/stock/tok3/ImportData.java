/*
 * Copies two tables in full from the source read by SqlQuery into the database behind DBmanager's
 * JdbcTemplate. Each import reads every source row first, then deletes every target row. It then
 * inserts the rows one statement at a time and logs how many were inserted.
 */
package com.ralreno.newreport.stock.tok3;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.db.DBmanager;

import java.util.Iterator;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 把终端系统（Oracle）里的汇总客户数据导入K3库，
 * 供K3库里的盘库、提货统计（Client.getK3panhuoSql/getK3TiHuoSumSql）关联使用
 */
public class ImportData {

	public ImportData() {
	}

	/**
	 * 导入汇总客户 cprater_client_huizong（先清空K3库中的表再全量插入）
	 */
	public void importHuizongData() {
		// The source is read before the delete, so a failed query leaves the target table
		// untouched.
		List list = SqlQuery.findList("select code,name,attribute,province,flag,huizong_type from cprater_client_huizong");
		JdbcTemplate jt = DBmanager.getJdbcTemplate();
		jt.update("delete from cprater_client_huizong");
		String insertSql = "insert into cprater_client_huizong(code,name,attribute,province,flag,huizong_type) values(?,?,?,?,?,?)";
		int count = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] row = (String[]) it.next();
			// flag and huizong_type are converted to Integer. A blank becomes null, while
			// non-numeric text throws NumberFormatException, which stops the loop after the delete
			// has already run.
			jt.update(insertSql, new Object[] { row[0], row[1], row[2], row[3], toInteger(row[4]), toInteger(row[5]) });
			count++;
		}
		FileLog.debugLog("导入K3汇总客户：" + count + "条");
	}

	/**
	 * 导入客户与汇总客户的对应关系 cprater_client_vs_huizong（先清空K3库中的表再全量插入）
	 */
	public void importHuizongVsData() {
		List list = SqlQuery.findList("select cc_code,cchz_code,flag from cprater_client_vs_huizong");
		JdbcTemplate jt = DBmanager.getJdbcTemplate();
		jt.update("delete from cprater_client_vs_huizong");
		String insertSql = "insert into cprater_client_vs_huizong(cc_code,cchz_code,flag) values(?,?,?)";
		int count = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] row = (String[]) it.next();
			// Here all three columns, flag included, are passed to the insert as strings.
			jt.update(insertSql, new Object[] { row[0], row[1], row[2] });
			count++;
		}
		FileLog.debugLog("导入K3客户对应汇总客户：" + count + "条");
	}

	private static Integer toInteger(String value) {
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		// The value is trimmed first, so " 2 " gives 2.
		return Integer.valueOf(value.trim());
	}
}
