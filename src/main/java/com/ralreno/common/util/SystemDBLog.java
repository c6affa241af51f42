/*
 * Writes rows to the system_log table and later updates their result flag. dbLog takes a new ID
 * from the SEQ_SYSTEM_LOG_ID sequence, inserts the row with that ID and sysdate, and returns the
 * ID. The caller keeps that ID and passes it to dbLogResult once the outcome of the operation is
 * known. Text values pass through escape and numeric values through numeric before they are
 * spliced into the SQL strings.
 */
package com.ralreno.common.util;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class SystemDBLog {

	/**
	 * 插入系统操作日志
	 * 返回日志记录流水
	 * @param result_flag 0：不成功  1：成功
	 */
	public static String dbLog(String login_no, String operated_pk_data,
			String operate_desc, String result_flag) {
		String strSerialNo = null;
		
		String strQuerySql = "select SEQ_SYSTEM_LOG_ID.nextval from dual";
		List list = SqlQuery.findList(strQuerySql);
		// If the sequence query returns no row, strSerialNo stays null, and the text null is
		// appended as the ID.
		if (list.size() > 0) {
			strSerialNo = ((String[]) list.get(0))[0];
		}

		StringBuffer stbInsertSql = new StringBuffer("insert into system_log (ID,LOGIN_NO,OPERATE_PK_DATA,OPERATE_DESC,RESULT_FLAG,OPERATE_TIME) values (");
		stbInsertSql.append(strSerialNo)
			.append(",'").append(escape(login_no))
			.append("','").append(escape(operated_pk_data))
			.append("','").append(escape(operate_desc))
			.append("',").append(numeric(result_flag))
			.append(",sysdate)");
		
		SqlUpdate.update(stbInsertSql.toString());
		
		return strSerialNo;
	}
	
	/**
	 * 更新记录流水
	 * @param serial_no  记录流水
	 * @param resultFlag 操作结果 0：不成功   1：成功
	 */
	public static void dbLogResult(String serial_no, String resultFlag) {
		StringBuffer stbInsertSql = new StringBuffer("update system_log set RESULT_FLAG=");
		stbInsertSql.append(numeric(resultFlag)).append(" where ID=").append(numeric(serial_no));
		SqlUpdate.update(stbInsertSql.toString());
	}

	// 转义SQL字符串常量中的单引号
	private static String escape(String value) {
		// Doubling each single quote keeps the value inside its SQL literal, e.g. it's becomes
		// 'it''s'.
		return value == null ? null : value.replace("'", "''");
	}

	// 生成SQL数值常量
	private static String numeric(String value) {
		// Parsing to a long turns " 1 " into 1 and throws NumberFormatException for non-numeric
		// text; null becomes the SQL keyword null.
		return value == null ? "null" : String.valueOf(Long.parseLong(value.trim()));
	}
	
	public static void main(String[] args) {
		SystemDBLog.dbLog("test", "测试测试", "年啊啊", "0");
	}
	
}
