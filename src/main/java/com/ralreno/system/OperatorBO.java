/*
 * Handles operator accounts stored in operator_rec: login checks the password through
 * LdapValidator, loads the active operator row with find(loginNo), checks that the current time
 * falls within its effective window, and only then fills the caller's User with function rights
 * and data rights. The other static methods build SQL by string concatenation, passing text values
 * through escapeSql, and run it through SqlQuery.findList or SqlUpdate.update. Date columns are
 * written with to_date('yyyy-mm-dd hh24:mi:ss'), which matches the SimpleDateFormat pattern used
 * to format and parse them. Account removal clears the dependent right, data-right and role tables
 * before the operator row.
 */
package com.ralreno.system;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.modulemanager.ModuleManagerBO;
import com.ralreno.system.workanddata.WorkAndDataBO;
import com.ralreno.system.workanddata.WorkAndDataBean;
import com.ralreno.system.workandright.WorkAndRightBO;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class OperatorBO {

	public OperatorBO() {
	}

	public static void main(String[] args) {

	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Each early return leaves user untouched and carries a code: sys_0010 when the directory
	 * check fails, sys_0012 when no active row exists, and sys_0017 when the current time is
	 * outside the effective window.
	 */
	public static ReturnInfo login(String loginNo, String loginPwd, User user) {
		ReturnInfo info = new ReturnInfo();
		info.setFlag(false);

		info = LdapValidator.validate(loginNo, loginPwd);
		if (!info.isFlag()) {
			String code = "sys_0010";
			info.setCode(code);
			return info;
		}

		Operator operator = null;

		// find matches only rows with status '1', so an inactive account also ends up as null and
		// gets sys_0012.
		operator = find(loginNo);

		if (operator == null) {
			info.setCode("sys_0012");
			info.setFlag(false);
			return info;
		}

		// The comparison uses the full millisecond value, so an end time one millisecond before
		// now already rejects the login.
		Date today = new Date(Calendar.getInstance().getTimeInMillis());
		// 判断员工是否在有效期内
		if (today.after(operator.getEffectEndTime())
				|| today.before(operator.getEffectBeginTime())) {
			info.setCode("sys_0017");
			info.setFlag(false);
			return info;
		}

		user.setLoginNo(loginNo);
		user.setLoginName(operator.getLoginName());
		System.out.println(today.toLocaleString() + "operaterBO.class:"
				+ user.getLoginNo() + ":" + user.getLoginName());
		Vector vFuncRights = null;
		// Admin operators receive every module configuration, selected with the always-true
		// condition and ordered by FUNC_CODE. Other operators receive only the modules
		// WorkAndRightBO returns for their login number.
		if (operator.getOperatorType() == Operator.TYPE_ADMIN) {
			vFuncRights = ModuleManagerBO
					.getModuleConfVector(" 1 = 1 order by FUNC_CODE");
			int size = vFuncRights.size();
			Object[] funcRights = new Object[size];
			vFuncRights.toArray(funcRights);
			user.setFuncRights(funcRights);
		} else {
			vFuncRights = new WorkAndRightBO().getModuleConfVector(loginNo);
			int size = vFuncRights.size();
			Object[] funcRights = new Object[size];
			vFuncRights.toArray(funcRights);
			user.setFuncRights(funcRights);
		}
		WorkAndDataBO wadb = new WorkAndDataBO();
		// Data rights are the province codes of the operator's WorkAndDataBean entries, kept in
		// the order the vector returns them.
		Vector vData = wadb.getWorkAndDataByLoginNo(loginNo);
		int dataSize = vData.size();
		String[] dataRights = new String[dataSize];
		for (int i = 0; i < dataSize; i++) {
			dataRights[i] = ((WorkAndDataBean) vData.get(i)).getProv_code();
		}
		user.setDataRights(dataRights);
		info.setFlag(true);
		return info;
	}

	/**
	 * Returns null when the query yields no rows; otherwise only the first row is used. Columns
	 * are read by position in the select order, and a non-numeric type or status makes
	 * Integer.parseInt throw.
	 */
	public static Operator find(String loginNo) {
		SqlQuery sq = null;
		String sql = null;
		Operator operator = null;
		sql = new StringBuffer()
				.append(
						"select login_name, operator_type,EFFECT_BEGIN_TIME,EFFECT_END_TIME,status,prov_code,SEND_MAIL_FLAG from operator_rec where login_no='")
				.append(escapeSql(loginNo)).append("' and status='1'").toString();
		List list = SqlQuery.findList(sql);
		if (list != null && list.size() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			operator = new Operator();
			String[] arr = (String[]) list.get(0);
			operator.setLoginNo(loginNo);
			operator.setLoginName(arr[0]);
			operator.setOperatorType(Integer.parseInt(arr[1]));
			// If either date fails to parse, the error is logged and the remaining fields are
			// still filled, so the effective times may stay unset.
			try {
				operator.setEffectBeginTime(new Date(sdf.parse(arr[2]).getTime()));
				operator.setEffectEndTime(new Date(sdf.parse(arr[3]).getTime()));
			} catch (ParseException e) {
				FileLog.errorLog(e);
			}
			operator.setStatus(Integer.parseInt(arr[4]));
			operator.setProvCode(arr[5]);
			operator.setSendMailFlag(arr[6]);
		}
		return operator;
	}

	/**
	 * Lists every operator regardless of status. login_no is selected sixth here, so the indexes
	 * differ from find(loginNo): arr[5] is the login number, arr[6] the province code and arr[7]
	 * the mail flag.
	 */
	public static List find() {
		SqlQuery sq = null;
		String sql = null;
		Operator operator = null;

		sql = new StringBuffer().append(
				"select login_name, operator_type,EFFECT_BEGIN_TIME,EFFECT_END_TIME,status,login_no,prov_code,SEND_MAIL_FLAG from operator_rec")
				.toString();
		List list = SqlQuery.findList(sql);
		List operatorList = new LinkedList();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			operator = new Operator();
			String[] arr = (String[]) it.next();
			operator.setLoginNo(arr[5]);
			operator.setLoginName(arr[0]);
			operator.setOperatorType(Integer.parseInt(arr[1]));
			try {
				operator.setEffectBeginTime(new Date(sdf.parse(arr[2]).getTime()));
				operator.setEffectEndTime(new Date(sdf.parse(arr[3]).getTime()));
			} catch (ParseException e) {
				FileLog.errorLog(e);
			}
			operator.setStatus(Integer.parseInt(arr[4]));
			operator.setProvCode(arr[6]);
			operator.setSendMailFlag(arr[7]);
			operatorList.add(operator);
		}
		return operatorList;
	}

	/**
	 * Returns a fresh ReturnInfo without touching the database or the session.
	 */
	public static ReturnInfo logout() {
		ReturnInfo info = new ReturnInfo();
		return info;
	}

	public static ReturnInfo delete(String[] loginNos) {

		ReturnInfo info = new ReturnInfo();
		String sql = null;
		int res = 0;
		String loginNo = null;
		// The child tables are deleted before operator_rec for each login number. The flag becomes
		// true only when the last statement run, the operator_rec delete for the last entry,
		// affects at least one row. With an empty array no statement runs, so the flag is never
		// set true.
		for (int i = 0; i < loginNos.length; i++) {

			loginNo = escapeSql(loginNos[i]);
			sql = new StringBuffer().append("delete from operator_right_rec where login_no='").append(loginNo).append(
					"'").toString();
			res = SqlUpdate.update(sql);

			sql = new StringBuffer().append("delete from operator_data_right where login_no='").append(loginNo).append(
					"'").toString();
			res = SqlUpdate.update(sql);

			sql = new StringBuffer().append("delete from operator_vs_role where login_no='").append(loginNo).append("'")
					.toString();
			res = SqlUpdate.update(sql);

			sql = new StringBuffer().append("delete from operator_rec where login_no='").append(loginNo).append("'")
					.toString();
			res = SqlUpdate.update(sql);
		}
		if (res >= 1) {
			info.setFlag(true);
		}
		return info;
	}

	public static ReturnInfo add(Operator operator) {

		ReturnInfo info = new ReturnInfo();
		SqlUpdate su = null;
		String sql = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date begin = operator.getEffectBeginTime();
		Date end = operator.getEffectEndTime();
		// Both checks return sys_0019, so an operator can be added only if the current time
		// already lies within its effective window.
		if (begin.after(new Date(Calendar.getInstance().getTimeInMillis()))) {
			info.setFlag(false);
			info.setCode("sys_0019");
			return info;
		}
		if (end.before(new Date(Calendar.getInstance().getTimeInMillis()))) {
			info.setFlag(false);
			info.setCode("sys_0019");
			return info;
		}
		// operator_type and status are written as quoted strings, and the two dates as to_date
		// calls in the pattern that sdf produces.
		sql = new StringBuffer()
				.append(
						"insert into operator_rec (login_name, operator_type,EFFECT_BEGIN_TIME,EFFECT_END_TIME,status,login_no,prov_code,SEND_MAIL_FLAG) values('")
				.append(escapeSql(operator.getLoginName())).append("','").append(operator.getOperatorType()).append("',").append(
						"to_date('").append(sdf.format(operator.getEffectBeginTime())).append("','yyyy-mm-dd hh24:mi:ss')").append(
						",to_date('")
				.append(sdf.format(operator.getEffectEndTime())).append("','yyyy-mm-dd hh24:mi:ss'),'").append(
						operator.getStatus()).append("','").append(escapeSql(operator.getLoginNo())).append("','").append(
						escapeSql(operator.getProvCode())).append("','").append(escapeSql(operator.getSendMailFlag())).append("')").toString();
		int i = 0;
		try {
			i = SqlUpdate.update(sql);
			// Zero affected rows and a thrown exception both report sys_0015; only the exception
			// is logged.
			if (i < 1) {
				info.setFlag(false);
				info.setCode("sys_0015");
			} else {
				info.setFlag(true);
			}
		} catch (Exception e) {
			info.setFlag(false);
			info.setCode("sys_0015");
			FileLog.errorLog(e);
		}
		return info;
	}

	public static ReturnInfo update(Operator operator) {

		ReturnInfo info = new ReturnInfo();
		String sql = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Every column is overwritten from operator and the row is matched by login number. Both
		// dates must be non-null for sdf.format.
		sql = new StringBuffer().append("update operator_rec set login_name='").append(escapeSql(operator.getLoginName())).append(
				"', operator_type='").append(operator.getOperatorType()).append("',EFFECT_BEGIN_TIME=to_date('").append(
				sdf.format(operator.getEffectBeginTime())).append(
				"','yyyy-mm-dd hh24:mi:ss'),EFFECT_END_TIME=to_date('").append(
				sdf.format(operator.getEffectEndTime())).append("','yyyy-mm-dd hh24:mi:ss'),status='").append(
				operator.getStatus()).append("',prov_code='").append(escapeSql(operator.getProvCode())).append(
				"',SEND_MAIL_FLAG = '").append(escapeSql(operator.getSendMailFlag())).append("' where login_no='").append(
				escapeSql(operator.getLoginNo())).append("'").toString();

		// The returned ReturnInfo is the one constructed above, whatever row count this update
		// reports.
		SqlUpdate.update(sql);

		return info;
	}

}
