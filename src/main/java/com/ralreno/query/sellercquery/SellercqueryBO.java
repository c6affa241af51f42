/*
 * Queries sales and handback records of sellers and turns each row into a SellercqueryBean. Both
 * query methods build the same filters from the form and join a sales branch and a handback branch
 * with union all. getSellerByPage counts the rows and fetches one page through the PageController,
 * while getSellerlist fetches every row for export. saveSellerByExcel writes such a full list into
 * a jxl workbook, 50000 rows per sheet. The lookup helpers reload id-to-name tables for terminal
 * types, terminal kinds and seller attributes from the database on each call, and getGoodsByVector
 * supplies the terminal types a login may see.
 */
package com.ralreno.query.sellercquery;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

public class SellercqueryBO
{

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeSql(String value)
    {
        // Null passes through as null, which StringBuffer.append then writes as the text null. For
        // example, it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns one page of beans for the form's filters and sets the total row count on the form's
     * PageController as a side effect. loginNo is used only when the terminal type filter is the
     * empty string.
     */
    public Vector getSellerByPage(SellercqueryFormBean detailForm, String loginNo)
    {
        Vector vectorRet = new Vector();
        PageController pageController = detailForm.getPageController();
        // Two filter strings are kept in step because the sales and handback branches filter dates
        // on different columns (SELL_TIME and Hb_time). All other conditions are the same in both.
        String wheresqlSell = "";
        String wheresqlTermback = "";
        
        
        
        // A province code of "0", like an empty or null one, adds no province condition.
        if(detailForm.getProv_code()!=null&&detailForm.getProv_code().length()>0&& !detailForm.getProv_code().equals("0"))
        { 
       	 wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and c.prov_code ='").append(escapeSql(detailForm.getProv_code())).append("'").toString();
       	 wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and c.prov_code ='").append(escapeSql(detailForm.getProv_code())).append("'").toString();
        }
        if (detailForm.getSeller_no() != null && detailForm.getSeller_no().length() > 0)
        {
        	wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and a.seller_no ='").append(escapeSql(detailForm.getSeller_no())).append("'").toString();
        	wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and a.seller_no ='").append(escapeSql(detailForm.getSeller_no())).append("'").toString();
        }
        // An empty (not null) terminal type limits results to the types the login has rights to.
        // Null adds no type condition, and a non-empty value is handled by the next block instead.
        if (detailForm.getTerminal_type_id() != null && detailForm.getTerminal_type_id().equals(""))
        {
        	Vector data = getGoodsByVector(loginNo);  
        	Iterator tIter = data.iterator();        	
        	StringBuffer sb = new StringBuffer();
        	// The leading 0 keeps the IN list valid when the login has no rights. Types 3 and 7
        	// give "e.id in(0,3,7)", and no rights give "e.id in(0)".
        	sb.append("0");
        	while(tIter.hasNext()){
        		sb.append(new StringBuffer().append(",").append(((GoodsConfBean)tIter.next()).getId()).toString());
        	}
        	wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and e.id in(").append(sb.toString()).append(")").toString();
        	wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and e.id in(").append(sb.toString()).append(")").toString();
        }
        // Applies only to a non-empty type id, so it never combines with the rights list above.
        if (detailForm.getTerminal_type_id() != null && detailForm.getTerminal_type_id().length() > 0)
        {
            wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and e.id = '").append(escapeSql(detailForm.getTerminal_type_id())).append("'").toString();
            wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and e.id = '").append(escapeSql(detailForm.getTerminal_type_id())).append("'").toString();
        }
        if (detailForm.getTerminal_kind() != null && detailForm.getTerminal_kind().length() > 0)
        {
            wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and e.kind_id = '").append(escapeSql(detailForm.getTerminal_kind())).append("'").toString();
            wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and e.kind_id = '").append(escapeSql(detailForm.getTerminal_kind())).append("'").toString();
        }
        if (detailForm.getBegin_time() != null && detailForm.getBegin_time().length() > 0)
        {
            // Only the first 10 characters (yyyy-mm-dd) are used, so a begin time shorter than 10
            // characters throws StringIndexOutOfBoundsException. The sales branch compares
            // SELL_TIME and the handback branch compares Hb_time.
            wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and a.SELL_TIME  >= to_date('").append(escapeSql(detailForm.getBegin_time().substring(0, 10))).append("','yyyy-mm-dd')").toString();
            wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and a.Hb_time  >= to_date('").append(escapeSql(detailForm.getBegin_time().substring(0, 10))).append("','yyyy-mm-dd')").toString();
        }
        if (detailForm.getEnd_time() != null && detailForm.getEnd_time().length() > 0)
        {
            // Appending 23:59:59 makes the end date inclusive. An end of 2020-05-31 keeps records
            // up to 2020-05-31 23:59:59 rather than stopping at midnight.
            wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and a.SELL_TIME  <= to_date('").append(escapeSql(detailForm.getEnd_time().substring(0, 10))).append(" 23:59:59','yyyy-mm-dd hh24:mi:ss')").toString();
            wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and a.Hb_time  <= to_date('").append(escapeSql(detailForm.getEnd_time().substring(0, 10))).append(" 23:59:59','yyyy-mm-dd hh24:mi:ss')").toString();
        }
        // The cond subquery keeps only the sales row with the latest report_time for each IMEI. A
        // literal label column marks rows from this branch, and sell_time is aliased ctime so the
        // union can be sorted on one column.
        String strQuerySell = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.seller_name,d.retail_name ,c.seller_attribute ,e.kind_id,'出货' issell,a.sell_time ctime " +
        					"  from sell_data_virtual a,zq_card_logistics b,seller c,retail d,terminal_type e,seller_type f,(select imei,max(report_time) mrt from sell_data_virtual group by imei) cond " +
        					" where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.SELLER_NO = c.SELLER_NO and a.RETAIL_NO = d.RETAIL_NO and b.card_status = 1 and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2)" +
        							" and b.terminal_type_id=e.id and c.seller_attribute=f.id ";
        // Mirrors the sales branch column for column so union all can stack them. It also requires
        // a.status = 1, keeps the latest Hb_time per IMEI, and aliases hb_time as ctime.
        String strQueryTermback = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.seller_name,d.retail_name ,c.seller_attribute ,e.kind_id, '退货' nosell,a.hb_time ctime " +
                                    " from terminal_handback_virtual a,zq_card_logistics b,seller c,retail d,terminal_type e,seller_type f, (select imei,max(Hb_time) mrt from terminal_handback_virtual group by imei) cond " + 
        							"   where a.imei=cond.imei and a.Hb_time=cond.mrt  and a.zq_card_no=b.zq_card_no and a.seller_no = c.seller_no  and a.retail_no = d.retail_no and b.card_status = 1  and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2) and a.status = 1 and b.terminal_type_id=e.id and c.seller_attribute=f.id  ";
        strQuerySell = new StringBuffer().append(strQuerySell).append(wheresqlSell).toString();
        strQueryTermback = new StringBuffer().append(strQueryTermback).append(wheresqlTermback).toString();
        // Counts the combined rows of both branches with the same filters, so the total matches
        // what the page query can return.
        String queryTotalSql = new StringBuffer().append("select count(*) from (").append(strQuerySell).append(" union all ").append(strQueryTermback).append(")").toString();
        
        List listTotal = SqlQuery.findList(queryTotalSql);
        if (listTotal.size() > 0)
        {
            String strTotalArr[] = (String[]) listTotal.get(0);
            FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
            // The count arrives as a string and is parsed. update() follows so the controller's
            // page state reflects the new total before getCurrentPage and getQuerySqlByPage are
            // used below.
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }
        FileLog.debugLog(new StringBuffer().append("currentpage=").append(pageController.getCurrentPage()).toString());
        // The order by applies to the whole union, so sales and handback rows are interleaved by
        // ctime, newest first.
        String strQuerySql = new StringBuffer().append(strQuerySell).append(" union all ").append(strQueryTermback).append(" order by ctime desc").toString();
        // The PageController wraps the full union SQL to restrict it to its current page.
        String strQuery = pageController.getQuerySqlByPage(strQuerySql);
        List listWuliu = SqlQuery.findList(strQuery);
        FileLog.debugLog(new StringBuffer().append("List.size()=").append(listWuliu.size()).toString());
        // The lookup tables are loaded once per call, before the loop, and not once per row.
        // Terminal types are loaded unfiltered because the empty argument adds no where clause.
        Hashtable terminaHash = getGoodsByHash("");
        Hashtable attribute_hash = getSellerAttribute();
        Hashtable terminalKindName = getTerminalKindName();
        for (Iterator itr = listWuliu.iterator(); itr.hasNext();)
        {
            String strArray[] = (String[]) itr.next();
            SellercqueryBean detailBean = new SellercqueryBean();
            detailBean.setId(strArray[1]);
            detailBean.setSeller_no(strArray[2]);
            detailBean.setRetail_no(strArray[3]);
            detailBean.setImei(strArray[4]);
            detailBean.setZq_card_no(strArray[5]);
            // Hashtable.get returns null for a type id with no name, and the bean then holds null.
            detailBean.setTermianl_type_name((String) terminaHash.get(strArray[6]));
            detailBean.setSeller_time(strArray[7]);
            detailBean.setQuery_flag(strArray[8]);
            detailBean.setSeller_name(strArray[9]);
            detailBean.setRetail_name(strArray[10]);
            // The attribute names are keyed by seller number, so a seller with several types gets
            // the comma-joined names built by getSellerAttribute.
            detailBean.setSeller_attribute_name((String) attribute_hash.get(strArray[2]));
            detailBean.setTerminal_kind_name((String) terminalKindName.get(strArray[12]));
            detailBean.setIssell(strArray[13]);
            vectorRet.add(detailBean);
        }
        return vectorRet;
    }
	/**
	 * Uses the same filters as getSellerByPage but without counting or paging, so every matching
	 * row becomes a bean. The export method uses this unpaged list.
	 */
	public ArrayList getSellerlist(SellercqueryFormBean theForm,String loginNo) {		 
		 ArrayList sellerlist = new ArrayList();
		 String wheresqlSell = "";
        String wheresqlTermback = "";
            
            
            
       if(theForm.getProv_code()!=null&&theForm.getProv_code().length()>0&& !theForm.getProv_code().equals("0"))
       {
      	 wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and c.prov_code ='").append(escapeSql(theForm.getProv_code())).append("'").toString();
      	 wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and c.prov_code ='").append(escapeSql(theForm.getProv_code())).append("'").toString();
       }
       if (theForm.getSeller_no() != null && theForm.getSeller_no().length() > 0)
       {
    	   wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and a.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
    	   wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and a.seller_no ='").append(escapeSql(theForm.getSeller_no())).append("'").toString();
       }
       if (theForm.getTerminal_type_id() != null && theForm.getTerminal_type_id().equals(""))
       {
       	Vector data = getGoodsByVector(loginNo);  
       	Iterator tIter = data.iterator();        	
       	StringBuffer sb = new StringBuffer();
       	sb.append("0");
       	while(tIter.hasNext()){
       		sb.append(new StringBuffer().append(",").append(((GoodsConfBean)tIter.next()).getId()).toString());
       	}
       	wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and e.id in(").append(sb.toString()).append(")").toString();
       	wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and e.id in(").append(sb.toString()).append(")").toString();
       }
       if (theForm.getTerminal_type_id() != null && theForm.getTerminal_type_id().length() > 0)
       {
           wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and e.id = '").append(escapeSql(theForm.getTerminal_type_id())).append("'").toString();
           wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and e.id = '").append(escapeSql(theForm.getTerminal_type_id())).append("'").toString();
       }
       if (theForm.getTerminal_kind() != null && theForm.getTerminal_kind().length() > 0)
       {
           wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and e.kind_id = '").append(escapeSql(theForm.getTerminal_kind())).append("'").toString();
           wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and e.kind_id = '").append(escapeSql(theForm.getTerminal_kind())).append("'").toString();
       }
       if (theForm.getBegin_time() != null && theForm.getBegin_time().length() > 0)
       {
           wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and a.SELL_TIME  >= to_date('").append(escapeSql(theForm.getBegin_time().substring(0, 10))).append("','yyyy-mm-dd')").toString();
           wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and a.Hb_time  >= to_date('").append(escapeSql(theForm.getBegin_time().substring(0, 10))).append("','yyyy-mm-dd')").toString();
       }
       if (theForm.getEnd_time() != null && theForm.getEnd_time().length() > 0)
       {
           wheresqlSell = new StringBuffer().append(wheresqlSell).append(" and a.SELL_TIME  <= to_date('").append(escapeSql(theForm.getEnd_time().substring(0, 10))).append(" 23:59:59','yyyy-mm-dd hh24:mi:ss')").toString();
           wheresqlTermback = new StringBuffer().append(wheresqlTermback).append(" and a.Hb_time  <= to_date('").append(escapeSql(theForm.getEnd_time().substring(0, 10))).append(" 23:59:59','yyyy-mm-dd hh24:mi:ss')").toString();
       }
       // Here ctime is the first column, so indexes 1 to 13 of each row hold a.id through the
       // sales or handback label, in that order.
       String strQuerySell = "select a.sell_time ctime,a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.seller_name,d.retail_name ,c.seller_attribute ,e.kind_id,'出货' issell from sell_data_virtual a,zq_card_logistics b,seller c,retail d,terminal_type e,seller_type f,(select imei,max(report_time) mrt from sell_data_virtual group by imei) cond " +
       					" where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO and a.SELLER_NO = c.SELLER_NO and a.RETAIL_NO = d.RETAIL_NO and b.card_status = 1 and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2)" +
       							" and b.terminal_type_id=e.id and c.seller_attribute=f.id ";
       // The handback branch keeps the same column order as the sales branch above, which union
       // all needs.
       String strQueryTermback = "select a.hb_time ctime,a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss'),b.query_flag,c.seller_name,d.retail_name ,c.seller_attribute ,e.kind_id, '退货' nosell " +
                                   " from terminal_handback_virtual a,zq_card_logistics b,seller c,retail d,terminal_type e,seller_type f, (select imei,max(Hb_time) mrt from terminal_handback_virtual group by imei) cond " + 
       							"   where a.imei=cond.imei and a.Hb_time=cond.mrt  and a.zq_card_no=b.zq_card_no and a.seller_no = c.seller_no  and a.retail_no = d.retail_no and b.card_status = 1  and c.seller_type <> 2 and (b.sell_status =0 or b.sell_status=2) and a.status = 1 and b.terminal_type_id=e.id and c.seller_attribute=f.id  ";
       
       strQuerySell = new StringBuffer().append(strQuerySell).append(wheresqlSell).toString();
       strQueryTermback = new StringBuffer().append(strQueryTermback).append(wheresqlTermback).toString();
       Hashtable terminaHash = getGoodsByHash("");
        Hashtable attribute_hash = getSellerAttribute();
        Hashtable terminalKindName = getTerminalKindName();       
		// There is no paging, so the whole result set is loaded into memory at once.
		String strQuerySql = new StringBuffer().append(strQuerySell).append(" union all ").append(strQueryTermback).append(" order by ctime desc").toString();	
		
		
		List list = SqlQuery.findList(strQuerySql);
		
		// Each row is a String array indexed from 0, with index 0 (ctime) used only for sorting.
		for(Iterator itr = list.iterator();itr.hasNext();){
			 String strArray[] = (String[])itr.next();
	            SellercqueryBean detailBean = new SellercqueryBean();
	            detailBean.setId(strArray[1]);
	            detailBean.setSeller_no(strArray[2]);
	            detailBean.setRetail_no(strArray[3]);
	            detailBean.setImei(strArray[4]);
	            detailBean.setZq_card_no(strArray[5]);
	            detailBean.setTermianl_type_name((String)terminaHash.get(strArray[6]));
	            detailBean.setSeller_time(strArray[7]);
	            detailBean.setQuery_flag(strArray[8]);
	            detailBean.setSeller_name(strArray[9]);
	            detailBean.setRetail_name(strArray[10]);
	            
	            detailBean.setSeller_attribute_name((String)attribute_hash.get(strArray[2]));
	            detailBean.setTerminal_kind_name((String)terminalKindName.get(strArray[12]));
	            detailBean.setIssell(strArray[13]);
	            sellerlist.add(detailBean);
		}
		
		return sellerlist;
	}  
	
	/**
	 * Writes the list from getSellerlist to the stream as an xls workbook. Each sheet has a header
	 * row followed by at most 50000 data rows. Exceptions from jxl or the lookup queries propagate
	 * to the caller.
	 */
	public void saveSellerByExcel(OutputStream os,ArrayList list) throws Exception{
		
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		
        int pagesize = 50000;
        // Integer division plus one gives the sheet count. For example, 120000 beans give 3 sheets
        // holding rows 0-49999, 50000-99999 and 100000-119999.
        int sheetCount = list.size()/pagesize +1;
        
        Hashtable attribute_hash = getSellerAttribute();      
        Hashtable terminalKindName = getTerminalKindName();
        for(int m=0;m<sheetCount;m++){
            // Sheets are named with a 1-based suffix and inserted at index m, so they appear in
            // order.
            WritableSheet ws = wwb.createSheet(new StringBuffer().append("销售记录_").append(m+1).toString(), m);
            ws.addCell(new Label(0, 0, "流水号"));
            ws.addCell(new Label(1, 0, "促销员"));
            ws.addCell(new Label(2, 0, "零售店"));
            ws.addCell(new Label(3, 0, "IMEI"));
            ws.addCell(new Label(4, 0, "真情卡号"));
            ws.addCell(new Label(5, 0, "型号"));
            ws.addCell(new Label(6, 0, "销售时间"));
            ws.addCell(new Label(7, 0, "查询标志"));
            ws.addCell(new Label(8, 0, "促销员属性"));
            ws.addCell(new Label(9, 0, "销售/退机"));
            ws.addCell(new Label(10, 0, "物品类型"));
            
        	int startcount = m*pagesize;
        	// The end index is clamped to the list size. For the third sheet of 120000 beans, it
        	// is 120000 instead of 150000.
        	int endcount = (m+1)*pagesize>list.size()?list.size():(m+1)*pagesize;
            for(int j=startcount;j<endcount;j++) {
            	// Row 0 holds the headers, so data rows start at 1 on every sheet.
            	int row=j-startcount+1;
                SellercqueryBean bean = (SellercqueryBean)list.get(j);
        	    ws.addCell(new Label(0,row,bean.getId()));
                // Cells show name(number). A null name or number appears as the text null.
                ws.addCell(new Label(1,row,new StringBuffer().append(bean.getSeller_name()).append("(").append(bean.getSeller_no()).append(")").toString()));        	   
                ws.addCell(new Label(2,row,new StringBuffer().append(bean.getRetail_name()).append("(").append(bean.getRetail_no()).append(")").toString()));
                ws.addCell(new Label(3,row,bean.getImei())); 
                ws.addCell(new Label(4,row,bean.getZq_card_no()));                  
                ws.addCell(new Label(5,row,bean.getTermianl_type_name()));
                ws.addCell(new Label(6,row,bean.getSeller_time()));               
                // A flag of "1" gets one label. Any other value, including null, gets the other.
                if(bean.getQuery_flag()!=null&&bean.getQuery_flag().equals("1")){
             	  ws.addCell(new Label(7,row,"已查询"));
                }else{
             	  ws.addCell(new Label(7,row,"未查询"));
                }               
                // The attribute is looked up again by seller number from the freshly loaded table,
                // not read from the bean.
                ws.addCell(new Label(8,row,(String)attribute_hash.get(bean.getSeller_no())));
                ws.addCell(new Label(9,row,bean.getIssell()));  
                // the bean already holds the kind name resolved from the kind id
                ws.addCell(new Label(10,row,bean.getTerminal_kind_name()));
            }                       	
        }
        // Nothing reaches the stream until write(). close() must follow to release the workbook.
        wwb.write();
        wwb.close();
		
}
    /**
     * Maps terminal type id to name. A non-empty argument is appended verbatim as the where
     * clause, so it must be valid SQL. Null or empty loads all types.
     */
    public Hashtable getGoodsByHash(String strQuery)
    {
        Hashtable hashGoods = new Hashtable();
        String strQuerySql = "select id,name,status,remark from terminal_type ";
        if (strQuery != null && strQuery.length() >= 1)
            strQuerySql = new StringBuffer().append(strQuerySql).append(" where ").append(strQuery).toString();
        List listWork = SqlQuery.findList(strQuerySql);
        for (Iterator itr = listWork.iterator(); itr.hasNext();)
        {
            String strArray[] = (String[]) itr.next();
            // If ids repeat, a later row overwrites an earlier one.
            hashGoods.put(strArray[0], strArray[1]);
        }

        return hashGoods;
    }

    /**
     * Lists the terminal types linked to the login in terminal_right as GoodsConfBean objects. The
     * login number is escaped before being quoted into the SQL.
     */
    public static Vector getGoodsByVector(String loginNo)
    {
        Vector vectorWorkData = new Vector();
        // The join returns one row per matching right, so a type granted twice appears twice in
        // the result.
        String strQuerySql = new StringBuffer().append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '").append(escapeSql(loginNo)).append("'").toString();
        List listWork = SqlQuery.findList(strQuerySql);
        for (Iterator itr = listWork.iterator(); itr.hasNext();)
        {
            String strArray[] = (String[]) itr.next();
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
     * Returns active seller types (status 1) ordered by id. Each one is stored in a
     * SellercqueryBean's attribute id and name fields.
     */
    public static Vector getAllSellerType(){
    	Vector vectorattributeConf = new Vector();
    	StringBuffer sql  = new StringBuffer();
        	sql.append("select id,name from seller_type where status=1 order by id");
        List list = SqlQuery.findList(sql.toString());
        Iterator it = list.iterator();
        while(it.hasNext()){
      	  SellercqueryBean bean = new SellercqueryBean();
      	  String[] strArray = (String[]) it.next();
      	  bean.setSeller_attribute_id(strArray[0]);
      	  bean.setSeller_attribute_name(strArray[1]);
      	  vectorattributeConf.addElement(bean);
        }
        
        return vectorattributeConf;
      }
    
    
    
    /**
     * Maps terminal kind id to kind name. Only kinds referenced by at least one terminal type are
     * included, and the result is empty when there are none.
     */
    public static Hashtable getTerminalKindName(){
        Hashtable hash_terminal = new Hashtable();
        String terminalSql = "select b.id,b.name  from terminal_type a,terminal_kind b where a.kind_id = b.id  ";     
        List terminalList = SqlQuery.findList(terminalSql);
        System.gc();
        if(terminalList.size()>0)
        {
            for (Iterator retailiter = terminalList.iterator(); retailiter.hasNext();)
            {
                String retailitem[] = (String[])retailiter.next();
                // Several terminal types share a kind, so the same key is put repeatedly with the
                // same name.
                hash_terminal.put(retailitem[0], retailitem[1]);                
            } 
            return hash_terminal;
        }
        else
            return hash_terminal;
    }
    
    /**
     * Maps seller number to seller type name. A seller matched by several rows gets the names
     * joined with commas, so rows for S1 with types A and B give "A,B".
     */
    public static Hashtable getSellerAttribute(){
        Hashtable hash_attribute = new Hashtable();
        String attributeSql = "select a.seller_no,b.name  from seller a,seller_type b where a.seller_attribute = b.id  ";     
        List attributeList = SqlQuery.findList(attributeSql);
        System.gc();
        String attribute_list = "";                
        if(attributeList.size()>0)
        {
            for (Iterator retailiter = attributeList.iterator(); retailiter.hasNext();)
            {
                String retailitem[] = (String[])retailiter.next();  
                // A repeated seller number appends to the stored value with a comma separator
                // instead of replacing it.
                if(hash_attribute.get(retailitem[0])!=null)
                {
                	attribute_list = (String)hash_attribute.get(retailitem[0]);
                	hash_attribute.put(retailitem[0], new StringBuffer().append(attribute_list).append(",").append(retailitem[1]).toString());                
                }
                else
                	hash_attribute.put(retailitem[0], retailitem[1]);                
            }
            // This pass strips one trailing comma from each value. Replacing a value for an
            // existing key is not a structural change, so the keySet iteration is not disturbed.
            Iterator itr = hash_attribute.keySet().iterator();
            while(itr.hasNext())
            {
            	String key = (String)itr.next();
            	String item = (String)hash_attribute.get(key);
            	if(item != null && item.endsWith(","))
            	{
            		item = item.substring(0, item.length()-1);
            		hash_attribute.put(key, item);
            	}
            	
            }
            return hash_attribute;
        }
        else
            return hash_attribute;
    }
}
