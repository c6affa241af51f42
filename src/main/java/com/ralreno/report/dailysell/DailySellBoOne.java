/*
 * Builds a monthly sales report as an Excel workbook and writes it to a stream the caller
 * supplies. Each query helper runs one grouped SQL statement and returns a HashMap keyed by
 * province name. The value is either a bean holding a count or target, or a list of raw daily rows
 * in date order. exportRetailToFile copies a template workbook and fills three row blocks on the
 * first sheet: all stores, dealers, and the non-dealer remainder. It then adds one copied sheet
 * per qualifying terminal type and fills it with queries filtered by that type's name. The
 * currentdate field, fixed when the object is built, chooses the month for the daily-volume
 * queries, while targets and past-month sums follow the database's sysdate.
 */
package com.ralreno.report.dailysell;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

public class DailySellBoOne {
    /**
     * Month of construction as yyyyMM. It serves both as a LIKE prefix on sell_date and as the
     * suffix of the seller_day_detail_ table name, so an instance kept past a month end keeps
     * querying the earlier month.
     */
    private String currentdate = toDateString(new Date());

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles every single quote so the value stays inside its quoted SQL literal; a'b becomes
        // a''b. A null stays null, and StringBuffer.append then writes the text null into the
        // query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 以省份为键值，获得所有省份的店员人数
     */
    public HashMap getProvRetail() {
        // Counts seller links per province. Only sellers of type 0 with status 0, link status 1
        // and active stores (retail_state=1) are counted. The columns come back as code, area
        // name, province name and count.
        String sql = "select p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name," +
                "count( t.seller_no)" +
                " from  seller_vs_retail t,seller s,kingdee_province p,retail r" +
                " where t.seller_no=s.seller_no and t.retail_no=r.retail_no and r.prov_code=p.prov_code and s.seller_type=0 and s.status=0 and t.status=1" +
                " and r.retail_state=1" +
                " group by p.samsung_area_name,p.samsung_prov_name,p.samsung_prov_code" +
                " order by p.samsung_prov_code";
        List list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        HashMap map = new HashMap();
        while (it.hasNext()) {
            // Index 2 is the province name and index 3 the count. parseInt throws an unchecked
            // exception on a non-numeric value, and nothing here catches it.
            String str[] = (String[]) it.next();
            DailySellFormBean tewBean = new DailySellFormBean();
            tewBean.setProv_name(str[2]);
            tewBean.setSellernum(Integer.parseInt(str[3]));
            // Keyed by province name rather than code, because the export looks beans up by name.
            // Grouping also uses the area name, so a province name that appears under two areas
            // keeps only the last row read.
            map.put(str[2], tewBean);
        }
        return map;
    }

    /**
     * 获取所有零售店指标
     */
    public HashMap getTaskNum() {
        // Sums this month's per-store targets for active stores, taking the month from the
        // database's sysdate as yyyymm. Column 0 is the sum and column 1 the province name, the
        // reverse of getProvRetail's order.
        String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code" +
                " from retail_month_task rmt, retail r, kingdee_province k" +
                " where rmt.sell_month=to_char(sysdate,'yyyymm')" +
                " and r.retail_no = rmt.retail_no and r.retail_state=1 and r.prov_code = k.prov_code" +
                " group by k.samsung_prov_code,k.samsung_prov_name  " +
                " order by k.samsung_prov_code ";
        List tasklist = SqlQuery.findList(sqlTaskNum);
        Iterator itTask = tasklist.iterator();
        HashMap map = new HashMap();

        while (itTask.hasNext()) {
            String str[] = (String[]) itTask.next();
            DailySellFormBean tewBean = new DailySellFormBean();
            tewBean.setProv_name(str[1]);
            // An empty result gives an empty map, and the export then writes 0 for every province.
            tewBean.setTasknum(Integer.parseInt(str[0]));
            map.put(str[1], tewBean);
        }
        return map;
    }

    /**
     * 获取所有经销商指标
     */
    public HashMap getSellTaskNum() {
        // Same as getTaskNum, but only rows whose seller has type 0 and attribute 1 count, so the
        // figures cover the dealer subset.
        String sqlTaskNum = "select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code " +
                " from retail_month_task rmt, retail r, kingdee_province k,seller s  " +
                "where r.prov_code = k.prov_code and r.retail_no = rmt.retail_no" +
                "     and s.seller_no=rmt.seller_no  and rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_state=1 and s.seller_type=0  " +
                " and s.seller_attribute=1 " +
                " group by k.samsung_prov_code,k.samsung_prov_name   " +
                "order by k.samsung_prov_code ";

        List tasklist = SqlQuery.findList(sqlTaskNum);
        Iterator itTask = tasklist.iterator();
        HashMap map = new HashMap();
        while (itTask.hasNext()) {
            String str[] = (String[]) itTask.next();
            DailySellFormBean tewBean = new DailySellFormBean();
            tewBean.setProv_name(str[1]);
            tewBean.setTasknum(Integer.parseInt(str[0]));
            map.put(str[1], tewBean);
        }
        return map;
    }

