/*
 * Builds seller sales Excel workbooks with the jxl library from database queries. export checks
 * that a form is set, loads retail and seller name lookups when a single province is requested,
 * and calls createStatReport; when no stream is given it also records the generated local file in
 * report_file. createStatReport picks the terminal types to report and adds one sheet per type: a
 * province-by-province sheet from creatCountrySheet when the province is "all", otherwise a sheet
 * from CreateSellerReportSheet. It then writes the workbook and zips a large file. The sheet
 * builders walk sorted daily rows, write one summary row each time the grouping key changes, and
 * add zero rows for configured entries that had no sales. The form and fileName fields carry state
 * between these calls: setForm (or the one-argument constructor) must run before export, and
 * fileName is set by createStatReport and then read by export.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.Encoding;
import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.CreateSellerReportSheet;
import com.ralreno.newreport.RetailVsSellerForm;
import com.ralreno.newreport.SellerVsRetailData;
import com.ralreno.newreport.util.ZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import jxl.Workbook;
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

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Holds one report request in form and the name of the last generated file in fileName. Each
 * export call overwrites fileName, so an instance reports only its most recent export.
 */
public class ExpSellerExcelFileBo
{
    /**
     * Carries the request parameters: province code, month as yyyyMM, seller type, terminal type,
     * terminal kind, flag and seller attribute. Only export and the two data getters check it for
     * null; the other report methods dereference it directly.
     */
    SellerStatFormBean	    form;

    /**
     * Set only by createStatReport when it writes to a local file, and switched to the ".zip" name
     * when the file is compressed. It stays "" when the workbook goes to a caller's stream.
     */
    String	            	fileName	= "";

    /**
     * Sets the request up front, so export can be called right away.
     */
    public ExpSellerExcelFileBo(SellerStatFormBean seller)
    {
        this.setForm(seller);
    }

    /**
     * Leaves form null; setForm must be called before export, or export throws.
     */
    public ExpSellerExcelFileBo()
    {
    }

    // 取得零售店名称的HashMap
    public HashMap getRetailMap()
    {
        // Maps retail_no to retail_name for the name column of province sheets. Each row comes
        // back as a String[] in select order, so [0] is the number and [1] is the name. If a
        // number repeats, the later row overwrites the earlier one.
        HashMap result = new HashMap();

        String sql = "select retail_no,retail_name from retail r order by retail_no";

        List list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            String[] strRetail = (String[]) it.next();
            result.put(strRetail[0], strRetail[1]);
        }

