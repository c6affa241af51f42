package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.newreport.data.CreateMonthHisSellerVsRetail;
import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/** The weekly and monthly promoter-retail history jobs, fired through the scheduler. */
public class DataJobsTest {

	private static String lastMonth;

	@BeforeClass
	public static void rows() throws Exception {
		// Day set to 1 before going back a month; any day of a month gives the yyyyMM of the month
		// before, and January gives December of the year before.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		lastMonth = new SimpleDateFormat("yyyyMM").format(c.getTime());
		Connection conn = DataSourceUtils.getConnection();
		try {
			standin.MonthTables.create(conn, lastMonth);
		} finally {
			// Closed in finally, so a failing create does not leave the connection open.
			DataSourceUtils.closeConnection(conn);
		}
		// Four promoters, one per case: active link, link broken today, link broken long ago,
		// sales with no link.
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13D01','周促销一','100','10',0,0)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13D02','周促销二','100','10',0,0)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13D03','周促销三','100','10',0,0)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13D04','周促销四','100','10',0,0)");
		// active link; link broken today; link broken long ago
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913001,'J13D01','J13DR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913002,'J13D02','J13DR2',0,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913003,'J13D03','J13DR3',0,DATE '2001-01-01')");
		// a pair with sales last month and no link
		SqlUpdate.update("insert into seller_day_detail_" + lastMonth + " (seller_no, retail_no, prov_code, terminal_type_id, terminal_sum, sell_date) values ('J13D04','J13DR4','100',1,2,'"
				+ lastMonth + "15')");
	}

	@Test
	public void weekJobWritesThisWeeksLinks() throws Exception {
		int week = Datetime.getTodayOfWeekNum();
		// A row of this week already there for J13D03; the job has to replace it, not add beside
		// it.
		SqlUpdate.update("insert into seller_vs_retail_week_his values (913099,'J13D03','J13DR3'," + week + ")");
		Jobs.trigger("jobweek", "group2");
		assertEquals("[J13D01, J13DR1, " + week + "]", weekRows("J13D01"));
		// broken since the Monday of this week: kept (unless today's Monday falls in the previous year's last week)
		assertEquals("[J13D02, J13DR2, " + week + "]", weekRows("J13D02"));
		// broken long ago, and the old row of this week replaced
		assertEquals("", weekRows("J13D03"));
		// run twice: no doubles
		Jobs.trigger("jobweek", "group2");
		// After a second trigger J13D01 still has exactly one row, so the job does not append on a
		// rerun.
		assertEquals(1, SqlQuery.findList("select id from seller_vs_retail_week_his where seller_no='J13D01'").size());
	}

	private static String weekRows(String seller) {
		List l = SqlQuery.findList("select seller_no, retail_no, weeknum from seller_vs_retail_week_his where seller_no='" + seller + "'");
		// Only the first row is compared; no row gives "".
		return l.isEmpty() ? "" : java.util.Arrays.toString((String[]) l.get(0));
	}

	@Test
	public void monthJobSnapshotsLastMonthOnTheFirst() throws Exception {
		Jobs.trigger("jobData", "groupData");
		int n = SqlQuery.findList("select id from seller_vs_retail_his where seller_no like 'J13D%'").size();
		// On the 1st the triggered job has already taken the snapshot; on any other day it must
		// have written nothing.
		boolean first = new SimpleDateFormat("dd").format(new Date()).equals("01");
		if (!first) {
			// the job does its work on the 1st only
			assertEquals(0, n);
			// the snapshot it takes on the 1st, for last month
			Method start = CreateMonthHisSellerVsRetail.class.getDeclaredMethod("start", String.class);
			start.setAccessible(true);
			start.invoke(new CreateMonthHisSellerVsRetail(), lastMonth);
		}
		List l = SqlQuery.findList("select seller_no, retail_no, create_month from seller_vs_retail_his where seller_no like 'J13D%' order by seller_no");
		String got = "";
		for (int i = 0; i < l.size(); i++) {
			got += java.util.Arrays.toString((String[]) l.get(i));
		}
		// active link and the pair with sales; J13D02 was broken this month (not last month), J13D03 long ago
		assertEquals("[J13D01, J13DR1, " + lastMonth + "][J13D04, J13DR4, " + lastMonth + "]", got);
		// The J13D04 row, which came from sales and not from a link, still gets a create_time.
		assertTrue(SqlQuery.findList("select create_time from seller_vs_retail_his where seller_no='J13D04' and create_time is not null").size() == 1);
	}
}
