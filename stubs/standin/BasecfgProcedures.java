/*
 * Stands in for the Oracle server's PL/SQL procedures and functions of the base configuration area:
 * proc_SaveRetailInfo (create / update a retail store), toAge (age from an ID card number) and
 * getndate (time between two dates as 'YY年MM月DD日').
 * schema.sql creates them with
 *   CREATE ALIAS IF NOT EXISTS proc_SaveRetailInfo FOR "standin.BasecfgProcedures.saveRetailInfo";
 *   CREATE ALIAS IF NOT EXISTS toAge FOR "standin.BasecfgProcedures.toAge";
 *   CREATE ALIAS IF NOT EXISTS getndate FOR "standin.BasecfgProcedures.getndate";
 * H2 passes the caller's connection; nothing here commits (RetailConfBo commits or rolls back).
 */
package standin;

import static standin.AwardProcedures.update;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import org.h2.tools.SimpleResultSet;

public class BasecfgProcedures {

	/**
	 * proc_SaveRetailInfo(i_action, i_retail_no, i_retail_name, i_prov_code, i_city_code, i_retail_addr,
	 * i_phone_no, i_service_principal, i_juridical_person, i_operate_mode_id, i_yt_mode_id, i_retail_state,
	 * i_retail_type_id ('^'-separated RETAIL_TYPE ids), i_baolei_no, i_qd_id, i_client_id, i_retail_phone,
	 * i_stop_time, i_is_sanxing, o_err_code OUT, o_err_msg OUT).
	 * Creates or updates RETAIL, rewrites RETAIL_VS_RETAIL_TYPE and keeps the store's pseudo-seller
	 * (SELLER seller_no = retail_no, seller_type 2, with its SELLER_VS_RETAIL row). A duplicate name in the
	 * same province and city or a duplicate baolei number gives o_err_code 1 or 2 and changes nothing.
	 */
	public static ResultSet saveRetailInfo(Connection conn, String action, String retailNo, String retailName,
			String provCode, String cityCode, String retailAddr, String phoneNo, String servicePrincipal,
			String juridicalPerson, String operateModeId, String ytModeId, String retailState, String retailTypeId,
			String baoleiNo, String qdId, String clientId, String retailPhone, String stopTime, String isSanxing,
			Integer outCode, String outMsg) throws SQLException {
		Object[] in = { action, retailNo, retailName, provCode, cityCode, retailAddr, phoneNo, servicePrincipal,
				juridicalPerson, operateModeId, ytModeId, retailState, retailTypeId, baoleiNo, qdId, clientId,
				retailPhone, stopTime, isSanxing };
		int code = 0;
		String msg = "成功";
		if (AwardProcedures.columnList(conn)) {
			code = -1; // H2 only asks for the column list: change nothing
		} else {
			code = save(conn, action, retailNo, retailName, provCode, cityCode, retailAddr, phoneNo, servicePrincipal,
					juridicalPerson, operateModeId, ytModeId, retailState, retailTypeId, baoleiNo, qdId, clientId,
					retailPhone, isSanxing);
			msg = MESSAGES[code];
		}
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < in.length; i++) {
			rs.addColumn("P" + (i + 1), Types.VARCHAR, 4000, 0);
		}
		rs.addColumn("O_ERR_CODE", Types.INTEGER, 10, 0);
		rs.addColumn("O_ERR_MSG", Types.VARCHAR, 4000, 0);
		Object[] row = new Object[in.length + 2];
		System.arraycopy(in, 0, row, 0, in.length);
		row[in.length] = Integer.valueOf(code);
		row[in.length + 1] = msg;
		rs.addRow(row);
		return rs;
	}

	private static final String[] MESSAGES = { "成功", "该零售店已经存在", "该堡垒店的编号已经存在", "零售店编号和名称不能为空",
			"零售店不存在" };

	private static int save(Connection conn, String action, String retailNo, String retailName,
			String provCode, String cityCode, String retailAddr, String phoneNo, String servicePrincipal,
			String juridicalPerson, String operateModeId, String ytModeId, String retailState, String retailTypeId,
			String baoleiNo, String qdId, String clientId, String retailPhone, String isSanxing) throws SQLException {
		int code = 0;
		boolean create = "create".equalsIgnoreCase(action);
		if (retailNo == null || retailNo.length() == 0 || retailName == null || retailName.length() == 0) {
			code = 3;
		} else if (exists(conn, "select 1 from retail where retail_name = ? and prov_code = ? and city_code = ?"
				+ " and retail_no <> ?", retailName, provCode, cityCode, retailNo)) {
			code = 1;
		} else if (baoleiNo != null && baoleiNo.length() > 0
				&& exists(conn, "select 1 from retail where baolei_no = ? and retail_no <> ?", baoleiNo, retailNo)) {
			code = 2;
		} else if (!create && !exists(conn, "select 1 from retail where retail_no = ?", retailNo)) {
			code = 4;
		} else {
			String state = retailState == null || retailState.length() == 0 ? "1" : retailState;
			String types = retailTypeId == null ? "" : retailTypeId;
			String firstType = types.split("\\^")[0];
			if (create) {
				update(conn, "insert into retail (retail_no, retail_name, prov_code, city_code, retail_addr, phone_no,"
						+ " service_principal, juridical_person, operate_mode_id, yt_mode_id, retail_type_id, retail_state,"
						+ " create_time, baolei_no, retail_qd_id, client_id, retail_phone, is_sanxing)"
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,sysdate,?,?,?,?,?)", retailNo, retailName, provCode, cityCode,
						retailAddr, phoneNo, servicePrincipal, juridicalPerson, operateModeId, ytModeId, firstType, state,
						baoleiNo, emptyToNull(qdId), clientId, retailPhone, isSanxing);
			} else {
				update(conn, "update retail set retail_name = ?, prov_code = ?, city_code = ?, retail_addr = ?, phone_no = ?,"
						+ " service_principal = ?, juridical_person = ?, operate_mode_id = ?, yt_mode_id = ?, retail_type_id = ?,"
						+ " retail_state = ?, baolei_no = ?, retail_qd_id = ?, client_id = ?, retail_phone = ?, is_sanxing = ?"
						+ " where retail_no = ?", retailName, provCode, cityCode, retailAddr, phoneNo, servicePrincipal,
						juridicalPerson, operateModeId, ytModeId, firstType, state, baoleiNo, emptyToNull(qdId), clientId,
						retailPhone, isSanxing, retailNo);
			}
			update(conn, "delete from retail_vs_retail_type where retail_no = ?", retailNo);
			String[] ids = types.split("\\^");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().length() > 0) {
					update(conn, "insert into retail_vs_retail_type (retail_no, retail_type_id, status, create_time)"
							+ " values (?, ?, 1, sysdate)", retailNo, ids[i].trim());
				}
			}
			// the store's pseudo-seller (seller_no = retail_no, seller_type 2)
			if (exists(conn, "select 1 from seller where seller_no = ?", retailNo)) {
				update(conn, "update seller set seller_name = ?, prov_code = ?, city_code = ?, status = ? where seller_no = ?",
						retailName, provCode, cityCode, "2".equals(state) ? "2" : "0", retailNo);
			} else {
				update(conn, "insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no,"
						+ " create_time) values (?, ?, ?, ?, 2, ?, ?, sysdate)", retailNo, retailName, provCode, cityCode,
						"2".equals(state) ? "2" : "0", retailNo);
			}
			if (!exists(conn, "select 1 from seller_vs_retail where seller_no = ? and retail_no = ?", retailNo, retailNo)) {
				update(conn, "insert into seller_vs_retail (id, seller_no, retail_no, status, create_time)"
						+ " values (seq_sr_id.nextval, ?, ?, 1, sysdate)", retailNo, retailNo);
			}
		}
		return code;
	}

	/** toAge(id_card): the age in full years from the birth date inside a 15- or 18-digit ID number, else null. */
	public static Integer toAge(String idCard) {
		if (idCard == null) {
			return null;
		}
		String s = idCard.trim();
		String birth;
		if (s.length() == 18) {
			birth = s.substring(6, 14);
		} else if (s.length() == 15) {
			birth = "19" + s.substring(6, 12);
		} else {
			return null;
		}
		try {
			LocalDate d = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
			return Integer.valueOf(Period.between(d, LocalDate.now()).getYears());
		} catch (Exception e) {
			return null;
		}
	}

	/** getndate(end_date, start_date): the time from start to end as 'YY年MM月DD日' (zero-padded), else null. */
	public static String getndate(Timestamp end, Timestamp start) {
		if (end == null || start == null) {
			return null;
		}
		Period p = Period.between(start.toLocalDateTime().toLocalDate(), end.toLocalDateTime().toLocalDate());
		if (p.isNegative()) {
			return null;
		}
		return String.format("%02d年%02d月%02d日", p.getYears(), p.getMonths(), p.getDays());
	}

	private static String emptyToNull(String s) {
		return s == null || s.trim().length() == 0 ? null : s.trim();
	}

	private static boolean exists(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps.executeQuery().next();
		} finally {
			ps.close();
		}
	}
}