    /**
     * 依据类型获取所有经销商指标
     */
    public HashMap getSellTypeTaskNum(String typename) {
        // Dealer targets narrowed to one terminal type by exact name, inserted through escapeSql.
        // The extra grouping by type id means a name shared by two ids yields two rows per
        // province, and the map keeps the last one.
        String sqlTaskNum = new StringBuffer()
                .append("select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code,")
                .append("rmt.terminal_type_id,t.name ")
                .append("  from retail_month_task rmt, retail r, kingdee_province k,seller s, terminal_type t ")
                .append(" where r.prov_code = k.prov_code and r.retail_no = rmt.retail_no  ")
                .append("   and s.seller_no=rmt.seller_no ")
                .append(" and t.id = rmt.terminal_type_id and t.name = '")
                .append(escapeSql(typename))
                .append("' ")
                .append("and rmt.sell_month=to_char(sysdate,'yyyymm') and r.retail_state=1 and s.seller_type=0   ")
                .append("and s.seller_attribute=1  ")
                .append("group by k.samsung_prov_code,k.samsung_prov_name,rmt.terminal_type_id,t.name ")
                .append("order by k.samsung_prov_code ").toString();

        List tasklist = SqlQuery.findList(sqlTaskNum);
        Iterator itTask = tasklist.iterator();
        HashMap map = new HashMap();
        while (itTask.hasNext()) {
            String str[] = (String[]) itTask.next();
            DailySellFormBean tewBean = new DailySellFormBean();
            tewBean.setProv_name(str[1]);
            tewBean.setTasknum(Integer.parseInt(str[0]));
            map.put(str[1], tewBean);
        }
        return map;
    }

    /**
     * 依据类型获取所有典型机型零售店指标
     */
    public HashMap getTypeTaskNum(String typename) {
        // getTaskNum narrowed to one terminal type name without any seller filter, so it covers
        // the targets of all active stores for that type.
        String sqlTaskNum = new StringBuffer()
                .append("select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code,")
                .append("rmt.terminal_type_id,t.name ")
                .append(" from retail_month_task rmt, retail r, kingdee_province k, terminal_type t ")
                .append("where rmt.sell_month=to_char(sysdate,'yyyymm') ")
                .append("and r.retail_no = rmt.retail_no and t.id = rmt.terminal_type_id and t.name = '")
                .append(escapeSql(typename))
                .append("' ")
                .append("and r.retail_state=1 ")
                .append("and r.prov_code = k.prov_code ")
                .append("group by k.samsung_prov_code,k.samsung_prov_name,rmt.terminal_type_id,t.name ")
                .append("order by k.samsung_prov_code ").toString();
        List tasklist = SqlQuery.findList(sqlTaskNum);

        Iterator itTask = tasklist.iterator();
        HashMap map = new HashMap();
        while (itTask.hasNext()) {
            String str[] = (String[]) itTask.next();
            DailySellFormBean tewBean = new DailySellFormBean();
            tewBean.setProv_name(str[1]);
            tewBean.setTasknum(Integer.parseInt(str[0]));
            map.put(str[1], tewBean);
        }
        return map;
    }

    /**
     * 把日期转换成"yyyyMM"的格式
     */
    public static String toDateString(Date date) {
        // A null date yields an empty string instead of throwing.
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, hence the +1. Months below 10 then get a leading zero, so
        // month index 2 becomes 3 and then "03" after the year digits.
        int month = calendar.get(Calendar.MONTH) + 1;
        String months = "";
        if (month < 10) {
            months = new StringBuffer().append("0").append(month).toString();
        } else {
            months = new StringBuffer().append("").append(month).toString();
        }
        String years = new StringBuffer().append("").append(year).toString();
        return new StringBuffer().append(years).append(months).toString();
    }

