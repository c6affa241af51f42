package com.ralreno.kingdee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.kingdee.sellindata.K3SellIn;
import com.ralreno.kingdee.sellindata.Report;

/**
 * The K3 programs as their README commands start them (main): ImportSqlServerProv and ImportSqlServerSell once;
 * the loops ImportInterface, K3SellIn and Report for one round, after which the test interrupts their sleep.
 */
public class K3ProgramsTest {

	@BeforeClass
	public static void database() throws Exception {
		WebTestServer.base(); // the in-memory database with schema.sql
		// Inserts or updates the K3 material K3P.M1 by code, so repeated runs leave one row. Its
		// teminal_kind 9902 is the terminal_type_id the sell-in tests expect to see copied.
		WebTestServer.update("merge into terminal_type_k3 (code, name, status, teminal_kind) key (code) values ('K3P.M1', 'K3P测试机', 1, 9902)");
	}

	@After
	public void stopLoops() throws Exception {
		// Walks every live thread and interrupts those that are ImportInterface, K3SellIn or
		// Report instances. It then waits up to 5 s for each to end, so one test's loop does not
		// keep writing during the next test.
		for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext();) {
			Thread t = (Thread) it.next();
			if (t instanceof ImportInterface || t instanceof K3SellIn || t instanceof Report) {
				t.interrupt();
				t.join(5000);
			}
		}
	}

	/** waits up to 20 s for the query to give a row */
	static String[] await(String sql) throws Exception {
		// Polls 200 times, 100 ms apart, which is the 20 s limit. A count(*) of "0" or a null
		// first column counts as no row yet. After the limit, the last result is returned as it
		// is, which may be null or "0".
		for (int i = 0; i < 200; i++) {
			String[] r = KingInterfaceTest.row(sql);
			if (r != null && r[0] != null && !"0".equals(r[0])) {
				return r;
			}
			Thread.sleep(100);
		}
		return KingInterfaceTest.row(sql);
	}

	static int k3Int(String db, String sql) throws Exception {
		Connection c = K3StandInTest.k3(db);
		ResultSet rs = c.createStatement().executeQuery(sql);
		rs.next();
		int n = rs.getInt(1);
		c.close();
		return n;
	}

	@Test
	public void importSqlServerProvCopiesTheProvinces() throws Exception {
		// A province row in the K3 kingdee database. After one ImportSqlServerProv run, its K3
		// code 01.31 must appear in kingdee_province under the province name.
		KingInterfaceTest.k3("kingdee", "insert into PYPO_SYS_Province values ('K3P-XZ', '西藏测试', '01.31', '西藏K3', 'W', '西区')");
		ImportSqlServerProv.main(new String[0]);
		assertEquals("01.31", KingInterfaceTest.row("select kingdee_prov_code from kingdee_province where samsung_prov_name='西藏测试'")[0]);
	}

	@Test
	public void importSqlServerSellCopiesTheReadyRows() throws Exception {
		// A sale row with fread 1 and fflag 1 for the material merged above.
		KingInterfaceTest.k3("kingdee", "insert into pypo_kd_sell (fid, fcusnumber, fdate, fmaternumber, fqty, fflag, fDeptNo, fread)"
				+ " values (770001, 'K3P.C1', CURRENT_DATE - 1, 'K3P.M1', 6, 1, '1004', 1)");
		ImportSqlServerSell.main(new String[0]);
		String[] d = KingInterfaceTest.row("select fqty, terminal_type_id from daily_qudao_sellin where fid=770001");
		assertEquals("6", d[0]);
		// The sale is copied with its quantity, and the material is resolved to 9902 through
		// terminal_type_k3.
		assertEquals("9902", d[1]);
		// With fflag 1, the quantity lands in sell_in_weekly.xs_qty. The fflag 0 row in the
		// ImportInterface test lands in ph_qty instead.
		assertEquals("6", KingInterfaceTest.row("select xs_qty from sell_in_weekly where customer_id='K3P.C1'")[0]);
		// The source row's fread goes from 1 to 2 once it has been copied.
		assertEquals(2, k3Int("kingdee", "select fread from pypo_kd_sell where fid=770001"));
	}

	@Test
	public void importInterfaceRunsOneRoundOfAllFourImports() throws Exception {
		// Drops client and material spreadsheets into the DROP folder for the interface's file
		// imports, with a header row and one data row each.
		KingInterfaceTest.xls(new File(KingInterfaceTest.DROP, "t2_cprater_client.xls"), 4, new String[][] {
				{ "code", "name", "addr", "att", "flag", "provcode", "prov", "citycode", "city" },
				{ "K3P.0001", "K3P测试客户", "地址", "代理", "0", "01.01", "北京", "01.01.010", "北京" } });
		KingInterfaceTest.xls(new File(KingInterfaceTest.DROP, "t2_object_k3.xls"), 1, new String[][] {
				{ "code", "name", "status" }, { "K3P.MAT.02", "K3P物料二", "0" } });
		KingInterfaceTest.k3("kingdee", "insert into PYPO_SYS_Province values ('K3P-QH', '青海测试', '01.29', '青海K3', 'W', '西区')",
				"insert into pypo_kd_sell (fid, fcusnumber, fdate, fmaternumber, fqty, fflag, fDeptNo, fread)"
						+ " values (770011, 'K3P.C2', CURRENT_DATE - 1, 'K3P.M1', 3, 0, '1004', 1)");
		// main starts the looping thread and returns at once. The sell-in copy is awaited first;
		// the other asserts then read the tables without polling.
		ImportInterface.main(new String[0]);
		assertNotNull(await("select count(*) from daily_qudao_sellin where fid=770011"));
		assertEquals("K3P测试客户", KingInterfaceTest.row("select name from cprater_client where code='K3P.0001'")[0]);
		// The client row's city code 01.01.010 leads to city 10 getting a K3 city code whose first
		// five characters are 01.01.
		assertEquals("01.01", KingInterfaceTest.row("select k3_city_code from city where city_code='10'")[0].substring(0, 5));
		assertEquals("K3P物料二", KingInterfaceTest.row("select name from terminal_type_k3 where code='K3P.MAT.02'")[0]);
		assertEquals("01.29", KingInterfaceTest.row("select kingdee_prov_code from kingdee_province where samsung_prov_name='青海测试'")[0]);
		assertEquals("3", await("select ph_qty from sell_in_weekly where customer_id='K3P.C2'")[0]);
	}

	@Test
	public void k3SellInCopiesOneRoundOfTheSamsungSellIn() throws Exception {
		// A Samsung sell-in row with FTranFlag 0, 12 units, in the K3 city numbered 01.04.571.
		KingInterfaceTest.k3("kingdeesumsung", "insert into t_Sumg_Sellin (FID, FQyNumber, FSfNumber, FCityNumber, FItemNumber, FQty, FDate, FTranFlag)"
				+ " values (660001, 'E', '01.04', '01.04.571', 'K3P.M1', 12, '2024-06-01', 0)");
		K3SellIn.main(new String[0]);
		// Waits for the copy and reads its count, quantity, terminal type, city and date in one
		// row. The city must come through as 571, the last part of the K3 city number.
		String[] d = await("select count(*), max(teminal_sum), max(terminal_type_id), max(city_code), max(to_char(fdate,'yyyy-mm-dd'))"
				+ " from daily_sumsung_sellin where terminal_type_id_k3='K3P.M1' and city_code is not null");
		assertEquals("1", d[0]);
		assertEquals("12", d[1]);
		assertEquals("9902", d[2]);
		assertEquals("571", d[3]);
		assertEquals("2024-06-01", d[4]);
		// The source flag may be written after the copy, so it is polled for up to 50 × 100 ms = 5
		// s before the final assert.
		for (int i = 0; i < 50 && k3Int("kingdeesumsung", "select FTranFlag from t_Sumg_Sellin where FID=660001") != 1; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, k3Int("kingdeesumsung", "select FTranFlag from t_Sumg_Sellin where FID=660001"));
	}

	@Test
	public void sleepTimesCountToTheNextRunAndMoveAPastOne() throws Exception {
		// With the next run one hour ahead, each sleep must fall between 3,500,000 and 3,600,000
		// ms, that is, just under one hour.
		WebTestServer.update("update cprater_client_cfg set fdate = sysdate + 1.0/24 where name='interval'");
		int ms = new K3SellIn().getSleepTime();
		assertTrue(String.valueOf(ms), ms > 3500000 && ms <= 3600000);
		ms = new Report().getSleepTime();
		assertTrue(String.valueOf(ms), ms > 3500000 && ms <= 3600000);
		WebTestServer.update("update cprater_client_cfg set fdate = sysdate - 1.0/24 where name='interval'");
		// With fdate one hour in the past, Report moves fdate to 00:30 tomorrow. It then sleeps at
		// most 88,200,000 ms, which is 24.5 h, as the following assert on fdate confirms.
		ms = new Report().getSleepTime();
		assertTrue(String.valueOf(ms), ms > 0 && ms <= 88200000); // 00:30 tomorrow: up to 24.5 h
		assertEquals("00:30", KingInterfaceTest.row("select to_char(fdate,'hh24:mi') from cprater_client_cfg where name='interval'")[0]);
		// fdate is set an hour back again, because the Report call above moved it to 00:30
		// tomorrow. K3SellIn's bounds of 82,000,000–82,800,000 ms allow just under 23 h, the past
		// time pushed one day ahead.
		WebTestServer.update("update cprater_client_cfg set fdate = sysdate - 1.0/24 where name='interval'");
		ms = new K3SellIn().getSleepTime();
		assertTrue(String.valueOf(ms), ms > 82000000 && ms <= 82800000);
	}

	@Test
	public void reportRunsOneRoundAtTheNextRunTimeAndSetsTheNextOne() throws Exception {
		// The next run is set 2 s ahead, so the round starts almost at once after main.
		WebTestServer.update("update cprater_client_cfg set fdate = sysdate + 2.0/86400 where name='interval'");
		Report.main(new String[0]);
		// the round: sleep to fdate, export yesterday's daily report (DailySellBo), then fdate moves to 00:30 tomorrow
		String[] next = null;
		// Polls up to 100 times, 100 ms apart, for fdate to reach 00:30 on tomorrow's date, which
		// signals that the round has finished.
		for (int i = 0; i < 100; i++) {
			next = KingInterfaceTest.row("select to_char(fdate,'hh24:mi'), case when trunc(fdate) = trunc(sysdate) + 1 then 1 else 0 end"
					+ " from cprater_client_cfg where name='interval'");
			if ("00:30".equals(next[0]) && "1".equals(next[1])) {
				break;
			}
			Thread.sleep(100);
		}
		assertEquals("00:30", next[0]);
		assertEquals("1", next[1]);
	}
}
