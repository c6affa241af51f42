/*
 * Builds a monthly retail sales report as an Excel workbook with the jxl library, with one sheet
 * per terminal type. The workbook is either written to a caller's OutputStream or saved under the
 * directory configured as report.localfile.path, and a saved file is then recorded in report_file.
 * export drives the work through createProvStatReport, which lists the matching terminal types.
 * For each type it fills a national sheet with creatCountrySheet when the province is "all", and
 * otherwise hands the sheet to CreateRetailReportSheet. The query helpers read their filters from
 * the shared form field and return String[] rows, or maps keyed by retail number or province name
 * with an extra "total_sum" entry. Saved files over 20,000,000 bytes are zipped, and fileName is
 * switched to the zip name.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.common.util.Encoding;
import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.CreateRetailReportSheet;
import com.ralreno.newreport.RetailVsSellerForm;
import com.ralreno.newreport.SellerVsRetailData;
import com.ralreno.newreport.util.ZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;

public class ExpSellUnitExcelFileBo {

    /**
     * Filter settings shared by every report method: province, stat month, terminal type and kind,
     * retail type, client attribute and code, channel, and the operating and yt modes. It must be
     * set before export or any sheet builder runs.
     */
    SellUnitStatFormBean form;

    /**
     * Name of the saved workbook, relative to report.localfile.path. createProvStatReport sets it
     * when no stream is given, and replaces it with the .zip name when the file is compressed.
     * export returns it.
     */
    String fileName;

    /**
     * Binds the filter form at construction so export can run at once.
     */
    public ExpSellUnitExcelFileBo(SellUnitStatFormBean form) {
        setForm(form);
    }
    
    /**
     * Leaves form null, so setForm must be called before export, which otherwise throws.
     */
    public ExpSellUnitExcelFileBo() {
    	
    }


    /**
     * 保存于Excel文件
     */
    public String export(OutputStream os, String loginNo) throws Exception {
        // Guard: every later step dereferences form, so a missing form is reported as a checked
        // Exception before any query runs.
        if (form == null) {
            throw new Exception("form没有初始化");
        }
        String provCode = form.getProvCode();

        // The report is built first, and the database row is written only afterwards. This way the
        // row records the final name, including a .zip suffix if createProvStatReport compressed
        // the file.
        createProvStatReport(os, loginNo);
        // A null stream means the report went to a local file. Only then is a report_file row
        // inserted, with report_type '2', send_flag 0 and the database sequence providing the id.
        if (os == null) {
            String sql = new StringBuffer()
                    .append(
                            "insert into  report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) values(seq_report_file_id.nextval,?,?,'2',sysdate,0,?)")
                    .toString();

            // The "all" province value is stored as "0" in prov_code, matching the province part
            // of the generated file name.
            String tmpProvCode = provCode;
            if (provCode.equals("all"))
                tmpProvCode = "0";
            SqlParameter[] sqlParameter = new SqlParameter[3];
            sqlParameter[0] = new SqlParameter("prov_code", Types.VARCHAR,
                    tmpProvCode);
            sqlParameter[1] = new SqlParameter("file_name", Types.VARCHAR,
                    fileName);
            sqlParameter[2] = new SqlParameter("login_no", Types.VARCHAR,
                    loginNo);

            // Runs the parameterized insert. Any database failure propagates out of export as the
            // declared Exception.
            SqlInsert.insert(sql, sqlParameter);

        }

        // With a caller stream, this call never assigns fileName, so the value returned is
        // whatever the field held before.
        return fileName;

    }

    /**
     * Creates the workbook and one sheet per matching terminal type. The target is a local file
     * when os is null, or the given stream otherwise. IOExceptions are logged through FileLog
     * rather than thrown. Sheets are numbered by their position in the terminal-type query result.
     */
    public void createProvStatReport(OutputStream os, String loginNo) {
    	CreateRetailReportSheet createRetailReportSheet = new CreateRetailReportSheet();
        String provCode = form.getProvCode();
        String statTime = form.getStatTime();
        String terminalType = form.getTerminalType();
        // Starts from enabled terminal types (status 1, qingku_flag 1) joined to their kind. The
        // filters below narrow it by terminal type and kind.
        String sql = "select ty.id,ty.name from terminal_type ty,terminal_kind tk where ty.status=1  and ty.qingku_flag=1 and ty.kind_id = tk.id";
       if (terminalType.equals("all")) {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            // The list starts with "0", so the IN clause is never empty even when the login has no
            // terminal rights. For example, rights to ids 5 and 9 give "in(0,5,9)".
            sb.append("0");

            while (giter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(
                        ((GoodsConfBean) giter.next()).getId()).toString());
            }
            sql = new StringBuffer().append(sql).append(" and ty.id in(")
                    .append(sb.toString()).append(")").toString();

        }else {
			// A specific terminal type must be numeric. Long.parseLong throws
			// NumberFormatException otherwise, and that exception is not caught here.
			sql = new StringBuffer().append(sql).append(" and ty.id=").append(
					Long.parseLong(terminalType.trim())).toString();
		}
		// The kind filter is added only for a non-empty terminal_kind, and applies on top of
		// either type filter.
		if (form.getTerminal_kind() != null
				&& form.getTerminal_kind().length() > 0) {
			sql = new StringBuffer().append(sql).append(" and ty.kind_id=")
					.append(form.getTerminal_kind()).toString();
		}
        // Each row is {terminal type id, name}. A null result ends the method before any workbook
        // is created.
        ArrayList list = (ArrayList) SqlQuery.findList(sql);
        if (list == null)
            return;
        // Directory prefix for the saved file. It is concatenated directly with fileName, so the
        // configured value needs its own trailing separator.
        String filePath = ResourceBundle.getBundle("app").getString(
                "report.localfile.path");
        try {
            WritableWorkbook WW = null;
            if (os == null) {
                String tmpProvCode = provCode;
                if (provCode.equals("all"))
                    tmpProvCode = "0";
                // The file name is "retail_" + loginNo + "_" + statTime + "_" + province ("0" for
                // "all") + "_" + characters 12 to 17 of Encoding.encodeCmd(statTime + provCode +
                // "r") + ".xls". For login u1, month M and province "all" it becomes
                // retail_u1_M_0_ followed by those six characters and .xls.
                fileName = new StringBuffer().append("retail_").append(loginNo)
                        .append("_").append(statTime).append("_").append(
                                tmpProvCode).append("_").append(
                                Encoding.encodeCmd(
                                        new StringBuffer().append(statTime)
                                                .append(provCode).append("r")
                                                .toString()).substring(12, 18))
                        .append(".xls").toString();
                
                File file = new File(new StringBuffer().append(filePath).append(fileName).toString());
				// Writes the workbook to filePath + fileName. The size check below reopens that
				// same path.
				WW = Workbook.createWorkbook(file);
            } else {
                // Streams the workbook to the caller. fileName is not assigned on this path.
                WW = Workbook.createWorkbook(os);
            }
            Hashtable hash_retailVSRetailType = null; 
            // Retail number to retail-type text map, fetched once and passed to every provincial
            // sheet.
            hash_retailVSRetailType = StatOfHomeRetailBo.getRetailTypeVSRetailHash();
            for (int i = 0; i < list.size(); i++) {
                String[] item = (String[]) list.get(i);
                // A province of "all" gives a per-province national sheet. Any other province gets
                // a per-retail sheet built by CreateRetailReportSheet, which also receives the
                // form.
                if (provCode != null && provCode.equals("all"))
                    creatCountrySheet(WW, item[0], item[1], i, loginNo);
                else
                    createRetailReportSheet.creatProvSheet(WW, item[0], item[1], i, loginNo,hash_retailVSRetailType,form);
                // Requests a garbage collection after each sheet, since each sheet build loads
                // several large maps and lists.
                System.gc();
            }
            // With all terminal types for a single province, a totals sheet named 合计 is appended
            // at index list.size(), after the per-type sheets, using the terminal type "all".
            if (terminalType.equals("all") && (provCode == null || !provCode.equals("all")))
            	createRetailReportSheet.creatProvSheet(WW, "all", "合计", list.size(), loginNo,hash_retailVSRetailType,form);
            System.gc();
            // write must precede close: jxl produces the output on write, and close finishes the
            // file or stream. A WriteException from close is only printed.
            WW.write();
            try {
                WW.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // 如果文件大于20M则压缩
            File file = new File(new StringBuffer().append(filePath).append(
                    fileName).toString());
            FileInputStream fis = new FileInputStream(file);
            // For a file stream, available() returns the bytes left to read, which here is the
            // whole file size. Above 20,000,000 bytes the file is zipped to fileName + ".zip" in
            // the same directory.
            if (fis.available() > 20000000) {
                String zipFileName = new StringBuffer().append(fileName)
                        .append(".zip").toString();
                ZipFile.zip(new StringBuffer().append(filePath).append(fileName)
                        .toString(), new StringBuffer().append(filePath).append(
                        zipFileName).toString());
                // From here on, export records and returns the zip name.
                fileName = zipFileName;
            }
            fis.close();
        } catch (IOException e1) {

            // Any IOException is logged and swallowed, including one from creating, writing or
            // reopening the file. The caller then carries on with whatever fileName holds.
            FileLog.errorLog(e1);
        }
    }
    
    /**
     * Loads retail master data, keyed by retail_no, as rows {retail_no, retail_name,
     * service_principal, state label, CLIENT_ID, RETAIL_QD_ID, city_code, city_name}. The state
     * label is decoded from retail_state 0, 1 or 2, and any other value becomes 未知.
     */
    public HashMap getRetaiMapByProvcode(String prov_code){
    	
		HashMap result = new HashMap();
		String sql = "select r.retail_no,r.retail_name,r.service_principal,decode(r.retail_state,0,'创建',1,'激活',2,'停用','未知') retail_state,r.CLIENT_ID,r.RETAIL_QD_ID,c.city_code,c.city_name from retail r,city c where r.city_code=c.city_code";

		// The province codes "0" and "all" (compared without case) load retails nationwide. Other
		// codes are quoted, with single quotes doubled.
		if (!prov_code.equalsIgnoreCase("0") && !prov_code.equalsIgnoreCase("all")) {
			sql = new StringBuffer().append(sql).append(" and r.prov_code='")
				.append(prov_code.replaceAll("'", "''")).append("'").toString();

		}
    	
    	List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();

		while (it.hasNext()) {
			String[] strRetail = (String[]) it.next();
			// If a retail number comes back more than once, the later row replaces the earlier
			// one.
			result.put(strRetail[0], strRetail);
		}
		return result;
	}
    
    /**
     * Reads the whole city table into a map. The first column of each row is the key and the
     * second is the value, so the map depends on the table's column order.
     */
    public HashMap getCityInfo(){
    	HashMap map = new HashMap();
    	Collection list = null;
		String sql = "select * from city";

		list = SqlQuery.findList(sql);
		
		Iterator it = list.iterator();
		while (it.hasNext()) {
			String[] item = (String[]) it.next();
			map.put(item[0],item[1]);
		}
		
    	return map;
    }

    /**
     * Builds one per-retail sheet for a province and terminal type. It walks sales rows sorted by
     * city, retail and date, and writes a row each time the retail changes. It pads with zero rows
     * for the province's retails that have no sales, then adds a hand-back subtotal row and a
     * totals row.
     */
    public void creatProvSheet(WritableWorkbook WW, String terminalType,
            String terminalTypeName, int seq, String loginNo, Hashtable hash_retailVSRetailType) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
        	// thisProvMap holds the province's retails under the keys "1", "2", and so on. The
        	// counter x walks these positions, assuming the map's order matches the order of the
        	// sales rows.
        	Map retailMap = SellerVsRetailData.getRetailMap(form.getStatTime());
            Map thisProvMap = (Map)retailMap.get(form.getProvCode());
            // 定义字体
            jxl.write.WritableFont bookFont = new jxl.write.WritableFont(
                    jxl.write.WritableFont.createFont("宋体"), 10);
            // 定义单元格格式
            jxl.write.WritableCellFormat format = new jxl.write.WritableCellFormat(
                    bookFont);
            // 以下设定格式
            format.setAlignment(jxl.format.Alignment.CENTRE);// 左右居中
            format.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);// 上下居中
            format.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);

            String provCode = form.getProvCode();
            // 取得时间
            String statTime = form.getStatTime();
            // month_day is the number of day columns: 0 for a future month, yesterday's day of
            // month for the current month, and the full month length for past months. day is the
            // full month length.
            int month_day = getStatDay(statTime);
            int day = getDay(statTime);
            // 取得从数据库中来的数据
            Collection list = null;

            // Rows are {prov_code, retail_no, sell_date, terminal_sum, ch_sum, city_code}. The
            // maps loaded next join into each row: promoters by retail, city names, monthly task
            // by retail, and retail master data for the province.
            list = getProvSellUnitData(terminalType, loginNo);
            HashMap mapSeller = getRetailSeller();
            HashMap mapCity = getCityInfo();
            HashMap map = getMonthTask(terminalType, loginNo);

            HashMap hmRetail = getRetaiMapByProvcode(provCode);

            // 从数据库中取得的更新遍历器
            Iterator it = list.iterator();
            // Columns 0 to 14 are fixed. Day columns 15 to 14 + month_day follow, numbered 1 to
            // month_day. Column 13 holds sales as a percent of task, and column 14 the elapsed
            // share of the month.
            WritableSheet ws = WW.createSheet(terminalTypeName, seq);
            ws.addCell(new Label(0, 0, "序号", format));
            ws.addCell(new Label(1, 0, "城市名称", format));
            ws.addCell(new Label(2, 0, "零售店名称", format));
            ws.addCell(new Label(3, 0, "零售店编号", format));
            ws.addCell(new Label(4, 0, "渠道类型", format));
            ws.addCell(new Label(5, 0, "零售店类型", format));
            
            ws.addCell(new Label(6, 0, "直供情况", format));
            ws.addCell(new Label(7, 0, "零售店状态", format));
            ws.addCell(new Label(8, 0, "促销员列表", format));
            ws.addCell(new Label(9, 0, "业务负责人名称", format));
            ws.addCell(new Label(10, 0, "月度任务", format));
            ws.addCell(new Label(11, 0, "串货销量", format));
            ws.addCell(new Label(12, 0, "当前销量", format));
            ws.addCell(new Label(13, 0, "计划达成率", format));
            ws.addCell(new Label(14, 0, "时间进度", format)); 
            
            // 动态生成的列标签
            for (int i = 1; i <= month_day; i++) {
                // Day headers are written as numeric cells holding the day number.
                ws.addCell(new jxl.write.Number(14 + i, 0, i, format));
            }

            // 临时数据
            String[] item = null; // 从数据库得来的每条记录:Prov_Code, Retail_No, Sell_Date,
            // Terminal_Sum, Ch_Sum, City_Code
            int dayNum = 0; // 从中取出的当前更新是几号的数据
            int row = 1; // Excel行数
            int month_sum = 0; // 每月销量小结
            int month_ch_sum = 0; // 月串货小结
            int total_sum = 0; // 总销量
            int total_ch_sum = 0; // 总串货
            
            // 按日期生成合计
            int[] day_sum = new int[month_day + 1];
            // day_sum has month_day + 1 slots. The zero-row loops use its length as the bound for
            // writing day columns 1 to month_day. The totals row reads only the first month_day
            // slots.
            for (int i = 0; i < day_sum.length; i++)
                day_sum[i] = 0;
            // These carry the previous sales row between iterations. A retail's row is written
            // only once a row for a different retail arrives, or after the loop.
            String preRetailNo = null;//上一零售店
            String retailType   = null; //零售店类型
            String zxType       = null;
            String[] preData = null;  // 上一条数据
            String cityCode = null;   //城市编码
            //渠道类型对应
            HashMap hashQuDao = QuDaoCfgBo.getQuQaoTypeMap();
            // 零售点销量信息
            int[] xiaoliang = new int[month_day];
            // Per-day sales of the retail currently being accumulated, indexed by day minus 1. It
            // is cleared after the retail's row is written.
            for (int i = 0; i < xiaoliang.length; i++)
                xiaoliang[i] = 0;
            // 1-based position in thisProvMap of the retail currently being read.
            int x = 1; //为第几个零售点
            // Allows the zero-row padding loop to run once per sales row. The loop clears the flag
            // when it reaches the current retail.
            boolean isLing = true; //是否为0的循环
            // 取得的每条更新
            while (it.hasNext()) {
                item = (String[]) it.next();
                // The first row only primes the previous-retail state, so the comparison below
                // sees no change for it.
                if (preRetailNo == null){
                    preRetailNo = item[1];
                    preData = item;
                    cityCode = item[5];
                }

                // For an eight-character yyyyMMdd sell_date, substring(6) is the day, so a value
                // ending in 07 gives 7. dayNum must lie in 1 to month_day, because both day arrays
                // are sized from month_day.
                int currNum = Integer.parseInt(item[3]);
                dayNum = Integer.parseInt(item[2].substring(6));
                // A blank cross-sell count counts as 0, so parseInt does not fail on it.
                if (item[4] == null || item[4].trim().equals("")) item[4] = "0";
                int chNum = Integer.parseInt(item[4]);
                // Grand totals and per-day totals include every row as it arrives, independent of
                // retail grouping.
                day_sum[dayNum - 1] += currNum;
                total_sum += currNum;
                total_ch_sum += chNum;
                // Looks up the master data for the previous retail, whose row is written below. A
                // retail missing from hmRetail makes the following cell writes fail with a
                // NullPointerException.
                String[] aryRetail = (String[]) hmRetail.get(preData[1]);
                // 零售店变化时输出上一零售店的行
                if(!preRetailNo.equals(item[1])){
                    // The retail has changed, so the finished row for the previous retail is
                    // written at the current row. Its sequence cell reuses the row number, and x
                    // advances to the new retail's position.
                    x++;
                    ws.addCell(new jxl.write.Number(0,row, row, format));
                    ws.addCell(new Label(1,row, (String)mapCity.get(cityCode), format));
                    
                    ws.addCell(new Label(2, row, aryRetail[1], format));
                    ws.addCell(new Label(3, row, preData[1], format));
                    if(aryRetail[5]==null)
                    	System.out.print(aryRetail[1] +".............");
                    ws.addCell(new Label(4, row, (String)hashQuDao.get(aryRetail[5]), format));
                    System.out.println(aryRetail[5]);
                    // A retail type containing 直供 is moved to column 6, and column 5 shows 直供客户
                    // instead. Otherwise column 6 is empty, and a retail with no mapped type gets
                    // an empty column 5.
                    retailType = hash_retailVSRetailType.get(preData[1]) == null?"":(String)hash_retailVSRetailType.get(preData[1]);
                    zxType ="";
                    if(retailType.indexOf("直供")>-1) {
                    	zxType = retailType;
                    	retailType = "直供客户";
                    }
                    ws.addCell(new Label(5, row, retailType, format));
                    ws.addCell(new Label(6,row, zxType, format));
                    ws.addCell(new Label(7, row, aryRetail[3], format));
                    ws.addCell(new Label(8, row, (String)mapSeller.get(preData[1]), format));
                    ws.addCell(new Label(9, row, aryRetail[2], format));
                    ws.addCell(new Label(10, row, (String)map.get(preData[1]), format));
                    ws.addCell(new jxl.write.Number(11,row, month_ch_sum, format));
                    ws.addCell(new jxl.write.Number(12,row, month_sum, format));
                    // The task stays 0 when it is missing or not numeric, which gives "-" in the
                    // rate column.
                    int tempNum = 0;
                    try {
                        if(null != map.get(preData[1]))
                            tempNum = Integer.parseInt((String) map.get(preData[1]));
                    } catch (NumberFormatException e) {
                    }
                    // The rate uses integer division, so 45 sold against a task of 60 gives "75%",
                    // and 7 against 30 gives "23%".
                    if (tempNum == 0)
                        ws.addCell(new Label(13, row, "-", format));
                    else
                        ws.addCell(new Label(13, row, new StringBuffer()
                                .append(month_sum * 100 / tempNum).append("%")
                                .toString(), format));
                    // Elapsed share of the month. For example, 15 counted days of a 30-day month
                    // gives "50%".
                    ws.addCell(new Label(14, row, new StringBuffer()
                            .append(month_day * 100 / day).append("%")
                            .toString(), format));
                    // Writes the retail's daily sales into the day columns and clears each slot in
                    // the same pass, ready for the next retail.
                    for (int iiii = 0; iiii < xiaoliang.length; iiii++) {
                        ws.addCell(new jxl.write.Number(14 + iiii + 1, row, xiaoliang[iiii], format));
                        xiaoliang[iiii] = 0;
                    }
                    row++;
                    month_sum = 0;
                    month_ch_sum= 0;
                    
                }
                // Pads with zero rows the retails listed in thisProvMap before the current one
                // that had no sales rows. It stops at the current retail, or before the map's last
                // position, which the code after the loop covers.
                while(isLing && x<thisProvMap.size()){
                	RetailVsSellerForm rvsForm = new RetailVsSellerForm();
                	
                	rvsForm = (RetailVsSellerForm)thisProvMap.get(String.valueOf(x));
     	    		aryRetail = (String[])hmRetail.get(rvsForm.getRetailNo());
                	// A listed retail that differs from the current sales row gets a row with
                	// master data, zero sales, "0%" time progress and zero day cells. Column 13 is
                	// left empty.
                	if(!rvsForm.getRetailNo().equals(item[1])){
                        ws.addCell(new jxl.write.Number(0,row, row, format));
                        ws.addCell(new Label(1,row, (String)mapCity.get(rvsForm.getCityCode()), format));
                        ws.addCell(new Label(2, row, aryRetail[1], format));
                        ws.addCell(new Label(3, row, rvsForm.getRetailNo(), format));
                        ws.addCell(new Label(4, row, (String)hashQuDao.get(aryRetail[5]), format));
                        retailType = hash_retailVSRetailType.get(rvsForm.getRetailNo()) == null?"":(String)hash_retailVSRetailType.get(rvsForm.getRetailNo());
                        zxType ="";
                        if(retailType.indexOf("直供")>-1) {
                        	zxType = retailType;
                        	retailType = "直供客户";
                        }
                        ws.addCell(new Label(5, row, retailType, format));
                        ws.addCell(new Label(6, row, zxType, format));
                        ws.addCell(new Label(7, row, aryRetail[3], format));
                        ws.addCell(new Label(8, row, (String)mapSeller.get(rvsForm.getRetailNo()), format));
                        ws.addCell(new Label(9, row, aryRetail[2], format));
                        ws.addCell(new Label(10, row, (String)map.get(rvsForm.getRetailNo()), format));
                        ws.addCell(new jxl.write.Number(11,row, 0, format));
                        ws.addCell(new jxl.write.Number(12,row, 0, format));
                        ws.addCell(new Label(14, row, "0%", format));
                        for(int xyz = 1;xyz<day_sum.length;xyz++){
                        	ws.addCell(new jxl.write.Number(14 + xyz, row, 0, format));
                        }
                    	row++;
                        x++;
                	}else
                		isLing = false;	
                }
                // Re-enables padding for the next sales row.
                isLing = true;
                // Adds the sales to the current retail's monthly sums and assigns the day's slot.
                // A second row for the same retail and day replaces the slot rather than adding to
                // it.
                month_sum += currNum;
                month_ch_sum += chNum;
                // 将当前销量加到零售店当日销量中
                xiaoliang[dayNum - 1] = currNum;
                // Remembers this row as the previous one for the next change check.
                preRetailNo = item[1];
                preData = item;
                cityCode = item[5];
            }
            // 计算合计
            if (list.size() > 0){
            	// After the loop, item is the last sales row, and its retail's row has not been
            	// written yet. This block writes it, using the city name stored in hmRetail (index
            	// 7) rather than the city map.
            	String[] aryRetail = (String[]) hmRetail.get(item[1]);
            	ws.addCell(new jxl.write.Number(0,row, row, format));
                ws.addCell(new Label(1,row,((String[]) hmRetail.get(item[1]))[7], format));//城市名称
                ws.addCell(new Label(2, row, aryRetail[1], format));//零售店名称
                ws.addCell(new Label(3, row, item[1], format));//零售店编码
                ws.addCell(new Label(4, row, (String) hashQuDao.get(aryRetail[5]), format));//渠道类型
                
                // preData is the same row as item here, because the loop's last step assigned it.
                retailType = hash_retailVSRetailType.get(preData[1]) == null?"":(String)hash_retailVSRetailType.get(preData[1]);
                zxType ="";
                if(retailType.indexOf("直供")>-1) {
                	zxType = retailType;
                	retailType = "直供客户";
                }                
                ws.addCell(new Label(5, row, retailType, format));//零售店类型
               
                ws.addCell(new Label(6,row, zxType, format));//直供情况
                ws.addCell(new Label(7, row, aryRetail[3], format));
                ws.addCell(new Label(8, row, (String)mapSeller.get(item[1]), format));
                ws.addCell(new Label(9, row, aryRetail[2], format));
                int tempNum = 0;
                try {
                    if(null != map.get(item[1]))
                        tempNum = Integer.parseInt((String) map.get(item[1]));
                } catch (NumberFormatException e) {
                	
                }
                // Unlike the in-loop rows, the task is written as a number, with 0 when missing or
                // not numeric.
                ws.addCell(new jxl.write.Number(10, row, tempNum, format));
                ws.addCell(new jxl.write.Number(11,row, month_ch_sum, format));
                ws.addCell(new jxl.write.Number(12,row, month_sum, format));
                if (tempNum == 0)
                    ws.addCell(new Label(13, row, "-", format));
                else
                    ws.addCell(new Label(13, row, new StringBuffer()
                            .append(month_sum * 100 / tempNum).append("%")
                            .toString(), format));
                ws.addCell(new Label(14, row, new StringBuffer()
                        .append(month_day * 100 / day).append("%").toString(),
                        format));
                for(int iiii=0; iiii<xiaoliang.length; iiii++){
                    ws.addCell(new jxl.write.Number(14+iiii + 1, row, xiaoliang[iiii], format));
                    xiaoliang[iiii] = 0;
                }
            	
            	// Moves past the last retail with sales before padding the remaining listed
            	// retails.
            	row++;
                x++;
            	// Writes zero rows for the listed retails after the last one with sales, up to and
            	// including the map's final position. These rows take the retail name from
            	// RetailVsSellerForm.
            	while(x<=thisProvMap.size()){
                	RetailVsSellerForm rvsForm = new RetailVsSellerForm();
                	rvsForm = (RetailVsSellerForm)thisProvMap.get(String.valueOf(x));
                	aryRetail = (String[]) hmRetail.get(rvsForm.getRetailNo());
                	ws.addCell(new jxl.write.Number(0,row, row, format));
                    ws.addCell(new Label(1,row,((String) mapCity.get(rvsForm.getCityCode())), format));//城市名称
                    ws.addCell(new Label(2, row, rvsForm.getRetailName(), format));//零售店名称
                    ws.addCell(new Label(3, row, rvsForm.getRetailNo(), format));//零售店编码
                    ws.addCell(new Label(4, row, (String) hashQuDao.get(aryRetail[5]), format));//渠道类型
                    
                    retailType = hash_retailVSRetailType.get(rvsForm.getRetailNo()) == null?"":(String)hash_retailVSRetailType.get(rvsForm.getRetailNo());
                    zxType ="";
                    if(retailType.indexOf("直供")>-1) {
                    	zxType = retailType;
                    	retailType = "直供客户";
                    }                
                    ws.addCell(new Label(5, row, retailType, format));//零售店类型
                    ws.addCell(new Label(6,row, zxType, format));//直供情况

                    ws.addCell(new Label(7, row, aryRetail[3], format));
                    ws.addCell(new Label(8, row, (String)mapSeller.get(rvsForm.getRetailNo()), format));
                    ws.addCell(new Label(9, row, aryRetail[2], format));
                    ws.addCell(new Label(10, row, (String) map.get(rvsForm.getRetailNo()), format));
                    ws.addCell(new jxl.write.Number(11,row, 0, format));
                    ws.addCell(new jxl.write.Number(12,row, 0, format));
                    ws.addCell(new Label(14, row, "0%", format));
                    for(int xyz = 1;xyz<day_sum.length;xyz++){
                    	ws.addCell(new jxl.write.Number(14 + xyz, row, 0, format));
                    }
                	x++;
                	row++;
                }
                // Clears the monthly sums before the summary rows.
                month_sum = 0;
                month_ch_sum = 0;
                // 添加退机小计行
                int handback_num = 0;
				// The subtotal goes at row + 1, which leaves one blank row under the retail rows.
				// Its day cells start at column 15, and its total is in column 1.
				ws.addCell(new Label(0, (row + 1), "退机小计", format));
				String[] handBackData = getHandBack(terminalType, month_day,
						loginNo);
				// Non-numeric counts are treated as 0 in both the day cell and the subtotal.
				for (int i = 0; i < handBackData.length; i++) {
					int temp_num = 0;
					try {
						temp_num = Integer.parseInt(handBackData[i]);
					} catch (NumberFormatException e) {

					}
					handback_num = handback_num + temp_num;
					ws.addCell(new jxl.write.Number(15 + i, (row + 1), temp_num,format));
				}
				ws.addCell(new jxl.write.Number((1), (row + 1),handback_num, format));
				// Moves down so the totals row sits directly under the hand-back row.
				row++;
                // The totals row shows the task total from getMonthTask's "total_sum" entry, the
                // summed cross-sell and sales counts, the overall rate, and per-day totals from
                // day_sum.
                ws.addCell(new Label(0, (row + 1), "合计", format));
                
                try {
                    // If "total_sum" is missing or not numeric, tempNum keeps the last value it
                    // was given above.
                    if(null != map.get("total_sum"))
                        tempNum = Integer.parseInt((String) map.get("total_sum"));
                } catch (NumberFormatException e) {
                    
                }
                ws.addCell(new jxl.write.Number(10, (row + 1), tempNum, format));
                ws.addCell(new jxl.write.Number(11,(row + 1), total_ch_sum, format));
                ws.addCell(new jxl.write.Number(12,(row + 1), total_sum, format));
                if (tempNum == 0)
                    ws.addCell(new Label(13, (row + 1), "-", format));
                else
                    ws.addCell(new Label(13, row + 1, new StringBuffer()
                            .append(total_sum * 100 / tempNum).append("%")
                            .toString(), format));
                for (int i = 0; i < month_day; i++) {
                    ws.addCell(new jxl.write.Number(15 + i, (row + 1),
                            day_sum[i], format));
                }
            }
            // Clears the query results and lookup maps once the sheet is written.
            if (list != null) {
                list.clear();
                list = null;
            }
            if (mapSeller != null) {
                mapSeller.clear();
                mapSeller = null;
            }
            if (map != null) {
                map.clear();
                map = null;
            }
            if (hmRetail != null) {
                hmRetail.clear();
                hmRetail = null;
            }
            it = null;
            item = null;
            day_sum = null;
            preData = null;
            preRetailNo = null;
        } catch (WriteException e) {
            // Only jxl cell write failures are caught here. Parse errors and missing lookups
            // propagate to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Builds one national sheet for a terminal type, with one row per province. Province rows come
     * from the sales data, and provinces in provNameMap without sales are padded in. A hand-back
     * subtotal row and a totals row follow.
     */
    public void creatCountrySheet(WritableWorkbook WW, String terminalType,String terminalTypeName, int seq, String loginNo) {
        try {
            // Province names under the position keys "1", "2", and so on. The sheet walks them
            // with x, in step with the sales rows sorted by province name.
            Map provNameMap = SellerVsRetailData.getProvNameMap();
            // 定义字体
            jxl.write.WritableFont bookFont = new jxl.write.WritableFont(
                    jxl.write.WritableFont.createFont("宋体"), 10);
            // 定义单元格格式
            jxl.write.WritableCellFormat format = new jxl.write.WritableCellFormat(
                    bookFont);
            // 以下设定格式
            format.setAlignment(jxl.format.Alignment.CENTRE);// 左右居中
            format.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);// 上下居中
            format.setBorder(jxl.format.Border.ALL,jxl.format.BorderLineStyle.THIN);
            
            String provCode = form.getProvCode();
            // 取得时间
            String statTime = form.getStatTime();
            int month_day = getStatDay(statTime);
            // 取得从数据库中来的数据
            Collection list = null;
            // Rows are {prov_name, terminal_sum, sell_date, ch_sum}. The maps loaded next are
            // keyed by province name: monthly task, promoter count, retail count and promoter
            // sales.
            list = getCountrySellUnitData(terminalType, loginNo);
            HashMap map = null;
            // 月度任务
            map = getCountryMonthTask(terminalType, loginNo);
            HashMap mapSeller = null;
            // 促销员总数
            mapSeller = getProvSellerAmount(terminalType);
            HashMap mapRetail = null;
            // 零售店数
            mapRetail = getProvRetailAmount(terminalType);
            HashMap mapSellerDate = getSellerData(terminalType, loginNo);
            // 从数据库中取得的更新遍历器
            Iterator it = list.iterator();
            WritableSheet ws = WW.createSheet(terminalTypeName, seq);
            ws.addCell(new Label(0, 0, "序号", format));
            ws.addCell(new Label(1, 0, "省份名称", format));
            ws.addCell(new Label(2, 0, "零售店数量", format));
            ws.addCell(new Label(3, 0, "促销员总数", format));
            ws.addCell(new Label(4, 0, "促销员销量占比", format));
            ws.addCell(new Label(5, 0, "月度任务", format));
            ws.addCell(new Label(6, 0, "串货销量", format));
            ws.addCell(new Label(7, 0, "当前销量", format));
            ws.addCell(new Label(8, 0, "计划达成率", format));
            // 动态生成的列标签
            for (int i = 1; i <= month_day; i++) {
                // Day headers here are text cells, starting at column 9.
                ws.addCell(new Label(8 + i, 0, i + "", format));
            }
            // 临时数据
            String[] item = null; // 从数据库得来的每条记录:Prov_Name, Terminal_Sum,
            // Sell_Date, Ch_Sum
            int dayNum = 0; // 从中取出的当前更新是几号的数据
            int row = 1; // Excel行数
            int month_sum = 0; // 每月销量小结
            int month_ch_sum = 0; // 月串货小结
            int total_sum = 0; // 总销量
            int total_ch_sum = 0; // 总串货
            // 按日期生成合计
            int[] day_sum = new int[month_day + 1];
            for (int i = 0; i < day_sum.length; i++)
                day_sum[i] = 0;
            // Name of the province being accumulated. It is updated only when a row for another
            // province arrives.
            String provName = null;//上一省名称
            // 零售点销量信息
            int[] xiaoliang = new int[month_day];
            for (int i = 0; i < xiaoliang.length; i++)
                xiaoliang[i] = 0;
            // 1-based position in provNameMap of the province currently being read.
            int x = 1; //为第几个省
            boolean isLing = true; //是否为0的循环
            while (it.hasNext()) {
                item = (String[]) it.next();
                
                // The first row primes provName, so no row is written for it yet.
                if(provName==null){
                	provName = item[0];
                }
                //更新日期
                dayNum = Integer.parseInt(item[2].substring(6));
                // The day comes from characters 6 onward of sell_date, as in the provincial sheet.
                int currNum = Integer.parseInt(item[1]);
                // A blank cross-sell count counts as 0.
                if (item[3] == null || item[3].trim().equals(""))
                    item[3] = "0";
                int chNum = Integer.parseInt(item[3]);
                // Grand and per-day totals take every row immediately.
                day_sum[dayNum - 1] = day_sum[dayNum - 1] + currNum;
                total_sum = total_sum + currNum;
                total_ch_sum = total_ch_sum + chNum;
                // 省份变化时输出上一省份的行
                if(!provName.equals(item[0])){
                    // The province has changed, so the finished row for the previous province is
                    // written, and x moves to the new province's position.
                    x++;
                    ws.addCell(new jxl.write.Number(0,row, row, format));
                    ws.addCell(new Label(1,row, provName, format));
                    ws.addCell(new Label(2,row, (String)mapRetail.get(provName), format));
                    ws.addCell(new Label(3,row, (String)mapSeller.get(provName), format));
                    // Column 4 is promoter sales as a percent of the province's sales. For
                    // example, 30 of 120 gives "25%". With no sales the cell shows "-", which also
                    // avoids a division by zero.
                    if (month_sum == 0) {
                        ws.addCell(new Label(4, row, "-", format));
                    } else {
                    	int t_sellerData = 0;
    					try {
    						t_sellerData = Integer.parseInt((String) mapSellerDate.get(provName));
    					} catch (NumberFormatException e) {
    					}
                        ws.addCell(new Label(4, row, new StringBuffer().append(
                        		t_sellerData * 100 / month_sum).append("%").toString(), format));
                    }
                    int tempNum = 0;
                    try {
                        if(null != map.get(provName))
                            tempNum = Integer.parseInt((String) map.get(provName));
                    } catch (NumberFormatException e) {
                        
                    }
                    ws.addCell(new jxl.write.Number(5,row, tempNum, format));
                    ws.addCell(new jxl.write.Number(6,row, month_ch_sum, format));
                    ws.addCell(new jxl.write.Number(7,row, month_sum, format));
                    if (tempNum == 0)
                        ws.addCell(new Label(8, row, "-", format));
                    else
                        ws.addCell(new Label(8, row, new StringBuffer().append(
                                month_sum * 100 / tempNum).append("%").toString(), format));

                    // Switches to the new province before its sales are added below.
                    provName = item[0];
                    for (int iiii = 0; iiii < xiaoliang.length; iiii++) {
                        ws.addCell(new jxl.write.Number(8 + iiii + 1, row, xiaoliang[iiii], format));
                        xiaoliang[iiii] = 0;
                    }
                    row++;
                    month_sum = 0;
                    month_ch_sum= 0;
                    
                }
                // Writes rows for the listed provinces that come before the current one in
                // provNameMap. Padding stops at the current province, or before the map's last
                // position.
                while(isLing && x<provNameMap.size()){
                	// Prints the current province name to standard output on each pass of this
                	// loop.
                	System.out.println(item[0]);
                	String provNamethis = (String)provNameMap.get(String.valueOf(x));
                	if(!provNamethis.equals(item[0])){
	                    ws.addCell(new jxl.write.Number(0,row, row, format));
	                    ws.addCell(new Label(1,row, provNamethis, format));
	                    ws.addCell(new Label(2,row, (String)mapRetail.get(provNamethis), format));
	                    ws.addCell(new Label(3,row, (String)mapSeller.get(provNamethis), format));
	                    // month_sum was reset when the previous row was written, so padded
	                    // provinces usually show "-" and zero sums here.
	                    if (month_sum == 0) {
	                        ws.addCell(new Label(4, row, "-", format));
	                    } else {
	                    	int t_sellerData = 0;
	    					try {
	    						t_sellerData = Integer.parseInt((String) mapSellerDate.get(provNamethis));
	    					} catch (NumberFormatException e) {
	    					}
	                        ws.addCell(new Label(4, row, new StringBuffer().append(
	                        		t_sellerData * 100 / month_sum).append("%").toString(), format));
	                    }
                        int tempNum = 0;
	                    try {
	                        if(null != map.get(provNamethis))
	                            tempNum = Integer.parseInt((String) map.get(provNamethis));
	                    } catch (NumberFormatException e) {
	                        
	                    }
	                    ws.addCell(new jxl.write.Number(5,row, tempNum, format));
	                    ws.addCell(new jxl.write.Number(6,row, month_ch_sum, format));
	                    ws.addCell(new jxl.write.Number(7,row, month_sum, format));
	                    if (tempNum == 0)
	                        ws.addCell(new Label(8, row, "-", format));
	                    else
	                        ws.addCell(new Label(8, row, new StringBuffer().append(
	                                month_sum * 100 / tempNum).append("%").toString(), format));
	                    for(int iiii=0; iiii<xiaoliang.length; iiii++){
	                        ws.addCell(new jxl.write.Number(8+iiii + 1, row, 0, format));
	                    }
	                	row++;
	                    x++;
                    }else
                    	isLing = false;
                }
                isLing = true;
                // Adds the sales to the current province's sums and records the day's value in its
                // slot.
                month_sum += currNum;
                month_ch_sum += chNum;
                // 将当前销量加到零售店当日销量中
                xiaoliang[dayNum - 1] = currNum;
            }
            if (list.size() > 0){
                   
                // After the loop, this writes the row for the last province, which the change
                // check never reached.
                ws.addCell(new jxl.write.Number(0,row, row, format));
                ws.addCell(new Label(1,row, provName, format));
                ws.addCell(new Label(2,row, (String)mapRetail.get(provName), format));
                ws.addCell(new Label(3,row, (String)mapSeller.get(provName), format));
                if (month_sum == 0) {
                    ws.addCell(new Label(4, row, "-", format));
                } else {
                	int t_sellerData = 0;
					try {
						// item[0] equals provName here, because the last sales row belongs to the
						// province being written.
						t_sellerData = Integer.parseInt((String) mapSellerDate.get(item[0]));
					} catch (NumberFormatException e) {
					}
                    ws.addCell(new Label(4, row, new StringBuffer().append(
                    		t_sellerData * 100 / month_sum).append("%").toString(), format));
                }
                int tempNum = 0;
                try {
                    if(null != map.get(provName))
                        tempNum = Integer.parseInt((String) map.get(provName));
                } catch (NumberFormatException e) {
                    
                }
                ws.addCell(new jxl.write.Number(5,row, tempNum, format));
                ws.addCell(new jxl.write.Number(6,row, month_ch_sum, format));
                ws.addCell(new jxl.write.Number(7,row, month_sum, format));
                if (tempNum == 0)
                    ws.addCell(new Label(8, row, "-", format));
                else
                    ws.addCell(new Label(8, row, new StringBuffer().append(
                            month_sum * 100 / tempNum).append("%").toString(), format));
                for (int iiii = 0; iiii < xiaoliang.length; iiii++) {
                    ws.addCell(new jxl.write.Number(8 + iiii + 1, row, xiaoliang[iiii], format));
                }

                // Reassigning provName to the last row's province leaves it unchanged at this
                // point.
                provName = item[0];
            
                row++;
                month_sum = 0;
                month_ch_sum= 0;
                // Moves past the last province with sales, and then pads the rest of provNameMap,
                // including its final position.
                x++;
                while(x<=provNameMap.size()){
                	String provNamethis = (String)provNameMap.get(String.valueOf(x));
                    ws.addCell(new jxl.write.Number(0,row, row, format));
                    ws.addCell(new Label(1,row, provNamethis, format));
                    ws.addCell(new Label(2,row, (String)mapRetail.get(provNamethis), format));
                    ws.addCell(new Label(3,row, (String)mapSeller.get(provNamethis), format));
                    if (month_sum == 0) {
                        ws.addCell(new Label(4, row, "-", format));
                    } else {
                    	int t_sellerData = 0;
    					try {
    						t_sellerData = Integer.parseInt((String) mapSellerDate.get(provNamethis));
    					} catch (NumberFormatException e) {
    					}
                        ws.addCell(new Label(4, row, new StringBuffer().append(
                        		t_sellerData * 100 / month_sum).append("%").toString(), format));
                    }
                    tempNum = 0;
                    try {
                        if(null != map.get(provNamethis))
                            tempNum = Integer.parseInt((String) map.get(provNamethis));
                    } catch (NumberFormatException e) {
                        
                    }
                    ws.addCell(new jxl.write.Number(5,row, tempNum, format));
                    ws.addCell(new jxl.write.Number(6,row, month_ch_sum, format));
                    ws.addCell(new jxl.write.Number(7,row, month_sum, format));
                    if (tempNum == 0)
                        ws.addCell(new Label(8, row, "-", format));
                    else
                        ws.addCell(new Label(8, row, new StringBuffer().append(
                                month_sum * 100 / tempNum).append("%").toString(), format));
                    for(int iiii=0; iiii<xiaoliang.length; iiii++){
                        ws.addCell(new jxl.write.Number(8+iiii + 1, row, 0, format));
                    }
                	x++;
                	row++;
                }
                // The hand-back subtotal is placed one blank row below the province rows, with day
                // counts from column 9 and the total in column 1.
                int handback_num = 0;
                ws.addCell(new Label(0, (row + 1), "退机小计", format));
                String[] handBackData = getHandBack(terminalType, month_day,loginNo);
                for (int i = 0; i < handBackData.length; i++) {
                    int temp_num = 0;
                    try {
                        temp_num = Integer.parseInt(handBackData[i]);
                    } catch (NumberFormatException e) {
                    }
                    handback_num = handback_num + temp_num;
                    ws.addCell(new jxl.write.Number(9 + i, (row + 1), temp_num, format));
                }
                ws.addCell(new jxl.write.Number((1), (row + 1), handback_num, format));
                row++;
                ws.addCell(new Label(0, (row + 1), "合计", format));

                try {
                    if(null != map.get("total_sum"))
                    	tempNum = Integer.parseInt((String) map.get("total_sum"));
                } catch (NumberFormatException e) {
                    
                }
                // Nationwide retail and promoter counts come from the "total_sum" entries of their
                // maps.
                ws.addCell(new Label(2, row + 1, (String)mapRetail.get("total_sum"), format));
                ws.addCell(new Label(3, row + 1, (String)mapSeller.get("total_sum"), format));
                // Any failure is swallowed and leaves the cell empty. This covers a missing or
                // non-numeric promoter-sales total, and a total_sum of 0.
                try {
                	ws.addCell(new Label(4, row + 1, new StringBuffer()
                            .append( Integer.parseInt((String) mapSellerDate.get("total_sum"))  * 100 / total_sum)
                            .append("%").toString(), format));
				} catch (Exception e) {
				}
               
                ws.addCell(new jxl.write.Number(5, (row + 1), tempNum, format));
                ws.addCell(new jxl.write.Number(6,(row + 1), total_ch_sum, format));
                ws.addCell(new jxl.write.Number(7,(row + 1), total_sum, format));
                // With no task total, this cell gets the full-width dash "－", where the other rows
                // use an ASCII "-".
                if (tempNum == 0)
                    ws.addCell(new Label(8, (row + 1), "－", format));
                else
                    ws.addCell(new Label(8, row + 1, new StringBuffer()
                            .append(total_sum * 100 / tempNum).append("%")
                            .toString(), format));
                // The per-day national totals fill the day columns of the totals row.
                for (int i = 0; i < month_day; i++) {
                    ws.addCell(new jxl.write.Number(9 + i, (row + 1),
                            day_sum[i], format));
                }
            }
           
            if (list != null) {
                list.clear();
                list = null;
            }
            if (mapSeller != null) {
                mapSeller.clear();
                mapSeller = null;
            }
            if (mapRetail != null) {
                mapRetail.clear();
                mapRetail = null;
            }
            if (mapSellerDate != null) {
                mapSellerDate.clear();
                mapSellerDate = null;
            }
            if (map != null) {
                map.clear();
                map = null;
            }
            it = null;
            item = null;
            day_sum = null;
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询结果SQL 返回Collecion<String[]> Collecion<Prov_Code, Retail_NO, Sell_Date,
     * Terminal_Sum, Ch_Sum, City_Code>
     */
    public Collection getProvSellUnitData(String terminalType, String loginNo) {
        // 取得从数据库中来的数据
        Collection list = null;
        // Builds the provincial sales query over the month table and returns rows {prov_code,
        // retail_no, sell_date, terminal_sum, ch_sum, city_code}, sorted by province, city, retail
        // and date. It returns null when form is null.
        if (form != null) {
            String provCode = form.getProvCode();
            String retailType = form.getRetailType();
            // 取得时间
            String statTime = form.getStatTime();
            boolean hasTerminalKind = false;
            boolean hasRetail = false;
            
            // The table is named by the stat month, parsed to an int, so a non-numeric value fails
            // with NumberFormatException. For example, month text 201001 reads
            // retail_day_detail_201001.
            String sqlFrom = new StringBuffer().append(" from retail_day_detail_").append(Integer.parseInt(statTime)).append(" t ").toString();
            String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
            // The fixed conditions keep sales dated before today's day string, for the form's
            // province, with quotes doubled.
            String sqlWhereConst = new StringBuffer().append(" and t.SELL_DATE<'").append(UtilDataTime.getDayString(new Date())).append("' and t.prov_code='").append(provCode.replaceAll("'", "''")).append("' ").toString();
            String sqlWhere = " where 1=1 ";
            String sqlEnd ;

            // 判断terminalKind
			if ((form.getTerminal_kind() != null)
					&& (form.getTerminal_kind().length() > 0)) {
				sqlTerminal = new StringBuffer().append(sqlTerminal).append(
						" and tt.kind_id=").append(form.getTerminal_kind())
						.toString();
				hasTerminalKind = true;
			}
			
            String sqlSelect ;
            if (terminalType.equals("all")) {
                // For all terminal types, quantities are summed per province, city, retail and
                // date, so each retail has one row per day.
                sqlSelect = " select t.prov_code,t.retail_no,t.sell_date,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,t.city_code ";
                sqlEnd = " group by t.prov_code,t.city_code,t.retail_no,t.sell_date";
                sqlEnd = new StringBuffer().append(sqlEnd).append(" order by t.prov_code,t.city_code,t.retail_no,t.sell_date").toString();
                Vector gdata = getGoodsByVector(loginNo);
                Iterator giter = gdata.iterator();
                StringBuffer sb = new StringBuffer();
                while (giter.hasNext()) {
                    sb.append(new StringBuffer().append(",").append(((GoodsConfBean) giter.next()).getId()).toString());
                }
                // substring(1) drops the leading comma. No "0" is added here, so the login needs
                // at least one terminal right: an empty buffer makes substring(1) throw
                // StringIndexOutOfBoundsException.
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and t.terminal_type_id in (").append(sb.toString().substring(1)).append(")").toString();
            } else {
                // For a single terminal type, rows are returned unsummed, in the same order.
                sqlSelect = " select t.prov_code,t.retail_no,t.sell_date,terminal_sum,ch_sum,t.city_code ";
                sqlEnd = " order by t.prov_code,t.city_code,t.retail_no,t.sell_date";
                sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id =").append(terminalType).toString();
                if (hasTerminalKind) {
                    sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.id=").append(terminalType).toString();
                }
            }
            
            String sqlRselect = " select 'sfd' ";
            String sqlRfrom = " from retail r";
            String sqlRwhere = " where r.retail_no = t.retail_no ";
            // This keeps retails with a type whose note_id begins with the note_id of the chosen
            // type, for example any note_id starting with "01" when the chosen type's note_id is
            // "01".
            if (!retailType.equals("all")) {
                hasRetail = true;
                sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and exists   ").append("(select 'asdf'  from retail_vs_retail_type a1,retail_type a2  where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(retailType).append("))").toString();
            }
            // A client filter is added only when the attribute or the code is non-empty. The
            // attribute must match exactly, while the code matches as a prefix through LIKE.
            if (form.getClient_attr() != null || form.getClient_code() != null) {
                String strClient = "";
                if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
					strClient = new StringBuffer().append(strClient).append(
							" and c.ATTRIBUTE = '").append(
							form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
				}
                if (form.getClient_code() != null && form.getClient_code().length() > 0) {
					strClient = new StringBuffer().append(strClient).append(
							" and c.code like '").append(
							form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
				}
                if (strClient.trim().length() > 0) {
					hasRetail = true;
					sqlRwhere = new StringBuffer()
							.append(sqlRwhere)
							.append(
									" and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID ")
							.append(strClient).append(") ").toString();
				}

            }
            // 渠道类型
            if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
            	// The channel id is parsed as a long, so a non-numeric value throws before any SQL
            	// runs.
            	hasRetail = true;
            	sqlRwhere = new StringBuffer().append(sqlRwhere)
            					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
            }
            String sqlRetail = sqlRselect + sqlRfrom + sqlRwhere;
            
            // The terminal-kind and retail conditions are added as correlated EXISTS subqueries,
            // and only when their flags were set. sqlWhere keeps the terminal-type IN clause added
            // above for "all".
            if (hasTerminalKind && hasRetail) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").append(" and exists (").append(sqlRetail).append(")").toString();
            } else if (hasRetail) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlRetail).append(")").toString();
            } else if (hasTerminalKind) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append(sqlWhereConst).toString();
            
            String sql = new StringBuffer().append(sqlSelect).append(sqlFrom)
                    .append(sqlWhere).append(sqlEnd).toString();
            
            // The finished SQL is select, then the month table, then the conditions, then grouping
            // and ordering.
            list = SqlQuery.findList(sql);
        }
        return list;
    }

    /**
     * 查询结果SQL 返回Collecion<String[]> Collecion<Prov_Name, Terminal_Sum,
     * Sell_Date, Ch_Sum>
     */
    public Collection getCountrySellUnitData(String terminalType, String loginNo) {
        // 取得从数据库中来的数据
        Collection list = null;
        // Same filters as the provincial query, but without a province condition. Quantities are
        // summed per province and day, and the province code is swapped for prov_name through the
        // province table.
        if (form != null) {
            form.getProvCode();
            // 取得时间
            String statTime = form.getStatTime();
            String retailType = form.getRetailType();
            boolean hasTerminalKind = false;
            boolean hasRetail = false;
            // The daily quantity is column 1 and the date column 2, which is the order
            // creatCountrySheet reads.
            String sqlSelect = " select t.prov_code,sum(terminal_sum) terminal_sum,t.sell_date,sum(ch_sum) ch_sum ";
            String sqlFrom = new StringBuffer().append(" from retail_day_detail_").append(Integer.parseInt(statTime)).append(" t ").toString();
            String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
            // Only sales dated before today's day string are counted.
            String sqlWhereConst = new StringBuffer().append(" and t.SELL_DATE<'").append(UtilDataTime.getDayString(new Date())).append("' ").toString();
            String sqlWhere = " where 1=1 ";
            String sqlEnd = " group by t.prov_code,t.sell_date";
            // 判断terminalKind
            if ((form.getTerminal_kind() != null) && (form.getTerminal_kind().length() > 0)) {
                sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
                hasTerminalKind = true;
            }
            if (terminalType.equals("all")) {
                Vector gdata = getGoodsByVector(loginNo);
                Iterator giter = gdata.iterator();
                StringBuffer sb = new StringBuffer();
                while (giter.hasNext()) {
                    sb.append(new StringBuffer().append(",").append(((GoodsConfBean) giter.next()).getId()).toString());
                }
                // As in the provincial query, the IN list needs at least one id after the leading
                // comma is dropped.
                sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id in (").append(sb.toString().substring(1)).append(")").toString();
            } else {
                sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id =").append(terminalType).toString();
                if (hasTerminalKind) {
                    sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.id=").append(terminalType).toString();
                }
            }
            String sqlRselect = " select 'sfd' ";
            String sqlRfrom = " from retail r";
            String sqlRwhere = " where r.retail_no = t.retail_no ";
            if (!retailType.equals("all")) {
                hasRetail = true;
                sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and exists   ").append("(select 'asdf'  from retail_vs_retail_type a1,retail_type a2  where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(retailType).append("))").toString();
            }
            if (form.getClient_attr() != null || form.getClient_code() != null) {
                String strClient = "";
                if (form.getClient_attr() != null
                        && form.getClient_attr().length() > 0) {
                    strClient = new StringBuffer().append(strClient).append(" and c.ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
                }
                if (form.getClient_code() != null
                        && form.getClient_code().length() > 0) {
                    strClient = new StringBuffer().append(strClient).append(" and c.code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
                }
                if (strClient.trim().length() > 0) {
                    hasRetail = true;
                    sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID ").append(strClient).append(") ").toString();
                }

            }

            // 渠道类型
            if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
            	hasRetail = true;
            	sqlRwhere = new StringBuffer().append(sqlRwhere)
            					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
            }            
            
            String sqlRetail = sqlRselect + sqlRfrom + sqlRwhere;
            // Resetting sqlWhere here loses nothing, because this method keeps the terminal-type
            // filter in sqlWhereConst.
            sqlWhere = " where 1=1 ";
            if (hasTerminalKind && hasRetail) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").append(" and exists (").append(sqlRetail).append(")").toString();
            } else if (hasRetail) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlRetail).append(")").toString();
            } else if (hasTerminalKind) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append(sqlWhereConst).toString();
            // decode maps prov_code 898 to 200, so rows with prov_code 898 fail the equality and
            // are dropped. Rows with a null prov_code fail it too, and every other code equals
            // itself.
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and t.prov_code= decode(t.prov_code,'898','200',t.prov_code) ").toString();
            String sql = new StringBuffer().append(sqlSelect).append(sqlFrom)
                    .append(sqlWhere).append(sqlEnd).toString();
            // The outer query orders by province name, which keeps each province's rows together
            // for the sheet's change check.
            sql = new StringBuffer().append(" select p.prov_name,t1.terminal_sum,t1.sell_date,t1.ch_sum ").append(" from province p,(").append(sql).append(") t1 ").append("where t1.prov_code = p.prov_code order by p.prov_name").toString();
            list = SqlQuery.findList(sql);
        }
        return list;
    }

    /**
     * 零售店总数
     */
    public HashMap getProvRetailAmount(String terminalType) {
        // Counts distinct active retails (retail_state 1) per province nationwide, applying the
        // retail-type, client, channel, yt-mode and operating-mode filters. It returns prov_name
        // to count, plus "total_sum".
        HashMap map = new HashMap();
        // 益桃模式
        String ytMode = form.getYtMode();
        // 经营模式
        String operateMode = form.getOperateMode();
        String sql = "select r.prov_code,count(DISTINCT r.retail_no) retailNum ";
        // With a retail type chosen, the query joins retail_vs_retail_type rows with status 1, and
        // filters retails by the same note_id prefix rule used elsewhere.
        if (!form.getRetailType().equals("all")) {
            sql = new StringBuffer().append(sql).append(" from retail r ,retail_vs_retail_type rv ").toString();
            sql = new StringBuffer().append(sql).append("  where rv.status=1 and r.retail_state=1 ").toString();
            sql = new StringBuffer().append(sql).append("  and rv.retail_no=r.retail_no ").toString();
            sql = new StringBuffer().append(sql).append(" and r.RETAIL_NO  in ").append("(select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(form.getRetailType()).append("))").toString();
        } else
            sql = new StringBuffer().append(sql)
                    .append(" from retail r   where r.retail_state=1 ").toString();
        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = " 1=1 ";

            if (form.getClient_attr() != null
                    && form.getClient_attr().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
            }
            if (form.getClient_code() != null
                    && form.getClient_code().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
            }
            // strClient starts as " 1=1 " (5 characters), and any added condition makes it longer
            // than 10. So this test adds the client subquery only when an attribute or code was
            // supplied.
            if (strClient.length() > 10) {
                sql = new StringBuffer().append(sql).append(" and  r.CLIENT_ID in ( select code from CPRATER_CLIENT where ").append(strClient).append(") ").toString();
            }

        }
        // 渠道类型
        if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
        	sql = new StringBuffer().append(sql)
        					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
        }
        
        // The yt-mode and operating-mode ids are added unquoted, unless the value is "all".
        if (!ytMode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and r.yt_mode_id=").append(ytMode).toString();
        if (!operateMode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and r.operate_mode_id=").append(operateMode)
                    .toString();
        sql = new StringBuffer().append(sql).append(" group by r.prov_code ")
                .toString();
        // The outer query maps each province code to its name. Provinces missing from the province
        // table drop out.
        sql = new StringBuffer().append(
                " select p.prov_name,t1.retailNum from province p,(").append(
                sql).append(
                ") t1 where t1.prov_code = p.prov_code order by p.prov_name")
                .toString();

        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        // Counts that are not numeric are stored in the map but left out of "total_sum".
        int total_sum = 0;
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            map.put(item[0], item[1]);
            try {
            total_sum += Integer.parseInt(item[1]);
            }catch(NumberFormatException e) {
            }
        }
        map.put("total_sum",new StringBuffer().append(total_sum).append("").toString());
        
        list.clear();
        list = null;
        it = null;
        return map;
    }

    public HashMap getMonthTask(String terminalType, String loginNo) {
        // Sums monthly tasks per retail for the stat month, as retail_no to task string, with the
        // sum of the numeric values under "total_sum".
        HashMap map = new HashMap();
        boolean hasTerminalKind = false;
        boolean hasRetail = false;

        String statTime = form.getStatTime();
        String provCode = form.getProvCode();
        String retailType =  form.getRetailType();
        
        String sqlSelect = " select t.retail_no,sum(t.terminal_sum )" ;
        String sqlFrom =  " from retail_month_task t ";
        String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
        // The task table is matched on sell_month text equal to the form's stat month.
        String sqlWhereConst = new StringBuffer().append(" and t.sell_month='").append(statTime.replaceAll("'", "''")).append("'").toString();
        String sqlEnd = " group by t.retail_no";
        
        // 判断terminalKind
        if ((form.getTerminal_kind() != null) && (form.getTerminal_kind().length() > 0)) {
            sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
            hasTerminalKind = true;
        }
        if (terminalType.equals("all")) {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            while (giter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(((GoodsConfBean) giter.next()).getId()).toString());
            }
            sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id in (").append(sb.toString().substring(1)).append(")").toString();
        } else {
            if (hasTerminalKind) {
                sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.id=").append(terminalType).toString();
            }
            sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id=").append(terminalType).toString();
        }

        String sqlRselect = " select 'sfd' ";
        String sqlRfrom = " from retail r";
        String sqlRwhere = " where r.retail_no = t.retail_no ";
        
        // Any non-null province switches on the retail subquery with a prov_code condition, so in
        // practice the retail EXISTS is always added when a province is set.
        if (provCode != null) {
            hasRetail = true;
            sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and r.prov_code='").append(provCode.replaceAll("'", "''")).append("'").toString();
        }
        if (!retailType.equals("all")) {
            hasRetail = true;
            sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and exists   ").append("(select 'asdf'  from retail_vs_retail_type a1,retail_type a2  where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(retailType).append("))").toString();
        }
        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = "";

            if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and c.ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
            }
            if (form.getClient_code() != null && form.getClient_code().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and c.code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
            }

            if (strClient.trim().length() > 0) {
            	hasRetail = true;
                sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID ").append(strClient).append(") ").toString();
            }
        }
        // 渠道类型
        if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
        	 hasRetail = true;
        	sqlRwhere = new StringBuffer().append(sqlRwhere)
        					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
        }        
        // 拼装数据
        String sqlRetail = sqlRselect + sqlRfrom + sqlRwhere;
        String sqlWhere = " where 1=1 ";
        // These are the same EXISTS combinations as in the sales queries, so a retail's task must
        // meet the same filters.
        if (hasTerminalKind && hasRetail) {
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").append(" and exists (").append(sqlRetail).append(")").toString();
        } else if (hasRetail) {
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlRetail).append(")").toString();
        } else if (hasTerminalKind) {
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").toString();
        }
        sqlWhere = new StringBuffer().append(sqlWhere).append(sqlWhereConst).toString();
        // The query groups by retail, giving one task entry per retail.
        String sql = new StringBuffer().append(sqlSelect).append(sqlFrom).append(sqlWhere).append(sqlEnd).toString();
        
        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            map.put(item[0], item[1]);
            try{
                total_sum += Integer.parseInt(item[1]);
            }catch(NumberFormatException e) {
            }
        }
        map.put("total_sum",new StringBuffer().append(total_sum).append("").toString());
        
        list.clear();
        list = null;
        it = null;
        return map;
    }

    public HashMap getCountryMonthTask(String terminalType, String loginNo) {
        // Sums monthly tasks per province by joining the task table directly to retail. It returns
        // prov_name to task, plus "total_sum".
        HashMap map = new HashMap();
        String ytMode = form.getYtMode();
        String operateMode = form.getOperateMode();

        boolean hasTerminalKind = false;
        String retailType = form.getRetailType();
        String statTime = form.getStatTime();
        String provCode = form.getProvCode();
        String sqlSelect = "select r.prov_code,sum(t.terminal_sum ) terminal_sum";
        // Joining retail in the FROM clause lets the province, retail-type, client and channel
        // conditions apply without a correlated subquery.
        String sqlFrom = " from retail_month_task t,retail r ";
        String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
        String sqlWhereConst = new StringBuffer().append(" and t.sell_month='").append(statTime.replaceAll("'", "''")).append("' ").toString();
        String sqlEnd = " group by r.prov_code";
        // 判断terminalKind
        if ((form.getTerminal_kind() != null) && (form.getTerminal_kind().length() > 0)) {
            sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
            hasTerminalKind = true;
        }
        if (terminalType.equals("all")) {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            while (giter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(((GoodsConfBean) giter.next()).getId()).toString());
            }
            sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id in (").append(sb.toString().substring(1)).append(")").toString();
        } else {
            sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id =").append(terminalType).toString();
            if (hasTerminalKind) {
                sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.id=").append(terminalType).toString();
            }
        }
        String sqlRwhere = "";
        // A concrete province narrows the result to that province, while "all" or null keeps every
        // province.
        if (provCode != null && !provCode.equalsIgnoreCase("all")) {
        	sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and r.prov_code='").append(provCode.replaceAll("'", "''")).append("'").toString();
        }
        if (!retailType.equals("all")) {
            sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and exists   ").append("(select 'asdf'  from retail_vs_retail_type a1,retail_type a2  where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(retailType).append("))").toString();
        }

        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = "";

            if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
				strClient = new StringBuffer().append(strClient).append(" and c.ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
			}
            if (form.getClient_code() != null && form.getClient_code().length() > 0) {
				strClient = new StringBuffer().append(strClient).append(" and c.code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
			}

            if (strClient.trim().length() > 0) {
				sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID ").append(strClient).append(") ").toString();
			}
        }
        // 渠道类型
        if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
        	sqlRwhere = new StringBuffer().append(sqlRwhere)
        					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
        }
        
        // 拼装数据
        String sqlWhere = " where r.retail_no = t.retail_no  ";
        // The terminal kind is still checked through a correlated EXISTS against terminal_type.
        if (hasTerminalKind) {
            sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").toString();
        }
        sqlWhere = new StringBuffer().append(sqlWhere).append(sqlRwhere).append(sqlWhereConst).toString();
        String sql = new StringBuffer().append(sqlSelect).append(sqlFrom).append(sqlWhere).append(sqlEnd).toString();
        // The outer query maps province codes to names, which creatCountrySheet uses as keys.
        sql = new StringBuffer().append(" select p.prov_name,t1.terminal_sum from province p,(").append(sql).append(") t1 where t1.prov_code = p.prov_code  order by p.prov_name ").toString();

        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            map.put(item[0], item[1]);
            try{
                total_sum += Integer.parseInt(item[1]);
             }catch(NumberFormatException e) {
            }
        }
        map.put("total_sum",new StringBuffer().append(total_sum).append("").toString());
        list.clear();
        list = null;
        it = null;
        return map;
    }

    /**
     * @return Returns the form.
     */
    public SellUnitStatFormBean getForm() {
        return form;
    }

    /**
     * @param form
     *            The form to set.
     */
    public void setForm(SellUnitStatFormBean form) {
        this.form = form;
    }

    /**
     * Returns how many days of the stat month to report. The result is 0 for a later year or
     * month, yesterday's day of month for the current month (0 on the first day), and the full
     * length for earlier months.
     */
    public int getStatDay(String statTime) {
        int day_num = 0;
        Date currDate = new Date();
        // The current date is split on "-" into year, month and day, in that order.
        String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
        int currYear = Integer.parseInt(currDateString[0]);
        int currMonth = Integer.parseInt(currDateString[1]);
        int currDay = Integer.parseInt(currDateString[2]);

        // The stat month is split as four year characters followed by the month.
        int year = Integer.parseInt(statTime.substring(0, 4));
        int month = Integer.parseInt(statTime.substring(4));
        if (currYear < year) {
            day_num = 0;
        } else if (currYear == year && currMonth < month) {
            day_num = 0;
        } else if (currYear == year && currMonth == month) {
            // 当月只统计到昨天
            day_num = currDay -1;
        } else {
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
            case 2:
                // February gets 29 days in any year divisible by 4, and 28 otherwise.
                if (year % 4 == 0) {
                    day_num = 29;
                } else {
                    day_num = 28;
                }

                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day_num = 30;
                break;
            // A month outside 1 to 12 yields 0 days.
            default:
                day_num = 0;
                break;
            }
        }
        return day_num;
    }

    /**
     * Returns the full length of the stat month, whatever today's date is, using the same leap
     * rule. A month outside 1 to 12 gives 0. The provincial sheet divides by this value to get its
     * time-progress percentage.
     */
    public int getDay(String statTime) {
        int day_num = 0;
        Date currDate = new Date();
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
            case 2:
                if (year % 4 == 0) {
                    day_num = 29;
                } else {
                    day_num = 28;
                }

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
        return day_num;
    }

    /**
     * Lists the active promoters (status 0, seller_type 0, link status 1) of active retails and
     * joins them into one string per retail number.
     */
    public HashMap getRetailSeller() {
        HashMap map = new HashMap();
        // 益桃模式
        String ytMode = form.getYtMode();
        // 经营模式
        String operateMode = form.getOperateMode();

        // The join with retail_vs_retail_type can repeat a promoter–retail pair, once per type.
        // The GROUP BY below folds such repeats into one row.
        String sql = " select v.seller_no,v.retail_no, s.seller_name  from SELLER_VS_RETAIL v,seller s, retail r,retail_vs_retail_type rv  where v.seller_no=s.seller_no and v.retail_no=r.retail_no and r.retail_no=rv.retail_no and r.retail_state=1 and s.status=0 and v.status=1 and s.seller_type=0 ";
        if (!form.getProvCode().equals("all"))
            sql = new StringBuffer().append(sql).append(" and r.prov_code='")
                    .append(form.getProvCode().replaceAll("'", "''")).append("'").toString();
        if (!form.getRetailType().equals("all"))
            sql = new StringBuffer()
                    .append(sql)
                    .append(
                            " and exists (select 'asdf' from retail_vs_retail_type a1,retail_type a2  where a1.retail_no =r.RETAIL_NO and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ")
                    .append(form.getRetailType()).append("))").toString();
        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = " 1=1 ";

            if (form.getClient_attr() != null && form.getClient_attr().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
            }
            if (form.getClient_code() != null && form.getClient_code().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
            }
            // As in the retail count, a length over 10 means at least one client condition was
            // appended to " 1=1 ".
            if (strClient.length() > 10) {
                sql = new StringBuffer()
                        .append(sql)
                        .append(
                                " and  r.CLIENT_ID in ( select code from CPRATER_CLIENT where ")
                        .append(strClient).append(") ").toString();
            }
        }
        // 渠道类型
        if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
        	sql = new StringBuffer().append(sql)
        					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
        }
        
        if (!ytMode.equals("all"))
            sql = new StringBuffer().append(sql).append(" and r.yt_mode_id=").append(ytMode).toString();
        if (!operateMode.equals("all"))
            sql = new StringBuffer().append(sql).append(" and r.operate_mode_id=").append(operateMode).toString();
        // Grouping on promoter, retail and name makes each promoter appear once per retail.
        sql = new StringBuffer().append(sql).append(" group by v.seller_no,v.retail_no, s.seller_name").toString();

        Collection list = SqlQuery.findList(sql);
       
        Iterator it = list.iterator();
        String temp = "";
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            // 同一零售店的促销员拼接在一起
            if(map.containsKey(item[1]))
            {
                // Names are appended as name(number). The first entry ends with three spaces and
                // later ones with two, so two promoters give "A(01)   B(02)  ".
                temp = new StringBuffer().append((String)map.get(item[1])).append(item[2]).append("(").append(item[0]).append(")  ").toString();
                map.put(item[1],temp);
            }
            else
                map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").toString());
        }
      
        if (list != null) {
            list.clear();
            list = null;
        }
        it = null;
        return map;
    }

    /**
     * 促销员总数
     */
    public HashMap getProvSellerAmount(String terminalType) {
        // Counts distinct active promoters linked to active retails per province nationwide, with
        // the same retail filters as the retail count. It returns prov_name to count, plus
        // "total_sum".
        HashMap map = new HashMap();
        // 益桃模式
        String ytMode = form.getYtMode();
        // 经营模式
        String operateMode = form.getOperateMode();
        // 针对全国进行统计
        String sql = "select r.prov_code ,count(DISTINCT sr.SELLER_NO) serNo ";
        // With a retail type chosen, retail_vs_retail_type is joined and the note_id prefix rule
        // applies. Otherwise only seller, link and retail are joined.
        if (!form.getRetailType().equals("all")) {
            sql = new StringBuffer().append(sql).append(" from  seller s , seller_vs_retail sr,retail r,retail_vs_retail_type rv").toString();
            sql = new StringBuffer().append(sql).append(" where s.status=0 and r.retail_state=1  and sr.status=1 and s.seller_type=0 ").toString();
            sql = new StringBuffer().append(sql).append(" and s.seller_no=sr.seller_no and rv.retail_no=r.retail_no  and r.retail_no=sr.retail_no ").toString();
            sql = new StringBuffer().append(sql).append(" and r.RETAIL_NO  in ").append("(select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(form.getRetailType()).append("))").toString();
        } else{// 所有渠道的查询
            sql = new StringBuffer().append(sql).append(" from  seller s , seller_vs_retail sr,retail r where  s.status=0 and  r.retail_state=1 and  sr.status=1 and s.seller_type=0 and s.seller_no=sr.seller_no  and r.retail_no=sr.retail_no ").toString();
        }
        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = " 1=1 ";

            if (form.getClient_attr() != null
                    && form.getClient_attr().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
            }
            if (form.getClient_code() != null
                    && form.getClient_code().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
            }
            if (strClient.length() > 10) {
                sql = new StringBuffer()
                        .append(sql)
                        .append(
                                " and  r.CLIENT_ID in ( select code from CPRATER_CLIENT where ")
                        .append(strClient).append(") ").toString();
            }
        }
        // 渠道类型
        if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
        	sql = new StringBuffer().append(sql)
        					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
        }
        
        if (!ytMode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and r.yt_mode_id=").append(ytMode).toString();
        if (!operateMode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and r.operate_mode_id=").append(operateMode)
                    .toString();
        // Grouping by province before the outer name lookup gives one count per province.
        sql = new StringBuffer().append(sql).append(" group by r.prov_code ")
                .toString();
        sql = new StringBuffer().append(
                " select p.prov_name,t1.serNo from province p,(").append(sql)
                .append(") t1 where t1.prov_code = p.prov_code order by p.prov_name")
                .toString();

        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
      
        int total_sum = 0;
        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            map.put(item[0], item[1]);
            try{
                total_sum += Integer.parseInt(item[1]);
             }catch(NumberFormatException e) {
            }
        }
        map.put("total_sum",new StringBuffer().append(total_sum).append("").toString());
       
        list.clear();
        list = null;
        it = null;
        return map;
    }

    /**
     * 退机统计 从terminal_handback表中按日取出当月退机数
     */
    public String[] getHandBack(String terminalType, int statDay,String loginNo) {
        // Returns hand-back counts per day of the stat month as strings, with index 0 for day 1.
        // Days with no hand-backs stay "0".
        String handBack[] = new String[statDay];
        String provCode = form.getProvCode();
        // 益桃模式
        String ytMode = form.getYtMode();
        // 经营模式
        String operateMode = form.getOperateMode();
        for (int i = 0; i < statDay; i++) {
            handBack[i] = "0";
        }
        // This counts rows per two-digit day of hb_time.
        String sql = " select to_char(hb.hb_time,'dd'),count(*) ";
        if (!form.getRetailType().equals("all")) {
            sql = new StringBuffer().append(sql).append(" from terminal_handback hb,retail r,terminal_type tt ").toString();
            sql = new StringBuffer().append(sql).append(" where 1=1 ").toString();
            sql = new StringBuffer().append(sql).append(" and r.RETAIL_NO  in ").append("(select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(form.getRetailType()).append("))").toString();
        } else{
            sql = new StringBuffer().append(sql).append(" from terminal_handback hb,retail r,terminal_type tt where 1=1 ").toString();
        }
         
        if (terminalType.equals("all")) {
            Vector gdata = getGoodsByVector(loginNo);
            Iterator giter = gdata.iterator();
            StringBuffer sb = new StringBuffer();
            // The leading "0" keeps the IN list valid when the login has no terminal rights.
            sb.append("0");
            while (giter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(
                        ((GoodsConfBean) giter.next()).getId()).toString());
            }
            sql = new StringBuffer().append(sql).append(
                    " and hb.terminal_type_id in(").append(sb.toString())
                    .append(")").toString();
        } else {
            sql = new StringBuffer().append(sql).append(" and hb.terminal_type_id=").append(terminalType).toString();
        }
        
        sql = new StringBuffer().append(sql).append("and tt.id = terminal_type_id ").toString();
        sql = new StringBuffer().append(sql).append(" and hb.status=1 ").toString();
        // Rows must fall in the stat month and before today's day string. The array has statDay
        // slots, so each returned day must stay within 1 to statDay.
        sql = new StringBuffer().append(sql).append(" and to_char(hb.hb_time,'yyyymm')='").append(form.getStatTime().replaceAll("'", "''")).append("'").toString();
        sql = new StringBuffer().append(sql).append(" and to_char(hb.hb_time,'yyyymmdd')<'").append(UtilDataTime.getDayString(new Date())).append("' ").toString();
        if (form.getClient_attr() != null || form.getClient_code() != null) {
            String strClient = " 1=1 ";

            if (form.getClient_attr() != null
                    && form.getClient_attr().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
            }
            if (form.getClient_code() != null
                    && form.getClient_code().length() > 0) {
                strClient = new StringBuffer().append(strClient).append(" and code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
            }
            if (strClient.length() > 10) {
                sql = new StringBuffer()
                        .append(sql)
                        .append(
                                " and  r.CLIENT_ID in ( select code from CPRATER_CLIENT where ")
                        .append(strClient).append(") ").toString();
            }
        }
        // 渠道类型
        if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
        	sql = new StringBuffer().append(sql)
        					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
        }
        
        // The province condition uses the hand-back's own prov_code and is skipped for "all".
        if (!provCode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and hb.prov_code='").append(provCode.replaceAll("'", "''")).append(
                            "'").toString();
        if (!ytMode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and r.yt_mode_id=").append(ytMode).toString();
        if (!operateMode.equals("all"))
            sql = new StringBuffer().append(sql)
                    .append(" and r.operate_mode_id=").append(operateMode)
                    .toString();
        if(form.getTerminal_kind()!=null && form.getTerminal_kind().length()>0)
        	sql = new StringBuffer().append(sql).append(
				" and tt.kind_id=").append(form.getTerminal_kind()).toString();
    	sql = new StringBuffer().append(sql).append(" and hb.retail_no=r.retail_no ").toString();
        sql = new StringBuffer().append(sql).append(" group by to_char(hb.hb_time,'dd')").toString();

        Collection list = SqlQuery.findList(sql);
        Iterator it = list.iterator();
        int total_sum = 0;

        while (it.hasNext()) {
            String[] item = (String[]) it.next();
            try{
                // A day string such as "05" is stored at index 4. A count under a day that is not
                // numeric is skipped.
                handBack[Integer.parseInt(item[0]) -1] = item[1];
            } catch(NumberFormatException e){}
        }

        return handBack;
    }

    /**
     * 促销员销量 按省份汇总
     */
    public HashMap getSellerData(String terminalType, String loginNo) {
        // Sums promoter sales per province from seller_day_detail for the stat month, before
        // today's day string, under the same filters. It returns prov_name to total plus
        // "total_sum", and an empty map when form is null.
        HashMap map = new HashMap();
        Collection list = null;
        if (form != null) {
            form.getProvCode();
            String statTime = form.getStatTime();
            form.getYtMode();
            form.getOperateMode();
            String retailType = form.getRetailType();
            boolean hasTerminalKind = false;
            boolean hasRetail = false;
            String sqlSelect = "select t.prov_code,sum(t.terminal_sum) terminal_sum ";
            // As with the retail table, the table name's suffix is the stat month parsed as an
            // int.
            String sqlFrom = new StringBuffer().append(" from seller_day_detail_").append(Integer.parseInt(statTime)).append(" t ").toString();
            String sqlTerminal = " select 'wer' from terminal_type tt where tt.id = terminal_type_id and tt.qingku_flag = 1 ";
            String sqlWhereConst = new StringBuffer().append(" and t.SELL_DATE<'").append(UtilDataTime.getDayString(new Date())).append("'  ").toString();
            String sqlWhere = " where 1=1 ";
            String sqlEnd = " group by t.prov_code";
            // 判断terminalKind
            if ((form.getTerminal_kind() != null) && (form.getTerminal_kind().length() > 0)) {
                sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
                hasTerminalKind = true;
            }
            if (terminalType.equals("all")) {
                Vector gdata = getGoodsByVector(loginNo);
                Iterator giter = gdata.iterator();
                StringBuffer sb = new StringBuffer();
                while (giter.hasNext()) {
                    sb.append(new StringBuffer().append(",").append(((GoodsConfBean) giter.next()).getId()).toString());
                }
                sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id in (").append(sb.toString().substring(1)).append(")").toString();
            } else {
                sqlWhereConst = new StringBuffer().append(sqlWhereConst).append(" and t.terminal_type_id =").append(terminalType).toString();
                if (hasTerminalKind) {
                    sqlTerminal = new StringBuffer().append(sqlTerminal).append(" and tt.id=").append(terminalType).toString();
                }
            }
            String sqlRselect = " select 'sfd' ";
            String sqlRfrom = " from retail r";
            String sqlRwhere = " where r.retail_no = t.retail_no ";
            if (!retailType.equals("all")) {
                hasRetail = true;
                sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and exists   ").append("(select 'asdf'  from retail_vs_retail_type a1,retail_type a2  where r.retail_no= a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = ").append(retailType).append("))").toString();
            }
            if (form.getClient_attr() != null || form.getClient_code() != null) {
                String strClient = "";
                if (form.getClient_attr() != null
                        && form.getClient_attr().length() > 0) {
                    strClient = new StringBuffer().append(strClient).append(" and c.ATTRIBUTE = '").append(form.getClient_attr().replaceAll("'", "''")).append("' ").toString();
                }
                if (form.getClient_code() != null
                        && form.getClient_code().length() > 0) {
                    strClient = new StringBuffer().append(strClient).append(" and c.code like '").append(form.getClient_code().replaceAll("'", "''")).append("%' ").toString();
                }
                if (strClient.trim().length() > 0) {
                    hasRetail = true;
                    sqlRwhere = new StringBuffer().append(sqlRwhere).append(" and  exists ( select code from CPRATER_CLIENT c where c.code=r.CLIENT_ID ").append(strClient).append(") ").toString();
                }
            }
            // 渠道类型
            if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
            	hasRetail = true;
            	sqlRwhere = new StringBuffer().append(sqlRwhere)
            					.append(" and r.RETAIL_QD_ID = ").append(Long.parseLong(form.getQudao_code().trim())).append(" ").toString();
            }

            String sqlRetail = sqlRselect + sqlRfrom + sqlRwhere;
            sqlWhere = " where 1=1 ";
            if (hasTerminalKind && hasRetail) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").append(" and exists (").append(sqlRetail).append(")").toString();
            } else if (hasRetail) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlRetail).append(")").toString();
            } else if (hasTerminalKind) {
                sqlWhere = new StringBuffer().append(sqlWhere).append(" and exists (").append(sqlTerminal).append(")").toString();
            }
            sqlWhere = new StringBuffer().append(sqlWhere).append(sqlWhereConst).toString();
            String sql = new StringBuffer().append(sqlSelect).append(sqlFrom)
                    .append(sqlWhere).append(sqlEnd).toString();
            sql = new StringBuffer().append(" select p.prov_name,t1.terminal_sum from province p,(").append(sql).append(") t1 where t1.prov_code = p.prov_code ").append(" order by p.prov_name").toString();
            list = SqlQuery.findList(sql);
            Iterator it = list.iterator();
            int total_sum = 0;
            while (it.hasNext()) {
                String[] item = (String[]) it.next();
                map.put(item[0], item[1]);
                try{
                    total_sum += Integer.parseInt(item[1]);
                }catch(NumberFormatException e) {
                }
            }
            // The national total used for the promoter-share cell on the totals row.
            map.put("total_sum",new StringBuffer().append(total_sum).append("").toString());
            list.clear();
            list = null;
            it = null;
            return map;
        }
        return map;
    }

    /**
     * Sample run: a national report for all terminal types, retail types and modes, saved to a
     * local file because the stream is null.
     */
    public static void main(String args[]) {
        SellUnitStatFormBean form = new SellUnitStatFormBean();
        form.setProvCode("all");
        form.setTerminalType("all");
        form.setStatTime("200812");
        form.setRetailType("all");
        form.setOperateMode("all");
        form.setYtMode("all");
        
        ExpSellUnitExcelFileBo sellUnit = new ExpSellUnitExcelFileBo(form);
        try {
			// With a null stream, export writes the file and inserts its report_file row. Failures
			// are printed.
			sellUnit.export(null,"demo_user");
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * Loads the terminal types the login is granted through terminal_right, excluding qingku_flag
     * 2, as GoodsConfBean objects holding id, name, status and remark. Callers use only the ids,
     * to build IN lists.
     */
    public static Vector getGoodsByVector(String loginNo){
		Vector vectorWorkData = new Vector();

		// loginNo is placed between quotes in the SQL text exactly as given.
		String strQuerySql = new StringBuffer().append(
				"select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.qingku_flag<>2 and tr.login_no = '").append(
				loginNo).append("'").toString();

		List listWork = SqlQuery.findList(strQuerySql);
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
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


}
