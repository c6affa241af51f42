/*
 * Builds and runs one combined query over sales, non-quality exchanges and handbacks, and turns
 * its rows into DetailAllBean objects. list and listAll apply the same filters. list first counts
 * rows and asks the form's PageController for a paged query; listAll fetches every row, and export
 * writes those rows as an Excel workbook split into sheets of 50000 rows. The static lookups
 * supply dropdown data and the terminal ids that narrow queries to models the login may see. Every
 * form value, login number and data right placed in a SQL literal goes through escapeSql, and each
 * query runs through SqlQuery.findList, which yields String[] rows.
 */
package com.ralreno.query.detailallquery;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

public class DetailAllBo {
    /**
     * Returns one page of matches and, as a side effect, stores the total row count in the form's
     * PageController. Each filter is added to all three branch conditions, using each branch's own
     * aliases: a and ter for sales, t and a for exchanges, t and ter for handbacks.
     */
    public ArrayList list(DetailAllFormBean theForm,String loginNo) {
        PageController pageController = theForm.getPageController();
        String sellQuerySql = "";//销售字符串
        String sellWhereSql = "";
        String exQuerySql = "";
        String exWhereSql = "";
        String backQuerySql = "";//退机
        String backWhereSql = "";
        String strQuerySql = "";
        String queryTotalSql = "";
        String whereSql = "";
        ArrayList data = new ArrayList();
        // A null or blank filter adds nothing; a filled one appends an escaped equality test to
        // all three where-strings.
        if (theForm.getRetail_no() != null && theForm.getRetail_no().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.retail_no ='").append(escapeSql(theForm.getRetail_no())).append("'").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.retail_no ='").append(escapeSql(theForm.getRetail_no())).append("'").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.retail_no ='").append(escapeSql(theForm.getRetail_no())).append("'").toString();
        }
        if (theForm.getSeller_no() != null && theForm.getSeller_no().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
        }
        // An empty terminal type means all permitted models. Their ids become an IN list that
        // starts with 0, so a login with no models still yields valid SQL: ids 3 and 7 give in
        // (0,3,7). The ids come from the database and are appended unquoted, and each call runs
        // the rights query again.
        if (theForm.getTerminal_type() != null && theForm.getTerminal_type().equals("")) {
            Vector termianl = getGoodsByVector(loginNo);
            Iterator tIter = termianl.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (tIter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(((GoodsConfBean)tIter.next()).getId()).toString());
            }
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and ter.id in (").append(sb.toString()).append(")").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and a.id in (").append(sb.toString()).append(")").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and ter.id in (").append(sb.toString()).append(")").toString();
        }
        // Only a non-empty type reaches here, so this test and the IN list above never both apply.
        if (theForm.getTerminal_type() != null && theForm.getTerminal_type().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and ter.id = '").append(escapeSql(theForm.getTerminal_type())).append("'").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and a.id ='").append(escapeSql(theForm.getTerminal_type())).append("'").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and ter.id ='").append(escapeSql(theForm.getTerminal_type())).append("'").toString();
        }
        // Sales compare on the date alone: the first ten characters, the yyyy-mm-dd part, are
        // parsed with a date-only mask, so a begin time shorter than ten characters throws
        // StringIndexOutOfBoundsException. Exchanges and handbacks use the full value with a
        // date-time mask.
        if (theForm.getBegin_time() != null && theForm.getBegin_time().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.SELL_TIME  >= to_date('").append(escapeSql(theForm.getBegin_time().substring(0,10))).append("','yyyy-mm-dd')").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.create_time  >= to_date('").append(escapeSql(theForm.getBegin_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.hb_time  >= to_date('").append(escapeSql(theForm.getBegin_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
        }
        // End times use the full date-time mask in all three branches, so the value must match
        // yyyy-mm-dd hh24:mi:ss.
        if (theForm.getEnd_time() != null && theForm.getEnd_time().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.SELL_TIME  <= to_date('").append(escapeSql(theForm.getEnd_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.create_time  <= to_date('").append(escapeSql(theForm.getEnd_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.hb_time  <= to_date('").append(escapeSql(theForm.getEnd_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
        }

        //组合字符串
        sellQuerySql = new StringBuffer().append("select '销售' opr,").append("a.sell_time ctime,").append("c.retail_name||'('||c.retail_no||')' retail,").append("d.seller_name||'('||d.seller_no||')' seller, ").append("ter.name bterminal,").append("a.imei bimei,").append("'' oterminal,").append("'' oimei  from sell_data a,terminal_type ter,retail c,seller d,zq_card e where 1=1 ").append(sellWhereSql).append(" and a.zq_card_no = e.card_no and e.terminal_type_id = ter.id ").append(" and a.retail_no = c.retail_no and a.seller_no = d.seller_no ").toString();
        // All branches select the same eight aliases in the same order, so they can be unioned.
        // This branch opens a derived table with a parenthesis that backQuerySql closes, so the
        // exchange and handback selects form one subquery and the strings must be joined in this
        // order.
        exQuerySql = new StringBuffer().append("select opr,ctime,retail,seller,bterminal,bimei,oterminal,oimei from ( ").append("select '非质量换机' opr ,").append("t.create_time ctime,").append("r.retail_name||'('||r.retail_no||')' retail,").append("s.seller_name||'('||s.seller_no||')' seller,").append("a.name bterminal,").append("t.back_imei bimei,").append("b.name  oterminal,").append("t.out_imei oimei from ").append("terminal_exchange t,retail r,seller s, terminal_type a ,terminal_type b where 1=1 ").append(exWhereSql).append(" and t.retail_no = r.retail_no and t.seller_no = s.seller_no and t.back_terminal_type_id = a.id ").append(" and t.out_terminal_type_id = b.id").toString();
        // opr carries the numeric handback type as text, which the row loop later maps to labels;
        // sales and handback rows leave the exchanged-model columns empty.
        backQuerySql = new StringBuffer().append("select to_char(t.hb_type) opr,").append("t.hb_time ctime,").append("r.retail_name||'('||r.retail_no||')' retail,").append("s.seller_name||'('||s.seller_no||')' seller, ").append("ter.name bterminal,").append("t.imei bimei,").append("'' oterminal,").append("'' oimei from ").append("terminal_handback t,retail r,seller s, terminal_type ter where 1=1 ").append(backWhereSql).append(" and t.retail_no = r.retail_no and t.seller_no = s.seller_no and t.terminal_type_id = ter.id )").toString();
        // Counts the same union without ordering; the count comes back as the first cell of the
        // first row.
        queryTotalSql = new StringBuffer().append("select count(*) from (").append(sellQuerySql).append(" union all ").append(exQuerySql).append(" union all ").append(backQuerySql).append(")").toString();
        strQuerySql = new StringBuffer().append(sellQuerySql).append(" union all ").append(exQuerySql).append(" union all ").append(backQuerySql).append(" order by ctime desc").toString();
        List listTotal = SqlQuery.findList(queryTotalSql);
        // If no row comes back, the controller keeps whatever total it had before.
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[])listTotal.get(0);
            // The total is set and update() called before getQuerySqlByPage wraps the query, so
            // the controller holds the new count when the page query is built.
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        } 
        // The page query wraps the fully ordered union, so a page is a slice of the newest-first
        // order.
        String strQuery = pageController.getQuerySqlByPage(strQuerySql);
        List list = SqlQuery.findList(strQuery);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            // Fields are read from index 1 through 8, one position later than listAll, which reads
            // the same eight columns from index 0 of the unpaged query.
            String[] info = (String[])iter.next();
            DetailAllBean bean = new DetailAllBean();
            String type = info[1];
            // Only handback rows carry 0 or 1 here: 1 gets the quality-handback label and 0 the
            // non-quality one; any other value, including the fixed sale and exchange labels,
            // passes through.
            if (info[1].equals("0")) {
                type = "非质量退机";
            } else if (info[1].equals("1")) {
                type = "质量退机";
            }
            bean.setType(type);//类型
            bean.setTime(info[2]);//时间
            bean.setRetail(info[3]);//零售店
            bean.setSeller(info[4]);//促销员
            bean.setTerminal_type(info[5]);//机型
            bean.setImei(info[6]);//imei
            bean.setEx_terminal_type(info[7]);//换机机型
            bean.setEx_imei(info[8]);//换机imei
            data.add(bean);
        }
        return data;
    }

    //一次性导出
    public ArrayList listAll(DetailAllFormBean theForm,String loginNo) {
        // Same filters and union as list, but returns every matching row with no count and no
        // paging, for the Excel export; the whole result is held in memory.
        String sellQuerySql = "";//销售字符串
        String sellWhereSql = "";
        String exQuerySql = "";
        String exWhereSql = "";
        String backQuerySql = "";//退机
        String backWhereSql = "";
        String strQuerySql = "";
        String queryTotalSql = "";
        String whereSql = "";
        ArrayList data = new ArrayList();
        // These filters mirror list exactly; a change to one method's conditions must be repeated
        // in the other, or the export will differ from the screen.
        if (theForm.getRetail_no() != null && theForm.getRetail_no().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.retail_no ='").append(escapeSql(theForm.getRetail_no())).append("'").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.retail_no ='").append(escapeSql(theForm.getRetail_no())).append("'").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.retail_no ='").append(escapeSql(theForm.getRetail_no())).append("'").toString();
        }
        if (theForm.getSeller_no() != null && theForm.getSeller_no().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
        }
        // Same rule as in list: a login with no permitted models gets in (0).
        if (theForm.getTerminal_type() != null && theForm.getTerminal_type().equals("")) {
            Vector termianl = getGoodsByVector(loginNo);
            Iterator tIter = termianl.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (tIter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(((GoodsConfBean)tIter.next()).getId()).toString());
            }
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and ter.id in (").append(sb.toString()).append(")").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and a.id in (").append(sb.toString()).append(")").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and ter.id in (").append(sb.toString()).append(")").toString();
        }
        if (theForm.getTerminal_type() != null && theForm.getTerminal_type().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and ter.id = '").append(escapeSql(theForm.getTerminal_type())).append("'").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and a.id ='").append(escapeSql(theForm.getTerminal_type())).append("'").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and ter.id ='").append(escapeSql(theForm.getTerminal_type())).append("'").toString();
        }
        if (theForm.getBegin_time() != null && theForm.getBegin_time().length() > 0) {
            // Same ten-character cut as in list; a shorter begin time throws here too.
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.SELL_TIME  >= to_date('").append(escapeSql(theForm.getBegin_time().substring(0,10))).append("','yyyy-mm-dd')").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.create_time  >= to_date('").append(escapeSql(theForm.getBegin_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.hb_time  >= to_date('").append(escapeSql(theForm.getBegin_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
        }
        if (theForm.getEnd_time() != null && theForm.getEnd_time().length() > 0) {
            sellWhereSql = new StringBuffer().append(sellWhereSql).append(" and a.SELL_TIME  <= to_date('").append(escapeSql(theForm.getEnd_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
            exWhereSql = new StringBuffer().append(exWhereSql).append(" and t.create_time  <= to_date('").append(escapeSql(theForm.getEnd_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
            backWhereSql = new StringBuffer().append(backWhereSql).append(" and t.hb_time  <= to_date('").append(escapeSql(theForm.getEnd_time())).append("','yyyy-mm-dd hh24:mi:ss')").toString();
        }

        //组合字符串
        sellQuerySql = new StringBuffer().append("select '销售' opr,").append("a.sell_time ctime,").append("c.retail_name||'('||c.retail_no||')' retail,").append("d.seller_name||'('||d.seller_no||')' seller, ").append("ter.name bterminal,").append("a.imei bimei,").append("'' oterminal,").append("'' oimei  from sell_data a,terminal_type ter,retail c,seller d,zq_card e where 1=1 ").append(sellWhereSql).append(" and a.zq_card_no = e.card_no and e.terminal_type_id = ter.id ").append(" and a.retail_no = c.retail_no and a.seller_no = d.seller_no ").toString();
        exQuerySql = new StringBuffer().append("select opr,ctime,retail,seller,bterminal,bimei,oterminal,oimei from ( ").append("select '非质量换机' opr ,").append("t.create_time ctime,").append("r.retail_name||'('||r.retail_no||')' retail,").append("s.seller_name||'('||s.seller_no||')' seller,").append("a.name bterminal,").append("t.back_imei bimei,").append("b.name  oterminal,").append("t.out_imei oimei from ").append("terminal_exchange t,retail r,seller s, terminal_type a ,terminal_type b where 1=1 ").append(exWhereSql).append(" and t.retail_no = r.retail_no and t.seller_no = s.seller_no and t.back_terminal_type_id = a.id ").append(" and t.out_terminal_type_id = b.id").toString();
        // The closing parenthesis again ends the derived table opened in exQuerySql.
        backQuerySql = new StringBuffer().append("select to_char(t.hb_type) opr,").append("t.hb_time ctime,").append("r.retail_name||'('||r.retail_no||')' retail,").append("s.seller_name||'('||s.seller_no||')' seller, ").append("ter.name bterminal,").append("t.imei bimei,").append("'' oterminal,").append("'' oimei from ").append("terminal_handback t,retail r,seller s, terminal_type ter where 1=1 ").append(backWhereSql).append(" and t.retail_no = r.retail_no and t.seller_no = s.seller_no and t.terminal_type_id = ter.id )").toString();
        queryTotalSql = new StringBuffer().append("select count(*) from (").append(sellQuerySql).append(" union all ").append(exQuerySql).append(" union all ").append(backQuerySql).append(")").toString();
        strQuerySql = new StringBuffer().append(sellQuerySql).append(" union all ").append(exQuerySql).append(" union all ").append(backQuerySql).append(" order by ctime desc").toString();
        // Ordered by ctime descending, so the export lists the newest records first across all
        // three kinds.
        List list = SqlQuery.findList(strQuerySql);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            String[] info = (String[])iter.next();
            DetailAllBean bean = new DetailAllBean();
            String type = info[0];
            // Columns start at index 0 here; 0 and 1 in opr become the handback labels and other
            // values pass through.
            if (info[0].equals("0")) {
                type = "非质量退机";
            } else if (info[0].equals("1")) {
                type = "质量退机";
            }
            bean.setType(type);//类型
            bean.setTime(info[1]);//时间
            bean.setRetail(info[2]);//零售店
            bean.setSeller(info[3]);//促销员
            bean.setTerminal_type(info[4]);//机型
            bean.setImei(info[5]);//imei
            bean.setEx_terminal_type(info[6]);//换机机型
            bean.setEx_imei(info[7]);//换机imei
            data.add(bean);
        }
        return data;
    }

    /**
     * Writes the list into a new workbook on os. Each sheet gets a two-row header and up to
     * pagesize data rows, taken in list order.
     */
    public void export(OutputStream os,ArrayList list) throws Exception {
        WritableWorkbook wwb = Workbook.createWorkbook(os);
        int pagesize = 50000;
        // One more than the count of full sheets. 120000 rows give 3 sheets holding 50000, 50000
        // and 20000 rows. An empty list gives one sheet with headers only, and an exact multiple
        // such as 100000 gives a last sheet with headers only.
        int sheetCount = list.size() / pagesize + 1;
        for (int m = 0; m < sheetCount; m++) {
            // Sheet names carry a suffix that starts at 1, and each sheet is inserted at index m,
            // so the sheets appear in order.
            WritableSheet ws = wwb.createSheet(new StringBuffer().append("查询结果-").append(m + 1).toString(),m);
            // Row 0 holds type, time and the two group headings; row 1 holds the sub-headings
            // under the groups.
            Label label1 = new Label(0,0,"类型");
            Label label2 = new Label(1,0,"时间");
            Label label3 = new Label(2,0,"销售/退机");
            Label label4 = new Label(6,0,"换机");
            Label label5 = new Label(2,1,"零售店");
            Label label6 = new Label(3,1,"促销员");
            Label label7 = new Label(4,1,"机型");
            Label label8 = new Label(5,1,"IMEI");
            Label label9 = new Label(6,1,"机型");
            Label label10 = new Label(7,1,"IMEI");
            ws.addCell(label1);
            ws.addCell(label2);
            ws.addCell(label3);
            ws.addCell(label4);
            ws.addCell(label5);
            ws.addCell(label6);
            ws.addCell(label7);
            ws.addCell(label8);
            ws.addCell(label9);
            ws.addCell(label10);
            // jxl merges take column, row, column, row. Type and time each span both header rows,
            // the sales/handback heading spans columns 2 to 5 and the exchange heading spans
            // columns 6 to 7.
            ws.mergeCells(0,0,0,1);
            ws.mergeCells(1,0,1,1);
            ws.mergeCells(2,0,5,0);
            ws.mergeCells(6,0,7,0);
            int startcount = m * pagesize;
            // endcount is capped at the list size; with 120000 rows the third sheet covers indexes
            // 100000 to 119999.
            int endcount = (m + 1) * pagesize > list.size() ? list.size() : (m + 1) * pagesize;
            for (int j = startcount; j < endcount; j++) {
                // Data starts below the two header rows: list index 50003 lands on row 5 of the
                // second sheet.
                int row = j - startcount + 2;
                DetailAllBean bean = (DetailAllBean)list.get(j);
                ws.addCell(new Label(0,row,bean.getType()));
                ws.addCell(new Label(1,row,bean.getTime()));
                ws.addCell(new Label(2,row,bean.getRetail()));
                ws.addCell(new Label(3,row,bean.getSeller()));
                ws.addCell(new Label(4,row,bean.getTerminal_type()));
                ws.addCell(new Label(5,row,bean.getImei()));
                ws.addCell(new Label(6,row,bean.getEx_terminal_type()));
                ws.addCell(new Label(7,row,bean.getEx_imei()));
            }
        }
        // The sheets built above are written to os only here, then the workbook is closed; an
        // exception thrown earlier stops before anything is written.
        wwb.write();
        wwb.close();
    }

    /**
     * Lists active models (status 1, qingku_flag 1) that terminal_right grants to loginNo, as
     * name/id label-value pairs for the terminal dropdown; the SQL is the same as in
     * getGoodsByVector.
     */
    public static ArrayList getGoods(String loginNo) {
        ArrayList data = new ArrayList();
        // A null loginNo passes escapeSql unchanged and is appended as the text null.
        String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '").append(escapeSql(loginNo)).append("'").toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[])itr.next();
            data.add(new LabelValueBean(strArray[1],strArray[0]));
        }
        return data;
    }

    /**
     * Returns province options for the given codes, ordered by code; a null or empty array returns
     * an empty list without querying.
     */
    public static ArrayList getProvinceList(String[] right) {
        ArrayList data = new ArrayList();
        String code = "";
        String strQuerySql = "";
        if (right != null && right.length != 0) {
            for (int i = 0; i < right.length; i++) {
                // Builds ,'A','B' with each code escaped; substring(1) then drops the leading
                // comma.
                code = new StringBuffer().append(code).append(",'").append(escapeSql(right[i])).append("'").toString();
            }
            strQuerySql = new StringBuffer().append(" select PROV_CODE,PROV_NAME from province  where prov_code in (").append(code.substring(1,code.length())).append(") ").append(" order by PROV_CODE ").toString();
            FileLog.debugLog(new StringBuffer().append("getProvinceList(datarights)").append(strQuerySql).toString());
            List listModule = SqlQuery.findList(strQuerySql);
            Iterator itr = listModule.iterator();
            while (itr.hasNext()) {
                String[] strArray = (String[])itr.next();
                data.add(new LabelValueBean(strArray[1],strArray[0]));
            }
            return data;
        } else {
            return data;
        }
    }

    /**
     * Runs the same rights query as getGoods but keeps all four columns in GoodsConfBean objects;
     * list and listAll use the ids for their IN filter.
     */
    public static Vector getGoodsByVector(String loginNo) {
        Vector vectorWorkData = new Vector();
        String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '").append(escapeSql(loginNo)).append("'").toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[])itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsBean.setStatus(strArray[2]);
            goodsBean.setRemark(strArray[3]);
            vectorWorkData.add(goodsBean);
        }
        return vectorWorkData;
    }

    //单引号转义，用于拼入SQL字符串常量
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its literal, so a'b becomes a''b; null comes
        // back as null.
        return value == null ? null : value.replace("'", "''");
    }
}
