/*
 * Builds SQL that counts sales records grouped by user-chosen columns and turns each grouped row
 * into a ClientReportBean. Rows can be filtered by province, city, retail outlet, terminal type,
 * date range and client fields. handleType parses the form's group selections into the type list
 * that list, listAll and export all take, so it runs first, and its order fixes the column order
 * everywhere. list pages the groups through the form's PageController, while listAll returns every
 * group. export writes beans from either one into an Excel workbook, taking its headers and cells
 * from that same type list.
 */
package com.ralreno.query.client;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.retailmanager.RetailConfBo;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.StringUtil;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.query.detailquery.DetailBO;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

public class ClientReportBo {
	
	/**
	 * 按所选分组字段统计销量，结果分页返回
	 */
	public ArrayList list(ClientReportFormBean theForm,String loginNo,ArrayList type){
		ArrayList data = new ArrayList();
		PageController  pageController = theForm.getPageController();
		String strQuerySql = "";
		String queryTotalSql = "";
		String whereSql = "";
		String groupSql = "";
		String selectSql = "";
		String clientSeltecSql = "";
		String clientFromSql = "";
		String clientWhereSql = "";
		// A province or city code of "0" means no filter; every user value is passed through quote
		// before it is embedded in a literal.
		if(theForm.getProv_code()!=null&&!theForm.getProv_code().equals("0"))
			whereSql = whereSql +" and c.PROV_CODE ='"+quote(theForm.getProv_code())+"'";
		if(theForm.getCity_code()!=null&&!theForm.getCity_code().equals("0"))
			whereSql = whereSql +" and c.CITY_CODE ='"+quote(theForm.getCity_code())+"'";
		if(theForm.getRetail()!=null&&theForm.getRetail().length()>0)
			whereSql = whereSql +" and a.retail_no ='"+quote(theForm.getRetail())+"'";
		// When the terminal type is an empty string, rows are restricted to the terminal ids
		// returned for loginNo. The leading "0" keeps the IN list non-empty when there are none;
		// ids 3 and 7 give "in (0,3,7)".
		if(theForm.getTerminalType()!=null&&theForm.getTerminalType().equals(""))
		{
			Vector termianl = DetailBO.getGoodsByVector(loginNo);
			Iterator tIter = termianl.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while (tIter.hasNext()) sb.append(","+((GoodsConfBean)tIter.next()).getId()); 
			whereSql = whereSql +" and b.TERMINAL_TYPE_ID in ("+sb.toString()+")";
		}
		// A non-empty terminal type is compared as a single string literal.
		if(theForm.getTerminalType()!=null&&theForm.getTerminalType().length()>0)
			whereSql = whereSql +" and  b.TERMINAL_TYPE_ID = '"+quote(theForm.getTerminalType())+"'";
		// substring(0,10) keeps the yyyy-mm-dd prefix, so a value shorter than 10 characters
		// throws StringIndexOutOfBoundsException.
		if(theForm.getBegin_time()!=null&&theForm.getBegin_time().length()>0)
			whereSql = whereSql +" and a.SELL_TIME  >= to_date('"+quote(theForm.getBegin_time().substring(0,10))+"','yyyy-mm-dd')";
		// The end bound is pushed to 23:59:59 so that sales during the whole end day are included.
		if(theForm.getEnd_time()!=null&&theForm.getEnd_time().length()>0)
			whereSql = whereSql +" and a.SELL_TIME  <= to_date('"+quote(theForm.getEnd_time().substring(0,10))+" 23:59:59','yyyy-mm-dd hh24:mi:ss')";
		
		boolean cflag = false;
		// Each group column is validated by column and appended to both the GROUP BY and the
		// select list in the same order. For example, types retail_no and sell_time give
		// "retail_no,sell_time," and " group by retail_no,sell_time".
		for (int j = 0; j < type.size(); j++) {
			ClientReportBean bean = (ClientReportBean)type.get(j);
			String column = column(bean.getType());
			if(column.equals("attribute")) 
				cflag = true;
			if(column.equals("client_id")) 
				cflag = true;
			if(j == 0) groupSql = groupSql + " group by " + column;
			else groupSql = groupSql +","+column;
			selectSql = selectSql + column+",";
		}
		// Grouping by client_id or attribute needs those columns in the inner rows, so
		// cprater_client is joined in and both are selected, and the client filters are applied to
		// that join.
		if(cflag){
			clientSeltecSql = ",c.client_id,cp.attribute ";
			clientFromSql = ",cprater_client cp ";
			clientWhereSql = " and cp.code=c.client_id ";
			if(theForm.getClient_id()!=null&&theForm.getClient_id().length()>0)
				clientWhereSql = clientWhereSql + " and cp.code like '"+quote(theForm.getClient_id())+"%' ";
			if(theForm.getClient_att()!=null&&theForm.getClient_att().length()>0)
				clientWhereSql = clientWhereSql + " and cp.attribute = '"+quote(theForm.getClient_att())+"' ";
		}else{
			// Without client grouping, the client filters become an IN subquery on cprater_client
			// instead of a join.
			if((theForm.getClient_att()!=null&&theForm.getClient_att().length()>0)||
					(theForm.getClient_id()!=null&&theForm.getClient_id().length()>0))
			{
				whereSql = whereSql +" and c.client_id in (select code  from cprater_client cp where 1=1 ";
				if(theForm.getClient_id()!=null&&theForm.getClient_id().length()>0)
					whereSql = whereSql + " and cp.code like '"+quote(theForm.getClient_id())+"%' ";
				if(theForm.getClient_att()!=null&&theForm.getClient_att().length()>0)
					whereSql = whereSql + " and cp.attribute = '"+quote(theForm.getClient_att())+"' ";
				whereSql = whereSql + ")";
			}
		}
		
		// The cond derived table keeps only the row with the latest report_time for each imei.
		// Only cards with status 1 and sell status 0 or 2 are counted.
		strQuerySql = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd') sell_time,b.query_flag,c.retail_name "+
		clientSeltecSql+
		"from sell_data a,zq_card_logistics b,retail c,(select imei,max(report_time) mrt from sell_data group by imei) cond "+
		clientFromSql+
		"where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO "+
		"and a.RETAIL_NO = c.RETAIL_NO and b.CARD_STATUS = 1 and (b.sell_status =0 or b.sell_status=2)   "+clientWhereSql+
		whereSql;
		// The outer query counts inner rows per group, so each result row holds the group columns
		// in type order followed by the count.
		strQuerySql = "select "+selectSql+" count(*) from ("+strQuerySql+") "+groupSql;
		
		
		// The total wraps the grouped query, so it counts groups, not sales, and the pager pages
		// over groups.
		queryTotalSql = " select count(*) from (" + strQuerySql + ")";
		List listTotal = SqlQuery.findList(queryTotalSql);
		// If the count query returns no row, the pager's totals are left as they were.
		if(listTotal.size() > 0){
			String []strTotalArr = (String[])listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		List list = SqlQuery.findList(strQuery);
		
		if(list!=null&&list.size()>0)
		{
			// The lookup maps are loaded once per call, and only when there are rows to label.
			HashMap client = ClientInfoBo.getClientHash();
			Hashtable retail = RetailConfBo.getRetailHash();
			HashMap terminal_type = getTerminalType();
			for(int j = 0 ;j<list.size();j++)
			{
				String[] info = (String[])list.get(j);
				ClientReportBean bean = new ClientReportBean();
				for(int i = 0;i<type.size();i++)
				{
					// Group values are read from column i+1 of each paged row, one position later
					// than in listAll, and the count from column type.size()+1.
					String name =((ClientReportBean)type.get(i)).getType();
					if(name.equals("client_id"))
					{
						// The client map's value is cut at the first "|"; an unknown client falls
						// back to " |", which displays as a single space.
						String t = client.get(info[i+1])==null?" |":(String)client.get(info[i+1]);
						bean.setClient(t.substring(0,t.indexOf("|")));
					}						
					else if(name.equals("attribute"))
						bean.setClient_att(info[i+1]==null?" ":info[i+1]);
					else if(name.equals("retail_no"))
					{
						// A retail outlet is shown as name(number); an unknown number gives an
						// empty name, e.g. "(R001)".
						String retail_name = retail.get(info[i+1])==null?"":(String)retail.get(info[i+1]) ;
						bean.setRetail(retail_name+"("+info[i+1]+")"); 
					}
					else if(name.equals("terminal_type_id"))
						bean.setTermianl((String)terminal_type.get(info[i+1]));	
					else if(name.equals("sell_time"))
						bean.setTime(info[i+1]);	
					
				}
				// The count follows the group columns.
				bean.setTotal(info[type.size()+1]);
				data.add(bean);
			}
			return data;	
		}
		return data;
	}
	
	/**
	 * Runs the same query as list without paging, so every group is returned. Values are read from
	 * column i and the count from column type.size().
	 */
	public ArrayList listAll(ClientReportFormBean theForm,String loginNo,ArrayList type){
		ArrayList data = new ArrayList();
		String strQuerySql = "";
		String queryTotalSql = "";
		String whereSql = "";
		String groupSql = "";
		String selectSql = "";
		String clientSeltecSql = "";
		String clientFromSql = "";
		String clientWhereSql = "";
		if(theForm.getProv_code()!=null&&!theForm.getProv_code().equals("0"))
			whereSql = whereSql +" and c.PROV_CODE ='"+quote(theForm.getProv_code())+"'";
		if(theForm.getCity_code()!=null&&!theForm.getCity_code().equals("0"))
			whereSql = whereSql +" and c.CITY_CODE ='"+quote(theForm.getCity_code())+"'";
		if(theForm.getRetail()!=null&&theForm.getRetail().length()>0)
			whereSql = whereSql +" and a.retail_no ='"+quote(theForm.getRetail())+"'";
		if(theForm.getTerminalType()!=null&&theForm.getTerminalType().equals(""))
		{
			Vector termianl = DetailBO.getGoodsByVector(loginNo);
			Iterator tIter = termianl.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while (tIter.hasNext()) sb.append(","+((GoodsConfBean)tIter.next()).getId()); 
			whereSql = whereSql +" and b.TERMINAL_TYPE_ID in ("+sb.toString()+")";
		}
		if(theForm.getTerminalType()!=null&&theForm.getTerminalType().length()>0)
			whereSql = whereSql +" and  b.TERMINAL_TYPE_ID = '"+quote(theForm.getTerminalType())+"'";
		if(theForm.getBegin_time()!=null&&theForm.getBegin_time().length()>0)
			whereSql = whereSql +" and a.SELL_TIME  >= to_date('"+quote(theForm.getBegin_time().substring(0,10))+"','yyyy-mm-dd')";
		if(theForm.getEnd_time()!=null&&theForm.getEnd_time().length()>0)
			whereSql = whereSql +" and a.SELL_TIME  <= to_date('"+quote(theForm.getEnd_time().substring(0,10))+" 23:59:59','yyyy-mm-dd hh24:mi:ss')";
		
		boolean cflag = false;
		for (int j = 0; j < type.size(); j++) {
			ClientReportBean bean = (ClientReportBean)type.get(j);
			String column = column(bean.getType());
			if(column.equals("attribute")) 
				cflag = true;
			if(column.equals("client_id")) 
				cflag = true;
			if(j == 0) groupSql = groupSql + " group by " + column;
			else groupSql = groupSql +","+column;
			selectSql = selectSql + column+",";
		}
		if(cflag){
			clientSeltecSql = ",c.client_id,cp.attribute ";
			clientFromSql = ",cprater_client cp ";
			clientWhereSql = " and cp.code=c.client_id ";
			if(theForm.getClient_id()!=null&&theForm.getClient_id().length()>0)
				clientWhereSql = clientWhereSql + " and cp.code like '"+quote(theForm.getClient_id())+"%' ";
			if(theForm.getClient_att()!=null&&theForm.getClient_att().length()>0)
				clientWhereSql = clientWhereSql + " and cp.attribute = '"+quote(theForm.getClient_att())+"' ";
		}else{
			if((theForm.getClient_att()!=null&&theForm.getClient_att().length()>0)||
					(theForm.getClient_id()!=null&&theForm.getClient_id().length()>0))
			{
				whereSql = whereSql +" and c.client_id in (select code  from cprater_client cp where 1=1 ";
				if(theForm.getClient_id()!=null&&theForm.getClient_id().length()>0)
					whereSql = whereSql + " and cp.code like '"+quote(theForm.getClient_id())+"%' ";
				if(theForm.getClient_att()!=null&&theForm.getClient_att().length()>0)
					whereSql = whereSql + " and cp.attribute = '"+quote(theForm.getClient_att())+"' ";
				whereSql = whereSql + ")";
			}
		}
		
		strQuerySql = "select a.id,a.seller_no,a.retail_no,a.imei,a.zq_card_no,b.terminal_type_id,to_char(a.sell_time,'yyyy-mm-dd') sell_time,b.query_flag,c.retail_name "+
		clientSeltecSql+
		"from sell_data a,zq_card_logistics b,retail c,(select imei,max(report_time) mrt from sell_data group by imei) cond "+
		clientFromSql+
		"where a.imei=cond.imei and a.report_time=cond.mrt and a.ZQ_CARD_NO=b.ZQ_CARD_NO "+
		"and a.RETAIL_NO = c.RETAIL_NO and b.CARD_STATUS = 1 and (b.sell_status =0 or b.sell_status=2)   "+clientWhereSql+
		whereSql;
		strQuerySql = "select "+selectSql+" count(*) from ("+strQuerySql+") "+groupSql;
		// The SQL is run directly, with no total count or page window.
		List list = SqlQuery.findList(strQuerySql);	
		if(list!=null&&list.size()>0)
		{
			HashMap client = ClientInfoBo.getClientHash();
			Hashtable retail = RetailConfBo.getRetailHash();
			HashMap terminal_type = getTerminalType();
			for(int j = 0 ;j<list.size();j++)
			{
				String[] info = (String[])list.get(j);
				ClientReportBean bean = new ClientReportBean();
				// Unlike list, a null attribute is stored as null rather than a space, and an
				// unknown terminal type id yields a null label.
				for(int i = 0;i<type.size();i++)
				{
					String name =((ClientReportBean)type.get(i)).getType();
					if(name.equals("client_id"))
					{
						String t = client.get(info[i])==null?" |":(String)client.get(info[i]);
						bean.setClient(t.substring(0,t.indexOf("|")));
					}
					else if(name.equals("attribute"))
						bean.setClient_att(info[i]);
					else if(name.equals("retail_no"))
					{
						String retail_name = retail.get(info[i])==null?"":(String)retail.get(info[i]) ;
						bean.setRetail(retail_name+"("+info[i]+")"); 
					}
					else if(name.equals("terminal_type_id"))
						bean.setTermianl((String)terminal_type.get(info[i]));	
					else if(name.equals("sell_time"))
						bean.setTime(info[i]);	
					
				}
				// The count sits right after the last group column.
				bean.setTotal(info[type.size()]);
				data.add(bean);
			}
			return data;	
		}
		return data;
	}
	
	/**
	 * 对查询的结果导出到EXCEL中
	 */
	public void export(OutputStream os,ArrayList list,ArrayList type)throws Exception{
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		int pagesize = 50000;
		// Each sheet holds up to 50000 data rows. For example, 120000 beans give 3 sheets (rows
		// 0–49999, 50000–99999, 100000–119999), and an empty list gives one sheet with only a
		// header.
		int sheetCount =  list.size()/pagesize+1;
		for(int m =0 ;m<sheetCount ;m++)
		{
			WritableSheet ws = wwb.createSheet("查询结果-"+(m+1), m);
			// The sales column sits after the group columns, at index type.size().
			int col = type.size()+1;
			for(int i = 0;i<type.size();i++)
			{
				ClientReportBean bean = (ClientReportBean)type.get(i);
				ws.addCell(new Label(i, 0, bean.getType_name()));
			}
			ws.addCell(new Label(col-1, 0, "销量"));
			int startcount = m*pagesize;
			// The end index is clipped to the list size so that the last sheet stops at the final
			// bean.
			int endcount = (m+1)*pagesize>(list.size())?(list.size()):(m+1)*pagesize;
			int row;
			for(int j = startcount;j<endcount;j++)
			{
				// Row 0 holds the headers, so data starts at row 1 on every sheet.
				row = j - startcount + 1; 
				ClientReportBean bean = (ClientReportBean)list.get(j);
				for(int i = 0;i<type.size();i++)
				{
					String name =((ClientReportBean)type.get(i)).getType();
					if(name.equals("client_id"))
						ws.addCell(new Label(i, row, bean.getClient()));
					else if(name.equals("attribute"))
						ws.addCell(new Label(i, row, bean.getClient_att()));
					else if(name.equals("retail_no"))
						ws.addCell(new Label(i, row, bean.getRetail())); 
					else if(name.equals("terminal_type_id"))
						ws.addCell(new Label(i, row, bean.getTermianl()));
					else if(name.equals("sell_time"))
						ws.addCell(new Label(i, row, bean.getTime()));
				}
				ws.addCell(new Label( col -1, row, bean.getTotal()));
			}
		}
		// write sends all cells to the stream, and it must come before close.
		wwb.write();
		wwb.close();
	}
	
	/**
	 * Each group entry has the form "label(column)". It is transcoded with iso2Gbk and split into
	 * a display name and a column type; e.g. "Retail(retail_no)" gives type_name "Retail" and type
	 * "retail_no". An entry without "(" throws ArrayIndexOutOfBoundsException.
	 */
	public ArrayList handleType(ClientReportFormBean theForm){
		ArrayList data = new ArrayList();
		String[] info = theForm.getGroup();
		if(info!=null&&info.length>0)
		{
			String[] info2 = new String[info.length];
			for(int i = 0;i<info.length;i++)
			{
				// Null entries are skipped, yield no bean and leave null in info2.
				if(info[i]!=null&&info.length>0)
				{
					ClientReportBean bean = new ClientReportBean();
					String temp = StringUtil.iso2Gbk(info[i]);
					info2[i] = temp;
					String[] type = temp.split("\\(");
					bean.setType_name(type[0]);
					bean.setType(type[1].substring(0,type[1].length()-1));
					data.add(bean);
				}
			}
			// The transcoded values are written back to the form.
			theForm.setGroup(info2);
			return data;	
		}
		return data;
		
	}
	
	/**
	 * Doubles each single quote so that the value stays inside a SQL string literal; a null value
	 * throws NullPointerException.
	 */
	private static String quote(String value){
		return value.replace("'", "''");
	}
	
	/**
	 * Only word characters are accepted, because the name goes unquoted into the select list and
	 * the GROUP BY. Null or anything else throws IllegalArgumentException.
	 */
	private static String column(String name){
		if(name == null || !name.matches("\\w+"))
			throw new IllegalArgumentException("invalid group column: " + name);
		return name;
	}
	
	/**
	 * Maps terminal type id to name as strings. An empty or null result gives an empty map, so
	 * callers get null labels.
	 */
	public HashMap getTerminalType(){
		HashMap map = new HashMap();
		String sql = "select t.id,t.name from terminal_type t";
		List list = SqlQuery.findList(sql);
		if(list!=null&&list.size()>0)
		{
			for(int i = 0;i<list.size();i++)
			{
				String[] info = (String[])list.get(i);
				map.put(info[0], info[1]);
			}
			return map;
		}
		return map;
	}
}
