/*
 * Builds the zero-sales seller report and the dropdown data behind it. The report first finds
 * sellers whose daily rows in the begin month's detail table sum to zero over the chosen dates.
 * For each of those sellers it attaches the latest store binding and the previous month's total.
 * The results come back as DetailIsnBean lists, one page at a time from list or complete from
 * listAll. The filter fragments from getWhereSql and getTypeSql refer to alias t and go into both
 * the zero-sales query and the previous-month query. export writes such a list to an Excel
 * workbook through jxl.
 */
package com.ralreno.query.sellerdetailisn;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.sellermanager.SellerConfBean;
import com.ralreno.basecfg.terminalkind.TerminalKindBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

public class DetailIsnBo {
	
	/**
	 * 取零销量导购列表(分页)
	 * @return  ArrayList list
	 */
	public ArrayList list(DetailIsnFormBean theForm,String loginNo) throws ParseException {
		// 声明返回object
		ArrayList vectorRet = new ArrayList();		
		// 声明分页控件对象
		PageController pageController = theForm.getPageController();
		// Built once and used twice, in the zero-sales query and in the previous-month query, so
		// its t.-qualified columns must exist in both tables.
		String wheresql = this.getWhereSql(loginNo,theForm);
		// Must run before the table name is built from the first six characters: non-digits there
		// raise ParseException, and a begin time shorter than six characters fails inside
		// checkMonth with StringIndexOutOfBoundsException.
		checkMonth(theForm.getBegin_time());
		// The table suffix comes from the begin month only, e.g. begin 20240315 reads
		// seller_day_detail_202403, even when end_time falls in a later month; having sum = 0
		// keeps only sellers with no sales in the range.
		String queryTotalSql = "select s.seller_no,sum(terminal_sum) from "+
								"seller_day_detail_"+theForm.getBegin_time().substring(0, 6)+" t,seller s"+
								" where t.seller_no=s.seller_no and (sell_date>='"+
								esc(theForm.getBegin_time())+"' and sell_date<='"+esc(theForm.getEnd_time())+"') "+
								wheresql+getTypeSql(loginNo,theForm)+" and s.seller_type=0 and s.seller_attribute=1 and s.status=0 "+
								"group by s.seller_no having sum(terminal_sum) = 0 ";
		
		// Each row is a String[] with seller_no at index 0, and the row count is the total used
		// for paging.
		List listTotal = SqlQuery.findList(queryTotalSql);
		
		// With no zero-sales seller the page controller keeps its old totals, and the method
		// returns an empty list further down.
		if (listTotal.size()>0){
		FileLog.debugLog("total record:"+listTotal.size());
		pageController.setTotalRows(listTotal.size());
		pageController.update();
		}
		FileLog.debugLog("currentpage="+pageController.getCurrentPage());
		String strQuery;
		
		String sellerNo="";
		String strQuerySql = "";
		// Previous-month totals; the && placeholder is replaced once per batch of seller numbers,
		// and sell_date is compared to a yyyyMM value, e.g. begin 20240315 gives 202402.
		String sm_sql = "select seller_no,sum(terminal_sum) num from SELLER_MONTH_DETAIL t "+
					    "where seller_no in (&&) and (sell_date = '"+getPreviousTime(theForm.getBegin_time())+"') "+wheresql+getTypeSql(loginNo,theForm)+" group by seller_no";
		// Picks each seller's store binding with the latest create_time on or before end_time; if
		// two bindings share that latest time, both rows come back.
		String sd_sql = "select v.seller_no,v.retail_no  from seller_vs_retail v "+" where (v.seller_no,v.create_time) in "+
						" (  select t.seller_no,max(t.create_time) times " +
						" from seller_vs_retail t " +
						" where t.seller_no in (&&) "+
						" and to_char(t.create_time,'yyyymmdd')<='"+esc(theForm.getEnd_time())+"' "+
						" group by t.seller_no "+
						" )";
		String strTmp="";
		// 每1000个导购编号拼成一段in条件,各段用union all连接
		for(int i=0;i<listTotal.size();i++){
			if(sellerNo.length()==0){
				sellerNo = "'"+((String[])listTotal.get(i))[0]+"'";
			}
			else {
				sellerNo = sellerNo+",'"+((String[])listTotal.get(i))[0]+"'";
			}
			// Flushes a batch every 1000 sellers and at the last one, e.g. 2500 sellers flush at i
			// = 999, 1999 and 2499, giving IN lists of 1000, 1000 and 500 joined by union all.
			if((i+1)%1000==0||i==(listTotal.size()-1)) {
				if (strQuerySql.length()==0)
					strQuerySql = sm_sql.replaceAll("&&", sellerNo);
				else{
					strQuerySql = strQuerySql+" union all "+sm_sql.replaceAll("&&", sellerNo); 
				}
				if (strTmp.length()==0)
					strTmp = sd_sql.replaceAll("&&", sellerNo);
				else  
					strTmp = strTmp+" union all "+sd_sql.replaceAll("&&", sellerNo); 
				// Reset so the next batch starts a fresh IN list.
				sellerNo="";
			}
		}
		// Empty only when the zero-sales query returned no rows.
		if(strQuerySql.trim().length()==0){
			return vectorRet;
		}
		// The binding subquery sd drives the join, and the left join keeps sellers with no
		// previous-month row, whose num is then null; the select order is province, city, store,
		// seller name, seller number, principal, hire date, num, area.
		strQuerySql = "select k.samsung_prov_name,c.city_name,r.retail_name,s.seller_name,s.seller_no,r.service_principal,s.hire_date,sm.num,k.samsung_area_name "+
		               " from seller s,retail r,city c,kingdee_province k,("+strTmp+") sd left join ("+strQuerySql+") sm "+
		               " on sm.seller_no=sd.seller_no "+
					   " where sd.seller_no= s.seller_no "+
					   " and sd.retail_no =r.retail_no "+
					   " and r.city_code=c.city_code "+
		               " and r.prov_code=k.prov_code ";
		//根据查询条件修改
		if (theForm.getQuerySql()!=null && theForm.getQuerySql().length()>1 ){
			// The caller's extra condition is appended as is and also stored on the page
			// controller.
			strQuerySql +=theForm.getQuerySql();
			pageController.setQuerySqlTemp(theForm.getQuerySql());
		}
		
						
		// Sorted by area code, province, city and then seller number descending.
		strQuerySql+=" order by k.samsung_area_code,k.samsung_prov_name ,c.city_name ,sd.seller_no desc ";
		
		// The page controller wraps the full query so that only the current page is fetched.
		strQuery = pageController.getQuerySqlByPage(strQuerySql);
		List listIsn = SqlQuery.findList(strQuery);
		String[] strArray;		
		FileLog.debugLog("List.sieze()="+listIsn.size());		
		// Each returned row becomes one DetailIsnBean, added in query order.
		for (Iterator itr = listIsn.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			// 定义明细对象
			DetailIsnBean detailIsnBean = new DetailIsnBean();
			// 设置数据
			detailIsnBean.setLong_code(strArray[1]);
			detailIsnBean.setCity_name(strArray[2]);
			detailIsnBean.setRetail(strArray[3]);
			detailIsnBean.setSeller(strArray[4]);
			detailIsnBean.setSeller_id(strArray[5]);
			detailIsnBean.setService_principal(strArray[6]);
			detailIsnBean.setHire_date(strArray[7]);
			detailIsnBean.setMonth_sum(strArray[8]);
			detailIsnBean.setArea_name(strArray[9]);
			vectorRet.add(detailIsnBean);
		}
		return vectorRet;
	} 
	
