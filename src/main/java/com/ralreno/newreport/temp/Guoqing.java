/*
 * Exports a sales detail query to seller_imei_guoqing.xls in the folder named by
 * report.localfile.path in the app resource bundle. start opens the workbook,
 * createSellerImeiSheet runs the SQL and takes the column titles from the aliases in its own
 * select list, and writeExecl spreads the rows over as many sheets as needed. The workbook is
 * written and closed only when no exception comes first. Errors are printed, not rethrown.
 */
package com.ralreno.newreport.temp;

import java.io.File;
import java.io.IOException;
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

/**
 * 国庆活动sheet页生成
 */

public class Guoqing {
      public static void main(String[] args) {
      Guoqing g=new Guoqing();
      g.start();
 
	}
      
      public void start(){
  		//读取配置文件
  		ResourceBundle rs = ResourceBundle.getBundle("app");// 配置文件名

  		// Copies every bundle key and value into a plain map before the output path is read.
  		Map m = new HashMap();
  		for (Enumeration resEnumeration = rs.getKeys(); resEnumeration.hasMoreElements();) {
  			String mkey = resEnumeration.nextElement().toString();
  			m.put(mkey, rs.getString(mkey));
  		}

  		String sOutfilePath = (String) m.get("report.localfile.path");
  		WritableWorkbook wwb1 = null;
  		String fileName = "seller_imei_guoqing.xls";

  		// The path and file name are joined without a separator, so the configured path must end
  		// with one.
  		File file = new File(sOutfilePath + fileName);
  		try {
  			wwb1 = Workbook.createWorkbook(file);
  			//创建sheet
  			createSellerImeiSheet(wwb1);
  			
  			wwb1.write();
  			wwb1.close();
  		} catch (IOException e) {

  			e.printStackTrace();
  		} catch (WriteException e) {

  			e.printStackTrace();
  		}catch (Exception e) {


  			e.printStackTrace();
  		}
  	
      }
      
      public int createSellerImeiSheet(WritableWorkbook wwb1) {
		
		String sql="select samsung_area_name 区域,samsung_prov_name 省份,city_name 城市," +
			"retail_no 零售店编号,retail_name 零售店名称,seller_no 促销员编号," +
			"seller_name 促销员名称,sellertype 促销员类型,selltime 销售日期,imei 串号," +
			"sell_kind 销售类型,name 渠道类型,ttname 机型 " +
			"from " +
			" (    select kp.samsung_area_name,kp.samsung_prov_name,c.city_name,ip.retail_no,"+
			"  r.retail_name,ip.seller_no,s.seller_name," +
			" decode(s.seller_type,1,'巡店',0,'促销员') sellertype," +
			" ip.imei,to_char(ip.sell_time,'yyyyMMdd') selltime," +
			" decode(ip.kind,'xs','销售','tj','退机') sell_kind,q.name,tt.name ttname," +
			" kp.samsung_prov_code,kp.samsung_area_code,tt.id as terminal_type_id from " +
			"imei_process_guoqing ip,retail r,QUDAO_CFG q,seller s,terminal_type tt," +
			"kingdee_province kp,city c where ip.retail_no=r.retail_no " +
			"and q.id=r.retail_qd_id and r.city_code=c.city_code and ip.seller_no=s.seller_no" +
			" and ip.terminal_type_id=tt.id" +
			" and decode(r.prov_code,'898','200',r.prov_code)=kp.prov_code)" +
			" order by terminal_type_id,samsung_area_code,samsung_prov_code";
		
		List list=SqlQuery.findList(sql);

		String sqltitle=sql;
		// Takes the text between the first "select" and the first "from"; the outer from comes
		// before the subquery, so only the outer select list is used.
		sqltitle=sqltitle.substring(sql.indexOf("select"), sql.indexOf("from"));
		sqltitle=sqltitle.replaceAll("select","");
		// Splitting on commas assumes no expression in the outer select list contains a comma.
		String[] titles=sqltitle.split(",");
		String[] types=new String[titles.length];
		
		for(int i=0;i<titles.length;i++){
			if(titles[i].indexOf(" as ")>0)
				titles[i]=titles[i].replaceAll(" as "," ");

			// Strips ASCII and full-width spaces at both ends, then keeps only what follows the
			// last space, so " city_name 城市" becomes "城市".
			titles[i]=titles[i].replaceAll("^[　 ]+","");
			titles[i]=titles[i].replaceAll("[　 ]+$","");
			titles[i]=titles[i].substring(titles[i].lastIndexOf(" ")+1,titles[i].length());
			System.out.println(titles[i]);
			// A title containing 数量 is typed int, and every other title string.
			if(titles[i].indexOf("数量")>=0)
				types[i]="int";
			else
				types[i]="string";
		}
		
		System.out.println("已查询数据，共"+list.size()+"条");
		int sheetnum=writeExecl(list,wwb1,titles);
		return 	sheetnum;
		
	}
      
      public int writeExecl(List list,WritableWorkbook wwb1,String[] titles){
		// j numbers the next sheet to create, so j-1 equals the number of sheets made.
		int j=1;
		try {
		    WritableSheet ws1=null;
		    int index=1;
			String songti="宋体";
			int s=10;
			WritableFont songti10pt= new WritableFont(WritableFont.createFont(songti),s );//新建Font
			WritableCellFormat headerformat=new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);//外观居中
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL,BorderLineStyle.THIN);//四周外边框,线型
		
			String[] ss=null;
		    int count=0;
		    Iterator it=list.iterator();
		    while(it.hasNext()){
		    	// 每60000行新建一个sheet
		    	if(count%60000==0){
		    		ws1=wwb1.createSheet("促销员销售明细"+j,j-1);
		    		ws1.addCell(new Label(0,0,"序号",headerformat));
		    		for (int k = 1; k < titles.length+1; k++) {
						ws1.addCell(new Label(k,0,titles[k-1],headerformat));	
					}
		    			j++;
		    			// index restarts at 1 below each header row, while count keeps running, so
		    			// the sequence numbers in column 0 continue across sheets.
		    			index=1;
		    	}
		    	// Each row must be a String[] with at least titles.length entries.
		    	ss=(String[])it.next();
		    	ws1.addCell(new Label(0,index,String.valueOf(count+1),headerformat));
		    	for (int k = 1; k < titles.length+1; k++) {
					ws1.addCell(new Label(k,index,ss[k-1],headerformat));					
		    	}
		    	index++;
		    	count++;
		    }		
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
		System.out.println("促销员销售详细sheet生成完毕");
		return j-1;
	}
      
      
      
}
