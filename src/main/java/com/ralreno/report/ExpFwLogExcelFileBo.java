/*
 * Builds a one-month Excel report, using jxl, of daily query counts per goods type and writes it
 * to a caller-supplied stream. export reads the form's province code and picks either the national
 * or the single-province layout. Both layouts load rows through getFwLogData, which limits goods
 * types to those granted to the login by getGoodsByVector. Each type then gets one sheet row with
 * per-day cells and a running total, and a totals row closes the sheet. getStatDay decides how
 * many day columns appear, and the form must be set before any report method runs.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Alignment;
import jxl.write.Border;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

public class ExpFwLogExcelFileBo {

    /**
     * Shared request state read by export, both report methods and getFwLogData; only export and
     * getFwLogData check it for null, so the report methods throw NullPointerException if called
     * directly without a form.
     */
    FwLogStatFormBean form;
//只产生熵汇总列表
    public ExpFwLogExcelFileBo(FwLogStatFormBean form) { //构造方法

        setForm(form);
    }

    /**
     * Fails fast on a missing form; any province code other than "all", including null, goes to
     * the single-province layout.
     */
    public void export(OutputStream os, String loginNo) throws Exception {
        String fileName = "";
        if (form == null) {
            throw new Exception("form没有初始化");
        }
        String provCode = form.getProvCode();
        // A null code reaches createProvStatReport, but getFwLogData treats null like "all" and
        // returns summed national rows for that layout.
        if (provCode != null && provCode.equals("all")) {
            createCountryStatReport(os, loginNo);
        } else {
            createProvStatReport(os, loginNo);

        }

    }
    
    /**
	 * 生成单省统计结果
	 *
	 */
    public void createProvStatReport(OutputStream os, String loginNo) {
        String provCode = form.getProvCode();
        String statTime = form.getStatTime();
        // Number of day columns: today's day-of-month for the current month, otherwise the month
        // length, parsed from statTime as yyyyMM.
        int month_day=getStatDay(form.getStatTime());
        try {

            //创建Workbook对象(代表实际的Excel文档)
            //使用Workbook类的工厂方法创建Workbook，参数为输出流


            WritableWorkbook WW = Workbook.createWorkbook(os);

            //字体
            WritableFont songti12pt = new WritableFont(WritableFont.createFont("宋体"), 10);

            WritableCellFormat normalformat = new WritableCellFormat(songti12pt);

            //居中对齐
            WritableCellFormat headerformat = new WritableCellFormat(songti12pt);
            // Every cell in the sheet, headers and data alike, uses this centred format.
            headerformat.setAlignment(Alignment.CENTRE);
            headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
            //加边框居中


            WritableCellFormat bordercentreformat = new WritableCellFormat(songti12pt);
            bordercentreformat.setAlignment(Alignment.CENTRE);
            bordercentreformat.setBorder(Border.ALL, BorderLineStyle.THIN);


            WritableCellFormat borderrightformat = new WritableCellFormat(songti12pt);
            borderrightformat.setAlignment(Alignment.RIGHT);
            borderrightformat.setBorder(Border.ALL, BorderLineStyle.THIN);
            //创建Sheet(sheet)对象，第一个参数sheet名称，第二个参数是sheet索引
            WritableSheet ws = WW.createSheet("汇总-单省统计", 0);
            // Row 0 holds the fixed headers in columns 0 to 2, then day i in column 2+i, so "1号"
            // sits in column 3.
            ws.addCell(new Label(0, 0, "序号", headerformat));
            ws.addCell(new Label(1, 0, "物品型号", headerformat));
            ws.addCell(new Label(2, 0, "累计量", headerformat));
            //输出1-当前日期数
            for (int i = 1; i <= month_day; i++) {
                ws.addCell(new Label((2 + i), 0, i + "号", headerformat));
            }
            // Each element is a String[] of type name, count and sell_date, in the column order
            // selected by getFwLogData.
            ArrayList list = (ArrayList) getFwLogData(loginNo);
            // With no data the workbook is still written and closed, so the caller receives a
            // sheet holding only the header row.
            if (list == null || list.size() == 0) {
                WW.write();
                WW.close();

                return;
            }
            //terminal_type,query_sum,sell_date
            String[] item = (String[]) list.get(0);
            int row = 1;
            int dayNum=0;
            int terminal_type_sum = 0;
            int total_sum = 0;
            // Indexed directly by day-of-month, so slot 0 is never filled and the valid range is
            // 1..month_day.
            int[] day_sum = new int[month_day+1];
            String pre_terminal_type = item[0];

           	for(int i=0;i<day_sum.length;i++){
            		day_sum[i] =0;
            	}	
            	
            	
            // Grouping relies on the query's ordering: rows of one type arrive together, so a
            // change in the name means the previous type is complete.
            for (int i = 0; i < list.size(); i++) {

                item = (String[]) list.get(i);
                // A non-numeric count or day throws NumberFormatException, which the catch blocks
                // below do not handle.
                int item1_int=Integer.parseInt(item[1]);
                // Takes the characters after yyyyMM as the day, e.g. "20050607" gives 7 and writes
                // to column 9; a day above month_day indexes past day_sum and throws
                // ArrayIndexOutOfBoundsException.
                dayNum=Integer.parseInt(item[2].substring(6));                
                if (!pre_terminal_type.equals(item[0])) {
                	// The serial number equals the row index because data rows start at row 1.
                	ws.addCell(new jxl.write.Number(0, row,row, headerformat));
                	ws.addCell(new Label(1, row, pre_terminal_type, headerformat));
                	ws.addCell(new jxl.write.Number(2, row,terminal_type_sum, headerformat));
                    row++;
                    pre_terminal_type = item[0];
                    terminal_type_sum = 0;
                }

                day_sum[dayNum] +=item1_int;
                terminal_type_sum +=item1_int;
                total_sum +=item1_int;
                
                // Day cells are written as text Labels, while the summary and totals cells are
                // numeric.
                ws.addCell(new Label((2 + dayNum), row, item[1], headerformat));

               
			
            }
            // The loop closes a type only when the next one starts, so the last type's summary row
            // is written here from the final item.
            ws.addCell(new jxl.write.Number(0, row,row, headerformat));
        	ws.addCell(new Label(1, row, item[0], headerformat));
        	ws.addCell(new jxl.write.Number(2, row,terminal_type_sum, headerformat));
            
             // The totals row sits directly below the last type; each day column gets its summed
             // count, and days without data show 0.
             ws.addCell(new Label(0, (row+1), "合计", headerformat));
        	  
        	ws.addCell(new jxl.write.Number(2, (row+1),total_sum, headerformat));
            for(int i=1;i<=month_day;i++){
            	 ws.addCell(new jxl.write.Number(2+i, (row+1),day_sum[i], headerformat));
            }

            // The workbook is only serialized on write(); close() must follow to finish it.
            WW.write();
            WW.close();

            ws = null;
            pre_terminal_type = null;
            day_sum = null;
            list.clear();
            list = null;
            item = null;

        } catch (IOException e) {
            // I/O and jxl write errors are logged and swallowed, so export returns normally and
            // the stream may hold a partial or empty file.
            FileLog.errorLog(e);
        } catch (WriteException e) {
            FileLog.errorLog(e);
        }
    }
    
    
    /**
     * 生成全国统计结果
     *
     */
    public void createCountryStatReport(OutputStream os, String loginNo) {
            String provCode = form.getProvCode();
            String statTime = form.getStatTime();
            int month_day=getStatDay(form.getStatTime());
            try {

                    //创建Workbook对象(代表实际的Excel文档)
                    //使用Workbook类的工厂方法创建Workbook，参数为输出流
                    

                    WritableWorkbook WW = Workbook.createWorkbook(os);
                            
                    //字体
                    WritableFont songti12pt = new WritableFont(WritableFont.createFont("宋体"), 10);
                            
                    WritableCellFormat normalformat = new WritableCellFormat(songti12pt);
                            
                    //居中对齐
                    WritableCellFormat headerformat = new WritableCellFormat(songti12pt);
                    headerformat.setAlignment(Alignment.CENTRE);
                    headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
                    //加边框居中
                                            
                                            
                    WritableCellFormat bordercentreformat = new WritableCellFormat(songti12pt);
                    bordercentreformat.setAlignment(Alignment.CENTRE);
                    bordercentreformat.setBorder(Border.ALL, BorderLineStyle.THIN);
                                            
                                            
                    WritableCellFormat borderrightformat = new WritableCellFormat(songti12pt);
                    borderrightformat.setAlignment(Alignment.RIGHT);
                    borderrightformat.setBorder(Border.ALL, BorderLineStyle.THIN);
                    //创建Sheet(sheet)对象，第一个参数sheet名称，第二个参数是sheet索引
                    WritableSheet ws = WW.createSheet("汇总-全国统计", 0);
                    ws.addCell(new Label(0, 0, "序号", headerformat));
                    ws.addCell(new Label(1, 0, "物品型号", headerformat));
                    ws.addCell(new Label(2, 0, "累计量", headerformat));
                    //输出1-当前日期数
                    for (int i = 1; i <= month_day; i++) {
                            ws.addCell(new Label((2 + i), 0, i + "号", headerformat));
                    }
                    ArrayList list = (ArrayList) getFwLogData(loginNo);
                    if (list == null || list.size() == 0) {
                            WW.write();
                            WW.close();

                            return;
                    }
                    //terminal_type,query_sum,sell_date
                    String[] item = (String[]) list.get(0);
                    int row = 1;
                    int dayNum=0;
                    int terminal_type_sum = 0;
                    int total_sum = 0;
                    int[] day_sum = new int[month_day+1];
                    String pre_terminal_type = item[0];
        
                    for(int i=0;i<day_sum.length;i++){
                            day_sum[i] =0;
                    }
        
    
                    // The national query orders by t.name, so rows group by name rather than by
                    // type id.
                    for (int i = 0; i < list.size(); i++) {
        
                            item = (String[]) list.get(i);
                            int item1_int=Integer.parseInt(item[1]);
                            // Same day parsing as the province report: characters after the sixth
                            // become the column offset.
                            dayNum=Integer.parseInt(item[2].substring(6));
                            if (!pre_terminal_type.equals(item[0])) {
                                    ws.addCell(new jxl.write.Number(0, row,row, headerformat));
                                    ws.addCell(new Label(1, row, pre_terminal_type, headerformat));
                                    ws.addCell(new jxl.write.Number(2, row,terminal_type_sum, headerformat));
                                    row++;
                                    pre_terminal_type = item[0];
                                    terminal_type_sum = 0;
                            }
        
                            day_sum[dayNum] +=item1_int;
                            terminal_type_sum +=item1_int;
                            total_sum +=item1_int;
                            
                            ws.addCell(new Label((2 + dayNum), row, item[1], headerformat));
                            
                    }
                    ws.addCell(new jxl.write.Number(0, row,row, headerformat));
                    ws.addCell(new Label(1, row, item[0], headerformat));
                    ws.addCell(new jxl.write.Number(2, row,terminal_type_sum, headerformat));

                    ws.addCell(new Label(0, (row+1), "合计", headerformat));
                    
                    ws.addCell(new jxl.write.Number(2, (row+1),total_sum, headerformat));
                    for(int i=1;i<=month_day;i++){
                            ws.addCell(new jxl.write.Number(2+i, (row+1),day_sum[i], headerformat));
                    }

                    WW.write();
                    WW.close();

                    ws = null;
                    pre_terminal_type = null;
                    day_sum = null;
                    list.clear();
                    list = null;
                    item = null;

            } catch (IOException e) {
                FileLog.errorLog(e);
            } catch (WriteException e) {
                FileLog.errorLog(e);
            }
        
    }
    /**
     * Returns null when the form is unset; otherwise returns rows from the database in the order
     * the chosen SQL sets.
     */
    public Collection getFwLogData(String loginNo) {
        Collection list = null;
        Vector gdata = getGoodsByVector(loginNo);
        Iterator giter = gdata.iterator();
        StringBuffer sb = new StringBuffer();
        // Seeding with "0" keeps the IN list valid when the login has no granted types, e.g. ids 3
        // and 5 give "0,3,5".
        sb.append("0");
        while (giter.hasNext()) {
            sb.append("," + ((GoodsConfBean) giter.next()).getId());
        }
        String termIds = sb.toString();
        if (form != null) {
            String provCode = form.getProvCode();
            String statTime = form.getStatTime();
            String sql = "";
            // The province query returns raw per-day counts for one province ordered by type id;
            // the national branch sums query_sum over all provinces per name and day.
            if (provCode != null && !provCode.equals("all")) {
                sql = "select t.name,query_sum,sell_date "+
                                " from fw_prov_day_detail fw,terminal_type t ";
                // Rows are matched to the month by comparing the first six characters of sell_date
                // with statTime.
                sql += " where t.id=fw.terminal_type_id and substr(sell_date,1,6) ='" + escapeSql(statTime)+"'";
                sql += " and prov_code='" + escapeSql(provCode) + "'";
                sql += " and fw.terminal_type_id in("+termIds+")";                
                sql += " order by terminal_type_id,sell_date";
            } else {
                sql = "select t.name,sum(query_sum),sell_date "+
                                " from fw_prov_day_detail fw,terminal_type t " +
                                " where t.id=fw.terminal_type_id and substr(sell_date,1,6) ='" + escapeSql(statTime)+"'";    
                sql += " and fw.terminal_type_id in("+termIds+")";
                sql += " group by  t.name,sell_date ";
                sql += " order by  t.name,sell_date";
            }
            list = SqlQuery.findList(sql);
        }        
        return list;
    }
    
    /**
     * Joins goods types with the login's rights; an unmatched login yields an empty Vector, which
     * leaves only "0" in the caller's IN list.
     */
    public static Vector getGoodsByVector(String loginNo) {
        Vector vectorWorkData = new Vector();

        String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '"
                            + escapeSql(loginNo) + "'";

        List listWork = SqlQuery.findList(strQuerySql);

        Iterator itr = listWork.iterator();

        while (itr.hasNext()) {

            String[] strArray = (String[]) itr.next();
            GoodsConfBean goodsBean = new GoodsConfBean();

            // Column positions follow the select list: id, name, status, remark.
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsBean.setStatus(strArray[2]);
            goodsBean.setRemark(strArray[3]);
            vectorWorkData.add(goodsBean);
        }

        return vectorWorkData;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling quotes keeps the value inside its literal; null passes through and is
        // concatenated into the SQL as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public FwLogStatFormBean getForm() {
        return form;
    }

    public void setForm(FwLogStatFormBean form) {
        this.form = form;
    }

    /**
     * Expects statTime as yyyyMM and the current date as year-month-day separated by hyphens; e.g.
     * "200506" in any month but June 2005 gives 30.
     */
    public int getStatDay(String statTime) {
        int day_num = 0;
   
        Date currDate = new Date();
        String currDateString[] = UtilDataTime.toDateString(currDate).split("-");
        int currYear=Integer.parseInt(currDateString[0]),currMonth=Integer.parseInt(currDateString[1]),currDay=Integer.parseInt(currDateString[2]);

        int year = Integer.parseInt(statTime.substring(0, 4));

        // substring(4) takes everything after the year, so "200506" yields month 6.
        int month = Integer.parseInt(statTime.substring(4));
        

        // For the current month the columns stop at today, so later days never get a column.
        if(currYear==year && currMonth==month){
        	
        	day_num=currDay;
        }else{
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
	
	                // Only divisibility by 4 is tested, so 1900 is given 29 days.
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
	
	                // An unknown month gives no day columns, and any data row then overflows the
	                // one-slot day_sum array.
	                day_num = 0;
	
	                break;

        	}
	
       }
        return day_num;

    }

    /**
     * Runs a national export of June 2005 for one login with a null output stream.
     */
    public static void main(String[] args) throws Exception {

            FwLogStatFormBean form = new FwLogStatFormBean();
            
            form.setProvCode("all");
            form.setStatTime("200506");
            ExpFwLogExcelFileBo fwLog = new ExpFwLogExcelFileBo(form);
            fwLog.export(null, "pypo");

    }

}
