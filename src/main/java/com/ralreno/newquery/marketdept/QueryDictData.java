/*
 * Builds option lists for query-page dropdowns by running fixed SQL through SqlQuery.findList and
 * turning each returned row into a LabelValueBean. Each row is read as a String array in select
 * order, with column 1 as the label and column 0 as the value. Two of the lookups are limited to
 * one operator by putting the login number into a quoted SQL literal through quoteLiteral. All
 * four lookups are static and build a new list on each call, so they share no state.
 */
package com.ralreno.newquery.marketdept;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

public class QueryDictData {
    public QueryDictData() {
    }

    /**
     * Doubles each single quote so the value can sit inside a '...' SQL literal; for example,
     * O'Brien becomes O''Brien. Null is returned as null, and StringBuffer.append then writes the
     * text "null".
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * 得到终端型号值
     * 
     * @return ArrayList 返回"一级终端类型","一级终端类型"用于下拉列表
     */
    public static ArrayList getGoods(String strLoginNo) {
        ArrayList data=new ArrayList();
        StringBuffer strQuerySqlBuffer=new StringBuffer();
        // Keeps only terminal types with status 1, qingku_flag 1 and a non-null root name that the
        // login holds a right to. The root name is selected twice so that label and value are the
        // same, and distinct removes repeats coming from the join.
        strQuerySqlBuffer.append("select distinct tt.root_name,tt.root_name from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.root_name is not  null and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '");
        strQuerySqlBuffer.append(quoteLiteral(strLoginNo)).append("'");
        String strQuerySql=strQuerySqlBuffer.toString();
        List listWork=SqlQuery.findList(strQuerySql);
        Iterator itr=listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray=(String[])itr.next();
            // Index 1 becomes the label and index 0 the value; here both hold the root name.
            data.add(new LabelValueBean(strArray[1],strArray[0]));
        }

        return data;

    }

    /**
     * 得到省与公司代码
     * 
     * @return ArrayList 返回"省名","省代码"用于下拉列表
     */
    public static ArrayList getProv(String strLoginNo) {
        ArrayList data=new ArrayList();
        StringBuffer strQuerySqlBuffer=new StringBuffer();
        // Limits the list to provinces the login holds a data right for and sorts it by province
        // code.
        strQuerySqlBuffer.append("select p.prov_code,p.prov_name  from OPERATOR_DATA_RIGHT op,province  p  where op.prov_code=p.prov_code  and op.login_no='");
        strQuerySqlBuffer.append(quoteLiteral(strLoginNo)).append("'").append(" order by p.prov_code");
        // OPERATOR_DATA_RIGHT：登录号用户省的权限表
        String strQuerySql=strQuerySqlBuffer.toString();
        List listWork=SqlQuery.findList(strQuerySql);
        Iterator itr=listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray=(String[])itr.next();
            // The label is the province name (index 1) and the value is the province code (index
            // 0).
            data.add(new LabelValueBean(strArray[1],strArray[0]));
        }

        return data;
    }

    /*
     * 得到客户属性
     */
    public static ArrayList getClientAttribute() {
        ArrayList data=new ArrayList();
        StringBuffer strQuerySqlBuffer=new StringBuffer();
        // Selects each distinct non-null attribute twice, so the option's label and value are both
        // the attribute text.
        strQuerySqlBuffer.append("select distinct cc.attribute,cc.attribute  from CPRATER_CLIENT cc where cc.attribute is not null");
        String strQuerySql=strQuerySqlBuffer.toString();
        List listWork=SqlQuery.findList(strQuerySql);
        Iterator itr=listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray=(String[])itr.next();
            data.add(new LabelValueBean(strArray[1],strArray[0]));
        }

        return data;

    }

    /*
     * 得到零售客户属性
     */
    public static ArrayList getRetailClientAttribute() {
        ArrayList data=new ArrayList();
        StringBuffer strQuerySqlBuffer=new StringBuffer();
        // Only rows with status 1 are listed, with no order by. The value is id and the label is
        // name.
        strQuerySqlBuffer.append("select id,name from qudao_cfg where status=1");
        String strQuerySql=strQuerySqlBuffer.toString();
        List listWork=SqlQuery.findList(strQuerySql);
        Iterator itr=listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray=(String[])itr.next();
            data.add(new LabelValueBean(strArray[1],strArray[0]));

        }

        return data;

    }

}
