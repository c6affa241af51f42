/*
 * Builds a weekly Excel workbook of four sheets about active retail stores, grouped by each
 * store's service principal, for a date range given as yyyyMMdd strings. It then records the file
 * name in the report_file table. create reads the output directory from the "app" resource bundle,
 * opens a jxl workbook, and fills each sheet pair by calling the summary builder and the detail
 * builder, first with isHaveSeller false and then true. Each builder runs SQL through SqlQuery,
 * loads keyed results into ExeclColMap columns, and passes a base row list plus those columns to
 * WriteExeclSheet. Daily sales are read only from the per-month tables named retail_day_ plus the
 * yyyyMM prefix of startDate and of endDate.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.newreport.reatil.Retail;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.ExeclColOfSumCol;
import com.ralreno.newreport.util.execl.WriteExeclSheet;

import java.io.File;
import java.io.IOException;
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

public class createServicePrincipalReport {
	
	/**
	 * Runs create for one fixed week; write and I/O failures are only printed, so the process
	 * still ends normally.
	 */
	public static void main(String args[]){
		createServicePrincipalReport c=new createServicePrincipalReport();
		String startDate="20090527";
		String endDate="20090602";
		
		try {
			c.create(startDate,endDate);
		} catch (WriteException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Both dates need at least six characters, or the substring(0, 6) calls in the builders throw.
	 * The report_file row is inserted only after the workbook has been written and closed, so a
	 * failure while building any sheet leaves no row.
	 */
	public void create(String startDate,String endDate) throws IOException, WriteException {
	
	// Every key of the bundle is copied into m, but only report.localfile.path is read from it.
	ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
    Enumeration resEnumeration = resourceBundle.getKeys();
    Map m = new HashMap();
    while (resEnumeration.hasMoreElements()) {
        String mkey = (String) resEnumeration.nextElement();
        m.put(mkey, resourceBundle.getString(mkey));
    }
	// The directory and file name are joined with no separator added, so the configured path must
	// end with one. With 20090527 and 20090602 the name is yewu_fuze_week_20090527_20090602.xls.
	String sOutfilePath = (String) m.get("report.localfile.path");
	java.lang.StringBuffer fileNameBuffer = new java.lang.StringBuffer("yewu_fuze_week_");
	fileNameBuffer.append(startDate).append("_").append(endDate).append(".xls");
	java.io.File file = new File(sOutfilePath + fileNameBuffer.toString());
	jxl.write.WritableWorkbook wwb1 = null;
	wwb1 = Workbook.createWorkbook(file);

	// Sheets 0 and 2 are summaries and sheets 1 and 3 are details; false selects stores outside
	// the seller set and true selects stores inside it.
	WritableSheet wsFuZeRenSum = wwb1.createSheet("业务负责人非促零销量店汇总", 0);
	createFuzrHuiZongSheet(startDate,endDate,wsFuZeRenSum,false);
	
	WritableSheet wsFuZeRenList = wwb1.createSheet("业务负责人非促零销量店详细", 1);
	createFuzrMingXiSheet(startDate,endDate,wsFuZeRenList,false);

	WritableSheet wsFuZeRenSellerSum = wwb1.createSheet("业务负责人有促零销量店汇总", 2);
	createFuzrHuiZongSheet(startDate,endDate,wsFuZeRenSellerSum,true);
	
	WritableSheet wsFuZeRenSellerList = wwb1.createSheet("业务负责人有促零销量店详细", 3);
	createFuzrMingXiSheet(startDate,endDate,wsFuZeRenSellerList,true);
	
	
	// Nothing reaches the file until write(), which must come before close().
	wwb1.write();
	wwb1.close();

	// Stores the bare file name, without the directory, so readers of report_file must combine it
	// with the configured path themselves.
	String reportSql=new StringBuffer("insert into report_file values (Seq_Report_File_Id.Nextval,0,'").append(fileNameBuffer.toString()).append("',7,sysdate,0,null,'reportuser')").toString();
	SqlUpdate.update(reportSql);
	}
	
	/**
	 * 业务负责人促零销汇总
	 */
	public void createFuzrHuiZongSheet(String startDate,String endDate,WritableSheet ws1, boolean isHaveSeller) {
		// The summary has one base row per province and principal, count columns at 2 and 3, and a
		// sum column at 4.
		ArrayList mapList = new ArrayList();
		// Turns the seller subquery into an in or not in test on stores linked to a seller of
		// seller_type 0 whose link has status 1 or was updated within the range.
		String ishavingstr = "";
		if (isHaveSeller)
			ishavingstr = " in ";
		else
			ishavingstr = " not in ";
		ExeclColMap map = new ExeclColMap();
		String selRetailSql = "";
		// selRetailSql yields active stores with nonzero terminal_sum in the range. For 20090527
		// to 20090602 it unions retail_day_200905 rows from the 27th onward with retail_day_200906
		// rows up to the 2nd; a range inside one month reads one table with both bounds.
		if (startDate.substring(0, 6).equals(endDate.substring(0, 6))) {
			selRetailSql = new StringBuffer(
					"select distinct rd.retail_no").append(
					"              from retail r,retail_day_").append(startDate
					.substring(0, 6)).append(" rd").append(
					"               where rd.retail_no=r.retail_no and r.retail_state=1  ")
					.append(" and rd.sell_date>='").append(startDate).append(
							"' ").append(" and rd.sell_date<='").append(endDate)
					.append("' ").append(" and rd.terminal_sum<>0").toString();
		} else
			selRetailSql = new StringBuffer(
					"  select distinct retail_no from ").append(
					"(   select distinct rd.retail_no ").append(
					"  from retail r,retail_day_").append(startDate
					.substring(0, 6)).append(" rd").append(
					"   where rd.retail_no=r.retail_no and r.retail_state=1  ")
					.append(" and rd.terminal_sum<>0 and rd.sell_date>='")
					.append(startDate).append("'").append("   union all")
					.append("   select distinct rd.retail_no").append(
							"   from retail r,retail_day_").append(endDate
							.substring(0, 6)).append(" rd").append(
							"   where rd.retail_no=r.retail_no and r.retail_state=1  ")
					.append("and rd.terminal_sum<>0 and rd.sell_date<='").append(
							endDate).append("'").append(" )").toString();

		// Counts active stores that are not in selRetailSql, meaning zero sales in the range, per
		// province and principal. The key is the province code with 898 replaced by 200, followed
		// by the principal, so a principal in 898 gets the key 200 plus the name.
		String mapAttributeSql = new StringBuffer(
				"select decode(re.prov_code,'898','200',re.prov_code)||re.service_principal,count(*) from ")
				.append(
						"(select decode(rl.prov_code,'898','200',rl.prov_code) prov_code, rl.service_principal,rl.retail_no,rl.retail_state from retail rl ) re ")
				.append(" where re.retail_state=1 and re.retail_no not in")
				.append("      (").append(selRetailSql).append("      )")
				.append("and re.retail_no ").append(ishavingstr).append(
						"        (").append(
						"                 select distinct svr.retail_no from seller_vs_retail svr ,seller s")
				.append("                 where s.seller_no=svr.seller_no")
				.append("                 and").append(
						"                      (").append(
						"                                 svr.status=1").append(
						"                                 or").append(
						"                                               (")
				.append("                                                     to_char(svr.update_time,'yyyyMMdd')>='")
				.append(startDate).append("'").append(
						"                                                    and to_char(svr.update_time,'yyyyMMdd')<='")
				.append(endDate).append("'").append(
						"                                                )").append(
						"                      )").append(
						"                 and s.seller_type=0").append(
						"         )").append(
						" group by re.prov_code,re.service_principal").append(
						" order by re.prov_code,re.service_principal")
				.toString();

		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		System.out.println(mapAttributeSql);
		for (Iterator attributeSqlIt = attributeSqlList.iterator(); attributeSqlIt
				.hasNext();) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			// Maps each key to its count; principals with no matching stores get no entry and fall
			// back to the default "0".
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		map.setCol(2);
		map.setColType("int");
		if (isHaveSeller)
			map.setTitle("零销量有促店数量");
		else
			map.setTitle("零销量非促店数量");
		map.setDefualtValue("0");
		map.setXiaoji(true);
		mapList.add(map);

		map = new ExeclColMap();
		// Same count and key as above, except the stores must be in selRetailSql, meaning they had
		// nonzero sales.
		mapAttributeSql = new StringBuffer(
				"select decode(re.prov_code,'898','200',re.prov_code)||re.service_principal,count(*) from ")
				.append(
						"(select decode(rl.prov_code,'898','200',rl.prov_code) prov_code, rl.service_principal,rl.retail_no,rl.retail_state from retail rl ) re ")
				.append("where re.retail_state=1 and re.retail_no in")
				.append("      (").append(selRetailSql).append("      )")
				.append("and re.retail_no ").append(ishavingstr).append(
						"        (").append(
						"                 select distinct svr.retail_no from seller_vs_retail svr ,seller s")
				.append("                 where s.seller_no=svr.seller_no")
				.append("                 and").append(
						"                      (").append(
						"                                 svr.status=1").append(
						"                                 or").append(
						"                                        (").append(
						"                                          to_char(svr.update_time,'yyyyMMdd')>='")
				.append(startDate).append("'").append(
						"                                          and to_char(svr.update_time,'yyyyMMdd')<='")
				.append(endDate).append("'").append(
						"                                    )").append(
						"                      )").append(
						"                 and s.seller_type=0").append(
						"         )").append(
						" group by re.prov_code,re.service_principal").append(
						" order by re.prov_code,re.service_principal")
				.toString();

		attributeSqlList = SqlQuery.findList(mapAttributeSql);
		for (Iterator attributeSqlIt = attributeSqlList.iterator(); attributeSqlIt
				.hasNext();) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		map.setCol(3);
		map.setColType("int");
		if (isHaveSeller)
			map.setTitle("有销量有促店数量");
		else
			map.setTitle("有销量非促店数量");
		map.setDefualtValue("0");
		map.setXiaoji(true);
		mapList.add(map);

		// Configures column 4 over columns 2 and 3 as type EXECL_COL_SUM_YUNSUAN, registered under
		// the key "1".
		Map execlColOfSumColMap = new HashMap();
		ExeclColOfSumCol execlColOfSumCol = new ExeclColOfSumCol();
		int[] colSum = { 2, 3 };
		execlColOfSumCol.setColSum(colSum);
		if (isHaveSeller)
			execlColOfSumCol.setColName("有促店合计");
		else
			execlColOfSumCol.setColName("非促店合计");
		execlColOfSumCol.setColNum(4);
		execlColOfSumCol
				.setYsType(ExeclColOfSumCol.EXECL_COL_SUM_YUNSUAN);
		execlColOfSumColMap.put("1", execlColOfSumCol);

		// Base rows are province name, principal, the same combined key the count maps use, and
		// the decoded province code. Only active stores with a non-blank principal count, two
		// literal principal values are excluded, grouping gives one row per province and
		// principal, and rows follow the province code order.
		String sql = "select p.samsung_prov_name,r.service_principal, decode(r.prov_code,'898','200',r.prov_code)||r.service_principal, "
				+ "decode(r.prov_code,'898','200',r.prov_code) from retail r ,KINGDEE_PROVINCE p where"
				+ " p.prov_code=decode(r.prov_code,'898','200',r.prov_code)  and r.retail_state=1 and length(trim(r.service_principal))>0"
				+ " and trim(r.service_principal)<>'无'  and r.service_principal<>'暂无' "
				+ " group by  p.samsung_prov_name,p.samsung_prov_code,r.prov_code,r.service_principal"
				+ " order by  p.samsung_prov_code";
		List list = SqlQuery.findList(sql);
		String[] title = { "所属省", "负责人姓名" };
		// Only row fields 0 and 1 are written as titled string columns; the combined key at field
		// 2 is named through setPrimary.
		String[] mapKey= { "0", "1"};
		String[] cellType= { "string", "string"};
		WriteExeclSheet w=new WriteExeclSheet();
		w.setExeclColMap(execlColOfSumColMap);
		w.setXiaojiFlagCol(0);
		w.setColList(mapList);
		// Row field 2 holds the key that columns 2 and 3 were filled with, which is what lets the
		// counts line up with each principal.
		w.setPrimary(2);
		w.writeExecl(list, ws1,title,mapKey,cellType);
	}
	
	/**
	 * 业务负责人促零销详细
	 */
	public void createFuzrMingXiSheet(String startDate,String endDate,WritableSheet ws1, boolean isHaveSeller) {
		// The detail sheet writes row fields 0 to 5, store-keyed columns 6 to 9, and the range's
		// sales at column 10. Every map is keyed by retail_no.
		ArrayList mapList = new ArrayList();
		Retail retail=new Retail();
		ExeclColMap mapZ = new ExeclColMap();
		ExeclColMap mapL = new ExeclColMap();
		String mapAttributeSql = "select a.RETAIL_NO,b.name  from retail_vs_retail_type a,retail_type b  where a.retail_type_id = b.id";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		for (Iterator attributeSqlIt = attributeSqlList.iterator(); attributeSqlIt.hasNext();) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			// Type names containing 直供 go into mapZ unchanged and into mapL as the single label
			// 直供客户. All other types go only into mapL, so column 6 is blank for them.
			if (strArrayAtt[1].indexOf("直供") >= 0) {
				mapZ.put(strArrayAtt[0], strArrayAtt[1]);
				strArrayAtt[1] = "直供客户";
			}
			mapL.put(strArrayAtt[0], strArrayAtt[1]);

		}
		mapZ.setCol(6);
		mapZ.setColType("string");
		mapZ.setTitle("直供情况");
		mapZ.setDefualtValue(" ");
		mapL.setCol(7);
		mapL.setColType("string");
		mapL.setTitle("零售店类型");
		mapL.setDefualtValue(" ");
		mapList.add(mapZ);
		mapList.add(mapL);

		ExeclColMap map = new ExeclColMap();
		ExeclColMap retailSellerMap=new ExeclColMap();
		mapAttributeSql = " select r.retail_no,r.retail_state from retail r";
		attributeSqlList = SqlQuery.findList(mapAttributeSql);
		for (Iterator attributeSqlIt = attributeSqlList.iterator(); attributeSqlIt.hasNext();) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			// Only states 1, 0 and 2 get a label; any other value leaves no entry, so the cell
			// shows the default " ".
			if("1".equals(strArrayAtt[1]))
				map.put(strArrayAtt[0], "激活");
			if("0".equals(strArrayAtt[1]))
				map.put(strArrayAtt[0], "创建");
			if("2".equals(strArrayAtt[1]))
				map.put(strArrayAtt[0], "停用");
			// getRetailSeller is called once for every row of retail, inactive stores included.
			retailSellerMap.put(strArrayAtt[0], retail.getRetailSeller(strArrayAtt[0]));
		}
		map.setCol(8);
		map.setColType("string");
		map.setTitle("零售店状态");
		map.setDefualtValue(" ");
		mapList.add(map);
		retailSellerMap.setCol(9);
		retailSellerMap.setColType("string");
		retailSellerMap.setTitle("促销员列表");
		retailSellerMap.setDefualtValue(" ");
		mapList.add(retailSellerMap);

		map = new ExeclColMap();
		// Sums terminal_sum per store over the range. Across two months, each month is summed
		// separately and then summed again by retail_no, so 3 units in May and 2 in June give 5.
		if (startDate.substring(0, 6).equals(endDate.substring(0, 6))) {
			mapAttributeSql = new StringBuffer(
					" select rd.retail_no,sum(rd.terminal_sum) ").append(
					" from retail_day_").append(startDate.substring(0, 6))
					.append(" rd ").append(" where rd.sell_date>='").append(
							startDate).append("' ").append(
							" and rd.sell_date<='").append(endDate)
					.append("'").append(" group by rd.retail_no").toString();
		} else
			mapAttributeSql = new StringBuffer(
					" select retail_no,sum(tsum) from ").append(
					"(   select rd.retail_no,sum(rd.terminal_sum) tsum").append(
					"   from retail_day_").append(startDate.substring(0, 6))
					.append(" rd").append("   where rd.sell_date>='").append(
							startDate).append("' group by rd.retail_no").append(
							"   union all").append(
							"   select rd.retail_no,sum(rd.terminal_sum) tsum")
					.append("   from retail_day_").append(endDate.substring(0,
							6)).append(" rd").append(
							"   where rd.sell_date<='").append(endDate).append(
							"' ").append("   group by rd.retail_no").append(
							"   )").append("   group by retail_no").toString();
		attributeSqlList = SqlQuery.findList(mapAttributeSql);
		for (Iterator attributeSqlIt = attributeSqlList.iterator(); attributeSqlIt.hasNext();) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		map.setCol(10);
		map.setColType("int");
		// The title is the range joined by a hyphen, for example 20090527-20090602, followed by a
		// fixed suffix.
		map.setTitle(new StringBuffer().append(startDate).append("-").append(endDate).append("销量").toString());
		map.setDefualtValue("0");
		mapList.add(map);

		// This filter tests sellers of seller_type 0 with seller status 0. That differs from the
		// summary, which tests the link's status and update time instead.
		String sqlSeller = "";
		if (isHaveSeller)
			sqlSeller = " in ";
		else
			sqlSeller = " not in ";
		// Lists active stores with a non-blank principal that have a seller link with status 1 or
		// updated within the range, then applies the seller filter. Sales play no part here, so
		// stores with and without sales are both listed. Row field 3 is retail_no, and the rows
		// are ordered by province code and then principal.
		String sql = new StringBuffer(
				"select p.prov_name,c.city_name,rel.retail_name,rel.retail_no, rel.service_principal,q.name from retail rel ,")
				.append(
						"province p,city c,qudao_cfg q where rel.city_code=c.city_code and q.id=rel.retail_qd_id")
				.append(
						" and p.prov_code=decode(rel.prov_code,'898','200',rel.prov_code)")
				.append(
						" and rel.retail_no in (     select distinct re.retail_no from retail re ,seller_vs_retail svr")
				.append("     where svr.retail_no=re.retail_no").append(
						"     and (svr.status=1 or (").append(
						"\t\t\t\tto_char(svr.update_time,'yyyyMMdd')>='").append(startDate)
				.append(
						"'                 and to_char(svr.update_time,'yyyyMMdd')<='").append(endDate).append(
						"'      ))").append(
						" \t  and length(trim(re.service_principal))>0").append(
						"     and re.retail_no ")
				.append(sqlSeller)
				.append("                  (").append(
						"                     select distinct svr1.retail_no  from seller_vs_retail svr1,seller se")
				.append(
						"                     where svr1.seller_no=se.seller_no and se.seller_type=0 and se.status=0").append(
						"                   )").append("     and re.retail_state=1").append(")")
				.append(" order by rel.prov_code,rel.service_principal")
				.toString();

		List list = SqlQuery.findList(sql);
		String[] title = { "所属省", "所属城市", "零售店名称", "零售店编号", "负责人姓名", "渠道类型"};
		String[] mapKey= { "0","1","2","3","4","5"};
		String[] cellType= { "string", "string", "string", "string", "string", "string"};
		WriteExeclSheet w=new WriteExeclSheet();
		w.setColList(mapList);
		// Row field 3 is retail_no, the key every column map above was filled with.
		w.setPrimary(3);
		
		w.writeExecl(list, ws1,title,mapKey,cellType);
	}

}