	public ArrayList listAll(DetailIsnFormBean theForm,String loginNo) throws ParseException {
		// 声明返回object
		ArrayList vectorRet = new ArrayList();		
				
		// Same query chain as list, but without the page controller or the form's extra querySql,
		// for use by export.
		String wheresql = this.getWhereSql(loginNo,theForm);
		checkMonth(theForm.getBegin_time());
		String queryTotalSql = "select s.seller_no,sum(terminal_sum) from "+
								"seller_day_detail_"+theForm.getBegin_time().substring(0, 6)+" t,seller s"+
								" where t.seller_no=s.seller_no and (sell_date>='"+
								esc(theForm.getBegin_time())+"' and sell_date<='"+esc(theForm.getEnd_time())+"') "+
								wheresql+getTypeSql(loginNo,theForm)+" and s.seller_type=0 and s.seller_attribute=1 and s.status=0 "+
								"group by s.seller_no having sum(terminal_sum) = 0 ";
		
		// Here the row count only drives the batching loop below.
		List listTotal = SqlQuery.findList(queryTotalSql);
		String sellerNo="";
		String strQuerySql = "";
		String sm_sql = "select seller_no,sum(terminal_sum) num from SELLER_MONTH_DETAIL t "+
					    "where seller_no in (&&) and (sell_date = '"+getPreviousTime(theForm.getBegin_time())+"') "+wheresql+getTypeSql(loginNo,theForm)+" group by seller_no";
		String sd_sql = "select v.seller_no,v.retail_no  from seller_vs_retail v "+" where (v.seller_no,v.create_time) in "+
						" (  select t.seller_no,max(t.create_time) times " +
						" from seller_vs_retail t " +
						" where t.seller_no in (&&) "+
						" and to_char(t.create_time,'yyyymmdd')<='"+esc(theForm.getEnd_time())+"' "+
						" group by t.seller_no "+
						" )";
		String strTmp="";
		// Same batching of up to 1000 seller numbers per IN list as in list.
		for(int i=0;i<listTotal.size();i++){
			if(sellerNo.length()==0){
				sellerNo = "'"+((String[])listTotal.get(i))[0]+"'";
			}
			else {
				sellerNo = sellerNo+",'"+((String[])listTotal.get(i))[0]+"'";
			}
			if((i+1)%1000==0||i==(listTotal.size()-1)) {
				if (strQuerySql.length()==0)
					strQuerySql = sm_sql.replaceAll("&&", sellerNo);
				else{
					strQuerySql = strQuerySql+" union all "+sm_sql.replaceAll("&&", sellerNo); 
				}
				if (strTmp.length()==0)
					strTmp = sd_sql.replaceAll("&&", sellerNo);
				else  
					strTmp = strTmp+" union all "+sd_sql.replaceAll("&&", sellerNo); 
				sellerNo="";
			}
		}
		if(strQuerySql.trim().length()==0){
			return vectorRet;
		}
		strQuerySql = "select k.samsung_prov_name,c.city_name,r.retail_name,s.seller_name,s.seller_no,r.service_principal,s.hire_date,sm.num,k.samsung_area_name "+
		               " from seller s,retail r,city c,kingdee_province k,("+strTmp+") sd left join ("+strQuerySql+") sm "+
		               " on sm.seller_no=sd.seller_no "+
					   " where sd.seller_no= s.seller_no "+
					   " and sd.retail_no =r.retail_no "+
					   " and r.city_code=c.city_code "+
		               " and r.prov_code=k.prov_code ";
		
						
		strQuerySql+=" order by k.samsung_area_code,k.samsung_prov_name ,c.city_name ,sd.seller_no desc ";
		
		// Runs unpaged, so every matching seller is loaded into memory.
		List listIsn = SqlQuery.findList(strQuerySql);
		String[] strArray;		
		FileLog.debugLog("List.sieze()="+listIsn.size());		
		// Fields map to the select columns 0 through 8 in order.
		for (Iterator itr = listIsn.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			// 定义明细对象
			DetailIsnBean detailIsnBean = new DetailIsnBean();
			// 设置数据
			detailIsnBean.setLong_code(strArray[0]);
			detailIsnBean.setCity_name(strArray[1]);
			detailIsnBean.setRetail(strArray[2]);
			detailIsnBean.setSeller(strArray[3]);
			detailIsnBean.setSeller_id(strArray[4]);
			detailIsnBean.setService_principal(strArray[5]);
			detailIsnBean.setHire_date(strArray[6]);
			detailIsnBean.setMonth_sum(strArray[7]);
			detailIsnBean.setArea_name(strArray[8]);
			vectorRet.add(detailIsnBean);
		}
		return vectorRet;
	} 
	
