/*
 * Reads and writes module rows in the func_rec table through the SqlQuery, SqlInsert and SqlUpdate
 * helpers, building every SQL statement by string concatenation. The listing methods first count
 * matching rows into the form's PageController, then fetch rows ordered by func_code, either as
 * ModuleManagerBean objects or as script lines that build a WebFXTreeItem tree. Module codes are
 * hierarchical: a top-level code has two digits and each child appends a two-digit number taken
 * from its parent's NODE_ID column, so a code's length divided by two gives its tree depth. The
 * add and update methods write a SystemDBLog entry before changing data, mark it with result "1"
 * when the change does not succeed, and report the outcome in a ReturnInfo.
 */
package com.ralreno.system.modulemanager;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 模块管理业务逻辑类。
 */

public class ModuleManagerBO {
    public ModuleManagerBO() {
    }

    /**
     * 转义SQL字符串值中的单引号。
     * @param value String，待拼入SQL单引号内的值。
     * @return String，转义后的值。
     */
    static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
        // becomes O''Neil; null comes back as null, which the callers' string concatenation then
        // writes as the four letters null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 转义树节点显示文本，使其可安全放入脚本单引号字符串及HTML中。
     * @param value String，待转义的文本。
     * @return String，转义后的文本。
     */
    public static String escapeTreeText(String value) {
        if (value == null) {
            return null;
        }
        // Each character is mapped on its own, so the output length grows only by the
        // replacements; for example a'b<c becomes a&#39;b&lt;c.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // HTML-special characters become entity references, while backslash, CR, LF and the
            // two Unicode separators become script escape sequences, because the result is placed
            // inside a single-quoted script string whose content is later shown as HTML.
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            // The backslash is doubled rather than entity-encoded because it has meaning to the
            // script string literal, not to HTML.
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            // U+2028 and U+2029 end a line in script source just as \n does, so they are written
            // as escapes too.
            case '\u2028': sb.append("\\u2028"); break;
            case '\u2029': sb.append("\\u2029"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取系统模块信息。
     * @param strQuery String，查询条件。
     * @param moduleForm ModuleManagerFormBean，含分页对象的表单Bean。
     * @return Vector，模块信息Vector。
     */
    public Vector getModuleManager(String strQuery,
                                   ModuleManagerFormBean moduleForm) {
        // strQuery is appended verbatim after where, so it must be a complete SQL condition; null
        // or empty selects every row.
        Vector vectorModule = new Vector();
        PageController pageController = moduleForm.getPageController(); //分页控制Bean
        String queryTotalSql = "select count(*) from func_rec ";
        //总记录数查询SQL
        if (strQuery != null && strQuery.length() != 0) {
            queryTotalSql = queryTotalSql + " where " + strQuery;
        }
        // The count runs as a separate query before the row query; the first column of its first
        // row is parsed as an int, stored as the total row count, and then update() is called on
        // the page controller.
        List listTotal = SqlQuery.findList(queryTotalSql);
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog("total record:" + strTotalArr[0]);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0])); //设置总记录数
            pageController.update();
        }

        String strQuerySql =
                "select FUNC_CODE,FUNC_NAME,SRC_FILE,DESC_INFO,FUNC_TYPE,NODE_ID,STATUS,FUNC_ALIAS from func_rec ";
        if (strQuery != null && strQuery.length() != 0) {
            strQuerySql = strQuerySql + " where " + strQuery;
        }
        strQuerySql = strQuerySql + " order by func_code";
        // The total is set on the page controller, but this query has no row limit, so the
        // returned Vector holds every matching row.
        List listModule = SqlQuery.findList(strQuerySql);
        FileLog.debugLog("List.sieze()=" + listModule.size());
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            ModuleManagerBean moduleBean = new ModuleManagerBean();
            // Each row is a String array in select-list order, so index 7 is FUNC_ALIAS; changing
            // the column list means changing these indices.
            String[] strArray = (String[]) itr.next();
            moduleBean.setFunc_code(strArray[0]);
            moduleBean.setFunc_name(strArray[1]);
            moduleBean.setSrc_file(strArray[2]);
            moduleBean.setDesc_info(strArray[3]);
            moduleBean.setFunc_type(strArray[4]);
            moduleBean.setNode_id(strArray[5]);
            moduleBean.setStatus(strArray[6]);
            moduleBean.setFunc_alias(strArray[7]);

            vectorModule.addElement(moduleBean);
        }
        return vectorModule;
    }

    /**
     * 获取系统模块信息树形菜单。
     * @param strQuery String，查询条件。
     * @param moduleForm ModuleManagerFormBean，含分页对象的表单Bean。
     * @return String，系统模块信息树形菜单。
     */
    public String getModuleManagerTree(String strQuery,
                                       ModuleManagerFormBean moduleForm) {
        // Produces script text rather than beans: for each row it emits two lines, one creating a
        // node variable named after the row's depth and one adding it to the variable one level
        // up.
        String strCheckBox = null;
        String ret = "";
        PageController pageController = moduleForm.getPageController(); //分页控制Bean
        String queryTotalSql = "select count(*) from func_rec ";
        //总记录数查询SQL
        if (strQuery != null && strQuery.length() != 0) {
            queryTotalSql = queryTotalSql + " where " + strQuery;
        }
        List listTotal = SqlQuery.findList(queryTotalSql);
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog("total record:" + strTotalArr[0]);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0])); //设置总记录数
            pageController.update();
        }
        String strQuerySql =
                "select FUNC_CODE,FUNC_NAME,SRC_FILE,DESC_INFO,NODE_ID,STATUS,func_type from func_rec ";
        if (strQuery != null && strQuery.length() != 0) {
            strQuerySql = strQuerySql + " where " + strQuery;
        }
        strQuerySql = strQuerySql + " order by func_code";
        List listModule = SqlQuery.findList(strQuerySql);
        FileLog.debugLog("List.sieze()=" + listModule.size());
        int intCodeLength = 0;
        int intRightlevel = 0;
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();

            StringBuffer stbTemp = new StringBuffer("var treenode");
            // Depth is code length divided by 2: code 03 gives treenode1 added to treenode0, and
            // 0305 gives treenode2 added to treenode1. Callers must define treenode0 before this
            // text is evaluated.
            intCodeLength = strArray[0].length();
            intRightlevel = intCodeLength / 2;

            // The quotes in the checkbox markup are backslash-escaped because the markup is
            // embedded in the single-quoted string given to WebFXTreeItem; only the module name
            // goes through escapeTreeText.
            strCheckBox =
                    "<input type=\\'checkbox\\' onClick=javascript:checkAllSon() name=\\'moduleCodeCheck\\'  value=\\'" +
                    strArray[0] + "\\'>";
            stbTemp.append(intRightlevel).append("= new WebFXTreeItem('").
                    append(strCheckBox).
                    append(escapeTreeText(strArray[1])).append("')\ntreenode").append(
                            intRightlevel - 1).
                    append(".add(treenode").append(intRightlevel).append(")\n");
            // Rows come ordered by func_code, so a parent such as 03 precedes its children 0301
            // and 0302; each treenodeN variable is reassigned for every sibling, so a child is
            // added to the most recent node at the level above.
            ret += stbTemp.toString();
        }
        return ret;
    }

    /**
     * 添加系统模块信息。
     * @param moduleForm ModuleManagerFormBean，待添加的系统模块信息。
     * @param user User，当前操作用户。
     * @return ReturnInfo，封装结果代码及有关信息。
     */
    public ReturnInfo addModule(ModuleManagerFormBean moduleForm, User user) {
        // Uses one connection with auto-commit off, so the parent's NODE_ID increment and the
        // insert are committed or rolled back together.
        ReturnInfo retInfo = new ReturnInfo();
        Connection conn = null;
        String strQuerySql = null;
        String strUpdateSql = null;
        StringBuffer stbInsertSql = null;
        String serialNO = null;
        List listAll = null;
        boolean boolFirstFlag = false;
        String[] strArray = null;
        String moduleCode = null;
        try {
            conn = DataSourceUtils.getConnection();
            if (conn == null) {
                retInfo.setCode("sys_0002");
                retInfo.setFlag(false);
                retInfo.setInfo("不能获取数据库连接");
                return retInfo;
            } else {
                conn.setAutoCommit(false);
                //父模块代码有则取得父模块信息
                if (moduleForm.getParent_code() != null &&
                    !moduleForm.getParent_code().trim().equals("")) {
                    // With a parent code, the parent row is read so that its FUNC_CODE and NODE_ID
                    // can form the child code; without one, the highest two-character code is read
                    // to derive the next top-level code.
                    boolFirstFlag = false;
                    strQuerySql =
                            "select FUNC_CODE,FUNC_NAME,SRC_FILE,DESC_INFO,NODE_ID,STATUS,FUNC_TYPE from func_rec where FUNC_CODE = '" +
                            escapeSql(moduleForm.getParent_code()) + "'";
                } else { //没有父模块代码取得最新的模块代码
                    boolFirstFlag = true; //标记新添加的是大类别模块
                    strQuerySql =
                            "select max(func_code) from func_rec where length(func_code) = 2";
                }
                listAll = SqlQuery.findList(conn, strQuerySql);
                FileLog.debugLog("listAll.size()=" + listAll.size());
                // For a child, an empty result (no such parent) falls to the final else and fails;
                // for a top-level module an empty result is accepted.
                if ((listAll != null && listAll.size() > 0) || boolFirstFlag) {
                    if (listAll != null && listAll.size() > 0) {
                        strArray = (String[]) listAll.get(0);
                        moduleCode = strArray[0];
                    }
                    if (boolFirstFlag) //添加的是大类别模块
                    {
                        // A missing or empty maximum is treated as 0, so the first top-level code
                        // is 01.
                        if (moduleCode == null || moduleCode.length() == 0) {
                            moduleCode = "0";
                        }
                        // Example: maximum 07 gives 8, padded to 08; maximum 09 gives 10, which
                        // needs no padding.
                        int intModuleTemp = Integer.parseInt(moduleCode) + 1;
                        if (intModuleTemp < 10) {
                            moduleCode = "0" + intModuleTemp; //生成新模块代码
                        } else {
                            moduleCode = "" + intModuleTemp; //生成新模块代码
                        }
                        // The log entry is written before the insert; its serial number is used to
                        // mark the entry failed if the insert does not succeed.
                        serialNO = SystemDBLog.dbLog(user.getLoginNo(),
                                "FUNC_CODE=" + moduleCode, "添加系统模块", "0"); //记录系统操作log
                        stbInsertSql =
                                new StringBuffer(
                                "insert into func_rec (FUNC_CODE,FUNC_NAME,SRC_FILE,DESC_INFO,NODE_ID,STATUS,FUNC_TYPE,FUNC_ALIAS) values ('");
                        // Text fields are quoted and escaped, while STATUS and FUNC_TYPE are
                        // appended unquoted and must be numeric text; NODE_ID starts at 1, so the
                        // new module's first child gets suffix 01.
                        stbInsertSql.append(moduleCode).append("','").append(
                                escapeSql(moduleForm.getFunc_name())).
                                append("','").append(escapeSql(moduleForm.getSrc_file())).
                                append("','").
                                append(escapeSql(moduleForm.getDesc_info())).append("',1,").
                                append(moduleForm.getStatus()).append(",").
                                append(moduleForm.getFunc_type()).append(",'").
                                append(escapeSql(moduleForm.getFunc_alias())).
                                append("')");
                        // The whole statement goes through StringUtil.iso2Gbk before it is
                        // executed.
                        boolean insertFlag = SqlInsert.insert(conn,
                                StringUtil.iso2Gbk(stbInsertSql.toString()));
                        if (insertFlag) {
                            conn.commit();
                            retInfo.setCode("sys_0003");
                            retInfo.setFlag(true);
                            retInfo.setInfo("添加系统模块成功！");
                        } else {
                            SystemDBLog.dbLogResult(serialNO, "1"); //记录操作log中操作错误
                            conn.rollback();
                            retInfo.setCode("sys_0004");
                            retInfo.setFlag(false);
                            retInfo.setInfo("添加系统模块失败！");
                        }
                    } else //添加子模块
                    {
                        // Column 4 of the parent row is NODE_ID. Example: parent 03 with NODE_ID 7
                        // yields child 0307, and NODE_ID 12 yields 0312; the parent's NODE_ID is
                        // then incremented so the next child takes the following number.
                        int nodeId = Integer.parseInt(strArray[4]);
                        if (nodeId < 10) {
                            moduleCode += "0" + nodeId;
                        } else {
                            moduleCode += nodeId;
                        }
                        //更新父模块节点号
                        strUpdateSql =
                                "update func_rec set NODE_ID = NODE_ID+1 where FUNC_CODE='" +
                                escapeSql(moduleForm.getParent_code()) + "'";
                        int updateflag = SqlUpdate.update(conn, strUpdateSql);
                        serialNO = SystemDBLog.dbLog(user.getLoginNo(),
                                "FUNC_CODE=" + moduleCode, "添加系统模块", "0"); //记录系统操作log
                        stbInsertSql =
                                new StringBuffer(
                                "insert into func_rec (FUNC_CODE,FUNC_NAME,SRC_FILE,DESC_INFO,NODE_ID,STATUS,FUNC_TYPE,FUNC_ALIAS) values ('");
                        stbInsertSql.append(moduleCode).append("','").append(
                                escapeSql(moduleForm.getFunc_name())).
                                append("','").append(escapeSql(moduleForm.getSrc_file())).
                                append("','").
                                append(escapeSql(moduleForm.getDesc_info())).append("',1,").
                                append(moduleForm.getStatus()).append(",").
                                append(moduleForm.getFunc_type()).append(",'").
                                append(escapeSql(moduleForm.getFunc_alias())).
                                append("')");
                        boolean insertFlag = SqlInsert.insert(conn,
                                StringUtil.iso2Gbk(stbInsertSql.toString()));
                        // Both the update count and the insert result must succeed for a commit;
                        // otherwise the log entry is marked failed and both changes are rolled
                        // back.
                        if (updateflag > 0 && insertFlag) {
                            conn.commit();
                            retInfo.setCode("sys_0003");
                            retInfo.setFlag(true);
                            retInfo.setInfo("添加系统模块成功！");
                        } else {
                            SystemDBLog.dbLogResult(serialNO, "1"); //记录操作log中操作错误
                            conn.rollback();
                            retInfo.setCode("sys_0004");
                            retInfo.setFlag(false);
                            retInfo.setInfo("添加系统模块失败！");
                        }
                    }
                } else {
                    // Reached only when a parent code was given but no row was found; serialNO is
                    // still null here because no log entry has been written yet.
                    SystemDBLog.dbLogResult(serialNO, "1"); //记录操作log中操作错误
                    retInfo.setCode("sys_0004");
                    retInfo.setFlag(false);
                    retInfo.setInfo("添加系统模块失败！");
                }
            }
        } catch (Exception e) {
            // Any exception, including a non-numeric code or NODE_ID reaching parseInt, marks the
            // log entry failed and rolls back; an error during rollback is ignored so the failure
            // result is still returned.
            SystemDBLog.dbLogResult(serialNO, "1"); //记录操作log中操作错误
            FileLog.errorLog(e);
            try {
                conn.rollback();
            } catch (Exception e1) {
            }
            retInfo.setCode("sys_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("添加系统模块失败！");
        } finally {
            try {
                if (conn != null) {
                    conn.setAutoCommit(true); //将此连接恢复为自动提交状态
                    conn.close();
                    conn = null;
                }
            } catch (Exception e) {
                FileLog.errorLog(e);
            }
        }
        return retInfo;
    }

    /**
     * 修改系统模块信息。
     * @param moduleForm ModuleManagerFormBean，修改的系统模块信息。
     * @param user User，当前操作用户。
     * @return ReturnInfo，封装结果代码及有关信息。
     */
    public ReturnInfo updateModule(ModuleManagerFormBean moduleForm, User user) {
        // Unlike addModule, this runs one statement without passing a connection or opening a
        // transaction; STATUS and NODE_ID are left as they are, and FUNC_TYPE is appended
        // unquoted.
        ReturnInfo retInfo = new ReturnInfo();
        String strUpdateSql = null;
        String serialNO = null;
        try {
            serialNO = SystemDBLog.dbLog(user.getLoginNo(),
                                         "FUNC_CODE=" + moduleForm.getFunc_code(),
                                         "更新系统模块信息", "0"); //记录系统操作log
            strUpdateSql =
                    "update func_rec set FUNC_NAME='" +
                    escapeSql(moduleForm.getFunc_name()) + "',SRC_FILE='" +
                    escapeSql(moduleForm.getSrc_file())
                    + "',DESC_INFO='" + escapeSql(moduleForm.getDesc_info()) +
                    "',FUNC_TYPE=" + moduleForm.getFunc_type() + ",FUNC_ALIAS='" +
                    escapeSql(moduleForm.getFunc_alias()) + "'  where " +
                    "FUNC_CODE='" + escapeSql(moduleForm.getFunc_code()) + "'";
            // An update count of zero, as with an unknown FUNC_CODE, is reported as failure and
            // marks the log entry failed.
            if (SqlUpdate.update(StringUtil.iso2Gbk(strUpdateSql)) > 0) {
                retInfo.setCode("sys_0005");
                retInfo.setFlag(true);
                retInfo.setInfo("更新系统模块成功！");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1"); //记录操作log中操作错误
                retInfo.setCode("sys_0006");
                retInfo.setFlag(false);
                retInfo.setInfo("更新系统模块失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1"); //记录操作log中操作错误
            FileLog.errorLog(e);
            retInfo.setFlag(false);
            retInfo.setCode("sys_0006");
            retInfo.setInfo("更新系统模块失败！");
        }
        return retInfo;
    }

    /**
     * 获取所有的系统模块Hash表。
     * @return Hashtable，模块代码到模块名称的Hash表。
     */
    private Hashtable getModuleHash() {
        // Only FUNC_CODE and FUNC_NAME are kept, as key and value; a Hashtable rejects null keys
        // and values, so a row holding null in either would throw NullPointerException.
        Hashtable hashModule = new Hashtable();
        String strQuerySql =
                "select FUNC_CODE,FUNC_NAME,SRC_FILE,DESC_INFO,NODE_ID,STATUS from func_rec ";
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            ModuleManagerBean moduleBean = new ModuleManagerBean();
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }

    /**
     * 获取用户权限配置用的系统模块Hash表。
     * @return Hashtable，模块代码到模块名称的Hash表。
     */
    public static Hashtable getModuleConfHash(String strQuery) {
        // Builds the same code-to-name mapping as getModuleHash, filtered by strQuery appended
        // after where; the result has no order, since the query has no order by and a Hashtable
        // keeps none.
        Hashtable hashModule = new Hashtable();
        String strQuerySql = "select FUNC_CODE,FUNC_NAME from func_rec ";

        if (strQuery != null && strQuery.length() > 0) {
            strQuerySql += (" where " + strQuery);
        }

        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            ModuleManagerBean moduleBean = new ModuleManagerBean();
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }
        return hashModule;
    }

    /**
     * 获取用户权限配置用的系统模块Vector。
     * @return Vector，系统模块信息Bean的Vector。
     */

    public static Vector getModuleConfVector(String strQuery) {
        // Each bean gets only code, name, source file, type and alias; rows come back in database
        // order because no order by is given.
        Vector vectorModule = new Vector();
        String strQuerySql =
                "select FUNC_CODE,FUNC_NAME,SRC_FILE,FUNC_TYPE,FUNC_ALIAS from func_rec ";

        if (strQuery != null && strQuery.length() > 0) {
            strQuerySql += (" where " + strQuery);
        }

        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();

        while (itr.hasNext()) {
            ModuleManagerBean moduleBean = new ModuleManagerBean();
            String[] strArray = (String[]) itr.next();
            moduleBean.setFunc_code(strArray[0]);
            moduleBean.setFunc_name(strArray[1]);
            moduleBean.setSrc_file(strArray[2]);
            moduleBean.setFunc_type(strArray[3]);
            moduleBean.setFunc_alias(strArray[4]);
            vectorModule.add(moduleBean);
        }

        return vectorModule;
    }

    public static void main(String[] args) {
    }
}
