/*
 * Builds daily sales spreadsheets for retail stores with the jxl library, and supplies the option
 * lists and lookup maps the report screens use. The form field holds the chosen statistic month,
 * terminal type, retail type and mode filters, and most query methods read it, so it must be set
 * first. createStatReport and createQuanGuoOthersReport pick a list of terminal types and open a
 * workbook on a stream or on a file in the configured report directory. They then call a
 * creatSheet overload once per terminal type, plus summary sheets. Each creatSheet takes daily
 * sales from a getSellerData overload, monthly targets from getMonthTask and daily handbacks from
 * getHandBack, then writes one row per store, a handbacks row and a totals row.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.basecfg.retailmanager.RetailConfBean;
import com.ralreno.common.util.Encoding;
import com.ralreno.newreport.CreateQuanGuoReportSheet;
import com.ralreno.newreport.SellerVsRetailData;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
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
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

public class StatOfHomeRetailBo {
	
	/**
	 * Holds the filter selections that every report query reads. Outside getSellerData its getters
	 * are called without a null check, so it must be set through the constructor or setForm before
	 * any report or query method runs.
	 */
	StatOfHomeRetailForm form=null;

	public StatOfHomeRetailForm getForm() {
		return form;
	}

	public void setForm(StatOfHomeRetailForm form) {
		this.form = form;
	}
	
	/**
	 * Package-private, so instances are created inside com.ralreno.report with the form already
	 * attached.
	 */
	StatOfHomeRetailBo(StatOfHomeRetailForm theForm)
	{
		this.form=theForm;
	}
	
	/**
	 * Doubles every single quote, so a value placed between quotes in the concatenated SQL stays
	 * one string literal; for example ab'c becomes ab''c. Null passes through as null, and
	 * appending null to a StringBuffer writes the text null.
	 */
	private static String sqlText(String value)
	{
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	/**
	 * Lets through null, the empty string and the keywords all, sanxing and kupai; any other value
	 * must parse as a long, or Long.parseLong throws NumberFormatException before any SQL is
	 * built. Callers depend on this because the checked values are appended to SQL without quotes,
	 * and statTime even becomes part of a table name. For example "12" passes and "12a" throws.
	 */
	private static void checkNumber(String value)
	{
		if(value != null && value.length() > 0 && !value.equals("all") && !value.equals("sanxing") && !value.equals("kupai"))
		{
			Long.parseLong(value);
		}
	}
	
	public Vector getTerminalTypeOpt(String loginNo) {
		Vector data = new Vector();
		OptionBean beana = new OptionBean();
		beana.setText("全部");//全部
		beana.setVal("all");
		// Returns only the terminal types linked to this login in terminal_right, ordered by id.
		// Each row becomes an option whose value is the id and whose text is the name.
		String Sql=new StringBuffer().append( "select tt.id,tt.name from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '").append(sqlText(loginNo)).append("' order by tt.id").toString();
		// SqlQuery.findList yields one String[] per row, in select-column order: here [id, name].
		List lst=SqlQuery.findList(Sql);
		Iterator iter = lst.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			OptionBean bean = new OptionBean();
			bean.setVal(info[0]);
			bean.setText(info[1]);
			data.add(bean);
		}
		return data ;
	}

	/**
	 * Lists the retail types with status 1 as value/text options, in note_id order rather than id
	 * order.
	 */
	public Vector getRetailTypeOpt() {
		Vector data = new Vector();
		String Sql="select id ,name from retail_type where status=1 order by note_id";
		List lst=SqlQuery.findList(Sql);
		Iterator iter = lst.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			OptionBean bean = new OptionBean();
			bean.setVal(info[0]);
			bean.setText(info[1]);
			data.add(bean);
		}
		return data ;
	}
	
	/**
	 * Offers 22 consecutive years, from twenty years before the current year up to the year after
	 * it. With current year Y the options run from Y-20 to Y+1, and both value and text are the
	 * year number.
	 */
	public Vector getYearOpt()
	{
		Vector data = new Vector();
		String dateString = UtilDataTime.toDateString(new Date());
		// Relies on toDateString starting with a four-digit year.
		int stat_year = Integer.parseInt(dateString.substring(0,4));
		for (int i=stat_year-20;i<stat_year+2;i++)
		{
			OptionBean bean = new OptionBean();
			bean.setText(Integer.toString(i));
			bean.setVal(Integer.toString(i));
			data.add(bean);
		}
		return data;
	}
	
	/**
	 * Returns active yt_mode rows (status 1) as id/name options; the query sets no order.
	 */
	public Vector getYtModeOpt() {
		Vector data = new Vector();
		String Sql="select id ,name from yt_mode where status=1";
		List lst=SqlQuery.findList(Sql);
		Iterator iter = lst.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			OptionBean bean = new OptionBean();
			bean.setVal(info[0]);
			bean.setText(info[1]);
			data.add(bean);
		}
		return data ;
	}
	
	/**
	 * Returns active operate_mode rows (status 1) as id/name options, in whatever order the
	 * database returns them.
	 */
	public Vector getOpModeOpt() {
		Vector data = new Vector();
		String Sql="select id ,name from operate_mode where status=1";
		List lst=SqlQuery.findList(Sql);
		Iterator iter = lst.iterator();
		while (iter.hasNext()) {
			String[] info = (String[]) iter.next();
			OptionBean bean = new OptionBean();
			bean.setVal(info[0]);
			bean.setText(info[1]);
			data.add(bean);
		}
		return data ;
	}
	
	
	/***************************************************************************
	 * 函数名称 : createStatReport
	 * 功能描述 : 按终端型号生成销量报表
	 * 返回值   : void
	 **************************************************************************/


	public void createStatReport(OutputStream os,String loginNo) {
		
		// statTime is the statistic month. Later code reads its first four characters as the year
		// and the rest as the month, and appends it to table and file names.
		String statTime = form.getStatTime();
		String terminalType = form.getTerminalType();
		// Both values are later appended unquoted to SQL, so they are checked here; a null or
		// empty kind simply adds no kind filter.
		checkNumber(terminalType);
		checkNumber(form.getTerminal_kind());
			
		/*选择要生成报表的终端型号*/
		String sql = new StringBuffer().append("select tt.id,tt.name from terminal_type tt,terminal_right tr,terminal_kind tk where tt.id = tr.terminal and tt.kind_id = tk.id and tr.login_no = '").append(sqlText(loginNo)).append("'").toString();
		// For "all" the IN list is built from every terminal the login has rights to. The leading
		// 0 keeps the list well formed when there are none: no rights gives in(0), and ids 5 and 8
		// give in(0,5,8).
		if(terminalType.equals("all")){
			Vector gdata = this.getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext()){
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			}
			sql=new StringBuffer().append(sql).append(" and tt.id in(").append(sb.toString()).append(")").toString();
		}else{
			// A single type id goes in as a bare number, which checkNumber has already required.
			sql=new StringBuffer().append(sql).append(" and tt.id=").append(terminalType).toString();
		}
		
		if(form.getTerminal_kind()!=null && form.getTerminal_kind().length()>0){
			sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
		}
		sql=new StringBuffer().append(sql).append("  order by tt.id").toString();
		
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		// A null result means no workbook is created and nothing is written to os.
		if (list == null) return;
		
		 try
           {
             jxl.write.WritableWorkbook WW = null;
             // With no stream, the workbook goes to a file in the directory named by
             // report.localfile.path in the app resource bundle. The path is concatenated directly
             // with the file name, so it has to end with a separator.
             if (os == null)
             {
        	   	 String filePath = ResourceBundle.getBundle("app").getString("report.localfile.path");
			     String provCode = "0";
			     // The name joins seller_, the login, statTime, the fixed province code 0 and
			     // characters 12 to 17 of Encoding.encodeCmd applied to statTime + "0" + "s".
			     // substring(12,18) needs that encoded text to be at least 18 characters long.
			     String fileName = new StringBuffer().append("seller_").append(loginNo).append("_")
			    					.append(statTime).append("_")
			    					.append(provCode).append("_").
			    					append(Encoding.encodeCmd(new StringBuffer().append(statTime).append(provCode).append("s").toString()).substring(12,18))
			    					.append(".xls").toString();
			     File file=new File(new StringBuffer().append(filePath).append(fileName).toString());
				 WW=Workbook.createWorkbook(file);
             }else{
             	WW=Workbook.createWorkbook(os);
             }

             // Both lookups are loaded once and shared by every sheet. The first maps a retail
             // number to its comma-joined retail type names; the second turns a store's qd id into
             // channel text.
             Hashtable hash_retailVSRetailType = getRetailTypeVSRetailHash();
             HashMap qdMap = QuDaoCfgBo.getQuQaoTypeMap();
             
			/*按照每一个终端对象创建一个总表*/
			 for(int i=0;i<list.size();i++)
			 {
			 	// item[0] is the terminal id, used as the sheet's type filter, and item[1] its
			 	// name, used as the tab title. The loop index becomes the sheet position.
			 	String[] item = (String[])list.get(i);
			 	this.creatSheet(WW,item[0],item[1],i ,loginNo,hash_retailVSRetailType,qdMap);
			 }

        	 // Three summary sheets follow the per-terminal ones at positions size, size+1 and
        	 // size+2: "all" over every entitled terminal, then the sanxing and kupai groups. With
        	 // 4 terminals they land at positions 4, 5 and 6.
        	 this.creatSheet(WW,"all","总计",list.size(),loginNo,hash_retailVSRetailType,qdMap);
        	 this.creatSheet(WW,"sanxing","三星",list.size() + 1,loginNo,hash_retailVSRetailType,qdMap);
        	 this.creatSheet(WW,"kupai","酷派",list.size() + 2,loginNo,hash_retailVSRetailType,qdMap);
        	 
             System.gc();
             // write() must come before close(): jxl writes the sheets' content on write, and
             // close then finishes the output.
             WW.write();
             try {
				WW.close();
			 } catch (WriteException e) 
			 {
				e.printStackTrace();
			 }
			 WW = null; 
           }catch(IOException ex){
                // An I/O failure is only printed to standard output; the caller receives no
                // exception.
                System.out.println(ex.getMessage().toString());
           }
   }
	 

	/**
	 * Returns the active (status 1) terminal types with QINGKU_FLAG 1 that this login has rights
	 * to. Each row is wrapped in a GoodsConfBean carrying id, name, status and remark.
	 */
	public static Vector getGoodsByVector(String QuanGuo,String loginNo )
	{   
		Vector vectorWorkData=new Vector();
		
		String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and "+
				" tt.status=1 and tt.QINGKU_FLAG = 1 and tr.login_no ='").append(sqlText(loginNo)).append("'").toString();
						
		List listWork=SqlQuery.findList(strQuerySql);
		Iterator itr=listWork.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			GoodsConfBean goodsBean=new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}
	
	/**
	 * Builds the same beans with no login filter, covering every active terminal type with
	 * QINGKU_FLAG 1. The national queries use this list for the two special login names.
	 */
	public static Vector getGoodsByVector()
	{   
		Vector vectorWorkData=new Vector();
		
		String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt where "+
				"  tt.status=1 and tt.QINGKU_FLAG = 1 ";
						
		List listWork=SqlQuery.findList(strQuerySql);
		Iterator itr=listWork.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			GoodsConfBean goodsBean=new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}
	