	/**
	 * A seller_id longer than two characters overrides every other filter; otherwise prov_code "0"
	 * or empty means no filter, and anything else adds province plus any non-empty city, store and
	 * seller_no, e.g. prov 11 and city 1101 give " and t.prov_code ='11' and t.city_code ='1101'".
	 * seller_id and prov_code must be non-null, or calling length() or equals() on them throws
	 * NullPointerException.
	 */
	public static String getWhereSql(String loginNo,DetailIsnFormBean theForm){
		String termWhere="";
		
		// 指定导购编号时只按导购过滤,否则按省、市、零售店、导购逐级过滤
		if (theForm.getSeller_id().length()>2){
			termWhere = " and t.seller_no = '"+esc(theForm.getSeller_id())+"'";
		}
		else if (theForm.getProv_code().equals("0") || theForm.getProv_code().equals("")){return termWhere;}
		else{
		
		termWhere = " and t.prov_code ='"+esc(theForm.getProv_code())+"'";
		if (theForm.getProv_code()==null || theForm.getProv_code().equals("")){return termWhere;} 
		  if (theForm.getCity_code()!=null && !theForm.getCity_code().equals("")){
			termWhere += " and t.city_code ='"+esc(theForm.getCity_code())+"'";
		  }
		  if (theForm.getRetail_no()!=null && !theForm.getRetail_no().equals("")){
			termWhere += " and t.retail_no = '"+esc(theForm.getRetail_no())+"'";
		  }
		  if (theForm.getSeller_no()!=null && !theForm.getSeller_no().equals("")){
			termWhere += " and t.seller_no = '"+esc(theForm.getSeller_no())+"'";
		  }
	   }	
		return termWhere;
	}
		
