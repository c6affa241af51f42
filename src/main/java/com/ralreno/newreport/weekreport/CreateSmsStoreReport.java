/*
 * Builds a daily Excel workbook of SMS-reported retail store stock for a fixed set of terminal
 * types, then records the finished file in the report_file table. create() drives the work. It
 * computes a two-day window ending today and first deactivates duplicate stock rows, so that the
 * retail_store_data queries here, which filter on status=1, see at most one row per store and
 * terminal type. It then fills the sheets in order through jxl: the summary sheet at index 0, one
 * zero-stock detail sheet per type, one not-reported detail sheet, and one stock sheet per type
 * with a column for each day of the current month. Column content is passed as ExeclColMap objects
 * keyed by retail number and written by WriteExeclSheet or ExeclSheetModelManager.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.execl.ExeclSheetModelManager;
import com.ralreno.newreport.reatil.QuDaoDictSimpleImpl;
import com.ralreno.newreport.reatil.Retail;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.ExeclColOfSumCol;
import com.ralreno.newreport.util.execl.WriteExeclSheet;
import com.ralreno.newreport.weekreport.data.SmsStoreReportData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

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
import jxl.write.biff.RowsExceededException;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 *短信上报库存报表 
 */
public class CreateSmsStoreReport {

	/**
	 * Takes no arguments; everything, including the date window, is derived from the current
	 * system clock.
	 */
	public static void main(String[] args) {
		CreateSmsStoreReport c = new CreateSmsStoreReport();
		c.start();
	}

	/**
	 * The type names are used as SQL LIKE patterns in the queries below, so they may contain %
	 * wildcards; the wildcards are stripped wherever a name becomes a sheet title.
	 */
	public void start(){
		//机型
		String[] terminalTypes = {"S3650P","S8300R","G508"};
		create(terminalTypes);
	}
	
	/**
	 * 删除重复的数据
	 * 先将重复的数据置为无效,如果该零售商写了两条重复的数据，每个机型取id最大的那条，其他的置为无效，选择status=1的数据进行查询
	 * 以保证查询的数据中不会存在重复的；
	 * @param startDate 起始日期
	 * @param endDate 结束日期
	 */
	public void updateDuplicateData(String startDate,String endDate){
		
		// For every (retail_no, terminal_type_id) pair with more than one status=1 row whose
		// report day falls inside [startDate, endDate], sets status=0 on all of those rows except
		// the one with the largest id. Example: a store sends ids 10, 12 and 15 for one type in
		// the window; 10 and 12 become status 0 and 15 stays. Pairs with a single row are
		// untouched. Days are compared as yyyyMMdd strings, which sort the same way as the dates
		// they represent.
		String updateSql = new StringBuffer()
		.append("update retail_store_data set status=0  where id in(")
		.append("				  select id")
		.append("	                 from retail_store_data r,")
		.append("	                (select rsd.retail_no, rsd.terminal_type_id")
		.append("	                    from retail_store_data rsd")
		.append("	                   where to_char(rsd.report_time, 'yyyyMMdd') >='").append(startDate).append("'") 
		.append("	                   and to_char(rsd.report_time, 'yyyyMMdd') <='").append(endDate).append("'")
		.append("	                   and rsd.status = 1")
		.append("	                  group by rsd.retail_no, rsd.terminal_type_id")
		.append("	                 having count(*) > 1) c")
		.append("				                    where r.retail_no = c.retail_no")
		.append("				                      and r.terminal_type_id = c.terminal_type_id")
		.append("                      and to_char(r.report_time, 'yyyyMMdd') >= '").append(startDate).append("'")
		.append("					  and to_char(r.report_time, 'yyyyMMdd') <= '").append(endDate).append("'")
		.append("							                      and r.status = 1")
		.append("							                      and id not in")
		.append("							                          (select max(rsd.id)")
		.append("							                             from retail_store_data rsd")
		.append("							                            where to_char(rsd.report_time, 'yyyyMMdd') >='").append(startDate).append("'") 
		.append("							                              and to_char(rsd.report_time, 'yyyyMMdd') <='").append(endDate).append("'")
		.append("							                              and rsd.status = 1")
		.append("							                            group by rsd.retail_no, rsd.terminal_type_id)")
		.append("           )")
		.toString();
		// The update count is not checked; the report is built afterwards however many rows
		// changed.
		SqlUpdate.update(updateSql);	
	}
	
