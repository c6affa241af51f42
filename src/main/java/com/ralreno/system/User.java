/*
 * Session-held user holding login identity, function rights and data rights. find fetches the
 * instance stored under SESSION_KEY. The instance methods search the function rights array. One
 * builds a breadcrumb path from a hierarchical function code, and another finds the functions
 * whose source file, without its query string, matches a given path. getRolesOfUser runs its own
 * query against OPERATOR_VS_ROLE and ROLE, joining role names into a comma-delimited string.
 * funcRights must be set before the instance methods are called.
 */
package com.ralreno.system;

import com.ralreno.system.modulemanager.ModuleManagerBean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import ralreno.www.frame.jdbc.SqlQuery;

public class User implements Serializable {

    /**
     * This returns null when no User has been stored under SESSION_KEY in the current session.
     */
    public static User find(HttpServletRequest request) {
        HttpSession session = request.getSession();
        return (User) session.getAttribute(SESSION_KEY);
    }

    public String getFuncPosition(String funcCode) {
        String position = null;
        String mainMenu = "主菜单";
        position = mainMenu;
        if (funcCode == null) {
            return position;
        }
        // Each hierarchy level uses two characters of the code. For "0102", the names of "01" and
        // then "0102" are looked up, giving "主菜单>>A>>B". With an odd length, the last character is
        // ignored.
        int count = funcCode.length() / 2;
        for (int i = 0; i < count; i++) {
            String funcName = getFuncName(funcCode.substring(0, (i + 1) * 2));
            // The path stops at the first prefix the user has no right for, so deeper levels are
            // not shown after a gap.
            if (funcName == null) {
                break;
            }
            position = position + ">>" + funcName;
        }

        return position;
    }

    public String getFuncName(String funcCode) {
        // This is a linear scan, and the first match wins when codes repeat. funcCode must not be
        // null, because equals is called on it.
        for (int i = 0; i < funcRights.length; i++) {
            ModuleManagerBean mmBean = (ModuleManagerBean) funcRights[i];
            if (funcCode.equals(mmBean.getFunc_code())) {
                return mmBean.getFunc_name();
            }
        }

        return null;
    }

    public static String getRolesOfUser(String loginNo) {
        // The result starts and ends with a comma, for example ",Admin,Auditor,". With no roles it
        // is just ",".
        String roles = ",";
        String sql = new StringBuffer().append(
				"select r.role_code,r.role_name from ")
				.append("OPERATOR_VS_ROLE ovr,ROLE r ").append(
						"where r.role_code=ovr.role_code ").append(
						"and ovr.login_no='").append(escapeSql(loginNo)).append("'")
				.toString();

        List list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String[] arr = (String[]) it.next();
            roles = roles + arr[1] + ",";
        }
        return roles;
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public ModuleManagerBean[] findFunctionBySrcFile(String src) {
        if (src == null) {
            return null;
        }
        List list = new LinkedList();
        for (int i = 0; i < funcRights.length; i++) {
            ModuleManagerBean mmBean = (ModuleManagerBean) funcRights[i];
            String srcFile = mmBean.getSrc_file();
            String uri = null;
            if (srcFile == null) {
                continue;
            }

            // Anything from the first "?" onward is dropped, so "a.do?x=1" matches src "a.do".
            int index = srcFile.indexOf("?");
            if (index == -1) {
                uri = srcFile;
            } else {
                uri = srcFile.substring(0, index);
            }
            if (src.equals(uri)) {
                list.add(mmBean);
            }
        }

        // A non-null src always gets an array back, which is empty when nothing matches, while a
        // null src returns null.
        ModuleManagerBean[] beanArr = new ModuleManagerBean[list.size()];
        list.toArray(beanArr);
        return beanArr;
    }

    /**
     * @return Returns the dataRights.
     */
    public Object[] getDataRights() {
        return dataRights;
    }

    /**
     * @param dataRights
     *            The dataRights to set.
     */
    public void setDataRights(Object[] dataRights) {
        this.dataRights = dataRights;
    }

    /**
     * @return Returns the functions.
     */
    public Object[] getFuncRights() {
        return funcRights;
    }

    /**
     * @param functions
     *            The functions to set.
     */
    public void setFuncRights(Object[] functions) {
        this.funcRights = functions;
    }

	/**
	 * @return Returns the loginNo.
	 */
	public String getLoginNo() {
		return loginNo;
	}

	/**
	 * @param loginNo The loginNo to set.
	 */
	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}

	/**
	 * @return Returns the loginName.
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName The loginName to set.
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

    /**
     * The fully qualified class name is the session attribute key used by find and by code that
     * reads the User directly.
     */
    public static final String SESSION_KEY = User.class.getName();

    private String loginNo;
    
    private String loginName;

    /** 功能权限列表 */
    private Object[] funcRights;

    /** 数据权限列表 */
    private Object[] dataRights = new Object[0];

    static ModuleManagerBean[] allRights;
}
