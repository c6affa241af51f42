/*
 * Builds one province sheet of a retail sales report in a jxl workbook, one row per store, plus
 * day-by-day sales columns, a returned-handset subtotal row and a grand-total row. creatProvSheet
 * is the entry point. It gathers its inputs through the query helpers below (daily sales, monthly
 * tasks, seller lists, city names, store details, daily returns), merges them by store number, and
 * writes every cell in a single pass. Most helpers build Oracle SQL by string concatenation from
 * the SellUnitStatFormBean filters, passing quoted text through esc. The reported month is
 * statTime; getStatDay and getDay turn it into elapsed and total days.
 */
package com.ralreno.newreport;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.report.SellUnitStatFormBean;
import com.ralreno.report.UtilDataTime;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Holds no fields, so every call works only from its arguments and fresh query results.
 */
public class CreateRetailReportSheet {
    /**
     * Writes sheet number seq, named terminalTypeName, for form's province. Row 0 is the header,
     * rows 1..n hold the stores of thisProvMap in their key order, row n+1 holds the return
     * subtotal and row n+2 holds the totals. Only WriteException is caught; it is printed, and the
     * sheet may be left partly written.
     */
    public void creatProvSheet(WritableWorkbook WW, String terminalType, String terminalTypeName, int seq, String loginNo,
            Hashtable hash_retailVSRetailType, SellUnitStatFormBean form) {

        SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The per-province map is keyed by the strings "1", "2", …; the row loop below looks
            // up each key in turn to get that row's RetailVsSellerForm.
            Map retailMap = SellerVsRetailData.getRetailMap( form.getStatTime() );
            Map thisProvMap = (Map)retailMap.get( form.getProvCode() );
            if (thisProvMap == null) thisProvMap = new HashMap(); // a province without stores gets an empty sheet
            // A single bordered, centred 10pt format is shared by every cell on the sheet, headers
            // and data alike.
            WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"), 10);
            WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
            headerformat.setAlignment(Alignment.CENTRE); // 指定单元格的内容显示居中
            headerformat.setVerticalAlignment(VerticalAlignment.CENTRE); // 指定单元格垂直方式为居中
            headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);

            String provCode = form.getProvCode();
            String statTime = form.getStatTime();
           
            // month_day is the number of day columns (elapsed days, or 0 for a future month),
            // while day is the full length of the month; together they give the time-progress
            // percentage.
            int month_day = getStatDay(statTime);
            int day = this.getDay( statTime );
          
            Collection list = null;
            
