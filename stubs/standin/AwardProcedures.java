/*
 * Stands in for the Oracle server's PL/SQL procedures of the awards, returns and exchanges area:
 * encashaward, zqaward, PROC_ADDHandBack, PROC_ADDHandBack_virtual, PROC_ADDExchange1, PROC_ADDExchange2.
 * schema.sql creates them as H2 aliases (CREATE ALIAS IF NOT EXISTS ... FOR "standin.AwardProcedures.method").
 * H2 hands the OUT parameters back as the columns of the one-row result set each method returns, column i for
 * parameter i: an OUT parameter arrives here as null, and its value is the matching column of the row.
 * The connection is the caller's (no commit here). Codes and messages are the ones the callers parse
 * (EncashAwardBo, ZqAwardBo, HandBackBO, ExchangeBO); the "&" messages keep their text before the "&".
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public class AwardProcedures {

	/** encashaward(i_phone_no, i_zq_card, i_zq_card_key, i_imei, i_award_id, o_prov_name, o_id, o_time, o_err_code, o_err_msg) */
	public static ResultSet encashaward(Connection conn, String phone, String card, String key, String imei,
			String awardId, String provName, Integer encashId, String time, Integer errCode, String errMsg)
			throws SQLException {
		SimpleResultSet rs = columns(new String[] { "I_PHONE_NO", "I_ZQ_CARD", "I_ZQ_CARD_KEY", "I_IMEI", "I_AWARD_ID",
				"O_PROV_NAME", "O_ID", "O_TIME", "O_ERR_CODE", "O_ERR_MSG" }, new int[] { Types.VARCHAR, Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.INTEGER,
				Types.VARCHAR });
		if (columnList(conn)) {
			return rs;
		}
		Object[] row = new Object[] { phone, card, key, imei, awardId, null, null, null, null, null };
		if (isEmpty(phone) || isEmpty(card) || isEmpty(key) || isEmpty(imei) || isEmpty(awardId)) {
			return result(rs, row, 8, 1, "手机号、真情卡号、密码、IMEI号和奖项都不能为空");
		}
		if (first(conn, "select card_no from zq_card where card_no=? and card_pwd=?", card, key) == null) {
			return result(rs, row, 8, 2, "真情卡号或密码错误");
		}
		String[] logistics = first(conn, "select l.imei, c.prov_code, p.prov_name from zq_card_logistics l "
				+ "left join city c on l.assign_city_code=c.city_code left join province p on c.prov_code=p.prov_code "
				+ "where l.zq_card_no=? and l.imei=?", card, imei);
		if (logistics == null) {
			return result(rs, row, 8, 3, "IMEI号与真情卡号不符");
		}
		if (first(conn, "select id from award_vs_zq_card where zq_card_no=? and award_id=?", card, awardId) == null) {
			return result(rs, row, 8, 4, "该真情卡没有中此奖项");
		}
		if (first(conn, "select id from award_encash where zq_card_no=? and award_id=? and putout_flag='1'", card,
				awardId) != null) {
			return result(rs, row, 8, 5, "该真情卡的奖项已经兑奖");
		}
		String id = first(conn, "select seq_ae_id.nextval from dual")[0];
		Timestamp now = new Timestamp(System.currentTimeMillis());
		PreparedStatement ps = conn.prepareStatement("insert into award_encash (id, award_id, query_flag, putout_time, "
				+ "phone_no, zq_card_no, putout_flag, prov_code) values (?, ?, '1', ?, ?, ?, '1', ?)");
		try {
			ps.setLong(1, Long.parseLong(id));
			ps.setString(2, awardId);
			ps.setTimestamp(3, now);
			ps.setString(4, phone);
			ps.setString(5, card);
			ps.setString(6, logistics[1]);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		update(conn, "update award_vs_zq_card set query_flag=1 where zq_card_no=? and award_id=?", card, awardId);
		row[5] = logistics[2];
		row[6] = Integer.valueOf(id);
		row[7] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		return result(rs, row, 8, 0, "兑奖成功");
	}

	/**
	 * zqaward(i_award_id, o_err_code, o_err_msg): gives the award to every valid, sold card of the award's terminal
	 * model that has no award yet (award_vs_zq_card rows).
	 */
	public static ResultSet zqaward(Connection conn, String awardId, Integer errCode, String errMsg)
			throws SQLException {
		SimpleResultSet rs = columns(new String[] { "I_AWARD_ID", "O_ERR_CODE", "O_ERR_MSG" }, new int[] {
				Types.VARCHAR, Types.INTEGER, Types.VARCHAR });
		if (columnList(conn)) {
			return rs;
		}
		Object[] row = new Object[] { awardId, null, null };
		String[] award = isEmpty(awardId) ? null : first(conn, "select id, terminal_type from award where id=?", awardId);
		if (award == null) {
			return result(rs, row, 1, 1, "奖项不存在");
		}
		int n = update(conn, "insert into award_vs_zq_card (id, award_id, zq_card_no, query_flag, create_time) "
				+ "select seq_avszc_id.nextval, ?, l.zq_card_no, 0, sysdate from zq_card_logistics l "
				+ "where l.terminal_type_id=? and l.card_status=1 and l.sell_status in (0,2) "
				+ "and not exists (select 1 from award_vs_zq_card v where v.zq_card_no=l.zq_card_no)", awardId,
				award[1]);
		if (n == 0) {
			return result(rs, row, 1, 2, "没有可以中奖的真情卡");
		}
		return result(rs, row, 1, 0, "中奖真情卡设置成功，共" + n + "张");
	}

	/**
	 * PROC_ADDHandBack(i_imei, i_hy_type, i_prov_code, i_login, o_err_code, o_err_msg, o_seller_no, o_retail_no,
	 * o_terminal_type_id, o_sell_status): a return of a phone sold through sell_data.
	 */
	public static ResultSet handBack(Connection conn, String imei, String hbType, String provCode, String login,
			String errCode, String errMsg, String sellerNo, String retailNo, String terminalTypeId, Integer sellStatus)
			throws SQLException {
		return doHandBack(conn, imei, hbType, provCode, false);
	}

	/** PROC_ADDHandBack_virtual: the same for a phone whose newest sale is a virtual one (sell_data_virtual). */
	public static ResultSet handBackVirtual(Connection conn, String imei, String hbType, String provCode,
			String login, String errCode, String errMsg, String sellerNo, String retailNo, String terminalTypeId,
			Integer sellStatus) throws SQLException {
		return doHandBack(conn, imei, hbType, provCode, true);
	}

	private static ResultSet doHandBack(Connection conn, String imei, String hbType, String provCode, boolean virtual)
			throws SQLException {
		SimpleResultSet rs = columns(new String[] { "I_IMEI", "I_HY_TYPE", "I_PROV_CODE", "I_LOGIN", "O_ERR_CODE",
				"O_ERR_MSG", "O_SELLER_NO", "O_RETAIL_NO", "O_TERMINAL_TYPE_ID", "O_SELL_STATUS" }, new int[] {
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER });
		if (columnList(conn)) {
			return rs;
		}
		Object[] row = new Object[] { imei, hbType, provCode, null, null, null, null, null, null, null };
		String[] logistics = first(conn, "select zq_card_no, terminal_type_id, card_status, sell_status, "
				+ "assign_city_code from zq_card_logistics where imei=?", imei);
		if (logistics == null) {
			return result(rs, row, 4, "1", "IMEI号不存在");
		}
		if ("0".equals(logistics[2])) {
			return result(rs, row, 4, "6", "该IMEI号的真情卡已注销&" + logistics[0]);
		}
		String table = virtual ? "sell_data_virtual" : "sell_data";
		String[] sale = first(conn, "select seller_no, retail_no, prov_code, city_code from " + table
				+ " where imei=? and status=1 order by create_time desc", imei);
		boolean sold = sale != null && ("0".equals(logistics[3]) || "2".equals(logistics[3]) || virtual);
		if (!sold) {
			String[] back = first(conn, "select to_char(create_time,'yyyy-mm-dd hh24:mi:ss') from "
					+ (virtual ? "terminal_handback_virtual" : "terminal_handback")
					+ " where imei=? order by create_time desc", imei);
			if (back != null) {
				return result(rs, row, 4, "4", "该IMEI号已经退机&" + back[0]);
			}
			if ("0".equals(hbType)) {
				return result(rs, row, 4, "2", "该IMEI号没有销售记录，不能退机");
			}
		} else if (provCode != null && provCode.length() > 0 && !provCode.equals(sale[2])) {
			return result(rs, row, 4, "5", "该IMEI号不是本省销售的，不能退机");
		}
		if (virtual) {
			update(conn, "insert into terminal_handback_virtual (id, seller_no, retail_no, imei, zq_card_no, create_time, "
					+ "hb_time, status) values (seq_sell_data_virtual_id.nextval, ?, ?, ?, ?, sysdate, sysdate, 1)",
					sold ? sale[0] : null, sold ? sale[1] : null, imei, logistics[0]);
		} else {
			update(conn, "insert into terminal_handback (prov_code, city_code, imei, zq_card_no, hb_type, hb_time, "
					+ "terminal_type_id, retail_no, seller_no, status, create_time) "
					+ "values (?, ?, ?, ?, ?, sysdate, ?, ?, ?, 1, sysdate)", sold ? sale[2] : provCode,
					sold ? sale[3] : logistics[4], imei, logistics[0], hbType, logistics[1], sold ? sale[1] : null,
					sold ? sale[0] : null);
		}
		if (!sold) {
			return result(rs, row, 4, "9", "退机成功");
		}
		update(conn, "update " + table + " set status=0 where imei=? and status=1", imei);
		update(conn, "update zq_card_logistics set sell_status=1, query_flag=0 where imei=?", imei);
		row[6] = sale[0];
		row[7] = sale[1];
		row[8] = logistics[1];
		row[9] = Integer.valueOf(virtual ? 0 : Integer.parseInt(logistics[3]));
		return result(rs, row, 4, "0".equals(hbType) ? "8" : "10", "退机成功");
	}

	/**
	 * PROC_ADDExchange1(i_old_imei, i_new_imei, i_prov_code, o_err_code, o_err_msg, o_old_zq_card_no,
	 * o_old_terminal_type_id, o_new_zq_card_no, o_new_terminal_type_id, o_new_assign_city_code): checks only.
	 * 3 = go on, 4 = the new phone was shipped to another province (a cross-region sale): the user confirms.
	 */
	public static ResultSet exchange1(Connection conn, String oldImei, String newImei, String provCode, String errCode,
			String errMsg, String oldCard, String oldType, String newCard, String newType, String newCity)
			throws SQLException {
		SimpleResultSet rs = columns(new String[] { "I_OLD_IMEI", "I_NEW_IMEI", "I_PROV_CODE", "O_ERR_CODE",
				"O_ERR_MSG", "O_OLD_ZQ_CARD_NO", "O_OLD_TERMINAL_TYPE_ID", "O_NEW_ZQ_CARD_NO",
				"O_NEW_TERMINAL_TYPE_ID", "O_NEW_ASSIGN_CITY_CODE" }, new int[] { Types.VARCHAR, Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR });
		if (columnList(conn)) {
			return rs;
		}
		Object[] row = new Object[] { oldImei, newImei, provCode, null, null, null, null, null, null, null };
		String[] old = first(conn, "select zq_card_no, terminal_type_id, card_status, sell_status from zq_card_logistics "
				+ "where imei=?", oldImei);
		if (old == null || "0".equals(old[2])) {
			return result(rs, row, 3, "1", "返机IMEI号不存在或已注销");
		}
		String[] sale = first(conn, "select prov_code from sell_data where imei=? and status=1 "
				+ "order by create_time desc", oldImei);
		if (sale == null || !("0".equals(old[3]) || "2".equals(old[3]))) {
			return result(rs, row, 3, "21", "返机IMEI号没有销售记录，不能换机");
		}
		if (provCode != null && provCode.length() > 0 && !provCode.equals(sale[0])) {
			return result(rs, row, 3, "22", "返机IMEI号不是本省销售的，不能换机");
		}
		String[] newPhone = first(conn, "select l.zq_card_no, l.terminal_type_id, l.card_status, l.sell_status, "
				+ "l.assign_city_code, c.prov_code from zq_card_logistics l left join city c "
				+ "on l.assign_city_code=c.city_code where l.imei=?", newImei);
		if (newPhone == null || "0".equals(newPhone[2])) {
			return result(rs, row, 3, "2", "新机IMEI号不存在或已注销");
		}
		if (!"1".equals(newPhone[3])) {
			return result(rs, row, 3, "5", "新机IMEI号已经销售，不能换机");
		}
		row[5] = old[0];
		row[6] = old[1];
		row[7] = newPhone[0];
		row[8] = newPhone[1];
		row[9] = newPhone[4];
		if (sale[0].equals(newPhone[5])) {
			return result(rs, row, 3, "3", "换机校验通过");
		}
		return result(rs, row, 3, "4", "新机不是发往本省的机器，换机后按串货统计，确认换机吗？");
	}

	/**
	 * PROC_ADDExchange2(i_old_imei, i_new_imei, i_prov_code, i_ex_type, i_old_zq_card_no, i_old_terminal_tpe_id,
	 * i_new_zq_card_no, i_new_terminal_tpe_id, i_ch_status, i_login, i_new_assign_city_code, o_err_code, o_err_msg,
	 * o_old_sell_status, o_seller_no, o_retail_no): records the exchange and moves the sale to the new phone.
	 */
	public static ResultSet exchange2(Connection conn, String oldImei, String newImei, String provCode, String exType,
			String oldCard, String oldType, String newCard, String newType, String chStatus, String login,
			String newCity, String errCode, String errMsg, Integer oldSellStatus, String sellerNo, String retailNo)
			throws SQLException {
		SimpleResultSet rs = columns(new String[] { "I_OLD_IMEI", "I_NEW_IMEI", "I_PROV_CODE", "I_EX_TYPE",
				"I_OLD_ZQ_CARD_NO", "I_OLD_TERMINAL_TPE_ID", "I_NEW_ZQ_CARD_NO", "I_NEW_TERMINAL_TPE_ID", "I_CH_STATUS",
				"I_LOGIN", "I_NEW_ASSIGN_CITY_CODE", "O_ERR_CODE", "O_ERR_MSG", "O_OLD_SELL_STATUS", "O_SELLER_NO",
				"O_RETAIL_NO" }, new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR });
		if (columnList(conn)) {
			return rs;
		}
		Object[] row = new Object[16];
		String[] old = first(conn, "select sell_status from zq_card_logistics where imei=? and card_status=1", oldImei);
		String[] sale = first(conn, "select seller_no, retail_no, prov_code, city_code, zq_card_no from sell_data "
				+ "where imei=? and status=1 order by create_time desc", oldImei);
		if (old == null || sale == null || !("0".equals(old[0]) || "2".equals(old[0]))) {
			return result(rs, row, 11, "1", "返机IMEI号没有销售记录，不能换机");
		}
		String[] newPhone = first(conn, "select sell_status, assign_city_code from zq_card_logistics where imei=? "
				+ "and card_status=1", newImei);
		if (newPhone == null || !"1".equals(newPhone[0])) {
			return result(rs, row, 11, "6", "新机IMEI号已被使用");
		}
		boolean ch = "1".equals(chStatus);
		update(conn, "insert into terminal_exchange (prov_code, back_imei, back_zq_card_no, out_imei, out_zq_card_no, "
				+ "exchange_type, back_terminal_type_id, out_terminal_type_id, retail_no, seller_no, create_time, "
				+ "exchange_time) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate, sysdate)", sale[2], oldImei, oldCard,
				newImei, newCard, exType, oldType, newType, sale[1], sale[0]);
		update(conn, "update sell_data set status=0 where imei=? and status=1", oldImei);
		update(conn, "insert into sell_data (id, imei, zq_card_no, retail_no, prov_code, city_code, seller_no, sell_time, "
				+ "report_method, report_time, ch_status, status, create_time, terminal_type_id) "
				+ "values (seq_sell_data_id.nextval, ?, ?, ?, ?, ?, ?, sysdate, 9, sysdate, ?, 1, sysdate, ?)", newImei,
				newCard, sale[1], sale[2], sale[3], sale[0], ch ? "1" : "0", newType);
		update(conn, "update zq_card_logistics set sell_status=1, query_flag=0 where imei=?", oldImei);
		update(conn, "update zq_card_logistics set sell_status=? where imei=?", ch ? "2" : "0", newImei);
		if (ch) {
			update(conn, "insert into ch_detail (id, imei, zq_card_no, terminal_type_id, retail_no, assign_city_code, "
					+ "sell_city_code, seller_no, sell_time, create_time) values (seq_ch_detail_id.nextval, ?, ?, ?, ?, "
					+ "?, ?, ?, sysdate, sysdate)", newImei, newCard, newType, sale[1],
					isEmpty(newCity) ? newPhone[1] : newCity, sale[3], sale[0]);
		}
		row[13] = Integer.valueOf(old[0]);
		row[14] = sale[0];
		row[15] = sale[1];
		return result(rs, row, 11, "5", "换机成功");
	}

	// ---- helpers ----

	private static SimpleResultSet columns(String[] names, int[] types) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < names.length; i++) {
			rs.addColumn(names[i], types[i], types[i] == Types.INTEGER ? 10 : 4000, 0);
		}
		return rs;
	}

	/** H2 first calls a result-set function with a column-list connection to learn its columns. */
	static boolean columnList(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}

	private static ResultSet result(SimpleResultSet rs, Object[] row, int codeColumn, Object code, String msg) {
		row[codeColumn] = code;
		row[codeColumn + 1] = msg;
		rs.addRow(row);
		return rs;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** the first row of a query as strings, or null */
	private static String[] first(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet r = ps.executeQuery();
			if (!r.next()) {
				return null;
			}
			int n = r.getMetaData().getColumnCount();
			List values = new ArrayList();
			for (int i = 1; i <= n; i++) {
				values.add(r.getString(i));
			}
			return (String[]) values.toArray(new String[n]);
		} finally {
			ps.close();
		}
	}

	static int update(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
