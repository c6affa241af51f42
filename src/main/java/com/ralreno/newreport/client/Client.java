/*
 * Builds SQL text for client reports: sales per client from monthly retail_day_detail tables, a
 * full client list, stock counts from jim_panku, and pickup totals from dbo.jim_kehu_sale. Each
 * method returns the statement as a string, and any arguments are spliced straight into the text.
 * Only getK3TiHuoSumSql runs a query of its own, which looks up material codes before it builds
 * the statement. In all of these queries, a client code listed in cprater_client_vs_huizong is
 * reported under its group code from cprater_client_huizong, joined through cchz_code.
 */
package com.ralreno.newreport.client;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.db.DBmanager;
import com.ralreno.newreport.util.Datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 存放是客户相关的处理
 */
public class Client {
	
	/**
	 * 按人挂架，取指定时间段内的销量(pda)
	 */
	public static  String getClienSellDataSql(String startDateyyyyMMdd,String endDateyyyyMMdd,int[] terminalIDs) throws ParseException{
		// Both bounds are moved to day 01 and day 02 of their months only to feed
		// Datetime.getMonths and Datetime.addMonth; the row filters below still use the full start
		// and end days.
		String startDateFirstDay=new StringBuffer().append(startDateyyyyMMdd.substring(0,6)).append("01").toString();
		String endDateFirstDay=new StringBuffer().append(endDateyyyyMMdd.substring(0,6)).append("02").toString();
		String sql="";
		String sql1="select cc.code,sum(rdd.terminal_sum) csum from CPRATER_CLIENT cc,retail r,";
		String sql2=" where cc.code=r.client_id  and r.retail_no=rdd.retail_no ";
		String sql3="and ( ";
		for(int i=0;i<terminalIDs.length;i++){
			// Each ID adds a term ending in " or ". For IDs {3,5}, the trim below yields "and (
			// rdd.terminal_type_id=3 or  rdd.terminal_type_id=5  ) " by cutting the final "or ".
			sql3=new StringBuffer().append(sql3).append(" rdd.terminal_type_id=").append(terminalIDs[i]).append(" or ").toString();
		}
		if(sql3.length()>0){
			sql3=new StringBuffer().append(sql3.substring(0,sql3.length()-3)).append(" ) ").toString();//规范化SQL
		}
		String sqlGroup=" group by cc.code";
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		Date  startDate=sdf.parse(startDateFirstDay);
		Date  endDate=sdf.parse(endDateFirstDay);
		String startYearMonth=startDateyyyyMMdd.substring(0,6);
		String endYearMonth=endDateyyyyMMdd.substring(0,6);
		if(Datetime.getMonths(startDate,endDate)==0){
			String sqlDate=new StringBuffer().append(" and rdd.sell_date>='").append(startDateyyyyMMdd).append("'  and rdd.sell_date<='").append(endDateyyyyMMdd).append("' ").toString();
			String sqlMonth=new StringBuffer().append(" retail_day_detail_").append(startYearMonth).append(" rdd ").toString();
			// Single-month range: one table with both bounds in one filter. The alias is renamed
			// from csum to tsum because no outer sum wraps this case, and the wrapper below
			// selects tsum.
			sql=new StringBuffer().append(sql1.replace("sum(rdd.terminal_sum) csum","sum(rdd.terminal_sum) tsum")).append(sqlMonth).append(sql2).append(sql3).append(sqlDate).append(sqlGroup).toString();
		}
		if(Datetime.getMonths(startDate,endDate)==1){
			String sqlstartDate=new StringBuffer().append(" and rdd.sell_date>='").append(startDateyyyyMMdd).append("' ").toString();
			String sqlendDate=new StringBuffer().append(" and rdd.sell_date<='").append(endDateyyyyMMdd).append("' ").toString();
			String sqlMonthStart=new StringBuffer().append(" retail_day_detail_").append(startYearMonth).append(" rdd ").toString();
			String sqlMonthEnd=new StringBuffer().append(" retail_day_detail_").append(endYearMonth).append(" rdd ").toString();
			// Two months: the start month's table is filtered only by the lower bound and the end
			// month's table only by the upper bound. Union all keeps both grouped results before
			// the outer query adds csum per code into tsum.
			sql=new StringBuffer().append(sql1).append(sqlMonthStart).append(sql2).append(sql3).append(sqlstartDate).append(sqlGroup).append(" union all ").append(sql1).append(sqlMonthEnd).append(sql2).append(sql3).append(sqlendDate).append(sqlGroup).toString();
			sql=new StringBuffer().append("select code,sum(csum) tsum from ( ").append(sql).append(" ) group by code").toString();
			
		}
		if(Datetime.getMonths(startDate,endDate)>1){
			String sqlstartDate=new StringBuffer().append(" and rdd.sell_date>='").append(startDateyyyyMMdd).append("' ").toString();
			String sqlendDate=new StringBuffer().append(" and rdd.sell_date<='").append(endDateyyyyMMdd).append("' ").toString();
			String sqlMonthStart=new StringBuffer().append(" retail_day_detail_").append(startYearMonth).append(" rdd ").toString();
			String sqlMonthEnd=new StringBuffer().append(" retail_day_detail_").append(endYearMonth).append(" rdd ").toString();
			String startSql=new StringBuffer().append(sql1).append(sqlMonthStart).append(sql2).append(sql3).append(sqlstartDate).append(sqlGroup).toString();
			String endSql=new StringBuffer().append(sql1).append(sqlMonthEnd).append(sql2).append(sql3).append(sqlendDate).append(sqlGroup).toString();
			// Months strictly between start and end are read whole, with the terminal filter but
			// no date filter. i runs from 1 to getMonths-1, and each month is formatted as yyyyMM
			// to name its table.
			for(int i=1;i<Datetime.getMonths(startDate,endDate);i++){
				String yearMonth=sdf.format(Datetime.addMonth(i,startDate)).substring(0,6);
				startSql=new StringBuffer().append(startSql).append(" union all ").append(sql1).append(" retail_day_detail_").append(yearMonth).append(" rdd ").append(sql2).append(sql3).append(sqlGroup).toString();
			}
			sql=new StringBuffer().append(startSql).append(" union all ").append(endSql).toString();
			sql=new StringBuffer().append("select code,sum(csum) tsum from ( ").append(sql).append(" ) group by code").toString();
		}
		// The result is wrapped so it can be used twice below: once as it is, and once with its
		// select rewritten to emit the group code.
		sql=new StringBuffer().append("select code as code,tsum from (").append(sql).append(")").toString();
		String replaceSql="select cv.cc_code code from  cprater_client_huizong ch ,cprater_client_vs_huizong cv"
		+"		where ch.code=cv.cchz_code"
		+"		and ch.flag=0";    //需要替换的客户代码  大客户
		// The first half keeps codes that are not mapped to a flag-0 group. The second half copies
		// the wrapped query as it was before this where clause, with its leading select swapped so
		// it yields ch.code. replaceAll reads the pattern as a regex, but the pattern has no
		// special characters and only the outermost select matches it.
		sql=new StringBuffer().append(sql).append(" where code not in (").append(replaceSql).append(")").append("		union all ").append(sql.replaceAll("select code as code,tsum ","select ch.code as code,tsum ")).toString();
		// These joins attach to the copied second half, aliased a, so the tsum of each mapped
		// client is relabelled with its group's code.
		sql=new StringBuffer().append(sql).append(" a,cprater_client_huizong ch ,cprater_client_vs_huizong cv ").append(" where ch.code=cv.cchz_code and a.code=cv.cc_code").append(" and ch.flag=0").toString();
		// Sums again by code, so a group fed by several clients gets a single row. The sum column
		// carries no alias.
		sql=new StringBuffer().append("select code ,sum(tsum) from ( ").append(sql).append(" ) group by code ").toString();
		return sql;
	}
	