            // Rows arrive as {prov_code, retail_no, sell_date, terminal_sum, ch_sum, city_code},
            // ordered so that one store's days sit together; the grouping loop below relies on
            // that order.
            list = this.getProvSellUnitData( terminalType, loginNo, form );
            HashMap mapSeller = getRetailSeller(form);
            HashMap mapCity = this.getCityInfo();
            HashMap map = this.getMonthTask( terminalType, loginNo, form );
            // Store details keyed by retail_no; index 2 is the service principal, 3 the decoded
            // state and 5 the channel id, matching the select list in getRetaiMapByProvcode.
            HashMap hmRetail = getRetaiMapByProvcode(provCode);
            Iterator it = list.iterator();
            // Day headers start at column 15, so day d of the month lands in column 14+d.
            WritableSheet ws = WW.createSheet(terminalTypeName, seq);
            ws.addCell(new Label(0, 0, "序号", headerformat));
            ws.addCell(new Label(1, 0, "城市名称", headerformat));
            ws.addCell(new Label(2, 0, "零售店名称", headerformat));
            ws.addCell(new Label(3, 0, "零售店编号", headerformat));
            ws.addCell(new Label(4, 0, "渠道类型", headerformat));
            ws.addCell(new Label(5, 0, "零售店类型", headerformat));
            ws.addCell(new Label(6, 0, "直供情况", headerformat));
            ws.addCell(new Label(7, 0, "零售店状态", headerformat));
            ws.addCell(new Label(8, 0, "促销员列表", headerformat));
            ws.addCell(new Label(9, 0, "业务负责人名称", headerformat));
            ws.addCell(new Label(10, 0, "月度任务", headerformat));
            ws.addCell(new Label(11, 0, "串货销量", headerformat));
            ws.addCell(new Label(12, 0, "当前销量", headerformat));
            ws.addCell(new Label(13, 0, "计划达成率", headerformat));
            ws.addCell(new Label(14, 0, "时间进度", headerformat));
            for(int i=1;i<=month_day;i++){
                ws.addCell(new jxl.write.Number(14+i, 0, i, headerformat));
            }
            String[] item = null;
            int dayNum = 0;
            int row = 1;
            int month_sum = 0;
            int month_ch_sum = 0;
            int total_sum = 0;
            int total_ch_sum = 0;
            // Province-wide sales per day, indexed by day-1; the extra slot is never written.
            int[] day_sum = new int[month_day + 1];
            for (int i = 0; i < day_sum.length; i++) {
                day_sum[i] = 0;
            }
            String preRetailNo = null;
            String retailType = null;
            String zxType = null;
            String[] preData = null;
            String cityCode = null;
            HashMap hashQuDao = QuDaoCfgBo.getQuQaoTypeMap();
            // Per-store accumulator. Slots 0..month_day-1 hold daily sales, slot month_day holds
            // cross-sold volume and slot month_day+1 holds current monthly sales. For example,
            // with month_day 3 the length is 5, and index 3 is cross-sold, index 4 is current.
            int[] xiaoliang = new int[month_day + 2]; // 最后一个是当前销量,倒数第二个是串货销量
            for (int i = 0; i < xiaoliang.length; i++) {
                xiaoliang[i] = 0;
            }
            // Maps retail_no to its accumulator array; only stores that have sales rows get an
            // entry.
            Map mapXiaoliang = new HashMap();
            while (it.hasNext()) {
                item = (String[]) it.next();
                // Seeds the grouping key from the first row so that the first comparison below
                // does not see a store change.
                if (preRetailNo == null) {
                    preRetailNo = item[1];
                    preData = item;
                    
                    cityCode = item[5];
                }

                int currNum = Integer.parseInt(item[3]);
                // The day of month is read from the characters after position 6 of sell_date, so
                // an eight-digit yyyyMMdd value yields its last two digits.
                dayNum = Integer.parseInt(item[2].substring(6));
                // A blank or null cross-sold value counts as 0 rather than failing in parseInt.
                if (item[4] == null || item[4].trim().equals("")) {
                    item[4] = "0";
                }
                int chNum = Integer.parseInt(item[4]);
                // Counted for every row, whichever store it belongs to, so the totals row's daily
                // figures cover all returned sales rows.
                day_sum[dayNum - 1] += currNum;
                // A new retail number closes the previous store: its running totals are added into
                // its array, the array is stored, and the counters restart.
                if (!preRetailNo.equals(item[1])) {
                    xiaoliang[xiaoliang.length - 1] = xiaoliang[xiaoliang.length - 1] + month_sum;
                    xiaoliang[xiaoliang.length - 2] = xiaoliang[xiaoliang.length - 2] + month_ch_sum;
                    mapXiaoliang.put(preRetailNo, xiaoliang);
                    preRetailNo = item[1];
                    month_sum = 0;
                    month_ch_sum = 0;
                    xiaoliang = new int[month_day + 2];
                    for (int i = 0; i < xiaoliang.length; i++) {
                        xiaoliang[i] = 0;
                    }
                    // The query orders by city before store, so a store can reappear after
                    // another; in that case its stored array is picked up again and keeps
                    // accumulating.
                    if (mapXiaoliang.get(preRetailNo) != null) {
                        xiaoliang = (int[]) mapXiaoliang.get(preRetailNo);
                    }
                }

                // The month sums go into the array's last two slots only when the store closes;
                // the daily slot is updated at once.
                month_sum += currNum;
                month_ch_sum += chNum;
                xiaoliang[dayNum - 1] = xiaoliang[dayNum - 1] + currNum;
            }// end while it
            
