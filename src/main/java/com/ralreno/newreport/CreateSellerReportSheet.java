/*
 * Builds one worksheet of a monthly seller sales report for a province, with a header row, one row
 * per retail-store/seller pair, per-day sales columns and a totals row. CreateSheet takes daily
 * sales rows from getProvSellerData and monthly targets from getProvMonthTask. It folds the sales
 * into one int array per seller-plus-retail key, then walks the pair list from SellerVsRetailData
 * in the order of its keys "1", "2", ... to write the rows. getStatDay fixes how many day columns
 * exist, and the sales query drops today's and later rows so the data fits those columns.
 * getGoodsByVector supplies the terminal-type ids a login may see, and the two private helpers
 * guard values spliced into SQL text.
 */
package com.ralreno.newreport;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.report.SellerStatFormBean;
import com.ralreno.report.UtilDataTime;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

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

import ralreno.www.frame.jdbc.SqlQuery;

public class CreateSellerReportSheet {

	/**
	 * Writes a sheet named terminalTypeName at position seq in the workbook. hmSeller must hold an
	 * entry for every seller number in the province's pair list, as a '#'-separated string whose
	 * second field is shown as the seller status. Only WriteException is caught, so a bad statTime
	 * or a query failure propagates to the caller.
	 */
	public void CreateSheet(WritableWorkbook WW, String terminalType, String terminalTypeName,int seq,String loginNo,  HashMap hmRetail, HashMap hmSeller , SellerStatFormBean form){
		SimpleDateFormat  bjSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			
			String yearMonth = form.getStatTime();
			System.out.println(yearMonth);
			Map provRetailMap=new HashMap();
			// Seller types "0" and "1" select different pair lists; any other value leaves
			// provRetailMap empty, so no data rows are written and only the header and totals row
			// appear.
			if(form.getSellerType().equals("0")){
				provRetailMap=SellerVsRetailData.getSellerVsRetailDataCxy(yearMonth);
			}
			if(form.getSellerType().equals("1")){
				provRetailMap=SellerVsRetailData.getSellerVsRetailDataXdy(yearMonth);
			}
			Map thisProvRetailMap=(Map)provRetailMap.get(form.getProvCode());
			if(thisProvRetailMap==null) thisProvRetailMap=new HashMap(); // a province without promoters (or patrollers) gets an empty sheet
			
			
			WritableFont songti10pt = new WritableFont(WritableFont.createFont("宋体"), 10);
		
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
//			定义表头的一些简单样式并绑定
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			String provCode = form.getProvCode();
			String statTime = form.getStatTime();
			// Number of day columns; it also sizes day_sum and xiaoliang, so every sell_date in
			// the data must fall on a day no later than this count.
			int month_day = getStatDay(statTime);
			int month_task_sum=0;

			Collection list = getProvSellerData(terminalType, loginNo, form);
			HashMap map = getProvMonthTask(terminalType, loginNo, form);
			
			
			int titleColNum = 0;
			Iterator it = list.iterator();
			WritableSheet ws = WW.createSheet(terminalTypeName, seq);
			ws.addCell(new Label(titleColNum, 0, "序号",headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "零售店名称", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "零售店编号", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "促销员名称", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "促销员编号", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "促销员状态", headerformat));
			titleColNum++;

			ws.addCell(new Label(titleColNum, 0, "所属地市", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "负责人", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "月度任务", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "串货销量", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "当前销量", headerformat));
			titleColNum++;
			ws.addCell(new Label(titleColNum, 0, "计划达成率", headerformat));
			//定义初始化日标题
			for (int i = 1; i <= month_day; i++) {
				ws.addCell(new jxl.write.Number(titleColNum + i, 0, i,headerformat));
			}
			String[] item = null;
			int dayNum = 0;
			int row = 1;
			//当前销量
			int month_sum = 0;
			//串货销量
			int month_ch_sum=0;
			//当前销量和串货销量总数
			int total_sum=0;
			int total_ch_sum=0;
			//每天的合计数
			int[] day_sum = new int[month_day+1];
			for(int i=0;i<day_sum.length;i++){
				day_sum[i] = 0;
			}
			String pre_seller ="";
			String pre_retail = "";
			String[] preSellerData = null;
			//每天的销量，倒数第二位为串货销量，最后一位为当前销量
			int[] xiaoliang = new int[month_day + 2];
			for(int i = 0; i < xiaoliang.length; i++){
				xiaoliang[i] = 0;
			}
			
			

			// Holds the finished xiaoliang array per key, the key being seller_no followed by
			// retail_no, the same concatenation used by the task map.
			Map mapXiaoliang = new HashMap();
			
			



			// Rows arrive ordered by retail then seller, so all rows of one pair are adjacent; the
			// loop keeps a running pair and stores its array when the pair changes.
			while(it.hasNext()) {
				item = (String[])it.next();
				// Empty pre_seller and pre_retail mean no row has been seen yet, so the first row
				// becomes the running pair.
				if(pre_seller.equals("") && pre_retail.equals("")){
					pre_seller = item[0];
					pre_retail = item[1];
					preSellerData = item;
				}
				
				int currNum =Integer.parseInt(item[3]);
				
				// Takes the characters after the sixth as the day of month, so sell_date is read
				// as an eight-digit yyyyMMdd value whose tail, such as "07", gives day 7, stored
				// at index 6.
				dayNum = Integer.parseInt(item[5].substring(6));
				int chNum;
				// A null or blank ch_sum counts as zero; terminal_sum has no such guard and must
				// parse as an integer.
				if(item[4]==null || item[4].trim().equals("")){
					chNum=0;
				}else{
					chNum = Integer.parseInt(item[4]);
				}
				// Day totals take in every row, whether or not its pair appears in the pair list
				// written below.
				day_sum[dayNum-1] += currNum;
				if(pre_seller.equals(item[0]) && pre_retail.equals(item[1])){
					month_sum += currNum;
					month_ch_sum += chNum;
					xiaoliang[dayNum-1] = xiaoliang[dayNum-1] + currNum;
				}else{
					// Stores the previous pair; the monthly totals are added rather than assigned
					// because the array may have come from mapXiaoliang with totals already in it.
					xiaoliang[xiaoliang.length - 1] = xiaoliang[xiaoliang.length - 1] + month_sum;
					xiaoliang[xiaoliang.length - 2] = xiaoliang[xiaoliang.length - 2] + month_ch_sum;	
					mapXiaoliang.put(pre_seller + pre_retail, xiaoliang);
					pre_seller = item[0];
					pre_retail = item[1];
					month_sum = 0;

					month_ch_sum=0;
					xiaoliang = new int[month_day+2];
					for(int i = 0; i < xiaoliang.length; i++){
						xiaoliang[i] = 0;
					}
					
					// If the new pair was stored earlier, its stored array is continued instead of
					// the fresh one.
					if(mapXiaoliang.get(pre_seller + pre_retail) != null){
						xiaoliang = (int[])mapXiaoliang.get(pre_seller + pre_retail);
					}
					month_sum += currNum;
					month_ch_sum += chNum;
					xiaoliang[dayNum-1] = xiaoliang[dayNum-1] + currNum;
				}
				
			}
			

			// The last pair is never stored inside the loop, so it is stored here; with no rows at
			// all this puts a zero array under an empty key.
			xiaoliang[xiaoliang.length-1] = month_sum;
			xiaoliang[xiaoliang.length-2]=month_ch_sum;
			mapXiaoliang.put(pre_seller + pre_retail, xiaoliang);

			int col = 12; // first day column, where the rows leave it: the totals of an empty sheet go there too
			int endCol = 0;
			// Pair entries are looked up by the string keys "1" up to the map size, which also
			// serve as the sheet row and as the sequence number in column 0, so the map must hold
			// every key in that range.
			for(int i=1;i<thisProvRetailMap.size()+1;i++){
				col=0;
				RetailVsSellerForm rsvForm=(RetailVsSellerForm)thisProvRetailMap.get(String.valueOf(i));	
				// The seller's entry is split on '#', and its second field fills the status
				// column.
				String [] sSeller=((String)hmSeller.get(rsvForm.getSellerNo())).split("#");
				
				ws.addCell(new jxl.write.Number(col, i, (i) ,headerformat));
				col++;
				ws.addCell(new Label(col, i, rsvForm.getRetailName() ,headerformat));
				col++;
				ws.addCell(new Label(col, i, rsvForm.getRetailNo() ,headerformat));
				col++;
				ws.addCell(new Label(col, i, rsvForm.getSellerName() ,headerformat));
				col++;
				ws.addCell(new Label(col, i, rsvForm.getSellerNo() ,headerformat));
				col++;
				ws.addCell(new Label(col, i, sSeller[1],headerformat));
				
				col++;
				ws.addCell(new Label(col, i, rsvForm.getCityName() ,headerformat));
				col++;
				ws.addCell(new Label(col, i, rsvForm.getServicePrincipal() ,headerformat));
				col++;
				
				int tempNum =0;
				// A target that does not parse is logged and treated as 0 and is left out of
				// month_task_sum; a pair with no target also shows 0.
				try{
					if(null != map.get(rsvForm.getSellerNo()+rsvForm.getRetailNo()) ){
					tempNum = Integer.parseInt((String)map.get(rsvForm.getSellerNo()+rsvForm.getRetailNo()));
					}
					month_task_sum+=tempNum;
				} catch(NumberFormatException e){
					FileLog.errorLog(e);
				}
				ws.addCell(new jxl.write.Number(col, i, tempNum ,headerformat));
				col++;
				// A pair with no sales rows gets zeros in the sales and day columns, and its rate
				// shows "-" when the target is 0, else "0%".
				if(mapXiaoliang.get(rsvForm.getSellerNo()+rsvForm.getRetailNo()) == null){
					ws.addCell(new jxl.write.Number(col, i, 0.00,headerformat));
					col++;
					ws.addCell(new jxl.write.Number(col, i, 0.00,headerformat));
					col++;
					if(tempNum == 0)
						ws.addCell(new Label(col, i, "-",headerformat));
					else
						ws.addCell(new Label(col, i, "0%",headerformat));						
					col++;
					for(int j = 0; j < month_day; j++)	{
						ws.addCell(new jxl.write.Number(col + j, i, 0.00,headerformat));
					}
		
				} else {
					// The rate uses integer division: current sales of 45 against a target of 60
					// gives 4500/60 = 75 and the label "75%", while a zero target shows "-"
					// instead of dividing.
					xiaoliang=(int[])mapXiaoliang.get(rsvForm.getSellerNo()+rsvForm.getRetailNo());
					ws.addCell(new jxl.write.Number(col, i, xiaoliang[xiaoliang.length-2] ,headerformat));
					col++;
					ws.addCell(new jxl.write.Number(col, i, xiaoliang[xiaoliang.length-1] ,headerformat));
					col++;
					total_sum+=xiaoliang[xiaoliang.length-1];//总的当前销量
					total_ch_sum+=xiaoliang[xiaoliang.length-2];//总的串货销量
					//计划达成率 = 当前销量 × 100 ÷ 月度任务
					if(tempNum == 0)
						ws.addCell(new Label(col, i, "-",headerformat));
					else
						ws.addCell(new Label(col, i,xiaoliang[xiaoliang.length-1]*100/tempNum+"%",headerformat));						
					col++;
					// Writes only the day slots and skips the two total slots at the end; col is
					// 12 here, matching the day headers.
					for(int j = 0; j < xiaoliang.length-2; j++)	{
						ws.addCell(new jxl.write.Number(col + j, i, xiaoliang[j] ,headerformat));
					}
				}

			}
			
			// The totals row sits just below the last pair row. After any data row col is 12, so
			// col-4, col-3 and col-2 land on the target, cross-selling and current sales columns
			// 8, 9 and 10, and the day totals start at column 12.
			ws.addCell(new Label(0, thisProvRetailMap.size()+1, "合计",headerformat));
			//月度任务合计
			ws.addCell(new jxl.write.Number(col-4, thisProvRetailMap.size()+1,  month_task_sum,headerformat));
			//串货销量合计
			ws.addCell(new jxl.write.Number(col-3, thisProvRetailMap.size()+1,  total_ch_sum,headerformat));
			//当前销量合计
			ws.addCell(new jxl.write.Number(col-2, thisProvRetailMap.size()+1, total_sum,headerformat));
			//每天销量合计
			for(int i = 0; i < month_day; i++){
				ws.addCell(new jxl.write.Number(col+i, thisProvRetailMap.size()+1, day_sum[i],headerformat));
			}

			list.clear();
			list = null;
			map.clear();
			map = null;
			it = null;
			item = null;
			day_sum = null;
			preSellerData = null;
		} catch (WriteException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 获取全省促销员每日销量明细
	 */
	public Collection getProvSellerData(String terminalType,String loginNo, SellerStatFormBean form){

		// Stays null and is returned as null when form is null.
		Collection list = null;
		if (form != null) {
			String provCode = form.getProvCode();
			String statTime = form.getStatTime();
			String sellerType = form.getSellerType();
			String flag = form.getFlag();


			String sqlSelect;
			// For "all" terminal types the rows of one pair and day are summed across types;
			// otherwise each row is one type's sales and CreateSheet adds up any same-day rows of
			// a pair. CreateSheet reads index 3 as sales, 4 as cross-selling and 5 as sell_date,
			// so the column order must stay.
			if(terminalType.equals("all")) {
				sqlSelect = "select seller_no,retail_no,prov_code,sum(terminal_sum) terminal_sum,sum(ch_sum) ch_sum,sell_date";
			}else{
				sqlSelect = "select seller_no,retail_no,prov_code,terminal_sum,ch_sum,sell_date";
			}
			// The month table is chosen by suffix, and numericLiteral throws
			// IllegalArgumentException for a statTime that is not all digits before any query
			// runs.
			String sqlFrom = " from seller_day_detail_" + numericLiteral(statTime) + " t ";
			// Only days before today are counted, which matches getStatDay leaving today out of
			// the current month's columns.
			String sConst =" and t.sell_date<'"+UtilDataTime.getDayString(new Date())+"' and t.prov_code='" + escapeSql(provCode) + "' ";
			String sqlterminalID = "select 'sdf' from terminal_type tt where t.terminal_type_id=tt.id ";
			if(terminalType.equals("all")) {
				Vector gdata = getGoodsByVector(loginNo);
				Iterator giter = gdata.iterator();
				StringBuffer sb = new StringBuffer();
				// The leading "0" keeps the IN list valid when the login has no terminal types,
				// e.g. "0,5,9" for ids 5 and 9.
				sb.append("0");
				while(giter.hasNext()){
					sb.append(","+((GoodsConfBean)giter.next()).getId());
				}
				sqlterminalID += " and tt.qingku_flag=1 and tt.id in("+sb.toString()+")";
				if(form.getTerminal_kind()!=null && form.getTerminal_kind().length()>0){
					sqlterminalID+=" and tt.kind_id="+numericLiteral(form.getTerminal_kind());
				}
			}else{
				if(form.getTerminal_kind()!=null && form.getTerminal_kind().length()>0){
					sqlterminalID+=" and tt.kind_id="+numericLiteral(form.getTerminal_kind());
				}
				sqlterminalID += " and terminal_type_id=" + numericLiteral(terminalType);
			}
			String sqlSeller = "select 'sdf' from seller s where t.seller_no=s.seller_no ";

			// Seller type "all" means every type except 2, and flag "0" also drops sellers whose
			// attribute is 2.
			if(sellerType.equals("all")){
				sqlSeller +=" and  s.seller_type<>2";
			}else{
				sqlSeller +=" and  s.seller_type=" + numericLiteral(sellerType);
			}
			if(flag.equals("0")){
				sqlSeller += " and s.seller_attribute != 2 ";
			}
			String sqlWhere = " where exists(" + sqlterminalID + ") and exists("+sqlSeller+")"+sConst;

			String sql = sqlSelect + sqlFrom + sqlWhere;

			//groupBy
			if(terminalType.equals("all")) {
				sql +=" group by t.retail_no,t.seller_no,t.sell_date,t.prov_code";
			}
			// This ordering keeps the rows of one pair adjacent, which the grouping loop in
			// CreateSheet depends on.
			sql += " ORDER BY t.Retail_No,t.Seller_No" ;
			list = SqlQuery.findList(sql);

		}

		return list;
		
	}

	

	/**
	 * 根据统计月份(yyyyMM)得到统计天数
	 * 当天不算
	 */
	public int getStatDay(String statTime) {
		int day_num = 0;
		//获取当前时间，并转成yyyy-MM-dd形式
		Date currDate = new Date();
		String[] currDateString = UtilDataTime.toDateString(currDate).split("-");
		int currYear = Integer.parseInt(currDateString[0]);
		int currMonth = Integer.parseInt(currDateString[1]);
		int currDay = Integer.parseInt(currDateString[2]);
		//获取传入日期的年与月
		int year = Integer.parseInt(statTime.substring(0,4));
		int month = Integer.parseInt(statTime.substring(4));
		
		// A month after the current one gives 0 columns; the current month gives today's day minus
		// one, e.g. 14 on the 15th, since today is left out.
		if(currYear < year) {
			day_num = 0;
		} else if(currYear == year && currMonth < month){
			day_num = 0;
		} else if(currYear == year && currMonth == month){
			day_num = currDay-1;
		} else {
			// A past month gets its full length, February gets 29 whenever the year divides by 4,
			// and a month outside 1 to 12 gives 0.
			switch(month){
			case 1:case 3:case 5:case 7:case 8:case 10:case 12:
				day_num = 31;
				break;
			case 2:
				if(year % 4 == 0){
					day_num = 29;
				} else {
					day_num = 28;
				}
				break;
			case 4:case 6:case 9:case 11:
				day_num = 30;
				break;
			default:
				day_num = 0;
				break;
			}
		}
		return day_num;
	}

	/**
	 * 获取月度任务表中的数据
	 */
	public HashMap getProvMonthTask(String terminalType,String loginNo, SellerStatFormBean form){
		// Returns targets keyed by seller_no followed by retail_no, each value the summed target
		// as a string, plus an extra "total_sum" entry holding the sum of all parsable targets.
		String sellerType = form.getSellerType();
		
		HashMap map = new HashMap();
		
		String sqlSelect = "select m.seller_no,m.retail_no,sum(m.terminal_sum)  ";
		String sqlFrom = "from retail_month_task_" + numericLiteral(form.getStatTime()) + " m ";
		String sqlWhere = "";
		String sConst = "";
		String sqlRetail = "";
		String sqlSeller = "";
		if(terminalType.equals("all")) {
			Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext()){
				sb.append(","+((GoodsConfBean)giter.next()).getId());
			}
			sConst += " and m.terminal_type_id in(" + sb.toString()+")";
		} else {
			sConst += " and m.terminal_type_id=" + numericLiteral(terminalType) ;
		}
		// The month is validated twice over: once as the table suffix and once as the sell_month
		// value inside the quoted literal.
		sConst += " and m.sell_month='" + numericLiteral(form.getStatTime()) + "' ";
		
		// Province "all" drops the retail filter, so targets from every province are summed.
		if(!form.getProvCode().equals("all")){
			sqlRetail += "select 'sdf' from retail t where m.retail_no=t.retail_no and t.prov_code='"+escapeSql(form.getProvCode())+"'" ;
		}
		sqlSeller = "select 1 from seller s where m.seller_no=s.seller_no ";
		if(sellerType.equals("all")){
			sqlSeller +=" and s.seller_type<>2";
		}else{
			sqlSeller +=" and s.seller_type="+numericLiteral(sellerType);
		}
		sqlWhere = " where exists (" + sqlSeller + ")";
		if(sqlRetail.trim().length()>0){
			sqlWhere+=" and exists("+sqlRetail+")";
		}
		sqlWhere+=sConst;

		String sql = sqlSelect + sqlFrom + sqlWhere+" group by m.retail_no , m.seller_no ";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String[] item;
		int total_sum = 0;

		while(it.hasNext()) {
			item = (String[])it.next();
			
			map.put(item[0]+item[1], item[2]);
			try{
				// Null or unparsable targets are left out of the total but still stored in the
				// map.
				if(null != item[2]){
				total_sum += Integer.parseInt(item[2]);}
			}catch(NumberFormatException e){
				
			}
		}
		map.put("total_sum", total_sum + "");

		list.clear();
		list = null;
		item = null;
		return map;
	}
	/**
	 * 得到登入核准商品id
	 */
	public static Vector getGoodsByVector(String loginNo){
		// Each bean carries the terminal type's id, name, status and remark in that column order;
		// types with qingku_flag 2 are excluded.
		Vector vectorWorkData = new Vector();
		String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt," +
				"terminal_right tr where tt.id = tr.terminal and tt.qingku_flag<>2 and tr.login_no = '"+escapeSql(loginNo)+"'";

		List listWork = SqlQuery.findList(strQuerySql);
		for(Iterator itr = listWork.iterator();itr.hasNext();){
			String[] strArray = (String[])itr.next();
			GoodsConfBean goodsBean = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value){
		// Doubling each single quote keeps the value inside the quoted SQL literal it is spliced
		// into, e.g. a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}

	// 校验用于SQL数值及表名后缀的取值只包含数字
	private static String numericLiteral(String value){
		// Requires at least one digit and nothing else, so null, empty, signed or padded values
		// throw IllegalArgumentException; a valid value is returned unchanged.
		if(value == null || !value.matches("\\d+")){
			throw new IllegalArgumentException("Invalid numeric value: " + value);
		}
		return value;
	}
	
}
