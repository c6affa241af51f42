// Stands in for the Oracle server's PL/SQL procedures of the national stock count (pk): comparisonpk,
// proc_pk_result and proc_pk_radom_2, as H2 Java aliases (CREATE ALIAS in schema.sql). Each OUT parameter comes
// back as column i of the one-row result for parameter i; the REF CURSOR of proc_pk_radom_2 comes back as a
// JAVA_OBJECT column holding a serializable ResultSet (Cursor), which CallableStatement.getObject hands back as is.
package standin;

import static standin.AwardProcedures.update;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public class PkProcedures {

	/** pk_status ids written by comparisonpk (seeded in schema.sql) */
	public static final int VALID = 0, NO_IMEI = 1, INVALID_IMEI = 2, TYPE_OUT = 3, SOLD = 4, REPEATED = 5;

	private static String one(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}

	private static List<String[]> rows(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			List<String[]> out = new ArrayList<String[]>();
			while (rs.next()) {
				String[] r = new String[n];
				for (int i = 0; i < n; i++) {
					r[i] = rs.getString(i + 1);
				}
				out.add(r);
			}
			return out;
		} finally {
			ps.close();
		}
	}

	/** rate% of n, at least one when n > 0 */
	private static int share(int n, String rate) {
		double r;
		try {
			r = Double.parseDouble(rate == null ? "10" : rate.trim());
		} catch (NumberFormatException e) {
			r = 10;
		}
		int k = (int) Math.ceil(n * r / 100.0);
		return Math.min(n, Math.max(n > 0 ? 1 : 0, k));
	}

	/**
	 * comparisonpk(o_err_code OUT INTEGER, o_err_msg OUT VARCHAR): compares the open issue's new pk_input rows
	 * (deal_flag 0) with the IMEI records (zq_card_logistics, pk_imei, pk_prov_type, sales), fills pk_status_id,
	 * remark, terminal_type (name), zq_card_id, color_name and city_code, sets deal_flag 1; then marks each new
	 * pk_seq of the issue compared (deal_flag 1) and draws its first random check (pk_radom_imei, check_id 1) at the
	 * province's PK_FIRSTCHECK_RATE (10% without one) among its valid IMEIs.
	 */
	public static ResultSet comparisonpk(Connection conn, Integer errCode, String errMsg) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("O_ERR_CODE", Types.INTEGER, 10, 0);
		out.addColumn("O_ERR_MSG", Types.VARCHAR, 200, 0);
		if (AwardProcedures.columnList(conn)) {
			return out;
		}
		String issue = one(conn, "select max(id) from pk_issue where pk_flag = '0'");
		if (issue == null) {
			out.addRow(1, "没有正在进行的盘库");
			return out;
		}
		List<String[]> input = rows(conn, "select id, prov_code, imei, city_code from pk_input"
				+ " where pk_issue_id = ? and deal_flag = 0 order by id", issue);
		for (String[] r : input) {
			String id = r[0], prov = r[1], imei = r[2];
			List<String[]> card = rows(conn, "select l.zq_card_no, l.terminal_type_id, t.name, c.name, l.assign_city_code,"
					+ " l.sell_status from zq_card_logistics l left join terminal_type t on t.id = l.terminal_type_id"
					+ " left join color_conf c on c.color_id = l.color_id where l.imei = ?", imei);
			int status = VALID;
			String remark = null, zq = null, typeName = null, color = null, city = null;
			if (card.isEmpty()) {
				status = NO_IMEI;
				remark = "系统中没有该串号的物流记录";
			} else {
				String[] c = card.get(0);
				zq = c[0];
				typeName = c[2];
				color = c[3];
				city = c[4];
				String reason = one(conn, "select nvl(invalid_reason, '无效串号') from pk_imei where imei = ?", imei);
				boolean typeSet = one(conn, "select 1 from pk_prov_type where pk_issue_id = ? and prov_code = ?",
						issue, prov) != null;
				if (reason != null) {
					status = INVALID_IMEI;
					remark = reason;
				} else if (typeSet && (c[1] == null || one(conn, "select 1 from pk_prov_type where pk_issue_id = ?"
						+ " and prov_code = ? and terminal_type = ?", issue, prov, c[1]) == null)) {
					status = TYPE_OUT;
					remark = "型号" + (typeName == null ? "" : typeName) + "不在本次盘库范围内";
				} else if ("2".equals(c[5]) || one(conn, "select 1 from sell_data where imei = ?", imei) != null) {
					status = SOLD;
					remark = "该串号已上报销售";
				} else if (one(conn, "select 1 from pk_input where pk_issue_id = ? and imei = ? and deal_flag = 1"
						+ " and pk_status_id = 0 and id <> ?", issue, imei, id) != null) {
					status = REPEATED;
					remark = "本次盘库中该串号已上报";
				}
			}
			update(conn, "update pk_input set pk_status_id = ?, remark = ?, terminal_type = ?, zq_card_id = ?,"
					+ " color_name = ?, city_code = nvl(city_code, ?), deal_flag = 1 where id = ?",
					status, remark, typeName, zq, color, city, id);
		}
		List<String[]> seqs = rows(conn, "select id, prov_code from pk_seq where issue_id = ? and deal_flag = 0", issue);
		for (String[] s : seqs) {
			List<String[]> valid = rows(conn, "select imei from pk_input where seq_id = ? and pk_status_id = 0"
					+ " order by rand()", s[0]);
			String rate = one(conn, "select max(rate) from pk_firstcheck_rate where prov_code = ?", s[1]);
			int k = share(valid.size(), rate);
			for (int i = 0; i < k; i++) {
				update(conn, "insert into pk_radom_imei(imei, seq_id, check_id) values(?, ?, 1)", valid.get(i)[0], s[0]);
			}
			update(conn, "update pk_seq set deal_flag = 1 where id = ?", s[0]);
		}
		out.addRow(0, "盘库数据对比排查完成，处理" + input.size() + "条");
		return out;
	}

	/**
	 * proc_pk_result(i_seq_id IN, o_c_name, o_total_pk, o_e_pk, o_un_pk, o_err_code, o_err_msg): the report
	 * figures of one import: first customer, rows, valid and invalid rows.
	 */
	public static ResultSet proc_pk_result(Connection conn, String seqId, String cName, Integer total, String valid,
			String invalid, Integer errCode, String errMsg) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("I_SEQ_ID", Types.VARCHAR, 20, 0);
		out.addColumn("O_C_NAME", Types.VARCHAR, 200, 0);
		out.addColumn("O_TOTAL_PK", Types.INTEGER, 10, 0);
		out.addColumn("O_E_PK", Types.VARCHAR, 20, 0);
		out.addColumn("O_UN_PK", Types.VARCHAR, 20, 0);
		out.addColumn("O_ERR_CODE", Types.INTEGER, 10, 0);
		out.addColumn("O_ERR_MSG", Types.VARCHAR, 200, 0);
		if (AwardProcedures.columnList(conn)) {
			return out;
		}
		String deal = one(conn, "select deal_flag from pk_seq where to_char(id) = ?", seqId);
		if (deal == null) {
			out.addRow(seqId, null, null, null, null, 1, "流水单号" + seqId + "不存在");
		} else if ("0".equals(deal)) {
			out.addRow(seqId, null, null, null, null, 2, "盘库报告还没有生成，请先进行盘库对比排查");
		} else {
			String[] counts = rows(conn, "select min(first_cust_name), count(*),"
					+ " sum(case when pk_status_id = 0 then 1 else 0 end)"
					+ " from pk_input where to_char(seq_id) = ?", seqId).get(0);
			int rowCount = Integer.parseInt(counts[1]);
			int validCount = counts[2] == null ? 0 : Integer.parseInt(counts[2]);
			out.addRow(seqId, counts[0] == null ? "" : counts[0], rowCount, String.valueOf(validCount),
					String.valueOf(rowCount - validCount), 0, "成功");
		}
		return out;
	}

	/**
	 * proc_pk_radom_2(seq_id IN, rate IN, count OUT, cursor OUT REF CURSOR, err_code OUT, err_msg OUT): draws
	 * rate% of a compared import's valid IMEIs not drawn in the first check, for the second check. The caller
	 * records them (pk_radom_imei check_id 2).
	 */
	public static ResultSet proc_pk_radom_2(Connection conn, String seqId, String rate, Integer count, Object cursor,
			Integer errCode, String errMsg) throws SQLException {
		SimpleResultSet out = new SimpleResultSet();
		out.addColumn("SEQ_ID", Types.VARCHAR, 20, 0);
		out.addColumn("RATE", Types.VARCHAR, 10, 0);
		out.addColumn("O_COUNT", Types.INTEGER, 10, 0);
		out.addColumn("O_CURSOR", Types.JAVA_OBJECT, 0, 0);
		out.addColumn("O_ERR_CODE", Types.INTEGER, 10, 0);
		out.addColumn("O_ERR_MSG", Types.VARCHAR, 200, 0);
		if (AwardProcedures.columnList(conn)) {
			return out;
		}
		String deal = one(conn, "select deal_flag from pk_seq where to_char(id) = ?", seqId);
		if (deal == null || "0".equals(deal)) {
			out.addRow(seqId, rate, 0, new Cursor(new ArrayList<String>()), 1,
					deal == null ? "流水单号" + seqId + "不存在" : "流水单号" + seqId + "还没有对比排查");
			return out;
		}
		List<String[]> valid = rows(conn, "select imei from pk_input a where to_char(seq_id) = ? and pk_status_id = 0"
				+ " and not exists (select 1 from pk_radom_imei r where r.seq_id = a.seq_id and r.imei = a.imei"
				+ " and r.check_id = 1) order by rand()", seqId);
		int k = share(valid.size(), rate);
		List<String> picked = new ArrayList<String>();
		for (int i = 0; i < k; i++) {
			picked.add(valid.get(i)[0]);
		}
		out.addRow(seqId, rate, k, new Cursor(picked), 0, "成功");
		return out;
	}

	/** The REF CURSOR: one VARCHAR column of IMEIs; serializable so that H2 hands it to the caller as it is. */
	public static class Cursor extends SimpleResultSet implements Serializable {
		private static final long serialVersionUID = 1L;
		private ArrayList<String> values;

		public Cursor(List<String> values) {
			this.values = new ArrayList<String>(values);
			fill();
		}

		private void fill() {
			addColumn("IMEI", Types.VARCHAR, 20, 0);
			for (String v : values) {
				addRow(v);
			}
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			fill();
		}
	}
}