            // The last store is never closed inside the loop, so its totals are set here. With no
            // rows at all this stores an all-zero array under a null key.
            xiaoliang[xiaoliang.length - 1] = month_sum;
            xiaoliang[xiaoliang.length - 2] = month_ch_sum;
            mapXiaoliang.put(preRetailNo, xiaoliang);
            int col = 0;
            int endCol = 0;
            // i is both the row index and the lookup key, so the stores must be numbered 1..size
            // without gaps.
            for(int i=1;i< thisProvMap.size()+1;i++){//行

                col = 0;// 每行从第一列开始
                RetailVsSellerForm rvsForm = (RetailVsSellerForm) thisProvMap.get(i+"");//当前零售店形式
                // The store row is fetched from the province-wide retail query; its channel id,
                // state and principal fill columns 4, 7 and 9.
                String[] aryRetail = (String[]) hmRetail.get(rvsForm.getRetailNo());
                ws.addCell(new jxl.write.Number(col, i, i, headerformat)); // 序号
                col++;
                ws.addCell(new Label(col, i, (String)mapCity.get(rvsForm.getCityCode()), headerformat));// 城市名称:统一放在字段的column:1
                col++;
                ws.addCell(new Label(col, i, rvsForm.getRetailName(), headerformat));    //零售店名称                               
                col++;
                
                ws.addCell(new Label(col, i, rvsForm.getRetailNo(), headerformat)); // 零售店编号
                col++;
                // Translates the channel id into its display name through the channel-type map.
                ws.addCell(new Label(col, i, (String)hashQuDao.get(aryRetail[5]), headerformat));
                col++;
                
                // 零售店类型 分直供用户和非直供用户
                retailType = hash_retailVSRetailType.get(rvsForm.getRetailNo())==null?"":(String) hash_retailVSRetailType.get(rvsForm.getRetailNo()); // 类型
                // A type containing "直供" is split into two columns: the type column shows the
                // generic "直供客户" and the direct-supply column shows the full original type. Any
                // other type leaves the second column empty.
                zxType = "";
                if (retailType.indexOf("直供") > -1) {
                    zxType = retailType;
                    retailType = "直供客户";
                }
                ws.addCell(new Label(col, i, retailType, headerformat));
                col++;
                ws.addCell(new Label(col, i, zxType, headerformat));
                col++;
                ws.addCell(new Label(col, i,aryRetail[3], headerformat));// 零售店状态
                col++;
                ws.addCell(new Label(col, i, (String)mapSeller.get(rvsForm.getRetailNo()), headerformat));//促销员列表
                col++;
                ws.addCell(new Label(col, i,  aryRetail[2], headerformat));//业务负责人名称
                col++;
                
                ws.addCell(new Label(col, i,  (String)map.get( rvsForm.getRetailNo()), headerformat));//月度任务
                col++;
                // Stores without sales rows show zeros and add nothing to the totals. Replacing
                // xiaoliang with a zero array keeps the achievement-rate calculation below at 0.
                if(mapXiaoliang.get(rvsForm.getRetailNo()) ==null){
                    xiaoliang = new int[month_day + 2]; // 无销量的零售店按0计
                    ws.addCell(new jxl.write.Number(col, i, 0, headerformat)); //串货销量
                    col++;
                    ws.addCell(new jxl.write.Number(col, i, 0, headerformat)); //当前销量
                    col++;
                }else{
                    xiaoliang = (int[])mapXiaoliang.get(rvsForm.getRetailNo());
                    ws.addCell(new jxl.write.Number(col, i, xiaoliang[xiaoliang.length - 2], headerformat)); // 串货销量
                    col++;
                    ws.addCell(new jxl.write.Number(col, i, xiaoliang[xiaoliang.length - 1], headerformat)); // 当前销量
                    col++;
                    
                    total_sum += xiaoliang[xiaoliang.length - 1];
                    total_ch_sum += xiaoliang[xiaoliang.length - 2];
                }
                // The monthly task is stored as text; a missing or non-numeric task leaves tempNum
                // at 0.
                int tempNum=0;
                try{
                    if(null!=map.get(rvsForm.getRetailNo()) ){
                        tempNum = Integer.parseInt( (String)map.get(rvsForm.getRetailNo())  );
                    }
                }catch(NumberFormatException e){
                    
                }
                // With no usable task the rate is shown as "-", which avoids division by zero.
                // Otherwise integer division is used: 45 sold against a task of 60 gives 4500/60 =
                // 75, shown as "75%".
                if(tempNum==0){
                    ws.addCell(new Label(col, i, "-", headerformat)); //计划达成率
                    col++;
                }else{
                    ws.addCell(new Label(col, i, (xiaoliang[xiaoliang.length - 1]*100/tempNum)+"%", headerformat)); //计划达成率
                    col++;
                }
                // Share of the month already counted, by integer division. For example, 10 elapsed
                // days in a 30-day month gives 1000/30 = 33, shown as "33%". It is the same for
                // every row.
                ws.addCell(new Label(col, i, (month_day*100/day)+"%", headerformat));     //时间进度 
                col++;
                // Daily cells start at column 15, right after the time-progress column, which
                // lines them up with the day headers.
                if(mapXiaoliang.get(rvsForm.getRetailNo()) ==null){
                    for (int j = 0; j < xiaoliang.length - 2; j++) {
                        ws.addCell(new jxl.write.Number(col+j, i, 0, headerformat)); // 每日销量
                    }
                }else{
                    for (int j = 0; j < xiaoliang.length - 2; j++) {
                        ws.addCell(new jxl.write.Number(col+j, i, xiaoliang[j], headerformat)); // 每日销量
                    }
                }
            }

            month_sum = 0;
            month_ch_sum = 0;
            // 退机
            int handback_num =0;
            // The return subtotal row sits directly under the last store row; its total goes into
            // column 1 and its daily counts into columns 15 onward.
            ws.addCell(new Label(0, thisProvMap.size()+1, "退机小计", headerformat));
            
            // Returns arrive as one text count per elapsed day; unparseable entries are written
            // and summed as 0.
            String[] handBackData = getHandBack(terminalType,month_day,loginNo,form);
            for(int i=0;i<handBackData.length;i++){
            	int temp_num=0;
            	try{
            		temp_num=Integer.parseInt(handBackData[i]);
            	}catch(NumberFormatException e){}
            	handback_num+=temp_num;
                ws.addCell(new jxl.write.Number(15+i, thisProvMap.size()+1,temp_num, headerformat));//每日退机量
            }
            //退机总量
            ws.addCell(new jxl.write.Number(1, thisProvMap.size()+1,handback_num, headerformat));
            
