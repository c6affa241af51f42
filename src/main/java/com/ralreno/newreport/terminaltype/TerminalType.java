/*
 * Reads terminal_type rows with literal SQL through SqlQuery.findList and turns each String[] row
 * into a TerminalTypeForm; getTerminalNameByID is the exception and returns one name string. The
 * list queries merge top-level types (parent_id=0) with child types (parent_id>0) in a union. In
 * that union a child row carries its parent's id as ttid, so a parent and its children share a
 * ttid and sort together by name. String arguments pass through escapeSql before being placed
 * inside quotes, while the int id is appended as is.
 */
package com.ralreno.newreport.terminaltype;

import com.ralreno.basecfg.provincemonthtask.ProvinceMonthTaskConstant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class TerminalType {
	public TerminalType() {
	}

	/**
	 * The loop keeps the name from the last row, so no matching id returns the initial empty
	 * string and several matches return the last row's name.
	 */
	public static String getTerminalNameByID(int iTerminalTypeID) {
		StringBuffer queryString = new StringBuffer();
		queryString.append("select tt.name from terminal_type tt ");
		queryString.append("where tt.id=").append(iTerminalTypeID);
		String sql = queryString.toString();
		List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		List ttList = new ArrayList();
		String TerminalTypeName = "";
		while (it.hasNext()) {
			String tt[] = (String[]) it.next();

			TerminalTypeName = tt[0];

		}
		return TerminalTypeName;

	}

	/**
	 * Each row is an id and an upper-cased name; tt[0] must parse as an int, or Integer.parseInt
	 * throws NumberFormatException and no list is returned.
	 */
	public static List getAllTerminalType() {
		String sql = "select id,upper(name) "
				+ "from ( "
				+ "select tt.id,tt.id as ttid,tt.name "
				+ " from terminal_type tt "
				+ " where  tt.qingku_flag<>2 "
				+ " and tt.kind_id=6 "
				+ " and tt.parent_id=0 "
				+ "union "
				+ "select tt.id,tt.parent_id as ttid,tt.name "
				+ " from terminal_type tt "
				+ "where  tt.qingku_flag<>2 "
				+ " and tt.kind_id=6 "
				+ "and tt.parent_id>0 " + " ) " + "order by ttid desc,name"
				+ "";
		List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		List ttList = new ArrayList();

		while (it.hasNext()) {
			String tt[] = (String[]) it.next();
			TerminalTypeForm ttf = new TerminalTypeForm();
			ttf.setTerminalTypeID(Integer.parseInt(tt[0]));
			ttf.setTerminalTypeName(tt[1]);
			ttList.add(ttf);
		}
		return ttList;
	}

	/**
	 * 根据yearMonth的value取 有指标的和没有终端指标汇总的需要显示
	 * 
	 * @param yearMonth 月
	 */
	public static List getAllTerminalTypeOrderByCPZS(String yearMonth) {
		// Two copies of the parent/child union are joined with union all, and each copy is sorted
		// by ttid desc, then name. The first copy keeps types whose ttid appears in
		// prov_month_task for yearMonth with the all-sum task type, and the second keeps those
		// whose ttid does not. Because a child's ttid is its parent's id, a child follows its
		// parent's task status.
		String sql = new StringBuffer()
				.append("select id,uname ")
				.append("from ( ")
				.append("select id,upper(name) uname from ( ")
				.append(
						"select tt.id,tt.id as ttid,tt.name from terminal_type tt  ")
				.append("where  tt.qingku_flag<>2  ")
				.append("and tt.kind_id=6   ").append("and tt.parent_id=0    ")
				.append("union     ").append(
						"select tt.id,tt.parent_id as ttid,tt.name      ").append(
						"from terminal_type tt where  tt.qingku_flag<>2       ")
				.append("and tt.kind_id=6 and tt.parent_id>0  ").append(")       ")
				.append("where       ").append("ttid in (   ")
				.append("select ptk.terminal_type_id as ttid from prov_month_task  ptk       ")
				.append("where ptk.sell_month='").append(escapeSql(yearMonth)).append("'")
				.append("       and ptk.task_sum_type=").append(
						ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE)
				.append("       group by ptk.terminal_type_id)").append(
						"        order by ttid desc,name")
				.append("        ) union all")
				.append("        select id,uname from (").append(
						"     select id,upper(name) uname from ( select tt.id,tt.id as ttid,tt.name").append(
						" from terminal_type tt  where  tt.qingku_flag<>2")
				.append("  and tt.kind_id=6").append("   and tt.parent_id=0")
				.append("   union").append(
						"    select tt.id,tt.parent_id as ttid,tt.name").append(
						"      from terminal_type tt where  tt.qingku_flag<>2")
				.append("       and tt.kind_id=6 and tt.parent_id>0  )").append(
						"       where").append(
						"       ttid not in (   select ptk.terminal_type_id as ttid from prov_month_task  ptk").append(
						"       where ptk.sell_month='").append(escapeSql(yearMonth)).append(
						"'    ").append("       and ptk.task_sum_type=").append(
						ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE)
				.append("       group by ptk.terminal_type_id)").append(
						"         order by ttid desc,name")
				.append("         )").toString();
		List list = SqlQuery.findList(sql);

		System.out.println(sql);
		Iterator it = list.iterator();
		List ttList = new ArrayList();
		while (it.hasNext()) {
			String tt[] = (String[]) it.next();
			TerminalTypeForm ttf = new TerminalTypeForm();
			ttf.setTerminalTypeID(Integer.parseInt(tt[0]));
			ttf.setTerminalTypeName(tt[1]);
			ttList.add(ttf);
		}
		return ttList;
	}

	/**
	 * 取有颜色的parentname列表
	 */
	public static List getHaveColorParentNameList() {
		// Returns only parent_name values shared by more than one row, and each form holds just
		// that name.
		String sql = new StringBuffer().append(
				"select tt.parent_name  from terminal_type tt ").append(
				" where length(tt.parent_name)>0 ").append(
				" group by tt.parent_name ").append(" having count(*)>1 ")
				.append(" order by tt.parent_name").toString();
		List list = SqlQuery.findList(sql);
		System.out.println(sql);
		Iterator it = list.iterator();
		List ttList = new ArrayList();
		while (it.hasNext()) {
			String tt[] = (String[]) it.next();
			TerminalTypeForm ttf = new TerminalTypeForm();
			ttf.setTerminalTypeParentName(tt[0]);
			ttList.add(ttf);
		}
		return ttList;
	}

	/**
	 * Matches parent_name exactly, with no kind_id or qingku_flag filter; a null parentName stays
	 * null through escapeSql and is appended as the text null.
	 */
	public static List getTerminalFormListByHaveColer(String parentName) {
		// 根据parentName 取颜色机型列表
		String sql = new StringBuffer().append(
				"select te.id,te.name from   terminal_type te").append(
				" where te.parent_name='").append(escapeSql(parentName)).append("'")
				.toString();
		List list = SqlQuery.findList(sql);
		System.out.println(sql);
		Iterator it = list.iterator();
		List ttList = new ArrayList();
		while (it.hasNext()) {
			String tt[] = (String[]) it.next();
			TerminalTypeForm ttf = new TerminalTypeForm();
			ttf.setTerminalTypeID(Integer.parseInt(tt[0]));
			ttf.setTerminalTypeName(tt[1]);
			ttList.add(ttf);
		}
		return ttList;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// For example a'b becomes a''b, so the quote stays inside the SQL string literal instead
		// of closing it.
		return value == null ? null : value.replace("'", "''");
	}

}