	/**
	 * Doubles single quotes so the value stays inside a quoted SQL literal; null is returned as
	 * null, which string concatenation turns into the text null.
	 */
	private static String esc(String s){
		return s == null ? null : s.replaceAll("'", "''");
	}
	
	/**
	 * Only the first six characters are checked, as the yyyyMM used for the table suffix.
	 */
	private static void checkMonth(String yyyyMMdd) throws ParseException {
		if (!yyyyMMdd.substring(0, 6).matches("\\d{6}")){
			throw new ParseException(yyyyMMdd, 0);
		}
	}
	
	/**
	 * Returns the form's extra condition, or an empty string when it is null or empty.
	 */
	public static String getSql(DetailIsnFormBean theForm){
		if (theForm.getQuerySql()!=null && theForm.getQuerySql().length()>=1){			
			return theForm.getQuerySql();
		}
		else{return "";}
	}
	
	/**
	 * 添加终端类型限制
	 * @return
	 */
	public static String getTypeSql(String loginNo,DetailIsnFormBean theForm){
		// There are three cases: kind "c" allows every terminal type granted to the login, an
		// empty terminal_type allows the active types of the chosen kind, and otherwise only the
		// one chosen type is allowed. terminal_kind must be non-null.
		String typeSql = "";
		if(theForm.getTerminal_kind().equals("c")){
			Vector data = getGoodsByVector(loginNo);
			Iterator tIter = data.iterator();
			StringBuffer sb = new StringBuffer();
			// The leading 0 keeps the IN list valid when no types are granted, e.g. ids 5 and 7
			// give "in(0,5,7)".
			sb.append("0");
			while (tIter.hasNext()){
				sb.append("," + ((GoodsConfBean) tIter.next()).getId());
			}
			typeSql = " and terminal_type_id in(" + sb.toString() + ")";
		}
	else if(theForm.getTerminal_type() == null || theForm.getTerminal_type().equals("")){
		// Only types with status 1 and qingku_flag 1 of this kind are included, unlike the "c"
		// case above.
		Vector data = getGoodsByVector(loginNo, theForm.getTerminal_kind());
		Iterator tIter = data.iterator();
		StringBuffer sb = new StringBuffer();
		sb.append("0");
		while (tIter.hasNext()){
			sb.append("," + ((GoodsConfBean) tIter.next()).getId());
		}
		typeSql = " and terminal_type_id in(" + sb.toString() + ")";
		  }
	else{
		// terminal_type_id is unqualified, so it resolves against whichever table in each query
		// has that column.
		typeSql = " and  terminal_type_id = '"+esc(theForm.getTerminal_type())+"'";
	   	}
		return typeSql;
		
	}
	