	public static  String getPsiAllClientOfProvince(){
		// Three sources are combined with union, which drops duplicate rows. They are groups with
		// huizong_type 1; ordinary flag-0 clients with codes longer than 13 characters, in no
		// mapping and not matching the listed names or province; and groups with huizong_type 0.
		// Columns get Chinese headings.
		String sql="select code 编码,province 省,name 名称,attribute 属性  from "
		+ " (     select distinct ch.code,ch.name,ch.attribute,ch.province from cprater_client_huizong ch ,cprater_client_vs_huizong cv where ch.code=cv.cchz_code and ch.flag=0 and ch.huizong_type=1"
		+ " union select cc.code,cc.name,cc.attribute,cc.province from CPRATER_CLIENT cc where cc.flag=0 and cc.name <>'个人' and cc.province <>'移动传媒' "
		+ " and cc.name<>'公司自用' and cc.name<>'预收暂估' and cc.name<>'报表取数'  and  length(cc.code)>13 and "
		+ " not exists ( "
		+ "       select 1 from cprater_client_vs_huizong cvh where cvh.cc_code=cc.code "
		+ "   ) union "
		+ "  select distinct ch.code,ch.name,ch.attribute,ch.province from cprater_client_huizong ch ,cprater_client_vs_huizong cv where ch.code=cv.cchz_code and ch.flag=0 and ch.huizong_type=0"
		+ ") ";
		FileLog.debugLog("取基本客户信息："+sql);
		return sql;
	}
	