            // 合计
            int tempNum=0;
            // The totals row reuses the task-sheet column positions: task 10, cross-sold 11,
            // current sales 12, rate 13, days from 15.
            ws.addCell(new Label(0, thisProvMap.size()+2, "合计", headerformat));
            try{
                if(null!=map.get("total_sum")){
                    tempNum = Integer.parseInt( (String)map.get("total_sum")  );
                }
            }catch(NumberFormatException e){
                
            }
            // The task total is the "total_sum" entry that getMonthTask adds next to the per-store
            // tasks.
            ws.addCell(new jxl.write.Number(10, thisProvMap.size()+2, tempNum, headerformat)); // 合计月度任务量
            ws.addCell(new jxl.write.Number(11, thisProvMap.size()+2, total_ch_sum, headerformat)); // 串货量
            ws.addCell(new jxl.write.Number(12, thisProvMap.size()+2, total_sum, headerformat)); // 合计总量
            // Same rule as the per-row rate: "-" without a task, otherwise an integer percentage
            // of total_sum.
            if(tempNum==0){
                ws.addCell(new Label(13, thisProvMap.size()+2, "-", headerformat));//总的计划达成率
            }else{
                ws.addCell(new Label(13, thisProvMap.size()+2, (total_sum*100/tempNum)+"%", headerformat));//总的计划达成率
            }
            
            // The daily totals come from day_sum, which counts every sales row, whereas total_sum
            // counts only stores listed in thisProvMap, so the two figures can differ.
            for (int i = 0; i < month_day; i++) {
                ws.addCell(new jxl.write.Number(15+i, thisProvMap.size()+2, day_sum[i], headerformat)); // 每日的总量
            }