	public  void export(OutputStream os,ArrayList list) throws Exception{
        WritableWorkbook wwb = Workbook.createWorkbook(os);
        // Each data sheet holds at most 50000 rows below its header, e.g. 120000 rows give 3
        // sheets of 50000, 50000 and 20000.
        int pagesize=50000;
        int sheetCount = list.size()/pagesize+1;
        
        for(int m=0;m<sheetCount;m++)
        { 
          // jxl inserts the sheet at index m, which shifts any sheet already at that position one
          // place to the right.
          WritableSheet ws = wwb.createSheet("促销员零销量明细表",m);
          
          Label label1 = new Label( 0, 0, "区域");   		
          Label label2 = new Label( 1, 0, "省份");
          Label label3 = new Label( 2, 0, "城市");
          Label label4 = new Label( 3, 0, "零售店名称");
          Label label5 = new Label( 4, 0, "促销员姓名");
          Label label6 = new Label( 5, 0, "促销员编号");
          Label label7 = new Label( 6, 0, "责任营销代表"); 
          Label label8 = new Label( 7, 0, "入职时间"); 
          Label label9 = new Label( 8, 0, "上月销量");
          ws.addCell(label1);
          ws.addCell(label2);
          ws.addCell(label3);
          ws.addCell(label4);
          ws.addCell(label5);
          ws.addCell(label6);
          ws.addCell(label7);
          ws.addCell(label8);
          ws.addCell(label9);
          
      	// The rows of list from startcount up to but not including endcount go on this sheet.
      	int startcount=m*pagesize;
      	int endcount=((m+1)*pagesize>list.size())?list.size():(m+1)*pagesize;
      	// 按省份统计零销量人数
      	Map strMap = new HashMap();
      	int j=startcount;
      	for(;j<endcount;j++){
            // Offset by one because row 0 holds the headers.
            int row = j-startcount+1;
            DetailIsnBean bean = (DetailIsnBean)list.get(j);
            ws.addCell(new Label( 0, row, bean.getArea_name()));
    		ws.addCell(new Label( 1, row, bean.getLong_code()));
    		ws.addCell(new Label( 2, row, bean.getCity_name()));
    		ws.addCell(new Label( 3, row, bean.getRetail()));
    		ws.addCell(new Label( 4, row, bean.getSeller()));
    		ws.addCell(new Label( 5, row, bean.getSeller_id()));
    		ws.addCell(new Label( 6, row, bean.getService_principal()));
    		ws.addCell(new Label( 7, row, bean.getHire_date()));
    		ws.addCell(new Label( 8, row, bean.getMonth_sum()));
    		// Counts rows per getLong_code() value, which holds the first select column (province)
    		// in listAll rows.
    		String key = bean.getLong_code();
    		if (strMap.containsKey(key)){
    			Integer value = (Integer)strMap.get(key);
    			int temp = value.intValue();
    			strMap.put(key,new Integer(++temp));
    		}else{     			
    			strMap.put(key,new Integer(1));
    		}           
           }
      // The summary sheet is created right after its data sheet, in the same pass of the loop.
      WritableSheet ws2 = wwb.createSheet("总计",m+1);
      ws2.addCell(new Label( 0, 0, "省份"));
      ws2.addCell(new Label( 1, 0, "零销量人数"));
      Set set = strMap.keySet();
      Iterator it = set.iterator();
      int i =1;
      String key = null;
      Integer value = null;
      String value1 = null;
      // HashMap iteration order is unspecified, so the provinces come out unsorted.
      while(it.hasNext()){
       key = (String)it.next();
       value = (Integer)strMap.get(key);
       value1 = value.toString();
       ws2.addCell(new Label( 0, i++, key));
       ws2.addCell(new Label( 1, i-1, value1));
      }
      // j ends at endcount, a position in the whole list, e.g. 100000 on the second sheet of
      // 120000 rows rather than that sheet's 50000.
      String zj = Integer.toString(j);
      // Written at i+1, which leaves one blank row after the last province.
      ws2.addCell(new Label( 0, i+1, "总计"));
      ws2.addCell(new Label( 1, i+1, zj));
        }
        // write must come before close; close releases the workbook, but the caller still owns the
        // stream.
        wwb.write();
        wwb.close();
	}
	