	/**
	 * Produces the whole workbook for the given type patterns, and inserts the report_file record
	 * only if no exception escaped while the sheets were written.
	 */
	public void create(String[] terminalTypes){

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Example for the lines that follow: run on day D, startDate is D minus two days, endDate
		// is D, and smsDate, used in the file name and a summary title, is D minus one. The
		// two-day product, 172,800,000 ms, fits in an int.
		Date d = new Date(); 
		//起始日期
		String startDate = sdf.format(new Date(d.getTime() - 24*60*60*1000*2));
		//结束日期
		String endDate = sdf.format(d);
		//文件名中所显示的日期，是前一天的
		String smsDate =  sdf.format(new Date(d.getTime() - 24*60*60*1000));
		//先删除重复的数据 
		updateDuplicateData(startDate,endDate);
		//报表存放路径
        ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
        // Every key of the app bundle is copied into a plain map, but only report.localfile.path
        // is read from it.
        Enumeration resEnumeration = resourceBundle.getKeys();
        Map m = new HashMap();
        while(resEnumeration.hasMoreElements()){
            String mkey = (String)resEnumeration.nextElement();
            m.put(mkey,resourceBundle.getString(mkey));
        }
        String sOutfilePath = (String)m.get("report.localfile.path");
		//报表名称
		String fileName = new StringBuffer().append("sms_store_report_").append(smsDate).append(".xls").toString();
		// The configured path is concatenated directly with the file name, so it needs its own
		// trailing separator to point inside the directory.
		File file = new File(new StringBuffer().append(sOutfilePath).append(fileName).toString());
		
		try {
			// sheetIndex counts sheets in creation order. With the three default types, the
			// summary is 0, the zero-stock details are 1 to 3, the not-reported sheet is 4 and the
			// per-type stock sheets are 5 to 7.
			int sheetIndex = 0;
			// createHuizongSheet later fetches its sheet with getSheet(0), so it must create the
			// first sheet, while sheetIndex is still 0.
			WritableWorkbook wwb1 = Workbook.createWorkbook(file);			
			//第一个sheet总表
			createHuizongSheet(startDate,endDate,smsDate,wwb1,sheetIndex,terminalTypes);
			
			//二个sheet明细表
			for(int i=0;i<terminalTypes.length;i++){
				sheetIndex ++;
				// The sheet name is the pattern with % removed, followed by the zero-stock detail
				// label.
				WritableSheet retailZeorStoreDetailSheet =  wwb1.createSheet(new StringBuffer().append(terminalTypes[i].replaceAll("%","")).append("零库存零售店明细").toString(), sheetIndex);
				createZeroRetailDetailSheet(terminalTypes[i],startDate,endDate,retailZeorStoreDetailSheet);
			}
			// A single not-reported sheet covers all types, because its query does not filter by
			// terminal type.
			sheetIndex ++;
			WritableSheet notReportStroeRetailDetailSheet =  wwb1.createSheet("未上报库存零售店明细", sheetIndex);
			createNotReportStroeRetailDetailSheet(startDate,endDate,notReportStroeRetailDetailSheet);
			//三个sheet信息表
			for(int i=0;i<terminalTypes.length;i++){
				sheetIndex ++;
				WritableSheet retailStoreSheet =  wwb1.createSheet(terminalTypes[i].replaceAll("%",""), sheetIndex);
				createRetailStoreSheetOfOneTerminalType(terminalTypes[i],startDate,endDate,retailStoreSheet);	
			}
			// jxl builds the workbook in memory; nothing is in the file until write(), and close()
			// completes it.
			wwb1.write();
			wwb1.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (WriteException e) {
			e.printStackTrace();
			return;
		} catch(Exception e){
			// Also catches the Exception thrown when a terminal type has no match. Every catch
			// branch returns, so no report_file row is inserted for a failed workbook.
			e.printStackTrace();
			return;
		}
		//把当前报表手工插入数据库中
		String reportSql = new StringBuffer().append("insert into report_file values (Seq_Report_File_Id.Nextval,0,'").append(fileName).append("',8,sysdate,0,null,'report_user')").toString();
		// Runs only after a successful write, and registers the generated file name together with
		// fixed values.
		SqlUpdate.update(reportSql);
		
	}

	/**
	 * 创建第一个sheet总表
	 * @param startDate 起始日期
	 * @param endDate 结束日期
	 * @param smsDate 短信的上报日期，其实就是结束日期的前一天
	 * @param wwb1 excel文件
	 * @param sheetIndex sheet的索引
	 * @param terminalTypes 机型，
	 * @throws Exception 
	 */
	public void  createHuizongSheet(String startDate,String endDate,String smsDate,WritableWorkbook wwb1,int sheetIndex,String[] terminalTypes) throws Exception{
		
		// Columns 0 and 1 are left to the sheet model. This method supplies columns 2 to 4 with
		// totals across all types, then four columns per type.
		ArrayList mapList = new ArrayList();
		//获取专职促销员人数
		ExeclColMap e =  SmsStoreReportData.getSellerCount();
		e.setCol(2);
		// The title contains CRLF, so it spans two lines in the header cell.
		e.setTitle(new StringBuffer().append("系统现有专职促销员\r\n人数（").append(smsDate).append("）").toString());
		e.setXiaoji(true);
		mapList.add(e);
		//促销员覆盖店面数
		ExeclColMap sellerRetailExeclColMap =  SmsStoreReportData.getSellerRetailCount();
		sellerRetailExeclColMap.setCol(3);
		sellerRetailExeclColMap.setTitle("促销员覆盖店面数");
		sellerRetailExeclColMap.setXiaoji(true);
		mapList.add(sellerRetailExeclColMap);
		//未上报库存零售店数
		ExeclColMap allNotReportRetailCountMap =  SmsStoreReportData.getNotReportRetailCount(startDate,endDate);
		allNotReportRetailCountMap.setCol(4);
		allNotReportRetailCountMap.setTitle("未上报零售店数");
		allNotReportRetailCountMap.setXiaoji(true);
		mapList.add(allNotReportRetailCountMap);

		//针对每个机型的列表
		ExeclColMap zeroRetailcount = null;//0库存店数量
		// The four per-type maps are reassigned on every pass; each is added to mapList before it
		// is replaced, so only the list keeps them.
		ExeclColMap notReportRetailCountMap = null;//未上报库存店数量
		ExeclColMap haveStoreRetailCountMap = null;//有库存店数量
		ExeclColMap sellerReportStoreSumMap = null;//促销员上报库存总数 
		for(int i=0;i<terminalTypes.length;i++){
		   // Resolves a type pattern to every matching terminal_type id. A pattern with % can
		   // match several ids, and all of them are passed to the count queries.
		   String sql = new StringBuffer().append("select id from terminal_type tt where tt.name like '").append(terminalTypes[i]).append("'").toString();
		   List list = SqlQuery.findList(sql);
		   // A pattern that matches nothing is logged and aborts the whole report through
		   // create()'s catch-all, before the summary sheet is even created.
		   if (list.size() <= 0) {
				FileLog.errorLog(new StringBuffer().append("机型").append(terminalTypes[i]).append("不存在").toString());
				throw new Exception(new StringBuffer().append("机型").append(terminalTypes[i]).append("不存在").toString());
		   }
		   int[] terminalIDs = new int[list.size()];
		   for(int x=0;x<terminalIDs.length;x++){
			   terminalIDs[x] = 0;
		   }
		   Iterator it = list.iterator();
		   int y = 0;
		   while(it.hasNext()){
			   // Each result row arrives as a String[]; element 0 is the id column.
			   String[] str = (String[])it.next();
			   terminalIDs[y] = Integer.parseInt(str[0]);
			   y ++;
		   }
			//0库存店数量
			zeroRetailcount = SmsStoreReportData.getTerminalTypeZeroStoreRetailCount(terminalIDs,startDate,endDate);
			// Per-type columns come in blocks of four after column 4: type i uses 4*i+5 to 4*i+8,
			// so the first type gets 5 to 8 and the second gets 9 to 12.
			zeroRetailcount.setCol(4 + i * 4 + 1);
			zeroRetailcount.setTitle("0库存店数");
			zeroRetailcount.setXiaoji(true);
			mapList.add(zeroRetailcount);
			//未上报库存店数量 
			notReportRetailCountMap = SmsStoreReportData.getTerminalTypeNotReportRetailCount(terminalIDs,startDate,endDate);
			notReportRetailCountMap.setCol(4 + i * 4 + 2);
			notReportRetailCountMap.setTitle("未上报库存店数");
			notReportRetailCountMap.setXiaoji(true);
			mapList.add(notReportRetailCountMap);			
			//有库存店数量
			haveStoreRetailCountMap = SmsStoreReportData.getTerminalTypeHaveStoreRetailCount(terminalIDs,startDate, endDate);
			haveStoreRetailCountMap.setCol(4 + i * 4 + 3);
			haveStoreRetailCountMap.setTitle("有库存店数");
			haveStoreRetailCountMap.setXiaoji(true);
			mapList.add(haveStoreRetailCountMap);
			//促销员上报库存总数
			sellerReportStoreSumMap = SmsStoreReportData.getTerminalTypeStoreSum(terminalIDs,startDate, endDate);
			sellerReportStoreSumMap.setCol(4 + i * 4 + 4);
			sellerReportStoreSumMap.setTitle(new StringBuffer().append("截止到").append(endDate).append("促销员上报库存总数").toString());
			sellerReportStoreSumMap.setXiaoji(true);
			mapList.add(sellerReportStoreSumMap);
		}
		// Collects the derived percentage columns handed to the sheet model. They are keyed "1" to
		// "n" for the first group and "n+1" to "2n" for the second, and each uses column 3 (stores
		// covered by promoters) as the denominator.
		Map map = new HashMap();
		for(int i=0;i<terminalTypes.length;i++){
			ExeclColOfSumCol execlColOfSumCol = new ExeclColOfSumCol();
			execlColOfSumCol.setFenmuCol(3);
			// For the first type (i=0), column 5, the zero-stock count column, is the numerator
			// and the result goes to column 6.
			execlColOfSumCol.setFenziCol(5+i*4+i);
			execlColOfSumCol.setColNum(6+i*4+i);
			execlColOfSumCol.setColName("有促店缺货率");
			execlColOfSumCol.setYsType(ExeclColOfSumCol.EXECL_COL_BAIFEN_YUNSUAN);
			map.put(String.valueOf(i+1), execlColOfSumCol);
		}	
		for(int i=0;i<terminalTypes.length;i++){
			ExeclColOfSumCol execlColOfSumCol = new ExeclColOfSumCol();
			execlColOfSumCol.setFenmuCol(3);
			// For i=0 the numerator is column 7 and the result goes to column 8; for i=1 they are
			// 13 and 14.
			execlColOfSumCol.setFenziCol(7+i*5+i);
			execlColOfSumCol.setColNum(8+i*5+i);
			execlColOfSumCol.setColName("未上报库存店数占比");
			execlColOfSumCol.setYsType(ExeclColOfSumCol.EXECL_COL_BAIFEN_YUNSUAN);
			map.put(String.valueOf(terminalTypes.length+i+1), execlColOfSumCol);
		}	
		ExeclSheetModelManager.getQuanguoSheet(wwb1.createSheet("短信上报库存统计汇总表", sheetIndex), mapList,map);		
		/*sheet标题设置begin*/
		WritableSheet ws1 = wwb1.getSheet(0);
		// Inserting row 0 after the model has filled the sheet shifts all of its content down one
		// row, leaving the top row free for the merged group titles below.
		ws1.insertRow(0);
		//创建字体对象，包括名字、大小、粗体等
		WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"),10);
		//设置单元格样式
		WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
		// Formatting failures are only printed, so the titles are still added with whatever
		// formatting was applied.
		try {
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE); 
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN); 
		} catch (WriteException e1) {
			e1.printStackTrace();
		}
		try {
			
			 //合并(5个)
			 ws1.mergeCells(0, 0, 4, 0);
			 // Each type's title spans six columns, 5+6i to 10+6i, matching the four count columns
			 // and two percentage columns defined per type above. The first type spans 5 to 10 and
			 // the second 11 to 16.
			 for(int i=0;i<terminalTypes.length;i++){
				//合并6个
				ws1.mergeCells(5+i*6, 0, 10+i*6, 0);
				//设置表头
			    ws1.addCell(new Label(5+i*6,0,new StringBuffer().append(terminalTypes[i].replaceAll("%","")).append("促销员覆盖店库存统计").toString(),headerformat));
			 }
		} catch (RowsExceededException e2) {
			// A failure here loses only the title row, because the model content was already
			// written.
			e2.printStackTrace();
		} catch (WriteException e2) {
			e2.printStackTrace();
		}
		/*sheet标题设置end*/
	}
	
	/**
	 * 第二个sheet明细表
	 * @param terminalType 机型
	 * @param startDate 起始日期
	 * @param endDate 结束日期
	 * @param ws1 sheet表页
	 */
	public void createZeroRetailDetailSheet(String terminalType,String startDate,String endDate,WritableSheet ws1){
		// For one type pattern, lists the rows returned by getAllRetailZeroStoreSql for the
		// window. It writes six fixed columns 0 to 5 from the query, six looked-up store attribute
		// columns 6 to 11, then one stock column per day of the current month starting at column
		// 12.
		ArrayList mapList = new ArrayList();
		
		//渠道类型Map
		ExeclColMap map = new ExeclColMap();
		// Channel ids are loaded only for stores with retail_state=1 and, like every column map
		// here, are keyed by retail number.
		String quDaosql = "select r.retail_no,r.retail_qd_id from retail r where r.retail_state=1";
		List retailQuDaoList = SqlQuery.findList(quDaosql);
		Iterator retailQuDaoIt = retailQuDaoList.iterator();
		int col = 6;
		while(retailQuDaoIt.hasNext()){
			String[] strArrayHis = (String[])retailQuDaoIt.next();
			map.put(strArrayHis[0], strArrayHis[1]);
		}
		// The map holds raw retail_qd_id values, and QuDaoDictSimpleImpl is attached to it as the
		// map's dictionary.
		map.setSimpleDictInterFace(new QuDaoDictSimpleImpl());
		map.setCol(col);
		map.setColType("string");
		map.setTitle("渠道类型");
		mapList.add(map);
		col ++;
		//零售店类型Map
		map = Retail.getRetailTypeExeclColMap();
		map.setTitle("零售店类型");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//直供情况Map
		map = Retail.getRetailZhiGongExeclColMap();
		map.setTitle("直供情况");
		map.setCol(col);
		// Unlike the other attribute columns, this one gets a single-space default value.
		map.setDefualtValue(" ");
		mapList.add(map);
		col ++;
		//零售店状态Map
		map = Retail.getRetailStateExeclColMap();
		map.setTitle("零售店状态");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//促销员列表Map 
		map = Retail.getRetailSellerExeclColMap();
		map.setTitle("促销员列表");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//客户名称Map
		map = Retail.getRetailClientNameExeclColMap();
		map.setTitle("客户名称");
		map.setCol(col);
		// Here col is advanced before the add, unlike the blocks above; the result is the same
		// because setCol was already called.
		col ++;
		mapList.add(map);
		//本月每天的库存
		//获得当前日期
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todaystr = sdf.format(today);
		//获得年月,返回时间格式
		String yearMonth = todaystr.substring(0,6);
		//获得日期
		String daystr = todaystr.substring(6, 8);
		//sql语句
		String daysql = "";
		//当前日期int型的日子
		int daynum  = Integer.parseInt(daystr);
		//dayint代表就从1,2....到daynum，表示第多少天

		int dayint = 0;
		//daysql查询的日期
		String queryday = "";
		for(int i=0;i<daynum;i++){
			map = new ExeclColMap();
			dayint = i+1;
			// Days below 10 get a leading zero so that queryday keeps the yyyyMMdd shape: day 9
			// becomes yyyyMM09, while day 15 becomes yyyyMM15.
			if(dayint < 10){
				queryday = new StringBuffer().append(yearMonth).append("0").append(dayint).toString();
			}else{
				queryday = new StringBuffer().append(yearMonth).append(dayint).toString();
			}
			// Sums store_num per store over every terminal type matching the pattern on that one
			// day, counting only status=1 rows. A single cell can therefore add up several matched
			// types.
			daysql = new StringBuffer()
			.append("select rsd.retail_no,sum(rsd.store_num) from retail_store_data rsd ,terminal_type tt")
			.append(" where rsd.terminal_type_id=tt.id and to_char(rsd.report_time,'yyyyMMdd')='")
			.append(queryday).append("'")
			.append(" and tt.name like '").append(terminalType).append("' ")
			.append(" and rsd.status=1")
			.append(" group by rsd.retail_no ")
			.append(" order by retail_no")
			.toString();
			List dayStoreList = SqlQuery.findList(daysql);

			Iterator dayStoreIt = dayStoreList.iterator();
			while(dayStoreIt.hasNext()){
				String[] strArrayHis = (String[])dayStoreIt.next();
				map.put(strArrayHis[0], strArrayHis[1]);
			}				
			map.setCol(col);
			map.setColType("int");
			map.setTitle(String.valueOf(dayint));
			// Stores with no row for that day get the empty default, which leaves the cell blank
			// instead of showing 0.
			map.setDefualtValue("");
			mapList.add(map);	
			col ++;
		}
		// The fixed columns arrive in query order; title, mapKey "0" to "5" and cellType must stay
		// aligned with it.
		String sql = SmsStoreReportData.getAllRetailZeroStoreSql(terminalType, startDate, endDate);
		List list = SqlQuery.findList(sql);
		String[] title = {"省份","城市","零售店编号","零售店名称","机型","业务负责人姓名"};
	    String[] mapKey = {"0","1","2","3","4","5"};
	    String[] cellType = {"string","string","string","string","string","string"};
	    WriteExeclSheet w = new WriteExeclSheet();
	    w.setColList(mapList);
	    // Row index 2, the retail number, is the value matched against every column map, and all
	    // the maps above were filled with retail_no as their key.
	    w.setPrimary(2);
	    w.writeExecl(list, ws1, title, mapKey, cellType);
	}

	/**
	 * Lists active stores that are linked through an active seller_vs_retail row (svr.status=1) to
	 * a seller with seller_type 0, status 0 and seller_attribute 1 or 3, but that have no status=1
	 * stock report of any terminal type in the window. It writes five fixed columns, then the same
	 * attribute columns from column 5, with no day columns.
	 */
	public void createNotReportStroeRetailDetailSheet(String startDate,String endDate,WritableSheet ws1){
		ArrayList mapList = new ArrayList();
		
		//渠道类型Map
		ExeclColMap map = new ExeclColMap();
		String quDaosql = "select r.retail_no,r.retail_qd_id from retail r where r.retail_state=1";
		List retailQuDaoList = SqlQuery.findList(quDaosql);
		Iterator retailQuDaoIt = retailQuDaoList.iterator();
		// Starts at 5 because the fixed part has five columns; the zero-stock sheet has a sixth
		// column, the type name.
		int col = 5;
		while(retailQuDaoIt.hasNext()){
			String[] strArrayHis = (String[])retailQuDaoIt.next();
			map.put(strArrayHis[0], strArrayHis[1]);
		}
		map.setSimpleDictInterFace(new QuDaoDictSimpleImpl());
		map.setCol(col);
		map.setColType("string");
		map.setTitle("渠道类型");
		mapList.add(map);
		col ++;
		//零售店类型Map
		map = Retail.getRetailTypeExeclColMap();
		map.setTitle("零售店类型");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//直供情况Map
		map = Retail.getRetailZhiGongExeclColMap();
		map.setTitle("直供情况");
		map.setCol(col);
		map.setDefualtValue(" ");
		mapList.add(map);
		col ++;
		//零售店状态Map
		map = Retail.getRetailStateExeclColMap();
		map.setTitle("零售店状态");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//促销员列表Map 
		map = Retail.getRetailSellerExeclColMap();
		map.setTitle("促销员列表");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//客户名称Map
		map = Retail.getRetailClientNameExeclColMap();
		map.setTitle("客户名称");
		map.setCol(col);
		col ++;
		mapList.add(map);
		//有促销员覆盖且未上报库存的零售店
		String sql = new StringBuffer()
		.append("select p.prov_name,c.city_name,re.retail_no,re.retail_name,re.service_principal from retail re,province p,city c")
		.append("  where re.prov_code=p.prov_code")
		.append("  and re.city_code=c.city_code")
		.append("  and not exists (")	
		.append(" select 'abc' from retail r ,RETAIL_STORE_DATA rsd  where r.retail_no=rsd.retail_no ") 
		.append(" and r.retail_state=1 ")
		.append(" and to_char(rsd.report_time,'yyyyMMdd')>='").append(startDate).append("'")
		.append(" and to_char(rsd.report_time,'yyyyMMdd')<='").append(endDate).append("'")
		.append(" and rsd.status=1")
		.append("  and re.retail_no=r.retail_no")
		.append(")")
		.append(" and re.retail_state=1")
		.append(" and re.retail_no in (")
		.append("  select distinct r.retail_no from seller se,seller_vs_retail svr,retail r")
		.append("  where r.retail_no=svr.retail_no")
		.append("  and se.seller_no=svr.seller_no")
		.append("  and se.seller_type=0")
		.append("  and se.status=0")
		.append("  and r.retail_state=1")
		.append("  and svr.status=1")
		.append("  and (se.seller_attribute=1 or se.seller_attribute=3))")
		.toString();
		// Rows hold province, city, retail number, retail name and service principal in that
		// order, matching title and mapKey below.
		List list = SqlQuery.findList(sql);
		String[] title = {"省份","城市","零售店编号","零售店名称","业务负责人姓名"};
	    String[] mapKey = {"0","1","2","3","4"};
	    String[] cellType = {"string","string","string","string","string"};
	    WriteExeclSheet w = new WriteExeclSheet();
	    w.setColList(mapList);
	    // Index 2 is again retail_no, the key of all the column maps.
	    w.setPrimary(2);
	    w.writeExecl(list, ws1, title, mapKey, cellType);
	}
	
	/**
	 * 第三个sheet信息表
	 * @param terminalTypeName 机型
	 * @param startDate 起始日期
	 * @param ws1 sheet表页
	 */
	public void createRetailStoreSheetOfOneTerminalType(String terminalTypeName,String startDate,String endDate,WritableSheet ws1){
		// Has the same layout as the zero-stock sheet without the type column. It writes five
		// fixed columns, attributes from column 5, and one stock column per day of the current
		// month from column 11, for the stores returned by getAllWithSellerRetailSql.
		ArrayList mapList = new ArrayList();
		
		//渠道类型Map
		ExeclColMap map = new ExeclColMap();
		String quDaosql = "select r.retail_no,r.retail_qd_id from retail r where r.retail_state=1";
		List retailQuDaoList = SqlQuery.findList(quDaosql);
		Iterator retailQuDaoIt = retailQuDaoList.iterator();
		int col = 5;
		while(retailQuDaoIt.hasNext()){
			String[] strArrayHis = (String[])retailQuDaoIt.next();
			map.put(strArrayHis[0], strArrayHis[1]);
		}
		map.setSimpleDictInterFace(new QuDaoDictSimpleImpl());
		map.setCol(col);
		map.setColType("string");
		map.setTitle("渠道类型");
		mapList.add(map);
		col ++;
		//零售店类型Map
		map = Retail.getRetailTypeExeclColMap();
		map.setTitle("零售店类型");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//直供情况Map
		map = Retail.getRetailZhiGongExeclColMap();
		map.setTitle("直供情况");
		map.setCol(col);
		map.setDefualtValue(" ");
		mapList.add(map);
		col ++;
		//零售店状态Map
		map = Retail.getRetailStateExeclColMap();
		map.setTitle("零售店状态");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//促销员列表Map 
		map = Retail.getRetailSellerExeclColMap();
		map.setTitle("促销员列表");
		map.setCol(col);
		mapList.add(map);
		col ++;
		//客户名称Map
		map = Retail.getRetailClientNameExeclColMap();
		map.setTitle("客户名称");
		map.setCol(col);
		col ++;
		mapList.add(map);
		//本月每天的库存
		//获得当前日期
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String todaystr = sdf.format(today);
		//获得年月,返回时间格式
		String yearMonth = todaystr.substring(0,6);
		//获得日期
		String daystr = todaystr.substring(6, 8);
		//sql语句
		String daysql = "";
		//当前日期int型的日子
		int daynum  = Integer.parseInt(daystr);
		//dayint代表就从1,2....到daynum，表示第多少天
		int dayint = 0;
		//daysql查询的日期
		String queryday = "";
		// Runs one query per elapsed day of the month, filtered by terminalTypeName as a LIKE
		// pattern; on day 15 that is fifteen queries for this sheet.
		for(int i=0;i<daynum;i++){
			map = new ExeclColMap();
			dayint = i+1;
			if(dayint < 10){
				queryday = new StringBuffer().append(yearMonth).append("0").append(dayint).toString();
			}else{
				queryday = new StringBuffer().append(yearMonth).append(dayint).toString();
			}
			daysql = new StringBuffer()
			.append("select rsd.retail_no,sum(rsd.store_num) from retail_store_data rsd ,terminal_type tt")
			.append(" where rsd.terminal_type_id=tt.id and to_char(rsd.report_time,'yyyyMMdd')='")
			.append(queryday).append("'")
			.append(" and tt.name like '").append(terminalTypeName).append("' ")
			.append(" and rsd.status=1")
			.append(" group by rsd.retail_no ")
			.append(" order by retail_no")
			.toString();
			List dayStoreList = SqlQuery.findList(daysql);

			Iterator dayStoreIt = dayStoreList.iterator();
			while(dayStoreIt.hasNext()){
				String[] strArrayHis = (String[])dayStoreIt.next();
				map.put(strArrayHis[0], strArrayHis[1]);
			}				
			map.setCol(col);
			map.setColType("int");
			map.setTitle(String.valueOf(dayint));
			map.setDefualtValue("");
			mapList.add(map);
			col ++;
		}
		String sql = SmsStoreReportData.getAllWithSellerRetailSql();
		List list = SqlQuery.findList(sql);
		String[] title = {"省份","城市","零售店编号","零售店名称","业务负责人姓名"};
		String[] mapKey = {"0","1","2","3","4"};
		String[] cellType = {"string","string","string","string","string"};
		WriteExeclSheet w = new WriteExeclSheet();
		w.setColList(mapList);
		// Listed stores with no report on a given day get a blank cell for that day.
		w.setPrimary(2);
		w.writeExecl(list, ws1, title, mapKey, cellType);
	}	
}