            // Clears the helper collections once the sheet is written; these maps were created
            // fresh by the helpers and are not shared with other callers.
            if (list != null) {
                list.clear();
                list = null;
            }
            if(mapSeller!=null){
                mapSeller.clear();
                mapSeller = null;
            }
            if(map!=null){
                map.clear() ;
                map = null;
            }
            if(hmRetail!=null){
                hmRetail.clear();
                hmRetail = null;
            }
            it = null;
            item = null;
            day_sum = null;
            preData = null;
            preRetailNo = null;
           
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }// end method creatProvSheet

    /**
     * Returns how many days of statTime ("yyyyMM", year then month) are counted. A month after the
     * current month gives 0, the current month gives days up to yesterday, and a past month gives
     * its full length. Any month outside 1–12 gives 0.
     */
    public int getStatDay(String statTime) {
        int day_num = 0;
        Date currDate = new Date();
        // "yyyy-MM-dd"
        String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
        int currYear = Integer.parseInt(currDateString[0]);
        int currMonth = Integer.parseInt(currDateString[1]);
        int currDay = Integer.parseInt(currDateString[2]);
        int year = Integer.parseInt(statTime.substring(0, 4));
        int month = Integer.parseInt(statTime.substring(4));
        // A later year means a future month, so no day columns are produced.
        if (currYear < year) { // 用户填写的日期在当前日期之后,不合法
            day_num = 0;
        } else {
            if (currYear == year) {
                if (currMonth < month) { // 用户填写的日期在当前日期之后,不合法
                    day_num = 0;
                } else if (currMonth == month) {
                    // Today is excluded because the queries only take records dated before today.
                    // On the 15th this gives 14.
                    day_num = currDay - 1; // 去掉当天的数据
                } else { // 此时currMonth>month
                    switch (month) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        day_num = 31;
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        day_num = 30;
                        break;
                    case 2:
                        // A year divisible by 4 counts as a leap year.
                        if (year % 4 == 0) {
                            day_num = 29;
                        } else {
                            day_num = 28;
                        }
                        break;
                    default:
                        day_num = 0;
                    }
                }

            } else {
                switch (month) {
                case 2:
                    if (year % 4 == 0) {
                        day_num = 29;
                    } else {
                        day_num = 28;
                    }
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day_num = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day_num = 30;
                    break;
                default:
                    day_num = 0;
                    break;
                }
            }
        }

        return day_num;
    }

    /*
     * 按日统计退机数量。
     */
    public String[] getHandBack(String terminalType,int statDay,String loginNo, SellUnitStatFormBean form) {
    	// One slot per counted day, indexed by day-1 and pre-filled with "0", so days without
    	// returns still yield a cell.
    	String[] handBack=new String[statDay];
    	String provCode = form.getProvCode();
        String ytMode = form.getYtMode();
        String operateMode = form.getOperateMode();
        for(int i=0;i<statDay;i++){
        	handBack[i]="0";
        }
        // Counts status-1 returns per day of month within the statTime month and before today. It
        // joins the store and terminal type so that the same filters as the sales query can apply.
        String sql = " select to_char(hb.hb_time,'dd'),count(*) ";
        // Store-type filter: only stores whose type note_id starts with the chosen type's note_id
        // are kept, which also takes in types filed under it.
        if (!form.getRetailType().equals("all")) {
            sql += " from terminal_handback hb,retail r,terminal_type tt ";
            sql += " where 1=1 ";
            sql += " and r.RETAIL_NO  in (select a1.retail_no "
                    + " from retail_vs_retail_type a1,retail_type a2 "
                    + " where a1.retail_type_id = a2.id "
                    + " and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = '"
                    + esc(form.getRetailType()) + "'))";
        } else {
            sql += " from terminal_handback hb,retail r,terminal_type tt where 1=1 ";
        }
        // For "all" the query is limited to the types this login has rights to; the leading "0"
        // keeps the IN list valid when the login has none.
        if (terminalType.equals("all")) {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (giter.hasNext()) {
                sb.append("," + ((GoodsConfBean) (giter.next())).getId());
            }
            sql += " and hb.terminal_type_id in(" + sb.toString() + ")";
        } else {
            sql += " and hb.terminal_type_id=" + terminalType ;
        }
        sql += "and tt.id = terminal_type_id ";
        sql += " and hb.status=1 ";
        // The month filter compares hb_time as yyyymm against statTime, so statTime must be in
        // that same six-digit form.
        sql += " and to_char(hb.hb_time,'yyyymm')='" + esc(form.getStatTime()) + "'";
        // Excludes today and later, which matches getStatDay's count of days.
        sql += " and to_char(hb.hb_time,'yyyy-mm-dd')<'" + UtilDataTime.getDateString(new Date()) + "' ";

        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = " 1=1 ";
            if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
                strClient += " and ATTRIBUTE = '" + esc(form.getClient_attr()) + "' ";
            }

            if (form.getClient_code() != null && form.getClient_code().length() > 0) {
                strClient += " and code like '" + esc(form.getClient_code()) + "%' ";
            }
            // " 1=1 " is 5 characters long, so exceeding 10 means at least one client condition
            // was added; otherwise no client subquery is used.
            if (strClient.length() > 10) {
                sql += " and  r.CLIENT_ID in ( select code from CPRATER_CLIENT where " + strClient + ") ";
            }
        }

        if ((form.getQudao_code() != null) && (form.getQudao_code().length() > 0)) {
            sql += " and r.RETAIL_QD_ID = '" + esc(form.getQudao_code()) + "' ";
        }

        if (!provCode.equals("all")) {
            sql += " and hb.prov_code='" + esc(provCode) + "'";
        }

        if (!ytMode.equals("all")) {
            sql += " and r.yt_mode_id='" + esc(ytMode) + "'";
        }

        if (!operateMode.equals("all")) {
            sql += " and r.operate_mode_id='" + esc(operateMode) + "'";
        }
        if (null != form.getTerminal_kind() && form.getTerminal_kind().length() > 0) {
            sql += " and tt.kind_id='" + esc(form.getTerminal_kind()) + "'";
        }

        sql += " and hb.retail_no=r.retail_no ";
        sql += " group by to_char(hb.hb_time,'dd')";
        System.out.println(sql);
        Collection list = SqlQuery.findList(sql); 
        Iterator it = list.iterator();
        int total_sum = 0;
        // Each row is {day-of-month, count}. The day picks the slot; a non-numeric day is skipped.
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            try{
            	handBack[Integer.parseInt(item[0])-1]=item[1];
            }catch(NumberFormatException e){
            	
            }
        }
        return handBack;

    }
    
    /**
     * Lists the terminal types granted to loginNo through terminal_right, leaving out those with
     * qingku_flag 2. Each type becomes a GoodsConfBean holding id, name, status and remark in
     * select order.
     */
    public static Vector getGoodsByVector(String loginNo) {
    
    Vector vectorWorkData = new Vector();
    GoodsConfBean objWorkData = null;

    String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.qingku_flag<>2 and tr.login_no = '" + loginNo + "'";

    List listWork = SqlQuery.findList(strQuerySql);
    Iterator itr = listWork.iterator();
    while (itr.hasNext()) {
        String[] strArray = (String[]) itr.next();
        objWorkData = new GoodsConfBean();
        objWorkData.setId(strArray[0]);
        objWorkData.setName(strArray[1]);
        objWorkData.setStatus(strArray[2]);
        objWorkData.setRemark(strArray[3]);
        vectorWorkData.add(objWorkData);
    }
    return vectorWorkData;
}
    
    
  // 获取统计月份的天数
    public int getDay(String statTime) {
        // Returns the calendar length of the statTime month, using the same year-divisible-by-4
        // leap rule; it gives 0 for a month outside 1–12. The current-date values computed above
        // do not affect the result.
        int day_num = 0;
        Date currDate = new Date();
        // "yyyy-MM-dd"
        String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
        int currYear = Integer.parseInt(currDateString[0]);
        int currMonth = Integer.parseInt(currDateString[1]);
        int currDay = Integer.parseInt(currDateString[2]);
        int year = Integer.parseInt(statTime.substring(0, 4));
        int month = Integer.parseInt(statTime.substring(4));
            switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day_num = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day_num = 30;
                break;
            case 2:
                if (year % 4 == 0) {
                    day_num = 29;
                } else {
                    day_num = 28;
                }
                break;
            default:
                day_num = 0;
            }
        return day_num;
    }

    /**
     *查询零售店每日销量
     */
    public Collection getProvSellUnitData(String terminalType, String loginNo, SellUnitStatFormBean form) {
        Collection list = null;
        if (form != null) {
            String provCode = form.getProvCode();
            String retailType = form.getRetailType();
            String statTime = form.getStatTime();
            boolean hasTerminalKind = false;
            boolean hasRetail = false;

            // Sales live in one table per month, named by the digits of statTime.
            String sqlFrom = " from retail_day_detail_" + digits(statTime) + " t ";

            // Correlated check on the row's terminal type. It is added to the query only when a
            // terminal kind is given, so the qingku_flag = 1 condition applies only then.
            String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
            String sqlWhereConst = " and t.SELL_DATE<'" + UtilDataTime.getDayString(new Date()) + "' and t.prov_code='"
                    + esc(provCode) + "' ";

            String sqlSelect;

            String sqlWhere = " where 1=1 ";
            String sqlEnd;

            if (form.getTerminal_kind() != null && form.getTerminal_kind().length() > 0) {
                sqlTerminal += " and tt.kind_id='" + esc(form.getTerminal_kind()) + "'";
                hasTerminalKind = true;
            }

            // With "all", quantities are summed across terminal types to one row per store per
            // day; otherwise the chosen type's rows are returned as stored.
            if (terminalType.equals("all")) {
                // 都取出来
                sqlSelect = " select t.prov_code,t.retail_no,t.sell_date,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,t.city_code ";
                sqlEnd = " group by t.prov_code,t.city_code,t.retail_no,t.sell_date";
                sqlEnd += " order by t.prov_code,t.city_code,t.retail_no,t.sell_date";
                // 受权限控制
                Vector gdata = getGoodsByVector(loginNo);
                Iterator giter = gdata.iterator();
                StringBuffer sb = new StringBuffer();
                while (giter.hasNext()) {
                    sb.append("," + ((GoodsConfBean) (giter.next())).getId());
                }
                // The IN list always starts with 0, so it stays valid when the login has no
                // granted types.
                sqlWhere += " and t.terminal_type_id in (" + ("0" + sb) + ")";
            } else {
                // 指定机型
                sqlSelect = " select t.prov_code,t.retail_no,t.sell_date,terminal_sum,ch_sum,t.city_code ";
                sqlEnd = " order by t.prov_code,t.city_code,t.retail_no,t.sell_date";

                sqlWhereConst += " and t.terminal_type_id =" + terminalType;

                if (hasTerminalKind) {
                    sqlTerminal += " and tt.id=" + terminalType;
                }
            }

            String sqlRselect = " select 'sfd' ";
            String sqlRfrom = " from retail r";
            String sqlRwhere = " where r.retail_no = t.retail_no ";
            // The store subquery is attached only when at least one store-level filter (type,
            // client, channel) sets hasRetail.
            if (!retailType.equals("all")) {
                hasRetail = true;
                sqlRwhere += " and exists "
                        + "  (select 'asdf' "
                        + " from retail_vs_retail_type a1,retail_type a2 "
                        + " where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id "
                        + " and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = '" + esc(retailType)
                        + "'))";
            }
            if (form.getClient_attr() != null || form.getClient_code() != null) {
                String strClient = "";
                if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
                    strClient += " and c.ATTRIBUTE = '" + esc(form.getClient_attr()) + "' ";
                }

                if (form.getClient_code() != null && form.getClient_code().length() > 0) {
                    strClient += " and c.code like '" + esc(form.getClient_code()) + "%' ";
                }
                if (strClient.trim().length() > 0) {
                    hasRetail = true;
                    sqlRwhere += " and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID "
                            + strClient + ") ";
                }
            }

            if ((form.getQudao_code() != null) && (form.getQudao_code().length() > 0)) {
                hasRetail = true;
                sqlRwhere += " and r.RETAIL_QD_ID = '" + esc(form.getQudao_code()) + "' ";
            }

            String sqlRetail = sqlRselect + sqlRfrom + sqlRwhere;

            // Combines the optional EXISTS checks: both, either or neither may be added. The fixed
            // date and province conditions follow in every case.
            if (hasTerminalKind && hasRetail) {
                sqlWhere += " and exists (" + sqlTerminal + ")" + " and exists (" + sqlRetail + ")";
            } else if (hasRetail) {
                sqlWhere += " and exists (" + sqlRetail + ")";
            } else if (hasTerminalKind) {
                sqlWhere += " and exists (" + sqlTerminal + ")";
            }

            sqlWhere += sqlWhereConst;
            String sql = sqlSelect + sqlFrom + sqlWhere + sqlEnd;

            // Returns null only when form is null.
            list = SqlQuery.findList(sql);
        }

        return list;
    }
    
    
    
    // 获取当前导购列表
    
    public HashMap getRetailSeller(SellUnitStatFormBean form) {
    // Builds retail_no → "name(seller_no)" text for active sellers of active stores.
    HashMap map = new HashMap();
    String ytMode = form.getYtMode();
    String operateMode = form.getOperateMode();
    // Joining retail_vs_retail_type can repeat a seller once per store type; the GROUP BY at the
    // end collapses those repeats.
    String sql = " select v.seller_no,v.retail_no, s.seller_name " +" from SELLER_VS_RETAIL v,seller s, retail r,retail_vs_retail_type rv " +
    " where v.seller_no=s.seller_no " +
    "and v.retail_no=r.retail_no " +
    "and r.retail_no=rv.retail_no " +
    "and r.retail_state=1 " +
    "and s.status=0 " +
    "and v.status=1 " +
    "and s.seller_type=0 ";
    if (!form.getProvCode().equals("all")) {
        sql += " and r.prov_code='" + esc(form.getProvCode()) + "'";
    }
    if (!form.getRetailType().equals("all")) {
        sql += " and exists  " +
                " (select 'asdf'    from retail_vs_retail_type a1,retail_type a2 " +
                " where a1.retail_no =r.RETAIL_NO " +
                " and a1.retail_type_id = a2.id " +
                " and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = '"
                + esc(form.getRetailType()) + "'))";
    }

    if (form.getClient_attr() != null || form.getClient_code() != null) {
        String strClient = " 1=1 ";
        if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
            strClient += " and ATTRIBUTE = '" + esc(form.getClient_attr()) + "' ";
        }

        if (form.getClient_code() != null && form.getClient_code().length() > 0) {
            strClient += " and code like '" + esc(form.getClient_code()) + "%' ";
        }
        if (strClient.length() > 10) {
            sql += " and  r.CLIENT_ID in ( select code from CPRATER_CLIENT where " + strClient + ") ";
        }
    }
    if ((form.getQudao_code() != null) && (form.getQudao_code().length() > 0)) {
        sql += " and r.RETAIL_QD_ID = '" + esc(form.getQudao_code()) + "' ";
    }

    if (!ytMode.equals("all")) {
        sql += " and r.yt_mode_id='" + esc(ytMode) + "'";
    }

    if (!operateMode.equals("all")) {
        sql += " and r.operate_mode_id='" + esc(operateMode) + "'";
    }
    sql+=" group by v.seller_no,v.retail_no, s.seller_name " ;
    Collection list = SqlQuery.findList(sql); 
    Iterator it = list.iterator();
    String temp="";
    while (it.hasNext()) {
        String[] item = (String[]) it.next();
        // Each further seller of the same store is appended to the existing text. The first entry
        // ends with three spaces and later ones with two, so names stay separated.
        if(map.containsKey(item[1]) ){
            temp = (String)map.get(item[1]);
            temp+=item[2]+"("+item[0]+")  ";
            map.put(item[1], temp );
        } else {
            map.put(item[1], item[2]+"("+item[0]+")   " ); 
        }
    }

    if (list != null) {
        list.clear();
        list = null;
    }
    return map;
}
    
    // 获取城市信息

    public HashMap getCityInfo() {
        // Maps the first column of the city table to the second, taken as code and name; the
        // result depends on the table's column order.
        HashMap map = new HashMap();
        Collection list = null;
        String sql = "select * from city";
        String[] item;
        list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            item = (String[]) it.next();
            map.put(item[0],item[1]);
        }
        return map;
    }
    // 返回某个省下所有零售商
    public HashMap getRetaiMapByProvcode(String prov_code) {

        HashMap result = new HashMap();
        
        
        // Returns each store's row under its retail_no with the fields in select order. State is
        // decoded to text, and any value other than 0, 1 or 2 becomes '未知'.
        String sql = " select"
            + " r.retail_no,r.retail_name,"
            + "r.service_principal,decode(r.retail_state,0,'创建',1,'激活',2,'停用','未知') retail_state,"
            + "r.CLIENT_ID,r.RETAIL_QD_ID,"
            + "c.city_code,c.city_name"
            + " from retail r,city c"
            +" where r.city_code=c.city_code";
        // "0" and "all" (any case) both mean no province filter.
        if (!prov_code.equalsIgnoreCase("0") && !prov_code.equalsIgnoreCase("all")) {
            sql += " and r.prov_code='" + esc(prov_code) + "'";
        }
        

        List list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        
        while (it.hasNext()) {
            String[] strRetail = (String[]) it.next();
            result.put(strRetail[0], strRetail );
        }
        return result;
    }

    /**
     * Returns retail_no → monthly task total as text. An extra "total_sum" entry holds the sum of
     * all values that parse as integers, and creatProvSheet reads that entry for its totals row.
     */
    public HashMap getMonthTask(String terminalType, String loginNo, SellUnitStatFormBean form) {
        HashMap map = new HashMap();

        boolean hasTerminalKind = false;
        boolean hasRetail = false;

        String retailType = form.getRetailType();
        String statTime = form.getStatTime();
        String provCode = form.getProvCode();
        String sqlSelect = " select t.retail_no,sum(t.terminal_sum )";
        // Tasks are read from a per-month table, named like the sales table from the digits of
        // statTime, and also filtered on sell_month equal to statTime.
        String sqlFrom = " from retail_month_task_" + digits(form.getStatTime()) + " t ";

        String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
        String sqlWhereConst = " and t.sell_month='" + esc(statTime) + "'";
        String sqlEnd = " group by t.retail_no";

        if (form.getTerminal_kind() != null && form.getTerminal_kind().length() > 0) {
            sqlTerminal += " and tt.kind_id='" + esc(form.getTerminal_kind()) + "'";
            hasTerminalKind = true;
        }
        
        if (terminalType.equals("all")) {
            // 产品权限
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            while (giter.hasNext()) {
                sb.append("," + ((GoodsConfBean) (giter.next())).getId());
            }
            sqlWhereConst += " and t.terminal_type_id in (" + ("0" + sb) + ")";
        } else {

            if (hasTerminalKind) {
                sqlTerminal += " and tt.id=" + terminalType;
            }

            sqlWhereConst += " and t.terminal_type_id=" + terminalType;
        }

        String sqlRselect = " select 'sfd' ";
        String sqlRfrom = " from retail r";
        String sqlRwhere = " where r.retail_no = t.retail_no ";
        // Any non-null province sets hasRetail, so the store subquery is present whenever a
        // province is given.
        if (provCode != null) {
            hasRetail = true;
            sqlRwhere += " and r.prov_code='" + esc(provCode) + "'";
        }

        if (!retailType.equals("all")) {
            hasRetail = true;
            sqlRwhere += " and exists "
                    + "  (select 'asdf'  "
                    + " from retail_vs_retail_type a1,retail_type a2 "
                    + " where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id "
                    + " and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = '" + esc(retailType)
                    + "'))";

        }

        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = "";
            if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
                strClient += " and c.ATTRIBUTE = '" + esc(form.getClient_attr()) + "' ";
            }
            if (form.getClient_code() != null && form.getClient_code().length() > 0) {
                strClient += " and c.code like '" + esc(form.getClient_code()) + "%' ";
            }
            if (strClient.trim().length() > 0) {
                hasRetail = true;
                sqlRwhere += " and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID " + strClient
                        + ") ";
            }
        }

        if ((form.getQudao_code() != null) && (form.getQudao_code().length() > 0)) {
            hasRetail = true;
            sqlRwhere += " and r.RETAIL_QD_ID = '" + esc(form.getQudao_code()) + "' ";
        }
        String sqlRetail = sqlRselect + sqlRfrom + sqlRwhere;

        String sqlWhere = " where 1=1 ";

        // Same EXISTS assembly as in getProvSellUnitData, followed by the month and terminal-type
        // conditions.
        if (hasTerminalKind && hasRetail) {
            sqlWhere += " and exists (" + sqlTerminal + ")" + " and exists (" + sqlRetail + ")";
        } else if (hasRetail) {
            sqlWhere += " and exists (" + sqlRetail + ")";
        } else if (hasTerminalKind) {
            sqlWhere += " and exists (" + sqlTerminal + ")";
        }

        sqlWhere += sqlWhereConst;
        String sql = sqlSelect + sqlFrom + sqlWhere + sqlEnd;
        Collection list = SqlQuery.findList(sql); 
        
        System.out.println("月度任务sql:"+sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            // Values keep the text form returned by SqlQuery; a non-numeric sum is still stored
            // but is left out of total_sum.
            map.put(item[0], item[1]);
            try{ 
                total_sum += Integer.parseInt(item[1]);
            }catch(NumberFormatException e){
                
            }
        }
        map.put("total_sum", total_sum+"");
        list.clear();
        list = null;
        return map;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; null passes
     * through as null.
     */
    private static String esc(String s) {
        return s == null ? null : s.replaceAll("'", "''");
    }

    /**
     * Keeps only the digits, so a value such as "ab1c2" becomes "12"; used to build the per-month
     * table names.
     */
    private static String digits(String s) {
        return s == null ? null : s.replaceAll("[^0-9]", "");
    }
}// end class CreateRetailReportSheet
