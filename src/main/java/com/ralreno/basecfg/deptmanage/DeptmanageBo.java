/*
 * Maintains the deptmanage table: listing, duplicate-name checks, insert, loading one record for
 * editing, update and removal. Names pass through StringUtil.iso2Gbk before being compared or
 * stored. Literal SQL strings double single quotes, while update and delete bind values through
 * SqlParameter. Removal only sets status to 0, and list, checkKind and the lookups in
 * DeptmanageBean filter on status=1. Removed rows therefore drop out of all of them, including the
 * duplicate check.
 */
package com.ralreno.basecfg.deptmanage;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 01、查询/列表
 * 02、检查资源信息是否重复
 * 03、增加
 * 04、获取修改信息
 * 05、修改
 * 06、删除
 */
public class DeptmanageBo 
{
	/**
	 * 01、查询/列表
	 */
	public ArrayList list(DeptmanageFormBean theForm)
	{
		ArrayList data = new ArrayList();
		String strSql = "";
		List list;
		Iterator it;
		// Column order fixes the index mapping below: info[0] is dept_no, 1 area, 2 province name,
		// 3 dept_name.
		strSql = "select d.dept_no,k.samsung_area_name,k.samsung_prov_name,d.dept_name from deptmanage d,kingdee_province k " +
				"where d.prov_code = k.prov_code and d.status =1 ";
		list = SqlQuery.findList(strSql);
		it = list.iterator();
		while (it.hasNext()) {
			String[] info = (String[]) it.next();
			DeptmanageFormBean bean = new DeptmanageFormBean();
			bean.setDept_no(info[0]);
			bean.setArea(info[1]);
			bean.setProv_name(info[2]);
			bean.setDept_name(info[3]);
			data.add(bean);
		}
		return data;
	}
	
	/**
	 * 02、检查资源信息是否重复
	 * @return false 已经存在该资源信息
	 */
	public boolean checkKind(DeptmanageFormBean theForm) 
	{
		// Stays true unless an active row with the same converted, trimmed name is found.
		boolean flag = true;
		StringBuffer sql = new StringBuffer();
		sql.append("select * from deptmanage where dept_name ='");
		sql.append(String.valueOf(StringUtil.iso2Gbk(theForm.getDept_name().trim())).replace("'", "''"));
		sql.append("' and status=1  ");
		
		// On update, the row being edited is excluded, so saving a department under its own name
		// is not a duplicate. A null action throws NullPointerException here.
		if (theForm.getAction().equals("update")) {
			// A non-numeric dept_no throws NumberFormatException before any query runs.
			sql.append(" and Dept_no != "+Integer.parseInt(theForm.getDept_no()));
		}
		List list = SqlQuery.findList(sql.toString());
		if (list != null && list.size() > 0)
	     	flag = false;
	
		return flag;
	}
	
	/**
	 * 03、增加
	 */
	public void add(DeptmanageFormBean theForm)
	{
		// dept_no comes from the sequence and create_time from sysdate. A status that does not
		// parse as an integer throws before the insert.
		String sql = "insert into deptmanage(dept_no,dept_name,prov_code,create_time,status) "
				+"values(SEQ_deptmanage_id.NEXTVAL,'"+String.valueOf(StringUtil.iso2Gbk(theForm.getDept_name().trim())).replace("'", "''")+"','"+String.valueOf(theForm.getProv_code()).replace("'", "''")+"',sysdate,"+Integer.parseInt(theForm.getStatus())+")";
		SqlInsert.insert(sql);
	}
	
	/**
	 * 04、获取修改信息
	 */
	public void getDeptInfo(DeptmanageFormBean theForm)
	{
		// Only the first checked id is loaded; an empty checkbox array throws
		// ArrayIndexOutOfBoundsException.
		String id = theForm.getCheckbox()[0];
		String sql = "select dept_name,prov_code,status from deptmanage where dept_no="+Integer.parseInt(id);
		List list = SqlQuery.findList(sql);
		// If no row matches, the form keeps whatever values it already had.
		if (list != null && list.size() > 0) {
			String[] info = (String[]) list.get(0);
			theForm.setDept_no(id);
			theForm.setDept_name(info[0]);
			theForm.setProv_code(info[1]);
			theForm.setStatus(info[2]);
		}
	}
	
	/**
	 * 05、修改
	 */
	public void update(DeptmanageFormBean theForm)
	{
		// Only name and province change; status and create_time are left as stored.
		String sql = "update deptmanage set dept_name=?, prov_code=? where dept_no=?";
		SqlUpdate.update(sql,
				new SqlParameter[] {
						new SqlParameter("dept_name", Types.VARCHAR, StringUtil
								.iso2Gbk(theForm.getDept_name().trim())),
						new SqlParameter("prov_code", Types.VARCHAR, StringUtil
								.iso2Gbk(theForm.getProv_code().trim())),
						new SqlParameter("dept_no", Types.INTEGER,
								new Integer(theForm.getDept_no())) });
	}
	
	/**
	 * 06、删除
	 * @throws Exception
	 */
	public ReturnInfo delete(DeptmanageFormBean theForm) throws Exception
	{
		ReturnInfo retInfo = new ReturnInfo();
		retInfo.setInfo("");
		// Every status update uses this one connection, so all checked departments are removed
		// together or not at all.
		Connection conn = DataSourceUtils.getConnection();
		String[] box = theForm.getCheckbox();
		try {
			conn.setAutoCommit(false);
			for (int i = 0; i < box.length; i++) {
				StringBuffer sql = new StringBuffer();
				sql.append("update deptmanage set status=0 where dept_no=?");
				SqlUpdate.update(conn,sql.toString(),new SqlParameter[]{new SqlParameter("dept_no",Types.INTEGER,new Integer(box[i]))});
				// The message grows by one line per id, each ending in <br>.
				retInfo.setInfo(retInfo.getInfo()+"编号为"+box[i]+"的分支机构删除成功<br>");
			}
			conn.commit();
			return retInfo;
		} catch (SQLException e) {
			// Rollback happens only for SQLException. Other exceptions, such as a non-numeric id
			// in new Integer, leave the method without a rollback or commit, though the connection
			// is still closed below.
			conn.rollback();
			throw e;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}

	}
}