//按型号生成全国报表，第21个型号起写入第二个文件
	public  void createStatReport(OutputStream os,String QuanGuo,String loginNo,String month) 
	{
	
		// The sheets of this national report are written by CreateQuanGuoReportSheet instead of by
		// this class's creatSheet.
		CreateQuanGuoReportSheet createQuanGuoReportSheet = new CreateQuanGuoReportSheet();
		String statTime = form.getStatTime();
		form.getTerminalType();
		// Normal logins see only the active QINGKU_FLAG terminal types of kind 6 that they have
		// rights to.
		String sql = "select tt.id,tt.NAME from terminal_type tt,terminal_right tr where tt.id = tr.terminal and "+
						" tt.status=1 and tt.QINGKU_FLAG = 1 and tt.kind_id=6";
		String whereSql = new StringBuffer().append(" and tr.login_no = '").append(sqlText(loginNo)).append("'").toString();
		
		ArrayList list;
		
		// The two special login names skip both the rights filter and the kind filter, and get
		// every active QINGKU_FLAG terminal type.
		if((loginNo.equals("移动运营")||loginNo.equals("小红花"))){
		  list = (ArrayList)SqlQuery.findList("select tt.id,tt.NAME from terminal_type tt where "+
						"  tt.status=1 and tt.QINGKU_FLAG = 1");
		
		}else{
		
		      list = (ArrayList)SqlQuery.findList(new StringBuffer().append(sql).append(whereSql).toString());
		}
		if (list == null) return;		
		
	   try
	   {						
	     jxl.write.WritableWorkbook WW = null;
	     if (os == null)
	     {
	   	 // Uses the same file-name pattern as the per-login report but without the login, so the
	   	 // name starts with seller__ (two underscores).
	   	 String filePath = ResourceBundle.getBundle("app").getString("report.localfile.path");
			     String provCode = "0";
			     String fileName = new StringBuffer().append("seller__")
			     								.append(statTime).append("_")
			     								.append(provCode).append("_").
			     								append(Encoding.encodeCmd(new StringBuffer().append(statTime).append(provCode).append("s").toString()).substring(12,18))
			     								.append(".xls").toString();
	     File file=new File(new StringBuffer().append(filePath).append(fileName).toString());
			 WW=Workbook.createWorkbook(file);
	     }else
	     {
	    	WW=Workbook.createWorkbook(os);
	     }  
	     // Every lookup is loaded once before the loop and handed to each sheet. getRetailHash
	     // receives the first six characters of month, so month must be at least six characters
	     // long.
	     HashMap mapSeller= this.getRetailSeller();
	     Hashtable hash_LingShouDianLeiXing = this.getLingShouDianLeiXing();
	     Hashtable hash_retail = this.getRetailHash("",month.substring(0,6));
	     Hashtable hash_retailVSRetailType = this.getRetailTypeVSRetailHash();
	     HashMap qdMap = QuDaoCfgBo.getQuQaoTypeMap();		             
				 
				 // x is the sheet position inside the current workbook. It is kept apart from i
				 // because it restarts at 0 when output moves to the second file.
				 int x =0;
				 for(int i=0;i<list.size();i++){
				 	System.gc();
				 	String[] item = (String[])list.get(i);
				 	// On the 21st terminal (i == 20) the first workbook is written and closed. A
				 	// new workbook is then created as a file in the report directory, named with
				 	// the month followed by 2.xls. Terminals from the 21st on, and the total
				 	// sheet, go into that file whatever os was.
				 	if(i==20){
				 		x=0;
				 		System.out.println("文件开始写入");
				 		WW.write();
				 		try {
						System.out.println("文件已写入");
				 			WW.close();
						} catch (WriteException e) {
				 			e.printStackTrace();
						}
				 		String filePath = ResourceBundle.getBundle("app").getString("report.localfile.path");
				 		 WW=Workbook.createWorkbook(new File(new StringBuffer().append(filePath).append("QuanGuo_samsune_").append(month).append("2.xls").toString()));
				 		
				 	}
				 	createQuanGuoReportSheet.creatSheet(WW, item[0], item[1],x, "QuanGuo", loginNo, mapSeller, hash_LingShouDianLeiXing, hash_retail, hash_retailVSRetailType, qdMap, month,form);
				 	x++;
				 	
				}

	        	// The total sheet sits at position list.size()-20, right after the sheets moved to
	        	// the second file. With 25 terminals those five take positions 0 to 4 and the
	        	// total takes position 5.
	        	createQuanGuoReportSheet.creatSheet(WW,"all","总计",list.size()-20,"QuanGuo",loginNo, mapSeller, hash_LingShouDianLeiXing, hash_retail, hash_retailVSRetailType, qdMap, month,form);
	        	mapSeller= this.getSXRetailSeller();   		
					             
				 // This writes whichever workbook is current: the second file when more than 20
				 // terminals were listed, otherwise the first.
				 WW.write();
				 try {
					WW.close();
				 } catch (WriteException e) 
				 {
					e.printStackTrace();
				 }
				 WW = null; 
	    }catch(IOException ex){
	          System.out.println(ex.getMessage().toString());
	    }
	}


	
	/**
	 * Builds a national report over every active QINGKU_FLAG terminal type that any login holds
	 * rights to. kind is passed to creatSheet in the login position, so it drives the
	 * special-login checks and the rights-based goods lists there.
	 */
	public  void createQuanGuoOthersReport(OutputStream os,String QuanGuo,String kind,String month) 
	{
		
		String statTime = form.getStatTime();
		form.getTerminalType();
		// distinct collapses a terminal type that several logins have rights to into one row.
		String sql = "select distinct tt.id,tt.NAME from terminal_type tt,terminal_right tr where tt.id = tr.terminal and "+
						" tt.status=1 and tt.QINGKU_FLAG = 1 ";
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		if (list == null) return;
		
		 try
          {
            jxl.write.WritableWorkbook WW = null;
            if (os == null)
            {
           	 	String filePath = ResourceBundle.getBundle("app").getString("report.localfile.path");
			   	String provCode = "0";
			   	String fileName = new StringBuffer().append("seller__")
			   								.append(statTime).append("_")
			   								.append(provCode).append("_").
			   								append(Encoding.encodeCmd(new StringBuffer().append(statTime).append(provCode).append("s").toString()).substring(12,18))
			   								.append(".xls").toString();
				File file=new File(new StringBuffer().append(filePath).append(fileName).toString());
				WW=Workbook.createWorkbook(file);
            }else
            {
            	WW=Workbook.createWorkbook(os);
            }  
            HashMap mapSeller= this.getRetailSeller();
            Hashtable hash_LingShouDianLeiXing = this.getLingShouDianLeiXing();
            // The first six characters of month serve both as the retail hash month and as the
            // month handed to each sheet. getSellerData uses that value as the inclusive upper
            // bound on SELL_DATE.
            Hashtable hash_retail = this.getRetailHash("",month.substring(0,6));
            Hashtable hash_retailVSRetailType = this.getRetailTypeVSRetailHash();
            HashMap qdMap = QuDaoCfgBo.getQuQaoTypeMap();		  
            
			/*按照每一个终端对象创建一个总表*/
   				for(int i=0;i<list.size();i++)
   				{
   					System.gc();
   					String[] item = (String[])list.get(i);
   					System.out.println("test...");
					// Writes one sheet per terminal at position i; the total sheet follows at
					// position list.size().
					this.creatSheet(WW, item[0], item[1], i,  "QuanGuo", kind, mapSeller, hash_LingShouDianLeiXing, hash_retail, hash_retailVSRetailType, qdMap, month.substring(0, 6));             	
                }
				this.creatSheet(WW,"all","总计",list.size(),  "QuanGuo", kind,  mapSeller, hash_LingShouDianLeiXing, hash_retail, hash_retailVSRetailType, qdMap, month.substring(0, 6));

				WW.write();
				try {
				WW.close();
				} catch (WriteException e) 
				{
				e.printStackTrace();
				}
				WW = null; 
               }catch(IOException ex){
               		System.out.println(ex.getMessage().toString());
               }
	}
	
	/**
	 * Writes one national sheet for a terminal type or group. It has a header row, one row per
	 * store in the order getSellerData returns them, zero rows for national stores without sales,
	 * a handbacks row and a totals row. Each seller row holds [city, retail number, retail name,
	 * is_sanxing flag, principal, quantity, sell date, city code, ch quantity, state, province, qd
	 * id].
	 */
	public void creatSheet(WritableWorkbook WW ,String terminalType,String terminalTypeName,int seq ,String QuanGuo,String loginNo, 
			HashMap mapSeller,Hashtable hash_LingShouDianLeiXing,Hashtable hash_retail,Hashtable hash_retailVSRetailType,HashMap qdMap,String month)
	{
		try {
						// retailMap is expected to hold the national stores under the keys "1",
						// "2", ... in the same order as the seller rows. The counter x below walks
						// it to insert stores that have no sales.
						Map retailMap=SellerVsRetailData.getQuanGuoRetailMap(form.getStatTime());
		
						System.out.println(retailMap.size());
			
			// One 10-point, centred, thin-bordered format is shared by every cell of the sheet.
			WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"),10);
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
			// day is the full length of the statistic month. month_day is the number of days
			// counted so far: 0 for a future month, yesterday's day for the current month, and the
			// full length for a past month.
			int day = this.getDay(form.getStatTime());
			int month_day = this.getStatDay(form.getStatTime());
			// Rows arrive ordered by city code, retail number and sell date, so all rows of one
			// store are consecutive; the grouping below depends on that order.
			Collection list = this.getSellerData(terminalType,"QuanGuo", loginNo,month);
			Iterator it = list.iterator();
			HashMap map =null;
			// Holds the month targets keyed by retail number, plus the grand total under the key
			// "total_sum".
			map = getMonthTask(terminalType,"QuanGuo",loginNo);
			WritableSheet ws=WW.createSheet(terminalTypeName,seq);
			String[] strRetailArray=null;
			// Header cells 0 to 16 name the fixed columns; the day columns follow from column 17.
			ws.addCell(new Label(0,0,"序号",headerformat));
			ws.addCell(new Label(1,0,"省份",headerformat));
			ws.addCell(new Label(2,0,"城市",headerformat));
			ws.addCell(new Label(3,0,"零售店名称",headerformat));
			ws.addCell(new Label(4,0,"零售店编号",headerformat));
			ws.addCell(new Label(5,0,"是否有三星促销员",headerformat));
			ws.addCell(new Label(6,0,"渠道类型",headerformat));
			ws.addCell(new Label(7,0,"零售店类型",headerformat));
			ws.addCell(new Label(8,0,"直供情况",headerformat));
			ws.addCell(new Label(9,0,"零售店状态",headerformat));
			ws.addCell(new Label(10,0,"促销员列表",headerformat));
			ws.addCell(new Label(11,0,"业务负责人名称",headerformat));
			ws.addCell(new Label(12,0,"月度任务",headerformat));
			ws.addCell(new Label(13,0,"串货销量",headerformat));
			ws.addCell(new Label(14,0,"当前销量",headerformat));
			ws.addCell(new Label(15,0,"计划达成率",headerformat));
			ws.addCell(new Label(16,0,"时间进度",headerformat));
			
			// Day i of the month gets column 16+i, so day 1 is column 17 and day 30 is column 46.
			for(int i=1;i<=month_day; i++)
			{
				ws.addCell(new Number(16+i,0,i,headerformat));
			}
		  	String[] item = (String[])null;
		  	int dayNum =0;
		  	int row = 1;
	  	  	int month_sum =0;
	  	  	int month_ch_sum =0;
		  	int total_sum =0;
		  	int total_ch_sum=0;
		  	// day_sum[d-1] accumulates every store's quantity for day d; the array has one more
		  	// slot than month_day.
		  	int[] day_sum = new int[month_day+1];
		  	for(int i =0;i<day_sum.length;i++)
		  	 	day_sum[i] =0;
		  	String preRetailNo = null;
		  	// xiaoliang buffers the current store's quantity per day until that store's row is
		  	// written, and is then cleared for the next store.
		  	int[] xiaoliang=new int[month_day];
		  	for(int i=0;i<xiaoliang.length;i++){
		  		xiaoliang[i]=0;
		  	}
		  	// x is the retailMap key expected to match the current store. isLing keeps the filler
		  	// loop running until that entry is reached.
		  	int x=1;
		  	boolean isLing=true;
		  	String[] preData = (String[])null;
			while(it.hasNext())
			{
				item = (String[])it.next();
				// The first row seeds the previous-store state, so the store-change check below
				// does not fire on it.
				if(preRetailNo == null)
				{
				  	preRetailNo = item[1];
				  	preData = item;
				}
				strRetailArray=((String) hash_retail.get(preData[1])).split(",");
				// item[5] is the quantity and item[6] the sell date. The characters from index 6
				// of the date are read as the day of month, so a date ending in 07 gives dayNum 7.
				int currNum = Integer.parseInt(item[5]);
				dayNum = Integer.parseInt(item[6].substring(6));
				// A null or blank ch quantity counts as 0 instead of failing the parse.
				if(item[8]==null || item[8].trim().equals(""))
				{
					item[8] = "0";
				}
				int chNum = Integer.parseInt(item[8]);
				// The daily totals and grand totals are updated before the store-change check, so
				// they include every row whichever store it belongs to.
				day_sum[dayNum-1] += currNum;
				total_sum += currNum;
				total_ch_sum += chNum;
				// A new retail number means the previous store is complete, so its row is written
				// from preData with the sums gathered so far and the sums are reset. The current
				// row's quantity is added only afterwards, so it goes to the new store.
				if(!preRetailNo.equals(item[1])){	
				  	x++;
					// Column 0 shows the row number, which equals the data row index because the
					// header occupies row 0.
					ws.addCell(new Number(0,row,row,headerformat));
					ws.addCell(new Label(1,row,preData[10],headerformat));
					ws.addCell(new Label(2,row,preData[0],headerformat));
					ws.addCell(new Label(3,row,preData[2],headerformat));
					ws.addCell(new Label(4,row,preData[1],headerformat));
				  	// An is_sanxing flag of "0" shows 是 (yes) and "1" shows 否 (no). Null or the
				  	// text "null" shows 未定义 (undefined), and any other value leaves the cell
				  	// empty.
				  	if(preData[3] != null && !preData[3].equals("null"))
			  	 	{
				 		if(preData[3].equals("0"))
				 		{
							ws.addCell(new Label(5,row,"是",headerformat));
				  		}
						if(preData[3].equals("1"))
						{
							ws.addCell(new Label(5,row,"否",headerformat));
						}
			  	 	}
				 	else
				 	{
						ws.addCell(new Label(5,row,"未定义",headerformat));
				  	}
					// State codes become text: 0 创建 (created), 1 激活 (active), 2 停用 (stopped), and
					// null or anything else 未知 (unknown). The text overwrites the code in preData.
					if(preData[9] == null)
					{
							preData[9] = "未知";
					}
				  	else if(preData[9].equals("0"))
				   	{
						preData[9] = "创建";
				   	}
					else if(preData[9].equals("1"))
					{
						preData[9] = "激活";
					}
			    	else if(preData[9].equals("2"))
  					{
						preData[9] = "停用";
			   		}
			    	else
			    	{
			    		preData[9] = "未知";
			    	}
			    					
		  		
					// The channel column shows qdMap's text for the store's qd id.
					ws.addCell(new Label(6,row,(String)qdMap.get( preData[11]),headerformat));
					String zxType = "";
					// The store's type names arrive comma-joined. When they contain 直供 (direct
					// supply), the whole list moves to the direct-supply column and the type
					// column shows 直供客户 instead.
					String retailType = hash_retailVSRetailType.get(preData[1]) == null?"":(String)hash_retailVSRetailType.get(preData[1]);
							if(retailType.indexOf("直供")>-1){zxType=retailType;retailType = "直供客户";}
					ws.addCell(new Label(7,row,retailType,headerformat));
					ws.addCell(new Label(8,row,zxType,headerformat));
					ws.addCell(new Label(9,row,preData[9],headerformat));
					ws.addCell(new Label(10,row,(String)mapSeller.get(preData[1]),headerformat));
					ws.addCell(new Label(11,row,preData[4],headerformat));
					// The target is written as text straight from the map.
					ws.addCell(new Label(12,row,(String)map.get(preData[1]),headerformat));					
					ws.addCell(new Number(13,row,month_ch_sum,headerformat));
					ws.addCell(new Number(14,row,month_sum,headerformat));
					
				  	// Plan achievement is month_sum*100/target using integer division. It shows
				  	// "-" when the target is missing, zero or not a number; for example, 45 sold
				  	// against a target of 60 gives 75%.
				  	int tempNum = 0;
				  	try{
				  		if(null != map.get(preData[1]))
					   	{
				   			tempNum = Integer.parseInt((String)map.get(preData[1]));
				   		}
					 }catch(NumberFormatException e){}
					 if(tempNum == 0)
                                    	{
                                    		ws.addCell(new Label(15,row,"-",headerformat));
                                    	}
                                    	else
                                    	{
						ws.addCell(new Label(15,row,new StringBuffer().append(month_sum*100/tempNum).append("%").toString(),headerformat));
					}
					// Time progress is month_day*100/day; for example, 14 counted days of a 30-day
					// month gives 1400/30 = 46%.
					ws.addCell(new Label(16,row,new StringBuffer().append(month_day*100/day).append("%").toString(),headerformat));
				 	
				 	
				 	// Flushes the buffered daily quantities into the columns from 17 onward, and
				 	// clears the buffer for the next store.
				 	for(int iiii=0;iiii<xiaoliang.length;iiii++){
                                    	   ws.addCell(new Number(16+iiii+1,row,xiaoliang[iiii],headerformat));
                                    	   //写出后清零，供下一个零售店使用
                                    	   xiaoliang[iiii]=0;
                                    	}
				  	row++;
			 	
					month_sum = 0;
					month_ch_sum=0;
			  	}
				
			  	
				
			  			  			  	
			  	//补充当前零售店之前没有销量的零售店
			  	
			  	while(isLing&&x<retailMap.size()){
	 						 	
			  		// Each retailMap entry before the one matching the current store gets a row
			  		// with zero daily quantities. When entry x has the current row's retail number
			  		// the loop stops, leaving that entry to the store's own row.
			  		RetailConfBean retailConfBean=new RetailConfBean();
			  		retailConfBean=(RetailConfBean)retailMap.get(String.valueOf(x));
			  		if(!retailConfBean.getRetail_no().equals(item[1])){
			  				ws.addCell(new Number(0,row,row,headerformat));
							
							ws.addCell(new Label(1,row,retailConfBean.getProvince_code(),headerformat));
							ws.addCell(new Label(2,row,retailConfBean.getCity_name(),headerformat));
							ws.addCell(new Label(3,row,retailConfBean.getRetail_name(),headerformat));
							ws.addCell(new Label(4,row,retailConfBean.getRetail_no(),headerformat));
						  	// Applies the same is_sanxing mapping as the rows for stores with
						  	// sales.
						  	if(retailConfBean.getIs_sanxing() != null && !retailConfBean.getIs_sanxing().equals("null"))
					  	 	{
						 		if(retailConfBean.getIs_sanxing().equals("0"))
						 		{
									ws.addCell(new Label(5,row,"是",headerformat));
						  		}
								if(retailConfBean.getIs_sanxing().equals("1"))
								{
									ws.addCell(new Label(5,row,"否",headerformat));
								}
					  	 	}
						 	else
						 	{
								ws.addCell(new Label(5,row,"未定义",headerformat));
						  	}
							// States other than null, 0, 1 and 2 are left as their raw code here.
							// The setter changes the bean held inside retailMap itself.
							if(retailConfBean.getRetail_state() == null)
							{
									retailConfBean.setRetail_state("未知");
							}
						  	else if(retailConfBean.getRetail_state().equals("0"))
						   	{
								retailConfBean.setRetail_state("创建");
						   	}
							else if(retailConfBean.getRetail_state().equals("1"))
							{
								retailConfBean.setRetail_state("激活");
							}
					    	else if(retailConfBean.getRetail_state().equals("2"))
          					{
								retailConfBean.setRetail_state("停用");
					   		}
						    					
				  		
							ws.addCell(new Label(6,row,(String)qdMap.get( retailConfBean.getClient_id()),headerformat));
							String zxType = "";
							String retailType = hash_retailVSRetailType.get(retailConfBean.getRetail_no()) == null?"":(String)hash_retailVSRetailType.get(retailConfBean.getRetail_no());
							if(retailType.indexOf("直供")>-1){zxType=retailType;retailType = "直供客户";}
							ws.addCell(new Label(7,row,retailType,headerformat));
							ws.addCell(new Label(8,row,zxType,headerformat));
							ws.addCell(new Label(9,row,retailConfBean.getRetail_state(),headerformat));
							ws.addCell(new Label(10,row,(String)mapSeller.get(retailConfBean.getRetail_no()),headerformat));
							ws.addCell(new Label(11,row,retailConfBean.getService_principal(),headerformat));
							ws.addCell(new Label(12,row,(String)map.get(retailConfBean.getRetail_no()),headerformat));					
							ws.addCell(new Number(13,row,month_ch_sum,headerformat));
							ws.addCell(new Number(14,row,month_sum,headerformat));
							
						  	// The empty if does not guard the parse. A missing target makes
						  	// Integer.parseInt(null) throw NumberFormatException, which is caught
						  	// and leaves tempNum at 0, so the cell shows "-".
						  	int tempNum = 0;
						  	try{
						  		if(null != map.get(retailConfBean.getRetail_no()))
							   	{}
							   	tempNum = Integer.parseInt((String)map.get(retailConfBean.getRetail_no()));
							   	
							 }catch(NumberFormatException e){}
							 if(tempNum == 0)
                                    			{
                                    				ws.addCell(new Label(15,row,"-",headerformat));
                                    			}
                                    			else
                                   			 {
								ws.addCell(new Label(15,row,new StringBuffer().append(month_sum*100/tempNum).append("%").toString(),headerformat));
							}
							ws.addCell(new Label(16,row,new StringBuffer().append(month_day*100/day).append("%").toString(),headerformat));
							// Filler rows get 0 in every day column from 17 to 16+month_day.
							for(int xyz =1;xyz<day_sum.length;xyz++){
								ws.addCell(new Number(16+xyz,row,0,headerformat));
							}
							row++;
							x++;
							
			  		}else{
			  			isLing=false;
			  		}
			  		
			  	}
			  	
			  	isLing=true;
			  	
				// The current row now counts toward its store. xiaoliang keeps one value per day,
				// so a second row for the same store and day replaces the first rather than adding
				// to it.
				month_sum += currNum;
				month_ch_sum += chNum;
				xiaoliang[dayNum-1]=currNum;
				preRetailNo = item[1];
				preData = item;
				
			}
			
			// The last store is never flushed inside the loop, so its row is written here. With no
			// seller rows nothing follows the header, not even the handbacks and totals rows.
			if(list.size() > 0)
			{		
				ws.addCell(new Number(0,row,row,headerformat));
				ws.addCell(new Label(1,row,preData[10],headerformat));
				ws.addCell(new Label(2,row,preData[0],headerformat));
				ws.addCell(new Label(3,row,preData[2],headerformat));
				ws.addCell(new Label(4,row,preData[1],headerformat));
				if(preData[3] != null && !preData[3].equals("null"))
				{
					if(preData[3].equals("0"))
					{
						ws.addCell(new Label(5,row,"是",headerformat));
					}
					if(preData[3].equals("1"))
					{
						ws.addCell(new Label(5,row,"否",headerformat));
					}
				}
				else
				{
					ws.addCell(new Label(5,row,"未定义",headerformat));
				}
				if(preData[9] == null)
				{
					preData[9] = "未知";
				}
				else if(preData[9].equals("0"))
				{
					preData[9] = "创建";
				}
				else if(preData[9].equals("1"))
				{
					preData[9] = "激活";
				}
				else if(preData[9].equals("2"))
				{
					preData[9] = "停用";
				}
				else
				{
					preData[9] = "未知";
				}
				ws.addCell(new Label(6,row,(String)qdMap.get( preData[11]),headerformat));
				String lastZxType = "";
				String lastRetailType = hash_retailVSRetailType.get(preData[1]) == null?"":(String)hash_retailVSRetailType.get(preData[1]);
				if(lastRetailType.indexOf("直供")>-1){lastZxType=lastRetailType;lastRetailType = "直供客户";}
				ws.addCell(new Label(7,row,lastRetailType,headerformat));
				ws.addCell(new Label(8,row,lastZxType,headerformat));
				ws.addCell(new Label(9,row,preData[9],headerformat));
				ws.addCell(new Label(10,row,(String)mapSeller.get(preData[1]),headerformat));
				ws.addCell(new Label(11,row,preData[4],headerformat));
				ws.addCell(new Label(12,row,(String)map.get(preData[1]),headerformat));
				ws.addCell(new Number(13,row,month_ch_sum,headerformat));
				ws.addCell(new Number(14,row,month_sum,headerformat));
				int lastTaskNum = 0;
				try{
					if(null != map.get(preData[1]))
					{
						lastTaskNum = Integer.parseInt((String)map.get(preData[1]));
					}
				}catch(NumberFormatException e){}
				if(lastTaskNum == 0)
				{
					ws.addCell(new Label(15,row,"-",headerformat));
				}
				else
				{
					ws.addCell(new Label(15,row,new StringBuffer().append(month_sum*100/lastTaskNum).append("%").toString(),headerformat));
				}
				ws.addCell(new Label(16,row,new StringBuffer().append(month_day*100/day).append("%").toString(),headerformat));
				for(int iiii=0;iiii<xiaoliang.length;iiii++){
					ws.addCell(new Number(16+iiii+1,row,xiaoliang[iiii],headerformat));
					xiaoliang[iiii]=0;
				}
				row++;
				month_sum = 0;
				month_ch_sum=0;
				// x moves past the last store's entry. The loop below then writes zero rows for
				// the remaining retailMap entries, up to and including the key equal to its size.
				x++;
			  	while(x<=retailMap.size()){
			  	
			  		RetailConfBean retailConfBean=new RetailConfBean();
			  		retailConfBean=(RetailConfBean)retailMap.get(String.valueOf(x));
			  			
					ws.addCell(new Number(0,row,row,headerformat));
					ws.addCell(new Label(1,row,retailConfBean.getProvince_code(),headerformat));
					ws.addCell(new Label(2,row,retailConfBean.getCity_name(),headerformat));
					ws.addCell(new Label(3,row,retailConfBean.getRetail_name(),headerformat));
					ws.addCell(new Label(4,row,retailConfBean.getRetail_no(),headerformat));
				  	if(retailConfBean.getIs_sanxing() != null && !retailConfBean.getIs_sanxing().equals("null"))
			  	 	{
				 		if(retailConfBean.getIs_sanxing().equals("0"))
				 		{
							ws.addCell(new Label(5,row,"是",headerformat));
				  		}
						if(retailConfBean.getIs_sanxing().equals("1"))
						{
							ws.addCell(new Label(5,row,"否",headerformat));
						}
			  	 	}
				 	else
				 	{
						ws.addCell(new Label(5,row,"未定义",headerformat));
				  	}
					if(retailConfBean.getRetail_state() == null)
					{
							retailConfBean.setRetail_state("未知");
					}
				  	else if(retailConfBean.getRetail_state().equals("0"))
				   	{
						retailConfBean.setRetail_state("创建");
				   	}
					else if(retailConfBean.getRetail_state().equals("1"))
					{
						retailConfBean.setRetail_state("激活");
					}
			    	else if(retailConfBean.getRetail_state().equals("2"))
  					{
						retailConfBean.setRetail_state("停用");
			   		}
				    					
		  		
					ws.addCell(new Label(6,row,(String)qdMap.get( retailConfBean.getClient_id()),headerformat));
					String zxType = "";
					String retailType = hash_retailVSRetailType.get(retailConfBean.getRetail_no()) == null?"":(String)hash_retailVSRetailType.get(retailConfBean.getRetail_no());
					if(retailType.indexOf("直供")>-1){zxType=retailType;retailType = "直供客户";}
					ws.addCell(new Label(7,row,retailType,headerformat));
					ws.addCell(new Label(8,row,zxType,headerformat));
					ws.addCell(new Label(9,row,retailConfBean.getRetail_state(),headerformat));
					ws.addCell(new Label(10,row,(String)mapSeller.get(retailConfBean.getRetail_no()),headerformat));
					ws.addCell(new Label(11,row,retailConfBean.getService_principal(),headerformat));
					ws.addCell(new Label(12,row,(String)map.get(retailConfBean.getRetail_no()),headerformat));					
					ws.addCell(new Number(13,row,month_ch_sum,headerformat));
					ws.addCell(new Number(14,row,month_sum,headerformat));
					
				  	int tempNum = 0;
				  	try{
				  		if(null != map.get(retailConfBean.getRetail_no()))
					   	{}
					   	tempNum = Integer.parseInt((String)map.get(retailConfBean.getRetail_no()));
					   	
					 }catch(NumberFormatException e){}
					 if(tempNum == 0)
                                    	{
                                    		ws.addCell(new Label(15,row,"-",headerformat));
                                    	}
                                    	else
                                   	 {
						ws.addCell(new Label(15,row,new StringBuffer().append(month_sum*100/tempNum).append("%").toString(),headerformat));
					}
					ws.addCell(new Label(16,row,new StringBuffer().append(month_day*100/day).append("%").toString(),headerformat));
					for(int xyz =1;xyz<day_sum.length;xyz++){
						ws.addCell(new Number(16+xyz,row,0,headerformat));
					}
					row++;
					x++;
					
				}
			  	
			  	/* 	计算合计开始 */
			  	int tempNum = 0;
			  	// row now points one past the last data row, which stays empty. The handbacks row
			  	// follows at row+1 and the totals row one row below it.
			  	row++;	
			  	month_sum =0;
			  	month_ch_sum=0;
			  	int handback_num = 0; //退机总量
			  	/* 退机总量获得方法 */
				ws.addCell(new Label(0,row+1,"退机小计",headerformat));
				// Returns handback counts per counted day, as strings. Each count goes to column
				// 17+i and their sum to column 1.
				String[] handBackData = getHandBack(terminalType,month_day,"QuanGuo",loginNo);
				for(int i=0;i<handBackData.length;i++)
				{
					int temp_num = 0;
					try
					{
						temp_num = Integer.parseInt(handBackData[i]);
					}catch(NumberFormatException e){}
					handback_num +=temp_num;					
					ws.addCell(new Number(17+i,row+1,temp_num,headerformat));
				}
				ws.addCell(new Number(1,row+1,handback_num,headerformat));
				row++;
			  	
				// The totals row holds the target total from "total_sum" in column 12, the ch
				// total and sales total in columns 13 and 14, the achievement in column 15, and
				// each day's summed quantity from column 17.
				ws.addCell(new Label(0,row+1,"合计",headerformat));


				try{
	
			  	if(null != map.get("total_sum")){
			   			tempNum = Integer.parseInt((String)map.get("total_sum"));
			   		 
			    }
		
		
			  	}catch(NumberFormatException e){}
			  	ws.addCell(new Number(12,row+1,tempNum,headerformat));
			  	
			  	ws.addCell(new Number(13,row+1,total_ch_sum,headerformat));
				ws.addCell(new Number(14,row+1,total_sum,headerformat));
				
                                if(tempNum == 0)
                                {
                                    	ws.addCell(new Label(15,row+1,"-",headerformat));
                                }
                                else
                                { 
				    ws.addCell(new Label(15,row+1,new StringBuffer().append(total_sum*100/tempNum).append("%").toString() ,headerformat));
			        }
			        
			    for(int i=0;i<month_day;i++)
				{
					ws.addCell(new Number(17+i,row+1,day_sum[i],headerformat));
				}
				
			  	
			}
			// The map getMonthTask built for this call is emptied once the sheet is done.
			list.clear(); list = null;
			map.clear(); map = null;
			it = null;
			item = (String[])null;
			day_sum = null;
			preData = (String[])null;
			preRetailNo = null;
		} 
		catch (WriteException e) 
		{
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Writes one single-login sheet for a terminal type or for the all, sanxing or kupai group: a
	 * header, one row per store with sales, a handbacks row and a totals row. Seller rows are
	 * [city, retail number, retail name, principal, quantity, sell date, city code, ch quantity,
	 * state, province, qd id]. Stores without sales get no row.
	 */
	public void creatSheet(WritableWorkbook WW ,String terminalType,String terminalTypeName,int seq ,String loginNo,Hashtable hash_retailVSRetailType,HashMap qdMap)
	{
		try {
			WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"),10);
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
			int day = this.getDay(form.getStatTime());
			int month_day = this.getStatDay(form.getStatTime());
			Collection list = this.getSellerData(terminalType, loginNo);
			HashMap mapSeller = null; 
			// The seller-name map follows the group: sanxing and kupai use their own
			// seller-attribute filters, and any other value uses all sellers.
			if(terminalType.equals("sanxing")){
				mapSeller = this.getSXRetailSeller();
			}else if(terminalType.equals("kupai")){
				mapSeller = this.getKPRetailSeller();
			}else{
				mapSeller = this.getRetailSeller();
			}
			Iterator it = list.iterator();
			HashMap map = getMonthTask(terminalType,loginNo);
			WritableSheet ws=WW.createSheet(terminalTypeName,seq);
			ws.addCell(new Label(0,0,"序号",headerformat));
			ws.addCell(new Label(1,0,"省份",headerformat));
			ws.addCell(new Label(2,0,"城市",headerformat));
			ws.addCell(new Label(3,0,"零售店名称",headerformat));
			ws.addCell(new Label(4,0,"零售店编号",headerformat));
			ws.addCell(new Label(5,0,"零售店状态",headerformat));
			ws.addCell(new Label(6,0,"零售店类型",headerformat));
			ws.addCell(new Label(7,0,"直供情况",headerformat));
			ws.addCell(new Label(8,0,"渠道类型",headerformat));
			ws.addCell(new Label(9,0,"促销员列表",headerformat));
			ws.addCell(new Label(10,0,"业务负责人名称",headerformat));
			ws.addCell(new Label(11,0,"月度任务",headerformat));
			ws.addCell(new Label(12,0,"串货销量",headerformat));
			ws.addCell(new Label(13,0,"当前销量",headerformat));
			ws.addCell(new Label(14,0,"计划达成率",headerformat));
			ws.addCell(new Label(15,0,"时间进度",headerformat));
			
			// Day i goes to column 15+i, so day 1 is column 16.
			for(int i=1;i<=month_day; i++)
			{
				ws.addCell(new Number(15+i,0,i,headerformat));
			}
		  	String[] item = (String[])null;
		  	int dayNum =0;
		  	int row = 1;
	  	  	int month_sum =0;
	  	  	int month_ch_sum =0;
		  	int total_sum =0;
		  	int total_ch_sum=0;
		  	int[] day_sum = new int[month_day+1];
		  	for(int i =0;i<day_sum.length;i++)
		  	 	day_sum[i] =0;
		  	String preRetailNo = null;
		  	String[] preData = (String[])null;
			while(it.hasNext())
			{
				item = (String[])it.next();
				if(preRetailNo == null)
				{
				  	preRetailNo = item[1];
				  	preData = item;
				}
				// item[4] is the quantity and item[5] the sell date; the characters from index 6
				// of the date give the day of month.
				int currNum = Integer.parseInt(item[4]);
				dayNum = Integer.parseInt(item[5].substring(6));
				if(item[7]==null || item[7].trim().equals(""))
				{
					item[7] = "0";
				}
				int chNum = Integer.parseInt(item[7]);
				day_sum[dayNum-1] += currNum;
				total_sum += currNum;
				total_ch_sum += chNum;
				// When the retail number changes, the previous store's summary columns are written
				// on the current row and row advances. This happens before the current row's day
				// cell is written, so that cell lands on the new store's row.
				if(!preRetailNo.equals(item[1]))
				{
				  
					ws.addCell(new Number(0,row,row,headerformat));
					ws.addCell(new Label(1,row,preData[9],headerformat));
					ws.addCell(new Label(2,row,preData[0],headerformat));
					ws.addCell(new Label(3,row,preData[2],headerformat));
					ws.addCell(new Label(4,row,preData[1],headerformat));
					
					if(preData[8] == null)
					{
					        preData[8] = "未知";
					}
				  	else if(preData[8].equals("0"))
				   	{
						preData[8] = "创建";
				   	}
					else if(preData[8].equals("1"))
					{
						preData[8] = "激活";
					}
			    	else if(preData[8].equals("2"))
  					{
						preData[8] = "停用";
			   		}
			    	else
			    	{
			    		preData[8] = "未知";
			    	}
					ws.addCell(new Label(5,row,preData[8],headerformat));
					String zxType = "";
					String retailType = hash_retailVSRetailType.get(preData[1]) == null?"":(String)hash_retailVSRetailType.get(preData[1]);
					if(retailType.indexOf("直供")>-1){zxType=retailType;retailType = "直供客户";}
					ws.addCell(new Label(6,row,retailType,headerformat));
					ws.addCell(new Label(7,row,zxType,headerformat));
					ws.addCell(new Label(8,row,(String)qdMap.get( preData[10]),headerformat));
					ws.addCell(new Label(9,row,(String)mapSeller.get(preData[1]),headerformat));
					ws.addCell(new Label(10,row,preData[3],headerformat));
					ws.addCell(new Label(11,row,(String)map.get(preData[1]),headerformat));					
					ws.addCell(new Number(12,row,month_ch_sum,headerformat));
					ws.addCell(new Number(13,row,month_sum,headerformat));
					
				  	int tempNum = 0;
				  	try{
				  		if(null != map.get(preData[1]))
					   	{
				   			tempNum = Integer.parseInt((String)map.get(preData[1]));
				   		}
					 }catch(NumberFormatException e){}
					 if(tempNum == 0)
                                    	{
                                    		ws.addCell(new Label(14,row,"-",headerformat));
                                    	}
                                    	else
                                    	{
						ws.addCell(new Label(14,row,new StringBuffer().append(month_sum*100/tempNum).append("%").toString(),headerformat));
					}
					ws.addCell(new Label(15,row,new StringBuffer().append(month_day*100/day).append("%").toString(),headerformat));
				 	row++;
					month_sum = 0;
					month_ch_sum=0;
			  	}
				month_sum += currNum;
				month_ch_sum += chNum;
				// Each daily quantity is written at once, at column 15+dayNum on the current
				// store's row; a second row for the same store and day overwrites the cell.
				ws.addCell(new Number(15+dayNum,row,currNum,headerformat));
				preRetailNo = item[1];
				preData = item;
			}
			// The last store's summary is written from item, the final row, which is the same
			// array preData points to. Unlike the rows above, its target is written as a number,
			// and 0 when missing.
			if(list.size() > 0)
			{		
				ws.addCell(new Number(0,row,row,headerformat));
				ws.addCell(new Label(1,row,item[9],headerformat));
				ws.addCell(new Label(2,row,item[0],headerformat));
				ws.addCell(new Label(3,row,item[2],headerformat));
				ws.addCell(new Label(4,row,item[1],headerformat));
				if(item[8] == null)
				{
				        item[8] = "未知";
				}
				else if(item[8].equals("0"))
				{
				        item[8] = "创建";
				}
				else if(item[8].equals("1"))
				{
				        item[8] = "激活";
				}
				else if(preData[8].equals("2"))
				{
				        item[8] = "停用";
				}
			    	else
			    	{
			    		item[8] = "未知";
			    	}
				ws.addCell(new Label(5,row,item[8],headerformat));
				String zxType = "";
				String retailType = hash_retailVSRetailType.get(item[1]) == null?"":(String)hash_retailVSRetailType.get(item[1]);
				if(retailType.indexOf("直供")>-1){zxType=retailType;retailType = "直供客户";}
				ws.addCell(new Label(6,row,retailType,headerformat));
				ws.addCell(new Label(7,row,zxType,headerformat));
				ws.addCell(new Label(8,row,(String)qdMap.get( item[10]),headerformat));
				ws.addCell(new Label(9,row,(String)mapSeller.get(item[1]),headerformat));
				ws.addCell(new Label(10,row,item[3],headerformat));
				int tempNum = 0;
				try
				{
					if(null != map.get(item[1]))
					{
						tempNum = Integer.parseInt((String)map.get(item[1]));
					}
				}catch(NumberFormatException e){}
				// A missing or unparseable target is written as 0 here, while the achievement
				// column shows "-".
				ws.addCell(new Number(11,row,tempNum,headerformat));
				ws.addCell(new Number(12,row,month_ch_sum,headerformat));
				ws.addCell(new Number(13,row,month_sum,headerformat));
				
				
                                if(tempNum == 0)
                                {
                                    ws.addCell(new Label(14,row,"-",headerformat));
                                }
                                else
                                {
				
                                    ws.addCell(new Label(14,row,new StringBuffer().append(month_sum*100/tempNum).append("%").toString(),headerformat));
			        }
			        
				ws.addCell(new Label(15,row,new StringBuffer().append(month_day*100/day).append("%").toString(),headerformat));
			 	row++;
				month_sum = 0;
				month_ch_sum=0;
			  	/* 	计算合计开始 */
				ws.addCell(new Label(0,row+1,"退机小计",headerformat));
				// The row after the last store is left blank. Handbacks go on row+1, with day
				// counts from column 16 and their sum in column 1, and the totals row follows one
				// row below.
				int handback_num = 0;
				String[] handBackData = getHandBack(terminalType,month_day,loginNo);
				for(int i=0;i<handBackData.length;i++)
				{
					int temp_num = 0;
					try
					{
						temp_num = Integer.parseInt(handBackData[i]);
					}catch(NumberFormatException e){}
					handback_num +=temp_num;					
					ws.addCell(new Number(16+i,row+1,temp_num,headerformat));
				}
				ws.addCell(new Number(1,row+1,handback_num,headerformat));
				row++;
				ws.addCell(new Label(0,row+1,"合计",headerformat));
				try
				{
					if(null != map.get("total_sum"))
					{
						tempNum = Integer.parseInt((String)map.get("total_sum"));
					}
				}catch(NumberFormatException e){}
				ws.addCell(new Number(11,row+1,tempNum,headerformat));
				
				ws.addCell(new Number(12,row+1,total_ch_sum,headerformat));
				ws.addCell(new Number(13,row+1,total_sum,headerformat));
                                if(tempNum == 0)
                                {
                                	ws.addCell(new Label(14,row+1,"-",headerformat));
                                }
                                else
                                {
				ws.addCell(new Label(14,row+1,new StringBuffer().append(total_sum*100/tempNum).append("%").toString(),headerformat));
			        }
				
			    for(int i=0;i<month_day;i++)
				{
					ws.addCell(new Number(16+i,row+1,day_sum[i],headerformat));
				}
			}
			// mapSeller, map and list were built for this call alone, so they are cleared once the
			// sheet is done.
			list.clear(); list = null;
			mapSeller.clear(); mapSeller = null;
			map.clear(); map = null;
			it = null;
			item = (String[])null;
			day_sum = null;
			preData = (String[])null;
			preRetailNo = null;
		} 
		catch (WriteException e) 
		{
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Gives the number of days of the statistic month to report. statTime is read as a
	 * four-character year followed by the month number.
	 */
	public int getStatDay (String statTime)
	{
		int day_num = 0;
		Date currDate = new Date();
		// Needs toDateString to return year, month and day separated by dashes.
		String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
		int currYear = Integer.parseInt(currDateString[0]);
		int currMonth = Integer.parseInt(currDateString[1]);
		int currDay = Integer.parseInt(currDateString[2]);
		int year = Integer.parseInt(statTime.substring(0,4));
		int month = Integer.parseInt(statTime.substring(4));
		// A later month gives 0. The current month gives today's day minus 1, so day 15 gives 14
		// and today is excluded. An earlier month gives its full length.
		if(currYear < year ) day_num = 0;
		else if(currYear == year && currMonth < month) day_num = 0;
		else if(currYear == year && currMonth == month) day_num = currDay -1;
		else
		{
			switch (month)
			{
				case 1 : day_num = 31; break;
				case 2 : 
					// February has 29 days when the year is divisible by 4, otherwise 28.
					if (year % 4 == 0) 
					day_num = 29;
					else
					day_num = 28;
					break;
				case 3 : day_num = 31; break;
				case 4 : day_num = 30; break;
				case 5 : day_num = 31; break;
				case 6 : day_num = 30; break;
				case 7 : day_num = 31; break; 
				case 8 : day_num = 31; break;
				case 9 : day_num = 30; break;
				case 10 : day_num = 31; break;
				case 11 : day_num = 30; break;
				case 12 : day_num = 31; break;
				// A month number outside 1 to 12 gives 0.
				default : day_num = 0;  break;
			}
		}
		
		return day_num;
	}
	
	/**
	 * National variant: a single query joins per-store daily sales from
	 * retail_day_detail_<statTime> with retail, city and province data. For all, sanxing and kupai
	 * the quantities are summed per store, day and province over the matching terminal ids; for a
	 * single id the rows are taken as stored. Returns null when form is null.
	 */
	public Collection getSellerData(String terminalType,String QuanGuo,String loginNo,String month)
	{
		Collection list = null;
		if(form !=null)
		{
			String retailType = form.getRetailType();
			String statTime = form.getStatTime();
			String ytMode = form.getYtMode();
			String operateMode = form.getOperateMode();
			checkNumber(terminalType);
			checkNumber(retailType);
			// statTime becomes part of the table name, so it must pass checkNumber: digits only,
			// or one of the allowed keywords.
			checkNumber(statTime);
			checkNumber(ytMode);
			checkNumber(operateMode);
			// This column order fixes the indexes creatSheet reads: 0 city name, 1 retail number,
			// 3 is_sanxing, 5 quantity, 6 sell date, 8 ch quantity, 9 state, 10 province, 11 qd
			// id.
			String sql = "select distinct c.city_name,rd.retail_no,r.retail_name,r.is_sanxing,r.service_principal, rd.terminal_sum,rd.sell_date,c.city_code,rd.ch_sum,r.retail_state,p.prov_name,r.retail_qd_id  ";
			if(retailType.equals("all"))
			{
				sql += " from ( ";
				if(terminalType.equals("all") || terminalType.equals("sanxing") || terminalType.equals("kupai")){
					sql += " select retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
				}else{
					sql += " select retail_no,prov_code,terminal_sum,ch_sum,sell_date";
				}
				sql += " from retail_day_detail_"+statTime;
				// The upper bound on SELL_DATE is inclusive and compared as text.
				sql = new StringBuffer().append(sql).append(" where SELL_DATE<='").append(sqlText(month)).append("' ").toString();
				if(terminalType.equals("all"))
				{   
					Vector gdata = new Vector();
					// The special logins get every active QINGKU_FLAG terminal; other logins get
					// the active QINGKU_FLAG terminals they have rights to.
					if(loginNo.equals("移动运营")||loginNo.equals("小红花")) 
					{
                                            gdata = this.getGoodsByVector();   
					} 
					else 
					{
                                            gdata = this.getGoodsByVector("QuanGuo", loginNo);  
					}
						
					Iterator giter = gdata.iterator();
						
					StringBuffer sb = new StringBuffer();
					sb.append("0");
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
				
					sql=new StringBuffer().append(sql).append(" and terminal_type_id in (").append(sb.toString()).append(")").toString();
					// group by is appended only for the summed variants, matching their sum()
					// select list; the single-id branch below reads rows ungrouped.
					sql+="  group by retail_no,sell_date,prov_code";
					
				}
				if(terminalType.equals("sanxing")){//三星
					Vector gdata = this.getSXGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and terminal_type_id in (").append(sb.toString()).append(")").toString();
					sql+="  group by retail_no,sell_date,prov_code";
				}
				if(terminalType.equals("kupai")){
					Vector gdata = this.getKPGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and terminal_type_id in (").append(sb.toString()).append(")").toString();
					sql+="  group by retail_no,sell_date,prov_code";
				}
					
				
				if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai"))
				{
					sql += " and terminal_type_id="+terminalType;
				}
				sql += " ) rd, retail r,city c,province p  ";
				sql+=" where  rd.retail_no=r.retail_no   and r.city_code=c.city_code and c.prov_code = p.prov_code";
				
				// For the two special logins, only stores whose name contains the login text are
				// included.
				if(loginNo.equals("移动运营")||loginNo.equals("小红花")){
				
				  sql=new StringBuffer().append(sql).append(" and  r.retail_name  like '%").append(loginNo).append("%'").toString();
				
				}
			}else
			{
				// With a specific retail type, the subquery joins retail_vs_retail_type, and the
				// type filter is added below as an exact id match.
				sql += " from ( ";
				if(terminalType.equals("all"))
					sql += " select retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
				else
					sql += " select retail_no,prov_code,terminal_sum,ch_sum,sell_date";
				sql += " from retail_day_detail_"+statTime;
				sql = new StringBuffer().append(sql).append(" where SELL_DATE<='").append(sqlText(month)).append("' ").toString();
				if(terminalType.equals("all"))
				{
					// Here "all" means every active QINGKU_FLAG terminal type, with no login
					// rights filter.
					sql += " and terminal_type_id in (select id from terminal_type where status=1 and qingku_flag=1 )";
					sql+="  group by retail_no,sell_date,prov_code";
				}else
					sql += " and terminal_type_id="+terminalType;
				sql += " ) rd, retail r,province p,city c ,retail_vs_retail_type rv ";
				sql += " where  rd.retail_no=r.retail_no   and r.prov_code=p.prov_code and r.city_code=c.city_code  and rv.retail_no=rd.retail_no ";
			}
			if(!retailType.equals("all"))
			{
				sql += " and rv.retail_type_id = " + retailType; 
			}
			if(!ytMode.equals("all"))
			{
				sql += " and r.yt_mode_id="+ytMode;
			}
			if(!operateMode.equals("all"))
			{
				sql += " and r.operate_mode_id="+operateMode;
			}
			// Stopped stores (state 2) stay in only for rows with a nonzero quantity.
			sql = new StringBuffer().append(sql).append(" and (r.retail_state<>2 or (r.retail_state=2 and rd.terminal_sum<>0))").toString();
			// creatSheet groups rows by retail number and relies on this order to keep each
			// store's rows together.
			sql +=" order by c.city_code,rd.retail_no,rd.sell_date";
			list = SqlQuery.findList(sql);
		}
		return list;
	}
	
	
	/**
	 * Per-login variant used by the single-login report. It also joins terminal_type to filter by
	 * QINGKU_FLAG and kind, stops at the day before today, and supports client and channel
	 * filters. Column order: 0 city, 1 retail number, 3 principal, 4 quantity, 5 sell date, 7 ch
	 * quantity, 8 state, 9 province, 10 qd id.
	 */
	public Collection getSellerData(String terminalType,String loginNo)
	{
		Collection list = null;
		if(form !=null)
		{
			String retailType = form.getRetailType();
			String statTime = form.getStatTime();
			form.getYtMode();
			String operateMode = form.getOperateMode();
			checkNumber(terminalType);
			checkNumber(retailType);
			checkNumber(statTime);
			checkNumber(operateMode);
			checkNumber(form.getTerminal_kind());
			checkNumber(form.getQudao_id());
			String sql = "select distinct c.city_name,rd.retail_no,r.retail_name,r.service_principal, rd.terminal_sum,rd.sell_date,c.city_code,rd.ch_sum,r.retail_state,p.prov_name,r.retail_qd_id  ";
			if(retailType.equals("all"))
			{
				sql += " from ( ";
				if(terminalType.equals("all") || terminalType.equals("sanxing") || terminalType.equals("kupai"))
				{
					sql += " select retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
				}else
				{
					sql += " select retail_no,prov_code,terminal_sum,ch_sum,sell_date";
				}
				sql += " from retail_day_detail_"+statTime;
				sql+=",terminal_type tt";
				// Sales are counted up to, but not including, today's day string, matching
				// getStatDay's currDay-1 for the current month.
				sql += " where SELL_DATE<'"+UtilDataTime.getDayString(new Date())+"'  ";
				sql+=" and tt.id = terminal_type_id ";
				if(terminalType.equals("all"))
				{
					// Takes the terminal ids the login has rights to, with 0 leading the IN list.
					Vector gdata = this.getGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and tt.qingku_flag=1 and terminal_type_id in (").append(sb.toString()).append(")").toString();
					// The kind filter is optional; an empty kind adds nothing.
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
					sql+="  group by retail_no,sell_date,prov_code";
				}
				
				if(terminalType.equals("sanxing"))
				{//三星
					Vector gdata = this.getSXGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and tt.qingku_flag=1 and terminal_type_id in (").append(sb.toString()).append(")").toString();
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
					sql+="  group by retail_no,sell_date,prov_code";
				}
				if(terminalType.equals("kupai"))
				{
					Vector gdata = this.getKPGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and tt.qingku_flag=1 and terminal_type_id in (").append(sb.toString()).append(")").toString();
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
					sql+="  group by retail_no,sell_date,prov_code";
				}
				if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai"))
				{
					sql += " and terminal_type_id="+terminalType;
					
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
				}
				sql += " ) rd, retail r,city c,province p  ";
				sql+=" where  rd.retail_no=r.retail_no   and r.city_code=c.city_code and c.prov_code = p.prov_code";
			}else
			{
				sql += " from ( ";
				if(terminalType.equals("all") || terminalType.equals("sanxing") || terminalType.equals("kupai"))
				{
					sql += " select retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
				}else
				{
					sql += " select retail_no,prov_code,terminal_sum,ch_sum,sell_date";
				}
				sql += " from retail_day_detail_"+statTime;
				sql+=",terminal_type tt";
				sql += " where SELL_DATE<'"+UtilDataTime.getDayString(new Date())+"'  ";
				sql+=" and tt.id = terminal_type_id ";
				if(terminalType.equals("all")){
					Vector gdata = this.getGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and tt.qingku_flag=1 and terminal_type_id in (").append(sb.toString()).append(")").toString();
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
					sql+="  group by retail_no,sell_date,prov_code";
				}
				if(terminalType.equals("sanxing"))
				{//三星
					Vector gdata = this.getSXGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and tt.qingku_flag=1 and terminal_type_id in (").append(sb.toString()).append(")").toString();
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
					sql+="  group by retail_no,sell_date,prov_code";
				}
				if(terminalType.equals("kupai")){
					Vector gdata = this.getKPGoodsByVector(loginNo);
					Iterator giter = gdata.iterator();
					
					StringBuffer sb = new StringBuffer();
					sb.append("0");		
					while(giter.hasNext()){
						sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
					}
					
					sql=new StringBuffer().append(sql).append(" and tt.qingku_flag=1 and terminal_type_id in (").append(sb.toString()).append(")").toString();
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
					sql+="  group by retail_no,sell_date,prov_code";
				}
				if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai"))
				{
					sql += " and terminal_type_id="+terminalType;
					
					if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
						sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
					}
				}
				sql += " ) rd, retail r,province p,city c  ";
				sql += " where  rd.retail_no=r.retail_no   and r.prov_code=p.prov_code and r.city_code=c.city_code   ";
			}
			if(!retailType.equals("all"))
			{
				// A chosen retail type also selects every type whose note_id starts with its
				// note_id; for example, a type with note_id 01 also takes in 0101 and 0102.
				sql += " and r.retail_no in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2 ";
				sql +=" where a1.retail_type_id = a2.id and a2.note_id like ";
				sql +="(select a2.note_id||'%' from retail_type a2 where a2.id = "+form.getRetailType()+"))";
			}
			// The client filter is added when either value is set: the client code as a prefix
			// match and the attribute as an exact match, both quoted via sqlText.
			if((form.getClient_att() !=null && form.getClient_att().length()>0) || (form.getClient_id()!=null && form.getClient_id().length()>0)){
					sql += " and r.client_id in (select code  from cprater_client c where 1=1 ";
					if(form.getClient_id()!=null&&form.getClient_id().length()>0){
						sql += " and c.code like '"+sqlText(form.getClient_id())+"%' ";
					}
					if(form.getClient_att() !=null && form.getClient_att().length()>0){
					sql += " and c.attribute = '"+sqlText(form.getClient_att())+"' ";
					}
				sql += ")";
				
			}
			// Adds the channel filter; the value has already passed checkNumber.
			if(form.getQudao_id() !=null && form.getQudao_id().length()>0)
			{
				sql+=" and r.retail_qd_id="+form.getQudao_id();
			}
			if(!operateMode.equals("all"))
			{
				sql += " and r.operate_mode_id="+operateMode;
			}
			sql +=" order by c.city_code,rd.retail_no,rd.sell_date";
			list = SqlQuery.findList(sql);
		}
		return list;
	}
	
	/**
	 * Maps each retail number to the names and numbers of its sellers, taking only active stores
	 * (state 1), seller status 0, seller type 0 and link status 1. The form's retail type, yt mode
	 * and operate mode filters are applied too.
	 */
	public HashMap getRetailSeller()
	{
		checkNumber(form.getRetailType());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		HashMap map = new HashMap(); 
		
		String ytMode =form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = " select distinct v.seller_no,v.retail_no, s.seller_name  from SELLER_VS_RETAIL v,seller s, retail r  where v.seller_no=s.seller_no and v.retail_no=r.retail_no and r.retail_state=1 and s.status=0 and s.seller_type=0  and v.status=1   ";
		if(!form.getRetailType().equals("all"))
		{
			sql += " and r.retail_no in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2 ";
			sql +=" where a1.retail_type_id = a2.id and a2.note_id like ";
			sql +="(select a2.note_id||'%' from retail_type a2 where a2.id = "+form.getRetailType()+")) ";
		}
		if(!ytMode.equals("all"))
		{
			sql +=" and r.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql +=" and r.operate_mode_id="+operateMode;
		}
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			String[] item = (String[])it.next();
			if(map.get(item[1]) != null)
			{
				String temp = (String)map.get(item[1]);
				// A store's sellers are joined as "name(number)   " pieces, each new one placed in
				// front; rows A then B give "B(b)   A(a)   ".
				map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").append(temp).toString());
			}
			else
			{
				map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").toString());
			}
		}
		list.clear();
		list = null;
		return map;
	}
	
	//获取三星促销员
	public HashMap getSXRetailSeller()
	{
		// Works the same way as getRetailSeller but keeps only sellers whose SELLER_ATTRIBUTE is
		// 1, 2 or 3.
		checkNumber(form.getRetailType());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		HashMap map = new HashMap(); 
		
		String ytMode =form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = " select distinct v.seller_no,v.retail_no, s.seller_name  from SELLER_VS_RETAIL v,seller s, retail r ,seller_type st " +
				" where r.retail_state=1 and s.status=0 and v.status=1 and s.seller_type=0  and v.seller_no=s.seller_no and v.retail_no=r.retail_no" +
				"  and s.SELLER_ATTRIBUTE = st.id and st.id in (1,2,3)";
		if(!form.getRetailType().equals("all"))
		{
			sql += " and r.retail_no in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2 ";
			sql +=" where a1.retail_type_id = a2.id and a2.note_id like ";
			sql +="(select a2.note_id||'%' from retail_type a2 where a2.id = "+form.getRetailType()+")) ";
		}
		if(!ytMode.equals("all"))
		{
			sql +=" and r.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql +=" and r.operate_mode_id="+operateMode;
		}
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			String[] item = (String[])it.next();
			if(map.get(item[1]) != null)
			{
				String temp = (String)map.get(item[1]);
				map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").append(temp).toString());
			}
			else
			{
				map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").toString());
			}
		}
		list.clear();
		list = null;
		return map;
	}
	
	//获取酷派促销员
	public HashMap getKPRetailSeller()
	{
		// Works the same way as getRetailSeller but keeps only sellers whose SELLER_ATTRIBUTE is
		// 5.
		checkNumber(form.getRetailType());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		HashMap map = new HashMap(); 
		
		String ytMode =form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = " select distinct v.seller_no,v.retail_no, s.seller_name  from SELLER_VS_RETAIL v,seller s, retail r ,seller_type st " +
				" where r.retail_state=1 and s.status=0 and v.status=1 and s.seller_type=0  and v.seller_no=s.seller_no and v.retail_no=r.retail_no" +
				"  and s.SELLER_ATTRIBUTE = st.id and st.id = 5";
		if(!form.getRetailType().equals("all"))
		{
			sql += " and r.retail_no in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2 ";
			sql +=" where a1.retail_type_id = a2.id and a2.note_id like ";
			sql +="(select a2.note_id||'%' from retail_type a2 where a2.id = "+form.getRetailType()+")) ";
		}
		if(!ytMode.equals("all"))
		{
			sql +=" and r.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql +=" and r.operate_mode_id="+operateMode;
		}
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			String[] item = (String[])it.next();
			if(map.get(item[1]) != null)
			{
				String temp = (String)map.get(item[1]);
				map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").append(temp).toString());
			}
			else
			{
				map.put(item[1],new StringBuffer().append(item[2]).append("(").append(item[0]).append(")   ").toString());
			}
		}
		list.clear();
		list = null;
		return map;
	}
	/**
	 * National target lookup: sums retail_month_task quantities per store for the statistic month,
	 * limited to the terminal ids of the type or group. Results are keyed by retail number, with
	 * the grand total under "total_sum". A chosen retail type is matched by exact type id here.
	 */
	public HashMap getMonthTask(String terminalType,String QuanGuo, String loginNo)
	{
		checkNumber(terminalType);
		checkNumber(form.getRetailType());
		checkNumber(form.getStatTime());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		HashMap map = new HashMap();
		
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = "select m.retail_no,sum(m.terminal_sum )";
		if(!form.getRetailType().equals("all"))
		{
			sql += " from retail_month_task m,retail t,retail_vs_retail_type rv  where t.retail_no=rv.retail_no and rv.RETAIL_TYPE_ID="+form.getRetailType();
		}else
		{
			sql += " from retail_month_task m,retail t where 1=1  ";
		}
		sql +=" and m.retail_no=t.retail_no and m.sell_month='"+form.getStatTime()+"'";
		
		// For the two special logins, only stores whose name contains the login text count.
		if(loginNo.equals("移动运营")||loginNo.equals("小红花")){
			sql=new StringBuffer().append(sql).append(" and  t.retail_name  like '%").append(loginNo).append("%'").toString();
		}
		
		if(terminalType.equals("all"))
		{
			Vector gdata = new Vector();
			if(loginNo.equals("移动运营")||loginNo.equals("小红花")) 
			{
                                gdata = this.getGoodsByVector();
			}
			else
			{
                                gdata = this.getGoodsByVector("QuanGuo", loginNo);
			}
			
			
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and m.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(terminalType.equals("sanxing")){
			Vector gdata = this.getSXGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and m.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(terminalType.equals("kupai")){
			Vector gdata = this.getKPGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and m.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai")){
			sql += " and m.terminal_type_id="+terminalType+"";
		}
		if(!ytMode.equals("all"))
		{
			sql += " and t.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql += " and t.operate_mode_id="+operateMode;
		}
		sql += " group by m.retail_no";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int total_sum = 0;
		
		while(it.hasNext())
		{
			String[] item =(String[])it.next();
			// Values stay as the strings the query returned. A value that does not parse as an int
			// is kept in the map but left out of total_sum.
			map.put(item[0],item[1]);
			try
			{
				total_sum +=Integer.parseInt(item[1]);
			}catch(NumberFormatException e){}
		}
		// The grand total shares the map with the retail numbers, under the fixed key "total_sum".
		map.put("total_sum",new StringBuffer(String.valueOf(total_sum)).toString());
		list.clear();
		list = null;
		it = null;
		return map;
	}
	
	/**
	 * Per-login target lookup. A chosen retail type includes its note_id sub-types, and the "all"
	 * group uses every terminal the login has rights to, whatever its status.
	 */
	public HashMap getMonthTask(String terminalType,String loginNo)
	{
		checkNumber(terminalType);
		checkNumber(form.getRetailType());
		checkNumber(form.getStatTime());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		HashMap map = new HashMap();
		
		String ytMode =form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = "select m.retail_no,sum(m.terminal_sum )";
		if(!form.getRetailType().equals("all"))
		{
			sql += " from retail_month_task m,retail t  where t.retail_no in ";
			sql += "  (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2 ";
			sql +=" where a1.retail_type_id = a2.id and a2.note_id like ";
			sql +="(select a2.note_id||'%' from retail_type a2 where a2.id = "+form.getRetailType()+"))";
		}else
		{
			sql += " from retail_month_task m,retail t where 1=1  ";
		}
		sql +=" and m.retail_no=t.retail_no and m.sell_month='"+form.getStatTime()+"'";
		if(terminalType.equals("all"))
		{
			Vector gdata = this.getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and m.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		
		if(terminalType.equals("sanxing")){//三星
			Vector gdata = this.getSXGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and m.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(terminalType.equals("kupai")){
			Vector gdata = this.getKPGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and m.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai") ){
			sql += " and m.terminal_type_id  ="+terminalType+"";
		}
		if(!ytMode.equals("all"))
		{
			sql += " and t.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql += " and t.operate_mode_id="+operateMode;
		}
		sql += " group by m.retail_no";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int total_sum = 0;
		
		while(it.hasNext())
		{
			String[] item =(String[])it.next();
			map.put(item[0],item[1]);
			try
			{
				total_sum +=Integer.parseInt(item[1]);
			}catch(NumberFormatException e){}
		}
		map.put("total_sum",new StringBuffer(String.valueOf(total_sum)).toString());
		list.clear();
		list = null;
		it = null;
		return map;
	}

	/**
	 * Returns the full length of the statistic month, independent of today's date; it is the
	 * denominator of time progress. February and out-of-range months follow the same rules as in
	 * getStatDay.
	 */
	public int getDay(String statTime) 
	{
		int day_num = 0;
		Date currDate = new Date();
		
		String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
		int currYear = Integer.parseInt(currDateString[0]);
		int currMonth = Integer.parseInt(currDateString[1]);
		int currDay = Integer.parseInt(currDateString[2]);
		
		int year = Integer.parseInt(statTime.substring(0,4));
		int month = Integer.parseInt(statTime.substring(4));
		
			switch (month)
			{
				case 1 : day_num = 31; break;
				case 2 : 
				if (year % 4 == 0) 
				day_num = 29;
				else
				day_num = 28;
				break;
				case 3 : day_num = 31; break;
				case 4 : day_num = 30; break;
				case 5 : day_num = 31; break;
				case 6 : day_num = 30; break;
				case 7 : day_num = 31; break; 
				case 8 : day_num = 31; break;
				case 9 : day_num = 30; break;
				case 10 : day_num = 31; break;
				case 11 : day_num = 30; break;
				case 12 : day_num = 31; break;
				default : day_num = 0;  break;
			}
		
		return day_num;
	}
	
	/**
	 * Counts handbacks with status 1 per day of the statistic month, before today. Returns them as
	 * strings in an array of statDay entries, index d-1 for day d, with "0" where none were found.
	 */
	public String[] getHandBack(String terminalType,int statDay,String QuanGuo,String loginNo)
	{
		checkNumber(terminalType);
		checkNumber(form.getRetailType());
		checkNumber(form.getStatTime());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		String[] handBack = new String[statDay];
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		for(int i=0;i<statDay;i++)
		{
			handBack[i] = "0";
		}
		// to_char(...,'dd') gives the two-digit day, so "07" lands in index 6.
		String sql = " select to_char(hb.hb_time,'dd'),count(*) ";
		if(!form.getRetailType().equals("all"))
		{
			sql += " from terminal_handback hb,retail_vs_retail_type rv,retail r ";
			sql += " where hb.retail_no=rv.retail_no ";
			sql += " and rv.RETAIL_TYPE_ID="+form.getRetailType();
		}else
		{
			sql +=" from terminal_handback hb,retail r where 1=1 ";
		}
		
		if(loginNo.equals("移动运营")||loginNo.equals("小红花"))
		    sql=new StringBuffer().append(sql).append(" and  r.retail_name  like '%").append(loginNo).append("%'").toString();
		
		if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai"))
			sql += " and hb.terminal_type_id="+terminalType;
				
		if(terminalType.equals("all")){
			Vector gdata = new Vector();
			if(loginNo.equals("移动运营") || loginNo.equals("小红花")) {
                                gdata =this.getGoodsByVector();
			} else {
                                gdata =this.getGoodsByVector("QuanGuo", loginNo);
			}
			
			
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and hb.terminal_type_id in(").append(sb.toString()).append(")").toString();
		}
		//三星
		if(terminalType.equals("sanxing")){
			Vector gdata = this.getSXGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and hb.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(terminalType.equals("kupai")){
			Vector gdata = this.getKPGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			
			sql=new StringBuffer().append(sql).append(" and hb.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		sql += " and hb.status=1 ";
		//退机时间限定为统计月份
		sql +=" and to_char(hb.hb_time,'yyyymm')='"+form.getStatTime()+"'";
		// Keeping hb_time before today's date holds current-month days at or below currDay-1,
		// which is statDay, so the array index stays in range. Needs getDateString to match the
		// yyyy-mm-dd mask.
		sql += " and hb.hb_time< to_date('"+UtilDataTime.getDateString(new Date())+"','yyyy-mm-dd') ";
		
		
		if(!ytMode.equals("all"))
		{
			sql += " and r.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql += " and r.operate_mode_id="+operateMode;
		}
		sql += " and hb.retail_no=r.retail_no ";
		sql += " group by to_char(hb.hb_time,'dd')";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int total_sum = 0;
		
		while(it.hasNext())
		{
			String[] item =(String[])it.next();
			try
			{
				// Only NumberFormatException is caught, so a day outside the array would still
				// throw.
				handBack[Integer.parseInt(item[0])-1] = item[1];
			}catch(NumberFormatException e){}
		}
		return handBack;
	}
	
	/**
	 * Per-login handbacks: also joins terminal_type for the optional kind filter, and compares the
	 * day as yyyymmdd text against today's day string. A chosen retail type includes its note_id
	 * sub-types.
	 */
	public String[] getHandBack(String terminalType,int statDay,String loginNo)
	{
		checkNumber(terminalType);
		checkNumber(form.getRetailType());
		checkNumber(form.getStatTime());
		checkNumber(form.getYtMode());
		checkNumber(form.getOperateMode());
		checkNumber(form.getTerminal_kind());
		String[] handBack = new String[statDay];
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		for(int i=0;i<statDay;i++)
		{
			handBack[i] = "0";
		}
		String sql = " select to_char(hb.hb_time,'dd'),count(*) ";
		if(!form.getRetailType().equals("all"))
		{
			sql += " from terminal_handback hb,retail r ,terminal_type tt";
			sql += " where hb.retail_no=r.retail_no ";
			sql +=" and r.retail_no in ";
			sql +="  (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2 ";
			sql +=" where a1.retail_type_id = a2.id and a2.note_id like ";
			sql +="(select a2.note_id||'%' from retail_type a2 where a2.id = "+form.getRetailType()+"))";
		}else
		{
			sql += " from terminal_handback hb,retail r,terminal_type tt where 1=1 ";
		}
		if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai"))
			sql += " and hb.terminal_type_id="+terminalType;
		if(terminalType.equals("all")){
			Vector gdata = this.getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext())
			{
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			}
			sql=new StringBuffer().append(sql).append(" and hb.terminal_type_id in(").append(sb.toString()).append(")").toString();
		}
		if(terminalType.equals("sanxing")){
			Vector gdata = this.getSXGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext()){
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			}
			
			sql=new StringBuffer().append(sql).append(" and hb.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		if(terminalType.equals("kupai")){
			Vector gdata = this.getKPGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			
			StringBuffer sb = new StringBuffer();
			sb.append("0");		
			while(giter.hasNext()){
				sb.append(new StringBuffer().append(",").append(((GoodsConfBean)giter.next()).getId()).toString());
			}
			
			sql=new StringBuffer().append(sql).append(" and hb.terminal_type_id in (").append(sb.toString()).append(") ").toString();
		}
		
		sql+="and tt.id = hb.terminal_type_id ";
		if(form.getTerminal_kind()!=null&&form.getTerminal_kind().length()>0){
			sql=new StringBuffer().append(sql).append(" and tt.kind_id=").append(form.getTerminal_kind()).toString();
		}
		
		sql += " and hb.status=1 ";
		//退机时间限定为统计月份
		sql +=" and to_char(hb.hb_time,'yyyymm')='"+form.getStatTime()+"'";
		// Needs getDayString to produce yyyymmdd text so that the string comparison orders days
		// correctly.
		sql += " and to_char(hb.hb_time,'yyyymmdd')<'"+UtilDataTime.getDayString(new Date())+"'";
		if(!ytMode.equals("all"))
		{
			sql += " and r.yt_mode_id="+ytMode;
		}
		if(!operateMode.equals("all"))
		{
			sql += " and r.operate_mode_id="+operateMode;
		}
		sql += " and hb.retail_no=r.retail_no ";
		sql += " group by to_char(hb.hb_time,'dd')";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int total_sum = 0;
		
		while(it.hasNext())
		{
			String[] item =(String[])it.next();
			try
			{
				handBack[Integer.parseInt(item[0])-1] = item[1];
			}catch(NumberFormatException e){}
		}
		return handBack;
	}
	
	/**
	 * Returns every terminal type the login has rights to, with no status or QINGKU_FLAG filter.
	 */
	public static Vector getGoodsByVector(String loginNo)
	{   
		Vector vectorWorkData=new Vector();
		
		String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and "+
				"tr.login_no = '").append(sqlText(loginNo)).append("'").toString();
		List listWork=SqlQuery.findList(strQuerySql);
		Iterator itr=listWork.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			GoodsConfBean goodsBean=new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}

//三星
	public static Vector getSXGoodsByVector(String loginNo)
	{   
		// Returns the terminal types of kind 6 that the login has rights to, while that kind has
		// status 1; this list defines the sanxing group.
		Vector vectorWorkData=new Vector();
		
		String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr, terminal_kind tk where tt.id = tr.terminal and tk.id = tt.kind_id and tk.id = 6 and tk.status = 1 and "+
				"tr.login_no = '").append(sqlText(loginNo)).append("'").toString();
						
		List listWork=SqlQuery.findList(strQuerySql);
		Iterator itr=listWork.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			GoodsConfBean goodsBean=new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}
	//酷派
        public static Vector getKPGoodsByVector(String loginNo)
        {   
                // Returns the terminal types of kind 9 that the login has rights to, while that
                // kind has status 1; this list defines the kupai group.
                Vector vectorWorkData=new Vector();
                
                String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr, terminal_kind tk where tt.id = tr.terminal and tk.id = tt.kind_id and tk.id = 9 and tk.status = 1 and "+
                                "tr.login_no = '").append(sqlText(loginNo)).append("'").toString();
                                                
                List listWork=SqlQuery.findList(strQuerySql);
                Iterator itr=listWork.iterator();
                while(itr.hasNext()) 
                {
                        String[] strArray=(String[])itr.next();
                        GoodsConfBean goodsBean=new GoodsConfBean();
                        goodsBean.setId(strArray[0]);
                        goodsBean.setName(strArray[1]);
                        goodsBean.setStatus(strArray[2]);
                        goodsBean.setRemark(strArray[3]);
                        vectorWorkData.add(goodsBean);
                }
                return vectorWorkData;
        }
        
	/**
	 * Builds an id-to-name map of every yt_mode row, active or not. A repeated id keeps the last
	 * name, and a null id or name makes Hashtable.put throw NullPointerException.
	 */
	public static Hashtable getYeTaiXingShi()
	{
		Hashtable hashModule = new Hashtable();
		String strQuerySql ="";
			strQuerySql="select ID,NAME from yt_mode ";
			List listModule = SqlQuery.findList(strQuerySql);
			Iterator itr=listModule.iterator();
			while(itr.hasNext()) 
			{
				String[] strArray=(String[])itr.next();
				hashModule.put(strArray[0],strArray[1]);
			}
		return hashModule;
	}
	
	/**
	 * Builds an id-to-name map of every operate_mode row, active or not; a repeated id keeps the
	 * last name.
	 */
	public static Hashtable getJingYingMoShi()
	{
		Hashtable hashModule = new Hashtable();
		String strQuerySql ="";
		strQuerySql="select ID,NAME from operate_mode ";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr=listModule.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			hashModule.put(strArray[0],strArray[1]);
		}
		return hashModule;
	}
	
	/**
	 * Builds an id-to-name map of every retail_type row, active or not; a repeated id keeps the
	 * last name.
	 */
	public static Hashtable getLingShouDianLeiXing()
	{
		Hashtable hashModule = new Hashtable();
		String strQuerySql ="";
		strQuerySql="select ID,NAME from retail_type ";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr=listModule.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			hashModule.put(strArray[0],strArray[1]);
		}
		return hashModule;
	}
	
		/**
		 * Returns the last matching row as a bean, or null when nothing matches. With a null or
		 * empty number the query has no WHERE clause, so the result is the last row of the whole
		 * table.
		 */
		public static RetailConfBean getRetail(String retailNO)
	{
		String strQuerySql = " select RETAIL_NO,RETAIL_NAME,YT_MODE_ID,RETAIL_TYPE_ID,OPERATE_MODE_ID from retail ";
		if(retailNO!=null && retailNO.length()>0){
			strQuerySql = new StringBuffer().append(strQuerySql).append(" where RETAIL_NO = '").append(sqlText(retailNO)).append("'").toString();
		}
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr=listModule.iterator();
		RetailConfBean ssBean = null;
		while(itr.hasNext()) 
		{
			ssBean = new RetailConfBean();
			String[] strArray=(String[])itr.next();
			ssBean.setRetail_no(strArray[0]);
			ssBean.setRetail_name(strArray[1]);
			ssBean.setYt_mode_id(strArray[2]);
			ssBean.setRetail_type_id(strArray[3]);
			ssBean.setOperate_mode_id(strArray[4]);
		}
		return ssBean;
	}
	
	/**
	 * Maps each retail number to "name,yt mode id,operate mode id" joined by commas, skipping the
	 * retail type id column. A null or empty retail number loads every store.
	 */
	public static Hashtable getRetailHash(String retailNO,String month)
	{
		Hashtable hashtable = new Hashtable();
		String strQuerySql = " select RETAIL_NO,RETAIL_NAME,YT_MODE_ID,RETAIL_TYPE_ID,OPERATE_MODE_ID from retail r ";
		if(retailNO!=null && retailNO.length()>0)
		{
			strQuerySql = new StringBuffer().append(strQuerySql).append(" where RETAIL_NO = '").append(sqlText(retailNO)).append("'").toString();
		}
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr=listModule.iterator();
		while(itr.hasNext()) 
		{
			String[] strArray=(String[])itr.next();
			hashtable.put(strArray[0],strArray[1]+","+strArray[2]+","+strArray[4]);
		}
		return hashtable;
	}
	
	/**
	 * Maps each retail number to the names of all its retail types, joined by commas in query
	 * order; types A and B give "A,B". Both branches return the same map, which is empty when no
	 * rows exist.
	 */
	public static Hashtable getRetailTypeVSRetailHash()
	{
		String type = "";
		Hashtable hash_retailType = new Hashtable();
                 
                String retailtypeSql = "select b.name,a.RETAIL_NO from retail_vs_retail_type a,retail_type b where a.retail_type_id = b.id";
                String retail_type_list="";
                List retailtypeList = SqlQuery.findList(retailtypeSql);
                System.gc();
		if(retailtypeList.size() > 0)
		{
			Iterator retailtypeiter = retailtypeList.iterator();
			while(retailtypeiter.hasNext())
			{
		         String[] retailtypeitem = (String[])retailtypeiter.next();
				 if(hash_retailType.get(retailtypeitem[1])!=null)
				 {
					retail_type_list=(String)hash_retailType.get(retailtypeitem[1]);
					hash_retailType.put(retailtypeitem[1],new StringBuffer().append(retail_type_list).append(",").append(retailtypeitem[0]).toString());
				 }else{
					hash_retailType.put(retailtypeitem[1],retailtypeitem[0]);
				 }
			}
			return hash_retailType;
		}
		else{
			return hash_retailType;
		}
	}

	  public static void main(String[] args) {
		  }
}