    /**
     * 每日零售店走量数据
     */
    public HashMap getDaySellNum() {
        // Reads this month's per-province daily totals from prov_day, where sell_date must start
        // with the yyyyMM in currentdate. The columns are name, code, terminal_sum and sell_date.
        String sqlAll = new StringBuffer()
                .append("select k.samsung_prov_name, k.samsung_prov_code, p.terminal_sum,p.sell_date")
                .append(" from prov_day p ,kingdee_province k ")
                .append("where p.sell_date  like '")
                .append(currentdate)
                .append("%'")
                .append("and p.prov_code = k.prov_code ")
                .append("order by p.sell_date,k.samsung_prov_code").toString();

        // Each element is cast to the String[] row returned by SqlQuery.findList.
        List list = SqlQuery.findList(sqlAll);
        HashMap map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            String strsql[] = (String[]) list.get(i);
            String provcode = strsql[0];
            // Groups rows into one list per province name, which is column 0 despite the variable
            // name. The query orders by date first, so each list is in date order. The export
            // relies on that when it turns list position into a column.
            ArrayList provlist = (ArrayList) map.get(provcode);
            if (provlist == null) {
                provlist = new ArrayList();
            }
            provlist.add(strsql);
            // Putting the list back on every row leaves an existing key unchanged and is what
            // stores a newly created list.
            map.put(provcode, provlist);
        }
        return map;
    }

    /**
     * 每个省经销商每日走量合计
     */
    public HashMap getSellDayNum() {
        // Queries the month-specific table seller_day_detail_ plus currentdate and sums
        // dealer-only volume per province and day. Here the sum is column 3, after the date, not
        // column 2 as in getDaySellNum.
        String sqlAll = new StringBuffer()
        .append("select k.samsung_prov_name, k.samsung_prov_code, p.sell_date,sum(p.terminal_sum)")
        .append(" from seller_day_detail_").append(currentdate)
        .append(" p ,kingdee_province k,seller s ").append("where p.prov_code = k.prov_code  ")
        .append("and p.seller_no = s.seller_no ").append("and s.seller_type=0   ")
        .append("and s.seller_attribute=1  ")
        .append("group by  k.samsung_prov_name, k.samsung_prov_code, p.sell_date ")
        .append("order by p.sell_date,k.samsung_prov_code").toString();
        // An empty result gives an empty map, and every province then gets no daily dealer cells.
        List list = SqlQuery.findList(sqlAll);
        HashMap map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            String strsql[] = (String[]) list.get(i);
            String provcode = strsql[0];
            ArrayList provlist = (ArrayList) map.get(provcode);
            if (provlist == null) {
                provlist = new ArrayList();
            }
            provlist.add(strsql);
            map.put(provcode, provlist);
        }
        return map;
    }

    /**
     * 每个省经销商每个机型每日走量
     */
    public HashMap getSellDayTypeNum(String typename) {
        // getSellDayNum narrowed to one terminal type name. The columns are name, code, date, sum,
        // type id and type name, grouped into per-province lists the same way.
        String sqlAll = new StringBuffer()
                .append("select k.samsung_prov_name, k.samsung_prov_code, ")
                .append("p.sell_date,sum(p.terminal_sum),p.terminal_type_id,t.name  ")
                .append(" from seller_day_detail_").append(currentdate).append(" p ,kingdee_province k,seller s, terminal_type t  ")
                .append("where p.prov_code = k.prov_code  ")
                .append("and p.seller_no = s.seller_no ").append("and t.id = p.terminal_type_id ")
                .append("and t.name = '").append(escapeSql(typename)).append("' ")
                .append("and s.seller_type=0   ")
                .append("and s.seller_attribute=1  ")
                .append("group by  k.samsung_prov_name, k.samsung_prov_code, p.sell_date,p.terminal_type_id,t.name ")
                .append("order by p.sell_date,k.samsung_prov_code").toString();
        List list = SqlQuery.findList(sqlAll);
        HashMap map = new HashMap();

        for (int i = 0; i < list.size(); i++) {
            String strsql[] = (String[]) list.get(i);
            String provcode = strsql[0];
            ArrayList provlist = (ArrayList) map.get(provcode);
            if (provlist == null) {
                provlist = new ArrayList();
            }
            provlist.add(strsql);
            map.put(provcode, provlist);
        }
        return map;
    }

    /**
     * 每个省每日机型走量
     */
    public HashMap getDayTypeSellNum(String typename) {
        // Per-province daily volume for one terminal type from prov_day_detail, matched to the
        // month by the currentdate prefix. Column 2 is the volume, matching getDaySellNum so the
        // export reads both alike.
        String sqlAll = new StringBuffer()
                .append("select k.samsung_prov_name, k.samsung_prov_code, p.terminal_sum,p.sell_date")
                .append(" from prov_day_detail p ,kingdee_province k, terminal_type t ")
                .append("where p.sell_date like '").append(currentdate).append("%'")
                .append("and p.prov_code = k.prov_code ")
                .append("and t.id = p.terminal_type_id ")
                .append("and t.name = '").append(escapeSql(typename)).append("' ")
                .append("order by p.sell_date,k.samsung_prov_code").toString();

        List list = SqlQuery.findList(sqlAll);
        HashMap map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            String strsql[] = (String[]) list.get(i);
            String provcode = strsql[0];
            ArrayList provlist = (ArrayList) map.get(provcode);
            if (provlist == null) {
                provlist = new ArrayList();
            }
            provlist.add(strsql);
            map.put(provcode, provlist);
        }
        return map;
    }


    /**
     * 根据省份把零售店信息导到文件里
     */
    public ReturnInfo exportRetailToFile(OutputStream os, User user) {
        Workbook workbook = null;
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        // Row cursors for the three blocks on each sheet: all stores start at row 3, dealers at
        // row 43, and the non-dealer remainder at row 83. Each section resets its cursor first.
        // Every block skips the same relative rows, at offsets 4, 11, 15, 25 and 33 from its
        // start.
        int totalRow = 3;
        int sellRow = 43;
        int nosellRow = 83;
        try {
            InputStream ins = new FileInputStream("c:/test.xls");
            workbook = Workbook.getWorkbook(ins);
            String filename = "example.xls";
            File outFile = new File("c:/" + filename);
            // Copies the template into a writable workbook bound to os. Nothing reaches os until
            // write() at the end, and close() in the finally block completes the output.
            wwb = Workbook.createWorkbook(os, workbook);
            WritableSheet ws = wwb.getSheet(0);
            /*按省查询零售店覆盖信息*/
            String sql = "select p.samsung_prov_name,p.samsung_prov_code," +
                    "count(distinct r.service_principal),count(r.retail_no) " +
                    "from  retail r,kingdee_province p " +
                    "where  r.prov_code=p.prov_code and r.retail_state=1 " +
                    "group by p.samsung_prov_code,p.samsung_prov_name " +
                    "order by p.samsung_prov_code";
            // Coverage per province: column 2 is the count of distinct service_principal values
            // and column 3 the count of active stores.
            List list = SqlQuery.findList(sql);
            Iterator it = list.iterator();
            // Seller counts by province name, reused for both the all-stores and the dealer
            // coverage rows.
            HashMap map = getProvRetail();
            while (it.hasNext()) {
                String str[] = (String[]) it.next();
                DailySellFormBean tewBean = (DailySellFormBean) map.get(str[0]);
                // The staff figure adds the distinct service principals to the seller count from
                // getProvRetail, and a province missing from that map adds 0. For example, 4
                // principals and 12 sellers write 16.
                int personnum = Integer.parseInt(str[2]) + (tewBean == null ? 0 : tewBean.getSellernum());
                ws.addCell(new jxl.write.Number(2, totalRow, personnum));

                ws.addCell(new jxl.write.Number(3, totalRow, Integer.parseInt(str[3])));
                // After writing row 7, 14, 18, 28 or 36, one row is left empty, so the province
                // after row 7 lands on row 9. The cursor moves only per result row, so these rows
                // line up with the full province list only when every province returns a row.
                if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                    totalRow++;
                }
                totalRow++;
            }
            /*按省查询经销商覆盖信息*/
            String sellSql = "select p.samsung_prov_name,p.samsung_prov_code," +
                    "count(distinct t.retail_no) " +
                    "from  seller_vs_retail t,kingdee_province p,retail r,seller s " +
                    "where  t.retail_no=r.retail_no and r.prov_code=p.prov_code and t.seller_no=s.seller_no and r.retail_state=1 " +
                    "and t.status=1 and s.seller_type=0 and s.seller_attribute=1 group by p.samsung_prov_name,p.samsung_prov_code order by p.samsung_prov_code";
            // Counts distinct active stores linked with status 1 to sellers of type 0 and
            // attribute 1, per province.
            List selllist = SqlQuery.findList(sellSql);
            Iterator sellit = selllist.iterator();
            while (sellit.hasNext()) {
                String str[] = (String[]) sellit.next();
                DailySellFormBean tewBean = (DailySellFormBean) map.get(str[0]);
                // Column 2 of the dealer block repeats the seller count from getProvRetail. Column
                // 3 holds the dealer-linked store count.
                ws.addCell(new jxl.write.Number(2, sellRow, tewBean == null ? 0 : tewBean.getSellernum()));
                ws.addCell(new jxl.write.Number(3, sellRow, Integer.parseInt(str[2])));
                if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                    sellRow++;
                }
                sellRow++;
            }

            /*按典型机型在清库表头查询*/
            String sheetSql = "select id,name from terminal_type where qingku_flag=1 and kind_id=6";
            // Each terminal type with qingku_flag=1 and kind_id=6 gets its own sheet. The number
            // of these rows later bounds the per-sheet loop.
            List sheetList = SqlQuery.findList(sheetSql);
            Iterator iter = sheetList.iterator();
            int i = 0;
            while (iter.hasNext()) {
                String str[] = (String[]) iter.next();
                // Copies the sheet named 合计 under the type's name at index i+1, so type sheets
                // occupy indexes 1..n in query order. Their names are read back later as the type
                // name for the filtered queries.
                wwb.copySheet("合计", str[1], (i + 1));
                i++;
            }

            /*零售店过去三个月走量*/
            /*前第一个月天数*/
            String monthOne = "select cast(last_day(add_months(sysdate,-1))-last_day(add_months(sysdate,-2)) as number(10)) from  dual";
            // Two consecutive month-end dates differ by the length of the later month. month1 is
            // the length of last month, month2 of the month before it, and month3 of the one
            // before that; a 31-day previous month gives month1 = 31. A query on dual returns one
            // row, so next() is called without hasNext().
            List listOne = SqlQuery.findList(monthOne);
            Iterator itOne = listOne.iterator();
            String strone[] = (String[]) itOne.next();
            int month1 = Integer.parseInt(strone[0]);
            /*前第二个月天数*/
            String monthTwo = "select cast(last_day(add_months(sysdate,-2))-last_day(add_months(sysdate,-3)) as number(10)) from  dual";
            List listTwo = SqlQuery.findList(monthTwo);
            Iterator itTwo = listTwo.iterator();
            String strtwo[] = (String[]) itTwo.next();
            int month2 = Integer.parseInt(strtwo[0]);
            /*前第三个月天数*/
            String monthThree = "select cast(last_day(add_months(sysdate,-3))-last_day(add_months(sysdate,-4)) as number(10)) from  dual";
            List listThree = SqlQuery.findList(monthThree);
            Iterator itThree = listThree.iterator();
            String strthree[] = (String[]) itThree.next();
            int month3 = Integer.parseInt(strthree[0]);

            // Province names ordered by code. The target and daily sections walk this full list,
            // so every province gets a row there even when it has no data.
            String sqlProv = "select samsung_prov_name from kingdee_province order by samsung_prov_code ";
            /*零售店基本信息查询*/
            String befmonthsql = "select p.samsung_prov_code, p.samsung_prov_name, " +
                    " sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2," +
                    "sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1," +
                    "sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last " +
                    "from seller_month_detail s,kingdee_province p,terminal_type t  where s.prov_code = p.prov_code " +
                    "and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and t.id = s.terminal_type_id and s.sell_date!=to_char(sysdate,'yyyymm') ) and t.kind_id=6" +
                    " and t.qingku_flag<>2 group by  p.samsung_prov_code, p.samsung_prov_name order by p.samsung_prov_code";

            /*零售店基础数据统计*/
            List befmonthList = SqlQuery.findList(befmonthsql);
            // Per-province sums for the three closed months before the current one, limited to
            // kind_id=6 and qingku_flag other than 2. sell_date is compared as yyyymm text.
            // Columns 2, 3 and 4 hold three, two and one months back.
            Iterator befIt = befmonthList.iterator();
            // Arrays sized by the row count keep each province's totals and name, so the
            // non-dealer block can subtract dealer figures later.
            DailySellFormBean[] allSellBean = new DailySellFormBean[befmonthList.size()];
            String[] allProvName = new String[befmonthList.size()];
            int aa = 0;
            totalRow = 3;
            while (befIt.hasNext()) {
                String str[] = (String[]) befIt.next();
                allSellBean[aa] = new DailySellFormBean();
                allProvName[aa] = str[1];
                allSellBean[aa].setAllbefOneSell(Integer.parseInt(str[2]));
                allSellBean[aa].setAllbefTwoSell(Integer.parseInt(str[3]));
                allSellBean[aa].setAllbefThreeSell(Integer.parseInt(str[4]));
                // Columns 5 to 7 are daily averages, oldest month first. Each sum is divided by
                // that month's day count, so 900 units in a 30-day month writes 30.0.
                ws.addCell(new jxl.write.Number(5, totalRow, Double.parseDouble(str[2]) / month3));
                ws.addCell(new jxl.write.Number(6, totalRow, Double.parseDouble(str[3]) / month2));
                ws.addCell(new jxl.write.Number(7, totalRow, Double.parseDouble(str[4]) / month1));
                if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                    totalRow++;
                }
                totalRow++;
                aa++;
            }

            /*经销商零售店基本信息查询*/
            String sellbefmonthSql = "select p.samsung_prov_code, p.samsung_prov_name," +
                    "sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2," +
                    "sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1, " +
                    "sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last  " +
                    "from seller_month_detail s,kingdee_province p,terminal_type t,seller ss where s.prov_code = p.prov_code  " +
                    "and t.id = s.terminal_type_id  and s.seller_no=ss.seller_no and ss.seller_type=0  and ss.seller_attribute=1 " +
                    "and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') )  and t.kind_id=6 and t.qingku_flag<>2 " +
                    "  group by  p.samsung_prov_code, p.samsung_prov_name order by p.samsung_prov_code";

            List sellbefmonthList = SqlQuery.findList(sellbefmonthSql);
            Iterator sellbefIt = sellbefmonthList.iterator();
            int bb = 0;
            // Reset because the coverage loop left sellRow past the dealer block.
            sellRow = 43;
            DailySellFormBean[] sellBean = new DailySellFormBean[sellbefmonthList.size()];
            HashMap sellProvMap = new HashMap();
            while (sellbefIt.hasNext()) {
                String str[] = (String[]) sellbefIt.next();
                sellBean[bb] = new DailySellFormBean();
                // Dealer sums are keyed by province name, so the subtraction below can find them
                // when the dealer query returns fewer provinces than the all-stores query.
                sellProvMap.put(str[1], sellBean[bb]);
                sellBean[bb].setBefOneSell(Integer.parseInt(str[2]));
                sellBean[bb].setBefTwoSell(Integer.parseInt(str[3]));
                sellBean[bb].setBefThreeSell(Integer.parseInt(str[4]));
                ws.addCell(new jxl.write.Number(5, sellRow, Double.parseDouble(str[2]) / month3));
                ws.addCell(new jxl.write.Number(6, sellRow, Double.parseDouble(str[3]) / month2));
                ws.addCell(new jxl.write.Number(7, sellRow, Double.parseDouble(str[4]) / month1));
                if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                    sellRow++;
                }
                sellRow++;
                bb++;
            }

            /*非经销商部分走量 = 全部走量 - 经销商走量*/
            for (int cc = 0; cc < allSellBean.length; cc++) {
                // Walks the all-stores rows in order. A province with no dealer row gets a new
                // bean instead of a null lookup.
                DailySellFormBean provSell = (DailySellFormBean) sellProvMap.get(allProvName[cc]);
                if (provSell == null) {
                    provSell = new DailySellFormBean();
                }
                // The difference is cast to double before dividing by the day count, so the
                // average keeps its fraction. For example, 600 total minus 150 dealer over 30 days
                // writes 15.0.
                ws.addCell(new jxl.write.Number(5, nosellRow, (double) (allSellBean[cc].getAllbefOneSell() - provSell.getBefOneSell()) / month3));
                ws.addCell(new jxl.write.Number(6, nosellRow, (double) (allSellBean[cc].getAllbefTwoSell() - provSell.getBefTwoSell()) / month2));
                ws.addCell(new jxl.write.Number(7, nosellRow, (double) (allSellBean[cc].getAllbefThreeSell() - provSell.getBefThreeSell()) / month1));
                if ((nosellRow == 87) || (nosellRow == 94) || (nosellRow == 98) || (nosellRow == 108) || (nosellRow == 116)) {
                    nosellRow++;
                }
                nosellRow++;
            }


            /*指标查询*/
            totalRow = 3;
            // Column 9 takes this month's target per province, or 0 when a province has no target
            // row.
            HashMap mapTask = getTaskNum();
            // The province list is queried again for each section, so each section uses the list
            // as it stands at that moment.
            List provlist1 = SqlQuery.findList(sqlProv);
            Iterator itProv = provlist1.iterator();
            while (itProv.hasNext()) {
                String str[] = (String[]) itProv.next();
                DailySellFormBean tewBean = (DailySellFormBean) mapTask.get(str[0]);
                if (tewBean == null) {
                    ws.addCell(new jxl.write.Number(9, totalRow, 0));
                } else {
                    // Appending an empty string and parsing only turns the integer target into a
                    // double.
                    ws.addCell(new jxl.write.Number(9, totalRow, Double.parseDouble(tewBean.getTasknum() + "")));
                }
                if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                    totalRow++;
                }
                totalRow++;
            }

            /*经销商指标*/
            sellRow = 43;
            // Dealer targets use the same name lookup and write column 9 of the dealer block.
            HashMap mSellTask = getSellTaskNum();
            List provlist2 = SqlQuery.findList(sqlProv);
            Iterator itSellProv = provlist2.iterator();
            while (itSellProv.hasNext()) {
                String str[] = (String[]) itSellProv.next();
                DailySellFormBean tewBean = (DailySellFormBean) mSellTask.get(str[0]);
                if (tewBean == null) {
                    ws.addCell(new jxl.write.Number(9, sellRow, 0));
                } else {
                    ws.addCell(new jxl.write.Number(9, sellRow, Double.parseDouble(tewBean.getTasknum() + "")));
                }
                if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                    sellRow++;
                }
                sellRow++;
            }

            /*每日走量查询*/
            /*零售店*/
            HashMap mapSell = getDaySellNum();
            // Daily retail volume: for each province in the full list, its date-ordered rows fill
            // consecutive columns from column 12 onward.
            List daylist = SqlQuery.findList(sqlProv);
            Iterator itProv2 = daylist.iterator();
            int col = 0;
            totalRow = 3;
            while (itProv2.hasNext()) {
                String str[] = (String[]) itProv2.next();
                ArrayList provlist = (ArrayList) mapSell.get(str[0]);
                if (provlist == null) {
                    provlist = new ArrayList();
                }
                col = 0;
                for (int k = 0; k < provlist.size(); k++) {
                    String dayStr[] = (String[]) provlist.get(k);
                    if (dayStr[0].equals(str[0])) {
                        // The column is 12 plus the row's position in that province's list, not
                        // its day number, so the third dated row goes to column 14. The name check
                        // holds for every row, because the list was stored under the same name.
                        ws.addCell(new jxl.write.Number((12 + col), totalRow, Double.parseDouble(dayStr[2] + "")));
                    }
                    col++;
                }
                if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                    totalRow++;
                }
                totalRow++;
            }


            sellRow = 43;
            /*经销商*/
            HashMap mSell = getSellDayNum();
            // Dealer daily totals use column 3 of each row, since getSellDayNum places the sum
            // after the date.
            List daylist2 = SqlQuery.findList(sqlProv);
            Iterator itsell = daylist2.iterator();
            int i1 = 0;
            while (itsell.hasNext()) {
                String str[] = (String[]) itsell.next();
                ArrayList provlist = (ArrayList) mSell.get(str[0]);
                if (provlist == null) {
                    provlist = new ArrayList();
                }
                i1 = 0;
                for (int k = 0; k < provlist.size(); k++) {
                    String dayStr[] = (String[]) provlist.get(k);
                    if (dayStr[0].equals(str[0])) {
                        ws.addCell(new jxl.write.Number((12 + i1), sellRow, Double.parseDouble(dayStr[3] + "")));
                    }
                    i1++;
                }
                if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                    sellRow++;
                }
                sellRow++;
            }

            // One pass per copied type sheet. num runs from 1 to the number of type rows, matching
            // the indexes that copySheet assigned.
            int num = 1;
            while (true) {
                if (num > sheetList.size()) {
                    break;
                }
                // The sheet's own name is the terminal type name passed into every filtered query
                // for this sheet.
                String typename = wwb.getSheet(num).getName();
                WritableSheet sheet = wwb.getSheet(num);

                /*单独典型机型零售店清库基本信息*/
                String strsql = new StringBuffer()
                        .append("select p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id,")
                        .append(" sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,")
                        .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1,")
                        .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last ")
                        .append("from seller_month_detail s,kingdee_province p,terminal_type t  where s.prov_code = p.prov_code ")
                        .append("and t.id = s.terminal_type_id and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') ) ")
                        .append("and t.kind_id=6 and t.qingku_flag<>2 and t.name = '")
                        .append(escapeSql(typename))
                        .append("' ")
                        .append("group by  p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id ")
                        .append("order by s.terminal_type_id desc,p.samsung_prov_code").toString();
                // Writes this sheet's counterpart of the first-sheet blocks. It uses the same row
                // starts, skipped rows and columns, with each query narrowed by t.name.
                List list2 = SqlQuery.findList(strsql);
                Iterator it2 = list2.iterator();
                int xx = 0;
                totalRow = 3;
                DailySellFormBean[] allSellBean2 = new DailySellFormBean[list2.size()];
                String[] allProvName2 = new String[list2.size()];
                while (it2.hasNext()) {
                    String str[] = (String[]) it2.next();
                    allSellBean2[xx] = new DailySellFormBean();
                    allProvName2[xx] = str[1];
                    allSellBean2[xx].setAllbefOneSell(Integer.parseInt(str[2]));
                    allSellBean2[xx].setAllbefTwoSell(Integer.parseInt(str[3]));
                    allSellBean2[xx].setAllbefThreeSell(Integer.parseInt(str[4]));
                    sheet.addCell(new jxl.write.Number(5, totalRow, Double.parseDouble(str[2]) / month3));
                    sheet.addCell(new jxl.write.Number(6, totalRow, Double.parseDouble(str[3]) / month2));
                    sheet.addCell(new jxl.write.Number(7, totalRow, Double.parseDouble(str[4]) / month1));
                    if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                        totalRow++;
                    }
                    totalRow++;
                    xx++;
                }
                /*单独典型机型经销商基本信息*/
                String sellTypeSql = new StringBuffer()
                        .append("select p.samsung_prov_code, p.samsung_prov_name,s.terminal_type_id,")
                        .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-3),'yyyymm'),s.terminal_sum,0)) last2,")
                        .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-2),'yyyymm'),s.terminal_sum,0)) last1, ")
                        .append("sum(decode(s.sell_date,to_char(add_months(sysdate,-1),'yyyymm'),s.terminal_sum,0)) last  ")
                        .append("from seller_month_detail s,kingdee_province p,terminal_type t,seller ss where s.prov_code = p.prov_code  ")
                        .append("and t.id = s.terminal_type_id  and s.seller_no=ss.seller_no and ss.seller_type=0  and ss.seller_attribute=1 ")
                        .append("and (s.sell_date>=to_char(add_months(sysdate,-3),'yyyymm') and s.sell_date!=to_char(sysdate,'yyyymm') )  and t.kind_id=6 and t.qingku_flag<>2 ")
                        .append("  and t.name = '")
                        .append(escapeSql(typename))
                        .append("' ")
                        .append("group by  p.samsung_prov_code, p.samsung_prov_name, s.terminal_type_id  ")
                        .append("order by s.terminal_type_id desc,p.samsung_prov_code").toString();
                List sellTypeList = SqlQuery.findList(sellTypeSql);
                Iterator sellTypeIt = sellTypeList.iterator();
                int yy = 0;
                sellRow = 43;
                DailySellFormBean[] sellBean2 = new DailySellFormBean[sellTypeList.size()];
                HashMap sellTypeProvMap = new HashMap();
                while (sellTypeIt.hasNext()) {
                    String str[] = (String[]) sellTypeIt.next();
                    sellBean2[yy] = new DailySellFormBean();
                    sellTypeProvMap.put(str[1], sellBean2[yy]);
                    sellBean2[yy].setBefOneSell(Integer.parseInt(str[2]));
                    sellBean2[yy].setBefTwoSell(Integer.parseInt(str[3]));
                    sellBean2[yy].setBefThreeSell(Integer.parseInt(str[4]));
                    sheet.addCell(new jxl.write.Number(5, sellRow, Double.parseDouble(str[2]) / month3));
                    sheet.addCell(new jxl.write.Number(6, sellRow, Double.parseDouble(str[3]) / month2));
                    sheet.addCell(new jxl.write.Number(7, sellRow, Double.parseDouble(str[4]) / month1));
                    if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                        sellRow++;
                    }
                    sellRow++;
                    yy++;
                }

                /*单独机型非经销商部分走量*/
                nosellRow = 83;
                // The non-dealer remainder for this type starts at row 83, the same as on the
                // first sheet.
                for (int zz = 0; zz < allSellBean2.length; zz++) {
                    DailySellFormBean provSell2 = (DailySellFormBean) sellTypeProvMap.get(allProvName2[zz]);
                    if (provSell2 == null) {
                        provSell2 = new DailySellFormBean();
                    }
                    sheet.addCell(new jxl.write.Number(5, nosellRow, (double) (allSellBean2[zz].getAllbefOneSell() - provSell2.getBefOneSell()) / month3));
                    sheet.addCell(new jxl.write.Number(6, nosellRow, (double) (allSellBean2[zz].getAllbefTwoSell() - provSell2.getBefTwoSell()) / month2));
                    sheet.addCell(new jxl.write.Number(7, nosellRow, (double) (allSellBean2[zz].getAllbefThreeSell() - provSell2.getBefThreeSell()) / month1));
                    if ((nosellRow == 87) || (nosellRow == 94) || (nosellRow == 98) || (nosellRow == 108) || (nosellRow == 116)) {
                        nosellRow++;
                    }
                    nosellRow++;
                }

                /*单独机型指标查询*/
                totalRow = 3;
                // Targets for this type only, first for all stores here and then for dealers
                // below.
                HashMap mapTypeTask = getTypeTaskNum(typename);
                Iterator itProv3 = SqlQuery.findList(sqlProv).iterator();
                while (itProv3.hasNext()) {
                    String str[] = (String[]) itProv3.next();
                    DailySellFormBean tewBean = (DailySellFormBean) mapTypeTask.get(str[0]);
                    if (tewBean == null) {
                        sheet.addCell(new jxl.write.Number(9, totalRow, 0));
                    } else {
                        sheet.addCell(new jxl.write.Number(9, totalRow, Double.parseDouble(tewBean.getTasknum() + "")));
                    }
                    if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                        totalRow++;
                    }
                    totalRow++;
                }

                /*单独机型经销商指标*/
                sellRow = 43;
                HashMap mSellTypeTask = getSellTypeTaskNum(typename);
                Iterator itProv4 = SqlQuery.findList(sqlProv).iterator();
                while (itProv4.hasNext()) {
                    String str[] = (String[]) itProv4.next();
                    DailySellFormBean tewBean = (DailySellFormBean) mSellTypeTask.get(str[0]);
                    if (tewBean == null) {
                        sheet.addCell(new jxl.write.Number(9, sellRow, 0));
                    } else {
                        sheet.addCell(new jxl.write.Number(9, sellRow, Double.parseDouble(tewBean.getTasknum() + "")));
                    }
                    if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                        sellRow++;
                    }
                    sellRow++;
                }


                /*每日机型走量信息 */
                /*零售店*/
                HashMap mapSellAll = getDayTypeSellNum(typename);
                // Daily per-type volume follows the first-sheet layout: from column 12 onward, a
                // row's position in the date-ordered list picks its column.
                List provlist25 = SqlQuery.findList(sqlProv);
                Iterator itProv5 = provlist25.iterator();
                col = 0;
                totalRow = 3;
                while (itProv5.hasNext()) {
                    String str[] = (String[]) itProv5.next();
                    ArrayList provlist = (ArrayList) mapSellAll.get(str[0]);
                    if (provlist == null) {
                        provlist = new ArrayList();
                    }
                    col = 0;
                    for (int k = 0; k < provlist.size(); k++) {
                        String dayStr[] = (String[]) provlist.get(k);
                        if (dayStr[0].equals(str[0])) {
                            sheet.addCell(new jxl.write.Number((12 + col), totalRow, Double.parseDouble(dayStr[2] + "")));
                        }
                        col++;
                    }
                    if ((totalRow == 7) || (totalRow == 14) || (totalRow == 18) || (totalRow == 28) || (totalRow == 36)) {
                        totalRow++;
                    }
                    totalRow++;
                }


                /*经销商*/
                sellRow = 43;
                // Per-type dealer daily sums are read from column 3, as in getSellDayNum.
                HashMap mSellType = getSellDayTypeNum(typename);
                List daySelllist = SqlQuery.findList(sqlProv);
                Iterator itsellDay = daySelllist.iterator();
                int j = 0;
                while (itsellDay.hasNext()) {
                    String str[] = (String[]) itsellDay.next();
                    ArrayList provlist = (ArrayList) mSellType.get(str[0]);
                    if (provlist == null) {
                        provlist = new ArrayList();
                    }
                    j = 0;
                    for (int k = 0; k < provlist.size(); k++) {
                        String dayStr[] = (String[]) provlist.get(k);
                        if (dayStr[0].equals(str[0])) {
                            sheet.addCell(new jxl.write.Number((12 + j), sellRow, Double.parseDouble(dayStr[3] + "")));
                        }
                        j++;
                    }
                    if ((sellRow == 47) || (sellRow == 54) || (sellRow == 58) || (sellRow == 68) || (sellRow == 76)) {
                        sellRow++;
                    }
                    sellRow++;
                }

                num++;
            }
            // write() sends the whole workbook to os, and the success result is set only after it
            // returns.
            wwb.write();
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出零售店成功！");
        } catch (Exception e) {
            // Any failure in the queries, parsing or cell writes ends up here, and the partly
            // built workbook is still closed in finally.
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出零售店失败！");
            FileLog.errorLog(e);
        } finally {
            try {
                if (wwb != null) {
                    // close() runs on both paths. If it throws, the failure result replaces an
                    // earlier success and is returned from inside the finally block.
                    wwb.close();
                    wwb = null;
                }
            } catch (Exception e1) {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出零售店失败！");
                FileLog.errorLog(e1);
                return retInfo;
            }
        }
        return retInfo;
    }
}
