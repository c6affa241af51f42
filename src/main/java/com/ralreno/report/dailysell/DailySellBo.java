/*
 * Builds the daily sales Excel report for a yyyymmdd date: exportRetailToFile opens a template
 * workbook and writes per-province headcounts and shop counts. It then clones the total sheet once
 * per terminal type and once per colour group, fills each per-type sheet with three-month daily
 * averages, monthly tasks and per-day sales, adds a data-source sheet and a ranking sheet, and
 * queues the file for mailing. The private helpers each build one SQL string, run it through
 * SqlQuery.findList and return rows or maps keyed by province name. The export matches those maps
 * against the ordered province list to place values in five fixed 40-row blocks: all, cxy, all
 * minus cxy, ges, and all minus ges. getB3Sale, getTask and getDaySale share the HasTaskTerID
 * field: each one sets it from its kind argument and reads it immediately afterwards.
 */
package com.ralreno.report.dailysell;

import com.ralreno.basecfg.provincemonthtask.ProvinceMonthTaskConstant;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.newreport.terminaltype.TerminalType;
import com.ralreno.newreport.terminaltype.TerminalTypeForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;

public class DailySellBo {
    /**
     * Comma-joined IDs of kind-6 terminal types that have a nonzero task in the report month for
     * one task_sum_type. getB3Sale, getTask and getDaySale overwrite it from their kind argument
     * just before they build their SQL. A kind that matches none of their branches keeps whatever
     * the previous call left here.
     */
    private String HasTaskTerID;
    /**
     * Filled by a query when the object is constructed, so creating a DailySellBo already needs a
     * database connection. It holds the comma-joined IDs of kind-6 types with status 1 and
     * qingku_flag not 2. getDaySale uses this list to restrict rows when terminalID is "all".
     */
    private String sSamsungID = this.getTerminalIDByKind("6");
	/**
	 * Defaults to true. When false, exportRetailToFile still writes the file but prints a notice
	 * and skips the report_file insert that queues mail.
	 */
	private boolean isSendMail = true;
	/**
	 * Lazily built by getIsSanXingRetailSumMap and then kept for the life of the instance;
	 * exportRetailToFile also adds "0" entries to it.
	 */
	private Map isSanXingRetailSumMap;
    
    /** 各省统计行按省名（第0列）索引，逐个 lprov 行取用 */
    private static HashMap byProvName(List rows){
    	HashMap m = new HashMap();
    	// Keys are the column-0 strings; if two rows share a name, the later row replaces the
    	// earlier one.
    	for (int i = 0; i < rows.size(); i++) m.put(((String[]) rows.get(i))[0], rows.get(i));
    	return m;
    }
    /**
     * Returns province name (column 2 of the query) mapped to a bean in which only prov_name and
     * sellernum are set. sellernum counts distinct seller_no with seller_type 0 and status 0 that
     * are linked by a status-1 relation to a retail_state-1 shop. Provinces without such sellers
     * are absent from the map, and callers write 0 for them.
     */
    public HashMap getProvRetail(){
        StringBuffer sb = new StringBuffer();
        sb.append("select p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name,count(distinct t.seller_no) ");
        sb.append(" from ");
        sb.append(" seller_vs_retail t,seller s,kingdee_province p,retail r ");
        sb.append(" where t.seller_no=s.seller_no and t.retail_no=r.retail_no ");
        // prov_code 898 is remapped to 200 before the join, so both codes resolve to the same
        // province row. The same remap recurs in every join to the province table in this class.
        sb.append(" and p.prov_code = decode(r.prov_code,'898','200',r.prov_code)");
        sb.append(" and s.seller_type=0 and s.status=0 and t.status=1 and r.retail_state=1 ");
        sb.append(" group by p.samsung_area_name,p.samsung_prov_name,p.samsung_prov_code order by p.samsung_prov_code");
        String sql = sb.toString();
        List list = SqlQuery.findList(sql);
         Iterator it = list.iterator();
         HashMap map = new HashMap();
         FileLog.debugLog(sql);
         while(it.hasNext()){
            String[] strArray = (String[])it.next();
            DailySellFormBean tewBean = new DailySellFormBean();
            tewBean.setProv_name(strArray[2]);
            // findList returns columns as strings, so the count is parsed here; a non-numeric
            // value would throw NumberFormatException.
            tewBean.setSellernum(Integer.parseInt(strArray[3]));
            map.put(strArray[2],tewBean);
         }
         return map;
    }

    /**
     * Runs one export for a fixed date with the mail flag left at its default of true, so a
     * successful run also inserts report_file rows.
     */
    public static void main(String[] args) {
        DailySellBo bo = new DailySellBo();
        bo.exportRetailToFile("20090623");
       }

       /**
        * Maps terminal type name to its ID as a string, for the month taken from the first six
        * characters of stime. The export uses this map to turn per-type sheet names back into IDs.
        * Two types with the same name keep the later ID.
        */
       private static HashMap getTerminal_type(String stime){
    	   HashMap map = new HashMap();
    	   List list = TerminalType.getAllTerminalTypeOrderByCPZS(stime.substring(0,6));
    	   for (int i = 0; i < list.size(); i++)
			{
				TerminalTypeForm terminalTypeForm = (TerminalTypeForm) list.get(i);
				map.put(terminalTypeForm.getTerminalTypeName(),String.valueOf(terminalTypeForm.getTerminalTypeID()));
			}
    	   return map;
       }
       
       /**
        * Joins the IDs of every status-1, non-qingku_flag-2 type of the given kind into "a,b,c".
        * For example, rows 12 and 15 build ",12,15", and substring(1) then drops the leading
        * comma. This requires at least one row, because substring(1) needs that leading comma to
        * exist.
        */
       private static String getTerminalIDByKind(String kind_id){
    	   List list = null;
    	   StringBuffer sql = new StringBuffer();
    	   sql.append("select id from terminal_type where status = 1 and qingku_flag<>2 and kind_id=");
    	   sql.append(kind_id);
    	   list = SqlQuery.findList(sql.toString());
    	   FileLog.debugLog(sql.toString());
    	   String result = "";
    	   if(list!=null && list.size()>0){
    		   for(int i = 0;i<list.size();i++){
    			   String[] info = (String[]) list.get(i);
    			   result = result + "," +info[0];
    		   }
    	   }
    	 return result.substring(1);
       }
      
       /**
        * Returns comma-joined IDs of kind-6 types that have a nonzero terminal_sum task row in the
        * month of stime for the given task_sum_type, excluding qingku_flag 2. It returns "" when
        * there are none, and callers treat "" as "no task filter".
        */
       private String getHasTaskTerminalID(String stime,int provTerminalSellSumType){
           String sql = " select tt.id from terminal_type tt,"+
           "(select distinct t.terminal_type_id "+ 
           " from prov_month_task t "+
           " where nvl(t.terminal_sum,0)<>0 " +
           " and t.sell_month='"+ stime.subSequence(0,6)+"'"+
           " and t.task_sum_type="+provTerminalSellSumType+") t1 "+
               " where tt.id=t1.terminal_type_id "+
               " and tt.kind_id=6 "+
               " and tt.qingku_flag<>2 ";
           List lResult = SqlQuery.findList(sql);
           Iterator it = lResult.iterator();
           String sresult = "";
           while(it.hasNext()){
               String[] strArray = (String[])it.next();
               sresult = sresult+","+strArray[0];
           }
           // Only strips the leading comma when at least one ID was appended. For example, ",12"
           // becomes "12", while an empty result stays "".
           if(sresult.trim().length()>1)
           	sresult = sresult.substring(1);
           
           return sresult;
       }
       
       /**
        * Same comma-join pattern as getHasTaskTerminalID, but over all kind-6, non-qingku_flag-2
        * types with no task or status condition.
        */
       private String getAllTerminalIDs(){
           String sql = " select tt.id,tt.name from terminal_type tt " +
           		"where tt.kind_id=6 " +
           		"and tt.qingku_flag<>2	 ";
           List lResult = SqlQuery.findList(sql);
           Iterator it = lResult.iterator();
           String sresult = "";
           while(it.hasNext()){
               String[] strArray = (String[])it.next();
               sresult = sresult+","+strArray[0];
           }
           if(sresult.trim().length()>1)
           	sresult = sresult.substring(1);
           
           return sresult;
       }
       
