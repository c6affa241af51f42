/*
 * Builds one worksheet of a national retail sales report with the jxl library. It writes a header
 * row, then one row per retail store with its monthly task, cross-sales, current sales,
 * achievement rate, time progress and daily sales. It ends with a returns subtotal row and a grand
 * total row. creatSheet drives the work: getStatDay and getDay supply the day counts,
 * getSellerData supplies the sales rows, getMonthTask the per-store tasks and getHandBack the
 * daily returns. The query methods build SQL text from the form's filters, pass quoted values
 * through escapeSql and pass month table suffixes through tableSuffix. They expand the terminal
 * type keywords all, sanxing and kupai into id lists through the getGoodsByVector family.
 */
package com.ralreno.newreport;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.retailmanager.RetailConfBean;
import com.ralreno.newreport.reatil.Retail;
import com.ralreno.report.StatOfHomeRetailForm;
import com.ralreno.report.UtilDataTime;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Has no fields; every method works only from its arguments and the queries it runs, so one
 * instance can build several sheets in turn.
 */
public class CreateQuanGuoReportSheet {
	/**
	 * Writes one sheet named terminalTypeName at position seq. mapSeller gives the promoter list
	 * text per retail_no, qdMap the channel type per client id, and hash_retailVSRetailType the
	 * store type name per retail_no. month is the upper bound on SELL_DATE handed to
	 * getSellerData.
	 */
	public void creatSheet(WritableWorkbook WW,String terminalType,String terminalTypeName ,int seq,String QuanGuo,String loginNo,HashMap mapSeller,Hashtable hash_LingShouDianLeiXing,Hashtable hash_retail,Hashtable hash_retailVSRetailType,HashMap qdMap,String month,StatOfHomeRetailForm form)
	{
		try {
			System.out.println(terminalTypeName+" starting.........");
			 // Keyed by the strings "1" to "n"; the store loop below reads it by row number, so
			 // each key becomes that store's sheet row.
			 Map retailMap = SellerVsRetailData.getQuanGuoRetailMap(form.getStatTime());
			 //=======get retail's client
			 Map retailQudaoMap = Retail.getRetailClientMap();
			
		     //表格字体
		     WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"), 10);
		   //创建表头格式
		     WritableCellFormat headerformat=new WritableCellFormat(songti10pt); 	      
		  	// One format, centred both ways with a thin border on all sides, is shared by every
		  	// cell in the sheet.
		  	headerformat.setAlignment(jxl.format.Alignment.CENTRE); //水平居中
			headerformat.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE); 	
	    	headerformat.setBorder(Border.ALL ,BorderLineStyle.THIN);
			
	    	// Number of days already counted in the stat month; it fixes how many day columns
	    	// exist and the size of the daily arrays.
	    	int month_day = getStatDay(form.getStatTime());//统计月已统计的天数
	    	
	    	// Full length of the stat month, used only as the denominator of the time progress
	    	// column.
	    	int day = getDay(form.getStatTime());//判断月的天数
	    	
	    	
	    	//获取终端的所有销售数据
	    	Collection list = getSellerData(terminalType,"QuanGuo",loginNo,month,form);
	  		Iterator it = list.iterator();
	  		
	  		//获取月度任务
	  		HashMap map = getMonthTask(terminalType,"QuanGuo",loginNo,form);
	  		
	  		//根据每个终端厂商的名字创建对应的表格
	  		WritableSheet ws = WW.createSheet(terminalTypeName,seq); 
	  		
	          
	  		//填充表头的信息
	  		ws.addCell(new Label(0,0 ,"序号",headerformat));  
	  		ws.addCell(new Label(1,0 ,"省份",headerformat)); 
	  		ws.addCell(new Label(2,0 ,"城市",headerformat)); 
	  		ws.addCell(new Label(3 , 0 ,"零售店名称",headerformat));
			ws.addCell(new Label(4 , 0 ,"零售店编号",headerformat));
			ws.addCell(new Label(5 , 0 ,"是否有三星促销员",headerformat));
			ws.addCell(new Label(6 , 0 ,"渠道类型",headerformat));
			ws.addCell(new Label(7 , 0 ,"零售店类型",headerformat));
			ws.addCell(new Label(8 , 0 ,"直供情况",headerformat));
			ws.addCell(new Label(9 , 0 ,"零售店状态",headerformat));
			ws.addCell(new Label(10,0 ,"客户名称",headerformat));  
			ws.addCell(new Label(11,0 ,"促销员列表",headerformat));  
			ws.addCell(new Label(12,0 ,"业务负责人名称",headerformat));  
			ws.addCell(new Label(13,0 ,"月度任务",headerformat));  
			ws.addCell(new Label(14,0 ,"串货销量",headerformat));  
			ws.addCell(new Label(15,0 ,"当前销量",headerformat));  
			ws.addCell(new Label(16,0 ,"计划达成率",headerformat)); 
			ws.addCell(new Label(17,0 ,"时间进度",headerformat)); 
			
			for(int i=1;i<=month_day;i++){//填充表头的日期信息
				// Day d goes in column 17+d, so day 1 sits in column 18, right after time
				// progress.
				ws.addCell(new Number(17+i,0,i,headerformat)); 
			}
			
			
	  		String[] key = null;
	  		int dayNum = 0;//每次循环中的天数
	  		int row = 1;//定义行号
	  		int month_sum = 0;//定义本月合计
	  		int month_ch_sum = 0;//定义串货合计
	  		int total_sum = 0;//定义所有零售店的总计
	  		int total_ch_sum = 0;//定义所有零售店的串货总计
	  		// Per-day totals over all stores, indexed by day minus one; the extra slot stays
	  		// unused.
	  		int[] day_sum = new int[month_day+1];
	  		for(int i=0;i<day_sum.length;i++){
	  			day_sum[i]=0;
	  		}
	  		String preRetailNo = null;
	  		// Per-store array: indices 0 to month_day-1 hold daily quantities, length-2 holds the
	  		// cross-sales total and length-1 the month total. With month_day 3 the length is 5 and
	  		// index 3 is cross-sales.
	  		int[] xiaoliang = new int[month_day+2];
	  		for(int i=0;i<xiaoliang.length;i++){
	  			xiaoliang[i]=0;
	  		}
	  		String retailState = "";
	  		// Maps retail_no to that store's array once its rows have been folded in.
	  		Map mapXiaoliang = new HashMap();
	  		String[] preData = null;
	  		while(it.hasNext()){//循环每条销售记录
	  			key = (String[])it.next();
	  			// The first row seeds the current store, so the change test below does not fire on
	  			// it.
	  			if(preRetailNo == null){
	  				preRetailNo = key[1];
	  				preData = key;
	  			}
	  			int currNum = Integer.parseInt(key[5]);
	  			// Takes the characters after position 6 of sell_date; for a value such as 20140315
	  			// this yields day 15.
	  			dayNum = Integer.parseInt(key[6].substring(6));
	  			
	  			// A blank cross-sales value counts as 0 so that parseInt does not throw.
	  			if(key[8] == null || key[8].trim().equals("")){
	  				key[8] = "0";
	  			}
	  			//取串货信息
	  			int chNum = Integer.parseInt(key[8]);
	  			// Grand and daily totals are updated before the store change test, so they include
	  			// every row, whichever store it belongs to.
	  			day_sum[dayNum-1] += currNum;
	  			total_sum += currNum;
	  			total_ch_sum += chNum;

	  			// When the store changes, the running month and cross-sales sums are added into
	  			// the previous store's last two slots, that array is stored, and the sums restart
	  			// for the new store.
	  			if(!preRetailNo.equals(key[1])){
	  				xiaoliang[xiaoliang.length-1] =  xiaoliang[xiaoliang.length-1] + month_sum;
	  				xiaoliang[xiaoliang.length-2] =  xiaoliang[xiaoliang.length-2]+ month_ch_sum;
	  				
	  				mapXiaoliang.put(preRetailNo,xiaoliang);
	  				
	  				month_sum = 0;
	  				month_ch_sum = 0;
	  				xiaoliang = new int[month_day+2];
	  		   		for(int i=0;i<xiaoliang.length;i++){
	  		   			xiaoliang[i]=0;
	  		   		}
	  				preRetailNo = key[1];
	  				
	  		   		// If rows return to a retail_no that was already stored, its array is reused
	  		   		// so that its days keep accumulating rather than restarting.
	  		   		if(mapXiaoliang.get(preRetailNo)!=null){
	  		   			xiaoliang = (int[])mapXiaoliang.get(preRetailNo);
	  		   		}
	  			}
	  			month_sum += currNum;
	  			month_ch_sum += chNum;
	  			// Example: a row for day 2 with quantity 4 adds 4 to index 1 of the current
	  			// store's array.
	  			xiaoliang[dayNum-1] =  xiaoliang[dayNum-1]+currNum;
	  			preData = key;
			}	
  			// The last store never meets a store change, so its totals are written here after the
  			// loop; these two lines assign rather than add.
  			xiaoliang[xiaoliang.length-1] =  month_sum;
			xiaoliang[xiaoliang.length-2] =  month_ch_sum;
			
			mapXiaoliang.put(preRetailNo,xiaoliang);
	  		  	
	  		// Row i shows the store stored under key String.valueOf(i), so the rows follow
	  		// retailMap's numbering, not the order of the sales rows.
	  		for(int i=1;i<retailMap.size()+1;i++){//循环每个零售店
				RetailConfBean retailConfBean = (RetailConfBean)retailMap.get(String.valueOf(i));
				ws.addCell(new Number(0,i,i,headerformat)); 
				ws.addCell(new Label(1,i,retailConfBean.getProvince_code(),headerformat));
				ws.addCell(new Label(2,i,retailConfBean.getCity_name(),headerformat));
				ws.addCell(new Label(3,i,retailConfBean.getRetail_name(),headerformat));
				ws.addCell(new Label(4,i,retailConfBean.getRetail_no(),headerformat));
				// is_sanxing "0" gives 是 and "1" gives 否; any other non-null value leaves the cell
				// empty; null or the text "null" gives 未定义.
				if(retailConfBean.getIs_sanxing() != null && !retailConfBean.getIs_sanxing().equals("null")){
					if(retailConfBean.getIs_sanxing().equals("0")){
						ws.addCell(new Label(5,i,"是",headerformat));
					}
					if(retailConfBean.getIs_sanxing().equals("1")){
						ws.addCell(new Label(5,i,"否",headerformat));
					}
				}else{
					ws.addCell(new Label(5,i,"未定义",headerformat));
				}
				//==========渠道类型
				ws.addCell(new Label(6,i,(String)qdMap.get(retailConfBean.getClient_id()),headerformat));
				
				String zxType = "";
				// A type name containing 直供 is moved in full to column 8, and column 7 then shows
				// 直供客户 instead.
				String retailType = hash_retailVSRetailType.get(retailConfBean.getRetail_no())==null?"":(String)hash_retailVSRetailType.get(retailConfBean.getRetail_no()); //零售店类型
				if(retailType.indexOf("直供")>-1){
					zxType = retailType;
					retailType = "直供客户";
				}
				ws.addCell(new Label(7,i,retailType,headerformat));
				ws.addCell(new Label(8,i,zxType,headerformat));
				// State 0, 1 and 2 map to 创建, 激活 and 停用; null or any other value shows 未知.
				if(retailConfBean.getRetail_state() == null){
					retailState = "未知";
				}else if(retailConfBean.getRetail_state().equals("0")){
					retailState = "创建";
				}else if(retailConfBean.getRetail_state().equals("1")){
					retailState =  "激活";
				}else if(retailConfBean.getRetail_state().equals("2")){
					retailState =  "停用";
				}else{
					retailState =  "未知";
				}
				ws.addCell(new Label(9,i,retailState,headerformat));
				String qudaoName = (String)retailQudaoMap.get(retailConfBean.getRetail_no());
				ws.addCell(new Label(10,i,qudaoName,headerformat));
				
				ws.addCell(new Label(11,i,(String)mapSeller.get(retailConfBean.getRetail_no()),headerformat));//促销员

				ws.addCell(new Label(12,i,retailConfBean.getService_principal(),headerformat));//业务负责人名称
				
				//计划任务
				ws.addCell(new Label(13,i,(String)map.get(retailConfBean.getRetail_no()),headerformat));
				// The task stays 0 when the store has none or its value is not numeric, and a 0
				// task makes the achievement column show "-".
				int tempNum = 0;
				try{
					if( null != map.get(retailConfBean.getRetail_no())){
						tempNum = Integer.parseInt((String)map.get(retailConfBean.getRetail_no()));
					}
				}catch(NumberFormatException e){}
				
				// Integer percentage of the month elapsed; for example 15 counted days in a 30-day
				// month gives 15*100/30 = 50%.
				ws.addCell(new Label(17,i,(month_day*100/day)+"%",headerformat));
				
				
				// Stores with no sales rows still get a full row: zero totals, "0%" or "-"
				// achievement, and zero in each day column.
				if(mapXiaoliang.get(retailConfBean.getRetail_no())==null){

	  				ws.addCell(new Number(14,i,0,headerformat));
	  				ws.addCell(new Number(15,i,0,headerformat));
					if(tempNum==0){
						ws.addCell(new Label(16,i,"-",headerformat));
					}else{
						ws.addCell(new Label(16,i,"0%",headerformat));
					}
					// Only the length of the array xiaoliang currently points to matters here;
					// every such array has month_day+2 slots, so exactly month_day day columns are
					// written.
					for(int j=0;j<xiaoliang.length-2;j++){
						ws.addCell(new Number(17+j+1,i,0,headerformat));
					}  				
				}else{
					xiaoliang = (int[])mapXiaoliang.get(retailConfBean.getRetail_no());
	  				ws.addCell(new Number(14,i,xiaoliang[xiaoliang.length-2],headerformat));
	  				ws.addCell(new Number(15,i,xiaoliang[xiaoliang.length-1],headerformat));
					if(tempNum==0){
						ws.addCell(new Label(16,i,"-",headerformat));
					}else{
						// Integer division truncates; a month total of 30 against a task of 120
						// gives 30*100/120 = 25%.
						ws.addCell(new Label(16,i,(xiaoliang[xiaoliang.length-1]*100/tempNum)+"%",headerformat));
					}
					
					for(int j=0;j<xiaoliang.length-2;j++){
						ws.addCell(new Number(17+j+1,i,xiaoliang[j],headerformat));
					}
				}
	  		}
	  		
	  		//填充退机行
	  		if(list.size()>0){	
	  			// The two summary rows are written only when there was at least one sales row.
	  			// They go at rows size+2 and size+4, so rows size+1 and size+3 stay blank.
	  			int tempNum = 0;
		 			row++;
		 			month_sum = 0;
		 			month_ch_sum = 0;
		 			int handback_num = 0;
		 			
					ws.addCell(new Label(0,retailMap.size()+1+1,"退机小计",headerformat));
		
					// One string per counted day; a non-numeric entry counts as 0. Each day goes
					// from column 18 onward, and the sum goes in column 1.
					String[] handBackData = getHandBack(terminalType,month_day,"QuanGuo",loginNo,form);
					for(int i=0;i<handBackData.length;i++){
						int temp_num = 0;
						try{
							temp_num = Integer.parseInt(handBackData[i]);
						}catch(NumberFormatException e){}
						handback_num += temp_num;
						ws.addCell(new Number(0+18+i,retailMap.size()+1+1,temp_num,headerformat));
					}	
					ws.addCell(new Number(1,retailMap.size()+1+1,handback_num,headerformat));
		 			
		 			//末尾添加合计行	
		 			ws.addCell(new Label(0,retailMap.size()+3+1,"合计",headerformat));
		 			
		 			try{
			  			// Reads the task total that getMonthTask stores under the reserved key
			  			// "total_sum".
			  			if(null != map.get("total_sum")){
							tempNum = Integer.parseInt((String)map.get("total_sum"));
						}
		 			}catch(NumberFormatException e){}
		 			
		 			ws.addCell(new Number(13,retailMap.size()+3+1,tempNum,headerformat));
		 			ws.addCell(new Number(14,retailMap.size()+3+1,total_ch_sum,headerformat));
		 			ws.addCell(new Number(15,retailMap.size()+3+1,total_sum,headerformat));
					if(tempNum==0){
						ws.addCell(new Label(16,retailMap.size()+3+1,"-",headerformat));
					}else{
						ws.addCell(new Label(16,retailMap.size()+3+1,(total_sum*100/tempNum)+"%",headerformat));
					}
		 			
		 			// Daily grand totals line up under the same day columns as the store rows.
		 			for(int i=0;i<month_day;i++){
		 				ws.addCell(new Number(18+i,retailMap.size()+3+1,day_sum[i],headerformat));
		 			}
		 	}	
	  		
	  		list.clear();
	  		list= null;
	  		map.clear();
	  		map = null;
	  		it = null;
	  		key = null;
	  		day_sum = null;
	  		preData = null;
	  		preRetailNo = null;
		} catch (WriteException e) {
			// Only jxl write failures are caught here and printed; a NumberFormatException from
			// parsing a sales quantity or day leaves the method uncaught.
			e.printStackTrace();
		}
  	
	}

	/**
	 * Returns the count of returned terminals for each day of the stat month, one string per day
	 * with index 0 for day 1. It applies the same terminal, store type, login and mode filters as
	 * the sales query.
	 */
	public String[] getHandBack(String terminalType,int statDay, String QuanGuo,
			String loginNo, StatOfHomeRetailForm form) {
		// Days with no returns keep "0", so the caller always gets statDay entries.
		String[] handBack = new String[statDay];
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		for(int i=0;i<statDay;i++){
			handBack[i]="0";
		}
		// Groups by the two-digit day of month, so each result row is one day and its count.
		String sql = " select to_char(hb.hb_time,'dd'),count(*) ";                                                 
		
		// A specific store type needs the store-type join; "all" uses "where 1=1" so that every
		// later filter can start with "and".
		if(!form.getRetailType().equals("all")){
			sql = sql + " from terminal_handback hb,retail_vs_retail_type rv,retail r " ;
			sql = sql + " where hb.retail_no=rv.retail_no " ;
			sql = sql + " and rv.RETAIL_TYPE_ID='"+escapeSql(form.getRetailType())+"'";
		}else{
			sql = sql + " from terminal_handback hb,retail r where 1=1 " ;                                     
		}
		
		// For these two login names, stores are limited to those whose name contains the login
		// text.
		if(loginNo.equals("移动运营") || loginNo.equals("小红花")){
			sql += " and  r.retail_name  like '%"+loginNo+"%'";
		}		                                         
		if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai")){ 
			sql = sql + " and hb.terminal_type_id='"+escapeSql(terminalType)+"'";               
		}
		// The id list starts with "0" so the IN clause stays valid when no terminal types are
		// found.
		if(terminalType.equals("all")){
			Vector gdata = new Vector();
			if(loginNo.equals("移动运营") || loginNo.equals("小红花")){
				gdata = getGoodsByVector();
			}else{
				gdata = getGoodsByVector("QuanGuo",loginNo);
			}
			Iterator   giter   =   gdata.iterator();   
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext()){
				sb.append(","+((GoodsConfBean)giter.next()).getId());
			} 
			sql = sql + " and hb.terminal_type_id in("+sb.toString()+")";
		}
		if(terminalType.equals("sanxing")){
			Vector gdata = getSXGoodsByVector(loginNo);
			Iterator   giter   =   gdata.iterator();   
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext()){
				sb.append(","+((GoodsConfBean)giter.next()).getId());
			}
			sql = sql + " and hb.terminal_type_id in ("+sb.toString()+") ";
		}
		
		if(terminalType.equals("kupai")){
			Vector gdata = getKPGoodsByVector(loginNo);
			Iterator   giter   =   gdata.iterator();   
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext()){
				sb.append(","+((GoodsConfBean)giter.next()).getId());
			}
			sql = sql + " and hb.terminal_type_id in ("+sb.toString()+") ";
		}
		
		sql = sql + " and hb.status=1 ";
		sql = sql + " and to_char(hb.hb_time,'yyyymm')='"+escapeSql(form.getStatTime())+"'";
		// Only returns before the start of today count, which matches getStatDay counting days up
		// to yesterday in the current month.
		sql = sql + " and hb.hb_time< to_date('"+UtilDataTime.getDateString(new Date())+"','yyyy-mm-dd') ";
		if(!ytMode.equals("all")){
			sql =sql+ " and r.yt_mode_id='"+escapeSql(ytMode)+"'";
		}
		if(!operateMode.equals("all")){
			sql =sql+ " and r.operate_mode_id='"+escapeSql(operateMode)+"'";
		}
		sql = sql + " and hb.retail_no=r.retail_no ";
		sql = sql + " group by to_char(hb.hb_time,'dd')"; 
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int total_sum = 0;
		while(it.hasNext()){
			String[] item = (String[])it.next();
			try{
				// Day "05" parses to 5 and fills index 4; a non-numeric day is skipped.
				handBack[Integer.parseInt(item[0])-1] = item[1];
			}catch(NumberFormatException e){}
		}
		return handBack;
	}
	
	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its SQL literal; a null argument is returned
		// as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	// 表名后缀只能由数字组成
	private static String tableSuffix(String value) {
		// Throws IllegalArgumentException at the first character outside 0 to 9 and otherwise
		// returns the value unchanged, so only digits are ever appended to a table name.
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < '0' || c > '9') {
				throw new IllegalArgumentException(value);
			}
		}
		return value;
	}
	
    /**
     * Lists every active terminal type with QINGKU_FLAG 1 and does no per-login check; callers use
     * it for the two special login names.
     */
    public static Vector getGoodsByVector() {

	    Vector vectorWorkData = new Vector();
	    String strQuerySql = "" +
	                     "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt where   tt.status=1 and tt.QINGKU_FLAG = 1 ";            

	    List listWork = SqlQuery.findList(strQuerySql);

	    for (Iterator itr = listWork.iterator(); itr.hasNext(); ) {
	      // Query columns map in order to id, name, status and remark.
	      String[] strArray = (String[]) itr.next();
	      GoodsConfBean goodsBean = new GoodsConfBean();

	      goodsBean.setId(strArray[0]);
	      goodsBean.setName(strArray[1]);
	      goodsBean.setStatus(strArray[2]);
	      goodsBean.setRemark(strArray[3]);

	      vectorWorkData.add(goodsBean);
	    }

	    return vectorWorkData;
    }
	
	
	
	
    /**
     * Same as the no-argument form, but limited to types granted to loginNo in terminal_right.
     */
    public static Vector getGoodsByVector(String QuanGuo, String loginNo) {

	    Vector vectorWorkData = new Vector();
	    String strQuerySql = "" +
	                     "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and  tt.status=1 and tt.QINGKU_FLAG = 1 and tr.login_no ='"+escapeSql(loginNo)+"'";            

	    List listWork = SqlQuery.findList(strQuerySql);

	    for (Iterator itr = listWork.iterator(); itr.hasNext(); ) {
	      String[] strArray = (String[]) itr.next();
	      GoodsConfBean goodsBean = new GoodsConfBean();

	      goodsBean.setId(strArray[0]);
	      goodsBean.setName(strArray[1]);
	      goodsBean.setStatus(strArray[2]);
	      goodsBean.setRemark(strArray[3]);

	      vectorWorkData.add(goodsBean);
	    }

	    return vectorWorkData;
    }


	/**
	 * Lists the types of terminal kind 6 that are granted to loginNo, when that kind is active.
	 * Unlike getGoodsByVector, it places no condition on tt.status.
	 */
	public static Vector getSXGoodsByVector(String loginNo) {

	    Vector vectorWorkData = new Vector();
	    String strQuerySql = "" +
	                     "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr, terminal_kind tk " +
	                     "where tt.id = tr.terminal and tk.id = tt.kind_id and tk.id = 6 and tk.status = 1 and tr.login_no = '"+escapeSql(loginNo)+"'";
	    List listWork = SqlQuery.findList(strQuerySql);

	    for (Iterator itr = listWork.iterator(); itr.hasNext(); ) {
	      String[] strArray = (String[]) itr.next();
	      GoodsConfBean goodsBean = new GoodsConfBean();

	      goodsBean.setId(strArray[0]);
	      goodsBean.setName(strArray[1]);
	      goodsBean.setStatus(strArray[2]);
	      goodsBean.setRemark(strArray[3]);

	      vectorWorkData.add(goodsBean);
	    }

	    return vectorWorkData;
	}
	
	/**
	 * Same as getSXGoodsByVector, but for terminal kind 9.
	 */
	public static Vector getKPGoodsByVector(String loginNo) {

	    Vector vectorWorkData = new Vector();
	    String strQuerySql = "" +
	                     "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr, terminal_kind tk " +
	                     "where tt.id = tr.terminal and tk.id = tt.kind_id and tk.id = 9 and tk.status = 1 and tr.login_no = '"+escapeSql(loginNo)+"'";
	    
	    
	    List listWork = SqlQuery.findList(strQuerySql);

	    for (Iterator itr = listWork.iterator(); itr.hasNext(); ) {
	      String[] strArray = (String[]) itr.next();
	      GoodsConfBean goodsBean = new GoodsConfBean();

	      goodsBean.setId(strArray[0]);
	      goodsBean.setName(strArray[1]);
	      goodsBean.setStatus(strArray[2]);
	      goodsBean.setRemark(strArray[3]);

	      vectorWorkData.add(goodsBean);
	    }

	    return vectorWorkData;
	}
	
	
	//判断统计月的天数
			public int getStatDay(String statTime){
				// Counts the days of statTime (yyyymm) already elapsed: 0 for a future month,
				// yesterday's date for the current month, and the full length for a past month.
				// For example, stat month 201403 evaluated on 15 March gives 14.
				int day_num = 0;
				Date currDate = new Date();
				String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
				int currYear = Integer.parseInt(currDateString[0]);
				int currMonth = Integer.parseInt(currDateString[1]);
				int currDay = Integer.parseInt(currDateString[2]);
				
				int year = Integer.parseInt(statTime.substring(0,4));
				int month = Integer.parseInt(statTime.substring(4));
				if(currYear < year){
					day_num = 0;
				}else if(currYear == year && currMonth < month){
					day_num = 0;
				}else if(currYear == year && currMonth == month){
					// Today is excluded because its data is not complete; on the 1st of the month
					// this gives 0 day columns.
					day_num = currDay-1;
				}else{
					switch(month){
			        	case 1:
			        	case 3:
			        	case 5:
			        	case 7:
			        	case 8:
			        	case 10:
			        	case 12:{
			        		day_num = 31;
			        	}break;
			        	case 4:
			        	case 6:
			        	case 9:
			        	case 11:{
			        		day_num = 30;
			        	}break;
			        	case 2:{
			        		// February gets 29 days exactly when the year divides by 4.
			        		if(year%4==0){
			        			day_num = 29;
			        		}else{
			        			day_num = 28;
			        		}
			        	}break;
			        	// A month outside 1 to 12 gives 0 days.
			        	default:{
			        		day_num = 0;
			        	}
					}
				}
				return day_num;
			}
			
			public int getDay(String statTime){
				// Returns the full length of the stat month whatever today's date is; for example
				// 201404 gives 30. The values read from the current date do not affect the result.
				int day_num = 0;
				Date currDate = new Date();
				String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
				int currYear = Integer.parseInt(currDateString[0]);
				int currMonth = Integer.parseInt(currDateString[1]);
				int currDay = Integer.parseInt(currDateString[2]);
				
				int year = Integer.parseInt(statTime.substring(0,4));
				int month = Integer.parseInt(statTime.substring(4));
				
					switch(month){
			        	case 1:
			        	case 3:
			        	case 5:
			        	case 7:
			        	case 8:
			        	case 10:
			        	case 12:{
			        		day_num = 31;
			        	}break;
			        	case 4:
			        	case 6:
			        	case 9:
			        	case 11:{
			        		day_num = 30;
			        	}break;
			        	case 2:{
			        		if(year%4==0){
			        			day_num = 29;
			        		}else{
			        			day_num = 28;
			        		}
			        	}break;
			        	default:{
			        		day_num = 0;
			        	}
					}
				return day_num;
			}
			
	//获取终端的所有销售数据
			public Collection getSellerData(String terminalType,String QuanGuo,String loginNo,String month,StatOfHomeRetailForm form){
				// Returns null when form is null; otherwise it returns the rows of one query, one
				// per store and sell date.
				Collection list = null;
				if(form != null){
					String retailType = form.getRetailType();
					// Checked before it is spliced into the daily detail table name.
					String statTime = tableSuffix(form.getStatTime());
					String ytMode = form.getYtMode();
					String operateMode = form.getOperateMode();
					// Result columns by index: 0 city_name, 1 retail_no, 2 retail_name, 3
					// is_sanxing, 4 service_principal, 5 terminal_sum, 6 sell_date, 7 city_code, 8
					// ch_sum, 9 retail_state, 10 prov_name, 11 retail_qd_id.
					String sql = "select distinct c.city_name,rd.retail_no,r.retail_name,r.is_sanxing,r.service_principal,";
					sql += " rd.terminal_sum,rd.sell_date,c.city_code,rd.ch_sum,r.retail_state,p.prov_name,r.retail_qd_id  ";
					
					if(retailType.equals("all")){
						sql += " from ( ";
						// A single terminal type reads detail rows as they are; the keyword types
						// sum quantities per store, day and province across several type ids.
						if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai")){
							sql += " select retail_no,prov_code,terminal_sum,ch_sum,sell_date";
						}else{
							sql += " select retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
						}
						sql += " from retail_day_detail_"+statTime;
						// Compared as text against month, so only sales up to that date are
						// included.
						sql += " where SELL_DATE<='"+escapeSql(month)+"' ";
						if(terminalType.equals("all")){
							Vector gdata = new Vector();
							// The two special login names get every flagged type; other logins get
							// only their granted types.
							if(loginNo.equals("移动运营") || loginNo.equals("小红花")){
								gdata = getGoodsByVector();
							}else{
								gdata = getGoodsByVector("QuanGuo",loginNo);
							}
							Iterator   giter   =   gdata.iterator();   
							StringBuffer sb = new StringBuffer();
							sb.append("0");
							while(giter.hasNext()){
								sb.append(","+((GoodsConfBean)giter.next()).getId());
							} 
							sql += " and terminal_type_id in ("+sb.toString()+")";
							
					  		sql += " group by retail_no,sell_date,prov_code";
						}
						if(terminalType.equals("sanxing")){
							Vector gdata = getSXGoodsByVector(loginNo);
							Iterator   giter   =   gdata.iterator();   
							StringBuffer sb = new StringBuffer();
							sb.append("0");
							while(giter.hasNext()){
								sb.append(","+((GoodsConfBean)giter.next()).getId());
							}
							sql += " and terminal_type_id in ("+sb.toString()+")";
							sql += " group by retail_no,sell_date,prov_code";
						}
						if(terminalType.equals("kupai")){
							Vector gdata = getKPGoodsByVector(loginNo);
							Iterator   giter   =   gdata.iterator();   
							StringBuffer sb = new StringBuffer();
							sb.append("0");
							while(giter.hasNext()){
								sb.append(","+((GoodsConfBean)giter.next()).getId());
							}
							sql += " and terminal_type_id in ("+sb.toString()+")";
							sql += " group by retail_no,sell_date,prov_code";
						}
						// A single type is filtered without a GROUP BY, matching the unsummed
						// select above.
						if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai")){
							sql += " and terminal_type_id='"+escapeSql(terminalType)+"'";
						}
						sql += " ) rd, retail r,city c,province p  ";
						sql += " where  rd.retail_no=r.retail_no   and r.city_code=c.city_code and c.prov_code = p.prov_code";
						if(loginNo.equals("移动运营") || loginNo.equals("小红花")){
							sql += " and  r.retail_name  like '%"+loginNo+"%'";
						}
					}else{
						sql += " from ( ";
						if(terminalType.equals("all") || terminalType.equals("sanxing") || terminalType.equals("kupai")){
							sql += " select retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date"; 
						}else{
							sql += " select retail_no,prov_code,terminal_sum,ch_sum,sell_date"; 
						}
						sql += " from retail_day_detail_"+statTime;
						sql += " where SELL_DATE<='"+escapeSql(month)+"' ";
						if(terminalType.equals("all")){
							// For the keyword all in this branch, the type list comes from a
							// subquery and is not limited by login.
							sql += " and terminal_type_id in (select id from terminal_type where status=1 and qingku_flag=1 )";
							sql += " group by retail_no,sell_date,prov_code";
						}else if(terminalType.equals("sanxing") || terminalType.equals("kupai")){
							Vector gdata = terminalType.equals("sanxing") ? getSXGoodsByVector(loginNo) : getKPGoodsByVector(loginNo);
							Iterator   giter   =   gdata.iterator();   
							StringBuffer sb = new StringBuffer();
							sb.append("0");
							while(giter.hasNext()){
								sb.append(","+((GoodsConfBean)giter.next()).getId());
							}
							sql += " and terminal_type_id in ("+sb.toString()+")";
							sql += " group by retail_no,sell_date,prov_code";
						}else{
							sql += " and terminal_type_id='"+escapeSql(terminalType)+"'";
						}
						sql += " ) rd, retail r,province p,city c ,retail_vs_retail_type rv ";
						sql += " where  rd.retail_no=r.retail_no   and r.prov_code=p.prov_code and r.city_code=c.city_code  and rv.retail_no=rd.retail_no ";
					}
					if(!retailType.equals("all")){
						sql += " and rv.retail_type_id = '"+escapeSql(retailType)+"'";
					}
					if(!ytMode.equals("all")){
						sql =sql+ " and r.yt_mode_id='"+escapeSql(ytMode)+"'";
					}
					if(!operateMode.equals("all")){
						sql =sql+ " and r.operate_mode_id='"+escapeSql(operateMode)+"'";
					}
					
					// Stopped stores (state 2) appear only on rows with a nonzero quantity; stores
					// in other states appear on every row.
					sql += " and (r.retail_state<>2 or (r.retail_state=2 and rd.terminal_sum<>0))";
					// Rows come grouped by city, then store, then date; creatSheet's store change
					// detection depends on store rows being adjacent.
					sql += " order by c.city_code,rd.retail_no,rd.sell_date";
					
					list = SqlQuery.findList(sql);
				}
				return list;
			}
			
			//获取月度任务
			public HashMap getMonthTask(String terminalType,String QuanGuo,String loginNo,StatOfHomeRetailForm form){
				// Returns retail_no mapped to the summed task string, for the stat month's task
				// table. The reserved key "total_sum" holds the sum of every numeric value.
				HashMap map = new HashMap();
				String ytMode = form.getYtMode();
				String operateMode = form.getOperateMode();
				String sql = "select m.retail_no,sum(m.terminal_sum )";
				
				if(!form.getRetailType().equals("all")){
			  		// The task table name carries the stat month suffix, checked to be digits
			  		// only.
			  		sql = sql + " from retail_month_task_"+tableSuffix(form.getStatTime())+" m,retail t,retail_vs_retail_type rv ";
			  		sql += " where t.retail_no=rv.retail_no and rv.RETAIL_TYPE_ID='"+escapeSql(form.getRetailType())+"'";
				}else{
					sql = sql + " from retail_month_task_"+tableSuffix(form.getStatTime())+" m,retail t where 1=1 "; 
				}
		  		// Restricts task rows to the stat month itself.
		  		sql = sql + " and m.retail_no=t.retail_no and m.sell_month='"+escapeSql(form.getStatTime())+"'";
		  		
		  		if(loginNo.equals("移动运营") || loginNo.equals("小红花")){
					sql += " and  t.retail_name  like '%"+loginNo+"%'";
				}
		  		if(terminalType.equals("all")){
		  			Vector gdata = new Vector();
					if(loginNo.equals("移动运营") || loginNo.equals("小红花")){
						gdata = getGoodsByVector();
					}else{
						gdata = getGoodsByVector("QuanGuo",loginNo);
					}
					Iterator   giter   =   gdata.iterator();   
					StringBuffer sb = new StringBuffer();
					sb.append("0");
					while(giter.hasNext()){
						sb.append(","+((GoodsConfBean)giter.next()).getId());
					} 
					sql += " and m.terminal_type_id in ("+sb.toString()+") ";
				}
				if(terminalType.equals("sanxing")){
					Vector gdata = getSXGoodsByVector(loginNo);
					Iterator   giter   =   gdata.iterator();   
					StringBuffer sb = new StringBuffer();
					sb.append("0");
					while(giter.hasNext()){
						sb.append(","+((GoodsConfBean)giter.next()).getId());
					}
					sql = sql + " and m.terminal_type_id in ("+sb.toString()+") ";
				}
				
				if(terminalType.equals("kupai")){
					Vector gdata = getKPGoodsByVector(loginNo);
					Iterator   giter   =   gdata.iterator();   
					StringBuffer sb = new StringBuffer();
					sb.append("0");
					while(giter.hasNext()){
						sb.append(","+((GoodsConfBean)giter.next()).getId());
					}
					sql = sql + " and m.terminal_type_id in ("+sb.toString()+") ";
				}
				
				
				// A specific terminal type matches one id; the keywords all, sanxing and kupai
				// were expanded into id lists above.
				if(!terminalType.equals("all") && !terminalType.equals("sanxing") && !terminalType.equals("kupai")){
					sql += " and m.terminal_type_id='"+escapeSql(terminalType)+"'";
				}
				if(!ytMode.equals("all")){
					sql =sql+ " and t.yt_mode_id='"+escapeSql(ytMode)+"'";
				}
				if(!operateMode.equals("all")){
					sql =sql+ " and t.operate_mode_id='"+escapeSql(operateMode)+"'";
				}
		  		sql = sql + " group by m.retail_no"; 
		  		Collection list = SqlQuery.findList(sql);
		  		Iterator it = list.iterator();
		  		int total_sum = 0;
 		  		String[] item = null;
		  		while(it.hasNext()){
		  			item = (String[])it.next();
		  			// The raw string is kept even when it is not numeric; creatSheet then parses
		  			// it again and falls back to 0.
		  			map.put(item[0],item[1]);
		  			try{
			  			// Values that are not numeric are left out of the total instead of failing
			  			// the whole query.
			  			total_sum += Integer.parseInt(item[1]);
		  			}catch(NumberFormatException e){}
		  		}
		  		// Stored as a string, like the per-store values, so that callers read every entry
		  		// the same way.
		  		map.put("total_sum",total_sum+"");
		  		list.clear();
		  		list= null;
		  		item = null;
		  		return map;
			}
	
}
