/*
 * Writes one sheet of active retail stores, with extra lookup columns, to retailsellmore20.xls in
 * the folder named by report.localfile.path. createRetailStoreSheetOfOneTerminalType builds
 * ExeclColMap objects that are each keyed by retail number and given a fixed column. It then hands
 * them to WriteExeclSheet together with the base store query. I/O and write errors are printed,
 * and the workbook is written only when sheet building completes.
 */
package com.ralreno.newreport.temp;

import com.ralreno.newreport.reatil.QuDaoDictSimpleImpl;
import com.ralreno.newreport.reatil.Retail;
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

public class RetailSellMore20 {

	/**
	 * 生成sheet到本地
	 * @param args
	 */
	public static void main(String[] args) {
		RetailSellMore20 r=new RetailSellMore20();
		System.out.println("start");
		r.createSheet();
	}

	public void createSheet(){
		//读取配置文件
		ResourceBundle rs = ResourceBundle.getBundle("app");// 配置文件名

		Map m = new HashMap();
		for (Enumeration resEnumeration = rs.getKeys(); resEnumeration.hasMoreElements();) {
			String mkey = resEnumeration.nextElement().toString();
			m.put(mkey, rs.getString(mkey));
		}

		String sOutfilePath = (String) m.get("report.localfile.path");
		String fileName = "retailsellmore20.xls";

		// The path and file name are joined directly, so the configured path must end with a
		// separator.
		File file = new File(sOutfilePath + fileName);
		try {
			WritableWorkbook  wwb1 = Workbook.createWorkbook(file);
			WritableSheet wSheet = wwb1.createSheet("零售店3-5月销量", 0);
			createRetailStoreSheetOfOneTerminalType(wSheet);
			wwb1.write();
			wwb1.close();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (WriteException e) {

			e.printStackTrace();
		}
	
	}

	
	




	

	
	/**
	 * 生成零售店月销量sheet
	 * @param ws1
	 */
	public void createRetailStoreSheetOfOneTerminalType(WritableSheet ws1){
		// Each map in this list is keyed by retail_no, the same value found at index 2 of each
		// base-query row.
		ArrayList mapList=new ArrayList();
		ExeclColMap map=new ExeclColMap();
		
		String quDaosql="select r.retail_no,r.retail_qd_id from retail r where r.retail_state=1";
		List retailQuDaoList=SqlQuery.findList(quDaosql);
		Iterator retailQuDaoIt=retailQuDaoList.iterator();
		// The base query fills columns 0 to 4, so the extra columns start at 5: channel at 5, the
		// five Retail maps at 6 to 10, and the monthly sums at 11 to 13.
		int col=5;
		
		while(retailQuDaoIt.hasNext()){
			String[] strArrayHis=(String[])retailQuDaoIt.next();
			// Stores the raw channel id per store; the dictionary set next is attached to this map
			// for its values.
			map.put(strArrayHis[0], strArrayHis[1]);
		}
		map.setSimpleDictInterFace(new QuDaoDictSimpleImpl());
		map.setCol(col);
		map.setColType("string");
		map.setTitle("渠道类型");
		mapList.add(map);
		col++;
		
		
		
		map=Retail.getRetailTypeExeclColMap();
		map.setTitle("零售店类型");
		map.setCol(col);
		mapList.add(map);
		col++;

		map=Retail.getRetailZhiGongExeclColMap();
		map.setTitle("直供情况");
		map.setCol(col);
		map.setDefualtValue(" ");
		mapList.add(map);
		col++;
		
		map=Retail.getRetailStateExeclColMap();
		map.setTitle("零售店状态");
		map.setCol(col);
		mapList.add(map);
		col++;

		map=Retail.getRetailSellerExeclColMap();
		map.setTitle("促销员列表");
		map.setCol(col);
		mapList.add(map);
		col++;

		map=Retail.getRetailClientNameExeclColMap();
		map.setTitle("客户名称");
		map.setCol(col);
		col++;
		mapList.add(map);
		
		
		// The loop runs for i = 3, 4 and 5, appending i to the daily table name prefix; each
		// month's per-store sum becomes its own int column titled with the month number.
		for (int i = 3; i < 6; i++) {
			map=new ExeclColMap();
			String monthSellSum="select rd.retail_no,sum(rd.terminal_sum) from retail_day_20090"+i+" rd" +
			"\t\t\t group by  rd.prov_code,rd.retail_no"+
			"\t\t\t order by rd.prov_code,rd.retail_no";
			List retailSellSumList=SqlQuery.findList(monthSellSum);
			Iterator retailSellSumIt=retailSellSumList.iterator();
			while(retailSellSumIt.hasNext()){
				String[] strArrayHis=(String[])retailSellSumIt.next();
				// A store absent from a month's table gets no entry in that month's map.
				map.put(strArrayHis[0], strArrayHis[1]);
			}
			map.setCol(col);
			map.setColType("int");
			map.setTitle(i+"月销量");
			mapList.add(map);
			col++;

		}

		// Row values at positions 0 to 4 are province, city, retail number, store name and service
		// principal, matching the title order below.
		String sql="select p.prov_name,c.city_name,r.retail_no,r.retail_name,r.service_principal from retail r,province p,city c " +
				"where r.prov_code=p.prov_code and c.city_code=r.city_code and r.retail_state=1 order by p.prov_code,r.retail_no";
		List list=SqlQuery.findList(sql);
		/**
		 * 定义列标题
		 */
		String[] title={"省份","城市","零售店编号","零售店名称","业务负责人姓名"};

		
		/**
		 * 定义导出列
		 */
		String[] mapKey={"0","1","2","3","4"};
		
		/**
		 * 定义列数据类型
		 */
		String[] cellType={"string","string","string","string","string"};
		
		WriteExeclSheet w=new WriteExeclSheet();
		w.setColList(mapList);
		// Index 2 of each base row is retail_no, the key under which every map above was filled.
		w.setPrimary(2);
		
		w.writeExecl(list, ws1, title, mapKey, cellType);
		
	}
	
	
	



	
	
	
}
