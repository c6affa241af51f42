/*
 * Reads and writes terminal types in the terminal_type table, and their links to rows of
 * terminal_type_k3, whose TEMINAL_KIND column holds a type's id. Read methods run SQL through
 * SqlQuery.findList, which returns each row as a String array, and turn the rows into
 * GoodsConfBean or GoodsConfK3Bean lists, an id-to-name table, or label/value lists. save, update
 * and delete each run on one connection with auto-commit off and commit once; save and update roll
 * back and rethrow on any exception, and delete does so on SQLException. save and update write the
 * type row before linking codes, because the linking statements find the type's id by its name
 * with a subquery. Mapping codes are dot-separated, and several methods read fixed segments of
 * them.
 */
package com.ralreno.basecfg.goodsmanager;

import com.ralreno.basecfg.terminalkind.TerminalKindBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Has no fields, so every call depends only on its arguments and the database.
 */
public class GoodsConfBo {

    //查询操作
    public Vector getGoodsConf(String strQuery, GoodsConfFormBean goodsForm) {

        Vector vectorgoodsConf = new Vector();
        PageController pageController = goodsForm.getPageController();
        HashMap kind = TerminalKindBo.getKindMap();
        // The row count feeds the page controller; strQuery is joined with "and", so it must be a
        // bare condition such as "name like 'A%'", and the same fragment filters the row query
        // below.
        String queryTotalSql = " select count(*) from terminal_type  where status = 1";
        if (strQuery != null && strQuery.length() != 0) {
            queryTotalSql = queryTotalSql + " and " + strQuery;
        }
        List listTotal = SqlQuery.findList(queryTotalSql);
        // count(*) returns one row, so the first column of the first row is the total, parsed as
        // an int before the pager is recalculated.
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }
        String strQuerySql = "select id,name,status,remark,qingku_flag,kind_id "
                + "from terminal_type  where status = 1";
        if (strQuery != null && strQuery.length() != 0) {
            strQuerySql = strQuerySql + " and " + strQuery;
        }
        strQuerySql = strQuerySql + " order by id";

