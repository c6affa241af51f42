/*
 * Lists and exports sales records, keeping for each IMEI only the sell_data rows at its latest
 * report_time, joined to card logistics, retail and, for the seller views, seller and terminal
 * data. The two paged methods count matching rows into the form's PageController, fetch one page,
 * and turn raw String-array rows into DetailBean objects using lookup tables from the static
 * helpers below. The two export methods count rows, open a workbook through WwbFactory bound to
 * the login number, fill sheets in batched ROWNUM queries, then write and close the workbook and
 * clear its WwbFactory slot. Exports always limit terminal types to those granted to the login in
 * terminal_right; the paged views do so only when the form names no terminal type.
 */
package com.ralreno.query.detailquery;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.sellertype.SellerTypeCfgBo;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 类名称：DetailBO
 * 类描述：sql的拼装和子系统操做
 */
public class DetailBO {

    /**
     * Builds the seller-oriented page. The row query and the count query get the same terminal
     * filter and the same extra condition, so the total set on the PageController counts exactly
     * the rows that can be paged. Rows are read with index 1 holding a.id, the first selected
     * column, and so on up to index 12 for e.kind_id. Only cards with card_status 1 and
     * sell_status 0 or 2 are listed, and sellers of type 2 are left out.
     */
    public Vector getSellerByPage(DetailFormBean detailForm, String loginNo) {
        Vector vectorRet = new Vector();
        PageController pageController = detailForm.getPageController();
        String strQuerySql = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id," +
                "to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.seller_name,d.retail_name " +
                ",c.seller_attribute ,e.kind_id " +
                "from sell_data a,zq_card_logistics b,seller c,retail d,terminal_type e,seller_type f,(select imei,max(report_time) mrt from sell_data group by imei) cond " +
                " where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.SELLER_NO = c.SELLER_NO and a.RETAIL_NO = d.RETAIL_NO and b.card_status = 1 and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2) and b.terminal_type_id=e.id and c.seller_attribute=f.id";
        String wheresql = detailForm.getWhereSql();
        String termWhere = "";
        // With no terminal type chosen on the form, the listing is limited to terminal types the
        // login may see. The leading 0 keeps the IN list valid when none are granted: no rights
        // gives in(0), and rights for ids 3 and 7 give in(0,3,7).
        if (detailForm.getTerminal_type_id() == null || detailForm.getTerminal_type_id().equals("")) {
            Vector data = getGoodsByVector(loginNo);
            Iterator tIter = data.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (tIter.hasNext()) {
                sb.append("," + ((GoodsConfBean) tIter.next()).getId());
            }
            termWhere = " and b.terminal_type_id in(" + sb.toString() + ")";
        }
        strQuerySql = strQuerySql + termWhere;
        // The form's querySql wins when it is longer than one character; otherwise whereSql is
        // used if it is non-empty. The chosen condition is kept on the controller with
        // setQuerySqlTemp, and the count query below repeats the same choice so both queries
        // filter alike.
        if (detailForm.getQuerySql() != null && detailForm.getQuerySql().length() > 1) {
            strQuerySql = strQuerySql + " and " + detailForm.getQuerySql();
            pageController.setQuerySqlTemp(detailForm.getQuerySql());
        }
        else {
            if (wheresql != null && wheresql.length() > 0) {
                strQuerySql = strQuerySql + " and " + wheresql;
                pageController.setQuerySqlTemp(wheresql);
            }
        }
        // Ordering by seller, retail and descending id fixes the row order, so each page slice is
        // taken from a stable sequence.
        strQuerySql = strQuerySql + " order by c.seller_no,d.retail_no,a.id  desc ";
        // Mirrors the joins and filters of the row query, including the seller_type join and
        // termWhere, but counts instead of ordering.
        String queryTotalSql = "select count(*)  from sell_data a,zq_card_logistics b,seller c,retail d,terminal_type e,seller_type f,(select imei,max(report_time) mrt from sell_data group by imei) cond where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.SELLER_NO = c.SELLER_NO and a.RETAIL_NO = d.RETAIL_NO and b.card_status = 1 and c.seller_attribute=f.id and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2) and b.terminal_type_id=e.id " + termWhere;
        if (detailForm.getQuerySql() != null && detailForm.getQuerySql().length() > 1) {
            queryTotalSql = queryTotalSql + " and " + detailForm.getQuerySql();
        }
        else {
            if (wheresql != null && wheresql.length() > 0) {
                queryTotalSql = queryTotalSql + " and " + wheresql;
            }
        }
        // A count query returns one row whose first cell holds the total as text; it is parsed to
        // an int. The controller gets the total and is updated before the paged SQL is requested,
        // so the page is computed against the new count. An empty result leaves the controller
        // unchanged.
        List listTotal = SqlQuery.findList(queryTotalSql);
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }
        FileLog.debugLog(new StringBuffer().append("currentpage=").append(pageController.getCurrentPage()).toString());
        // The page slice is produced by the PageController from the full ordered query.
        String strQuery = pageController.getQuerySqlByPage(strQuerySql);
        List listWuliu = SqlQuery.findList(strQuery);
        FileLog.debugLog(new StringBuffer().append("List.sieze()=").append(listWuliu.size()).toString());
        SellerTypeCfgBo.getAllSellerTypeMap();//查询销售员类型
        // Lookup tables are loaded once per call: terminal type id to name, seller_no to seller
        // type names, and terminal kind id to kind name.
        Hashtable terminaHash = getGoodsByHash("");
        Hashtable attribute_hash = getSellerAttribute();
        Hashtable terminalKindName = getTerminalKindName();
        Iterator itr = listWuliu.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            DetailBean detailBean = new DetailBean();
            detailBean.setId(strArray[1]);
            detailBean.setSeller_no(strArray[2]);
            detailBean.setRetail_no(strArray[3]);
            detailBean.setImei(strArray[4]);
            detailBean.setZq_card_no(strArray[5]);
            // Index 6 is b.terminal_type_id, shown as the type name; an id not in the table gives
            // null.
            detailBean.setTermianl_type_name((String) terminaHash.get(strArray[6]));
            detailBean.setSeller_time(strArray[7]);
            detailBean.setQuery_flag(strArray[8]);
            detailBean.setSeller_name(strArray[9]);
            detailBean.setRetail_name(strArray[10]);
            // The attribute name is looked up by seller_no at index 2, because getSellerAttribute
            // keys its table by seller number rather than by type id.
            detailBean.setSeller_attribute_name((String) attribute_hash.get(strArray[2]));
            // Index 12 is e.kind_id, shown as the terminal kind name.
            detailBean.setTerminal_kind_name((String) terminalKindName.get(strArray[12]));
            vectorRet.add(detailBean);
        }

        return vectorRet;
    }

    /**
     * 获得分页后的vector
     *
     * @param detailForm
     * @param loginNo    登陆者工号
     */
    public Vector getRetailByPage(DetailFormBean detailForm, String loginNo) {
        // Same count-then-page flow as getSellerByPage, but joined to retail and qudao_cfg instead
        // of seller, so no seller-type exclusion applies. Rows also carry c.CLIENT_ID at index 10
        // and a.city_code at index 11.
        Vector vectorRet = new Vector();
        PageController pageController = detailForm.getPageController();
        String strQuerySql = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.retail_name,c.CLIENT_ID,a.city_code from sell_data a,zq_card_logistics b,retail c,qudao_cfg d,(select imei,max(report_time) mrt from sell_data group by imei) cond where c.retail_qd_id=d.id and a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.RETAIL_NO = c.RETAIL_NO and b.CARD_STATUS = 1 and (b.sell_status =0 or b.sell_status=2)  ";
        String wheresql = detailForm.getWhereSql();
        if (detailForm.getQuerySql() != null && detailForm.getQuerySql().length() > 1) {
            strQuerySql = strQuerySql + " and " + detailForm.getQuerySql();
            pageController.setQuerySqlTemp(detailForm.getQuerySql());
        }
        else {
            if (wheresql != null && wheresql.length() > 0) {
                strQuerySql = strQuerySql + " and " + wheresql;
                pageController.setQuerySqlTemp(wheresql);
            }
        }
        // Here the terminal filter is appended after the extra condition; every part is joined
        // with and, so the order does not change the result.
        String termWhere = "";
        if (detailForm.getTerminal_type_id() == null || detailForm.getTerminal_type_id().equals("")) {
            Vector data = getGoodsByVector(loginNo);
            Iterator tIter = data.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (tIter.hasNext()) {
                sb.append("," + ((GoodsConfBean) tIter.next()).getId());
            }
            termWhere = " and b.terminal_type_id in(" + sb.toString() + ")";
        }
        strQuerySql = strQuerySql + termWhere;
        strQuerySql = strQuerySql + " order by c.retail_no ,a.id desc ";
        // Mirrors the joins and filters of the row query so the total matches the pageable rows.
        String queryTotalSql = "select count(*)  from sell_data a,zq_card_logistics b,retail c,qudao_cfg d,(select imei,max(report_time) mrt from sell_data group by imei) cond where c.retail_qd_id=d.id and a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.RETAIL_NO = c.RETAIL_NO   and b.CARD_STATUS = 1 and (b.sell_status =0 or b.sell_status=2) " + termWhere;
        if (detailForm.getQuerySql() != null && detailForm.getQuerySql().length() > 1) {
            queryTotalSql = queryTotalSql + " and " + detailForm.getQuerySql();
        }
        else {
            if (wheresql != null && wheresql.length() > 0) {
                queryTotalSql = queryTotalSql + " and " + wheresql;
            }
        }
        List listTotal = SqlQuery.findList(queryTotalSql);
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }
        FileLog.debugLog(new StringBuffer().append("currentpage=").append(pageController.getCurrentPage()).toString());
        String strQuery = pageController.getQuerySqlByPage(strQuerySql);
        List listWuliu = SqlQuery.findList(strQuery);
        FileLog.debugLog(new StringBuffer().append("List.sieze()=").append(listWuliu.size()).toString());
        Hashtable terminaHash = getGoodsByHash("");
        // Tables mapping city code to city name and client id to a packed client text of name and
        // attribute.
        Hashtable hashCity = CityConfBo.getCityHash();
        HashMap hashClient = ClientInfoBo.getClientHash();
        Iterator itr = listWuliu.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            DetailBean detailBean = new DetailBean();
            detailBean.setId(strArray[1]);
            detailBean.setSeller_no(strArray[2]);
            detailBean.setRetail_no(strArray[3]);
            detailBean.setImei(strArray[4]);
            detailBean.setZq_card_no(strArray[5]);
            detailBean.setTermianl_type_name((String) terminaHash.get(strArray[6]));
            detailBean.setSeller_time(strArray[7]);
            detailBean.setQuery_flag(strArray[8]);
            detailBean.setRetail_name(strArray[9]);
            detailBean.setClient_code(strArray[10]);
            // Client values hold name and attribute separated by |, so Shop|Retail gives name Shop
            // and attribute Retail. The literal text null as attribute, or a client id not in the
            // map, yields the placeholder texts instead.
            if (hashClient.get(strArray[10]) != null) {
                detailBean.setClient_name(((String) hashClient.get(strArray[10])).split("\\|")[0]);
                if(!"null".equals(((String) hashClient.get(strArray[10])).split("\\|")[1])){
                	detailBean.setClient_attr(((String) hashClient.get(strArray[10])).split("\\|")[1]);	
                }else{
                	detailBean.setClient_attr("无客户属性");	
                }
            }
            else {
                detailBean.setClient_name("无客户名称");
                detailBean.setClient_attr("无客户属性");
            }
            // Index 11 is a.city_code; an unknown code leaves the city null.
            detailBean.setCity((String) hashCity.get(strArray[11]));
            vectorRet.add(detailBean);
        }
        return vectorRet;
    }

    /**
     * 函数的功能描述：通过条件查询状态放入EXCEL中
     *
     * @param os 传递文件输出流
     */
    public ReturnInfo saveSellerByExcel(OutputStream os, String wheresql, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        int intTotalRows = 0;
        List listZqCard = null;
        Iterator itr = null;
        WritableWorkbook wwb = null;
        int intRowCount = 0;
        int intTotal = 1;
        int intTotalOneSheet = 50000;//一个sheet存50000条
        boolean nextFlag = false;
        String strQuerySql = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id," +
                "to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag ,c.seller_attribute ,e.kind_id " +
                "from sell_data a,zq_card_logistics b,seller c,retail d ,terminal_type e " +
                "where a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.SELLER_NO = c.SELLER_NO " +
                "and a.RETAIL_NO = d.RETAIL_NO  and  b.card_status = 1 and b.terminal_type_id=e.id";
        String termWhere = "";
        // The terminal filter is always applied here, built from the user's rights with the same
        // in(0,...) list as the paged views.
        Vector data = getGoodsByVector(user.getLoginNo());
        Iterator tIter = data.iterator();
        StringBuffer sb = new StringBuffer();
        sb.append("0");
        while (tIter.hasNext()) {
            sb.append("," + ((GoodsConfBean) tIter.next()).getId());
        }
        termWhere = " and b.terminal_type_id in(" + sb.toString() + ")";
        strQuerySql = strQuerySql + termWhere;
        // Collects the ids already written; a repeated id is only logged and its row is still
        // written.
        HashSet hash = new HashSet();

        int batchIndex = 0;
        int wwbIndex = 0;
        strQuerySql += " and " + wheresql;
        try {

            Hashtable terminaHash = getGoodsByHash("");
            Hashtable attribute_hash = getSellerAttribute();
            Hashtable terminalKindName = getTerminalKindName();

            // The count joins the latest report per IMEI and the same filters as the batch query,
            // and its result sizes both the batches and the sheets.
            strQuerySql = "select count(*)  from sell_data a,zq_card_logistics b,seller c,retail d,terminal_type e,(select imei,max(report_time) mrt from sell_data group by imei) cond where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.SELLER_NO = c.SELLER_NO and a.RETAIL_NO = d.RETAIL_NO and  b.card_status = 1 and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2) and b.terminal_type_id=e.id " + termWhere + " and " + wheresql;
            List listTotal = SqlQuery.findList(strQuerySql);
            String[] strArray = (String[]) listTotal.get(0);
            intRowCount = Integer.parseInt(strArray[0]);
            // Number of 500-row batches: 1200 matches give 1200 / 499 + 1 = 3 batches. A count of
            // zero still gives one batch and one sheet with only headers.
            int row = intRowCount / 499 + 1;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

            // createWWB returns the index of the new workbook in WwbFactory's array; every later
            // workbook access, and the cleanup in finally, goes through that index.
            wwbIndex = WwbFactory.createWWB(os, user.getLoginNo(), sdf.format(new Date()));//将WritableWorkbook与登陆者工号绑定
            // Sheets needed at 49999 data rows below the header each: 120000 rows give 120000 /
            // 49999 + 1 = 3 sheets.
            int totalWs = intRowCount / (intTotalOneSheet - 1) + 1;
            WritableSheet ws;
            // batchIndex lives outside the sheet loop, so each new sheet resumes with the batch
            // after the last one written.
            for (int sheetIndex = 0; sheetIndex < totalWs; sheetIndex++) {
                // Each sheet is named with its index and gets the same header row at row 0, so
                // data starts at row 1.
                ws = WwbFactory.getWwbs()[wwbIndex].getWwb().createSheet("销售记录_" + sheetIndex, sheetIndex);
                Label label1 = new Label(0, 0, "流水号");
                Label label2 = new Label(1, 0, "促销员");
                Label label3 = new Label(2, 0, "零售店");
                Label label4 = new Label(3, 0, "IMEI");
                Label label5 = new Label(4, 0, "真情卡号");
                Label label6 = new Label(5, 0, "型号");
                Label label7 = new Label(6, 0, "销售时间");
                Label label8 = new Label(7, 0, "查询标志");
                Label label9 = new Label(8, 0, "促销员属性");
                Label label10 = new Label(9, 0, "物品类型");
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
                for (; batchIndex < row; batchIndex++) {
                    int intWeiZhi = 1;
                    // Batch b keeps ROWNUM values from 500*b up to 500*(b+1)-1 over the fully
                    // ordered result. Since ROWNUM starts at 1, batch 0 holds rows 1 to 499 and
                    // batch 1 rows 500 to 999. Index 0 of each row is this rum column, so the
                    // selected columns start at index 1.
                    strQuerySql = "SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (select a.id,a.seller_no,a.retail_no,a.imei," +
                            "a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.seller_name," +
                            "d.retail_name,c.seller_attribute,e.kind_id  " +
                            "from sell_data a,zq_card_logistics b,seller c,retail d,terminal_type e,(select imei,max(report_time) mrt from sell_data group by imei) cond " +
                            "where a.imei=cond.imei and a.report_time=cond.mrt and " +
                            "a.ZQ_CARD_NO=b.ZQ_CARD_NO and " +
                            "a.SELLER_NO = c.SELLER_NO and " +
                            "a.RETAIL_NO = d.RETAIL_NO and  b.card_status = 1 and c.seller_type <> 2  " +
                            "and (b.sell_status =0 or b.sell_status=2) and b.terminal_type_id=e.id " +
                            termWhere + " and " + wheresql + " order by c.seller_no,d.retail_no,a.id  desc" +
                            " ) t WHERE ROWNUM < " + 500 * (batchIndex + 1) + ") t2  WHERE rum >=" + 500 * batchIndex;

                    listZqCard = SqlQuery.findList(strQuerySql);
                    itr = listZqCard.iterator();
                    while (itr.hasNext()) {
                        // intTotal counts rows written and starts at 1; subtracting 49999 for each
                        // earlier sheet gives the row on this sheet, so the first record lands on
                        // row 1 of sheet 0.
                        intWeiZhi = intTotal - (intTotalOneSheet - 1) * sheetIndex;//在当前sheet的所在行
                        strArray = (String[]) itr.next();
                        if (!hash.contains(strArray[1])) {
                            hash.add(strArray[1]);
                        }
                        else {
                            FileLog.debugLog("common id=" + strArray[1]);
                        }
                        ws.addCell(new Label(0, intWeiZhi, strArray[1]));
                        // Seller and retail cells show the name with the number in brackets, for
                        // example Name(S01).
                        ws.addCell(new Label(1, intWeiZhi, strArray[9] + "(" + strArray[2] + ")"));
                        ws.addCell(new Label(2, intWeiZhi, strArray[10] + "(" + strArray[3] + ")"));
                        ws.addCell(new Label(3, intWeiZhi, strArray[4]));
                        ws.addCell(new Label(4, intWeiZhi, strArray[5]));
                        ws.addCell(new Label(5, intWeiZhi, (String) terminaHash.get(strArray[6])));
                        ws.addCell(new Label(6, intWeiZhi, strArray[7]));
                        // Query flag 1 prints as queried; any other value, including null, prints
                        // as not queried.
                        if (strArray[8] != null && strArray[8].equals("1")) {
                            ws.addCell(new Label(7, intWeiZhi, "已查询"));
                        }
                        else {
                            ws.addCell(new Label(7, intWeiZhi, "未查询"));
                        }

                        ws.addCell(new Label(8, intWeiZhi, (String) attribute_hash.get(strArray[2])));
                        ws.addCell(new Label(9, intWeiZhi, (String) terminalKindName.get(strArray[12])));

                        intTotal++;
                    }
                    // The loop leaves for the next sheet only when the running count after a whole
                    // batch is an exact multiple of 50000. The batch index is advanced first
                    // because break skips the for-loop increment.
                    if (intTotal % intTotalOneSheet == 0) {
                        batchIndex++;
                        FileLog.debugLog("=========inTotal=" + intTotal);
                        break;
                    }
                }
            }
            // write() sends all sheets to the output stream; success is reported only after it
            // returns.
            WwbFactory.getWwbs()[wwbIndex].getWwb().write();
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出销售记录成功！");
        }
        catch (Exception e) {
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出销售记录失败！");
            FileLog.errorLog(e);
        }
        finally {
            // Cleanup runs on both paths: the workbook is closed, its slot's fields are cleared
            // and the slot is set to null. An exception here replaces the result with the failure
            // code.
            try {
                if (WwbFactory.getWwbs()[wwbIndex].getWwb() != null) {
                    WwbFactory.getWwbs()[wwbIndex].getWwb().close();
                    WwbFactory.getWwbs()[wwbIndex].setWwb(null);
                    WwbFactory.getWwbs()[wwbIndex].setLoginNO(null);
                    WwbFactory.getWwbs()[wwbIndex].setCreateTime(null);
                    WwbFactory.getWwbs()[wwbIndex] = null;
                }
            }
            catch (Exception e) {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出销售记录失败！");
                FileLog.errorLog(e);
                return retInfo;
            }
        }
        return retInfo;
    }

    /**
     * 函数的功能描述：通过条件查询状态放入EXCEL中
     *
     * @param os 传递文件输出流
     */
    public ReturnInfo saveRetailByExcel(OutputStream os, String wheresql, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        int intTotalRows = 0;
        List listZqCard = null;
        Iterator itr = null;
        WritableWorkbook wwb = null;
        int intRowCount = 0;
        int intTotal = 1;
        int intTotalOneSheet = 50000;//一个sheet存50000条
        boolean nextFlag = false;
        String strQuerySql = null;
        String termWhere = "";
        HashMap hashClient = ClientInfoBo.getClientHash();
        Hashtable hashCity = CityConfBo.getCityHash();
        Vector data = getGoodsByVector(user.getLoginNo());
        Iterator tIter = data.iterator();
        StringBuffer sb = new StringBuffer();
        sb.append("0");
        while (tIter.hasNext()) {
            sb.append("," + ((GoodsConfBean) tIter.next()).getId());
        }
        termWhere = " and b.terminal_type_id in(" + sb.toString() + ")";
        strQuerySql = strQuerySql + termWhere;

        int batchIndex = 0;
        int wwbIndex = 0;
        strQuerySql += " and " + wheresql;
        try {

            Hashtable terminaHash = getGoodsByHash("");
            // The count uses the same latest-report join and filters as the batch query below, so
            // it sizes the batches and sheets for exactly those rows.
            strQuerySql = "select count(*)  from sell_data a,zq_card_logistics b,retail c ,(select imei,max(report_time) mrt from sell_data group by imei) cond where a.imei=cond.imei and a.report_time=cond.mrt and  a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.RETAIL_NO = c.RETAIL_NO  and b.CARD_STATUS = 1  and (b.sell_status =0 or b.sell_status=2) " + termWhere + "  and " + wheresql;
            List listTotal = SqlQuery.findList(strQuerySql);
            String[] strArray = (String[]) listTotal.get(0);
            intRowCount = Integer.parseInt(strArray[0]);
            // Here batches hold up to 50000 rows, so the batch count follows the sheet count:
            // 120000 rows give 3 batches.
            int row = intRowCount / (intTotalOneSheet - 1) + 1;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

            // The returned index selects this export's workbook in WwbFactory's array and is
            // reused in finally.
            wwbIndex = WwbFactory.createWWB(os, user.getLoginNo(), sdf.format(new Date()));//将WritableWorkbook与登陆者工号绑定
            System.out.println(wwbIndex);

            if (WwbFactory.getWwbs()[wwbIndex] == null) {
                System.out.println("is null");
            }
            int totalWs = intRowCount / (intTotalOneSheet - 1) + 1;
            WritableSheet ws;
            // Sheets get the same header row at row 0, so data starts at row 1 of each sheet.
            for (int sheetIndex = 0; sheetIndex < totalWs; sheetIndex++) {
                ws = WwbFactory.getWwbs()[wwbIndex].getWwb().createSheet("销售记录_" + sheetIndex, sheetIndex);
                Label label0 = new Label(0, 0, "流水号");
                Label label1 = new Label(1, 0, "城市");
                Label label2 = new Label(2, 0, "零售店");
                Label label3 = new Label(3, 0, "型号");
                Label label4 = new Label(4, 0, "IMEI");
                Label label5 = new Label(5, 0, "真情卡号");
                Label label6 = new Label(6, 0, "销售时间");
                Label label7 = new Label(7, 0, "查询标志");
                Label label8 = new Label(8, 0, "客户名称");
                Label label9 = new Label(9, 0, "客户属性");
                ws.addCell(label0);
                ws.addCell(label1);
                ws.addCell(label2);
                ws.addCell(label3);
                ws.addCell(label4);
                ws.addCell(label5);
                ws.addCell(label6);
                ws.addCell(label7);
                ws.addCell(label8);
                ws.addCell(label9);
                for (; batchIndex < row; batchIndex++) {
                    int intWeiZhi = 1;
                    // Batch b keeps ROWNUM 50000*b to 50000*(b+1)-1, so batch 0 holds rows 1 to
                    // 49999, the number of data rows a sheet takes below its header. Index 0 of
                    // each row is rum.
                    strQuerySql = "SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (select a.id,a.seller_no,a.retail_no,a.imei," +
                            "a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag, c.retail_name," +
                            "c.CLIENT_ID," +
                            "a.city_code " +
                            " from sell_data a,zq_card_logistics b,retail c,(select imei,max(report_time) mrt from sell_data group by imei) cond " +
                            "where a.imei=cond.imei and a.report_time=cond.mrt and " +
                            "a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.RETAIL_NO = c.RETAIL_NO  " +
                            "and b.CARD_STATUS = 1 " +
                            "and (b.sell_status =0 or b.sell_status=2) " +
                            termWhere + " and " + wheresql + " order by c.retail_no ,a.id desc " +
                            " ) t WHERE ROWNUM < " + 50000 * (batchIndex + 1) + ") t2  WHERE rum >=" + 50000 * (batchIndex);

                    listZqCard = SqlQuery.findList(strQuerySql);
                    itr = listZqCard.iterator();
                    while (itr.hasNext()) {
                        // Sheet row from the running count: the first record goes to row 1, and
                        // each earlier sheet shifts the position back by 49999.
                        intWeiZhi = intTotal - (intTotalOneSheet - 1) * sheetIndex;//在当前sheet的所在行
                        strArray = (String[]) itr.next();
                        ws.addCell(new Label(0, intWeiZhi, strArray[1]));
                        // Index 11 is a.city_code and index 9 with index 3 gives the retail name
                        // with its number in brackets.
                        ws.addCell(new Label(1, intWeiZhi, (String) hashCity.get(strArray[11])));
                        ws.addCell(new Label(2, intWeiZhi, strArray[9] + "(" + strArray[3] + ")"));
                        ws.addCell(new Label(3, intWeiZhi, (String) terminaHash.get(strArray[6])));
                        ws.addCell(new Label(4, intWeiZhi, strArray[4]));
                        ws.addCell(new Label(5, intWeiZhi, strArray[5]));
                        ws.addCell(new Label(6, intWeiZhi, strArray[7]));
                        if (strArray[8] != null && strArray[8].equals("1")) {
                            ws.addCell(new Label(7, intWeiZhi, "已查询"));
                        }
                        else {
                            ws.addCell(new Label(7, intWeiZhi, "未查询"));
                        }
                        // Same split of the packed client text as in getRetailByPage, writing name
                        // and attribute into the last two columns.
                        if (hashClient.get(strArray[10]) != null) {
                            ws.addCell(new Label(8, intWeiZhi, ((String) hashClient.get(strArray[10])).split("\\|")[0]));
                            if( !"null".equals(((String) hashClient.get(strArray[10])).split("\\|")[1])){
                        		ws.addCell(new Label(9, intWeiZhi, ((String) hashClient.get(strArray[10])).split("\\|")[1]));	
                        	}else{
                        		ws.addCell(new Label(9, intWeiZhi, "无客户属性"));	
                        	}
                        }
                        else {
                            ws.addCell(new Label(8, intWeiZhi, "无客户名称"));
                            ws.addCell(new Label(9, intWeiZhi, "无客户属性"));
                        }

                        intTotal++;
                    }
                    // Moves to the next sheet only when the count after a batch is an exact
                    // multiple of 50000; the index is advanced first because break skips the loop
                    // increment.
                    if (intTotal % intTotalOneSheet == 0) {
                        batchIndex++;
                        FileLog.debugLog("=========inTotal=" + intTotal);
                        break;
                    }
                }
            }
            // Only after write() returns is the export reported as successful.
            WwbFactory.getWwbs()[wwbIndex].getWwb().write();
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出销售记录成功！");
        }
        catch (Exception e) {
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出销售记录失败！");
            FileLog.errorLog(e);
        }
        finally {
            // Closes the workbook and clears and nulls its WwbFactory slot on both paths; an
            // exception here turns the result into the failure code.
            try {
                if (WwbFactory.getWwbs()[wwbIndex].getWwb() != null) {
                    WwbFactory.getWwbs()[wwbIndex].getWwb().close();
                    WwbFactory.getWwbs()[wwbIndex].setWwb(null);
                    WwbFactory.getWwbs()[wwbIndex].setLoginNO(null);
                    WwbFactory.getWwbs()[wwbIndex].setCreateTime(null);
                    WwbFactory.getWwbs()[wwbIndex] = null;
                    System.out.println("wwb is null ed");
                }
            }
            catch (Exception e) {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出销售记录失败！");
                FileLog.errorLog(e);
                return retInfo;
            }
        }
        return retInfo;
    }

    /**
     * 函数的功能描述：返回登陆者工号可以使用的物品类型
     */
    public static Vector getGoodsByVector(String loginNo) {
        Vector vectorWorkData = new Vector();
        String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '" + loginNo + "'";
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsBean.setStatus(strArray[2]);
            goodsBean.setRemark(strArray[3]);
            vectorWorkData.add(goodsBean);
        }

        return vectorWorkData;
    }

    /**
     * 函数的功能描述：获取所有零售店类型
     */
    public static Vector getShopStyleVector(String[] s) {
        // Reads every retail type as id and name, ordered by note_id.
        Vector ss = new Vector();
        String strQuerySql = " select id,name from retail_type order by note_id ";
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while (itr.hasNext()) {
            ShopStyleConfBean ssBean = new ShopStyleConfBean();
            String[] strArray = (String[]) itr.next();
            ssBean.setId(strArray[0]);
            ssBean.setName(strArray[1]);
            ss.add(ssBean);
        }
        return ss;
    }

    /*
      * 查出所有销售员类型
      */
    public static Vector getAllSellerType() {
        // Only seller types with status 1 are returned, ordered by id; each DetailBean carries the
        // type id and name in its seller attribute fields.
        Vector vectorattributeConf = new Vector();
        StringBuffer sql = new StringBuffer();
        sql.append("select id,name from seller_type where status=1 order by id");
        new LinkedList();
        List list = SqlQuery.findList(sql.toString());
        String[] strArray = null;
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            DetailBean bean = new DetailBean();
            strArray = (String[]) it.next();
            bean.setSeller_attribute_id(strArray[0]);
            bean.setSeller_attribute_name(strArray[1]);
            vectorattributeConf.addElement(bean);
        }
        return vectorattributeConf;
    }

    public static Hashtable getTerminalKindName() {


        // Maps terminal kind id to kind name. The join yields one row per terminal type, so a kind
        // used by several types repeats and later puts overwrite the same key with the same name;
        // kinds used by no terminal type are absent. Both branches return the table, empty when
        // nothing matches.
        Hashtable hash_terminal = new Hashtable();

        String terminalSql = "select b.id,b.name  from terminal_type a,terminal_kind b where a.kind_id = b.id  ";
        List terminalList = SqlQuery.findList(terminalSql);
        System.gc();
        String terminal_list = "";
        if (terminalList.size() > 0) {
            String[] retailitem = null;
            for (Iterator retailiter = terminalList.iterator(); retailiter.hasNext(); ) {
                retailitem = (String[]) retailiter.next();
                hash_terminal.put(retailitem[0], retailitem[1]);
            }
            return hash_terminal;
        }
        else {
            return hash_terminal;
        }

    } /**
     * 通过销售员查询对应的属性名称
     */

    public static Hashtable getSellerAttribute() {

        String attributeSql = null;
        // Maps seller_no to the name of its seller type. A seller number seen again has the new
        // name appended after a comma, so rows (S01, A) and (S01, B) give A,B.
        Hashtable hash_attribute = new Hashtable();
        attributeSql = "select a.seller_no,b.name  from seller a,seller_type b where a.seller_attribute = b.id  ";

        List attributeList = SqlQuery.findList(attributeSql);
        System.gc();

        String attribute_list = "";
        if (attributeList.size() > 0) {
            String[] retailitem = null;
            for (Iterator retailiter = attributeList.iterator(); retailiter.hasNext(); ) {
                retailitem = (String[]) retailiter.next();
                if (hash_attribute.get(retailitem[0]) != null) {
                    attribute_list = (String) hash_attribute.get(retailitem[0]);
                    hash_attribute.put(retailitem[0], attribute_list + "," + retailitem[1]);
                }
                else {
                    hash_attribute.put(retailitem[0], retailitem[1]);
                }
            }
        }


        // A second pass strips one trailing comma from any value that ends with one.
        Iterator itr = hash_attribute.keySet().iterator();
        while (itr.hasNext()) {
            String key = (String) itr.next();
            String item = (String) hash_attribute.get(key);
            if (item != null && item.endsWith(",")) {
                item = item.substring(0, item.length() - 1);
                hash_attribute.put(key, item);
            }
        }

        return hash_attribute;
    }

    /**
     * 函数的功能描述：返回所有的物品类型
     *
     * @param strQuery 查询条件
     */
    public Hashtable getGoodsByHash(String strQuery) {
        // Maps terminal type id to name. A non-empty strQuery is appended as a where clause, while
        // an empty string or null returns every type, which is how the listing and export methods
        // call it.
        Hashtable hashGoods = new Hashtable();
        String strQuerySql = "select id,name,status,remark from terminal_type ";
        if (strQuery != null && strQuery.length() >= 1) {
            strQuerySql = strQuerySql + " where " + strQuery;
        }
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();
            hashGoods.put(strArray[0], strArray[1]);
        }

        return hashGoods;
    }

}