       /**
        * Sums monthly sales per province for the three months before stime. smonth holds the
        * previous month-ends, nearest first, as produced by the export's month query. For stime
        * 20090623 and smonth {20090531, 20090430, 20090331}, the query reads months 200903 through
        * 200905 and returns the province name mapped to a bean holding the three totals.
        */
       private HashMap getB3Sale(String kind,String terminalID,boolean hasTask,String stime,String[] smonth)
       {
    	   StringBuffer sb = new StringBuffer();
		   // Each decode pivots one month into its own column: rows whose six-character sell_date
		   // equals that month add terminal_sum, and all other rows add 0. Column last is the
		   // nearest month and last2 is three months back.
		   String sqlSelect = " select p.samsung_prov_code, p.samsung_prov_name,"
					+ "  sum(decode(s.sell_date,'"+smonth[2].substring(0,6)+"',s.terminal_sum,0)) last2,"
					+ " sum(decode(s.sell_date,'"+smonth[1].substring(0,6)+"',s.terminal_sum,0)) last1,"
					+ " sum(decode(s.sell_date,'"+smonth[0].substring(0,6)+"',s.terminal_sum,0)) last ";
		   String sqlFrom=" from  seller_month_detail_temp s,kingdee_province p,terminal_type t  ";
		   // Lower bound is three months back inclusive and upper bound is the report month
		   // exclusive, so the current month's partial sales are left out. The comparison is
		   // lexical on yyyymm strings.
		   String sqlWhere= " where t.id = s.terminal_type_id and p.prov_code = decode(s.prov_code,'898','200',s.prov_code) "+
		   " and s.sell_date>='"+smonth[2].substring(0,6)+"' "+
		   "and s.sell_date<'"+stime.substring(0,6)+"' "+
		   " and t.kind_id=6 and t.qingku_flag<>2 "+
		   " and s.terminal_sum <>0 ";
		   String sqlEnd= " group by  p.samsung_prov_code, p.samsung_prov_name ";
		   // Any value other than "all" (case ignored) restricts the query to that single terminal
		   // type ID.
		   if(!terminalID.equalsIgnoreCase("all"))
			   sqlWhere = sqlWhere + " and s.terminal_type_id='"+terminalID+"' ";
		   // For kind cxy, the query joins seller rows with seller_type 0 and seller_attribute 1,
		   // and loads the task-type list for PROV_TERMINAL_SELL_SUM_TYPE.
		   if(kind.equalsIgnoreCase("cxy"))
		   {
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE);
			   sqlFrom = sqlFrom + " ,seller ss ";
			   sqlWhere = sqlWhere + " and s.seller_no=ss.seller_no "
			   +" and ss.seller_type=0 " 
			   +" and ss.seller_attribute=1 ";
		   }
		   else if(kind.equalsIgnoreCase("ges"))
		   {
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE);
			   sqlFrom = sqlFrom + " ,retail r ";
			   sqlWhere = sqlWhere + " and s.retail_no=r.retail_no "
					 + " and r.retail_qd_id= 43 "; 
		   }
		   else if(kind.equals("all"))
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
		   	// When hasTask is true and at least one type has a task this month, sales are limited
		   	// to those types. If no type has a task, the filter is dropped rather than producing
		   	// an empty result.
		   	if(hasTask&&HasTaskTerID.trim().length()>0)
		   		sqlWhere = sqlWhere + " and t.id in("+HasTaskTerID+")";
           sb.append(sqlSelect).append(sqlFrom).append(sqlWhere).append(sqlEnd);
		   String sql = sb.toString();
           FileLog.debugLog(sql);
		   List list = SqlQuery.findList(sql);
           Iterator it = list.iterator();
           HashMap map = new HashMap();
           while(it.hasNext()){
              String[] strArray = (String[])it.next();
              DailySellFormBean tewBean = new DailySellFormBean();
              tewBean.setProv_name(strArray[1]);
              // Column 4 (nearest month) goes to AllbefOneSell, column 3 to AllbefTwoSell and
              // column 2 (three months back) to AllbefThreeSell.
              tewBean.setAllbefOneSell(Integer.parseInt(strArray[4]));
              tewBean.setAllbefTwoSell(Integer.parseInt(strArray[3]));
              tewBean.setAllbefThreeSell(Integer.parseInt(strArray[2]));
              map.put(strArray[1],tewBean);
           }      
           return map;
       }

	   /**
	    * Sums prov_month_task.terminal_sum per province for the month of stime, for kind-6 types
	    * without qingku_flag 2. The result is the province name mapped to a bean with only tasknum
	    * set. kind picks the task_sum_type: cxy, ges or all.
	    */
	   public HashMap getTask(String kind,String terminalID,boolean hasTask,String stime)
	   {
		   StringBuffer sb = new StringBuffer();
		   String sqlSelect = " select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code  ";
		   String sqlFrom =" from prov_month_task rmt, kingdee_province k ,terminal_type t";
		   String sqlWhere = " where k.prov_code = decode(rmt.prov_code,'898','200',rmt.prov_code)  "+
						  " and rmt.terminal_type_id=t.id and t.kind_id=6 " +
						  " and rmt.sell_month='"+stime.substring(0,6)+"' "+
						  " and t.qingku_flag<>2  "
						  + "and t.kind_id =6";
		   String sqlEnd = " group by k.samsung_prov_code,k.samsung_prov_name   ";
		   // The kind comparison here ignores case, while the HasTaskTerID branches below use
		   // exact equals. Mixed-case kinds therefore pick a task type but keep the previous
		   // task-type list.
		   if(kind.equalsIgnoreCase("cxy"))
			  sqlWhere = sqlWhere + " and rmt.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE;
		   else if(kind.equalsIgnoreCase("ges"))
			  sqlWhere = sqlWhere + " and rmt.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE;
		   else if(kind.equalsIgnoreCase("all"))
			  sqlWhere = sqlWhere + " and rmt.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE;
		   // Any terminalID other than "all" narrows the task rows to that one type.
		   if(!terminalID.equalsIgnoreCase("all"))
			  sqlWhere = sqlWhere + " and rmt.terminal_type_id='"+terminalID+"' ";
		   // Reloads the shared task-type list for the same kind before the optional hasTask
		   // filter below reads it.
		   if(kind.equals("all"))
			  HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
		   if(kind.equals("cxy"))
		   {
                System.out.println("促销员：");
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE);
                System.out.println("..........");
		   }
		   if(kind.equals("ges"))
			  HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE);
		   // Same rule as in getB3Sale: the filter applies only when hasTask is true and the list
		   // is non-empty.
		   if(hasTask&&HasTaskTerID.trim().length()>0)
			  sqlWhere = sqlWhere + " and t.id in("+HasTaskTerID+")";
		   sb.append(sqlSelect).append(sqlFrom).append(sqlWhere).append(sqlEnd);
		   String sql = sb.toString();
           FileLog.debugLog(sql);
		   List tasklist = SqlQuery.findList(sql);
		   Iterator itTask = tasklist.iterator();
		   HashMap map = new HashMap();
		   while(itTask.hasNext()){
			 String[] strArray = (String[])itTask.next();
			 DailySellFormBean tewBean = new DailySellFormBean();
			 tewBean.setProv_name(strArray[1]);
			 // Only the summed task (column 0) is kept; the province code column is not used.
			 tewBean.setTasknum(Integer.parseInt(strArray[0]));
			 map.put(strArray[1],tewBean);
		   }
            return map;
	   }

       
       /**
        * Returns per-day sales from the first of stime's month through stime itself, as province
        * name mapped to a list of rows {name, code, sell_date, sum}. It reads the month-suffixed
        * tables Retail_day_detail_yyyymm or seller_day_detail_yyyymm. kind chooses which of the
        * three subqueries built below is used.
        */
       private HashMap getDaySale(String kind,String terminalID,boolean hasTask,
       String stime, String[] smonth)
       {
       	if(kind.equals("all"))
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
		if(kind.equals("cxy"))
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE);
		if(kind.equals("ges"))
			   HasTaskTerID = 
                   getHasTaskTerminalID(stime,ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE);		
		String sql = "";
		// For stime 20090623, the start date is 20090601 and the table suffix is 200906. A report
		// date therefore only ever reads its own month's table.
		String sStartTime = stime.substring(0,6)+"01";
		// Subquery used for kind "all": shop-day rows summed per province, date and type.
		String sProvDayDetail = " ( select s.prov_code,s.sell_date,s.terminal_type_id,sum(s.terminal_sum) terminal_sum " +
		" from Retail_day_detail_"+stime.substring(0,6)+" s"+
		" where ";
		// "all" limits the types to the ID list loaded at construction; any other value is used as
		// a single numeric ID.
		if(terminalID.equalsIgnoreCase("all"))
			sProvDayDetail = sProvDayDetail + " s.terminal_type_id in ("+sSamsungID+") ";
		else
			sProvDayDetail = sProvDayDetail + " s.terminal_type_id ="+ terminalID;
		if(hasTask&&HasTaskTerID.trim().length()>0)
			sProvDayDetail = sProvDayDetail + "and s.terminal_type_id in("+HasTaskTerID+")";
		sProvDayDetail = sProvDayDetail+" and s.sell_date <='"+stime+"' "+
		           "and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0 "+
		           " group by s.prov_code,s.sell_date,s.terminal_type_id)";

		// Subquery used for kind cxy. It keeps only seller rows whose seller has seller_type 0 and
		// seller_attribute 1 or 3, a wider attribute set than getB3Sale's attribute 1.
		String sSellerDayDetail = "(select prov_code,seller_no,sell_date,terminal_type_id,sum(terminal_sum) terminal_sum " +
		" from seller_day_detail_"+stime.substring(0,6)+" s"+
		" where exists (select 'sdf' "+
		"from seller t "+
		"where s.seller_no=t.seller_no and t.seller_type=0 and (t.seller_attribute=1 or t.seller_attribute=3)) ";
		if(terminalID.equalsIgnoreCase("all"))
			sSellerDayDetail = sSellerDayDetail + "and s.terminal_type_id in ("+sSamsungID+") ";
		else
			sSellerDayDetail = sSellerDayDetail + "and s.terminal_type_id ="+ terminalID;
		if(hasTask&&HasTaskTerID.trim().length()>0)
			sSellerDayDetail = sSellerDayDetail + "and s.terminal_type_id in("+HasTaskTerID+")";
		sSellerDayDetail = sSellerDayDetail+" and s.sell_date <='"+stime+"' "+
		           "and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0 "+
		           " group by prov_code,seller_no,sell_date,terminal_type_id)";
		
		// Subquery used for kind ges. It keeps retail_no so the outer query can join shops and
		// filter on retail_qd_id 43.
		String sRetailDayDetail = "(select prov_code,retail_no,sell_date,terminal_type_id,sum(terminal_sum) terminal_sum " +
		" from Retail_day_detail_"+stime.substring(0,6)+" s"+
		" where ";
		if(terminalID.equalsIgnoreCase("all")){
			sRetailDayDetail = sRetailDayDetail + " s.terminal_type_id in ("+sSamsungID+") ";
		}
		else{
			sRetailDayDetail = sRetailDayDetail + " s.terminal_type_id ="+ terminalID;
		}
		
		if(hasTask&&HasTaskTerID.trim().length()>0)
			sRetailDayDetail = sRetailDayDetail + "and s.terminal_type_id in("+HasTaskTerID+")";
		sRetailDayDetail = sRetailDayDetail+" and s.sell_date <='"+stime+"' "+
		           "and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0 "+
		           " group by prov_code,retail_no,sell_date,terminal_type_id)";
		
		// Both branches of each kind group the chosen subquery by province and sell_date. The
		// second branch repeats the date bounds, which the subquery already applies.
		if(kind.equalsIgnoreCase("all"))
			   if(terminalID.equalsIgnoreCase("all")&&!hasTask)
					   sql = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date, sum(p.terminal_sum) "
					   + " from " + sProvDayDetail+ " p,kingdee_province k "
					   + " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code) "
					   + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
			   else
				   {
					   String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date," +
					   "sum(p.terminal_sum) "+
					   " from " + sProvDayDetail +" p,kingdee_province k ";
   
					   String sqlWhere= " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code) "
					   + " and p.sell_date <='" + stime + "' and p.sell_date >='"+sStartTime+"' ";
					   sql = sqlSelect+ sqlWhere 
					   + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
				   }
		   else if(kind.equalsIgnoreCase("cxy"))
		   {
			   if(terminalID.equalsIgnoreCase("all")&&!hasTask)
					   sql = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date,sum(p.terminal_sum) "+			   
					   " from " + sSellerDayDetail + " p ,kingdee_province k "
					   + " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code) "
					   + " and p.terminal_sum<>0 " 
					   + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
			   else 
				   {
					   String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date, "+
					   "sum(p.terminal_sum) "+
					   " from " + sSellerDayDetail + " p ,kingdee_province k";
					   String sqlWhere= " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code) "
					   + " and p.terminal_sum<>0 " ; 
					   sql = sqlSelect + sqlWhere 
					   + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
				   }
		   }
		   else if(kind.equalsIgnoreCase("ges"))
		   {
			   // For kind ges, the outer query joins the shop table so that only retail_qd_id 43
			   // shops count.
			   if(terminalID.equalsIgnoreCase("all")&&!hasTask)
					   sql = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date,sum(p.terminal_sum) "
					   + " from " + sRetailDayDetail + " p ,kingdee_province k,retail r "
					   + " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code) "
					   + " and p.retail_no=r.retail_no "
					   + " and r.retail_qd_id=43 "
					   + " and p.terminal_sum <>0 "
					   + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
			   else 
				   {
					   String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date,sum(p.terminal_sum) "
					   + " from " + sRetailDayDetail + " p ,kingdee_province k,retail r ";
					   String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code) " +
					   " and p.retail_no=r.retail_no " +
					   "  and r.retail_qd_id=43  and p.terminal_sum <>0 ";
					   sql = sqlSelect + sqlWhere 
					   + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
				   }
		   }
	   List list = SqlQuery.findList(sql);
	   HashMap map = new HashMap();
       FileLog.debugLog(sql);
	   // Groups rows by province name (column 0). A province with sales on several days gets one
	   // list entry per day in query order; provinces with no sales are absent.
	   for(int i=0;i<list.size();i++){
		 String[] info = (String[])list.get(i);
		 String key = info[0];
		 ArrayList data = (ArrayList)map.get(key);
		 if(data==null){
		   data = new ArrayList();
		 }
		 data.add(info);
		 map.put(key,data);
	   }
       return map;
       }
       
       /**
        * Returns one row per province and kind-6 type with qingku_flag 1 for the month of stime.
        * Columns are: area name, province name, month, type name, sell, task, sell/task ratio,
        * province code and area code. Rows are ordered by area code, province code and type ID.
        */
       private List getSellAndTask(String stime){
    	   List list = null;
    	   StringBuffer sql = new StringBuffer();
    	   sql.append("select p.samsung_area_name,p.samsung_prov_name,t1.sell_month,m.name,");
    	   sql.append("nvl(t1.sell,0),nvl(t1.task,0),");
    	   // The ratio is rounded to 4 places and is 0 when there is no task. For example, sell 45
    	   // and task 60 give 0.75.
    	   sql.append("round(decode(t1.task,null,0,nvl(t1.sell,0)/t1.task),4),p.samsung_prov_code,p.samsung_area_code from ");
    	   sql.append("( select  sd.prov_code,sd.smonth sell_month,sd.terminal_type_id ,sd.sell,mt.task from ");
    	   sql.append("( select t.prov_code,substr(t.sell_date,1,6) smonth,t.terminal_type_id ,sum(t.terminal_sum) sell from ");
    	   sql.append("prov_day_detail t where substr(t.sell_date,1,6)='"+stime.substring(0,6)+"'");
    	   sql.append(" and t.sell_date<='"+stime+"'");
    	   sql.append(" and t.terminal_sum<>0");
    	   sql.append(" group by t.prov_code,substr(t.sell_date,1,6) ,t.terminal_type_id");
    	   sql.append(" having sum(t.terminal_sum)<>0");
    	   sql.append(" ) sd left join");
    	   sql.append(" (");
    	   sql.append(" select m.prov_code,m.sell_month,m.terminal_type_id,sum(m.terminal_sum) task");
    	   sql.append(" from prov_month_task m");
    	   sql.append(" where m.sell_month='"+stime.substring(0,6)+"'");
    	   sql.append(" and m.terminal_sum<>0");
    	   sql.append(" and m.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
    	   sql.append(" group by m.prov_code,m.sell_month,m.terminal_type_id");
    	   sql.append(" ) mt");
    	   sql.append(" on mt.prov_code=sd.prov_code");
    	   sql.append(" and mt.terminal_type_id=sd.terminal_type_id");
    	   sql.append(" and mt.sell_month=sd.smonth");
    	   // A left join and a right join of the same two subqueries are combined with UNION. This
    	   // keeps sales without a task and tasks without sales, and UNION removes the duplicates
    	   // from pairs that matched in both halves.
    	   sql.append(" union");
    	   sql.append(" select  mt.prov_code,mt.sell_month,mt.terminal_type_id ,sd.sell,mt.task" );
    	   sql.append(" from");
    	   sql.append(" (");
    	   sql.append(" select t.prov_code,substr(t.sell_date,1,6) smonth,t.terminal_type_id ,sum(t.terminal_sum) sell");
    	   sql.append(" from prov_day_detail t");
    	   sql.append(" where substr(t.sell_date,1,6)='"+stime.substring(0,6)+"'");
    	   sql.append(" and t.sell_date<='"+stime+"'");
    	   sql.append(" and t.terminal_sum<>0");
    	   sql.append(" group by t.prov_code,substr(t.sell_date,1,6) ,t.terminal_type_id");
    	   sql.append(" having sum(t.terminal_sum)<>0");
    	   sql.append(" ) sd right join");
    	   sql.append(" (");
    	   sql.append(" select m.prov_code,m.sell_month,m.terminal_type_id,sum(m.terminal_sum) task");
    	   sql.append(" from prov_month_task m ");
    	   sql.append(" where ");
    	   sql.append(" m.sell_month='"+stime.substring(0,6)+"'");
    	   sql.append(" and m.terminal_sum<>0");
    	   sql.append(" and m.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
    	   sql.append(" group by m.prov_code,m.sell_month,m.terminal_type_id");
    	   sql.append(" ) mt");
    	   sql.append(" on mt.prov_code=sd.prov_code");
    	   sql.append(" and mt.terminal_type_id=sd.terminal_type_id");
    	   sql.append(" and mt.sell_month=sd.smonth");
    	   // The terminal_type join both supplies the type name and drops types outside kind 6 and
    	   // qingku_flag 1.
    	   sql.append(" ) t1,kingdee_province p,terminal_type m");
    	   sql.append(" where p.prov_code = decode(t1.prov_code,'898','200',t1.prov_code) ");
    	   sql.append(" and t1.terminal_type_id=m.id");
    	   sql.append(" and m.kind_id=6");
    	   sql.append(" and m.qingku_flag=1");
    	   sql.append(" order by p.samsung_area_code,p.samsung_prov_code,m.id");

    	   list = SqlQuery.findList(sql.toString());
    	   FileLog.debugLog(sql.toString());
    	return list;
       }
       
       /**
        * Ranks provinces for the month of stime. Columns are: area, province, month, sell, task,
        * completion percent, and also type ID and name when hasTerminal is true. type 1 orders by
        * sell descending; any other value orders by completion descending. The export numbers the
        * rows in the returned order.
        */
       private List getRank(String stime,boolean hasTerminal,int type){
    	   List list = null;
    	   StringBuffer sql = new StringBuffer();
    	   // Completion is round(sell/task*100, 0) and is 0 when there is no task. For example,
    	   // sell 45 and task 60 give 75.
    	   String sqlSelect = "select p.samsung_area_name,p.samsung_prov_name,t1.sell_month, sum(nvl(t1.sell,0)) sell," +
    	   		"sum(nvl(t1.task,0)) task ," +
    	   		"decode(sum(t1.task),null,0,round(sum(nvl(t1.sell,0)) / sum(nvl(t1.task,0))*100,0)) wcl " ;
    	   String sqlOrder = " order by t1.sell_month";
    	   String sqlGroup = " group by p.samsung_area_name,p.samsung_prov_name,t1.sell_month ";
    	   // Per-type rows are ordered by month, then type ID descending. All rows of one type are
    	   // therefore contiguous, which the export's column-block layout depends on.
    	   if(hasTerminal){
    		   sqlSelect = sqlSelect + ",m.id,m.name";
    		   sqlGroup = sqlGroup + ",m.id,m.name";
    		   sqlOrder = sqlOrder + ",m.id desc";
    	   }
    	   // The month key comes first and only one month is queried, so the sell or completion
    	   // order is what decides rank within each type.
    	   if(type==1)
    		   sqlOrder = sqlOrder + ",sell desc";
    	   else
    		   sqlOrder = sqlOrder + ",wcl desc";
    	   
    	   String sqlFrom = 
    	   " from ( select  sd.prov_code,sd.smonth sell_month,sd.terminal_type_id ,sd.sell,mt.task from ( select t.prov_code,substr(t.sell_date,1,6) smonth,t.terminal_type_id ,sum(t.terminal_sum) sell from "+
    	   "prov_day_detail t where substr(t.sell_date,1,6)='"+stime.substring(0,6)+"'"+
    	   " and t.sell_date<='"+stime+"'"+
    	   " and t.terminal_sum<>0"+
    	   " group by t.prov_code,substr(t.sell_date,1,6) ,t.terminal_type_id"+
    	   " having sum(t.terminal_sum)<>0"+
    	   " ) sd left join"+
    	   " ("+
    	   " select m.prov_code,m.sell_month,m.terminal_type_id,sum(m.terminal_sum) task"+
    	   " from prov_month_task m"+
    	   " where m.sell_month='"+stime.substring(0,6)+"'"+
    	   " and m.terminal_sum<>0 "+
    	   " and m.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE+
    	   " group by m.prov_code,m.sell_month,m.terminal_type_id"+
    	   " ) mt"+
    	   " on mt.prov_code=sd.prov_code"+
    	   " and mt.terminal_type_id=sd.terminal_type_id"+
    	   " and mt.sell_month=sd.smonth"+
    	   " union"+
    	   " select  mt.prov_code,mt.sell_month,mt.terminal_type_id ,sd.sell,mt.task" +
    	   " from"+
    	   " ("+
    	   " select t.prov_code,substr(t.sell_date,1,6) smonth,t.terminal_type_id ,sum(t.terminal_sum) sell"+
    	   " from prov_day_detail t"+
    	   " where substr(t.sell_date,1,6)='"+stime.substring(0,6)+"'"+
    	   " and t.sell_date<='"+stime+"'"+
    	   " and t.terminal_sum<>0"+
    	   " group by t.prov_code,substr(t.sell_date,1,6) ,t.terminal_type_id"+
    	   " having sum(t.terminal_sum)<>0"+
    	   " ) sd right join"+
    	   " ("+
    	   " select m.prov_code,m.sell_month,m.terminal_type_id,sum(m.terminal_sum) task"+
    	   " from prov_month_task m where m.sell_month='"+stime.substring(0,6)+"'"+
    	   " and m.terminal_sum<>0 and m.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE+
    	   " group by m.prov_code,m.sell_month,m.terminal_type_id"+
    	   " ) mt"+
    	   " on mt.prov_code=sd.prov_code"+
    	   " and mt.terminal_type_id=sd.terminal_type_id"+
    	   " and mt.sell_month=sd.smonth"+
    	   " ) t1,kingdee_province p,terminal_type m";
    	   // t2 restricts rows to types that have any task row this month, so types with sales but
    	   // no task are left out of the ranking.
    	   sqlFrom = sqlFrom + "  ,(select distinct pt.terminal_type_id from prov_month_task pt where pt.sell_month='"
    	   		+stime.substring(0,6)+"' and pt.task_sum_type="+ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE
    	   		+") t2 ";
    	   String sqlWhere = " where p.prov_code = decode(t1.prov_code,'898','200',t1.prov_code) "+
    	   " and t1.terminal_type_id=m.id"+
    	   " and m.kind_id=6"+
    	   " and m.qingku_flag=1";
    	   sqlWhere = sqlWhere + "  and t1.terminal_type_id=t2.terminal_type_id ";
    	   sql.append(sqlSelect).append(sqlFrom).append(sqlWhere).append(sqlGroup).append(sqlOrder);
    	   FileLog.debugLog(sql.toString());
    	   list = SqlQuery.findList(sql.toString());
       return list;
       }
       
       /**
        * 导出日报表到文件
        * @param stime 报表日期(yyyymmdd)
        * @return 导出结果
        */
       public ReturnInfo exportRetailToFile(String stime) {
		   // A false mail flag only prints a notice here; the flag is checked again before the
		   // report_file insert.
		   if (!this.isSendMail()) {
			   System.out.println("该操作不会发送邮件");
		   }
           Workbook workbook = null;
           ReturnInfo retInfo = new ReturnInfo();
           // The date must be exactly eight digits, because later code slices it as yyyymmdd;
           // anything else returns the zq_0004 failure without touching the database.
           if (stime == null || !stime.matches("\\d{8}")) {
               retInfo.setCode("zq_0004");
               retInfo.setFlag(false);
               retInfo.setInfo("导出日报表失败！");
               return retInfo;
           }
           WritableWorkbook wwb = null;
           WritableSheet ws;
           // Row starts of the five per-province blocks, 40 rows apart. Within a block, one extra
           // blank row follows the 5th, 12th, 16th, 26th and 34th row offsets. For the total
           // block, provinces fill rows 3 to 7, row 8 is skipped, and the next province goes to
           // row 9.
           int totalRow = 3;
           int sellRow = 43;
           int nosellRow = 83;
           int gesRow = 123;
           int noGesRow = 163;
           int col = 0;
           SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyyMMddHHmmss");
           List list;
           Iterator it;
          //前3个月天数
		   StringBuffer sb = new StringBuffer();
		   // Asks the database for the last day of each of the three previous months. For 20090623
		   // this gives 20090531, 20090430 and 20090331. Characters 6 to 8 of each date then give
		   // the day counts 31, 30 and 31.
		   sb.append("select to_char(last_day(add_months(to_date('").append(stime).append("','yyyymmdd'),-1)),'yyyymmdd'), ");
		   sb.append(" to_char(last_day(add_months(to_date('").append(stime).append("','yyyymmdd'),-2)),'yyyymmdd'), ");
		   sb.append(" to_char(last_day(add_months(to_date('").append(stime).append("','yyyymmdd'),-3)),'yyyymmdd') ");
		   sb.append("from  dual");
		   String monthOne = sb.toString();
           list = SqlQuery.findList(monthOne);
           it = list.iterator();
           String[] str1 = (String[])it.next();
           // These day counts are the divisors that turn the monthly sums from getB3Sale into
           // daily averages.
           int month1 = Integer.parseInt(str1[0].substring(6,8));
           int month2 = Integer.parseInt(str1[1].substring(6,8));
           int month3 = Integer.parseInt(str1[2].substring(6,8));
           //定义省信息数组
           String sqlProv = "select samsung_prov_name from kingdee_province order by samsung_prov_code ";               
           // The province list fixes the row order of every block; each of its rows has the
           // province name at index 0. All query maps are looked up by that name.
           List lprov = SqlQuery.findList(sqlProv); 
		   
		   FileLog.debugLog(new StringBuffer().append("**************Stime=").append(stime).toString());
           try {
               // The discarded getString call makes a missing dailyreport.model.path key fail here
               // with MissingResourceException, which the catch below turns into zq_0004. The loop
               // then copies every key of the "app" bundle into a plain map.
               ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
               Enumeration resEnumeration = resourceBundle.getKeys();
               resourceBundle.getString("dailyreport.model.path");
               Map m = new HashMap();
               while (resEnumeration.hasMoreElements()) {
                   String mkey = (String) resEnumeration.nextElement();
                   String mval = resourceBundle.getString(mkey);
                   m.put(mkey, mval);
               }
               String sModelfilePath = (String) m.get("dailyreport.model.path");
               // The output directory is joined directly to the file name, so this value must end
               // with a path separator.
               String sOutfilePath = (String) m.get("report.localfile.path");
               
               FileLog.debugLog(new StringBuffer().append("outfilepath is :").append(sOutfilePath).toString());
               //创建一个新的excel
               InputStream ins  = new FileInputStream(sModelfilePath);
               // Creates the output directory if it is absent; mkdirs returning false is ignored.
               new File(sOutfilePath).mkdirs();
               workbook = Workbook.getWorkbook(ins);
			   String filename = new StringBuffer().append("DailyReport_").append(stime).append("_").append(sdfTitle.format(new Date())).append("_").toString();
			   Random r = new Random();
			   // The file name is DailyReport_<stime>_<yyyyMMddHHmmss>_ plus three digits taken
			   // from a random int. For -123456789 those digits are "123"; for 987654321 they are
			   // "876".
			   filename = new StringBuffer().append(filename).append(Integer.toString(r.nextInt()).substring(1,4)).append(".xls").toString();
			   FileLog.debugLog(filename);
               File outFile = new File(new StringBuffer().append(sOutfilePath).append(filename).toString());
               // The output workbook starts as a copy of the template; every later write goes to
               // this copy, and nothing reaches disk until wwb.write().
               wwb = Workbook.createWorkbook(outFile, workbook);
			   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("=======创建报表:").append(sOutfilePath).append(filename).toString());
               //定义第一个sheet页
			   ws = wwb.getSheet(0);
			   // The three colour templates are looked up by name, so the template must contain
			   // sheets with exactly these names.
			   WritableSheet ws2 = wwb.getSheet("2不同颜色合计");
			   WritableSheet ws3 = wwb.getSheet("3不同颜色合计");
			   WritableSheet ws4 = wwb.getSheet("4不同颜色合计");
                       
    		   // wcf_normal is the base style: centred, thin border on all sides, no wrap. The
    		   // number, red and title styles below copy it and change one or two properties.
    		   WritableFont NormalFont = new WritableFont(WritableFont.ARIAL, 10);
    		   WritableCellFormat wcf_normal = new WritableCellFormat(NormalFont);
    		   wcf_normal.setAlignment(Alignment.CENTRE); //设置单元格对齐方式
    		   wcf_normal.setBorder(Border.ALL, BorderLineStyle.THIN); //设置边线   
    		   wcf_normal.setVerticalAlignment(VerticalAlignment.CENTRE); // 设置垂直对齐方式
    		   wcf_normal.setWrap(false);							/*设置换行 */
    		   //数字样式,右对齐
    		   WritableCellFormat wcf_num = new WritableCellFormat(wcf_normal);
    		   wcf_num.setAlignment(Alignment.RIGHT);
			   //红色样式
			   WritableFont redFont = new WritableFont(NormalFont);
			   redFont.setColour(Colour.RED);
    		   WritableCellFormat redtitle = new WritableCellFormat(wcf_normal);
    		   redtitle.setFont(redFont);
    		   redtitle.setAlignment(Alignment.RIGHT); //设置单元格对齐方式
    		   
    		   //合计欄
    		   WritableFont subTitleFont = new WritableFont(NormalFont);
    		   subTitleFont.setColour(Colour.WHITE);
    		  
    		   WritableCellFormat wcf_subtitle = new WritableCellFormat(wcf_normal);
    		   wcf_subtitle.setFont(subTitleFont);
    		   //隐藏日期栏
    		   WritableCellFormat wcf_hide = new WritableCellFormat(wcf_normal);
    		   WritableFont HideFont = new WritableFont(subTitleFont);
    		   wcf_hide.setFont(HideFont);
    		   wcf_hide.setBorder(Border.NONE, BorderLineStyle.NONE);
    		   wcf_hide.setBackground(Colour.WHITE);//只对单元格
    		   
    		   
    		   //第一行标题
    		   WritableCellFormat wcf_meg = new WritableCellFormat(wcf_normal);
    		   wcf_meg.setBackground(Colour.DARK_BLUE);//只对单元格
    		   WritableFont wf = new WritableFont(NormalFont);
    		   wf.setPointSize(15);
    		   wf.setBoldStyle(WritableFont.BOLD);
    		   wf.setColour(Colour.WHITE);
    		   wcf_meg.setFont(wf);
    		   wcf_meg.setWrap(true);
               //PM
    		   NumberFormat persentNumberForm=new NumberFormat("0%");//設置百分比格式
    		   WritableCellFormat wcf_numpersent = new WritableCellFormat(persentNumberForm);
    		   wcf_numpersent.setBorder(Border.ALL, BorderLineStyle.THIN);
   
			   // Writes the report date as yyyy-MM-dd into a hidden cell at column 47, row 1 of
			   // the total sheet.
			   ws.addCell(new Label(47,1,new StringBuffer().append(stime.substring(0,4)).append("-").append(stime.substring(4,6)).append("-").append(stime.substring(6)).toString(),wcf_hide));
               //统计各省营销代表人数和零售店数量
			   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：ALL（促销员+营销代表）数量").toString());
			   StringBuffer sql = new StringBuffer();
			   // Per province, this counts distinct service_principal and all retail_no among
			   // retail_state-1 shops. The counts go to columns 2 and 5 of the total block.
			   sql.append("select p.samsung_prov_name,p.samsung_prov_code,count(distinct r.service_principal),count(r.retail_no) ");
			   sql.append(" from  retail r,kingdee_province p ");
			   sql.append(" where p.prov_code = decode(r.prov_code,'898','200',r.prov_code) ");
			   sql.append(" and r.retail_state=1 ");
			   sql.append(" group by p.samsung_prov_code,p.samsung_prov_name order by p.samsung_prov_code");
			   String sql1 = sql.toString();
			   list = SqlQuery.findList(sql1);
			   // Rows are indexed by province name so that provinces are written in the order of
			   // the province list, not the order of this query.
			   HashMap provCount = byProvName(list);
			   it = lprov.iterator();
			   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：查询各省促销员的数量 ").toString());
			   HashMap map = getProvRetail();
			   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：写入总人数和激活零售店数量").toString());
			   while(it.hasNext()){
					 String[] prov = (String[]) it.next();
					 String[] strArray = provCount.get(prov[0]) == null ? new String[] { prov[0], "", "0", "0" } : (String[]) provCount.get(prov[0]);
					 DailySellFormBean tewBean = (DailySellFormBean) map.get(strArray[0]);
					 // Counts are written to the total sheet and the three colour templates before
					 // any copying, so every cloned sheet inherits them. The day-sale pass also
					 // reads columns 2 and 3 back from these cells.
					 ws.addCell(new Number(2, totalRow, Integer.parseInt(strArray[2]),wcf_num));
					 ws2.addCell(new Number(2, totalRow, Integer.parseInt(strArray[2]),wcf_num));
					 ws3.addCell(new Number(2, totalRow, Integer.parseInt(strArray[2]),wcf_num));
					 ws4.addCell(new Number(2, totalRow, Integer.parseInt(strArray[2]),wcf_num));
					   
					 ws.addCell(new Number(3, totalRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
	                 ws2.addCell(new Number(3, totalRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
	                 ws3.addCell(new Number(3, totalRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
	                 ws4.addCell(new Number(3, totalRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
	               
	                 // The non-is_sanxing shop count is looked up by province code. A missing code
	                 // is first stored as "0" in the cached map, so the parse below always has a
	                 // value.
	                 if (getIsSanXingRetailSumMap().get(strArray[1]) == null) getIsSanXingRetailSumMap().put(strArray[1], "0");
	                 ws.addCell(new Number(4, totalRow, Integer.parseInt(getIsSanXingRetailSumMap().get(strArray[1]).toString()),wcf_num));
	                 ws2.addCell(new Number(4, totalRow, Integer.parseInt(getIsSanXingRetailSumMap().get(strArray[1]).toString()),wcf_num));
	                 ws3.addCell(new Number(4, totalRow, Integer.parseInt(getIsSanXingRetailSumMap().get(strArray[1]).toString()),wcf_num));
	                 ws4.addCell(new Number(4, totalRow, Integer.parseInt(getIsSanXingRetailSumMap().get(strArray[1]).toString()),wcf_num));
	                   
	                 ws.addCell(new Number(5, totalRow, Integer.parseInt(strArray[3]),wcf_num));
	                 ws2.addCell(new Number(5, totalRow, Integer.parseInt(strArray[3]),wcf_num));
	                 ws3.addCell(new Number(5, totalRow, Integer.parseInt(strArray[3]),wcf_num));
	                 ws4.addCell(new Number(5, totalRow, Integer.parseInt(strArray[3]),wcf_num));
					 // Skips one spacer row after the listed rows; the same offsets recur in every
					 // block (47, 54, ... for cxy, and so on).
					 if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36){
						 totalRow++;
					 }
					 totalRow++;
                   
				   }
                   //查询零售店数量  
				   String sellSql;
				   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：【促销员】：零售店数量").toString());
				   // Per province, counts distinct active shops linked through a status-1 relation
				   // to status-0, seller_type-0, seller_attribute-1 sellers. The count goes to
				   // column 5 of the cxy block, and the getProvRetail seller count goes to column
				   // 3.
				   sellSql =  "select  k.samsung_prov_name,k.samsung_prov_code,count(distinct v.retail_no)  "
					   +" from" 
					   +"  (select t.retail_no,t.seller_no  from seller_vs_retail t  where t.status=1)" +
					   " v, " +
					   " (select s.seller_no  from seller s "+
					   " where s.status=0 and s.seller_type=0  and s.seller_attribute=1 "+
					   " ) s1, "+
					   " (select r.retail_no,r.prov_code from retail r where r.retail_state=1) r1,"
					   +"kingdee_province k"
					   +" where v.retail_no=r1.retail_no "
					   +" and v.seller_no=s1.seller_no "
					   +" and k.prov_code = decode(r1.prov_code,'898','200',r1.prov_code) "
					   +" group by k.samsung_prov_code,k.samsung_prov_name ";
				   List selllist = SqlQuery.findList(sellSql);
				   HashMap sellCount = byProvName(selllist);
				   Iterator sellit = lprov.iterator();
				   while(sellit.hasNext()){
					 String[] prov = (String[])sellit.next();
					 String[] strArray = sellCount.get(prov[0]) == null ? new String[] { prov[0], "", "0" } : (String[]) sellCount.get(prov[0]);
					 DailySellFormBean tewBean = (DailySellFormBean)map.get(strArray[0]);
					 ws.addCell(new Number(3, sellRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
					 ws2.addCell(new Number(3, sellRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
					 ws3.addCell(new Number(3, sellRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
					 ws4.addCell(new Number(3, sellRow, (tewBean == null ? 0 : tewBean.getSellernum()),wcf_num));
					 ws.addCell(new Number(5, sellRow, Integer.parseInt(strArray[2]),wcf_num));
					 ws2.addCell(new Number(5, sellRow, Integer.parseInt(strArray[2]),wcf_num));
					 ws3.addCell(new Number(5, sellRow, Integer.parseInt(strArray[2]),wcf_num));
					 ws4.addCell(new Number(5, sellRow, Integer.parseInt(strArray[2]),wcf_num));
					 if(sellRow == 47 || sellRow==54 ||sellRow==58||sellRow==68||sellRow==76){
						  sellRow++;
					   }
					   sellRow++;
				   } 
                   //GES查询零售店数量
                   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：【GES】零售店数量").toString());
                   // Per province, counts retail_state-1 shops with retail_qd_id 43 that have at
                   // least one status-1 seller link. The count goes to column 5 of the ges block.
                   sellSql = 
					
					   " select k.samsung_prov_name,k.samsung_prov_code,count(r1.retail_no) "
					   +" from ( "+
					   " select r.retail_no,r.prov_code from retail r "+
					   " where exists "+
					   "(select t.retail_no  from seller_vs_retail t where t.retail_no=r.retail_no and t.status=1)"+
					   " and r.retail_state=1 and r.retail_qd_id=43 "+
					   " ) r1,kingdee_province k "+
					   " where k.prov_code = decode(r1.prov_code,'898','200',r1.prov_code)"+
					   " group by k.samsung_prov_code,k.samsung_prov_name";
				    selllist.clear();
				    selllist = SqlQuery.findList(sellSql);
				    sellCount = byProvName(selllist);
				    sellit = lprov.iterator();
					// The ges block start is reset before its loop, because this row counter is
					// reused later for each sheet.
					gesRow = 123;
					while(sellit.hasNext()){
						String[] prov = (String[])sellit.next();
						String[] strArray = sellCount.get(prov[0]) == null ? new String[] { prov[0], "", "0" } : (String[]) sellCount.get(prov[0]);
						ws.addCell(new Number(5, gesRow, Integer.parseInt(strArray[2]),wcf_num));
						ws2.addCell(new Number(5, gesRow, Integer.parseInt(strArray[2]),wcf_num));
						ws3.addCell(new Number(5, gesRow, Integer.parseInt(strArray[2]),wcf_num));
						ws4.addCell(new Number(5, gesRow, Integer.parseInt(strArray[2]),wcf_num));
						  if(gesRow == 127 || gesRow==134 ||gesRow==138||gesRow==148||gesRow==156){
								gesRow++;
				         	}
				       	gesRow++;
                   }
					
					  //copy到不同机型
					   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：copy到每个机型").toString());
					   // Terminal types of the report month, in the order
					   // getAllTerminalTypeOrderByCPZS returns. This order decides the positions
					   // of the per-type sheets.
					   List terminalTypeList = TerminalType.getAllTerminalTypeOrderByCPZS(stime.substring(0,6));
					   WritableSheet sheet;
					   String typename;
					   //copy sheet 1 合计（有任务的机型）
					   giveCellsFeatures(ws); giveCellsFeatures(ws2); giveCellsFeatures(ws3); giveCellsFeatures(ws4);
					   // Inserts the copy at index 1, so the per-type copies below start at index
					   // 2. Sheets 0 through size+1 are then the two total sheets followed by one
					   // sheet per type.
					   wwb.copySheet(0, "合计（有任务的机型）", 1);
					   for (int i = 0; i < terminalTypeList.size(); i++)
					   {
						 TerminalTypeForm terminalTypeForm = (TerminalTypeForm) terminalTypeList.get(i);
						  // Each type gets a clone of the total sheet named after the type; that
						  // name is how the fill loop later finds its type ID.
						  wwb.copySheet("合计", terminalTypeForm.getTerminalTypeName(), i+2);
					   }
					   //=================copy 不同颜色的合并=========================
					   System.out.println( "开始处理颜色合计++++++++++++++++++++++++++++++++++");
					   FileLog.debugLog("开始处理颜色合计+++++++++++++++++++++++++++++++++++++++++++++++++++++");
					   // For each parent name that has colour variants, the code picks the 2-, 3-
					   // or 4-colour template by variant count and clones it as <parent>合计 at
					   // index size+8+i. It then hands that sheet to ColorTerminalData. A variant
					   // count outside 2 to 4 gets no clone.
					   List haveColerTTList = TerminalType.getHaveColorParentNameList();
					   String[] sheetNames;
					   for(int i=0;i<haveColerTTList.size();i++)
					   {
						   TerminalTypeForm terminalTypeForm = (TerminalTypeForm) haveColerTTList.get(i);
						   List terminalTypeWithColor = TerminalType.getTerminalFormListByHaveColer(terminalTypeForm.getTerminalTypeParentName());
						   int[] terminalTypeIDs = new int[terminalTypeWithColor.size()];
						   String[] terminalTypeNames = new String[terminalTypeWithColor.size()];
						   
						   if(terminalTypeIDs.length==2)
						   {
							   wwb.copySheet("2不同颜色合计", new StringBuffer().append(terminalTypeForm.getTerminalTypeParentName()).append("合计").toString(), terminalTypeList.size()+8+i);
						   }
						   if(terminalTypeIDs.length==3)
						   {
							   wwb.copySheet("3不同颜色合计", new StringBuffer().append(terminalTypeForm.getTerminalTypeParentName()).append("合计").toString(), terminalTypeList.size()+8+i);
						   }
						   if(terminalTypeIDs.length==4)
						   {
							   wwb.copySheet("4不同颜色合计", new StringBuffer().append(terminalTypeForm.getTerminalTypeParentName()).append("合计").toString(), terminalTypeList.size()+8+i);
						   }
	               
						                 // Gathers each variant's ID and name in list order; the
						                 // ID and name arrays stay aligned by index.
						                 for(int iy = 0; iy< terminalTypeWithColor.size(); iy++)
	                       {
		                   TerminalTypeForm terminalTypeForm2 = (TerminalTypeForm) terminalTypeWithColor.get(iy);
		                   terminalTypeIDs[iy] = terminalTypeForm2.getTerminalTypeID();
		                   terminalTypeNames[iy] = terminalTypeForm2.getTerminalTypeName();
                       }   
						   
						   ColorTerminalData colorTerminalData = new ColorTerminalData();
	                   
	                    sheet = wwb.getSheet(new StringBuffer().append(terminalTypeForm.getTerminalTypeParentName()).append("合计").toString());
	                   
	                    // The arguments include the previous-month dates (str1), the province
	                    // list, and list, which at this point still holds the province rows of the
	                    // headcount and shop-count query.
	                    colorTerminalData.write(sheet,terminalTypeIDs,terminalTypeNames, stime, str1,lprov,list,wcf_num,redtitle,wcf_hide);
					   }
					   //删除颜色合计的模板页
					   sheetNames = wwb.getSheetNames();
					   for(int xxx = 0;xxx<sheetNames.length;xxx++)
					   {
						   if(sheetNames[xxx].equals(new StringBuffer().append("2").append("不同颜色合计").toString()))
						   {
							   wwb.removeSheet(xxx);
						   }
					   }
					   sheetNames = wwb.getSheetNames();
					   for(int xxx1 = 0;xxx1<sheetNames.length;xxx1++)
					   {
						   if(sheetNames[xxx1].equals(new StringBuffer().append("3").append("不同颜色合计").toString()))
						   {
							   wwb.removeSheet(xxx1);
						   }
					   }
					   sheetNames = wwb.getSheetNames();
					   for(int xxx2 = 0;xxx2<sheetNames.length;xxx2++)
					   {
						   if(sheetNames[xxx2].equals(new StringBuffer().append("4").append("不同颜色合计").toString()))
						   {
							   wwb.removeSheet(xxx2);
						   }
					   }
					  FileLog.debugLog("处理颜色合计结束+++++++++++++++++++++++++++++++++++++++++++++++++++++");
					  System.out.println("处理颜色合计结束++++++++++++++++++++++++++++++++++");
					   
					   // Writes the hidden report date into cell (8,0) of the sheet found right
					   // after the per-type copies, at index size+2.
					   WritableSheet sheet_CPZS = wwb.getSheet(terminalTypeList.size()+2);
					   sheet_CPZS.addCell(new Label(8,0,new StringBuffer().append(stime.substring(0,4)).append("-").append(stime.substring(4,6)).append("-").append(stime.substring(6)).toString(),wcf_hide));
					   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("公共：取得前三个月的天数").toString());
					   HashMap hmTerminalType = getTerminal_type(stime);
					   //逐个sheet填写各省的日均销量、任务量和日销量
					   for(int num = 0; num <= terminalTypeList.size()+1; num++)
					   {
						   sheet = wwb.getSheet(num);
						   typename = sheet.getName();
						   System.out.print(new StringBuffer().append("num is:").append(num).append(" ").toString());
						   System.out.println(typename);
						   System.out.println(terminalTypeList.size());
						   String kind = "all";
						   String terminalType = "all";
						   boolean hasTask = false;
						   // The sheet name decides the filters. "合计" means all types with no task
						   // filter. "合计（有任务的机型）" means all types but only those with a task this
						   // month. Any other name is looked up in the name-to-ID map, and a name
						   // missing from that map throws a NullPointerException.
						   if(!typename.equalsIgnoreCase("合计") && !typename.equalsIgnoreCase("统计图表") && !typename.equalsIgnoreCase("产品走势"))
						   {
							   if(typename.equalsIgnoreCase("合计（有任务的机型）"))
								   hasTask = true;
							   else
								   terminalType = hmTerminalType.get(typename).toString();
						   }
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("]ALL的前三月日均销量").toString());
						   // Fills columns 7, 8 and 9 of the total block with daily averages for
						   // the previous, second and third previous month.
						   HashMap mAll = getB3Sale(kind,terminalType,hasTask,stime,str1);
						   totalRow = 3;
						   Iterator itAll = lprov.iterator();
						   DailySellFormBean[] allSellBean2 = new DailySellFormBean[lprov.size()];
						   int xx = 0;
						   while(itAll.hasNext()){
							   String[] strArray = (String[]) itAll.next();
							   DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
							   // Keeps a bean per province, using a zeroed bean when the province
							   // has no sales, so the difference blocks below can subtract without
							   // null checks.
							   allSellBean2[xx] = tewBean == null ? new DailySellFormBean() : tewBean;
							   if(tewBean==null){
								   sheet.addCell(new Number(7,totalRow,0.0,wcf_num));
								   sheet.addCell(new Number(8,totalRow,0.0,wcf_num));
								   sheet.addCell(new Number(9,totalRow,0.0,wcf_num));
							   }else{
								   // Each average is the month's total divided by that month's day
								   // count. For example, 620 units in May divided by 31 gives
								   // 20.0.
								   sheet.addCell(new Number(7,totalRow,tewBean.getAllbefOneSell()/(double)month1,wcf_num));
								   sheet.addCell(new Number(8,totalRow,tewBean.getAllbefTwoSell()/(double)month2,wcf_num));
								   sheet.addCell(new Number(9,totalRow,tewBean.getAllbefThreeSell()/(double)month3,wcf_num));
							   }
							   if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36){
								   totalRow++;
							   }
							   totalRow++;
							   xx++;
						   }
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] 促销员的前三月日均销量").toString());
						   kind = "cxy";
						   mAll.clear();
						   // The cxy call fills the same three columns in the cxy block. Its
						   // totals are also copied into the Bef* fields of sellBean2 for the
						   // subtraction below.
						   mAll = getB3Sale(kind,terminalType,hasTask,stime,str1);
						   sellRow = 43;
						   DailySellFormBean[] sellBean2 = new DailySellFormBean[lprov.size()];
						   Iterator itSell = lprov.iterator();
						   int yy = 0;
						   while(itSell.hasNext()){
							   String[] strArray = (String[]) itSell.next();
							   DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
							   sellBean2[yy] = new DailySellFormBean(); if (tewBean != null) { sellBean2[yy].setBefOneSell(tewBean.getAllbefOneSell()); sellBean2[yy].setBefTwoSell(tewBean.getAllbefTwoSell()); sellBean2[yy].setBefThreeSell(tewBean.getAllbefThreeSell()); }
							   if(tewBean==null){
								   sheet.addCell(new Number(7,sellRow,0.0,wcf_num));
								   sheet.addCell(new Number(8,sellRow,0.0,wcf_num));
								   sheet.addCell(new Number(9,sellRow,0.0,wcf_num));
							   }else{
								   sheet.addCell(new Number(7,sellRow,tewBean.getAllbefOneSell()/(double)month1,wcf_num));
								   sheet.addCell(new Number(8,sellRow,tewBean.getAllbefTwoSell()/(double)month2,wcf_num));
								   sheet.addCell(new Number(9,sellRow,tewBean.getAllbefThreeSell()/(double)month3,wcf_num));
							   }
							   if(sellRow == 47 || sellRow==54 ||sellRow==58||sellRow==68||sellRow==76){
								   sellRow++;
							   }
							   sellRow++;
							   yy++;
						   }
						   nosellRow = 83;
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] 巡店员分前3个月日均销量").toString());
						   // The third block is all minus cxy, divided per month. For example, 620
						   // minus 310 over 31 days gives 10.0. The arrays are aligned because
						   // both were filled in province-list order.
						   for(int zz = 0; zz < lprov.size(); zz++){
							   sheet.addCell(new Number(7,nosellRow,(allSellBean2[zz].getAllbefOneSell()-sellBean2[zz].getBefOneSell())/(double)month1,wcf_num));
							   sheet.addCell(new Number(8,nosellRow,(allSellBean2[zz].getAllbefTwoSell()-sellBean2[zz].getBefTwoSell())/(double)month2,wcf_num));
							   sheet.addCell(new Number(9,nosellRow,(allSellBean2[zz].getAllbefThreeSell()-sellBean2[zz].getBefThreeSell())/(double)month3,wcf_num));
							   if(nosellRow == 87 || nosellRow==94 ||nosellRow==98||nosellRow==108||nosellRow==116){
								   nosellRow++;
							   }
							   nosellRow++;
						   }
						   // Task columns are skipped on the plain total sheet; on the other
						   // sheets column 13 gets the monthly task for the all, cxy and ges
						   // blocks.
						   if(!typename.equalsIgnoreCase("合计") && !typename.equals("统计图表"))
						   {
							   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] ALL的任务量").toString());
							   totalRow = 3;
							   kind = "all";
							   mAll.clear();
							   mAll = getTask(kind,terminalType,hasTask,stime);
							   Iterator itProv3 = lprov.iterator();
							   while(itProv3.hasNext()){
								   String[] strArray = (String[]) itProv3.next();
								   DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
								   if(tewBean==null){
									   sheet.addCell(new Number(13,totalRow,0.0,wcf_num));
								   }else{
									   // The int task becomes a double via string parsing; its
									   // value is unchanged.
									   sheet.addCell(new Number(13,totalRow,Double.parseDouble(tewBean.getTasknum()+""),wcf_num));
								   }
								   if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36){
									   totalRow++;
								   }
								   totalRow++;
							   }
							   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] 促销员任务量").toString());
							   sellRow = 43;
							   kind = "cxy";
							   mAll.clear();
							   mAll = getTask(kind,terminalType,hasTask,stime);
							   Iterator itProv4 = lprov.iterator();
							   while(itProv4.hasNext()){
								   String[] strArray = (String[]) itProv4.next();
								   DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
								   if(tewBean==null){
									   sheet.addCell(new Number(13,sellRow,0.0,wcf_num));
								   }else{
									   sheet.addCell(new Number(13,sellRow,Double.parseDouble(tewBean.getTasknum()+""),wcf_num));
								   }
								   if(sellRow == 47 || sellRow==54 ||sellRow==58||sellRow==68||sellRow==76){
									   sellRow++;
								   }
								   sellRow++;
							   }
							   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] GES按机型查询任务量").toString());
							   gesRow = 123;
							   kind = "ges";
							   mAll.clear();
							   mAll = getTask(kind,terminalType,hasTask,stime);
							   itProv4 = lprov.iterator();
							   while(itProv4.hasNext()){
								   String[] strArray = (String[]) itProv4.next();
								   DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
								   if(tewBean==null){
									   sheet.addCell(new Number(13,gesRow,0.0,wcf_num));
								   }else{
									   sheet.addCell(new Number(13,gesRow,Double.parseDouble(tewBean.getTasknum()+""),wcf_num));
								   }
								   if(gesRow == 127 || gesRow==134 ||gesRow==138||gesRow==148||gesRow==156){
									   gesRow++;
								   }
								   gesRow++;
							   }
						   }
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] ALL各省一个机型的日销量").toString());
						   kind = "all";
						   // This repeats the name-to-ID lookup for per-type sheets. On the
						   // task-filtered total sheet, terminalType stays "all" and hasTask stays
						   // true.
						   if(!typename.equalsIgnoreCase("合计") && !typename.equalsIgnoreCase("合计（有任务的机型）") && !typename.equalsIgnoreCase("统计图表"))
						   {
							   terminalType = hmTerminalType.get(typename).toString();
						   }
						   mAll.clear();
						   mAll = getDaySale(kind,terminalType,hasTask,stime,str1);
						   Iterator itProv5 = lprov.iterator();
						   totalRow = 3;
						   while(itProv5.hasNext()){
							   String[] strArray = (String[]) itProv5.next();
							   ArrayList provlist = (ArrayList) mAll.get(strArray[0]);
							   if(provlist != null){
								   for(int k = 0; k < provlist.size(); k++){
									   String[] daySell = (String[]) provlist.get(k);
									   if(daySell[0].equals(strArray[0])){
										   // The column is 15 plus the day of the month, so a sale
										   // dated 20090623 lands in column 38 and day 1 in column
										   // 16.
										   col = 15 + Integer.parseInt(daySell[2].substring(6,8));
										   // Reads back the headcounts written in columns 2 and 3
										   // before the sheets were copied; both cells must hold
										   // integer text or parseInt throws.
										   int yingxiaoSum = Integer.parseInt(sheet.getCell(2,totalRow).getContents());
										   int sellerSum = Integer.parseInt(sheet.getCell(3,totalRow).getContents());
										   double daySellSum = Double.parseDouble(daySell[3]+"");
										   //合计页中日销量不超过人数的标红
										   if(daySellSum <= yingxiaoSum + sellerSum && sheet.getName().equals("合计")){
											   sheet.addCell(new Number(col,totalRow,daySellSum,redtitle));
										   }else{
											   sheet.addCell(new Number(col,totalRow,daySellSum,wcf_num));
										   }
									   }
								   }
							   }
							   if(totalRow==7||totalRow==14||totalRow==18||totalRow==28||totalRow==36){
								   totalRow++;
							   }
							   totalRow++;
						   }
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("]  促销员各省一个机型的日销量").toString());
						   sellRow = 43;
						   kind = "cxy";
						   mAll.clear();
						   // The cxy day sales fill the cxy block in the same day columns, with no
						   // red styling.
						   mAll = getDaySale(kind,terminalType,hasTask,stime,str1);
						   Iterator itsellDay = lprov.iterator();
						   while(itsellDay.hasNext()){
							   String[] strArray = (String[]) itsellDay.next();
							   ArrayList provlist = (ArrayList) mAll.get(strArray[0]);
							   if(provlist != null){
								   for(int k = 0; k < provlist.size(); k++){
									   String[] daySell = (String[]) provlist.get(k);
									   if(daySell[0].equals(strArray[0])){
										   col = 15 + Integer.parseInt(daySell[2].substring(6,8));
										   sheet.addCell(new Number(col,sellRow,Double.parseDouble(daySell[3]+""),wcf_num));
									   }
								   }
							   }
							   if(sellRow == 47 || sellRow==54 ||sellRow==58||sellRow==68||sellRow==76){
								   sellRow++;
							   }
							   sellRow++;
						   }
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] GES的前三月日均销量").toString());
						   kind = "ges";
						   mAll.clear();
						   // The ges averages go into columns 7 to 9 of the ges block and are kept
						   // in a fresh sellBean2 array for the next difference.
						   mAll = getB3Sale(kind,terminalType,hasTask,stime,str1);
						   gesRow = 123;
						   sellBean2 = new DailySellFormBean[lprov.size()];
						   itSell = lprov.iterator();
						   int yy1 = 0;
						   while(itSell.hasNext()){
							   String[] strArray = (String[]) itSell.next();
							   DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
							   sellBean2[yy1] = new DailySellFormBean(); if (tewBean != null) { sellBean2[yy1].setBefOneSell(tewBean.getAllbefOneSell()); sellBean2[yy1].setBefTwoSell(tewBean.getAllbefTwoSell()); sellBean2[yy1].setBefThreeSell(tewBean.getAllbefThreeSell()); }
							   if(tewBean==null){
								   sheet.addCell(new Number(7,gesRow,0.0,wcf_num));
								   sheet.addCell(new Number(8,gesRow,0.0,wcf_num));
								   sheet.addCell(new Number(9,gesRow,0.0,wcf_num));
							   }else{
								   sheet.addCell(new Number(7,gesRow,tewBean.getAllbefOneSell()/(double)month1,wcf_num));
								   sheet.addCell(new Number(8,gesRow,tewBean.getAllbefTwoSell()/(double)month2,wcf_num));
								   sheet.addCell(new Number(9,gesRow,tewBean.getAllbefThreeSell()/(double)month3,wcf_num));
							   }
							   if(gesRow == 127 || gesRow==134 ||gesRow==138||gesRow==148||gesRow==156){
								   gesRow++;
							   }
							   gesRow++;
							   yy1++;
						   }
						   noGesRow = 163;
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("] 非GES零售店前3个月的销量").toString());
						   // The fifth block is all minus ges, computed the same way as the
						   // all-minus-cxy block.
						   for(int zz1 = 0; zz1 < lprov.size(); zz1++){
							   sheet.addCell(new Number(7,noGesRow,(allSellBean2[zz1].getAllbefOneSell()-sellBean2[zz1].getBefOneSell())/(double)month1,wcf_num));
							   sheet.addCell(new Number(8,noGesRow,(allSellBean2[zz1].getAllbefTwoSell()-sellBean2[zz1].getBefTwoSell())/(double)month2,wcf_num));
							   sheet.addCell(new Number(9,noGesRow,(allSellBean2[zz1].getAllbefThreeSell()-sellBean2[zz1].getBefThreeSell())/(double)month3,wcf_num));
							   if(noGesRow == 167 || noGesRow==174 ||noGesRow==178||noGesRow==188||noGesRow==196){
								   noGesRow++;
							   }
							   noGesRow++;
						   }
						   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(typename).append("]  GES各省一个机型的日销量").toString());
						   gesRow = 123;
						   kind = "ges";
						   mAll.clear();
						   // The ges day sales fill the ges block in the same day columns.
						   mAll = getDaySale(kind,terminalType,hasTask,stime,str1);
						   itsellDay = lprov.iterator();
						   while(itsellDay.hasNext()){
							   String[] strArray = (String[]) itsellDay.next();
							   ArrayList provlist = (ArrayList) mAll.get(strArray[0]);
							   if(provlist != null){
								   for(int k = 0; k < provlist.size(); k++){
									   String[] daySell = (String[]) provlist.get(k);
									   if(daySell[0].equals(strArray[0])){
										   col = 15 + Integer.parseInt(daySell[2].substring(6,8));
										   sheet.addCell(new Number(col,gesRow,Double.parseDouble(daySell[3]+""),wcf_num));
									   }
								   }
							   }
							   if(gesRow == 127 || gesRow==134 ||gesRow==138||gesRow==148||gesRow==156){
								   gesRow++;
							   }
							   gesRow++;
						   }
						   // Drops the last map before the next sheet; every query in the
						   // following iteration creates a new one.
						   if(mAll != null){
							   mAll.clear();
							   mAll = null;
						   }
					   }
					   
					   //填写“数据源”页
					   System.out.println(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(wwb.getSheet(terminalTypeList.size()+3).getName()).append("]  数据").toString());
					   // The data-source sheet is taken at index size+3. It gets one row per
					   // province and type from getSellAndTask, starting at row 1, with year and
					   // month in columns 0 and 1.
					   List sale2Task = getSellAndTask(stime);
					   WritableSheet sheet_DS = wwb.getSheet(terminalTypeList.size()+3);//数据源所在sheet
					   it = sale2Task.iterator();
					   int iRow=1;
					   while(it.hasNext()){
						   String[] saleTask= (String[]) it.next();
						   // Column mapping: 4 is type name, 5 area, 6 province, 7 task, 8 sell, 9
						   // ratio, 10 area code and 11 province code. The indices are read from
						   // the getSellAndTask column order.
						   sheet_DS.addCell(new Label(0,iRow,stime.substring(0,4)));
						   sheet_DS.addCell(new Label(1,iRow,stime.substring(4,6)));
						   sheet_DS.addCell(new Label(4,iRow,saleTask[3]));
						   sheet_DS.addCell(new Label(5,iRow,saleTask[0]));
						   sheet_DS.addCell(new Label(6,iRow,saleTask[1]));
						   sheet_DS.addCell(new Number(7,iRow,Double.parseDouble(saleTask[5]+"")));
						   sheet_DS.addCell(new Number(8,iRow,Double.parseDouble(saleTask[4]+"")));
						   sheet_DS.addCell(new Number(9,iRow,Double.parseDouble(saleTask[6]+"")));
						   sheet_DS.addCell(new Number(10,iRow,Double.parseDouble(saleTask[8]+"")));
						   sheet_DS.addCell(new Number(11,iRow,Double.parseDouble(saleTask[7]+"")));
						   iRow++;
					   }
					   //新增“各省排名”页
					   WritableSheet sheet_PM = wwb.createSheet("各省排名",terminalTypeList.size()+5);
					   /*定义填写Title的样式*/
					   int colorIndex =5;
					   WritableCellFormat wcf = new WritableCellFormat(wcf_subtitle);
					   wcf.setBackground(Colour.DARK_BLUE);
					   System.out.println(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(wwb.getSheet(terminalTypeList.size()+5).getName()).append("]  全国完成量排名数据").toString());
					   String[] PMTotal;
					   sale2Task.clear();
					   // First, the all-types volume ranking with no per-type columns, ordered by
					   // sell descending.
					   sale2Task = getRank(stime,false,1);
					   it = sale2Task.iterator(); 
					   /*设置第A列的宽度*/
					   sheet_PM.setColumnView(0,4);
					   sheet_PM.addCell(new Label(1,0,"型号合计",wcf));
					   sheet_PM.addCell(new Label(0,0,"完成量排名",wcf_meg));

					   iRow = 1;
					   int startCol = 0;
					   int PM = 1;
					   sheet_PM.addCell(new Label(startCol + 1,iRow,"区域",wcf_normal));
					   sheet_PM.addCell(new Label(startCol + 2,iRow,"省份",wcf_normal));
					   sheet_PM.addCell(new Label(startCol + 3,iRow,"计划量",wcf_normal));
					   sheet_PM.addCell(new Label(startCol + 4,iRow,"完成量",wcf_normal));
					   sheet_PM.addCell(new Label(startCol + 5,iRow,"完成率",wcf_normal));
					   sheet_PM.addCell(new Label(startCol + 6,iRow,"排名",wcf_normal));   

					   iRow++;
					   while(it.hasNext()){
						   PMTotal = (String[]) it.next();
						   sheet_PM.addCell(new Label(startCol+1,iRow,PMTotal[0],wcf_normal));
						   sheet_PM.addCell(new Label(startCol+2,iRow,PMTotal[1],wcf_normal));
						   // Each ranking row writes task in column 3, sell in column 4,
						   // completion/100 in column 5 and the running position in column 6. The
						   // position is simply the row's place in query order.
						   sheet_PM.addCell(new Number(startCol+3,iRow,Double.parseDouble(PMTotal[4]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+4,iRow,Double.parseDouble(PMTotal[3]+""),wcf_num));
						   // Completion 75 is stored as 0.75 so the percent format shows 75%.
						   sheet_PM.addCell(new Number(startCol+5,iRow,Double.parseDouble(PMTotal[5]+"")/100,wcf_numpersent));
						   sheet_PM.addCell(new Number(startCol+6,iRow,PM,wcf_num));
						   iRow++;
						   PM++;
					   }
					   // Records the first free row after the volume ranking; the completion
					   // ranking starts here.
					   int WCLA_END_ROW = iRow;
					   // Merges column 0 across the title row and every data row so the vertical
					   // title spans the whole volume block.
					   sheet_PM.mergeCells(0, 0, 0, iRow-1);
					   sheet_PM.setColumnView(startCol + 7,1);

					   System.out.println(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(wwb.getSheet(terminalTypeList.size()+5).getName()).append("]  分机型完成量排名数据").toString());
					   String curTerName = "";
					   String preTerName = "";    
					   sale2Task.clear();
					   // Per-type volume ranking; each type gets its own six-column block to the
					   // right of the previous one.
					   sale2Task = getRank(stime,true,1);
					   it = sale2Task.iterator();
					   while(it.hasNext()){
						   PMTotal = (String[]) it.next();
						   curTerName = PMTotal[7];
						   // A new type name starts a new block: the row counter resets to 1 and
						   // the start column moves 7 to the right. The first type therefore uses
						   // columns 8 to 13 with column 7 as a narrow spacer. This relies on all
						   // rows of a type being contiguous in the query result.
						   if(!curTerName.equalsIgnoreCase(preTerName)){
							   iRow = 1;
							   startCol = startCol + 7;
							   PM = 1;
							   colorIndex++;
							   sheet_PM.setColumnView(startCol,1);
							   sheet_PM.addCell(new Label(startCol+1,iRow-1,curTerName,wcf));
							   sheet_PM.addCell(new Label(startCol+1,iRow,"区域",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+2,iRow,"省份",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+3,iRow,"计划量",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+4,iRow,"完成量",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+5,iRow,"完成率",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+6,iRow,"排名",wcf_normal));
							   iRow++;
							   preTerName = curTerName;
						   }
						   sheet_PM.addCell(new Label(startCol+1,iRow,PMTotal[0],wcf_normal));
						   sheet_PM.addCell(new Label(startCol+2,iRow,PMTotal[1],wcf_normal));
						   sheet_PM.addCell(new Number(startCol+3,iRow,Double.parseDouble(PMTotal[4]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+4,iRow,Double.parseDouble(PMTotal[3]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+5,iRow,Double.parseDouble(PMTotal[5]+"")/100,wcf_numpersent));
						   sheet_PM.addCell(new Number(startCol+6,iRow,PM,wcf_num));
						   iRow++;
						   PM++;
					   }

					   System.out.println(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(wwb.getSheet(terminalTypeList.size()+5).getName()).append("]  全国完成率排名数据").toString());
					   /*定义 完成率 和 排名的出题*/
					   WritableCellFormat wcf_wcl = new WritableCellFormat(wcf);
					   wcf_wcl.setBackground(Colour.GREEN);
					   WritableCellFormat wcf_meg2 = new WritableCellFormat(wcf_meg);
					   wcf_meg2.setBackground(Colour.GREEN);

					   sale2Task.clear();
					   // All-types completion ranking, ordered by completion descending, placed
					   // under the volume ranking.
					   sale2Task = getRank(stime,false,2);
					   it = sale2Task.iterator();
					   sheet_PM.addCell(new Label(1,WCLA_END_ROW,"型号合计",wcf_wcl));
					   sheet_PM.addCell(new Label(0,WCLA_END_ROW,"完成率排名",wcf_meg2));

					   // The header row sits one below WCLA_END_ROW, because WCLA_END_ROW itself
					   // holds the block title.
					   iRow = WCLA_END_ROW+1;
					   startCol = 0;
					   PM = 1;
					   sheet_PM.addCell(new Label(startCol+1,iRow,"区域",wcf_normal));
					   sheet_PM.addCell(new Label(startCol+2,iRow,"省份",wcf_normal));
					   sheet_PM.addCell(new Label(startCol+3,iRow,"计划量",wcf_normal));
					   sheet_PM.addCell(new Label(startCol+4,iRow,"完成量",wcf_normal));
					   sheet_PM.addCell(new Label(startCol+5,iRow,"完成率",wcf_normal));
					   sheet_PM.addCell(new Label(startCol+6,iRow,"排名",wcf_normal));   
					   iRow++;
					   while(it.hasNext()){
						   PMTotal = (String[]) it.next();
						   sheet_PM.addCell(new Label(startCol+1,iRow,PMTotal[0],wcf_normal));
						   sheet_PM.addCell(new Label(startCol+2,iRow,PMTotal[1],wcf_normal));
						   sheet_PM.addCell(new Number(startCol+3,iRow,Double.parseDouble(PMTotal[4]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+4,iRow,Double.parseDouble(PMTotal[3]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+5,iRow,Double.parseDouble(PMTotal[5]+"")/100,wcf_numpersent));
						   sheet_PM.addCell(new Number(startCol+6,iRow,PM,wcf_num));
						   iRow++;
						   PM++;
					   }
					   // Merges column 0 over the completion block, separate from the merge of the
					   // volume block above.
					   sheet_PM.mergeCells(0, WCLA_END_ROW, 0, iRow-1);

					   System.out.println(new StringBuffer().append(sdf.format(new Date())).append("Sheet[").append(wwb.getSheet(terminalTypeList.size()+5).getName()).append("]  分机型完成率排名数据").toString());
					   curTerName = "";   
					   preTerName = "";
					   colorIndex = 0;
					   sale2Task.clear();
					   // startCol was reset to 0 above. Both per-type queries order by type ID
					   // descending, so each type's completion block lands in the same columns as
					   // its volume block.
					   sale2Task = getRank(stime,true,2);
					   it = sale2Task.iterator();
					   while(it.hasNext()){
						   PMTotal = (String[]) it.next();
						   curTerName = PMTotal[7];
						   // Each type block restarts at the row below WCLA_END_ROW and moves 7
						   // columns right.
						   if(!curTerName.equalsIgnoreCase(preTerName)){
							   iRow = WCLA_END_ROW+1;
							   startCol = startCol+7;
							   PM = 1;
							   colorIndex++;
							   sheet_PM.addCell(new Label(startCol+1,iRow-1,curTerName,wcf_wcl));
							   sheet_PM.addCell(new Label(startCol+1,iRow,"区域",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+2,iRow,"省份",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+3,iRow,"计划量",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+4,iRow,"完成量",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+5,iRow,"完成率",wcf_normal));
							   sheet_PM.addCell(new Label(startCol+6,iRow,"排名",wcf_normal));
							   iRow++;
							   preTerName = curTerName;
						   }
						   sheet_PM.addCell(new Label(startCol+1,iRow,PMTotal[0],wcf_normal));
						   sheet_PM.addCell(new Label(startCol+2,iRow,PMTotal[1],wcf_normal));
						   sheet_PM.addCell(new Number(startCol+3,iRow,Double.parseDouble(PMTotal[4]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+4,iRow,Double.parseDouble(PMTotal[3]+""),wcf_num));
						   sheet_PM.addCell(new Number(startCol+5,iRow,Double.parseDouble(PMTotal[5]+"")/100,wcf_numpersent));
						   sheet_PM.addCell(new Number(startCol+6,iRow,PM,wcf_num));
						   iRow++;
						   PM++;
					   }

					   // This is the only point where the workbook is written to disk; any
					   // exception before it leaves no finished file, and the catch reports
					   // zq_0004.
					   wwb.write();
					   retInfo.setCode("zq_0005");
					   retInfo.setFlag(true);
					   retInfo.setInfo(new StringBuffer().append("日报表文件【").append(filename).append("】生成成功").toString());
					   FileLog.debugLog(new StringBuffer().append(sdf.format(new Date())).append("日报表文件【").append(filename).append("】生成成功").toString());

					   //若生成文件成功则查出相关的的人员发邮件
					   String insertsql = new StringBuffer().append("insert into report_file(id, prov_code, file_name,").append("report_type,insert_time,send_flag,send_time,login_no) ").append(" select Seq_Report_File_Id.Nextval,o.prov_code,'").append(filename).append("',5,sysdate,0,null,t.login_no ").append(" from member_for_sendrep t,operator_rec o ").append(" where t.login_no=o.login_no and t.report_type=5 ").toString();
					   // The insert happens only when mailing is on and only after the file was
					   // written successfully.
					   if(this.isSendMail()){
					   SqlInsert.insert(insertsql);
					   }
					 // Clears and drops the large lists and maps before returning; the returned
					 // ReturnInfo is not affected.
					 if (lprov != null)
					{
						lprov.clear();
						lprov = null;
					}
					 if (map != null)
					{
						map.clear();
						map = null;
					}
					if (hmTerminalType != null)
					{  
						hmTerminalType.clear();
						hmTerminalType = null;
					}
	  
               } catch (Exception e) {
				   // Any exception from the template load to the insert leaves zq_0004 and the
				   // generic failure text, and the cause is logged.
				   retInfo.setCode("zq_0004");
				   retInfo.setFlag(false);
				   retInfo.setInfo("导出日报表失败！");
				   FileLog.errorLog(e);
               } finally {
                   // Closing the workbook runs on both success and failure. If the close throws,
                   // the failure info replaces any earlier success, and the method returns from
                   // here.
                   try {
                       if (wwb != null) {
                           wwb.close();
                           wwb = null;
                       }
                   } catch (Exception e) {
					   retInfo.setCode("zq_0004");
                       retInfo.setFlag(false);
					   retInfo.setInfo(new StringBuffer().append("创建失败:").append(e.getMessage()).toString());
                       FileLog.errorLog(e);
                       return retInfo;
                   }
               }
               // Returns zq_0005 with the file name on success, or zq_0004 on failure.
               return retInfo;
     }
       
	/**
	 * jxl 2.6.12 copySheet (WritableSheetCopier.shallowCopyCells) reads getCellFeatures().hasDataValidation() of
	 * every cell it copies and fails on a cell without features: give each cell of a sheet to be copied empty ones.
	 */
	private static void giveCellsFeatures(WritableSheet sheet) {
		// A null sheet makes the loop exit at once, so passing a missing sheet is a no-op.
		for (int r = 0; sheet != null && r < sheet.getRows(); r++) {
			jxl.Cell[] cells = sheet.getRow(r);
			for (int c = 0; c < cells.length; c++) {
				// Only non-empty writable cells without features get a new, empty feature set.
				// Cells that already have features keep them, so existing validations and comments
				// stay.
				if (cells[c] instanceof jxl.write.WritableCell && cells[c].getType() != jxl.CellType.EMPTY
						&& cells[c].getCellFeatures() == null) {
					((jxl.write.WritableCell) cells[c]).setCellFeatures(new jxl.write.WritableCellFeatures());
				}
			}
		}
	}

	/**
	 * Set this to false before calling exportRetailToFile to build the file without queuing mail
	 * rows.
	 */
	public void setSendMail(boolean isSendMail) {
		this.isSendMail = isSendMail;
	}

	/**
	 * Read twice per export: once for the console notice and once to gate the report_file insert.
	 */
	public boolean isSendMail() {
		return isSendMail;
	}

	/**
	 * @return 各省 is_sanxing=0 的激活零售店数量,按三星省份编码分组
	 */
	public Map getIsSanXingRetailSumMap(){
		// The first call runs the query and later calls reuse the map, so counts stay as of the
		// first call on this instance.
		if(this.isSanXingRetailSumMap==null){
			isSanXingRetailSumMap = new HashMap();
			// Counts retail_state-1 shops with is_sanxing 0 per province code, using the same
			// 898-to-200 remap.
			String sql = "select p.samsung_prov_code,count(*) from retail r,kingdee_province p " +
			" where r.is_sanxing=0 " +
			" and p.prov_code = decode(r.prov_code,'898','200',r.prov_code) " +
			" and r.retail_state=1 " +
			" group by p.samsung_prov_code";
			List list = SqlQuery.findList(sql);
			Iterator it = list.iterator();
			while(it.hasNext()){
				String[] strArr = (String[])it.next();
				// Keys are province codes and values are count strings; callers parse them with
				// Integer.parseInt.
				isSanXingRetailSumMap.put(strArr[0], strArr[1]);
			}
		}
		return isSanXingRetailSumMap;
	}
}
