/*
 * Finds promoters with no sales in a date range and writes Excel sheets. getExecl writes one sheet
 * per terminal-name pattern, and getAllTerminalTypeZero writes one sheet across all types. main
 * then records the range in ZERO_TONGJI_HIS. Both methods read local tables copied over the
 * reallink1 database link. Passing "y" as the third argument rebuilds the sales snapshot tables
 * (temp_seller_feiling, sell_data_fm, zero_seller) before querying; any other value reuses the
 * tables from the last run. The all-types sheet adds columns with sale counts for up to two
 * earlier recorded ranges and a seller-attribute label.
 */
package com.ralreno.newreport;

import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.WriteExecl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 统计指定时间段内没有销量的促销员，按机型及全部机型分别导出Execl
 */


public class CreateZeroSellReport {
	/**
	 * Needs three arguments; with fewer, indexing args throws before any table is touched.
	 */
	public static void main(String[] args) {
		CreateZeroSellReport c = new CreateZeroSellReport();
		String StartDate = checkDate(args[0]) ;
		String endDate = checkDate(args[1]) ;
		
		String isCreateData = args[2] ;
		//某一个机型的报表
		String[] terminalTypeNames = new String[3];
		terminalTypeNames[0] = "S3650%";
		terminalTypeNames[1] = "G508%";
		terminalTypeNames[2] = "S8300%";
		// Only the exact string "y" rebuilds the snapshot tables.
		if(isCreateData.equals("y")){
		
			c.getExecl(StartDate,endDate,terminalTypeNames,true);
			c.getAllTerminalTypeZero(StartDate,endDate,true);
		}else{
			c.getExecl(StartDate,endDate,terminalTypeNames,false);
			c.getAllTerminalTypeZero(StartDate,endDate,false);
		}
		
		// Runs after both reports, so every run appends a row even for a range already recorded;
		// the history query later uses distinct to collapse such repeats.
		String insertSql = new StringBuffer().append("insert into ZERO_TONGJI_HIS values(ZERO_TONGJI_HIS_id.nextVal,'")
	  		.append(StartDate)
	  		.append("','")
	  		.append(endDate)
	  		.append("')").toString();

		  SqlUpdate.update(insertSql);
		
	}
	
	
	/**
	 * 日期须为yyyyMMdd格式的8位数字
	 */
	private static String checkDate(String date) {
		// Only checks for exactly eight digits, not a real calendar date, so an eight-digit string
		// passes and one with dashes throws.
		if (date == null || !date.matches("\\d{8}")) {
			throw new IllegalArgumentException("日期格式应为yyyyMMdd: " + date);
		}
		return date;
	}

