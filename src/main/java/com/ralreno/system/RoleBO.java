/*
 * Reads and writes role rows by building SQL strings, running them through SqlQuery.findList and
 * SqlUpdate.update, and mapping each returned String[] row into a Role by column position. Quoted
 * text values pass through escapeSql, which doubles single quotes. add takes its role code from
 * getNextRoleCode, which relies on find() returning roles sorted by role_code. Write methods
 * report their outcome through the flag on a ReturnInfo.
 */
package com.ralreno.system;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * 角色管理相关操作类
 */
public class RoleBO {
    private static Logger logger = Logger.getLogger(RoleBO.class);

    /**
     * 查找指定角色
     *
     * @param roleCode
     * @return
     */
    public static Role find(String roleCode) {
    	SqlQuery sq = null;
        String sql = null;
        Role role = null;
        // 根据角色编码查询角色表
        
        
		sql = new StringBuffer().append(
				"select role_name, status from role where role_code='")
				.append(escapeSql(roleCode)).append("'").toString();
        List list = SqlQuery.findList(sql);
        // Only the first matching row is read. Here arr[0] is role_name and arr[1] is status, and
        // the method returns null when nothing matches.
        if (list != null && list.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            role = new Role();
            String[] arr = (String[]) list.get(0);
            role.setRoleCode(roleCode);
            role.setRoleName(arr[0]);
            // Status comes back as text and is parsed to int, so a non-numeric value throws
            // NumberFormatException.
            role.setStatus(Integer.parseInt(arr[1]));
        }

        return role;
    }

    /**
     * 查找所有角色
     *
     * @return
     */
    public static List find() {
    	SqlQuery sq = null;
        String sql = null;
        Role role = null;
        // 获取所有角色信息
        sql = "select role_name, status,role_code from role order by role_code asc";
        // The ascending role_code order is what getNextRoleCode relies on to find the highest code
        // as the last element. The column order here is name, status, code, which differs from the
        // single-role lookup.
        List list = SqlQuery.findList(sql);
        List roleList = new LinkedList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            role = new Role();
            String[] arr = (String[]) it.next();
            role.setRoleName(arr[0]);
            role.setStatus(Integer.parseInt(arr[1]));
            role.setRoleCode(arr[2]);
            roleList.add(role);
        }

        return roleList;
    }

    /**
     * 删除多个角色
     *
     * @param roleCodes
     * @return
     */
    public static ReturnInfo delete(String[] roleCodes) {
        ReturnInfo info = new ReturnInfo();
        String sql = null;
        String roleCode = null;
        int res = 0;
        // For each code, the role_right rows are deleted before the role row, so no rights are
        // left pointing at a removed role.
        for (int i = 0; i < roleCodes.length; i++) {
            roleCode = roleCodes[i];
            
            
			sql = new StringBuffer().append(
					"delete from role_right where role_code = '").append(
					escapeSql(roleCode)).append("'").toString();
            res = SqlUpdate.update(sql);            
            //删除角色
            
            
			sql = new StringBuffer()
					.append("delete from role where role_code = '").append(
							escapeSql(roleCode)).append("'").toString();
            
            res = SqlUpdate.update(sql);
        }
        // res holds only the count from the last role delete. The flag is set when that final row
        // was removed, and an empty array never sets it.
        if (res >= 1) {
            info.setFlag(true);
        }
        return info;
    }

    /**
     * 添加角色
     *
     * @param role
     * @return
     */
    public static ReturnInfo add(Role role) {
        ReturnInfo info = new ReturnInfo();
        SqlUpdate su = null;
        String sql = null;
        // 获取角色编号
        role.setRoleCode(getNextRoleCode());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sql = new StringBuffer()
				.append(
						"insert into role (role_name, status,role_code) values('")
				.append(escapeSql(role.getRoleName())).append("','")
				.append(role.getStatus()).append("','").append(
						role.getRoleCode()).append("')").toString();
        int i = 0;
        try {
            i = SqlUpdate.update(sql);
            // 如果添加不成功,设置失败标志
            if (i < 1) {
                info.setFlag(false);
                info.setCode("sys_0016");
            } else {
                info.setFlag(true);
            }
        } catch (Exception e) {
            // 如果添加不成功,设置失败标志
            info.setFlag(false);
            info.setCode("sys_0016");
            FileLog.errorLog(e);
        }

        return info;
    }

    /**
     * 获取角色编码
     */
    public static String getNextRoleCode() {
        List list = RoleBO.find();
        // 如果不存在角色,则本次添加为第一个角色
        if (list == null || list.size() < 1) {
            return "01";
        }
        // 存在,获取最后一个角色编号
        else {
            Role lastRole = null;
            // The loop leaves lastRole on the final element, which is the highest code given the
            // ascending sort in find().
            for (Iterator it = list.iterator(); it.hasNext();) {
                lastRole = (Role) it.next();
            }
            String lastRoleCode = lastRole.getRoleCode();
            // 将编号加1
            int lastSeq = 0;
            // An unparsable code is logged and lastSeq stays 0, so the result falls back to "01".
            try {
                lastSeq = Integer.parseInt(lastRoleCode);
            } catch (Exception e) {
                FileLog.errorLog(e, "lastRoleCode=" + lastRoleCode);
            }
            int newSeq = lastSeq + 1;
            String newRoleCode = String.valueOf(newSeq);
            // 如果不足两位,在前面添加一个0
            if (newRoleCode.length() < 2) {
                newRoleCode = "0" + newRoleCode;
            }
            return newRoleCode;
        }
    }

    /**
     * 修改角色信息
     *
     * @param role
     * @return
     */
    public static ReturnInfo update(Role role) {
        ReturnInfo info = new ReturnInfo();
        String sql = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");        
        // The row is matched by role_code, and its name and status are replaced.
        sql = new StringBuffer()
				.append("update role set role_name='").append(
						escapeSql(role.getRoleName())).append("', status='").append(
						role.getStatus()).append("' where role_code='")
				.append(escapeSql(role.getRoleCode())).append("'").toString();

        if (SqlUpdate.update(sql) >= 1) {
            info.setFlag(true);
        }
        return info;
    }

    /**
     * Joins ROLE to OPERATOR_VS_ROLE on role_code and counts the links for this role name and
     * login. Any count other than "0", for example "1", makes the result true.
     */
    public static boolean isUserOfRole(String roleName, String loginNO) {
        boolean isUserOfRole = false;
        String sql = new StringBuffer().append(
				"select count(*)  from ROLE r,OPERATOR_VS_ROLE ovr ")
				.append(" where r.role_code=ovr.role_code ").append(
						" and r.role_name ='").append(escapeSql(roleName)).append("' ")
				.append(" and ovr.login_no='").append(escapeSql(loginNO)).append("'")
				.toString();
        List list = SqlQuery.findList(sql);
        for (Iterator it = list.iterator(); it.hasNext();) {
            String[] arr = (String[]) it.next();
            if (!arr[0].equals("0"))
                isUserOfRole = true;
        }
        return isUserOfRole;
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil, so the quote stays inside the SQL literal. A null
        // input returns null, which StringBuffer.append writes as the text null.
        return value == null ? null : value.replace("'", "''");
    }

}
