/*
 * Builds per-province report columns from store, promoter, task and sales tables. Each public
 * method runs one SQL query grouped by province code whose rows pair a province code with a count
 * or sum. It loads those rows into an ExeclColMap keyed by the code, with column type "int" and
 * default value "0". Month inputs are yyyyMM. Date ranges are compared as yyyyMMdd strings, both
 * bounds inclusive. Month-partitioned tables are named by appending the checked month, because a
 * table name cannot be a bind parameter.
 */
package com.ralreno.newreport;

import com.ralreno.newreport.util.execl.ExeclColMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class ReportColData {

	/**
	 * Binds each params entry as a string at its 1-based position and reads every column as a
	 * string, so a count arrives as text like "12". An empty result gives an empty list.
	 * SQLException is rethrown unchecked, errors while closing are only printed, and the
	 * connection this call opened is closed in every case.
	 */
	private List findList(String sql, String[] params) {
		List list = new ArrayList();
		Connection conn = DataSourceUtils.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			int cols = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[cols];
				for (int i = 0; i < cols; i++) {
					row[i] = rs.getString(i + 1);
				}
				list.add(row);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			DataSourceUtils.closeConnection(conn);
		}
		return list;
	}

	/**
	 * Guards the value that is concatenated into a table name. Exactly six digits pass and are
	 * returned unchanged; null, letters, or five or seven digits throw IllegalArgumentException.
	 */
	private static String monthSuffix(String yyyyMM) {
		if (yyyyMM == null || !yyyyMM.matches("\\d{6}")) {
			throw new IllegalArgumentException("yyyyMM: " + yyyyMM);
		}
		return yyyyMM;
	}

	/**
	 * 区间有激活零售店
	 * 
	 * 计算公式为(零售店状态为1)或者(状态为0并且更新时间是所选期间)
	 * 
	 * @param yyyyMM
	 * @return
	 */
	public ExeclColMap getActiveRetailCount(String yyyyMM) {
		ExeclColMap execlColMap = new ExeclColMap();
		// The inner distinct select counts each store once even when several seller links qualify;
		// joining back to retail b supplies the province used for grouping.
		String sql = new StringBuffer()
				.append("select b.prov_code,count(*) from ")
				.append("(select distinct r.retail_no from retail r,seller_vs_retail svr where r.retail_no=svr.retail_no and ")
				.append("(r.retail_state=1 or (r.retail_state<>1 and svr.status=0 and to_char(svr.update_time,'yyyyMM')=?")
				.append("))) a,").append(" retail b")
				.append(" where a.retail_no=b.retail_no")
				.append(" group by b.prov_code").append(" order by b.prov_code")
				.toString();
		List attributeSqlList = findList(sql, new String[] { yyyyMM });
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			// Column 0 is prov_code and column 1 the count; a province without qualifying stores
			// returns no row and so gets no entry.
			execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		execlColMap.setColType("int");
		execlColMap.setDefualtValue("0");
		return execlColMap;
	}
	
	/**
	 * 得到当月有销量终端零售店数量
	 * 
	 * 传入参数为yyyyMM
	 * 
	 * 查询retail_day_yyyyMM表
	 * 
	 * @param yyyyMM
	 * @return
	 */
	public ExeclColMap gethaveSellDataRetailCount(String yyyyMM) {
		ExeclColMap haveSellDataExeclColMap = new ExeclColMap();
		// No bind values, since the month is already part of the table name. A store counts once
		// if any of its daily rows has a nonzero terminal_sum or ch_sum.
		String sql = new StringBuffer()
                .append("select r.prov_code,count(*) from ")
                .append(" (select distinct rd.retail_no from retail_day_").append(monthSuffix(yyyyMM)).append(" rd ")
                .append(" where rd.terminal_sum<>0 or rd.ch_sum<>0) a,retail r ")
                .append(" where r.retail_no=a.retail_no")
                .append(" group by r.prov_code")
                .append(" order by r.prov_code").toString();
		List attributeSqlList = findList(sql, new String[0]);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			haveSellDataExeclColMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		haveSellDataExeclColMap.setColType("int");
		haveSellDataExeclColMap.setDefualtValue("0");
		return haveSellDataExeclColMap;
	}
	/**
	 * 堡垒店数量
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public ExeclColMap getBaoLeiRetailCount(String startDate,String endDate){
		ExeclColMap baoLeiExeclColMap = new ExeclColMap();
		// Fixed-width yyyyMMdd strings sort like the dates they hold, so the string comparison
		// gives an inclusive date range. Only stores linked through retail_vs_retail_type to the
		// type named 堡垒店 are counted.
		String sql = new StringBuffer().append("select b.prov_code,count(*) from ")
		              .append(" (select distinct r.retail_no from retail r,seller_vs_retail svr where r.retail_no=svr.retail_no and ")
		              .append("(r.retail_state=1 or (r.retail_state<>1 and svr.status=0 and to_char(svr.update_time,'yyyyMMdd')>=?")
		              .append(" and to_char(svr.update_time,'yyyyMMdd')<=?").append(") ")
		              .append(" )) a,retail b,retail_vs_retail_type rvt,retail_type rt")        
		              .append("  where a.retail_no=b.retail_no")
		              .append(" and b.retail_no=rvt.retail_no")
		              .append(" and rvt.retail_type_id=rt.id")
		              .append(" and rt.name='堡垒店'")
		              .append(" group by b.prov_code")
		              .append(" order by b.prov_code").toString();
		List attributeSqlList = findList(sql, new String[] { startDate, endDate });
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			baoLeiExeclColMap.put(strArrayAtt[0], strArrayAtt[1]);
			baoLeiExeclColMap.setColType("int");
			baoLeiExeclColMap.setDefualtValue("0");
		}
		return baoLeiExeclColMap;
	}
	/**
	 * 获得省级任务汇总
	 * 
	 * @param yyyyMM
	 * @param terminalTypeName
	 * @return
	 */
	public ExeclColMap getTaskSum(String yyyyMM, String terminalTypeName) {
		ExeclColMap provMonthTaskMap = new ExeclColMap();
		// tt.name is matched with like, so a caller may pass % wildcards; without them the match
		// is exact. The value is the summed terminal_sum of task rows per province, not a store
		// count.
		String sql = new StringBuffer()
				.append("select r.prov_code,sum(rmt.terminal_sum) from retail_month_task rmt,retail r ,terminal_type tt where r.retail_no=rmt.retail_no and rmt.terminal_type_id=tt.id and ")
				.append("tt.name like ?")
				.append(" and sell_month=?")
				.append(" group by r.prov_code").append(
						" order by r.prov_code").toString();
		// Values follow the placeholder order: type name, then month.
		List attributeSqlList = findList(sql, new String[] { terminalTypeName, yyyyMM });
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			provMonthTaskMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		provMonthTaskMap.setColType("int");
		provMonthTaskMap.setDefualtValue("0");
		return provMonthTaskMap;
	}
	

	/**
	 * 计算超过月任务的零售店
	 * 
	 * 计算公式为：日销量明细（当月）大于月任务(当月)
	 * 
	 * @param yyyyMM
	 * @param terminalTypeName
	 * @return
	 */
	public ExeclColMap getOverTaskRetailCount(String yyyyMM,String terminalTypeName) {
		ExeclColMap overTaskRetailMap = new ExeclColMap();
		// Subquery a sums each store's monthly task and b sums its sold terminals from that
		// month's detail table, both for matching types. A store counts only when sales strictly
		// exceed the task: task 10 with sales 12 counts, sales 10 does not. Stores without a task
		// row or without sales rows drop out of the join.
		String sql = new StringBuffer()
				.append("select r.prov_code,count(*) from ")
				.append("(    select distinct a.retail_no from (")
				.append("        select rmt.retail_no,sum(rmt.terminal_sum) asum from")
				.append("        retail_month_task rmt,terminal_type tt")
				.append("        where rmt.terminal_type_id=tt.id").append(
						"        and tt.name like ?")
				.append(
						"        and rmt.sell_month=?")
				.append("         group by rmt.retail_no").append("    ) a,(")
				.append("        select rdd.retail_no,sum(rdd.terminal_sum) bsum")
				.append("        from retail_day_detail_").append(monthSuffix(yyyyMM)).append(
						" rdd,terminal_type tt").append(
						"        where rdd.terminal_type_id=tt.id").append(
						"        and tt.name like ?")
				.append("        group by rdd.retail_no").append(
						"    ) b").append(
						"    where a.retail_no =b.retail_no and b.bsum>a.asum")
				.append(" ) c,retail r ").append(
						" where c.retail_no=r.retail_no")
				.append(" group by r.prov_code").toString();
		// Three values for three placeholders: name and month for the task subquery, then the name
		// again for the sales subquery.
		List attributeSqlList = findList(sql, new String[] { terminalTypeName, yyyyMM, terminalTypeName });
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			overTaskRetailMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		overTaskRetailMap.setColType("int");
		overTaskRetailMap.setDefualtValue("0");
		return overTaskRetailMap;
	}
	
	/**
	 * 有正常C状态促销员覆盖零售店
	 * 
	 * 1、促销员类型为0，属性为1或3
	 * 
	 * 2、对应关系状态为1，或状态为0并且更新时间在所选期间内
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public ExeclColMap getHaveSellerRetailCount(String startDate,String endDate) {
		ExeclColMap haveSellerRetailMap = new ExeclColMap();
		// A link qualifies with status 1, or with status 0 and an update inside the inclusive
		// yyyyMMdd range. count(distinct) counts a store served by several qualifying promoters
		// only once.
		String sql = new StringBuffer()
				.append("select r.prov_code,count(distinct r.retail_no) from ")
				.append("retail r ,seller s,seller_vs_retail svr where r.retail_no=svr.retail_no and s.seller_no=svr.seller_no and ")
				.append("s.seller_type=0 and (s.seller_attribute=1 or s.seller_attribute=3)")
				.append(" and (svr.status=1 or(svr.status=0 and ")
				.append(" to_char(svr.update_time,'yyyyMMdd')>=? ").append(" and to_char(svr.update_time,'yyyyMMdd')<=?")
				.append("))").append(" group by r.prov_code").toString();
		List attributeSqlList = findList(sql, new String[] { startDate, endDate });
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			haveSellerRetailMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		haveSellerRetailMap.setColType("int");
		haveSellerRetailMap.setDefualtValue("0");
		return haveSellerRetailMap;
	}

	/**
	 * 有任务零售店
	 * 
	 * 计算规则 月任务（当月)
	 * 
	 * @param yyyyMM
	 * @param terminalTypeName
	 * @return
	 */
	public ExeclColMap getHaveTaskRetailCount(String yyyyMM,String terminalTypeName) {
		ExeclColMap haveTaskRetailMap = new ExeclColMap();
		// A store counts once if it has any task row for a matching type in the month, whatever
		// the task amount.
		String sql = new StringBuffer()
				.append("select b.prov_code,count(*) from ")
				.append(
						"( select distinct r.retail_no from retail_month_task rmt,retail r ,terminal_type tt")
				.append(" where r.retail_no=rmt.retail_no").append(
						" and rmt.terminal_type_id=tt.id").append(
						" and tt.name like ?").append(" and sell_month=?").append(
						") a ,retail b").append(" where a.retail_no=b.retail_no")
				.append(" group by b.prov_code").append(
						" order by b.prov_code").toString();
		List attributeSqlList = findList(sql, new String[] { terminalTypeName, yyyyMM });
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			haveTaskRetailMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		haveTaskRetailMap.setColType("int");
		haveTaskRetailMap.setDefualtValue("0");
		return haveTaskRetailMap;
	}
	
	/**
	 * 获取促销员数量，只统计状态为0、类型为0、属性为1或3的促销员
	 * 
	 * @return
	 */
	public ExeclColMap getSellerCount() {
		ExeclColMap sellerCountMap = new ExeclColMap();
		// Counts the current contents of seller with no period filter, so the result does not
		// depend on any report date.
		String sql = new StringBuffer()
				.append("select").append(" se.prov_code,count(*) ").append(
						"from seller se ").append(
						" where se.status=0 and se.seller_type=0 and (se.seller_attribute=1 or se.seller_attribute=3)")
				.append(" group by se.prov_code").append(
						" order by se.prov_code").toString();
		// Uses SqlQuery.findList instead of the local helper because there are no bind values; the
		// cast below expects each row as a String[].
		List attributeSqlList = SqlQuery.findList(sql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			sellerCountMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
		sellerCountMap.setColType("int");
		sellerCountMap.setDefualtValue("0");
		return sellerCountMap;
	}

}