	/**
	 * 返回盘点SQL(从盘库表里取)
	 * jim_panku
	 */
	public static  String  getK3panhuoSql(String panduriqi,String terminaBaseName){
		// Three parts are joined by union. The first totals jim_panku rows for customers absent
		// from every mapping. The other two sum mapped customers with cv.flag '1' under groups of
		// huizong_type 1 and huizong_type 0. Every part is limited to the given count date and to
		// models starting with terminaBaseName.
		String sql=new StringBuffer()
		.append("select j.cus_code valuekey ,sum(j.shuliang) value from jim_panku j  where j.pankuriqi='").append(panduriqi).append("'")
		.append("	and j.cus_code not in (")
		.append("	select ch.cc_code from   cprater_client_vs_huizong ch").append(" ) ")
		.append(" and j.xinghao like '").append(terminaBaseName).append("%'")
		
		.append("group by j.cus_code")
		.append("	union")
		.append("	select ch.code valuekey,sum(j.shuliang) value")
		.append("	from   cprater_client_huizong ch,cprater_client_vs_huizong cv,jim_panku j")
		.append("	where ch.code=cv.cchz_code")
		.append("	and cv.cc_code=j.cus_code")
		.append("	and ch.huizong_type=1")
		.append("	and cv.flag='1'")
		.append("	and j.pankuriqi='").append(panduriqi).append("'")
		.append("   and j.xinghao like '").append(terminaBaseName).append("%'")
		.append("	 group by ch.code ")
		.append("union")
		.append("   select ch.code valuekey,sum(j.shuliang) value")
		.append("   from   cprater_client_huizong ch,cprater_client_vs_huizong cv,jim_panku j")
		.append("   where ch.code=cv.cchz_code")
		.append("   and cv.cc_code=j.cus_code")
		.append("   and ch.huizong_type=0")
		.append("	and cv.flag='1'")
		.append("	and j.pankuriqi='").append(panduriqi).append("'")
		.append("   and j.xinghao like '").append(terminaBaseName).append("%'")
		.append("   group by ch.code").toString();
		
		FileLog.debugLog("盘库数据:"+sql);		
		
		return sql;
	}
	
	/**
	 * 得到提货的SQL(dbo.jim_kehu_sale)
	 */
	public static String  getK3TiHuoSumSql(String terminalBaseName,String startDate,String endDate){
		//先从terminal_info_view_forpsi表中取出物料代码
		String terminalCodeSql="select terminal_code as k3code from terminal_info_view_forpsi  where terminal_name like ?";
		// The name is bound as a parameter with % on both sides, so any terminal whose name
		// contains it matches. The alias is then read back from each row map as K3CODE.
		List terminalCodeList=DBmanager.getJdbcTemplate().queryForList(terminalCodeSql,new Object[]{new StringBuffer().append("%").append(terminalBaseName).append("%").toString()});
		String  codeSql="";
		for(int i=0;i<terminalCodeList.size();i++){
			Map map=(Map)terminalCodeList.get(i);
			codeSql=new StringBuffer().append(codeSql).append(" shangpincode='").append((String)map.get("K3CODE")).append("' or ").toString();//重新组装为sql语句
		}
		// Trimming three characters drops the trailing "or ". If no codes were found, the
		// condition becomes 1=0, so both halves return no rows instead of holding an empty pair of
		// brackets.
		if(codeSql.length()>1){
			codeSql=codeSql.substring(0,codeSql.length()-3);
		}else{
			codeSql=" 1=0 ";
		}
		
		
		// Customers outside any mapping are summed under their own kehucode. Mapped customers are
		// summed under the group code, with no flag or huizong_type filter, unlike the stock-count
		// query. riqi is compared as text against both bounds, inclusive.
		String sql=new StringBuffer().append("select js.kehucode valuekey,sum(js.shuliang) value from dbo.jim_kehu_sale js where (").append(codeSql).append( " ) ")
		.append(" and kehucode not in (select cc_code from cprater_client_vs_huizong)")
		.append(" and riqi>='").append(startDate).append("'").append(" and riqi<='").append(endDate).append("'")
		.append(" group by js.kehucode")
		.append(" union").append(" select ch.code valuekey,sum(js.shuliang) value")
		.append(" from dbo.jim_kehu_sale js,cprater_client_huizong ch,cprater_client_vs_huizong cv")
		.append(" where js.kehucode=cv.cc_code") 
		.append(" and ch.code=cv.cchz_code") 
		.append(" and  (") .append(codeSql).append(" ) ")
		.append(" and riqi>='").append(startDate).append("'").append(" and riqi<='").append(endDate).append("'")
		.append(" group by ch.code").toString()
		;
		FileLog.debugLog("提货数量sql："+sql);
		return sql;
	}

}