	/**
	 * 取型号列表
	 * @return  ArrayList list
	 */	
	public static ArrayList getGoods(String loginNo) {
		// 声明返回object
		ArrayList data = new ArrayList();


		// 查询条件:查询语句
		
		 String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark "+
		                      "from terminal_type tt,terminal_right tr "+
		                      "where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '"+loginNo+"'";
		

	

		// Types granted to the login with status 1 and qingku_flag 1, turned into label/value
		// pairs of name and id for dropdowns.
		List listWork = SqlQuery.findList(strQuerySql);
		String[] strArray;
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			data.add(new LabelValueBean(strArray[1], strArray[0]));
		}
		return data;
	}
	
	/**
	 * 取type列表
	 * @return  ArrayList list
	 */	
	public  ArrayList getKind(String loginNo) {
		// 声明返回object
		ArrayList data = new ArrayList();


		// 查询条件:查询语句
		
		
			String strQuerySql =" select distinct tk.id,tk.name from  terminal_kind tk ,terminal_type tt,terminal_right tr where tk.status=1 "+
		                        " and tt.kind_id = tk.id and tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '"+loginNo+"'";
	


		// Distinct active kinds that have at least one such granted type, returned as name/id
		// pairs.
		List listWork = SqlQuery.findList(strQuerySql);
		String[] strArray;
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			data.add(new LabelValueBean(strArray[1], strArray[0]));
		}
		return data;
	}
	
	/**
	 * 取省份列表
	 * @return  ArrayList list
	 */
	public static ArrayList getProvinceList(String[] right) {
		// 声明返回object
		ArrayList data = new ArrayList();
		//把省代码从字符数组转成字符串形式,'01','02','03'等
		String code="";
		// With rights {"01","02"} the loop builds ",'01','02'", and substring(1) removes the
		// leading comma to give in ('01','02').
		String strQuerySql="";
		
		//数据权限,如果没有权限,不用拼SQL,直接返回空
		if (right==null||right.length==0){return data;}
		
		//根据数据权限修改
		for (int i=0;i<right.length;i++){
			code =code+",'"+ right[i]+"'";
		}		
		// 查询条件:查询语句
		 strQuerySql= " select PROV_CODE,PROV_NAME from province  where prov_code in ("+code.substring(1, code.length())+") "; 
		 
		strQuerySql += " order by PROV_CODE "; 
		FileLog.debugLog("getProvinceList(datarights)"+strQuerySql);
			
		// Only reached when rights are non-empty; null or empty rights return an empty list
		// without a query.
		List listModule = SqlQuery.findList(strQuerySql);
		String[] strArray;
		for (Iterator itr = listModule.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			data.add(new LabelValueBean(strArray[1], strArray[0]));
		}
		return data;
	}
	
	public static Vector getKindByVector() {
		// 定义返回的数据
		Vector vectorWorkData = new Vector();

		// 获取终端种类列表
		String strQuerySql = "select tk.id,tk.name from terminal_kind tk  where tk.status = 1";
	
	    

		// Every active kind, with no login restriction.
		List listWork = SqlQuery.findList(strQuerySql);
		String[] strArray;
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			TerminalKindBean  kindBean  = new TerminalKindBean();
			kindBean.setId(strArray[0]);
			kindBean.setName(strArray[1]);
			
			

			vectorWorkData.add(kindBean);
		}
		return vectorWorkData;

	}
	
	public static Vector getSellerByVector(String retail) {
		// 定义返回的数据
		Vector vectorWorkData = new Vector();

		// 获取零售店下的导购列表
		String strQuerySql = "select s.seller_no ,s.seller_name from seller s,retail r "+
		                     "where s.retail_no = r.retail_no and seller_type = 0 and r.retail_no = '"+retail+"'";
	
	

		// Matches on the store number held in the seller table itself, not on seller_vs_retail
		// bindings.
		List listWork = SqlQuery.findList(strQuerySql);
		String[] strArray;
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			SellerConfBean  sellerBean  = new SellerConfBean();
			sellerBean.setSeller_no(strArray[0]);
			sellerBean.setSeller_name(strArray[1]);

			vectorWorkData.add(sellerBean);
		}
		return vectorWorkData;

	}
	
	public static Vector getGoodsByVector(String loginNo,String kind) {
		// 定义返回的数据
		Vector vectorWorkData = new Vector();
		
		// Same filter as getGoods narrowed to one kind, returning GoodsConfBean with all four
		// columns; getTypeSql uses it when no single type is chosen.
		String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark "+
                             "from terminal_type tt,terminal_right tr "+
                             "where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '"+loginNo+"'"+
                             "and tt.kind_id = '"+esc(kind)+"'";
		

		// 获取终端类型列表
		List listWork = SqlQuery.findList(strQuerySql);
		String[] strArray;
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			GoodsConfBean  goodsBean  = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);

			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;

	}
	
    /**
     * 取终端类型
     * @return  Vector
     */
    public static Vector getGoodsByVector(String loginNo) {
		// 定义返回的数据
		Vector vectorWorkData = new Vector();
        //查询
 		String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark "+
 		  "from terminal_type tt,terminal_right tr "+
 		  "where tt.id = tr.terminal and tr.login_no = '"+loginNo+"'";
 		

		// 获取终端类型列表
		List listWork = SqlQuery.findList(strQuerySql);
		// No status or qingku_flag filter, so inactive granted types are included too; getTypeSql
		// uses this for kind "c".
		String[] strArray;
		for (Iterator itr = listWork.iterator(); itr.hasNext();) {
			strArray = (String[]) itr.next();
			GoodsConfBean  goodsBean  = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
    }
    
    public static List getModelOptions(String terminal_kind,String loginNo) {		
		String sql = "";
		if(terminal_kind.equals("c")){
			sql = "select tt.id,tt.name from terminal_type tt,terminal_right tr " +
			      "where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '"+loginNo+"'"+
         			" order by tt.id asc";
		
		// Raw String[] rows of id and name ordered by id; "c" means no kind restriction.
		List list = SqlQuery.findList(sql);
		return list;
		}
		
		else{
			sql = "select tt.id,tt.name from terminal_type tt,terminal_right tr " +
			      "where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '"+loginNo+"'"+
         			"and tt.kind_id = '"+terminal_kind+"' order by tt.id asc";
			
		// Same query narrowed to the given kind.
		List list = SqlQuery.findList(sql);
		return list;
		}
	}
    public static String getPreviousTime(String yyyyMMdd) throws ParseException {
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
    	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM");
    	Calendar ca=Calendar.getInstance();
    	// A null input or one of at most one character falls back to the current date.
    	if(yyyyMMdd != null && yyyyMMdd.length() > 1){
    		Date calDate=sdf.parse(yyyyMMdd);
    		
    		ca.setTime(calDate);
    	}
    	// Calendar clamps the day of month, e.g. 20240331 becomes 29 February and formats as
    	// 202402.
    	ca.add(Calendar.MONTH, -1);
    	String data = sdf1.format(ca.getTime());
    	
    	return data;
    }
    
    /**
	 * 根据零售店编号查找导购列表
	 * @return  List
	 */
	public static List getSellerListByRetailNo(String retailNo) {	
		
		
		// Returns raw rows of name and seller number for sellers with status 0 and seller_type 0
		// that are bound to the store through seller_vs_retail with binding status 1.
		String	sql = "select a.SELLER_NAME,a.SELLER_NO from seller a, seller_vs_retail b "
				+"where b.retail_no ='" + retailNo + "' " 
				+"and a.seller_no = b.seller_no "
				+"and a.status='" + 0 + "' " 
				+"and b.status='1' " 
				+"and a.seller_type = 0 ";					

		List dbList = SqlQuery.findList(sql);		
		return dbList;

	}
    
}