	private static String quoteLiteral(String value) {
		// Doubles single quotes so the value can sit inside a '...' SQL literal, e.g. O'B becomes
		// O''B; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public void 	getExecl(String startDate,String endDate,String[] terminalTypeNames,boolean updateData){
		// Repeats main's check so the method can be called on its own with the same guard.
		checkDate(startDate);
		checkDate(endDate);
		// Passed to writeExecl as "start_end", e.g. the two dates joined by an underscore.
		String datetime = new StringBuffer().append(startDate).append("_").append(endDate).toString();
		String sellerDropSql = "drop table seller" ;
		String sellerCreateSql = "create table seller as select * from seller@reallink1" ;
		// seller and seller_vs_retail are re-copied on every call, whatever updateData is.
		SqlUpdate.update(sellerDropSql);
		SqlUpdate.update(sellerCreateSql);
		System.out.println("seller表数据已更新");
		
		String sellerVsRetailDropSql = "drop table seller_vs_retail" ;
		String sellerVsRetailCreateSql = "create table seller_vs_retail as select * from seller_vs_retail@reallink1" ;
		SqlUpdate.update(sellerVsRetailDropSql);
		SqlUpdate.update(sellerVsRetailCreateSql);
		System.out.println("seller_vs_retail表数据已更新");
		String sellerFeilingDropSql = "drop table temp_seller_feiling" ;
		if(updateData){
		
			SqlUpdate.update(sellerFeilingDropSql);
			
			 String ttNameSql = "";
			// For three patterns this yields tt.name like 'a' or tt.name like 'b' or tt.name like
			// 'c', one term per pattern.
			for(int i = 0 ;i <terminalTypeNames.length ;i++){
				if(ttNameSql.length()== 0){
					ttNameSql = new StringBuffer().append(" tt.name like '").append(quoteLiteral(terminalTypeNames[i])).append("' ").toString();
				}else{
					ttNameSql = new StringBuffer().append(ttNameSql).append( " or tt.name like '").append(quoteLiteral(terminalTypeNames[i])).append("' ").toString();
				}
			}
			if(  ttNameSql.length() >0){
				// Parentheses keep the OR terms together so the date ANDs after them apply to all
				// patterns.
				ttNameSql = new StringBuffer().append(" (").append(ttNameSql).append(") ").toString();
			}
			 String selectSql = new StringBuffer().append("select sda.imei,sda.retail_no,sda.seller_no,sda.terminal_type_id,tt.name,sda.sell_time  from sell_data@reallink1 sda,terminal_type@reallink1 tt where tt.id=sda.terminal_type_id and " ).append(ttNameSql).append(" and to_char(sda.sell_time,'yyyyMMdd')>='")
				.append(startDate)
				.append("'")
				.append(" and to_char(sda.sell_time,'yyyyMMdd')<='")
				.append(endDate)
				.append("'")
				.toString();
			
			// Holds every sale in the range matching any pattern; the per-pattern query below
			// narrows it again by ts.name.
			String sellerFeilingCreateSql = new StringBuffer().append("create table temp_seller_feiling as ")
			.append(selectSql).toString();

			SqlUpdate.update(sellerFeilingCreateSql);
		}
		
	// One query and one sheet per pattern, each excluding only sellers who sold that pattern.
	for(int i = 0 ;i <terminalTypeNames.length ;i++){
		
        // A seller is kept when an assignment is active (status 1) or was closed (status 0) with
        // update_time inside the range, and they are an active (status 0) seller_type 0 promoter
        // with attribute 1 or 3 and no placeholder name.
        String querySql = new StringBuffer().append("select se.seller_no 促销员编号,se.seller_name 促销员名称," +
	   		"r.retail_no 零售店编号," +
			"r.retail_name 零售店名称," +
			"p.prov_name 所属省," +
			"c.city_name 所属城市," +
			"se.phone_no 电话," +
			" se.hire_date 入职时间,se.dismiss_date 离职时间 ")
	   		.append(" from seller se ,province p ,city c,seller_vs_retail svr,retail r where se.prov_code=p.prov_code and svr.seller_no=se.seller_no and svr.retail_no=r.retail_no and svr.id in " +
	   			" ( select svrl.id from seller_vs_retail svrl where svrl.status=1 or (svrl.status=0 and to_char(svrl.update_time,'yyyyMMdd')>='")
		.append(startDate)
		.append("' and")
		.append(" to_char(svrl.update_time,'yyyyMMdd')<='")
		.append(endDate)
		.append("')")
	   		.append(" )")
	   		.append(" and se.city_code=c.city_code")
	   		.append(" and se.seller_no not in (")
	   		
	.append(" select distinct seller_no from  temp_seller_feiling ts where ts.name like '")
	.append(quoteLiteral(terminalTypeNames[i]))
	.append("'")
	   	.append(" ) ")
	   			.append(" and trim(se.seller_name) not in('无促销员','A','C','c')")
	   			.append(" and se.seller_type=0").append(" and (se.seller_attribute=1 or se.seller_attribute=3) ").append(" and se.status=0")
		   		.append(" order by se.prov_code,se.city_code,se.seller_no")
		   		.toString();
        List list = SqlQuery.findList(querySql);
        
        String[] title = {"促销员编号","促销员名称","零售店编号","零售店名称","所属省","所属城市","电话"
        		,"入职时间","离职时间"
        		};

        
        
       String[] mapKey = {"0","1","2","3","4","5","6","7","8"
       		};
 
       ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
       Enumeration resEnumeration = resourceBundle.getKeys();
       Map m = new HashMap();
       while (resEnumeration.hasMoreElements()) {
       	String mkey=(String) resEnumeration.nextElement() ;
       	m.put(mkey,resourceBundle.getString(mkey));
       }
       
        //本地报表文件目录
        String sOutfilePath= (String) m.get("report.localfile.path");
 
        //创建一个Execl
        WriteExecl w = new WriteExecl();
        w.setExeclfilepath(sOutfilePath);
         //创建一个sheet 并写入日期
        w.writeExecl(list,datetime,new StringBuffer().append("零销量促销员").append(terminalTypeNames[i].replaceAll("%", "")).append("_").append(startDate).append("_").append(endDate).toString(),terminalTypeNames[i],title,mapKey,null);
	}
	}
	
	
	
