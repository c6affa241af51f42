/*
 * Keeps the retail_type table, whose rows are retail shop types arranged as a tree by NOTE_ID
 * codes: a root code has two digits, and each child code is its parent's code followed by a
 * two-digit sibling number. Every method builds its SQL as a string and runs it through SqlQuery,
 * SqlInsert or SqlUpdate. Each write opens an audit entry with SystemDBLog.dbLog and marks that
 * entry with result "1" through dbLogResult when the write fails. Writes that change more than one
 * row open their own connection with auto-commit off, so that the rows commit or roll back
 * together. The sqlEsc, sqlNum and htmlEsc helpers at the end escape form values before they are
 * concatenated into SQL or into the tree script.
 */
package com.ralreno.basecfg.shopstylemanager;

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
 * 零售店类型配置
 */
public class ShopStyleConfBo {

    /**
     * Runs a count first so the page controller knows the total row count and can update. It then
     * loads every matching row, ordered by id, into ShopStyleConfBean objects and returns them in
     * a Vector.
     */
    public Vector getShopOperateConf(String strQuery, ShopStyleConfFormBean shopForm) {
        Vector vectorgoodsConf = new Vector();
        PageController pageController = shopForm.getPageController();

        String queryTotalSql = " select count(*) from retail_type ";
        // strQuery is the body of a WHERE clause and is appended exactly as given; null or empty
        // means no filter. The same rule applies to the row query below.
        if (strQuery != null && strQuery.length() != 0) {
            queryTotalSql = queryTotalSql + " where " + strQuery;
        }
        List listTotal = SqlQuery.findList(queryTotalSql);
        String[] strTotalArr = null;
        // The count comes back as a string array and is parsed with parseInt. If no row comes
        // back, the pager keeps its previous total.
        if (listTotal.size() > 0) {
            strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }

        String strQuerySql = "select id,name,status,remark,note_id from retail_type ";
        if (strQuery != null && strQuery.length() != 0) {
            strQuerySql = strQuerySql + " where " + strQuery;
        }
        strQuerySql = strQuerySql + " order by id";
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();

            ShopStyleConfBean shopBean = new ShopStyleConfBean();
            // Column 2 (status) fills both status_id and status.
            shopBean.setStatus_id(strArray[2]);
            shopBean.setId(strArray[0]);
            shopBean.setName(strArray[1]);
            shopBean.setStatus(strArray[2]);
            shopBean.setRemark(strArray[3]);
            shopBean.setNode_id(strArray[4]);
            vectorgoodsConf.addElement(shopBean);
        }

