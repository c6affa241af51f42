/*
 * Builds a weekly Excel workbook of promoters with zero sales and records it in the report_file
 * table. create loads the app resource bundle, opens the output file with JXL and fills three
 * kinds of sheet in order: a per-province summary at index 0, an all-terminal-type detail sheet at
 * index 1, and one detail sheet per terminal-type pattern from index 2. Each sheet method runs SQL
 * through SqlQuery, turns side queries into ExeclColMap objects keyed by province code or seller
 * number, and passes them with the main result list to a new WriteExeclSheet. The queries read
 * temp_seller_feiling, zero_seller and temp_report_svr, which must already be filled.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.newreport.util.Datetime;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.ExeclColOfSumCol;
import com.ralreno.newreport.util.execl.ExeclRowOfSumCol;
import com.ralreno.newreport.util.execl.WriteExeclSheet;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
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
import ralreno.www.frame.jdbc.SqlUpdate;

public class ZeroSellDataReport {
	/**
	 * Command-line entry that builds this report and then createServicePrincipalReport for the
	 * same date range; exceptions are only printed, and if the first report throws, the second one
	 * is not run.
	 */
	public static void main(String[] args){
		ZeroSellDataReport z=new ZeroSellDataReport();
		createServicePrincipalReport c=new createServicePrincipalReport();
		 try {
			 	// Each entry is a SQL LIKE pattern, so a trailing % matches every terminal type
			 	// name with that prefix.
			 	String[] terminalTypeNames={"E1310C","E2210%","S3310C","S8300%"};
			    z.create("20090527","20090602",terminalTypeNames);
			    c.create("20090527","20090602");
			} catch (WriteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
	}
	
	
  /**
   * Writes the workbook, closes it and then inserts a report_file row, so a failure while writing
   * leaves no row behind; the date arguments are concatenated into SQL as text and compared with
   * hire_date, so they must use the same format as that column.
   */
  public void create(String startDate,String endDate,String[] terminalTypeNames) throws IOException,WriteException,ParseException{
	   ResourceBundle resourceBundle = ResourceBundle.getBundle("app"); 
	   Enumeration  resEnumeration =resourceBundle.getKeys();
	   // Every bundle key is copied into a plain map, but only report.localfile.path is read
	   // below.
	   Map m=new HashMap();
	   String mkey=null;
	   while(resEnumeration.hasMoreElements()){
		   mkey=(String)resEnumeration.nextElement();
	       m.put(mkey, resourceBundle.getString(mkey));
 	   }
	   
	   String sOutfilePath=(String)m.get("report.localfile.path");
	   String fileName=new StringBuffer().append("seller_zero_week_report_").append(startDate).append("_").append(endDate).append(".xls").toString();
	   // The directory and file name are joined with no separator, so the configured path must
	   // already end with one.
	   File file= new File(new StringBuffer().append(sOutfilePath).append(fileName).toString());
	   WritableWorkbook wwb1 =null;
	   WritableSheet ws1 =null;
	   wwb1 =Workbook.createWorkbook(file);
	   
	   // Sheet indexes are fixed: summary at 0, all-type detail at 1, and pattern i at i+2, so
	   // each pattern sheet keeps the same order as the array.
	   ws1=wwb1.createSheet("汇总", 0);	
	   createHuizongSheet(startDate,endDate,ws1,terminalTypeNames);
	   
	   WritableSheet wsAllType=wwb1.createSheet("全机型零销量明细", 1);
	   createAllTerminalTypeZero(startDate,endDate,wsAllType);
	   int y=0;
	   for(int i=0;i<terminalTypeNames.length;i++){
		   // The % wildcards are removed only for the sheet name; the unchanged pattern is still
		   // passed to the query.
		   WritableSheet ws = wwb1.createSheet(new StringBuffer().append(terminalTypeNames[i].replaceAll("%","")).append("零销量明细").toString(), i+2);
		   getTerminalZeroSellSheet(ws,startDate,endDate,terminalTypeNames[i]);
	       y=i+2;
	   }
	   wwb1.write();
	   wwb1.close();
	   // The row stores only the file name, not the directory, so whatever reads report_file must
	   // know the configured path.
	   String reportSql=new StringBuffer().append("insert into report_file values (Seq_Report_File_Id.Nextval,0,'").append(fileName).append("',6,sysdate,0,null,'rptuser')").toString();
	   SqlUpdate.update(reportSql);
	   
  }
  
  
  
  
     /**
      * Fills the summary sheet with one row per province: the current promoter count, the all-type
      * zero-sales count, one zero-sales count per terminal-type pattern, and a computed ratio
      * column, plus regional subtotal rows and a national total row. The fixed sum columns 2 to 7
      * and computed column 8 fit exactly four patterns.
      */
     public void createHuizongSheet(String startDate,String endDate, WritableSheet ws1, String[] terminalTypeNames) {
    	//创建 insertcontext 
   		WriteExeclSheet w=new WriteExeclSheet();
   		/*定义聚合后，插入变量*/
   		ArrayList mapList=new ArrayList();
   		ExeclColMap map;
   		// One column map per pattern, placed at column 4+i, so the first pattern goes to column 4
   		// and the fourth to column 7.
   		for(int i=0;i<terminalTypeNames.length;i++){
   	        map = new ExeclColMap();
   	        // Counts, per province, active sellers of type 0 with attribute 1 or 3 who were hired
   	        // before startDate and appear in temp_report_svr but have no temp_seller_feiling row
   	        // matching this pattern.
   	        String mapAttributeSql=new StringBuffer().append("select prov_code,count(*) from (")
   		                                               .append("		  select decode(se.prov_code,'898','200',se.prov_code) prov_code,se.seller_no")
   		                                               .append("		  from seller se ,seller_vs_retail svr,temp_report_svr tsvr")
   		                                               .append("		  where  svr.seller_no=se.seller_no")
   		                                               .append("		       and svr.id =tsvr.id ")
   		                                               .append("         and se.seller_type=0 ")
   		                                               .append("		  and se.hire_date<'").append(startDate).append("'")
   		                                               .append("         and (se.seller_attribute=1 or se.seller_attribute=3)")
   		                                               .append("         and se.status=0 ")
   		                                               .append("		       and se.seller_no not in")
   		                                               .append("		       (")
   		                                               .append("		          select distinct seller_no from  temp_seller_feiling ts where ts.name like '").append(terminalTypeNames[i]).append("'")
   		                                               .append("		       ) ")
   		                                               .append("		  ").append("         )")
   		                                               .append("		  group by prov_code")
   		                                               .append("         order by prov_code")
   		                                               .toString();
   		   List attributeSqlList = SqlQuery.findList(mapAttributeSql);
   		   Iterator attributeSqlIt = attributeSqlList.iterator(); 
   	        while (attributeSqlIt.hasNext()) {
   	        	      String[] strArrayAtt = (String[]) attributeSqlIt.next();
   	        		  // Keys are province codes after the decode, in which 898 is folded into 200,
   	        		  // so both codes land in a single summary row.
   	        		  map.put(strArrayAtt[0],strArrayAtt[1]); 
   	         }
   	        map.setCol(3+i+1);
   	        map.setColType("int");
   	        map.setTitle(new StringBuffer().append(terminalTypeNames[i].replaceAll("%","")).append("零销量促销员数量").toString());
   	        // Provinces with no matching sellers return no row from the query and fall back to
   	        // this default of 0.
   	        map.setDefualtValue("0");
   	        mapList.add(map);
   		}
   		
   		
   		        map = new ExeclColMap();
   		        // Counts, per province, sellers listed in zero_seller who were hired before
   		        // startDate; unlike the per-type counts, it has no status, type or attribute
   		        // filter. The result fills column 3.
   		        String mapAttributeSql=new StringBuffer().append("select prov_code,count(*) from (")
   		                                               .append(" 	select decode(se.prov_code,'898','200',se.prov_code) prov_code,se.seller_no ")
   		                                               .append(" 	from seller se   ")
   		                                               .append(" where se.seller_no in (select distinct seller_no from  zero_seller) ")
   		                                               .append("  and se.hire_date<'").append(startDate).append("'")
   		                                               .append(" ")
   		                                               .append("  ) ")
   		                                               .append("   group by prov_code  ")
   		                                               .toString();
   		   List attributeSqlList = SqlQuery.findList(mapAttributeSql);
   		   Iterator attributeSqlIt = attributeSqlList.iterator(); 
   	        while (attributeSqlIt.hasNext()) {
   	        	      String[] strArrayAtt = (String[]) attributeSqlIt.next();
   	        		  map.put(strArrayAtt[0],strArrayAtt[1]); 
   	         }
   	        map.setCol(3);
   	        map.setColType("int");
   	        map.setTitle("全机型零销量促销员数量");
   	        map.setDefualtValue("0");
   	        mapList.add(map);
   	        
   		
   		//定义待插入汇总

       String sql =new StringBuffer() 
                  .append("select samsung_prov_code,samsung_area_name,samsung_prov_name,prov_code,sum(rsum) from (")
      	                  .append(" select p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name,")
      	                  .append(" decode(se.prov_code,'898','200',se.prov_code) prov_code,count(*)  as rsum")
      	                  .append(" from seller se,KINGDEE_PROVINCE p ")
      	                  .append(" where decode(se.prov_code,'898','200',se.prov_code)=p.prov_code and se.seller_type=0 ")
      	                  .append(" and se.status=0 ")
      	                  .append(" and se.hire_date<'").append(startDate).append("'")
      	                  .append(" and (se.seller_attribute=1 or se.seller_attribute=3)")
      	                  .append(" group by p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name,se.prov_code")
      	                  .append(" order by p.samsung_prov_code)")
      	                  .append(" group by samsung_prov_code,samsung_area_name,samsung_prov_name,prov_code")
      	                  .append(" order by samsung_prov_code")
      	                  .toString();
       
       
      
       // Returns one row per province with its region and province names, the province code and
       // the current promoter count; because of the 898-to-200 decode, the inner groups of the two
       // codes are summed together by the outer group.
       List list=SqlQuery.findList(sql);
      
   	   /*定义首列*/
   	   String[] title={"区域","省份","当前促销员数量"};
   	   // These are indexes into each result row: 1 is the area name, 2 the province name and 4 the
   	   // summed count, written under the three titles; index 3 (province code) is left out here
   	   // and used as the primary key.
   	   String[] mapKey={"1","2","4"}; 
   	   String[] cellType={"string","string","int"};  
   	   /*定义行计算插入点*/
   	   
   		Map insertMap = new HashMap();
   		// Five subtotal rows, one per region, each summing columns 2 to 7 over its row range and
   		// writing the title across columns 0 to 1.
   		ExeclRowOfSumCol execlRowOfSumCol = new ExeclRowOfSumCol(); 
   		        execlRowOfSumCol.setColArray(new int[]{2,3, 4,5,6,7});
   		        execlRowOfSumCol.setInsertRow(6);
   		        execlRowOfSumCol.setRowTitleStartCol(0);
   		        execlRowOfSumCol.setRowTitleEndCol(1);
   		        execlRowOfSumCol.setRowTitleName("东区小计");
   		        // The ranges chain end to start (1-6, 6-12, 12-15, 15-24, 24-31), so they depend
   		        // on the province order from the query staying fixed.
   		        execlRowOfSumCol.setStartRow(1);
   		        execlRowOfSumCol.setEndRow(6);
   		insertMap.put("1",execlRowOfSumCol);
   		
   				execlRowOfSumCol = new ExeclRowOfSumCol(); 
   		        execlRowOfSumCol.setColArray(new int[]{2,3, 4,5,6,7});
   		        execlRowOfSumCol.setInsertRow(12);
   		        execlRowOfSumCol.setRowTitleStartCol(0);
   		        execlRowOfSumCol.setRowTitleEndCol(1);
   		        execlRowOfSumCol.setRowTitleName("南区小计");
   		        execlRowOfSumCol.setStartRow(6);
   		        execlRowOfSumCol.setEndRow(12);
   		 insertMap.put("2",execlRowOfSumCol);	
   		 
   		        execlRowOfSumCol = new ExeclRowOfSumCol(); 
   		        execlRowOfSumCol.setColArray(new int[]{2,3, 4,5,6,7});
   		        execlRowOfSumCol.setInsertRow(15);
   		        execlRowOfSumCol.setRowTitleStartCol(0);
   		        execlRowOfSumCol.setRowTitleEndCol(1);
   		        execlRowOfSumCol.setRowTitleName("东北区小计");
   		        execlRowOfSumCol.setStartRow(12);
   		        execlRowOfSumCol.setEndRow(15);
   		 insertMap.put("3",execlRowOfSumCol);
   		 
   		        execlRowOfSumCol = new ExeclRowOfSumCol(); 
   		        execlRowOfSumCol.setColArray(new int[]{2,3, 4,5,6,7});
   		        execlRowOfSumCol.setInsertRow(24);
   		        execlRowOfSumCol.setRowTitleStartCol(0);
   		        execlRowOfSumCol.setRowTitleEndCol(1);
   		        execlRowOfSumCol.setRowTitleName("西区小计");
   		        execlRowOfSumCol.setStartRow(15);
   		        execlRowOfSumCol.setEndRow(24);
   		 insertMap.put("4",execlRowOfSumCol);
   		 
   		        execlRowOfSumCol = new ExeclRowOfSumCol(); 
   		        execlRowOfSumCol.setColArray(new int[]{2,3, 4,5,6,7});
   		        execlRowOfSumCol.setInsertRow(31);
   		        execlRowOfSumCol.setRowTitleStartCol(0);
   		        execlRowOfSumCol.setRowTitleEndCol(1);
   		        execlRowOfSumCol.setRowTitleName("华北区小计");
   		        execlRowOfSumCol.setStartRow(24);
   		        execlRowOfSumCol.setEndRow(31);
   		 insertMap.put("5",execlRowOfSumCol);
   		     
   		 w.setExeclRowOfSumColMap(insertMap);
   		
   		 
   		 /*全行计算*/
   		 ExeclRowOfSumCol allExeclRowOfSumCol = new ExeclRowOfSumCol();
   		 allExeclRowOfSumCol.setColArray(new int[]{2,3, 4,5,6,7});
   		 allExeclRowOfSumCol.setInsertRow(1);
   		 allExeclRowOfSumCol.setRowTitleStartCol(0);
   		 allExeclRowOfSumCol.setRowTitleEndCol(1);
   		 allExeclRowOfSumCol.setRowTitleName("全国合计");
   		 // These equal each subtotal's insert row plus one plus the number of subtotals above it
   		 // (6+1=7, 12+2=14, 15+3=18, 24+4=28, 31+5=36), so they must change with any insert row.
   		 allExeclRowOfSumCol.setSumRowArray(new int[]{7,14,18,28,36});
   		 w.setAllSumExeclRowOfSumCol(allExeclRowOfSumCol);
   		 
   		 
   		 
   		 /*定义计算列*/
   		 ExeclColOfSumCol execlColOfSumCol=new ExeclColOfSumCol();
   		 // Adds column 8 using the percentage operation type, built from column 3 (all-type zero
   		 // count) and column 2 (current count).
   		 execlColOfSumCol.setYsType(ExeclColOfSumCol.EXECL_COL_BAIFEN_YUNSUAN);
   		 execlColOfSumCol.setColName("全机型零销量人数占比");
   		 execlColOfSumCol.setColNum(8);
   		 execlColOfSumCol.setFenmuCol(2);
   		 execlColOfSumCol.setFenziCol(3);
   		
   		 Map colofSumColMap=new HashMap();
   		     colofSumColMap.put("1", execlColOfSumCol);
   		     w.setExeclColMap(colofSumColMap);
   		 
   		 
   		 w.setColList(mapList);
   		 // Index 3 is the decoded province code in each main row, the same value used as the key
   		 // in every column map above.
   		 w.setPrimary(3);
		 w.writeExecl(list,ws1,title,mapKey,cellType);
	}
     
     
     /**
      * Fills one detail sheet for a terminal-type pattern: the promoters counted as zero-sellers
      * for that pattern, with their store and contact data, plus their sales of that type in the
      * two weeks before last week.
      */
     public void getTerminalZeroSellSheet(WritableSheet ws1,String startDate,String endDate,String terminalTypeName) throws ParseException{
    	 	//创建 insertcontext 
    		WriteExeclSheet w=new WriteExeclSheet();
    	
    		/*查找机型ID*/
    		String terminalTypeSql=new StringBuffer().append("select id from terminal_type where name like '%").append(terminalTypeName).append("%'").toString();

    		// The stored pattern is wrapped in another pair of %, so any name containing it
    		// matches; each returned ID becomes one alternative in the filter below.
    		List ttList = SqlQuery.findList(terminalTypeSql);
    	   String[] terminalTypeIDs=new String[ttList.size()];
    	    Iterator ttIt = ttList.iterator(); 
    	    int x=0;
    	    while (ttIt.hasNext()) {
    	    	      String[] TTarray = (String[]) ttIt.next();
    	    	      terminalTypeIDs[x]=TTarray[0];
    	    	      x++;
    	     }
    	    
    	    // Builds terminal_type_id=a or terminal_type_id=b and so on; two IDs give "
    	    // sdd.terminal_type_id=a or sdd.terminal_type_id=b".
    	    String sqlWhere="";
    	    for(int j=0; j<terminalTypeIDs.length;j++){
    	    	if(sqlWhere.length()==0){
               sqlWhere=new StringBuffer().append(sqlWhere).append(" sdd.terminal_type_id=").append(terminalTypeIDs[j]).toString();
    	    	}else {
    	    		sqlWhere=new StringBuffer().append(sqlWhere).append(" or sdd.terminal_type_id=").append(terminalTypeIDs[j]).toString();
    	    	}
    	    }
    	    
    	    // The parentheses keep the OR chain grouped, because the sales queries append further
    	    // AND conditions after it.
    	    if(sqlWhere.length()>0){
    	    	sqlWhere=new StringBuffer().append("( ").append(sqlWhere).append(" ) ").toString();
    	    }
    		/*定义聚合后，插入变量*/
    	    ArrayList mapList=new ArrayList();
    		
    		        ExeclColMap map;
    		        String oldStartDate="";
    		        String oldEndDate="";
    		        for(int j=0; j<2;j++){
    		        	map = new ExeclColMap();
    			        map.setDefualtValue("0");
    			        map.setColType("int");
    			        
    			        // The windows depend on yesterday, not on the startDate and endDate
    			        // arguments: j=0 covers yesterday-13 to yesterday-7 days, and j=1 covers
    			        // yesterday-20 to yesterday-14.
    			        oldStartDate=Datetime.addDays(Datetime.getYestodayDate(),-((j+1)*7+6));
    			        oldEndDate=Datetime.addDays(Datetime.getYestodayDate(),-((j+1)*7));
    			        map.setTitle(new StringBuffer().append(oldStartDate).append("-").append(oldEndDate).toString());
    			        String mapSql="";
    			        // The first six characters of each date choose the monthly table suffix;
    			        // if both ends share it, a single table is queried.
    			        if(oldStartDate.substring(0,6).equals(oldEndDate.substring(0,6))){
    			        	   mapSql=new StringBuffer().append("select  sdd.seller_no,sum(sdd.terminal_sum) ")
    				                                    .append(" from seller_day_detail_").append(oldStartDate.substring(0,6)).append(" sdd")
    				                                    .append(" where ").append(sqlWhere)
    				                                    .append(" and sdd.sell_date>='").append(oldStartDate).append("'")
    				                                    .append(" and sdd.sell_date<='").append(oldEndDate).append("'")
    				                                    .append(" group by seller_no")
    				                                    .append(" order by seller_no")
    				                                    .toString();
    				            
    			        }else {
    			        	// When the window crosses into another month, the start month's rows
    			        	// from the start date on are combined by UNION ALL with the end
    			        	// month's rows up to the end date, and then summed per seller.
    			        	mapSql=new StringBuffer().append("select seller_no,sum(terminal_sum) from ( select sdd.seller_no,sdd.terminal_sum")
    			        	 .append(" from seller_day_detail_").append(oldStartDate.substring(0,6)).append(" sdd")
    			        	 .append(" where ").append(sqlWhere)
    			        	 .append(" and sdd.sell_date>='").append(oldStartDate).append("'")
    			        	  .append(" UNION ALL")
    			        	  .append(" select sdd.seller_no,sdd.terminal_sum")
                              .append(" from seller_day_detail_").append(oldEndDate.substring(0,6)).append(" sdd")
                              .append(" where ").append(sqlWhere)
                              .append(" and sdd.sell_date<='").append(oldEndDate).append("'")
                              .append(" ) ")
                              .append(" group by seller_no")
                              .append(" order by seller_no")
                              .toString();
    			        	
    			        }
    			       
    			        List hisSellDataList = SqlQuery.findList(mapSql);
    			        Iterator hisSellDataIt = hisSellDataList.iterator(); 
    			        while (hisSellDataIt.hasNext()) {
    			        	      String[] strArrayHis = (String[]) hisSellDataIt.next();
    			        		  map.put(strArrayHis[0],strArrayHis[1]); 
    			        }
    			        // The nearer week (j=0) gets column 9 and the earlier week column 8, so
    			        // the older window sits to the left.
    			        if(j==0){
    			        map.setCol(9);
    			        }
    			        if(j==1){
        			        map.setCol(8);
        			     }
    			        mapList.add(map);
    		        }
    		   
    		/*定义待插入汇总*/       
           String querySql = new StringBuffer()
                             .append("select se.seller_no 促销员编号,se.seller_name 促销员名称,r.retail_no 零售店编号,r.retail_name 零售店名称,p.prov_name 所属省,c.city_name 所属城市,se.phone_no 电话,")
    		                 .append(" se.hire_date 入职时间,se.dismiss_date 离职时间  from seller se ,province p ,city c,seller_vs_retail svr,retail r where se.prov_code=p.prov_code")
    		                 .append(" and svr.seller_no=se.seller_no and svr.retail_no=r.retail_no and svr.id in ")
    		                 .append(" ( select svrl.id from seller_vs_retail svrl where svrl.status=1")
    		                 .append(" or (svrl.status=0")
    		                 .append(" and to_char(svrl.update_time,'yyyyMMdd')>='").append(startDate).append("' and")
    		                 .append(" to_char(svrl.update_time,'yyyyMMdd')<='").append(endDate).append("')")
    		                 .append(" )")
                             .append(" and se.city_code=c.city_code")
                             .append(" and se.seller_no not in (")
                             .append(" select distinct seller_no from  temp_seller_feiling ts where ts.name like '").append(terminalTypeName).append("'")
                             .append(" ) ")
                             .append(" and se.seller_type=0")
                             .append(" and se.hire_date<'").append(startDate).append("'")
                             .append(" and (se.seller_attribute=1 or se.seller_attribute=3) ")
                             .append(" and se.status=0")
                             .append(" order by se.prov_code,se.city_code,se.seller_no")
                             .toString();

           // Selects sellers linked to a store with link status 1, or status 0 updated within the
           // argument range, who have no temp_seller_feiling row for this pattern and pass the
           // same type, hire date, attribute and status filters as the summary counts.
           List list=SqlQuery.findList(querySql);
      
   	   /*定义首列*/
   	   String[] title={"促销员编号","促销员名称","零售店编号","零售店名称","所属省","所属城市","电话","入职时间","离职时间"};
   	   String[] mapKey={"0","1","2","3","4","5","6","7","8"}; 
   	   String[] cellType={"string","string","string","string","string","string","string","string","string"};  
   	   
   	   // Index 0 is seller_no, the key the weekly sales maps were filled with; sellers with no
   	   // sales in a window get the default 0.
   	   w.setPrimary(0);
   	   w.setColList(mapList);
   	   
		 w.writeExecl(list,ws1,title,mapKey,cellType);
     }
    
     /**
      * Fills the all-terminal-type sheet: every seller in zero_seller with contact data, total
      * sales in the same two earlier weeks read from seller_day tables, and an attribute label
      * column.
      */
     public void createAllTerminalTypeZero(String startDate,String endDate,WritableSheet ws1) throws ParseException{
     
  	      ArrayList mapList=new ArrayList();
  		
		        ExeclColMap map;
		        String oldStartDate="";
		        String oldEndDate="";
		        for(int j=0; j<2;j++){
		        	map = new ExeclColMap();
			        map.setDefualtValue("0");
			        map.setColType("int");
			        
			        // Same windows as the per-type sheet, relative to yesterday: j=0 is
			        // yesterday-13 to yesterday-7 days, and j=1 is yesterday-20 to yesterday-14.
			        oldStartDate=Datetime.addDays(Datetime.getYestodayDate(),-((j+1)*7+6));
			        oldEndDate=Datetime.addDays(Datetime.getYestodayDate(),-((j+1)*7));
			        map.setTitle(new StringBuffer().append(oldStartDate).append("-").append(oldEndDate).toString());
			        String mapSql="";
			        if(oldStartDate.substring(0,6).equals(oldEndDate.substring(0,6))){
			        	   mapSql=new StringBuffer().append("select  sdd.seller_no,sum(sdd.terminal_sum) ")
				                                    .append(" from seller_day_").append(oldStartDate.substring(0,6)).append(" sdd")
				                                    .append(" where sdd.sell_date>='").append(oldStartDate).append("'")
				                                    .append(" and sdd.sell_date<='").append(oldEndDate).append("'")
				                                    .append(" group by seller_no")
				                                    .append(" order by seller_no")
				                                    .toString();
				            
			        }else {
			        	mapSql=new StringBuffer().append("select seller_no,sum(terminal_sum) from ( select sdd.seller_no,sdd.terminal_sum")
			        	 .append(" from seller_day_").append(oldStartDate.substring(0,6)).append(" sdd")
			        	 .append(" where sdd.sell_date>='").append(oldStartDate).append("'")
			        	  .append(" UNION ALL")
			        	  .append(" select sdd.seller_no,sdd.terminal_sum")
                        .append(" from seller_day_detail_").append(oldEndDate.substring(0,6)).append(" sdd")
                        .append(" where sdd.sell_date<='").append(oldEndDate).append("'")
                        .append(" ) ")
                        .append(" group by seller_no")
                        .append(" order by seller_no")
                        .toString();
			        	
			        }
			       
			        List hisSellDataList = SqlQuery.findList(mapSql);
			        Iterator hisSellDataIt = hisSellDataList.iterator(); 
			        while (hisSellDataIt.hasNext()) {
			        	      String[] strArrayHis = (String[]) hisSellDataIt.next();
			        		  map.put(strArrayHis[0],strArrayHis[1]); 
			        }
			        
			        // The seven title columns occupy 0 to 6, so the earlier week goes in column 7
			        // and the nearer week in column 8.
			        if(j==0){
				        map.setCol(8);
				     }
				     if(j==1){
					        map.setCol(7);
					      }
	        
			        mapList.add(map);
		        }
		        
		        
		         map = new ExeclColMap();
		        
		        // Reads the attribute code of each zero_seller entry, joined to seller by seller
		        // number.
		        String mapAttributeSql="select se.seller_no,se.seller_attribute from zero_seller zs,seller se where zs.seller_no=se.seller_no ";
		        List attributeSqlList=SqlQuery.findList(mapAttributeSql);
		   	    Iterator attributeSqlIt = attributeSqlList.iterator(); 
		   	    while (attributeSqlIt.hasNext()) {
   	        	      String[] strArrayAtt = (String[]) attributeSqlIt.next();
   	        		  // Only codes 1 and 3 get a label; a seller with any other code is left out
   	        		  // of the map and shows the default.
   	        		  if(strArrayAtt[1].equals("1")){
   	        			 map.put(strArrayAtt[0],"三星");
   	        		  }
   	        		  if(strArrayAtt[1].equals("3")){
   	        			 map.put(strArrayAtt[0],"GES");
   	        		  }
   	         }
		        map.setCol(9);
     	        map.setColType("String");
     	        map.setTitle("促销员属性");
     	        // Unlike the numeric columns, this one defaults to a single space, not 0.
     	        map.setDefualtValue(" ");
		        mapList.add(map);
		        
  		/*定义待插入汇总*/       
	        String sql ="select se.seller_no 促销员编号,se.seller_name 促销员名称,p.prov_name 所属省,c.city_name 所属城市,se.phone_no 电话, "
		                 +" se.hire_date 入职时间,se.dismiss_date 离职时间 from seller se ,province p ,city c"
		                 +"		where se.prov_code=p.prov_code"
		                 +"		and se.city_code=c.city_code"
		                 +"		and se.seller_no in (select distinct seller_no from  zero_seller)"
		                 +"		order by se.prov_code,se.city_code,se.seller_no";
		              
		
		         // Selects every seller in zero_seller with no further filter, ordered by
		         // province, city and seller number; index 0 is seller_no, matching the keys of
		         // all three column maps.
		         List list=SqlQuery.findList(sql);
		   /*定义首列*/
		   String[] title={"促销员编号","促销员名称","所属省","所属城市","电话","入职时间","离职时间"};
		   String[] mapKey={"0","1","2","3","4","5","6"}; 
		   String[] cellType={"string","string","string","string","string","string","string"};  
        
        WriteExeclSheet w=new WriteExeclSheet();
        w.setColList(mapList);
        w.setPrimary(0);
 		w.writeExecl(list,ws1,title,mapKey,cellType);
  }
    
}