        List listModule = SqlQuery.findList(strQuerySql);
        // The lookup covers every clearing config, including inactive ones, so a type that points
        // at a disabled config still shows its name; an id absent from the table yields a null
        // name.
        Hashtable hashQingku = getQingkuHash();
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();
            // The query keeps only status 1, so in practice every row gets the first label here.
            if (strArray[2].equals("1")) {
                strArray[2] = "有效";
            } else {
                strArray[2] = "无效";
            }
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsBean.setStatus(strArray[2]);
            goodsBean.setRemark(strArray[3]);
            goodsBean.setQingkuFlag(strArray[4]);
            goodsBean.setQingkuFlagName((String) hashQingku.get(strArray[4]));
//           有查询条件时直接设置kind_id，否则设置kind映射后的值
            if (strQuery != null && strQuery.length() > 0) {
                goodsBean.setKind(strArray[5]);
            } else {
                // A kind id that has no entry in the kind map is shown as an empty string rather
                // than null.
                goodsBean.setKind(kind.get(strArray[5]) == null ? "" : (String) kind.get(strArray[5]));
            }
            vectorgoodsConf.addElement(goodsBean);
        }
        return vectorgoodsConf;
    }

    /**
     * strTemp must be a WHERE clause over terminal_type_k3, built from the checked codes the way
     * update builds it, for example "where code in ('A.B','C')"; it is appended to the linking
     * statement as written.
     */
    public ReturnInfo save(GoodsConfFormBean goodsForm, User user, String strTemp) throws Exception {
        ReturnInfo res = new ReturnInfo();
        String strQuerySql = null;
        String strInsertSql = null;
        String[] strMatchArr = null;
        String serialNO = null;
        Connection conn = null;
        try {
            conn = DataSourceUtils.getConnection();
            conn.setAutoCommit(false);
            // The duplicate check matches the converted name against every row, including rows
            // with status 0, so a soft-deleted type's name cannot be reused; single quotes are
            // doubled before the name enters the SQL.
            strQuerySql = "select * from  terminal_type where name = '" + escapeSqlLiteral(StringUtil.iso2Gbk(goodsForm.getName())) + "'";
            List listTotal = SqlQuery.findList(strQuerySql);
            FileLog.debugLog("list.sieze()=" + listTotal.size());
            // On a duplicate, no row is written; the attempt is logged with result "1", the method
            // returns flag false, and the finally block still closes the connection.
            if (listTotal.size() > 0) {
                res.setFlag(false);
                res.setInfo("该终端类型已经存在！");
                if (listTotal.size() > 0) {
                    strMatchArr = (String[]) listTotal.get(0);
                }
                if (strMatchArr != null && strMatchArr.length != 0) {

                    serialNO = SystemDBLog.dbLog(user.getLoginNo(), "name="
                            + StringUtil.iso2Gbk(goodsForm.getName()),
                            "该终端类型已经存在！", "1");

                    res.setFlag(false);
                    res.setInfo("该终端类型已经存在！");

                    return res;
                }
            }
            // The log entry is written with result "0" before any change; if a later step throws,
            // the catch block marks this same serial number as failed with "1".
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), "id="
                    + goodsForm.getId(),
                    "增加终端类型", "0");
            // The new id comes from SEQ_TERMINAL_TYPE_ID, so the form's id is used only in the log
            // text.
            strInsertSql = " insert into terminal_type "
                    + "(id,name,status,remark,qingku_flag,kind_id) values "
                    + "(SEQ_TERMINAL_TYPE_ID.nextval,?,?,?,?,?)";
            // The subquery resolves the new type's id by name; it finds the row inserted just
            // before on the same connection, because the transaction can see its own uncommitted
            // insert.
            String strSavek3Sql = "update  terminal_type_k3 set TEMINAL_KIND= (select id from TERMINAL_TYPE where NAME = ?)" + strTemp + "";
            // Status and kind are parsed with new Integer, so a blank or non-numeric value throws
            // NumberFormatException, which the catch below turns into a rollback and rethrow.
            SqlInsert.insert(conn, strInsertSql, new SqlParameter[]{
                new SqlParameter("NAME", Types.VARCHAR, StringUtil.iso2Gbk(goodsForm.getName())),
                new SqlParameter("status", Types.INTEGER, new Integer(goodsForm.getStatus())),
                new SqlParameter("remark", Types.VARCHAR, StringUtil.iso2Gbk(goodsForm.getRemark())),
                new SqlParameter("qingku_flag", Types.VARCHAR, goodsForm.getQingkuFlag()),
                new SqlParameter("kind_id", Types.INTEGER, new Integer(goodsForm.getKind()))
            });
            // Codes are linked only when some were checked; strTemp is expected to cover those
            // same codes.
            if (goodsForm.getMutilChecked() != null && goodsForm.getMutilChecked().length != 0) {
                SqlUpdate.update(conn, strSavek3Sql, new SqlParameter[]{
                    new SqlParameter("NAME", Types.VARCHAR, StringUtil.iso2Gbk(goodsForm.getName()))
                });

            }
            conn.commit();
            res.setFlag(true);
            res.setInfo("增加终端类型和物料成功！");

            return res;
        } catch (Exception e) {
            res.setFlag(false);
            res.setInfo("增加终端类型失败！");
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            conn.rollback();
            throw e;
        } finally {
            DataSourceUtils.closeConnection(conn);
        }
    }

    //修改
    public ReturnInfo update(GoodsConfFormBean goodsForm, User user) throws Exception {
        ReturnInfo ret = new ReturnInfo();
        String serialNO = null;
        String strTemp = "";
        Connection conn = null;
        // Each checked code is quoted and escaped and the trailing comma is dropped; for the codes
        // A.B and C this yields "where code in ('A.B','C')", and with none checked strTemp stays
        // empty.
        if (goodsForm.getMutilChecked() != null && goodsForm.getMutilChecked().length != 0) {
            for (int i = 0; i < goodsForm.getMutilChecked().length; i++) {
                strTemp = strTemp + "'" + escapeSqlLiteral(goodsForm.getMutilChecked()[i]) + "'" + "" + ",";
            }
            strTemp = "where code in (" + strTemp.substring(0, strTemp.length() - 1) + ")";
        }
        String strUpdateSql = "update terminal_type set name=?,status=?,remark=?,qingku_flag =?,kind_id=? where id =?";
        String strUpdateK3Sql = "update  terminal_type_k3 set TEMINAL_KIND=(select id from TERMINAL_TYPE where NAME = ?)" + strTemp + "";
        // Every code that points at this type is detached first, so codes that were unchecked in
        // the form end up with no type.
        String strDeleteK3Sql = "update  terminal_type_k3 set TEMINAL_KIND=null where TEMINAL_KIND=?";

        try {
            conn = DataSourceUtils.getConnection();
            conn.setAutoCommit(false);

            serialNO = SystemDBLog.dbLog(user.getLoginNo(), "id="
                    + goodsForm.getId(),
                    "更新终端类型", "0");
            // The type row is updated first, so the name subquery in the linking statement finds
            // the new name, not the old one.
            SqlUpdate.update(conn, strUpdateSql, new SqlParameter[]{
                new SqlParameter("NAME", Types.VARCHAR, StringUtil.iso2Gbk(goodsForm.getName())),
                new SqlParameter("status", Types.INTEGER, new Integer(goodsForm.getStatus())),
                new SqlParameter("remark", Types.VARCHAR, StringUtil.iso2Gbk(goodsForm.getRemark())),
                new SqlParameter("qingku_flag", Types.VARCHAR, goodsForm.getQingkuFlag()),
                new SqlParameter("kind_id", Types.INTEGER, new Integer(goodsForm.getKind())),
                new SqlParameter("id", Types.INTEGER, new Integer(goodsForm.getId()))
            });

            // The clear must run before the re-link; in the reverse order it would detach the
            // codes that were just linked.
            SqlUpdate.update(conn, strDeleteK3Sql, new SqlParameter[]{
                new SqlParameter("id", Types.INTEGER, new Integer(goodsForm.getId()))
            });

            // Without checked codes, the type is left with no linked codes after the clear above.
            if (goodsForm.getMutilChecked() != null && goodsForm.getMutilChecked().length != 0) {
                SqlUpdate.update(conn, strUpdateK3Sql, new SqlParameter[]{
                    new SqlParameter("NAME", Types.VARCHAR, StringUtil.iso2Gbk(goodsForm.getName()))});
            }
            conn.commit();
            ret.setFlag(true);
            ret.setInfo("修改终端类型和物料成功！");
        } catch (Exception e) {
            // Marks the log entry as failed, then rolls back both the type update and the mapping
            // changes before rethrowing.
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            ret.setFlag(false);
            ret.setInfo("修改终端类型和物料失败！");
            conn.rollback();
            throw e;
        } finally {
            DataSourceUtils.closeConnection(conn);
        }

        return ret;
    }

    //删除
    public ReturnInfo delete(GoodsConfFormBean goodsForm, User user) throws Exception {
        ReturnInfo retInfo = new ReturnInfo();
        retInfo.setInfo("");
        String upK3Sql = "update  terminal_type_k3 set TEMINAL_KIND=null where TEMINAL_KIND= ? ";
        Connection conn = null;
        try {
            conn = DataSourceUtils.getConnection();
            conn.setAutoCommit(false);
            for (int i = 0; i < goodsForm.getMutilChecked().length; i++) {
                StringBuffer sql = new StringBuffer();
                sql.append("update terminal_type set status=0 where id=?");
                SqlUpdate.update(conn, sql.toString(), new SqlParameter[]{
                    new SqlParameter("id", Types.INTEGER, new Integer(goodsForm.getMutilChecked()[i])),});
                SqlUpdate.update(conn, upK3Sql.toString(), new SqlParameter[]{
                    new SqlParameter("id", Types.INTEGER, new Integer(goodsForm.getMutilChecked()[i])),});

                // The message grows by one line per processed id, separated by <br> for display.
                retInfo.setInfo(retInfo.getInfo() + "编号为" + goodsForm.getMutilChecked()[i] + "的物品类型删除成功<br>");
            }
            conn.commit();
        } catch (SQLException e) {
            conn.rollback();
            throw e;
        } finally {
            DataSourceUtils.closeConnection(conn);
        }
        return retInfo;
    }

    //查询所有物品型号
    public static Vector getGoodsList() {
        Vector goodsConf = new Vector();
        String strQuerySql = "select id,name from terminal_type where status=1 order by id asc";

        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsConf.addElement(goodsBean);
        }
        return goodsConf;
    }

    //查询所有有效的清库类型
    public static Vector getQingkuList() {
        Vector goodsConf = new Vector();
        String strQuerySql =
                "select id,QINGKU_NAME from qingku_conf where status=1 order by id asc";

        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsConf.addElement(goodsBean);
        }
        return goodsConf;
    }
    /**
     * Maps clearing config id to name over all configs regardless of status; getGoodsConf uses it
     * to label each type's clearing flag.
     */
    public static Hashtable getQingkuHash() {
        Hashtable hashQingku = new Hashtable();
        String strQuerySql =
                "select id,QINGKU_NAME from qingku_conf  order by id asc";

        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();

            hashQingku.put(strArray[0], strArray[1]);
        }
        return hashQingku;
    }
    //查询所有物品型号的厂商存放在list
    public static List getFactory() {
        String strQuerySql = "select upper(code)  from terminal_type_k3 where status = 0  and  upper(code) like '%.%'";
        List type = new LinkedList();
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] brand = (String[]) itr.next();
            String brand1 = brand[0];
            String[] strArray = brand1.split("\\.");
            if (strArray.length > 2 ) {
                type.add(strArray[2]);
                continue;
            } else {
                type.add("-");
                
            }

        }
        // Duplicates are removed through a HashSet, so the returned order is not the query order;
        // each value becomes a LabelValueBean whose label equals its value.
        Set set = new HashSet(type);
        List list2 = new ArrayList(set);
        Iterator itr2 = list2.iterator();
        type.clear();
        while (itr2.hasNext()) {
            String factory2 = (String) itr2.next();
            type.add(new LabelValueBean(factory2,factory2));

        }
        return type;
    }
    //查询所有物品型号的品种存放在list
    public static List getBrand() {
        String strQuerySql =
                "select upper(code)  from terminal_type_k3 where status = 0  and  upper(code) like '%.%'";

        List type = new LinkedList();
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            String[] brand = (String[]) itr.next();

            String brand1 = brand[0];
            String[] strArray = brand1.split("\\.");
            type.add(strArray[1]);
        }
        Set set = new HashSet(type);
        List list2 = new ArrayList(set);
        Iterator itr2 = list2.iterator();
        type.clear();
        while (itr2.hasNext()) {
            String brand2 = (String) itr2.next();
            type.add(new LabelValueBean(brand2,brand2));

        }
        return type;
    }

    //增加终端型号需要关联映射的列表
    public List getAddCode(GoodsConfFormBean goodsForm) {
        String strQuerySql = "select code ,name,status from TERMINAL_TYPE_K3 where STATUS = 0 and TEMINAL_KIND is null ";
        String strQuerySql2 = " OR TEMINAL_KIND=(select id from TERMINAL_TYPE where NAME = '" + escapeSqlLiteral(StringUtil.iso2Gbk(goodsForm.getName())) + "')";
        String wheresql = goodsForm.getWhereSql();
        // wheresql is appended straight after "is null", so it must carry its own leading
        // connector such as " and code like 'A%'".
        if (wheresql != null && wheresql.length() > 0) {
            strQuerySql = strQuerySql + wheresql;
        }
        // Because AND binds tighter than OR, the appended OR branch is filtered neither by STATUS
        // = 0 nor by wheresql; every code already linked to the named type is returned.
        strQuerySql = strQuerySql + strQuerySql2 ;
        List listCode = SqlQuery.findList(strQuerySql);
        List list2 = new ArrayList();
        List list3 = new ArrayList();
        Iterator itr = listCode.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();

            GoodsConfK3Bean k3Bean = new GoodsConfK3Bean();
             String[] type = strArray[0].split("\\.");
              // In this table, status "0" gets the first label, which is the reverse of
              // terminal_type, where "1" gets it.
              if (strArray[2].equals("0")) {
                strArray[2] = "有效";
            } else {
                strArray[2] = "无效";
            }
            // A code with more than four segments whose fourth segment matches the converted type
            // name, ignoring case, goes into the first group; for example "A.B.C.POS1.X" with the
            // name "pos1". All other codes go into the second group.
            if(type.length >4){
              String type1 = type[3];   
              if (type1.equalsIgnoreCase(StringUtil.iso2Gbk(goodsForm.getName()))) {
                k3Bean.setCode(strArray[0]);
                k3Bean.setName(strArray[1]);
                k3Bean.setStatus(strArray[2]);
                list2.add(k3Bean);
                  continue;
               }else{
                   k3Bean.setCode(strArray[0]); 
                    k3Bean.setName(strArray[1]);
                    k3Bean.setStatus(strArray[2]);
                    list3.add(k3Bean);
                    continue;
               }
            }else{
                k3Bean.setCode(strArray[0]); 
                    k3Bean.setName(strArray[1]);
                    k3Bean.setStatus(strArray[2]);
                    list3.add(k3Bean);
                    continue;
            }
            
                   
        }
           // Matching codes come first, then the rest; within each group the query order is kept.
           Iterator itr2 = list3.iterator();   
            while(itr2.hasNext()){  
            list2.add(itr2.next());
            }
        return list2;
    }
    //修改终端型号需要管理映射的列表
    public List getCode(GoodsConfFormBean goodsForm) {
        String strQuerySql = "select code ,name,status from TERMINAL_TYPE_K3 where STATUS = 0 and TEMINAL_KIND is null ";
        // The id is trimmed and parsed, so a non-numeric id throws NumberFormatException; unlike
        // getAddCode, this OR branch also requires STATUS = 0.
        String strQuerySql2 = " OR TEMINAL_KIND= "+Integer.parseInt(goodsForm.getId().trim())+" and STATUS = 0";
        String wheresql = goodsForm.getWhereSql();
        if (wheresql != null && wheresql.length() > 0) {
            strQuerySql = strQuerySql + wheresql;
        }
        strQuerySql = strQuerySql + strQuerySql2 ;
        List listCode = SqlQuery.findList(strQuerySql);
        List list2 = new ArrayList();
        List list3 = new ArrayList();
        Iterator itr = listCode.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();

            GoodsConfK3Bean k3Bean = new GoodsConfK3Bean();
            String[] type = strArray[0].split("\\.");
            if (strArray[2].equals("0")) {
                strArray[2] = "有效";
            } else {
                strArray[2] = "无效";
            }
            if(type.length >4){
              String type1 = type[3];   
              // The name is compared without the iso2Gbk conversion that getAddCode applies.
              if (type1.equalsIgnoreCase(goodsForm.getName())) {
                k3Bean.setCode(strArray[0]);
                k3Bean.setName(strArray[1]);
                k3Bean.setStatus(strArray[2]);
                list2.add(k3Bean);
                  continue;
               }else{
                   k3Bean.setCode(strArray[0]); 
                    k3Bean.setName(strArray[1]);
                    k3Bean.setStatus(strArray[2]);
                    list3.add(k3Bean);
                    continue;
               }
            }else{
                k3Bean.setCode(strArray[0]); 
                    k3Bean.setName(strArray[1]);
                    k3Bean.setStatus(strArray[2]);
                    list3.add(k3Bean);
                    continue;
            }
            
                   
        }
           Iterator itr2 = list3.iterator();   
            while(itr2.hasNext()){  
            list2.add(itr2.next());
            }
        return list2;
    }

    //对终端型号进行管理映射，获取列表
    public static List getK3Conf(String name) {
        List vectorCode = new ArrayList();
        String strQuerySql = "select code ,name,status from TERMINAL_TYPE_K3 where "
                + " TEMINAL_KIND =(select id from TERMINAL_TYPE where NAME = '" + escapeSqlLiteral(name) + "')";
        List listCode = SqlQuery.findList(strQuerySql);
        Iterator itr = listCode.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            GoodsConfK3Bean k3Bean = new GoodsConfK3Bean();
            k3Bean.setCode(strArray[0]);
            k3Bean.setName(strArray[1]);
            // Status "0" gets the first label, as in the other mapping-table readers.
            if (strArray[2].equals("0")) {
                strArray[2] = "有效";
            } else {
                strArray[2] = "无效";
            }
            k3Bean.setStatus(strArray[2]);
            vectorCode.add(k3Bean);
        }
        return vectorCode;
    }

    //抽取code
    public static String[] getK3Code(String id) {
        String strQuerySql = "select code from TERMINAL_TYPE_K3 where "
                + " TEMINAL_KIND =" + id + "";
        List listCode = SqlQuery.findList(strQuerySql);
        Iterator itr = listCode.iterator();
        String[] type = new String[listCode.size()];
        int i = 0;
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();

            String type1 = strArray[0];

            type[i++] = type1;
        }
        return type;
    }

    //转义SQL字符串字面量中的单引号，null原样返回
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void main(String[] args) {
    }
}