        return vectorgoodsConf;
    }

    /**
     * Returns JavaScript text for a WebFXTreeItem tree. Each row produces a variable treenodeN,
     * where N is the NOTE_ID length divided by 2, and adds it to treenodeN-1. Ordering by NOTE_ID
     * places a parent before its children, because a parent code is a prefix of each child code.
     * Each child therefore attaches to the most recent variable one level up, which is its parent.
     * Example: "0103" has length 4, so it becomes treenode2 and is added to treenode1, which was
     * last set by "01". The page has to define treenode0 itself.
     */
    public String getRetailTypeTree(String strQuery, ShopStyleConfFormBean theForm) {
        StringBuffer stbTemp = null;
        String strCheckBox = null;
        String ret = "";
        PageController pageController = theForm.getPageController();

        String queryTotalSql = "select count(*) from retail_type ";
        if (strQuery != null && strQuery.length() != 0) {
            queryTotalSql = queryTotalSql + " where " + strQuery;
        }
        List listTotal = SqlQuery.findList(queryTotalSql);
        String[] strTotalArr = null;
        if (listTotal.size() > 0) {
            strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog("total record:" + strTotalArr[0]);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }

        // The column order here differs from getShopOperateConf: index 0 is NOTE_ID, 2 is NAME and
        // 3 is STATUS.
        String strQuerySql = "select NOTE_ID,ID,NAME,STATUS,REMARK from retail_type ";
        if (strQuery != null && strQuery.length() != 0) {
            strQuerySql = strQuerySql + " where " + strQuery;
        }
        strQuerySql = strQuerySql + " order by NOTE_ID";
        List listModule = SqlQuery.findList(strQuerySql);
        FileLog.debugLog("List.sieze()=" + listModule.size());
        int intCodeLength = 0;
        int intRightlevel = 0;
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            stbTemp = new StringBuffer("var treenode");
            intCodeLength = strArray[0].length();
            intRightlevel = intCodeLength / 2;
            // The label sits inside a single-quoted JavaScript string, so the checkbox's attribute
            // quotes are emitted as \' (the Java literal "\\'" produces \'). The checkbox value is
            // the NOTE_ID.
            strCheckBox = "<input type=\\'checkbox\\'  name=\\'mutilChecked\\'  value=\\'" + strArray[0] + "\\'>";
            stbTemp.append(intRightlevel).append("= new WebFXTreeItem('").append(strCheckBox);
            // Rows with status "0" show their name in red. The name goes through htmlEsc, which
            // also escapes quotes, backslashes and line breaks, so it cannot end the script string
            // early.
            if (strArray[3].equals("0")) {
                stbTemp.append("<font color=\"red\">").append(htmlEsc(strArray[2])).append("</font>");
            } else {
                stbTemp.append(htmlEsc(strArray[2]));
            }
            stbTemp.append("')\ntreenode").append(intRightlevel - 1).append(".add(treenode").append(
                intRightlevel).append(")\n");
            ret = ret + stbTemp.toString();
        }
        return ret;
    }

    /**
     * Adds one node and chooses its NOTE_ID in one of two ways. With no parent code, it takes the
     * largest two-character code and adds one. With a parent code, it appends the parent's
     * MAX_NOTE_ID counter and then increments that counter. Either way, the new row starts with
     * MAX_NOTE_ID 1 and gets its ID from SEQ_RETAIL_TYPE_ID.
     */
    public ReturnInfo addRetailType(ShopStyleConfFormBean theForm, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        Connection conn = null;
        String strQuerySql = null;
        List listAll = null;
        StringBuffer stbInsertSql = null;
        String serialNO = null;
        boolean boolFirstFlag = false;
        String[] strArray = null;
        String moduleCode = null;
        try {
            conn = DataSourceUtils.getConnection();
            if (conn == null) {
                retInfo.setCode("sys_0002");
                retInfo.setFlag(false);
                retInfo.setInfo("不能获取数据库连接");
            } else {
                // Auto-commit is off so that the parent counter update and the child insert either
                // both commit or both roll back.
                conn.setAutoCommit(false);
                if (theForm.getParent_code() == null || theForm.getParent_code().equals("")) {
                    boolFirstFlag = true;
                    strQuerySql = "select max(NOTE_ID) from retail_type where length(NOTE_ID) = 2";
                } else {
                    boolFirstFlag = false;
                    strQuerySql = "select NOTE_ID,MAX_NOTE_ID from retail_type where NOTE_ID = '"
                        + sqlEsc(theForm.getParent_code()) + "'";
                }
                listAll = SqlQuery.findList(conn, strQuerySql);
                FileLog.debugLog("listAll.size()=" + listAll.size());
                // A child whose parent code matches no row fails at this point, and nothing is
                // written.
                if ((listAll == null || listAll.size() <= 0) && !boolFirstFlag) {
                    SystemDBLog.dbLogResult(serialNO, "1");
                    retInfo.setCode("sys_0004");
                    retInfo.setFlag(false);
                    retInfo.setInfo("添加零售店类型失败！");
                } else {
                    // For a root, max() gives a single row whose value can be null or empty when
                    // no root exists yet; the code below treats both cases as 0.
                    if (listAll != null && listAll.size() > 0) {
                        strArray = (String[]) listAll.get(0);
                        moduleCode = strArray[0];
                    }
                    if (boolFirstFlag) {
                        if (moduleCode == null || moduleCode.length() == 0) {
                            moduleCode = "0";
                        }
                        // Worked example: max "07" gives 8, which is padded to "08". An empty
                        // table gives 0 + 1, which becomes "01". From 9 upward no padding is
                        // added, so 10 becomes "10".
                        int intModuleTemp = Integer.parseInt(moduleCode) + 1;
                        if (intModuleTemp < 10) {
                            moduleCode = "0" + intModuleTemp;
                        } else {
                            moduleCode = intModuleTemp + "";
                        }
                        // The audit entry is opened before the insert. Its serial number lets the
                        // failure branches mark that entry with result "1".
                        serialNO = SystemDBLog.dbLog(user.getLoginNo(), "node_id=" + moduleCode, "添加零售店类型", "0");
                        stbInsertSql = new StringBuffer(
                            "insert into retail_type (ID,NAME,STATUS,REMARK,NOTE_ID,MAX_NOTE_ID) values (SEQ_RETAIL_TYPE_ID.nextval,'");
                        stbInsertSql.append(sqlEsc(theForm.getName())).append("',").append(sqlNum(theForm.getStatus()))
                            .append(",'").append(sqlEsc(theForm.getRemark())).append("','").append(
                                moduleCode).append("',1)");
                        // The finished SQL goes through StringUtil.iso2Gbk before it is executed.
                        boolean insertFlag = SqlInsert.insert(conn, StringUtil.iso2Gbk(stbInsertSql
                            .toString()));
                        if (insertFlag) {
                            conn.commit();
                            retInfo.setCode("sys_0003");
                            retInfo.setFlag(true);
                            retInfo.setInfo("添加零售店类型成功！");
                        } else {
                            SystemDBLog.dbLogResult(serialNO, "1");
                            conn.rollback();
                            retInfo.setCode("sys_0004");
                            retInfo.setFlag(false);
                            retInfo.setInfo("添加零售店类型失败！");
                        }
                    } else {
                        // strArray[1] is the parent's MAX_NOTE_ID. Example: parent "03" with
                        // MAX_NOTE_ID 4 gives the child "0304", and the update below raises the
                        // parent's counter to 5 for the next sibling.
                        int nodeId = Integer.parseInt(strArray[1]);
                        if (nodeId < 10) {
                            moduleCode = moduleCode + "0" + nodeId;
                        } else {
                            moduleCode = moduleCode + nodeId;
                        }

                        // The parent's counter is incremented within the same transaction as the
                        // insert, so a rollback also undoes the increment.
                        String strUpdateSql = "update retail_type set MAX_NOTE_ID = MAX_NOTE_ID+1 where NOTE_ID='"
                            + sqlEsc(theForm.getParent_code()) + "'";
                        int updateflag = SqlUpdate.update(conn, strUpdateSql);
                        serialNO = SystemDBLog.dbLog(user.getLoginNo(), "node_id=" + moduleCode, "添加零售店类型", "0");
                        stbInsertSql = new StringBuffer(
                            "insert into retail_type (ID,NAME,STATUS,REMARK,NOTE_ID,MAX_NOTE_ID) values (SEQ_RETAIL_TYPE_ID.nextval,'");
                        stbInsertSql.append(sqlEsc(theForm.getName())).append("',").append(sqlNum(theForm.getStatus()))
                            .append(",'").append(sqlEsc(theForm.getRemark())).append("','").append(
                                moduleCode).append("',1)");
                        boolean insertFlag = SqlInsert.insert(conn, StringUtil.iso2Gbk(stbInsertSql
                            .toString()));
                        // The transaction commits only when the counter update changed a row and
                        // the insert succeeded.
                        if ((updateflag > 0 && insertFlag)) {
                            conn.commit();
                            retInfo.setCode("sys_0003");
                            retInfo.setFlag(true);
                            retInfo.setInfo("添加零售店类型成功！");
                        } else {
                            SystemDBLog.dbLogResult(serialNO, "1");
                            conn.rollback();
                            retInfo.setCode("sys_0004");
                            retInfo.setFlag(false);
                            retInfo.setInfo("添加零售店类型失败！");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The rollback has its own try block, so a failure there cannot replace the error
            // result. That includes conn being null when getting the connection threw.
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            try {
                conn.rollback();
            } catch (Exception ex) {
            }
            retInfo.setCode("sys_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("添加零售店类型失败！数据库错误！");
        } finally {
            try {
                if (conn != null) {
                    // Auto-commit is switched back on before the connection is closed. Close
                    // errors are logged and do not change retInfo.
                    conn.setAutoCommit(true);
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
     * First sets the new status on the node and its whole subtree, using a LIKE prefix that also
     * matches the node itself. Then it writes the name, remark and status to the node. Example:
     * node "01" set to status 0 also sets "0101" and "010203" to 0. The transaction commits only
     * if the second update changes a row.
     */
    public ReturnInfo updateRetailType(ShopStyleConfFormBean theForm, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        String serialNO = null;
        Connection conn = null;
        try {
            // The audit entry is written before a connection is requested, so a failure to connect
            // still leaves an entry. On the null-connection path that entry is not marked with
            // "1".
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), "node_id=" + theForm.getNode_id(), "更新零售店类型", "0");
            String strUpdateSql = "update retail_type set NAME='" + sqlEsc(theForm.getName()) + "',REMARK = '"
                + sqlEsc(theForm.getRemark()) + "',status = " + sqlNum(theForm.getStatus()) + " where note_id='"
                + sqlEsc(theForm.getNode_id()) + "'";
            String strUpudateSql1 = "update retail_type set status = " + sqlNum(theForm.getStatus())
                + " where note_id like  '";
            strUpudateSql1 = strUpudateSql1 + sqlEsc(theForm.getNode_id()) + "%' ";
            conn = DataSourceUtils.getConnection();
            if (conn == null) {
                retInfo.setCode("sys_0002");
                retInfo.setFlag(false);
                retInfo.setInfo("不能获取数据库连接");
            } else {
                conn.setAutoCommit(false);
                // A negative count from SqlUpdate means failure; zero matched rows counts as
                // success here. The early return still passes through finally, which closes the
                // connection.
                if (SqlUpdate.update(conn, strUpudateSql1) < 0) {
                    conn.rollback();
                    SystemDBLog.dbLogResult(serialNO, "1");
                    retInfo.setFlag(false);
                    retInfo.setInfo("更新零售店类型下级信息失败！");
                    return retInfo;
                }
                // Only this statement carries name and remark text, and only it goes through
                // iso2Gbk.
                if (SqlUpdate.update(conn, StringUtil.iso2Gbk(strUpdateSql)) > 0) {
                    conn.commit();
                    retInfo.setCode("sys_0005");
                    retInfo.setFlag(true);
                    retInfo.setInfo("更新零售店类型成功！");
                } else {
                    conn.rollback();
                    SystemDBLog.dbLogResult(serialNO, "1");
                    retInfo.setCode("sys_0006");
                    retInfo.setFlag(false);
                    retInfo.setInfo("更新零售店类型失败！");
                }
            }
        } catch (Exception ex) {
            try {
                conn.rollback();
            } catch (Exception ex1) {
                FileLog.errorLog(ex1);
            }
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(ex);
            retInfo.setFlag(false);
            retInfo.setCode("sys_0006");
            retInfo.setInfo("更新零售店类型失败！数据库错误！");
        } finally {
            try {
                if (conn != null) {
                    conn.setAutoCommit(true);
                    conn.close();
                    conn = null;
                }
            } catch (Exception ex) {
                FileLog.errorLog(ex);
            }
        }
        return retInfo;
    }

    /**
     * Looks for an existing row with the form's id. If one is found, it logs an entry already
     * marked "1" and refuses to insert. Otherwise it inserts a row with a new sequence id, the
     * form's name, status and remark, and no NOTE_ID.
     */
    public ReturnInfo save(ShopStyleConfFormBean shopForm, User user) {
        ReturnInfo res = new ReturnInfo();
        String strQuerySql = null;
        String strInsertSql = null;

        String serialNO = null;
        try {
            strQuerySql = "select * from  retail_type where id = '" + sqlEsc(shopForm.getId()) + "'";
            List listTotal = SqlQuery.findList(strQuerySql);
            String[] strMatchArr = null;
            FileLog.debugLog("list.sieze()=" + listTotal.size());
            if (listTotal.size() > 0) {
                res.setFlag(false);
                res.setInfo("该零售店类型已经存在！");
                if (listTotal.size() > 0) {
                    strMatchArr = (String[]) listTotal.get(0);
                }
                if (strMatchArr != null && strMatchArr.length != 0) {
                    // The audit detail uses the form id with its first character removed.
                    serialNO = SystemDBLog.dbLog(user.getLoginNo(), "id="
                        + shopForm.getId().substring(1), "该零售店类型已经存在！", "1");
                    res.setFlag(false);
                    res.setInfo("该零售店类型已经存在！");
                    return res;
                }
            }
            serialNO = SystemDBLog
                .dbLog(user.getLoginNo(), "id=" + shopForm.getId(), "增加零售店类型", "0");
            // Unlike the other writes, status here goes through sqlEsc inside quotes rather than
            // through sqlNum.
            strInsertSql = " insert into retail_type (id,name,status,remark) values ( SEQ_RETAIL_TYPE_ID.nextval,'"
                + sqlEsc(shopForm.getName())
                + "','"
                + sqlEsc(shopForm.getStatus())
                + "','"
                + sqlEsc(shopForm.getRemark()) + "')";
            // No connection is opened in this method; commit and rollback for the insert are left
            // to SqlInsert.
            if (SqlInsert.insert(strInsertSql)) {
                res.setFlag(true);
                res.setInfo("保存零售店类型成功！");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");

                res.setFlag(false);
                res.setInfo("保存零售店类型失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");

            FileLog.errorLog(e);
            res.setFlag(false);
            res.setInfo("保存零售店类型失败！");
        }
        return res;
    }

    /**
     * strUpdate supplies everything after SET, including any WHERE, and is appended as given. If
     * it is null, the statement is just "update retail_type set ".
     */
    public ReturnInfo update(String strUpdate, ShopStyleConfFormBean shopForm, User user) {
        ReturnInfo ret = new ReturnInfo();
        String serialNO = null;
        String strUpdateSql = "update retail_type set ";
        if (strUpdate != null) {
            strUpdateSql = strUpdateSql + strUpdate;
        }
        try {
            FileLog.debugLog("shopoperate.update =" + strUpdateSql);
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), shopForm.getId() + "", "更新零售店类型", "0");
            // Any non-negative count counts as success, so an update that matches no row still
            // reports success.
            if (SqlUpdate.update(strUpdateSql) >= 0) {
                ret.setFlag(true);
                ret.setInfo("更新零售店类型成功");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                ret.setFlag(false);
                ret.setInfo("更新零售店类型失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            ret.setFlag(false);
            ret.setInfo("更新零售店类型失败！");
        }
        return ret;
    }

    /**
     * Soft-deletes a node by setting status 2: first on the whole subtree through a LIKE prefix,
     * then on the node by exact NOTE_ID, with both in one transaction. strUpdate is the node's
     * NOTE_ID and is appended as given.
     */
    public ReturnInfo delete(String strUpdate, User user) {
        ReturnInfo ret = new ReturnInfo();
        Connection conn = null;
        String serialNO = null;
        String strUpdateSql = "update retail_type set status = 2  where note_id = '";
        String strUpudateSql1 = "update retail_type set status = 2  where note_id like  '";
        if (strUpdate != null) {
            strUpdateSql = strUpdateSql + strUpdate + "'";
            strUpudateSql1 = strUpudateSql1 + strUpdate + "%' ";
        }
        try {
            conn = DataSourceUtils.getConnection();
            if (conn == null) {
                ret.setCode("sys_0002");
                ret.setFlag(false);
                ret.setInfo("不能获取数据库连接");
            } else {
                conn.setAutoCommit(false);
                // The audit detail is the exact-match update SQL with its single quotes removed.
                serialNO = SystemDBLog.dbLog(user.getLoginNo(), strUpdateSql.replace("\'",
                    "") + "", "删除零售店类型信息", "0");
                if (SqlUpdate.update(conn, strUpudateSql1) < 0) {
                    conn.rollback();
                    SystemDBLog.dbLogResult(serialNO, "1");
                    ret.setFlag(false);
                    ret.setInfo("删除零售店类型下级信息失败！");
                    return ret;
                }
                // A non-negative count commits. The subtree update has already matched the node
                // itself, so matching zero rows here still succeeds.
                if (SqlUpdate.update(conn, strUpdateSql) >= 0) {
                    conn.commit();
                    ret.setFlag(true);
                    ret.setInfo("删除零售店类型信息成功");
                } else {
                    conn.rollback();
                    SystemDBLog.dbLogResult(serialNO, "1");
                    ret.setFlag(false);
                    ret.setInfo("删除零售店类型信息失败！");
                }
            }

        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (Exception ex) {
                FileLog.errorLog(ex);
            }
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            ret.setFlag(false);
            ret.setInfo("删除零售店类型信息失败！");
        } finally {
            try {
                if (conn != null) {
                    conn.setAutoCommit(true);
                    conn.close();
                    conn = null;
                }
            } catch (Exception e) {
                FileLog.errorLog(e);
            }
        }
        return ret;
    }

    /**
     * Maps each row's id to its name across the whole table; no status filter is applied, so rows
     * with status 2 are included.
     */
    public static Hashtable getRetailTypeIdHash() {
        Hashtable hashModule = new Hashtable();
        String strQuerySql = "";
        strQuerySql = "select id,name from retail_type ";
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            hashModule.put(strArray[0], strArray[1]);
        }

        return hashModule;
    }

    /**
     * Builds a bean for every row and prefixes each id with "0", so id 7 becomes "07". The name is
     * copied unchanged.
     */
    public static Vector getShopStyleVector(String[] s) {
        Vector ss = new Vector();
        String strQuerySql = " select id,name from retail_type ";
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            ShopStyleConfBean ssBean = new ShopStyleConfBean();
            String strArray[] = (String[]) itr.next();
            ssBean.setId("0" + strArray[0]);
            ssBean.setName(strArray[1]);
            ss.add(ssBean);
        }

        return ss;
    }

    /**
     * Doubles each single quote so that the value stays inside a quoted SQL literal: O'Neil
     * becomes O''Neil. Null is returned as null, which concatenates as the text "null".
     */
    private static String sqlEsc(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Quotes an escaped value for the status column, so "1" becomes '1'. Null becomes the unquoted
     * SQL keyword null, so the column is set to NULL instead of the text "null".
     */
    private static String sqlNum(String s) {
        return s == null ? "null" : "'" + sqlEsc(s) + "'";
    }

    /**
     * Replaces & first so that the entities added by the later replacements are not escaped a
     * second time; for example, "a<b" becomes "a&lt;b". Quotes, backslashes and line breaks also
     * become entities, so the result can sit inside the single-quoted strings built by
     * getRetailTypeTree.
     */
    private static String htmlEsc(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            .replace("'", "&#39;").replace("\\", "&#92;").replace("\r", "&#13;").replace("\n", "&#10;");
    }

    public static void main(String[] argc) {
    }

}