	public void getAllTerminalTypeZero(String startDate,String endDate,boolean updateData){
		checkDate(startDate);
		checkDate(endDate);
		String datetime = new StringBuffer().append(startDate)
		.append("_")
		.append(endDate)
		.toString();
		String sqlDrop = "drop table sell_data_fm";
		// Unlike getExecl, no terminal pattern applies here: any sale in the range removes a
		// seller from the zero list.
		String sqlCreateFm = new StringBuffer().append("create table sell_data_fm as ")
		 .append(" select * from sell_data@reallink1 ")
		 .append(" where to_char(sell_time,'yyyyMMdd')>='")
		 .append(startDate)
		 .append("'")
		 .append("  and to_char(sell_time,'yyyyMMdd')<='")
		 .append(endDate)
		 .append("'")
		 .toString();
		
		String SqlDropZeroSeller = "drop table zero_seller";
		String createZeroSeller = "create table zero_seller as select se.seller_no from seller se ,province p ,city c" +
				"		where se.prov_code=p.prov_code" +
				"		and se.city_code=c.city_code" +
				"		and se.seller_no not in (select distinct seller_no from  sell_data_fm)" +
				"		and trim(se.seller_name) not in('无促销员','A','C','c')" +
				"		and se.seller_type=0" +
				"		and se.status=0 " +
				"      and (se.seller_attribute=1 or se.seller_attribute=3) " +
				"		order by se.prov_code,se.city_code,se.seller_no"
				;
		
		// Order matters: zero_seller is built from sell_data_fm, so the sales copy must be
		// recreated first.
		if(updateData){
			SqlUpdate.update(sqlDrop);
		
			SqlUpdate.update(sqlCreateFm);
			
			SqlUpdate.update(SqlDropZeroSeller);
			SqlUpdate.update(createZeroSeller);
		}
		

		
		// Earlier ranges newest first, skipping any with the current start date, so this run's own
		// history row is excluded.
		String getHisSql = new StringBuffer().append("select distinct start_date,end_date from ZERO_TONGJI_HIS where start_date<>'")
																				.append(startDate)
																				.append("' order by start_date desc").toString();

		List hisList = SqlQuery.findList(getHisSql);
		
		ExeclColMap map ;
		ArrayList mapList = new ArrayList();
		Iterator hisIt = hisList.iterator();
		
	// At most two earlier ranges are used; the newest goes to column 9 and the next to column 8.
	// Sellers absent from a range's counts get the default "0".
	for(int j = 0 ; hisIt.hasNext() && j< 2 ;j ++){
	  map = new ExeclColMap();
	
	  map.setDefualtValue("0");
	  
	  map.setColType("int");
	 String[] strArray = (String[]) hisIt.next();
	 
	 map.setTitle(new StringBuffer().append(strArray[0]).append("-").append(strArray[1]).toString());

	  
				// Counts each zero-sales seller's sales in that earlier range directly from the
				// remote sell_data.
				String mapSql = new StringBuffer().append("select sd.seller_no,count(*) from zero_seller zs,sell_data@reallink1 sd")
												  .append("		 where zs.seller_no=sd.seller_no")
												  .append("		 and to_char(sd.sell_time,'yyyyMMdd')>='")
												  .append(strArray[0])
												  .append("'").append("		 and to_char(sd.sell_time,'yyyyMMdd')<='")
												  .append(strArray[1])
												  .append("'")
												  .append("		 group by sd.seller_no")
												  .toString();
												
				
												  List hisSellDataList = SqlQuery.findList(mapSql);
												  Iterator hisSellDataIt = hisSellDataList.iterator();
												 
												  while(hisSellDataIt.hasNext()){
													  String[] strArrayHis = (String[]) hisSellDataIt.next();
													map.put(strArrayHis[0],strArrayHis[1]);
												  }
												  if(j==0){
													  map.setCol(9);
												  }
												  if(j==1){
													  map.setCol(8);
												  }
												  mapList.add(map);
												
												  
	}
	
	      // Attribute 1 and 3 get their labels in column 10; any other value falls back to the " "
	      // default.
	      map = new ExeclColMap();
		 String mapAttributeSql = "select se.seller_no,se.seller_attribute from zero_seller zs,seller se where zs.seller_no=se.seller_no ";
		  List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		  Iterator attributeSqlIt = attributeSqlList.iterator();

		
		  while(attributeSqlIt.hasNext()){
			  String[] strArrayAtt = (String[]) attributeSqlIt.next();
			if(strArrayAtt[1].equals("1")){
				map.put(strArrayAtt[0],"三星");
			}
			if(strArrayAtt[1].equals("3")){
				map.put(strArrayAtt[0],"GES");
			}
		
		  }
		  map.setCol(10);
		  
		  map.setColType("String");
		  map.setTitle("促销员属性");
          map.setDefualtValue(" ");
          mapList.add(map);
		
		  
		
		// These seven columns fill the sheet's fixed part; the ExeclColMap columns are keyed by
		// seller_no, which setPrimary(0) points at as column 0.
		String sql = "select se.seller_no 促销员编号,se.seller_name 促销员名称," +
		"p.prov_name 所属省," +
		"c.city_name 所属城市," +
		"se.phone_no 电话," +
		" se.hire_date 入职时间,se.dismiss_date 离职时间"+
		" from seller se ,province p ,city c" +
		"		where se.prov_code=p.prov_code" +
		"		and se.city_code=c.city_code" +
		"		and se.seller_no in (select distinct seller_no from  zero_seller)" +
		"		order by se.prov_code,se.city_code,se.seller_no";

		
		List list = SqlQuery.findList(sql);
		
 
     String[] title = {"促销员编号","促销员名称","所属省","所属城市","电话"
     		,"入职时间","离职时间"
     		};

     
     
    String[] mapKey = {"0","1","2","3","4","5","6"
    		};

    ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
    Enumeration resEnumeration = resourceBundle.getKeys();
    Map m = new HashMap();
    while (resEnumeration.hasMoreElements()) {
    	String mkey=(String) resEnumeration.nextElement() ;
    	m.put(mkey,resourceBundle.getString(mkey));
    }
    
     //本地报表文件目录
     String sOutfilePath= (String) m.get("report.localfile.path");

     //创建一个Execl
     WriteExecl w = new WriteExecl();
     w.setExeclfilepath(sOutfilePath);
      //创建一个sheet 并写入日期
     w.setColList(mapList);
     w.setPrimary(0);
     w.writeExecl(list,datetime,new StringBuffer().append("全部机型零销量促销员_")
    		 .append(startDate)
    		 .append("_")
    		 .append(endDate)
    		 .toString(),"全部机型",title,mapKey,null);

		
		
	}
	

}