        return result;
    }

    // 取得促销员名称及状态的HashMap
    public HashMap getSellerMap()
    {
        HashMap result = new HashMap();

        // Each value is the seller name, a '#', and a status label: decode turns status 0, 1 and 2
        // into three labels and anything else into a fourth. Callers split on '#' and read [0] as
        // the name and [1] as the status, so a name that contains '#' moves part of itself into
        // [1].
        String sql = "select s.seller_no,s.seller_name||'#'||decode(s.status,0,'正常',1,'暂停',2,'离职','未知') from seller s order by s.seller_no";

        List list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            String[] strSeller = (String[]) it.next();
            result.put(strSeller[0], strSeller[1]);
        }

        return result;
    }

    /**
     * Returns fileName. With os null the workbook goes to the configured local directory and a
     * report_file row is inserted; with a stream the workbook is written there and nothing is
     * recorded. createStatReport logs and swallows IO failures, so the insert below still runs
     * after such a failure.
     */
    public String export(OutputStream os, String loginNo) throws Exception
    {
        SimpleDateFormat tSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        if (form == null)
        {
            throw new Exception("form没有初始化");
        }
        HashMap hmRetail = null;
        HashMap hmSeller = null;

        String provCode = form.getProvCode();
        // Name lookups are loaded only for a single province, because only the province sheet
        // builders read them. For "all" both maps stay null and are passed on as null;
        // creatCountrySheet loads its own province names through getProvMap.
        if (!provCode.equalsIgnoreCase("all"))
        {
            hmRetail = getRetailMap();
            hmSeller = getSellerMap();
        }

        createStatReport(os, loginNo, hmRetail, hmSeller);

        // The lookups can be large and are no longer needed once the workbook is written, so they
        // are emptied before the database insert.
        if (hmRetail != null)
        {
            hmRetail.clear();
            hmRetail = null;
        }
        if (hmSeller != null)
        {
            hmSeller.clear();
            hmSeller = null;
        }
        // Only local files are registered. report_type '1' and send_flag 0 are fixed literals, the
        // id comes from seq_report_file_id and insert_time from the database clock.
        if (os == null)
        {
            String sql = "insert into  report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) values(seq_report_file_id.nextval,?,?,'1',sysdate,0,?)";
            String tmpProvCode = provCode;
            // Province "all" is stored as "0", the same substitution used when the file name is
            // built in createStatReport.
            if (provCode.equals("all"))
                tmpProvCode = "0";

            // Type code 12 is java.sql.Types.VARCHAR, so all three values bind as strings.
            SqlParameter[] sqlParameter = new SqlParameter[3];
            sqlParameter[0] = new SqlParameter("prov_code", 12, tmpProvCode);
            sqlParameter[1] = new SqlParameter("file_name", 12, fileName);
            sqlParameter[2] = new SqlParameter("login_no", 12, loginNo);
            SqlInsert.insert(sql, sqlParameter);
        }
        return fileName;
    }

    /**
     * Selects the terminal types to report and adds one sheet per type, with the sheet index equal
     * to the type's position in the result. The query has no ORDER BY, so sheet order follows
     * whatever order the database returns. The workbook target is a local file when os is null,
     * otherwise the given stream.
     */
    public void createStatReport(OutputStream os, String loginNo,
            HashMap hmRetail, HashMap hmSeller)
    {
        CreateSellerReportSheet createSellerReportSheet = new CreateSellerReportSheet();
        String provCode = form.getProvCode();
        String statTime = form.getStatTime();
        String sType = form.getSellerType();
        String terminalType = form.getTerminalType();
        // Base filter: active types (status=1) with qingku_flag=1 that have a matching
        // terminal_kind row. The clauses appended below narrow it further.
        String sql = "select a.id,a.name from terminal_type a ,terminal_kind b where a.status=1 and a.qingku_flag=1 and b.id=a.kind_id ";
        // For "all", only the types this login has rights to are kept. The leading "0" keeps the
        // IN list valid when the login has no rights; ids 5 and 9, for example, give "in(0,5,9)".
        if (terminalType.equals("all"))
        {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (giter.hasNext())
            {
                sb.append(",").append(((GoodsConfBean) giter.next()).getId());
            }
            sql = sql + " and a.id in(" + sb.toString() + ")";
        }
        else
        {
            // A single type is compared as a quoted literal, so 12 becomes '12'.
            sql = sql + " and a.id=" + toSqlLiteral(terminalType);
        }
        // The optional kind filter applies in both branches and is added only when the kind is
        // non-empty.
        if ((form.getTerminal_kind() != null && form.getTerminal_kind().length() > 0))
        {
            sql = sql + " and a.kind_id=" + toSqlLiteral(form.getTerminal_kind());
        }
        ArrayList list = (ArrayList) SqlQuery.findList(sql);
        // A null result ends the method without creating any file. An empty list continues, and
        // the workbook gets only the totals sheet, if any.
        if (list == null)
            return;
        // The configured directory is joined to fileName by plain concatenation, so the property
        // value must end with a path separator.
        String filePath = ResourceBundle.getBundle("app").getString(
                "report.localfile.path");
        try
        {
            WritableWorkbook WW = null;
            if (os == null)
            {
                String tmpProvCode = provCode;
                if (provCode.equals("all"))
                    tmpProvCode = "0";
                // Name layout is seller_<login>_<sellerType>_<statTime>_<province or 0>_<six
                // characters>.xls. The six characters are indices 12 to 17 of Encoding.encodeCmd
                // applied to statTime + raw provCode + "s", so the encoded text must be at least
                // 18 characters long or substring throws. For login u1, type 0 and province all,
                // this gives seller_u1_0_<month>_0_<six>.xls.
                fileName = new StringBuffer().append("seller_").append(loginNo)
                        .append("_").append(sType).append("_")
                        .append(statTime).append("_").append(tmpProvCode)
                        .append("_").append(
                                Encoding.encodeCmd(
                                        new StringBuffer().append(statTime)
                                                .append(provCode)
                                                .append("s").toString())
                                        .substring(12, 18)).append(".xls")
                        .toString();
                File file = new File(filePath + fileName);
                WW = Workbook.createWorkbook(file);
            }
            else
            {
                WW = Workbook.createWorkbook(os);
            }
            // Each row is {type id, type name}. The name becomes the sheet title and the id
            // filters the sheet's data.
            for (int i = 0; i < list.size(); i++)
            {

                String[] item = (String[]) list.get(i);
                // Country mode builds one province-per-row sheet per type. Single-province mode
                // hands the lookups and form to CreateSellerReportSheet.
                if (provCode != null && provCode.equals("all"))
                {
                    creatCountrySheet(WW, item[0], item[1], i, loginNo);
                }
                else
                {
                    createSellerReportSheet.CreateSheet(WW, item[0], item[1],
                            i, loginNo, hmRetail, hmSeller, form);
                }
            }
            // Only a single-province request for all terminal types gets an extra totals sheet. It
            // uses id "all" and is placed after the type sheets at index list.size(). Country mode
            // gets no totals sheet.
            if (terminalType.equals("all"))
            {
                if (!(provCode != null && provCode.equals("all")))
                {
                    createSellerReportSheet
                            .CreateSheet(WW, "all", "合计", list.size(), loginNo,
                                    hmRetail, hmSeller, form);
                }
            }
            // Requests a garbage collection before the memory-heavy write. The JVM may ignore the
            // request.
            System.gc();
            // jxl needs write() before close(); closing first would leave the sheets unsaved. A
            // WriteException from close is printed and logged rather than thrown.
            WW.write();
            try
            {
                WW.close();
            }
            catch (WriteException e)
            {
                e.printStackTrace();
                FileLog.errorLog(e.getMessage());
            }
            WW = null;
            // The size check reopens the file at filePath + fileName. For a freshly opened
            // FileInputStream, available() is the number of bytes left, which here is the whole
            // file.
            java.io.File file = new java.io.File(filePath + fileName);
            FileInputStream fis = new FileInputStream(file);
            // 文件过大时压缩
            if (fis.available() > 20000000)
            {
                // Above 20,000,000 bytes the file is zipped next to itself with ".zip" appended.
                // fileName is then switched, so a.xls becomes a.xls.zip and export records and
                // returns the zip name.
                String zipFileName = fileName + ".zip";
                ZipFile.zip(filePath + fileName, filePath + zipFileName);
                fileName = zipFileName;
            }
            fis.close();

        }
        catch (IOException e)
        {
            // IO errors, including a missing file in the size check, are logged and not rethrown.
            FileLog.errorLog(e);
        }
    }

    /**
     * Builds one sheet for a single province: one row per retail-seller pair, with day-by-day
     * sales. Rows come from getProvSellerData sorted by retail and seller, and tasks come from
     * getProvMonthTask under seller+retail keys. Configured pairs with no sales are filled in as
     * zero rows. hmRetail and hmSeller must be non-null, because every written row reads them.
     */
    public void creatProvSheet(WritableWorkbook WW, String terminalType,
            String terminalTypeName, int seq, String loginNo, HashMap hmRetail,
            HashMap hmSeller)
    {

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            String yearMonth = form.getStatTime(); // yearMonth 格式yyyyMM
            Map provRetailMap = new HashMap();
            // Seller type "0" and "1" read different configured pair maps. Any other type leaves
            // the map empty, so thisProvRetailMap below is null, and the padding loops call size()
            // on it. The method therefore expects type 0 or 1 and a province present in the map.
            if (form.getSellerType().equals("0"))
            {
                provRetailMap = SellerVsRetailData
                        .getSellerVsRetailDataCxy(yearMonth);
            }
            if (form.getSellerType().equals("1"))
            {
                provRetailMap = SellerVsRetailData
                        .getSellerVsRetailDataXdy(yearMonth);
            }
            // Keys are the strings "1" to "n", and each value is a RetailVsSellerForm. The padding
            // steps read entries in that key order through the counter x.
            Map thisProvRetailMap = (Map) provRetailMap.get(form.getProvCode()); // 本省零售店下配置的促销员
            // One format, the named 10-point font centred with thin borders on all sides, is used
            // for header and data cells alike.
            WritableFont songti10pt = new WritableFont(WritableFont
                    .createFont("宋体"), 10);

            WritableCellFormat headerformat = new WritableCellFormat(
                    songti10pt);
            headerformat.setAlignment(Alignment.CENTRE);
            headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
            headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
            String provCode = form.getProvCode();
            String statTime = form.getStatTime();
            // month_day is the number of day columns: 0 for a future month, the days before today
            // for the current month, and the full month for a past month.
            int month_day = getStatDay(statTime);

            int month_task_sum = 0; // 月初任务合计

            Collection list = getProvSellerData(terminalType, loginNo);
            HashMap map = getProvMonthTask(terminalType, loginNo);
            Iterator it = list.iterator();
            // create sheet...
            WritableSheet ws = WW.createSheet(terminalTypeName, seq);
            // set headers ...
            ws.addCell(new Label(0, 0, "序号", headerformat));
            // Columns are 0 row number, 1 retail name, 2 retail number, 3 seller name, 4 seller
            // number, 5 status, 6 task, 7 cross sales, 8 current sales, 9 achievement rate. Day d
            // then sits in column 9 + d, starting at column 10.
            ws.addCell(new Label(1, 0, "零售店名称", headerformat));
            ws.addCell(new Label(2, 0, "零售店编号", headerformat));
            ws.addCell(new Label(3, 0, "促销员名称", headerformat));
            ws.addCell(new Label(4, 0, "促销员编号", headerformat));
            ws.addCell(new Label(5, 0, "促销员状态", headerformat));
            ws.addCell(new Label(6, 0, "月度任务", headerformat));
            ws.addCell(new Label(7, 0, "串货销量", headerformat));
            ws.addCell(new Label(8, 0, "当前销量", headerformat));
            ws.addCell(new Label(9, 0, "计划达成率", headerformat));
            // 添加各日期的表头
            for (int i = 1; i <= month_day; i++)
                ws.addCell(new jxl.write.Number(9 + i, 0, i, headerformat));

            String[] item = null; // 从结果集取出的数据
            int dayNum = 0;
            int row = 1;

            int month_sum = 0; // 月度销售合计
            int month_ch_sum = 0; // 月度串货合计
            int total_sum = 0; // 整个EXCEL表格的合计
            int total_ch_sum = 0; // 串货累计
            // Indexed by dayNum - 1. The extra last slot is never written, but day_sum.length - 1
            // gives the padding loops their month_day column count.
            int[] day_sum = new int[month_day + 1];
            for (int i = 0; i < day_sum.length; i++)
            {
                day_sum[i] = 0;
            }
            // The current group key. Both empty means no row has been read yet.
            String pre_seller = ""; // 存前一个促销员
            String pre_retail = ""; // 存前一个零售店
            String[] preSellerData = null;
            // Per-day sales of the current group, written to columns 10 onward and zeroed after
            // each output row.
            int[] xiaoliang = new int[month_day]; // 当前零售店下各销量
            for (int i = 0; i < xiaoliang.length; i++)
                xiaoliang[i] = 0;
            // Position in thisProvRetailMap. It rises once per flushed group and once per padded
            // row, so it tracks how many configured pairs have already been written.
            int x = 1; // map 存值 key值
            // Allows padding for the current row. It is set false when the next configured pair
            // equals the current key and reset to true after every row.
            boolean isLing = true; // 据销量都为0
            while (it.hasNext())
            {
                item = (String[]) it.next();

                // item[0]促销员编号
                // item[1]零售店编号
                // item[5]销售日期
                // item[3]销售量
                // item[4]串货销量
                if (pre_seller.equals("") && pre_retail.equals(""))
                {
                    // The first row starts the first group. preSellerData keeps that row so its
                    // numbers can be printed when the key changes.
                    pre_seller = item[0];
                    pre_retail = item[1];
                    preSellerData = item;
                }
                // A non-numeric sales value throws NumberFormatException. Only WriteException is
                // caught below, so the exception reaches the caller.
                int currNum = Integer.parseInt(item[3]);
                // sell_date is assumed to be yyyyMMdd, so substring(6) is the day: "07" parses to
                // 7, which fills day_sum[6] and column 16. Rows are limited to dates before today,
                // so the day never passes month_day.
                dayNum = Integer.parseInt(item[5].substring(6));
                int chNum = 0;
                // A null or blank cross-sales value counts as 0 instead of failing the parse.
                if (item[4] == null || item[4].trim().equals(""))
                {
                    chNum = 0;
                }
                else
                {
                    chNum = Integer.parseInt(item[4]);
                }
                // Grand and daily totals take every row here, before the group check, so they do
                // not depend on when groups are flushed.
                day_sum[dayNum - 1] += currNum;// 日销售合计
                total_sum += currNum; // 销量合计
                total_ch_sum += chNum;

                // The key changed, so the finished previous group is written from preSellerData
                // and the accumulated month_sum, month_ch_sum and xiaoliang. This row's own
                // figures are added only after the flush, so they start the new group.
                if (!(pre_seller.equals(item[0]) && pre_retail.equals(item[1])))
                { // 非相同促销员和零售店
                    // ..........这里是取上一促销员的数据输出----------------------

                    x++;

                    // The seller number must be in hmSeller; a missing entry makes get return null
                    // and the split throws.
                    String[] sSeller = ((String) hmSeller
                            .get(preSellerData[0])).split("#");
                    // The header occupies row 0, so the row number doubles as a 1-based sequence
                    // number.
                    ws.addCell(new jxl.write.Number(0, row, row, headerformat));
                    ws.addCell(new Label(1, row, (String) hmRetail
                            .get(preSellerData[1]), headerformat));
                    ws.addCell(new Label(2, row, preSellerData[1], headerformat));
                    ws.addCell(new Label(3, row, sSeller[0], headerformat));
                    ws.addCell(new Label(4, row, preSellerData[0], headerformat));
                    ws.addCell(new Label(5, row, sSeller[1], headerformat)); // 状态

                    int tempNum = 0;
                    try
                    {
                        // The task key is seller number followed by retail number with no
                        // separator, matching getProvMonthTask; seller S01 and retail R9 give
                        // "S01R9". A missing key leaves the task at 0.
                        if (null != map.get(preSellerData[0]
                                + preSellerData[1]))
                            tempNum = Integer.parseInt((String) map
                                    .get(preSellerData[0] + preSellerData[1]));
                        // The task total grows only when the parse succeeds. A bad value is logged
                        // and the row shows task 0.
                        month_task_sum += tempNum;
                    }
                    catch (NumberFormatException e)
                    {
                        FileLog.errorLog(e);
                    }
                    ws.addCell(new jxl.write.Number(6, row, tempNum,
                            headerformat)); // 月度任务
                    ws.addCell(new jxl.write.Number(7, row, month_ch_sum,
                            headerformat)); // 串货销量
                    ws.addCell(new jxl.write.Number(8, row, month_sum,
                            headerformat)); // 当前销量
                    // A zero task shows "-" instead of dividing by zero. Otherwise integer
                    // division truncates: 37 sold against a task of 40 gives 3700 / 40 = 92, shown
                    // as "92%".
                    if (tempNum == 0)
                    {
                        ws.addCell(new Label(9, row, "-", headerformat));
                    }
                    else
                    {
                        // 计划达成率
                        ws.addCell(new Label(9, row, (month_sum * 100 / tempNum)
                                + "%", headerformat));
                    }

                    // Writes each day into column 10 + index and zeroes the slot, so the new group
                    // starts empty.
                    for (int iiii = 0; iiii < xiaoliang.length; iiii++)
                    {
                        ws.addCell(new jxl.write.Number(9 + iiii + 1, row,
                                xiaoliang[iiii], headerformat));
                        xiaoliang[iiii] = 0;
                    }

                    // The current row becomes the reference for the next comparison and for the
                    // next flush.
                    pre_seller = item[0];
                    pre_retail = item[1];
                    preSellerData = item;
                    row++;
                    month_sum = 0; // 清零，用于下一促销员月销量合计
                    month_ch_sum = 0; // 清零，用于下一促销员月串货销量合计
                }
                // 为零售店下所有促销员开初值.................
                while (isLing && x < thisProvRetailMap.size())
                {

                    // Walks the configured pairs from position x and writes a zero row for each
                    // one until it reaches the pair equal to the current key. The bound x < size()
                    // leaves the last configured pair to the final loop after the data.
                    RetailVsSellerForm rvsForm = new RetailVsSellerForm();
                    rvsForm = (RetailVsSellerForm) thisProvRetailMap
                            .get(String.valueOf(x));

                    // Pairs are compared as "retail,seller" strings, the same order used for
                    // pre_retail and pre_seller.
                    if (!(rvsForm.getRetailNo() + "," + rvsForm.getSellerNo())
                            .equals(pre_retail + "," + pre_seller))
                    {
                        ws.addCell(new jxl.write.Number(0, row, row,
                                headerformat));
                        ws
                                .addCell(new Label(1, row,
                                        rvsForm.getRetailName(), headerformat));
                        ws.addCell(new Label(2, row, rvsForm.getRetailNo(),
                                headerformat));
                        ws.addCell(new Label(3, row, rvsForm.getSellerName(),
                                headerformat));
                        ws.addCell(new Label(4, row, rvsForm.getSellerNo(),
                                headerformat));
                        // Padded rows take their name from the configured form but their status
                        // from hmSeller, so the seller must also exist there.
                        String[] sSeller = ((String) hmSeller.get(rvsForm
                                .getSellerNo())).split("#");
                        ws.addCell(new Label(5, row, sSeller[1], headerformat));

                        int tempNum = 0;
                        try
                        {
                            if (null != map.get(rvsForm.getSellerNo()
                                    + rvsForm.getRetailNo()))
                                tempNum = Integer
                                        .parseInt((String) map.get(rvsForm
                                                .getSellerNo()
                                                + rvsForm.getRetailNo()));
                            month_task_sum += tempNum;
                        }
                        catch (NumberFormatException e)
                        {
                            FileLog.errorLog(e);
                        }
                        ws.addCell(new jxl.write.Number(6, row, tempNum,
                                headerformat)); // 月度任务
                        ws.addCell(new jxl.write.Number(7, row, month_ch_sum,
                                headerformat)); // 串货销量
                        ws.addCell(new jxl.write.Number(8, row, 0, headerformat));
                        // A padded row has no sales, so the rate is "0%" whenever a task exists
                        // and "-" otherwise.
                        if (tempNum == 0)
                            ws.addCell(new Label(9, row, "-", headerformat));
                        else
                            ws.addCell(new Label(9, row, "0%", headerformat));
                        // xyz runs from 1 to month_day, which writes zeros into columns 10 through
                        // 9 + month_day.
                        for (int xyz = 1; xyz < day_sum.length; xyz++)
                            ws.addCell(new jxl.write.Number(9 + xyz, row, 0,
                                    headerformat));
                        row++;
                        x++;
                    }
                    else
                        isLing = false; // map有存促销员 而db无数据 不做处理
                }
                // Reset so the next data row checks the configured pairs again.
                isLing = true;
                month_sum += currNum;
                month_ch_sum += chNum;
                // This is assignment, not addition: a day cell shows the last row seen for that
                // day, while month_sum adds every row. In "all" mode the query groups to one row
                // per pair and day.
                xiaoliang[dayNum - 1] = currNum;

            } // while....

            RetailVsSellerForm rvsForm = new RetailVsSellerForm();
            // The loop flushes a group only when the next key appears, so the last group is
            // written here from the last item. For an empty list only the header row exists and no
            // totals row is written.
            if (list.size() > 0)
            { // 表格总合计结果

                String[] sSeller = ((String) hmSeller.get(item[0])).split("#");
                ws.addCell(new jxl.write.Number(0, row, row, headerformat));
                ws.addCell(new Label(1, row, (String) hmRetail.get(item[1]),
                        headerformat));
                ws.addCell(new Label(2, row, item[1], headerformat));
                ws.addCell(new Label(3, row, sSeller[0], headerformat));
                ws.addCell(new Label(4, row, item[0], headerformat));
                ws.addCell(new Label(5, row, sSeller[1], headerformat)); // 状态

                int tempNum = 0;
                try
                {
                    if (null != map.get(item[0] + item[1]))
                        tempNum = Integer.parseInt((String) map.get(item[0]
                                + item[1]));
                    month_task_sum += tempNum;
                }
                catch (NumberFormatException e)
                {
                }
                ws.addCell(new jxl.write.Number(6, row, tempNum, headerformat)); // 月度任务
                ws.addCell(new jxl.write.Number(7, row, month_ch_sum,
                        headerformat)); // 串货销量
                ws.addCell(new jxl.write.Number(8, row, month_sum, headerformat)); // 当前销量
                if (tempNum == 0)
                    ws.addCell(new Label(9, row, "-", headerformat));
                else
                    ws.addCell(new Label(9, row, (month_sum * 100 / tempNum)
                            + "%", headerformat)); // 计划达成率

                // 10 + i is the same column as 9 + i + 1 in the loop flush.
                for (int i = 0; i < xiaoliang.length; i++)
                {
                    ws.addCell(new jxl.write.Number(10 + i, row,
                            xiaoliang[i], headerformat));
                    xiaoliang[i] = 0;
                }
                row++;
                // Moves past the configured entry for the group just written, so the tail loop
                // starts at the next one.
                x++;
                // 输出余下的零售店
                while (x <= thisProvRetailMap.size())
                {
                    // Writes every configured pair left in the map, up to and including position
                    // size(), as a zero-sales row.
                    rvsForm = new RetailVsSellerForm();
                    rvsForm = (RetailVsSellerForm) thisProvRetailMap.get(String
                            .valueOf(x));
                    ws.addCell(new jxl.write.Number(0, row, row, headerformat));
                    ws
                            .addCell(new Label(1, row, rvsForm.getRetailName(),
                                    headerformat));
                    ws.addCell(new Label(2, row, rvsForm.getRetailNo(),
                            headerformat));
                    ws.addCell(new Label(3, row, rvsForm.getSellerName(),
                            headerformat));
                    ws.addCell(new Label(4, row, rvsForm.getSellerNo(),
                            headerformat));

                    String[] sSeller2 = ((String) hmSeller
                            .get(preSellerData[0])).split("#");
                    ws.addCell(new Label(5, row, sSeller2[1], headerformat));

                    int tempNumx = 0;
                    try
                    {
                        if (null != map.get(rvsForm.getSellerNo()
                                + rvsForm.getRetailNo()))
                            tempNumx = Integer.parseInt((String) map
                                    .get(rvsForm.getSellerNo()
                                            + rvsForm.getRetailNo()));
                        month_task_sum += tempNumx;
                    }
                    catch (NumberFormatException e)
                    {
                        FileLog.errorLog(e);
                    }
                    ws.addCell(new jxl.write.Number(6, row, tempNumx,
                            headerformat)); // 月度任务
                    ws.addCell(new jxl.write.Number(7, row, month_ch_sum,
                            headerformat)); // 串货销量
                    ws.addCell(new jxl.write.Number(8, row, 0, headerformat));
                    if (tempNumx == 0)
                        ws.addCell(new Label(9, row, "-", headerformat));
                    else
                        ws.addCell(new Label(9, row, "0%", headerformat));
                    for (int xyz = 1; xyz < day_sum.length; xyz++)
                        ws.addCell(new jxl.write.Number(9 + xyz, row, 0,
                                headerformat));

                    x++;
                    row++;
                }
                // The totals row sits at row + 1, leaving one blank row after the data.
                ws.addCell(new Label(0, row + 1, "合计", headerformat));
                ws.addCell(new jxl.write.Number(6, row + 1, month_task_sum,
                        headerformat));
                ws.addCell(new jxl.write.Number(7, row + 1, total_ch_sum,
                        headerformat));
                ws.addCell(new jxl.write.Number(8, row + 1, total_sum,
                        headerformat));
                if (month_task_sum == 0)
                    ws.addCell(new Label(9, row + 1, "-", headerformat));
                else
                    ws.addCell(new Label(9, row + 1, (total_sum * 100
                            / month_task_sum)
                            + "%", headerformat));
                // Daily totals fill columns 10 onward, matching the day header.
                for (int i = 0; i < month_day; i++)
                    ws.addCell(new jxl.write.Number(10 + i, row + 1,
                            day_sum[i], headerformat));
            }
            // Empties the fetched rows and the task map to release memory before the workbook is
            // written.
            list.clear();
            list = null;
            map.clear();
            map = null;
            it = null;
            item = null;
            day_sum = null;
            preSellerData = null;
        }
        catch (WriteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds one country sheet per terminal type: one row per province with seller count, task,
     * cross sales, current sales, rate and day-by-day sales. Rows come from getCountrySellerData
     * sorted by province name and grouped by province code. Provinces listed in
     * SellerVsRetailData.getProvMap that have no sales get zero rows.
     */
    public void creatCountrySheet(WritableWorkbook WW, String terminalType,
            String terminalTypeName, int seq, String loginNo)
    {
        // Province names keyed by code. Every written row calls toString() on the lookup result,
        // so each code must be present.
        HashMap hmProv = getProvMap();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            // Keys are "1" to "n", and each value is a province code. Padding writes them in key
            // order until it reaches the current province.
            Map provMap = SellerVsRetailData.getProvMap();

            WritableFont songti10pt = new WritableFont(WritableFont
                    .createFont("宋体"), 10);

            WritableCellFormat headerformat = new WritableCellFormat(
                    songti10pt);
            headerformat.setAlignment(Alignment.CENTRE);
            headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
            headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
            String provCode = form.getProvCode();
            String statTime = form.getStatTime();
            int month_day = getStatDay(statTime);

            int month_task_sum = 0; // 月初任务合计

            Collection list = getCountrySellerData(terminalType, loginNo);
            // Seller counts and tasks are per-province strings, each map with an extra "total_sum"
            // entry.
            HashMap mapSeller = getProvSellerAmount(terminalType);// 每个省内所属促销员的数量MAP
            HashMap map = getCountryMonthTask(terminalType); // 月度任务MAP
            Iterator it = list.iterator();
            // create sheet...
            WritableSheet ws = WW.createSheet(terminalTypeName, seq);
            // set headers ...
            ws.addCell(new Label(0, 0, "序号", headerformat));
            // Columns are 0 row number, 1 province, 2 seller count, 3 task, 4 cross sales, 5
            // current sales, 6 rate. Day d sits in column 6 + d, starting at column 7.
            ws.addCell(new Label(1, 0, "省份名称", headerformat));
            ws.addCell(new Label(2, 0, "促销员总数", headerformat));
            ws.addCell(new Label(3, 0, "月度任务", headerformat));
            ws.addCell(new Label(4, 0, "串货销量", headerformat));
            ws.addCell(new Label(5, 0, "当前销量", headerformat));
            ws.addCell(new Label(6, 0, "计划达成率", headerformat));
            // 添加各日期的表头
            for (int i = 1; i <= month_day; i++)
                ws.addCell(new jxl.write.Number(6 + i, 0, i, headerformat));

            String[] item = null; // 从结果集取出的数据
            int seller_total_num = 0; // 促销员总数总合计
            int dayNum = 0;
            int row = 1;

            int month_sum = 0; // 月度销售合计
            int month_ch_sum = 0; // 月度串货合计
            int total_sum = 0; // 整个EXCEL表格的合计
            int total_ch_sum = 0; // 串货累计
            int[] day_sum = new int[month_day + 1];
            for (int i = 0; i < day_sum.length; i++)
            {
                day_sum[i] = 0;
            }
            // null until the first row, which then sets the first group.
            String pre_provCode = null; // 存前一个省份
            int[] xiaoliang = new int[month_day]; // 当前省份各日销量
            for (int i = 0; i < xiaoliang.length; i++)
                xiaoliang[i] = 0;
            int x = 1; // map 存值 key值
            boolean isLing = true; // 据销量都为0
            while (it.hasNext())
            {
                item = (String[]) it.next();

                // item[0]省份代码
                // item[1]当前销售量
                // item[2]销售日期
                // item[3]串货销售量
                if (pre_provCode == null)
                    pre_provCode = item[0];
                // Row layout: [0] province code, [1] current sales, [2] sale date, [3] cross
                // sales. The day is read from [2] the same way as on the province sheet.
                int currNum = Integer.parseInt(item[1]);
                dayNum = Integer.parseInt(item[2].substring(6));
                int chNum = 0;
                if (item[3] == null || item[3].trim().equals(""))
                    chNum = 0;
                else
                    chNum = Integer.parseInt(item[3]);

                // Every row feeds the daily and grand totals before grouping is considered.
                day_sum[dayNum - 1] += currNum;// 日销售合计
                total_sum += currNum; // 销量合计
                total_ch_sum += chNum;

                // The province changed, so the previous province is written with its accumulated
                // sums and day values, then the counters are reset.
                if (!pre_provCode.equals(item[0]))
                { // 非相同省份
                    // ..........这里是取上一省份的数据输出----------------------

                    x++;
                    ws.addCell(new jxl.write.Number(0, row, row, headerformat));
                    ws.addCell(new Label(1, row, hmProv.get(pre_provCode)
                            .toString(), headerformat));

                    int temp_total_num = 0;
                    try
                    {
                        // Integer.parseInt(null) throws NumberFormatException, so a province
                        // missing from mapSeller shows 0 sellers and adds nothing to the total.
                        temp_total_num = Integer.parseInt((String) mapSeller
                                .get(pre_provCode));
                        seller_total_num += temp_total_num;
                    }
                    catch (NumberFormatException e)
                    {
                    }
                    ws.addCell(new jxl.write.Number(2, row, temp_total_num,
                            headerformat)); // 促销员总数

                    int tempNum = 0;
                    try
                    {
                        // A missing task leaves 0, and a zero task shows "-" as the rate.
                        if (null != map.get(pre_provCode))
                            tempNum = Integer.parseInt((String) map
                                    .get(pre_provCode));
                        month_task_sum += tempNum;
                    }
                    catch (NumberFormatException e)
                    {
                    }
                    ws
                            .addCell(new jxl.write.Number(3, row, tempNum,
                                    headerformat));// 月度任务
                    ws.addCell(new jxl.write.Number(4, row, month_ch_sum,
                            headerformat)); // 串货销量
                    ws.addCell(new jxl.write.Number(5, row, month_sum,
                            headerformat)); // 当前销量
                    if (tempNum == 0)
                    {
                        ws.addCell(new Label(6, row, "-", headerformat));
                    }
                    else
                    {
                        // 计划达成率
                        ws.addCell(new Label(6, row, (month_sum * 100 / tempNum)
                                + "%", headerformat));
                    }

                    for (int iiii = 0; iiii < xiaoliang.length; iiii++)
                    {
                        ws.addCell(new jxl.write.Number(6 + iiii + 1, row,
                                xiaoliang[iiii], headerformat));
                        xiaoliang[iiii] = 0;
                    }
                    row++;
                    pre_provCode = item[0];
                    month_sum = 0; // 清零，用于下一省份月销量合计
                    month_ch_sum = 0; // 清零，用于下一省份月串货销量合计

                }
                // Writes zero rows for configured provinces before the current one and stops at
                // the match. The bound x < size() leaves the last entry to the final loop.
                while (isLing && x < provMap.size())
                {
                    String provCodethis = (String) provMap.get(String
                            .valueOf(x));
                    if (!provCodethis.equals(pre_provCode))
                    {
                        ws.addCell(new jxl.write.Number(0, row, row,
                                headerformat));
                        ws.addCell(new Label(1, row, hmProv.get(provCodethis)
                                .toString(), headerformat));

                        int temp_total_num = 0;
                        try
                        {
                            temp_total_num = Integer.parseInt((String) mapSeller
                                    .get(provCodethis));
                            seller_total_num += temp_total_num;
                        }
                        catch (NumberFormatException e)
                        {
                        }
                        ws.addCell(new jxl.write.Number(2, row, temp_total_num,
                                headerformat)); // 促销员总数

                        int tempNum = 0;
                        try
                        {
                            if (null != map.get(provCodethis))
                                tempNum = Integer.parseInt((String) map
                                        .get(provCodethis));
                            month_task_sum += tempNum;
                        }
                        catch (NumberFormatException e)
                        {
                        }
                        ws.addCell(new jxl.write.Number(3, row, tempNum,
                                headerformat));// 月度任务
                        // Padded provinces had no sales this month, so both sales columns are
                        // fixed at 0.
                        ws.addCell(new jxl.write.Number(4, row, 0, headerformat)); // 串货销量
                        ws.addCell(new jxl.write.Number(5, row, 0, headerformat)); // 当前销量
                        if (tempNum == 0)
                        {
                            ws.addCell(new Label(6, row, "-", headerformat));
                        }
                        else
                        {
                            // 计划达成率
                            ws.addCell(new Label(6, row, "0%", headerformat));
                        }

                        for (int iiii = 0; iiii < xiaoliang.length; iiii++)
                        {
                            ws.addCell(new jxl.write.Number(6 + iiii + 1, row,
                                    0, headerformat));
                        }
                        row++;
                        x++;

                    }
                    else
                        isLing = false;

                }
                // Re-enables padding for the next row, then adds this row to the current
                // province's sums.
                isLing = true;
                month_sum += currNum;
                month_ch_sum += chNum;
                // Assigned, not added: with one grouped row per province and day, each cell holds
                // that day's sum.
                xiaoliang[dayNum - 1] = currNum;

            } // while....

            // Writes the last province, which the loop never flushes, and then the configured
            // provinces that are left. Nothing beyond the header is written for an empty list.
            if (list.size() > 0)
            { // 表格总合计结果
                ws.addCell(new jxl.write.Number(0, row, row, headerformat));
                ws.addCell(new Label(1, row, hmProv.get(item[0]).toString(),
                        headerformat));

                int temp_total_num = 0;
                try
                {
                    temp_total_num = Integer.parseInt((String) mapSeller
                            .get(item[0]));
                    seller_total_num += temp_total_num;
                }
                catch (NumberFormatException e)
                {
                }
                ws.addCell(new jxl.write.Number(2, row, temp_total_num,
                        headerformat)); // 促销员总数

                int tempNum = 0;
                try
                {
                    if (null != map.get(item[0]))
                        tempNum = Integer.parseInt((String) map.get(item[0]));
                    month_task_sum += tempNum;
                }
                catch (NumberFormatException e)
                {
                }
                ws.addCell(new jxl.write.Number(3, row, tempNum, headerformat));// 月度任务
                ws
                        .addCell(new jxl.write.Number(4, row, month_ch_sum,
                                headerformat)); // 串货销量
                ws
                        .addCell(new jxl.write.Number(5, row, month_sum,
                                headerformat)); // 当前销量
                if (tempNum == 0)
                {
                    ws.addCell(new Label(6, row, "-", headerformat));
                }
                else
                {
                    // 计划达成率
                    ws.addCell(new Label(6, row, (month_sum * 100 / tempNum)
                            + "%", headerformat));
                }
                for (int iiii = 0; iiii < xiaoliang.length; iiii++)
                {
                    ws.addCell(new jxl.write.Number(6 + iiii + 1, row,
                            xiaoliang[iiii], headerformat));
                    xiaoliang[iiii] = 0;
                }
                row++;
                x++;
                // 输出余下的省份
                while (x <= provMap.size())
                {
                    String provCodethis = (String) provMap.get(String
                            .valueOf(x));
                    ws.addCell(new jxl.write.Number(0, row, row, headerformat));
                    ws.addCell(new Label(1, row, hmProv.get(provCodethis)
                            .toString(), headerformat));
                    temp_total_num = 0;
                    try
                    {
                        temp_total_num = Integer.parseInt((String) mapSeller
                                .get(provCodethis));
                        seller_total_num += temp_total_num;
                    }
                    catch (NumberFormatException e)
                    {
                    }
                    ws.addCell(new jxl.write.Number(2, row, temp_total_num,
                            headerformat)); // 促销员总数
                    tempNum = 0;
                    try
                    {
                        if (null != map.get(provCodethis))
                            tempNum = Integer.parseInt((String) map
                                    .get(provCodethis));
                        month_task_sum += tempNum;
                    }
                    catch (NumberFormatException e)
                    {
                    }
                    ws.addCell(new jxl.write.Number(3, row, tempNum,
                            headerformat));// 月度任务
                    ws.addCell(new jxl.write.Number(4, row, 0, headerformat)); // 串货销量
                    ws.addCell(new jxl.write.Number(5, row, 0, headerformat)); // 当前销量
                    if (tempNum == 0)
                    {
                        ws.addCell(new Label(6, row, "-", headerformat));
                    }
                    else
                    {
                        // 计划达成率
                        ws.addCell(new Label(6, row, "0%", headerformat));
                    }
                    for (int iiii = 0; iiii < xiaoliang.length; iiii++)
                    {
                        ws.addCell(new jxl.write.Number(6 + iiii + 1, row, 0,
                                headerformat));
                    }

                    row++;
                    x++;

                }
                // The totals row after one blank row carries the seller, task, cross-sales and
                // sales totals, the overall rate and the daily totals from column 7.
                ws.addCell(new Label(0, row + 1, "合计", headerformat));
                ws.addCell(new jxl.write.Number(2, row + 1, seller_total_num,
                        headerformat));
                ws.addCell(new jxl.write.Number(3, row + 1, month_task_sum,
                        headerformat));
                ws.addCell(new jxl.write.Number(4, row + 1, total_ch_sum,
                        headerformat));
                ws.addCell(new jxl.write.Number(5, row + 1, total_sum,
                        headerformat));
                if (month_task_sum == 0)
                    ws.addCell(new Label(6, row + 1, "-", headerformat));
                else
                    ws.addCell(new Label(6, row + 1, (total_sum * 100 / month_task_sum)
                            + "%", headerformat));
                for (int i = 0; i < month_day; i++)
                    ws.addCell(new jxl.write.Number(7 + i, row + 1,
                            day_sum[i], headerformat));
            }

            // Empties all lookups once the sheet is filled, to free memory before the next sheet.
            list.clear();
            list = null;
            mapSeller.clear();
            mapSeller = null;
            map.clear();
            map = null;
            it = null;
            item = null;
            day_sum = null;
            hmProv.clear();
            hmProv = null;
        }
        catch (WriteException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * @return 取得省份名称的HashMap
     */
    public HashMap getProvMap()
    {
        // Maps prov_code to prov_name for the province column of country sheets; a repeated code
        // keeps the later row.
        HashMap result = new HashMap();
        String sql = "select p.prov_code,p.prov_name from province p order by p.prov_code";
        List list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            String[] strRetail = (String[]) it.next();
            result.put(strRetail[0], strRetail[1]);
        }
        return result;
    }

    /**
     * @return 获得全国各省份按日汇总的销售数据，按省份名称排序
     */
    public Collection getCountrySellerData(String terminalType, String loginNo)
    {
        // Returns null when form is unset. Otherwise returns {province, sales, date, cross sales}
        // rows summed per province and day.
        Collection list = null;
        if (form != null)
        {
            String provCode = form.getProvCode();
            String statTime = form.getStatTime();

            String sellerType = form.getSellerType();
            String flag = form.getFlag();
            String sqlSelect = "select a.prov_code,sum(a.terminal_sum) terminal_sum,a.SELL_DATE,sum(a.ch_sum) ch_sum ";
            // Monthly tables are named by statTime; toTableSuffix throws IllegalArgumentException
            // for any character other than a letter, digit or underscore, so a space or quote in
            // the month is rejected.
            String sqlFrom = new StringBuffer().append(" from seller_day_detail_").append(
                    toTableSuffix(statTime)).append(" a ").toString(); // 进行了表切换
            // Keeps rows whose sell_date sorts before the string UtilDataTime.getDayString returns
            // for now, so today's partial sales are left out. This matches getStatDay, which
            // counts the current month only up to yesterday.
            String sConst = new StringBuffer().append(" and a.SELL_DATE<'")
                    .append(UtilDataTime.getDayString(new Date())).append("' ")
                    .append("group by a.prov_code, a.SELL_DATE").toString();

            // Both EXISTS subqueries select a constant, so only whether a row matches counts, not
            // what it returns.
            String sqlTerminal = " select 'sdf' from terminal_type tt where tt.id = a.terminal_type_id ";
            String sqlSeller = " select 'asdf' from seller s where s.seller_no = a.seller_no ";
            // "all" means every seller type except 2; otherwise the given type is matched as a
            // quoted literal.
            if (sellerType.equals("all"))
            {
                sqlSeller += " and  s.seller_type<>2 ";
            }
            else
            {
                sqlSeller += " and  s.seller_type=" + toSqlLiteral(sellerType);
            }
            // Flag "0" additionally excludes sellers with attribute 2.
            if (flag.equals("0"))
            {
                sqlSeller += " and s.seller_attribute != 2 ";
            }
            // The seller attribute filter is applied only when one is given, and only in this
            // country query.
            if ((form.getSeller_attribute_id() != null && form
                    .getSeller_attribute_id().length() > 0))
            {
                sqlSeller += " and s.seller_attribute="
                        + toSqlLiteral(form.getSeller_attribute_id());
            }
            // Same rights-based type list as in createStatReport, with the "0" placeholder keeping
            // the IN list non-empty.
            if (terminalType.equals("all"))
            {
                Vector gdata = getGoodsByVector(loginNo);
                Iterator giter = gdata.iterator();
                StringBuffer sb = new StringBuffer();
                sb.append("0");
                while (giter.hasNext())
                {
                    sb.append(",").append(((GoodsConfBean) giter.next()).getId());
                }
                sqlTerminal += " and tt.qingku_flag=1 and tt.id in("
                        + sb.toString() + ")";
                if ((form.getTerminal_kind() != null && form.getTerminal_kind()
                        .length() > 0))
                {
                    sqlTerminal += " and tt.kind_id=" + toSqlLiteral(form.getTerminal_kind());
                }
            }
            else
            {
                // A single type matches the detail row's terminal_type_id directly, with the
                // optional kind checked through the joined type.
                sqlTerminal += " and a.terminal_type_id=" + toSqlLiteral(terminalType);
                if ((form.getTerminal_kind() != null && form.getTerminal_kind()
                        .length() > 0))
                {
                    sqlTerminal += " and tt.kind_id=" + toSqlLiteral(form.getTerminal_kind());
                }
            }

            String sqlWhere = new StringBuffer().append(" where exists (")
                    .append(sqlTerminal).append(")").append(" and exists (")
                    .append(sqlSeller).append(")").append(sConst).toString();
            String sql = sqlSelect + sqlFrom + sqlWhere;

            // The outer query joins province only to sort by prov_name. This keeps each province's
            // rows together, as the sheet grouping needs, provided province names are distinct.
            sql = " select t1.prov_code,t1.terminal_sum,t1.SELL_DATE,t1.ch_sum from province p,(" + sql +
                    ") t1 " +
                    "where t1.prov_code = p.prov_code  order by p.prov_name ";

            list = SqlQuery.findList(sql);
            ArrayList tList = new ArrayList();

            Iterator it = list.iterator();
            tList = null;
        }
        return list;
    }

    /**
     * @return 取得本省所有零售店下面的销售数据--按零售商和促销员编号排序的
     */
    public Collection getProvSellerData(String terminalType, String loginNo)
    {
        // Returns null when form is unset. Otherwise returns rows as {seller, retail, province,
        // sales, cross sales, date}, the index layout creatProvSheet reads.
        Collection list = null;
        if (form != null)
        {
            String provCode = form.getProvCode();
            String statTime = form.getStatTime();

            String sellerType = form.getSellerType();
            String flag = form.getFlag();

            String sqlSelect = null;
            // With all types the sums are grouped per retail, seller, day and province. A single
            // type returns detail rows without grouping.
            if (terminalType.equals("all"))
            {
                sqlSelect = "select seller_no,retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
            }
            else
            {
                sqlSelect = "select seller_no,retail_no,prov_code,terminal_sum,ch_sum,sell_date";
            }
            String sqlFrom = new StringBuffer()
                    .append(" from seller_day_detail_")
                    .append(toTableSuffix(statTime))
                    .append(" t ")
                    .toString(); // 进行了表切换
            // Limits rows to dates before today and to the requested province, compared as a
            // quoted literal.
            String sConst = new StringBuffer()
                    .append(" and t.sell_date<'")
                    .append(UtilDataTime.getDayString(new Date()))
                    .append("' and t.prov_code=")
                    .append(toSqlLiteral(provCode))
                    .append(" ")
                    .toString();
            String sqlterminalID = "select 'sdf' from terminal_type tt where t.terminal_type_id=tt.id ";
            if (terminalType.equals("all"))
            {
                Vector gdata = getGoodsByVector(loginNo);
                Iterator giter = gdata.iterator();
                StringBuffer sb = new StringBuffer();
                sb.append("0");
                while (giter.hasNext())
                {
                    sb.append(",").append(((GoodsConfBean) giter.next()).getId());
                }
                sqlterminalID += " and tt.qingku_flag=1 and tt.id in("
                        + sb.toString() + ")";
                if ((form.getTerminal_kind() != null && form.getTerminal_kind()
                        .length() > 0))
                {
                    sqlterminalID += " and tt.kind_id="
                            + toSqlLiteral(form.getTerminal_kind());
                }
            }
            else
            {
                if ((form.getTerminal_kind() != null && form.getTerminal_kind()
                        .length() > 0))
                {
                    sqlterminalID += " and tt.kind_id="
                            + toSqlLiteral(form.getTerminal_kind());
                }
                sqlterminalID += " and terminal_type_id=" + toSqlLiteral(terminalType);
            }

            String sqlSeller = "select 'sdf' from seller s where t.seller_no=s.seller_no ";

            // Seller type and flag filters match those of the country query. The seller attribute
            // filter is not applied here.
            if (sellerType.equals("all"))
            {
                sqlSeller += " and  s.seller_type<>2";
            }
            else
            {
                sqlSeller += " and  s.seller_type=" + toSqlLiteral(sellerType);
            }
            if (flag.equals("0"))
            {
                sqlSeller += " and s.seller_attribute != 2 ";
            }

            String sqlWhere = new StringBuffer().append(" where exists(")
                    .append(sqlterminalID).append(")").append(" and exists(")
                    .append(sqlSeller).append(")").append(sConst).toString();
            String sql = sqlSelect + sqlFrom + sqlWhere;
            if (terminalType.equals("all"))
            {
                // GROUP BY is added only when the select list uses sum(), which happens only for
                // "all".
                sql += " group by t.retail_no,t.seller_no,t.sell_date,t.prov_code";
            }
            // Sorting by retail and then seller puts each pair's rows next to each other, which
            // the key-change detection in creatProvSheet needs.
            sql += " ORDER BY t.Retail_No,t.Seller_No";

            list = SqlQuery.findList(sql);
        }
        return list;
    }

    /**
     * @return 全省零售店下各促销员月度任务哈希表 HashMap key=促销员编号+零售店编号
     * value=任务
     */
    public HashMap getProvMonthTask(String terminalType, String loginNo)
    {
        // Returns task sums keyed by seller number + retail number, plus a "total_sum" entry
        // holding the grand total as a string.
        HashMap map = null;
        String sellerType = form.getSellerType();
        map = new HashMap();
        String sqlSelect = "select m.seller_no,m.retail_no,sum(m.terminal_sum)  ";
        String sqlFrom = "from retail_month_task m ";
        String sqlWhere = "";
        String sConst = "";
        String sqlRetail = "";
        String sqlSeller = "";
        if (terminalType.equals("all"))
        {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (giter.hasNext())
            {
                sb.append(",").append(((GoodsConfBean) giter.next()).getId());
            }
            // Task rows are limited to the login's permitted types for "all", with "0" keeping the
            // IN list valid.
            sConst += " and m.terminal_type_id in(" + sb.toString() + ")";
        }
        else
        {
            sConst += " and m.terminal_type_id=" + toSqlLiteral(terminalType);
        }
        sConst += " and m.sell_month=" + toSqlLiteral(form.getStatTime()) + " ";
        // The retail subquery, and with it the province restriction, is added only for a single
        // province.
        if (!form.getProvCode().equals("all"))
        {
            sqlRetail += "select 'sdf' from retail t where m.retail_no=t.retail_no and t.prov_code="
                    + toSqlLiteral(form.getProvCode());
        }
        sqlSeller = "select 1 from seller s where m.seller_no=s.seller_no ";

        if (sellerType.equals("all"))
        {
            sqlSeller += " and s.seller_type<>2";
        }
        else
        {
            sqlSeller += " and s.seller_type=" + toSqlLiteral(sellerType);
        }

        sqlWhere = new StringBuffer().append(" where exists (").append(
                sqlSeller).append(")").toString();
        // The retail EXISTS clause is appended only when it was built, so "all" queries tasks for
        // every province.
        if (sqlRetail.trim().length() > 0)
            sqlWhere += " and exists(" + sqlRetail + ")";
        sqlWhere += sConst;
        String sql = sqlSelect + sqlFrom + sqlWhere
                + " group by m.retail_no , m.seller_no ";

        Collection list = SqlQuery.findList(sql);

        Iterator it = list.iterator();
        int total_sum = 0;
        String[] item;
        while (it.hasNext())
        {
            item = (String[]) it.next();
            // The value stays a string and may be null when the sum is null. Readers check for
            // null before parsing.
            map.put(item[0] + item[1], item[2]);
            try
            {
                // Null sums are skipped and non-numeric ones are ignored, so the total counts only
                // parsable values.
                if (null != item[2])
                    total_sum += Integer.parseInt(item[2]);
            }
            catch (NumberFormatException e)
            {
            }
        }
        // Stored as text, for example "1250", to match the other values in the map.
        map.put("total_sum", total_sum + "");
        list.clear();
        list = null;
        item = null;
        return map;
    }

    /**
     * @return 获得全国各省份月度任务HashMap key=省份代码 value=任务
     */
    public HashMap getCountryMonthTask(String terminalType)
    {
        // Returns task sums keyed by province code, plus "total_sum". For "all" it counts every
        // active qingku type, not only the types the login has rights to.
        HashMap map = new HashMap();
        String sellerType = form.getSellerType();

        String sql = new StringBuffer()
                .append("select t.prov_code,sum(m.terminal_sum) from retail_month_task m,retail t,seller s where m.retail_no=t.retail_no and m.seller_no=s.seller_no and m.sell_month=")
                .append(toSqlLiteral(form.getStatTime())).append(" ").toString();
        if (terminalType.equals("all"))
        {
            sql += " and m.terminal_type_id in (select id from terminal_type where status=1 and qingku_flag=1 ) ";
        }
        else
        {
            sql += " and m.terminal_type_id=" + toSqlLiteral(terminalType);
        }
        if (sellerType.equals("all"))
        {
            sql += " and s.seller_type<>2";
        }
        else
        {
            sql += " and s.seller_type=" + toSqlLiteral(sellerType);
        }
        sql += " group by t.prov_code ";

        Collection list = SqlQuery.findList(sql);

        Iterator it = list.iterator();
        int total_sum = 0;
        String[] item;
        while (it.hasNext())
        {
            item = (String[]) it.next();
            map.put(item[0], item[1]);
            try
            {
                // A null sum reaches parseInt and throws NumberFormatException; it is logged and
                // left out of the total.
                total_sum += Integer.parseInt(item[1]);
            }
            catch (NumberFormatException e)
            {
                FileLog.errorLog(e);
            }
        }
        map.put("total_sum", total_sum + "");
        list.clear();
        list = null;
        item = null;
        return map;
    }

    /**
     * @return 获得每个省内的促销员数量
     */
    public HashMap getProvSellerAmount(String terminalType)
    {
        // Counts distinct sellers per province that have an active link (sr.status=1) to an active
        // retail (retail_state=1), seller status 0 and seller type 0. It adds "total_sum" as a
        // string.
        HashMap map = new HashMap();

        String sql = "select r.prov_code,count(DISTINCT sr.SELLER_NO) "
                + "from  seller_vs_retail sr, retail r,province p,seller s "
                + "where s.seller_no=sr.seller_no and r.retail_no=sr.retail_no and sr.status=1 and r.retail_state=1 and s.status=0 and s.seller_type=0 group by r.prov_code";

        Collection list = SqlQuery.findList(sql);

        Iterator it = list.iterator();
        int total_sum = 0;
        String[] item;
        while (it.hasNext())
        {
            item = (String[]) it.next();
            map.put(item[0], item[1]);
            try
            {
                total_sum += Integer.parseInt(item[1]);
            }
            catch (NumberFormatException e)
            {
            }
        }
        map.put("total_sum", total_sum + "");
        list.clear();
        list = null;
        item = null;
        return map;
    }

    public SellerStatFormBean getForm()
    {
        return form;
    }

    public void setForm(SellerStatFormBean form)
    {
        this.form = form;
    }

    /**
     * Returns the number of day columns for a yyyyMM month: 0 for a future month, today's day
     * minus 1 for the current month, and the month's length for a past month. On the 15th of the
     * current month it returns 14. A past February in a year divisible by 4 gives 29, and a month
     * outside 1 to 12 gives 0.
     */
    public int getStatDay(String statTime)
    {
        int day_num = 0;
        Date currDate = new Date();

        // UtilDataTime.toDateString output is split on '-' and read as year, month, day at indices
        // 0, 1 and 2.
        String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
        int currYear = Integer.parseInt(currDateString[0]);
        int currMonth = Integer.parseInt(currDateString[1]);
        int currDay = Integer.parseInt(currDateString[2]);
        // statTime must be at least four digits of year followed by the month digits, since
        // substring(4) is parsed as the month.
        int year = Integer.parseInt(statTime.substring(0, 4));
        int month = Integer.parseInt(statTime.substring(4));
        if (currYear < year)
        {
            day_num = 0;
        }
        else if (currYear == year && currMonth < month)
        {
            day_num = 0;
        }
        else if (currYear == year && currMonth == month)
        {
            day_num = currDay - 1;
        }
        else
        {
            switch (month)
            {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day_num = 31;
                break;
            case 2:
                if (year % 4 == 0)
                    day_num = 29;
                else
                    day_num = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day_num = 30;
                break;
            default:
                day_num = 0;
            }
        }
        return day_num;
    }

    /**
     * Runs a country-wide export for a fixed month to a local file under login "testuser". It
     * needs the database connection and the "app" resource bundle.
     */
    public static void main(String[] args)
    {
        SellerStatFormBean form = new SellerStatFormBean();
        form.setProvCode("all");
        form.setTerminalType("all");
        form.setStatTime("200811");
        form.setSellerType("all");
        form.setFlag("0");
        WritableWorkbook ww = null;
        ExpSellerExcelFileBo seller = new ExpSellerExcelFileBo(form);
        try
        {
            seller.export(null, "testuser");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lists the terminal types a login has rights to through terminal_right, excluding qingku_flag
     * 2. Each row fills a GoodsConfBean from the four selected columns. Callers read only the id,
     * and no rights gives an empty Vector.
     */
    public static Vector getGoodsByVector(String loginNo)
    {
        // 商品
        Vector vectorWorkData = new Vector();
        // 根据登陆用户名，查出商品权限

        /** 查詢Sql */
        String strQuerySql = new StringBuffer()
                .append(
                        "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.qingku_flag<>2 and tr.login_no = ")
                .append(toSqlLiteral(loginNo)).toString();

        // 返回列表
        List listWork = SqlQuery.findList(strQuerySql);

        Iterator itr = listWork.iterator();

        while (itr.hasNext())
        {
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
     * Quotes a value as an SQL string literal by doubling each single quote, so a'b becomes
     * 'a''b'. null returns the bare keyword null, and a comparison with null matches no row in
     * SQL.
     */
    private static String toSqlLiteral(String value)
    {
        if (value == null)
            return "null";
        StringBuffer sb = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\'')
                sb.append('\'');
            sb.append(c);
        }
        return sb.append('\'').toString();
    }

    /**
     * Returns the value unchanged when every character is a letter, digit or underscore, and
     * otherwise throws IllegalArgumentException with the value as the message.
     * Character.isLetterOrDigit also accepts non-ASCII letters and digits.
     */
    private static String toTableSuffix(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_')
                throw new IllegalArgumentException(value);
        }
        return value;
    }
}
