/*
 * Builds one Excel workbook of monthly terminal sales for each retail store listed in
 * test_customer_retail. create reads the output directory from the "app" resource bundle, adds one
 * sheet per terminal type returned by TerminalType.getAllTerminalType, then a final sheet covering
 * all types. Each sheet method runs one grouped-sum query per monthly retail_day_detail_ table and
 * collects the results into an ExeclColMap keyed by retail number. It then passes those month
 * columns, together with the store list query, to WriteExeclSheet. The workbook is written and
 * closed only after every sheet has been filled.
 */
package com.ralreno.newreport.customer;

import com.ralreno.newreport.terminaltype.TerminalType;
import com.ralreno.newreport.terminaltype.TerminalTypeForm;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.WriteExeclSheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 汇总总部客户的销售情况
 *
 */
public class CustomerReport {

	/**
	 * Entry point; it ignores its arguments and runs create.
	 */
	public static void main(String[] args) {
		CustomerReport c =  new CustomerReport();
		c.create();

	}

	public void create(){
		// The bundle is looked up on the classpath; getBundle throws MissingResourceException if
		// it is absent, and nothing here catches that.
		ResourceBundle resourceBundle=ResourceBundle.getBundle("app");
	    Enumeration  resEnumeration= resourceBundle.getKeys();
	    
	    // Every bundle entry is copied into this map, but only report.localfile.path is read from
	    // it.
	    Map m=new HashMap();
	    String mkey="";
	    while(resEnumeration.hasMoreElements()){
	    	mkey=(String)resEnumeration.nextElement();
	    	m.put(mkey,resourceBundle.getString(mkey));
	    }
	    
	    String sOutfilePath=(String)m.get("report.localfile.path");
		String fileName="大客户.xls"; //文件名称
		
		// The directory and file name are joined with no separator added, so the configured path
		// must already end with one.
		File file = new File(sOutfilePath + fileName);
		// Each sheet is inserted at the current index, and the index grows after each type, so
		// sheets follow the list order and the all-types sheet comes last.
		int sheetIndex=0;
		try{
			WritableWorkbook wwb1 = Workbook.createWorkbook(file);
			new TerminalType();
			List ttList = TerminalType.getAllTerminalType();

			for(int i=0;i<ttList.size();i++){
				TerminalTypeForm terminalTypeForm=(TerminalTypeForm)ttList.get(i);
				WritableSheet retailSellTerminalSheet=wwb1.createSheet(terminalTypeForm.getTerminalTypeName(),sheetIndex);
				createTerminalTypeSheet(terminalTypeForm.getTerminalTypeID(),retailSellTerminalSheet);
				sheetIndex++;
			}
			WritableSheet retailSellAllTerminalSheet=wwb1.createSheet("全部机型",sheetIndex);
			createAllTerminalTypeSheet(retailSellAllTerminalSheet);

			// write must come before close. Both exceptions are only printed, so create returns
			// normally even when the file was not produced.
			wwb1.write();
			wwb1.close();
		} catch (IOException e){
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills one sheet with the store rows plus twelve monthly sum columns, counting only rows
	 * whose terminal_type_id matches the given id.
	 */
	public void createTerminalTypeSheet(int terminalTypeID,WritableSheet ws1){
		ArrayList mapList = new ArrayList();
		// Column 5 is the first free column because columns 0 to 4 hold the five store fields
		// titled below.
		int col = 5;
		ExeclColMap map;
		// Months 4 to 12 of the first year; single digits get a leading zero, so i=4 gives suffix
		// 04 and i=11 gives 11, filling columns 5 to 13.
		for(int i=4;i<13;i++){
			map = new ExeclColMap();
			String yearMonth = "2008";
			if(i<10){
				yearMonth = new StringBuffer().append(yearMonth).append("0").append(i).toString();			
			}else{
				yearMonth = new StringBuffer().append(yearMonth).append(i).toString();			
			}
			String monthSql = new StringBuffer().append("select tr.retail_no,sum(rdd.terminal_sum)  from test_customer_retail tr,retail_day_detail_").
			append(yearMonth).append(" rdd").
			append(" where tr.retail_no=rdd.retail_no").
			append(" and rdd.terminal_type_id=").append(terminalTypeID).
			append(" group by tr.retail_no").toString();
			List retailSellList = SqlQuery.findList(monthSql);
			Iterator retailSellIt = retailSellList.iterator();
			while(retailSellIt.hasNext()){
				String[] strArrayHis = (String[])retailSellIt.next();
				// Each row's first element is the retail_no key and the second is the summed
				// count; a store with no row for a month gets the default "0".
				map.put(strArrayHis[0],strArrayHis[1]);
			}
			map.setCol(col);
			map.setColType("int");      //（int ,string)
			map.setTitle(yearMonth);
			map.setDefualtValue("0");
			mapList.add(map);
			col++; 	
	    }
		// Three more months of the following year, always single digit and so always zero padded,
		// filling columns 14 to 16.
		for(int i=1;i<4;i++){
			map = new ExeclColMap();
			String yearMonth = "2009";
			yearMonth = new StringBuffer().append(yearMonth).append("0").append(i).toString();
			String monthSql = new StringBuffer().append("select tr.retail_no,sum(rdd.terminal_sum)  from test_customer_retail tr,retail_day_detail_").
			append(yearMonth).append(" rdd").
			append(" where tr.retail_no=rdd.retail_no").
			append(" and rdd.terminal_type_id=").append(terminalTypeID).
			append(" group by tr.retail_no").toString();
			List retailSellList = SqlQuery.findList(monthSql);
			Iterator retailSellIt = retailSellList.iterator();
			while(retailSellIt.hasNext()){
				String[] strArrayHis = (String[])retailSellIt.next();
				map.put(strArrayHis[0],strArrayHis[1]);
			}
			map.setCol(col);
			map.setColType("int");      //（int ,string)
			map.setTitle(yearMonth);
			map.setDefualtValue("0");
			mapList.add(map);
			col++; 	
	    }
		// The sheet's row order comes from this ordering: store type, then province code, city
		// code, and retail number.
		String sql = "select p.prov_name,c.city_name,tr.retail_no,tr.retail_name,tr.retail_addr " +
            	" from test_customer_retail tr,province p,city c where " +
            	"    tr.prov_code=p.prov_code " +
            	"    and tr.city_code=c.city_code " +
            	"    order by tr.type,p.prov_code,c.city_code,tr.retail_no";
		List list = SqlQuery.findList(sql);

		String[] title = {"省份","城市","零售店编号","零售店名称","零售店地址"};
		// The keys are positional indexes into each result row of the store query.
		String[] mapKey = {"0","1","2","3","4"};
		String[] cellType = {"string","string","string","string","string"};

		WriteExeclSheet w = new WriteExeclSheet();
		w.setColList(mapList);
		// Index 2 is the retail_no position in the store query, the same value that keys every
		// month map.
		w.setPrimary(2);
		w.writeExecl(list,ws1,title,mapKey,cellType); 					
	}
	
	/**
	 * Builds the same layout as createTerminalTypeSheet, but its month queries have no
	 * terminal_type_id filter, so each sum covers every type.
	 */
	public void createAllTerminalTypeSheet(WritableSheet ws1){
		ArrayList mapList = new ArrayList();
		int col = 5;
		ExeclColMap map;
		for(int i=4;i<13;i++){
			map = new ExeclColMap();
			String yearMonth = "2008";
			if(i<10){
				yearMonth = new StringBuffer().append(yearMonth).append("0").append(i).toString();			
			}else{
				yearMonth = new StringBuffer().append(yearMonth).append(i).toString();			
			}
			String monthSql = new StringBuffer().append("select tr.retail_no,sum(rdd.terminal_sum)  from test_customer_retail tr,retail_day_detail_").
			append(yearMonth).append(" rdd").
			append(" where tr.retail_no=rdd.retail_no").
			append(" group by tr.retail_no").toString();
			List retailSellList = SqlQuery.findList(monthSql);
			Iterator retailSellIt = retailSellList.iterator();
			while(retailSellIt.hasNext()){
				String[] strArrayHis = (String[])retailSellIt.next();
				map.put(strArrayHis[0],strArrayHis[1]);
			}
			map.setCol(col);
			map.setColType("int");      //（int ,string)
			map.setTitle(yearMonth);
			map.setDefualtValue("0");
			mapList.add(map);
			col++; 	
	    }
		for(int i=1;i<4;i++){
			map = new ExeclColMap();
			String yearMonth = "2009";
			yearMonth = new StringBuffer().append(yearMonth).append("0").append(i).toString();
			String monthSql = new StringBuffer().append("select tr.retail_no,sum(rdd.terminal_sum)  from test_customer_retail tr,retail_day_detail_").
			append(yearMonth).append(" rdd").
			append(" where tr.retail_no=rdd.retail_no").
			append(" group by tr.retail_no").toString();
			List retailSellList = SqlQuery.findList(monthSql);
			Iterator retailSellIt = retailSellList.iterator();
			while(retailSellIt.hasNext()){
				String[] strArrayHis = (String[])retailSellIt.next();
				map.put(strArrayHis[0],strArrayHis[1]);
			}
			map.setCol(col);
			map.setColType("int");      //（int ,string)
			map.setTitle(yearMonth);
			map.setDefualtValue("0");
			mapList.add(map);
			col++; 	
	    }
		String sql = "select p.prov_name,c.city_name,tr.retail_no,tr.retail_name,tr.retail_addr " +
        	" from test_customer_retail tr,province p,city c where " +
        	"    tr.prov_code=p.prov_code " +
        	"    and tr.city_code=c.city_code " +
        	"    order by tr.type,p.prov_code,c.city_code,tr.retail_no";
		List list = SqlQuery.findList(sql);

		String[] title = {"省份","城市","零售店编号","零售店名称","零售店地址"};
		String[] mapKey = {"0","1","2","3","4"};
		String[] cellType = {"string","string","string","string","string"};

		WriteExeclSheet w = new WriteExeclSheet();
		w.setColList(mapList);
		w.setPrimary(2);
		w.writeExecl(list,ws1,title,mapKey,cellType); 					
	}

}
