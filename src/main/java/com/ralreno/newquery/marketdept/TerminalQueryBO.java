/*
 * Builds spreadsheet reports of terminal sales and writes them to the caller's output stream,
 * which is returned once the workbook is closed. Each report method first assembles SQL text,
 * escaping every user-supplied string value through escapeLiteral. It then fills the first sheet
 * from a base query whose rows are provinces, clients or stores. Next it adds one column per
 * terminal model, with each cell looked up in a map of summed sales, and then a column that totals
 * the model columns. The nationwide report also inserts total and subtotal rows and merges fixed
 * cells, so its steps must run in the order shown.
 */
package com.ralreno.newquery.marketdept;

import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.col.HashCol;
import net.pypo.execltool.col.SumCol;
import net.pypo.execltool.db.FormatExeclListImpl;
import net.pypo.execltool.execlExecption.SheetExecption;
import net.pypo.execltool.file.CreateExeclFile;
import net.pypo.execltool.row.RowForm;
import net.pypo.execltool.row.SamllSumRow;
import net.pypo.execltool.row.SumRow;
import net.pypo.execltool.sheet.CreateSheetBySQL;
import net.pypo.execltool.sheet.WriteSheet;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 业务封装层
 *
 */
public class TerminalQueryBO {

	/**
	 * 查询各机型的出货量汇总
	 * @param terminalQueryForm 条件
	 * @param os 输出流
	 */
	public OutputStream query(TerminalQueryForm terminalQueryForm,OutputStream os) throws SheetExecption, RowsExceededException, NumberFormatException, WriteException{
		/**
		 * 查询sql
		 */
		String sql="select tt.name 机型名称,sum(rdd.terminal_sum) 销售数量 from retail_day_detail rdd ,terminal_type tt " +
				"where rdd.terminal_type_id=tt.id and tt.qingku_flag<>2 and tt.kind_id=6";
		// An empty or null start date adds no lower bound, and the same holds for the end date
		// below.
		if(terminalQueryForm.getStartDate()!=null&&terminalQueryForm.getStartDate().length()>0){
			// Dates are compared as quoted strings, so the comparison only orders them correctly
			// if the stored values and the input share one text format.
			sql=new StringBuffer().append(sql).append(" and rdd.sell_date>='").append(escapeLiteral(terminalQueryForm.getStartDate())).append("'  ").toString();
		}
		if(terminalQueryForm.getEndDate()!=null&&terminalQueryForm.getEndDate().length()>0){
			sql=new StringBuffer().append(sql).append(" and rdd.sell_date<='").append(escapeLiteral(terminalQueryForm.getEndDate())).append("'  ").toString();
		}
		// Builds a quoted, comma-separated IN list from the selected root names; for example,
		// names A and B give 'A','B'. Unlike the other report methods, this one has no "ALL"
		// shortcut.
		if(terminalQueryForm.getTerminalRootNames()!=null&&terminalQueryForm.getTerminalRootNames().length>0){
			String ttIDStr="";
			for (int i = 0; i < terminalQueryForm.getTerminalRootNames().length; i++) {
				if(i==0){
					// The first element gets no leading comma, and every later element is prefixed
					// with one, so the list never begins or ends with a separator.
					ttIDStr=new StringBuffer().append(ttIDStr).append("'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}else{
					ttIDStr=new StringBuffer().append(ttIDStr).append(",'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}
			}
			sql=new StringBuffer().append(sql).append(" and tt.root_name in (")
										 .append(ttIDStr)
										 .append(")").toString();
		}
		// The grouping clause must be appended last, after all optional WHERE conditions.
		sql=new StringBuffer().append(sql).append(" group by tt.name").toString();
		//创建工作簿
		CreateExeclFile createExeclFile = new CreateExeclFile(os);
		
		CreateSheetBySQL c = new CreateSheetBySQL();
		//设置开始行
		c.setStartRow(0);
		//设置开始列
		c.setStartCol(0);
		
		// Builds the sheet title from the raw, unescaped dates, so the title shows exactly what
		// the form holds.
		WritableSheet sheet= createExeclFile.createSheet(0,new StringBuffer().append("各机型").append(terminalQueryForm.getStartDate()).append(" 到 ").append(terminalQueryForm.getEndDate()).append("销量汇总").toString());
		//主表格式
		FormatExeclListImpl formatExeclListImpl=new FormatExeclListImpl();
		// Fills the sheet from the query result, starting at row 0, column 0, as set on the
		// builder above.
		sheet = c.createSheet(sql, sheet, formatExeclListImpl);
		// The workbook has to be closed before the stream is returned.
		createExeclFile.CloseFile();
		return os;
	}
	
	
	/**
	 * 生成机型全国汇总出货汇总
	 */
	public OutputStream queryAllCountry(TerminalQueryForm terminalQueryForm,OutputStream os,String queryType) throws SheetExecption, RowsExceededException, NumberFormatException, WriteException{
		// The start time is used only for the elapsed-milliseconds message printed at the end.
		Date d=new Date();
		long time1=d.getTime();
		/**
		 * sql语句省查询
		 */
		String sqlProvince="select kp.prov_code 省代码,kp.samsung_area_name 区域,kp.samsung_prov_name 省 from kingdee_province kp order by kp.samsung_prov_code";
		//创建工作簿
		CreateExeclFile createExeclFile = new CreateExeclFile(os);
		
		CreateSheetBySQL c = new CreateSheetBySQL();
		//设置开始行
		c.setStartRow(0);
		//设置开始列
		c.setStartCol(0);
		
		// The sheet name starts as "start-end" followed by the summary suffix, and the "cxy" and
		// "ges" branches append their own tags to it.
		String sheetName=new StringBuffer().append(terminalQueryForm.getStartDate()).append("-").append(terminalQueryForm.getEndDate()).append("销量汇总").toString();
		
		String terminalSumSql="";
		String sql="";
		//拼出查询机型的条件
		String ttRootNameSql="";//拼出root_name in 的sql，传入到sql中
		// A single "ALL" anywhere in the selection drops the model filter entirely, even if it is
		// mixed with specific names.
		boolean isAllTerminal=false;//查询所有机型
		if(terminalQueryForm.getTerminalRootNames()!=null&&terminalQueryForm.getTerminalRootNames().length>0){
			String ttIDStr="";
			for (int i = 0; i < terminalQueryForm.getTerminalRootNames().length; i++) {
				// Calling equals on each element means a null entry in the array throws a
				// NullPointerException.
				if(terminalQueryForm.getTerminalRootNames()[i].equals("ALL")){
					isAllTerminal=true;
				}
				
				if(i==0){
					ttIDStr=new StringBuffer().append(ttIDStr).append("'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}else{
					ttIDStr=new StringBuffer().append(ttIDStr).append(",'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}
			}
			// When the filter is dropped, ttRootNameSql stays empty and the model, sum and sales
			// queries cover every model that matches their other conditions.
			if(!isAllTerminal){//不查询全部机型
				ttRootNameSql=new StringBuffer().append(" and tt.root_name in (")
												.append(ttIDStr)
												.append(")").toString();
			}
			
		}
		// queryType picks the sales source; each branch yields rows of (province code followed by
		// model name, summed quantity), so one lookup map serves all three.
		if(queryType.equals("all")){//查询全部供货量
			// decode rewrites province code 898 to 200 before grouping, so the sales of both codes
			// merge under 200.
			terminalSumSql=new StringBuffer().append("select p.prov_code||p.name,sum(p.terminal_sum) from ")
											 .append("( select decode(pdd.prov_code,'898','200',pdd.prov_code) prov_code,pdd.terminal_sum,tt.name from PROV_DAY_DETAIL pdd,terminal_type tt where tt.id=pdd.terminal_type_id and pdd.sell_date>='").append(escapeLiteral(terminalQueryForm.getStartDate())).append("'")
											 .append(" and pdd.sell_date<='").append(escapeLiteral(terminalQueryForm.getEndDate())).append("'")
											 .append(ttRootNameSql)
											 .append(" ) p")
											 .append(" group by p.prov_code,p.name").toString();
		}
		if(queryType.equals("cxy")){//查询促销员的销量汇总
			sheetName=new StringBuffer().append(sheetName).append("-促销员").toString();
			// Counts only sales by sellers whose seller_type is 0, joined through the seller
			// table.
			terminalSumSql=new StringBuffer().append("select prov_code||ttname,sum(terminal_sum)   from (")
											 .append("           select decode(sdd.prov_code,'898','200',sdd.prov_code) prov_code, ")
											 .append("          sdd.terminal_sum ,tt.name ttname          ")
											 .append(" from seller_day_detail sdd,seller s ,terminal_type tt          ")
											 .append(" where sdd.seller_no=s.seller_no and sdd.terminal_type_id=tt.id and sdd.sell_date>='").append(escapeLiteral(terminalQueryForm.getStartDate())).append("'")
											 .append(" and sdd.sell_date<='").append(escapeLiteral(terminalQueryForm.getEndDate())).append("'")
											 .append(" and s.seller_type=0")
											 .append(ttRootNameSql)
											 .append(" ) group by prov_code,ttname").toString();
		}
		if(queryType.equals("ges")){//查询GES渠道销量
			sheetName=new StringBuffer().append(sheetName).append("-GES").toString();
			// Counts only store sales whose channel id is 43.
			terminalSumSql=new StringBuffer().append("select prov_code||ttname ,sum(terminal_sum) from (  ")
											 .append("          select decode(rdd.prov_code,'898','200',rdd.prov_code) prov_code,  ")
											 .append("          rdd.terminal_sum ,tt.name ttname  ")
											 .append("          from retail_day_detail rdd,retail r,terminal_type tt  ")
											 .append("          where rdd.retail_no=r.retail_no and tt.id=rdd.terminal_type_id  ")
											 .append("          and rdd.sell_date>='").append(escapeLiteral(terminalQueryForm.getStartDate())).append("'")
											 .append("            and rdd.sell_date<='").append(escapeLiteral(terminalQueryForm.getEndDate())).append("'")
											 .append("            and r.retail_qd_id= 43")
											 .append(ttRootNameSql)
											 .append(") group by prov_code,ttname").toString();
		}
		//根据sheetName，创建sheet表格
		WritableSheet sheet= createExeclFile.createSheet(0,sheetName);
		
		//主表格式
		FormatExeclListImpl formatExeclListImpl=new FormatExeclListImpl();
		// The province query fills columns 0 to 2 (code, area, province). Later lookups key on
		// column 0 and write model columns starting at index 3.
		sheet = c.createSheet(sqlProvince, sheet, formatExeclListImpl);
		// Each row is read as a String array of [key, sum]. A later row with the same key would
		// overwrite an earlier one, but the grouping makes keys unique.
		List terminalSumList=SqlQuery.findList(terminalSumSql);
		Iterator terminalSumIT=terminalSumList.iterator();
		Map  xiaoliangMap=new HashMap();
		while (terminalSumIT.hasNext()) {
			String[] strs = (String[]) terminalSumIT.next();
			xiaoliangMap.put(strs[0], strs[1]);
		}
		
		// The model list is filtered the same way as the sales query, so each returned model
		// becomes exactly one column, in the order returned.
		String terminalSql=new StringBuffer().append("select tt.id,tt.name  from terminal_type tt where tt.qingku_flag<>2 and tt.kind_id=6 ")
											 .append(ttRootNameSql)
											 .toString();
		List terminalList=SqlQuery.findList(terminalSql);
		Iterator it= terminalList.iterator();
		/**
		 * 设置列的开始列
		 */
		int colIndex=3;
		/**
		 * 写入sheet
		 */
		WriteSheet writeSheet=new WriteSheet();
		while (it.hasNext()) {
			String[] str=(String[]) it.next();
			String terminalID=str[0];
			String terminalName=str[1];
			
			//设置控制列属性写入属性
			ColForm colForm=new ColForm();
			colForm.setCellFormat(CellFormat.getBodyCellFormat());//设置单元格格式
			colForm.setColIndex(colIndex);//设置写入的列
			colForm.setColTitle(terminalName);//设置写入的标题
			colForm.setColType(1);
			colForm.setStartRow(0);//设置开始行
			// The end row is read after the base query has filled the sheet, so each column covers
			// every province row.
			colForm.setEndRow(sheet.getRows());//设置结束行
			// Column 0 (province code), combined with the model name set as the second key,
			// identifies the sales entry for each cell, and cells with no entry get "0".
			colForm.setPrimaryKey(0);//设置主键
			colForm.setDefaultValue("0");
			
			HashCol hashCol=new HashCol();
			hashCol.setSecondPrimary(terminalName);//设置关键字
			hashCol.setMap(xiaoliangMap);//设置条件map
			//写入列
			writeSheet.writeSheetCol(sheet, colForm, hashCol);
			// After the loop, colIndex points just past the last model column, which is where the
			// total column goes.
			colIndex++;
		}
		/**
		 * 写入机型合计
		 */
		ColForm colForm=new ColForm();
		colForm.setCellFormat(CellFormat.getBodyCellFormat());//设置单元格格式
		colForm.setColIndex(colIndex);//设置写入的列
		colForm.setColTitle("机型合计");//设置写入的标题
		colForm.setColType(1);
		colForm.setStartRow(0);//设置开始行
		colForm.setEndRow(sheet.getRows());//设置结束行
		colForm.setPrimaryKey(0);//设置主键
		colForm.setDefaultValue(" ");
		
		SumCol sumCol=new SumCol();
		//需要进行累和的列
		int[] colarr=new int[terminalList.size()];
		for (int i = 0; i < colarr.length; i++) {
			colarr[i]=i+3;//累和列，从3列开始，有多少排多少列
		}
		// The operator array must match the column array one-to-one; every operator here is "+".
		String[] yuansuns=new String[terminalList.size()];
		for (int i = 0; i < yuansuns.length; i++) {
			yuansuns[i]="+";//操作符，为累和
		}
		sumCol.setColArray(colarr);//进行累和的列
		sumCol.setYunsuans(yuansuns);//操作符
		
		// The total column must be written before column 0 is removed, because colarr uses the
		// indices from before the removal.
		writeSheet.writeSheetCol(sheet, colForm, sumCol);
		//RowForm 需要累和和标题的列
		sheet.removeColumn(0);
		RowForm rowForm=new RowForm();
		// Sums the model columns plus the total column after the shift; with 4 models this gives 5
		// entries, columns 2 to 6.
		int[]  sumRows=new int[colarr.length+1];//销量的列+1（添加标题列）
		for (int i = 0; i < sumRows.length; i++) {
			sumRows[i]=i+2;
			
		}
		rowForm.setColArray(sumRows);//需要累和的列
		rowForm.setStartRow(1);//开始行
		rowForm.setEndRow(sheet.getRows());//结束行
		rowForm.setPrimaryKey(0);//设置主键
		// The nationwide total is placed at row 1, directly under the header, and its title goes
		// in column 0.
		rowForm.setRowNum(1);//合计所在行号
		rowForm.setRowTitle("全国合计");//行标题
		rowForm.setTitleCol(0);//列标题
		SumRow sumRow=new SumRow();
		sumRow.setRowForm(rowForm);
		//合计行
		writeSheet.insertSheetRows(sheet, rowForm, sumRow);
		//小计行
		rowForm=new RowForm();
		rowForm.setColArray(sumRows);//需要累和的列
		// Subtotals start at row 2, because the total row inserted above now occupies row 1. The
		// end row is re-read so it includes that inserted row.
		rowForm.setStartRow(2);//开始行
		rowForm.setEndRow(sheet.getRows());//结束行
		rowForm.setPrimaryKey(0);//设置主键
		rowForm.setTitleCol(0);
		rowForm.setMinCountRows(3);
		SamllSumRow samllSumRow=new SamllSumRow();
		samllSumRow.setXiaojiCount(10);
		samllSumRow.setRowForm(rowForm);
		writeSheet.insertSheetRows(sheet, rowForm, samllSumRow);
		// Each merge joins columns 0 and 1 on one row. These row numbers are fixed and assume the
		// row layout produced by the inserts above.
		sheet.mergeCells(0, 1, 1, 1);
		sheet.mergeCells(0, 7, 1, 7);
		sheet.mergeCells(0, 14, 1, 14);
		sheet.mergeCells(0, 18, 1, 18);
		sheet.mergeCells(0, 28, 1, 28);
		sheet.mergeCells(0, 36, 1, 36);
		createExeclFile.CloseFile();
		Date d2=new Date();
		long time2=d2.getTime();
		// Prints the elapsed milliseconds since the start of the method.
		System.out.println(new StringBuffer().append("共花费查询时间").append(time2-time1));
		return os;
	}
	
	
	/**
	 * 查询客户级的出货量
	 */
	public OutputStream queryClient(TerminalQueryForm terminalQueryForm,OutputStream os) throws SheetExecption, RowsExceededException, NumberFormatException, WriteException{
		/**
		 * 查询主sql
		 */
		String sql="select cc.code 编码,cc.province 省份,cc.city 城市,cc.name 客户名称,cc.attribute 客户属性"
				+ " from CPRATER_CLIENT cc,kingdee_province kp where cc.provincecode=kp.kingdee_prov_code"
				+ " and length(cc.code)>=14 and cc.flag=0";
		
		//省的条件
		if(terminalQueryForm.getProvCode()!=null&&terminalQueryForm.getProvCode().length()>0){
			// This changes the caller's form object: a province code of 898 is rewritten to 200,
			// the same remapping the sales queries apply through decode.
			if (terminalQueryForm.getProvCode().equals("898")) {
				terminalQueryForm.setProvCode("200");
			}
			// A province code of "0" means no province filter.
			if(!terminalQueryForm.getProvCode().equals("0")){
				sql=new StringBuffer().append(sql).append(" and kp.prov_code='").append(escapeLiteral(terminalQueryForm.getProvCode())).append("'").toString();
			}
		}
		// The client code must match exactly, while the client name below matches any substring
		// through LIKE '%…%'.
		if(terminalQueryForm.getClientCode()!=null&&terminalQueryForm.getClientCode().length()>0){
			sql=new StringBuffer().append(sql).append(" and cc.code='").append(escapeLiteral(terminalQueryForm.getClientCode())).append("'").toString();
		}
		if(terminalQueryForm.getClientName()!=null&&terminalQueryForm.getClientName().length()>0){
			sql=new StringBuffer().append(sql).append(" and cc.name like '%").append(escapeLiteral(terminalQueryForm.getClientName())).append("%'").toString();
		}
		if(terminalQueryForm.getClientAttribute()!=null&&terminalQueryForm.getClientAttribute().length()>0){
			System.out.println(terminalQueryForm.getClientAttribute());
			// The attribute "ALL" disables the attribute filter.
			if(!terminalQueryForm.getClientAttribute().equals("ALL")){
				sql=new StringBuffer().append(sql).append(" and cc.attribute ='").append(escapeLiteral(terminalQueryForm.getClientAttribute())).append("'").toString();
			}
		}
		// Rows are ordered by province code; this ordering is the last clause appended to the
		// query.
		sql=new StringBuffer().append(sql).append(" order by cc.provincecode").toString();
		//创建工作簿
		CreateExeclFile createExeclFile = new CreateExeclFile(os);
		
		CreateSheetBySQL c = new CreateSheetBySQL();
		//设置开始行
		c.setStartRow(0);
		//设置开始列
		c.setStartCol(0);
		
		WritableSheet sheet= createExeclFile.createSheet(0,new StringBuffer().append("客户销量汇总").append(terminalQueryForm.getStartDate()).append("-").append(terminalQueryForm.getEndDate()).toString());
		//主表格式
		FormatExeclListImpl formatExeclListImpl=new FormatExeclListImpl();
		// The client query fills columns 0 to 4 (code, province, city, name, attribute), so model
		// columns start at index 5.
		sheet = c.createSheet(sql, sheet, formatExeclListImpl);
		//查询出货量
		String dateSql="";
		// Unlike query, this method calls length() without a null check, so the start and end
		// dates must not be null here.
		if(terminalQueryForm.getStartDate().length()>0){
			dateSql=new StringBuffer().append(dateSql).append(" and rdd.sell_date>='").append(escapeLiteral(terminalQueryForm.getStartDate())).append("'  ").toString();
		}
		if(terminalQueryForm.getEndDate().length()>0){
			dateSql=new StringBuffer().append(dateSql).append(" and rdd.sell_date<='").append(escapeLiteral(terminalQueryForm.getEndDate())).append("'  ").toString();
		}
		// The sales query ignores the province, attribute and model filters and sums over every
		// client. Only rows whose key matches a sheet row and a model column are ever read.
		String xiaoliangSql=new StringBuffer().append("select sum(rdd.terminal_sum),r.client_id||tt.name clientidttname from retail r,retail_day_detail rdd,terminal_type tt where rdd.retail_no=r.retail_no and rdd.terminal_type_id=tt.id")
				.append(dateSql)
				.append(" group by r.client_id,tt.name")
				.toString();
		Map xiaoliangMap=new HashMap();
		List xiaolianglist=SqlQuery.findList(xiaoliangSql);
		Iterator xiaoliangIT= xiaolianglist.iterator();
		while (xiaoliangIT.hasNext()) {
			String[] strs = (String[]) xiaoliangIT.next();
			// Here the key is in column 1 (client id followed by model name) and the sum is in
			// column 0, the reverse of the order used in queryAllCountry.
			xiaoliangMap.put(strs[1], strs[0]);
		}
		String ttRootNameSql="";//拼出root_name in 的sql，传入到sql中
		boolean isAllTerminal=false;//查询所有机型
		if(terminalQueryForm.getTerminalRootNames()!=null&&terminalQueryForm.getTerminalRootNames().length>0){
			String ttIDStr="";
			for (int i = 0; i < terminalQueryForm.getTerminalRootNames().length; i++) {
				if(terminalQueryForm.getTerminalRootNames()[i].equals("ALL")){
					isAllTerminal=true;
				}
				
				if(i==0){
					ttIDStr=new StringBuffer().append(ttIDStr).append("'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}else{
					ttIDStr=new StringBuffer().append(ttIDStr).append(",'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}
			}
			if(!isAllTerminal){//不查询全部机型
				ttRootNameSql=new StringBuffer().append(" and tt.root_name in (")
												.append(ttIDStr)
												.append(")").toString();
			}
			
		}
		
		/**
		 * 机型sql
		 */
		
		String terminalSql=new StringBuffer().append("select tt.id,tt.name  from terminal_type tt where tt.qingku_flag<>2 and tt.kind_id=6")
				.append(ttRootNameSql)
				.toString();
		List terminalList=SqlQuery.findList(terminalSql);
		Iterator it= terminalList.iterator();
		// Model columns start at 5, after the five client columns, and the colarr offsets below
		// must use the same base.
		int colIndex=5;
		WriteSheet writeSheet=new WriteSheet();
		while (it.hasNext()) {
			String[] str=(String[]) it.next();
			String terminalID=str[0];
			String terminalName=str[1];
			
			ColForm colForm=new ColForm();
			colForm.setCellFormat(CellFormat.getBodyCellFormat());//设置单元格格式
			colForm.setColIndex(colIndex);//设置写入的列
			colForm.setColTitle(terminalName);//设置写入的标题
			colForm.setColType(1);
			colForm.setStartRow(0);//设置开始行
			colForm.setEndRow(sheet.getRows());//设置结束行
			// Column 0 holds the client code, which is matched against the client id part of the
			// map keys.
			colForm.setPrimaryKey(0);//设置主键
			colForm.setDefaultValue("0");
			
			HashCol hashCol=new HashCol();
			hashCol.setSecondPrimary(terminalName);//设置关键字
			hashCol.setMap(xiaoliangMap);//设置条件map
			//写入列
			writeSheet.writeSheetCol(sheet, colForm, hashCol);
			colIndex++;
		}
		
		ColForm colForm=new ColForm();
		colForm.setCellFormat(CellFormat.getBodyCellFormat());//设置单元格格式
		colForm.setColIndex(colIndex);//设置写入的列
		colForm.setColTitle("机型合计");//设置写入的标题
		colForm.setColType(1);
		colForm.setStartRow(0);//设置开始行
		colForm.setEndRow(sheet.getRows());//设置结束行
		colForm.setPrimaryKey(0);//设置主键
		colForm.setDefaultValue(" ");
		
		SumCol sumCol=new SumCol();
		//需要进行累和的列
		int[] colarr=new int[terminalList.size()];
		for (int i = 0; i < colarr.length; i++) {
			// For example, with 3 models this sums columns 5, 6 and 7 into column 8.
			colarr[i]=i+5;
		}
		String[] yuansuns=new String[terminalList.size()];
		for (int i = 0; i < yuansuns.length; i++) {
			yuansuns[i]="+";
		}
		sumCol.setColArray(colarr);
		sumCol.setYunsuans(yuansuns);
		writeSheet.writeSheetCol(sheet, colForm, sumCol);
		
		createExeclFile.CloseFile();
		return os;
	}

	
	/**
	 * 查询所有门店
	 */
	public OutputStream queryRetail(TerminalQueryForm terminalQueryForm,OutputStream os) throws SheetExecption, RowsExceededException, NumberFormatException, WriteException{
		Date d=new Date();
		long time1=d.getTime();
		String sql="select kp.samsung_prov_name 省份,c.city_name 城市,re.retail_no 编号,re.retail_name 门店名称,q.name 渠道类型 from (" 
                +"                select r.retail_no,r.retail_name,decode(r.prov_code,'898','200',r.prov_code) prov_code," 
                +"                r.city_code,r.retail_qd_id" 
                +"                from retail r" 
                +"                where r.retail_state=1) "
                + " re,kingdee_province kp,city c,qudao_cfg q where re.prov_code=kp.prov_code "
                + "and re.city_code=c.city_code and re.retail_qd_id=q.id"
                ;
		if(terminalQueryForm.getProvCode()!=null&&terminalQueryForm.getProvCode().length()>0){
			if (terminalQueryForm.getProvCode().equals("898")) {
				terminalQueryForm.setProvCode("200");
			}
			if(!terminalQueryForm.getProvCode().equals("0")){
				// The province filter compares against re.prov_code, which has already been
				// through the 898-to-200 decode in the subquery.
				sql=new StringBuffer().append(sql).append(" and re.prov_code='").append(escapeLiteral(terminalQueryForm.getProvCode())).append("'").toString();
			}
		}
		if(terminalQueryForm.getClientAttribute()!=null&&terminalQueryForm.getClientAttribute().length()>0){
			System.out.println(terminalQueryForm.getClientAttribute());
			if(!terminalQueryForm.getClientAttribute().equals("ALL")){
				// In this report the attribute field carries a numeric channel id. It is trimmed
				// and parsed as a long, so " 43 " becomes 43, and non-numeric text throws
				// NumberFormatException before any SQL runs.
				sql=new StringBuffer().append(sql).append(" and re.retail_qd_id =").append(Long.parseLong(terminalQueryForm.getClientAttribute().trim())).append("").toString();
			}
		}
		sql=new StringBuffer().append(sql).append(" order by kp.samsung_prov_code").toString();
		//创建工作簿
		CreateExeclFile createExeclFile = new CreateExeclFile(os);
		
		CreateSheetBySQL c = new CreateSheetBySQL();
		//设置开始行
		c.setStartRow(0);
		//设置开始列
		c.setStartCol(0);
		
		WritableSheet sheet= createExeclFile.createSheet(0,new StringBuffer().append("门店销量汇总").append(terminalQueryForm.getStartDate()).append("-").append(terminalQueryForm.getEndDate()).toString());
		//主表格式
		FormatExeclListImpl formatExeclListImpl=new FormatExeclListImpl();
		// The store query fills columns 0 to 4 (province, city, store number, store name,
		// channel), with the store number in column 2.
		sheet = c.createSheet(sql, sheet, formatExeclListImpl);
		
		//出货量创建，查询销量
		String dateSql="";
		if(terminalQueryForm.getStartDate().length()>0){
			dateSql=new StringBuffer().append(dateSql).append(" and rdd.sell_date>='").append(escapeLiteral(terminalQueryForm.getStartDate())).append("'  ").toString();
		}
		if(terminalQueryForm.getEndDate().length()>0){
			dateSql=new StringBuffer().append(dateSql).append(" and rdd.sell_date<='").append(escapeLiteral(terminalQueryForm.getEndDate())).append("'  ").toString();
		}
		/**
		 * 查询机型
		 */
		String ttRootNameSql="";//拼出root_name in 的sql，传入到sql中
		boolean isAllTerminal=false;//查询所有机型
		if(terminalQueryForm.getTerminalRootNames()!=null&&terminalQueryForm.getTerminalRootNames().length>0){
			String ttIDStr="";
			for (int i = 0; i < terminalQueryForm.getTerminalRootNames().length; i++) {
				if(terminalQueryForm.getTerminalRootNames()[i].equals("ALL")){
					isAllTerminal=true;
				}
				
				if(i==0){
					ttIDStr=new StringBuffer().append(ttIDStr).append("'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}else{
					ttIDStr=new StringBuffer().append(ttIDStr).append(",'").append(escapeLiteral(terminalQueryForm.getTerminalRootNames()[i])).append("'").toString();
				}
			}
			if(!isAllTerminal){//不查询全部机型
				ttRootNameSql=new StringBuffer().append(" and tt.root_name in (")
												.append(ttIDStr)
												.append(")").toString();
			}
			
		}
		
		
		String terminalSql=new StringBuffer().append("select tt.id,tt.name  from terminal_type tt where tt.qingku_flag<>2 and tt.kind_id=6")
				.append(ttRootNameSql)
				.toString();
		List terminalList=SqlQuery.findList(terminalSql);
		Iterator it= terminalList.iterator();
		int colIndex=5;
		WriteSheet writeSheet=new WriteSheet();
		
		/**
		 * 销量查询sql
		 */
		String xiaoliangsql=new StringBuffer().append("select sum(rdd.terminal_sum),rdd.retail_no||tt.name retailnottname  from retail_day_detail rdd ,terminal_type tt where tt.id=rdd.terminal_type_id ")
										.append(dateSql)
										.append(" and tt.qingku_flag<>2 and tt.kind_id=6")
										.append(" group by rdd.retail_no,tt.name")
										.toString();
		/**
		 * 将销量放入map中
		 */
		Map xiaoliangMap=new HashMap();
		List xiaolianglist=SqlQuery.findList(xiaoliangsql);
		Iterator xiaoliangIT=xiaolianglist.iterator();
		while (xiaoliangIT.hasNext()) {
			String[] strs = (String[]) xiaoliangIT.next();
			// The map key is the store number followed by the model name, and the value is the
			// summed quantity.
			xiaoliangMap.put(strs[1], strs[0]);
		}
	
		while (it.hasNext()) {
			String[] str=(String[]) it.next();
			String terminalID=str[0];
			String terminalName=str[1];
			
			ColForm colForm=new ColForm();
			colForm.setCellFormat(CellFormat.getBodyCellFormat());//设置单元格格式
			colForm.setColIndex(colIndex);//设置写入的列
			colForm.setColTitle(terminalName);//设置写入的标题
			colForm.setColType(1);
			colForm.setStartRow(0);//设置开始行
			colForm.setEndRow(sheet.getRows());//设置结束行
			// The key column is 2 (store number), not 0, because store rows start with the
			// province name.
			colForm.setPrimaryKey(2);//设置主键
			colForm.setDefaultValue("0");
			
			
			HashCol hashCol=new HashCol();
			hashCol.setSecondPrimary(terminalName);//设置关键字
			hashCol.setMap(xiaoliangMap);//设置条件map
			//写入列
			writeSheet.writeSheetCol(sheet, colForm, hashCol);
			colIndex++;
		}
		
		ColForm colForm=new ColForm();
		colForm.setCellFormat(CellFormat.getBodyCellFormat());//设置单元格格式
		colForm.setColIndex(colIndex);//设置写入的列
		colForm.setColTitle("机型合计");//设置写入的标题
		colForm.setColType(1);
		colForm.setStartRow(0);//设置开始行
		colForm.setEndRow(sheet.getRows());//设置结束行
		// This total column keeps key column 0, unlike the model columns above it, which use
		// column 2.
		colForm.setPrimaryKey(0);//设置主键
		colForm.setDefaultValue(" ");
		
		SumCol sumCol=new SumCol();
		//需要进行累和的列
		int[] colarr=new int[terminalList.size()];
		for (int i = 0; i < colarr.length; i++) {
			// For example, with 2 models this sums columns 5 and 6 into column 7.
			colarr[i]=i+5;
		}
		String[] yuansuns=new String[terminalList.size()];
		for (int i = 0; i < yuansuns.length; i++) {
			yuansuns[i]="+";
		}
		sumCol.setColArray(colarr);
		sumCol.setYunsuans(yuansuns);
		writeSheet.writeSheetCol(sheet, colForm, sumCol);
		createExeclFile.CloseFile();
		Date d2=new Date();
		long time2=d2.getTime();
		System.out.println(new StringBuffer().append("共花费查询时间").append(time2-time1));
		return os;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeLiteral(String value) {
		// A null input returns null; StringBuffer.append then writes the text "null" into the SQL.
		if (value == null) {
			return null;
		}
		// Doubling each single quote keeps the value inside its quoted SQL literal; for example,
		// a'b becomes a''b.
		return value.replaceAll("'", "''");
	}
}
