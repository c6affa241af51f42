/*
 * Stands in for the Oracle server's PL/SQL procedures of the SMS area (pypo / vboss / zhenqingka), as H2 Java
 * aliases made by schema.sql:
 *   CREATE ALIAS IF NOT EXISTS proc_sync_order_relation_union FOR "standin.SmsProcedures.syncOrderRelation";
 * OUT parameters come back as the columns of the one-row result set, column i for parameter i.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

import com.ralreno.vboss.util.VBOSS;

public class SmsProcedures {

	/**
	 * proc_sync_order_relation_union: the VBOSS order-relation (subscription) sync of VBOSSService.syncOrder.
	 * IN 1-11: feeUserIDType, feeUserMSISDN, feeUserPseudoCode, destUserIDType, destUserMSISDN, destUserPseudoCode,
	 * serviceID, actionID, accessMode, featureStr, orderOperateMean; OUT 12 return code (0 ok, 4012 no such order
	 * relation, 1 unknown action), OUT 13 message.
	 * actionID 1 orders (adds the row, or makes a cancelled or paused one active again), 2 changes (access mode,
	 * feature string), 3 cancels (removes the row), 4 pauses, 5 resumes; the row is the one of destUser + serviceID
	 * in sms_order_relation.
	 */
	public static ResultSet syncOrderRelation(Connection conn, String feeType, String feeMsisdn, String feePseudo,
			String destType, String destMsisdn, String destPseudo, String serviceId, String actionId,
			String accessMode, String featureStr, String operateMean, Object outCode, Object outMsg)
			throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 1; i <= 11; i++) {
			rs.addColumn("P" + i, Types.VARCHAR, 200, 0);
		}
		rs.addColumn("P12", Types.INTEGER, 10, 0);
		rs.addColumn("P13", Types.VARCHAR, 200, 0);
		if (AwardProcedures.columnList(conn)) {
			return rs; // H2 asks for the columns only
		}
		int code = VBOSS.VBOSS_SUCCESS;
		String msg = "成功";
		boolean exists = count(conn, "select count(*) from sms_order_relation where dest_user_msisdn=? and service_id=?",
				destMsisdn, serviceId) > 0;
		if ("1".equals(actionId)) {
			if (exists) {
				update(conn, "update sms_order_relation set status=1, fee_user_msisdn=?, access_mode=?, feature_str=?,"
						+ " update_time=sysdate where dest_user_msisdn=? and service_id=?",
						feeMsisdn, accessMode, featureStr, destMsisdn, serviceId);
			} else {
				update(conn, "insert into sms_order_relation (fee_user_type, fee_user_msisdn, fee_user_pseudo_code,"
						+ " dest_user_type, dest_user_msisdn, dest_user_pseudo_code, service_id, access_mode, feature_str,"
						+ " operate_mean, status, create_time, update_time) values (?,?,?,?,?,?,?,?,?,?,1,sysdate,sysdate)",
						feeType, feeMsisdn, feePseudo, destType, destMsisdn, destPseudo, serviceId, accessMode,
						featureStr, operateMean);
			}
		} else if (!exists && ("2".equals(actionId) || "3".equals(actionId) || "4".equals(actionId)
				|| "5".equals(actionId))) {
			code = VBOSS.VBOSS_ERROR_ORDERRELATION_INCORRECT;
			msg = "订购关系不存在";
		} else if ("2".equals(actionId)) {
			update(conn, "update sms_order_relation set access_mode=?, feature_str=?, update_time=sysdate"
					+ " where dest_user_msisdn=? and service_id=?", accessMode, featureStr, destMsisdn, serviceId);
		} else if ("3".equals(actionId)) {
			update(conn, "delete from sms_order_relation where dest_user_msisdn=? and service_id=?", destMsisdn,
					serviceId);
		} else if ("4".equals(actionId) || "5".equals(actionId)) {
			update(conn, "update sms_order_relation set status=?, update_time=sysdate"
					+ " where dest_user_msisdn=? and service_id=?", "4".equals(actionId) ? "2" : "1", destMsisdn,
					serviceId);
		} else {
			code = VBOSS.VBOSS_ERROR_UNKNOW;
			msg = "未知的操作类型" + actionId;
		}
		rs.addRow(feeType, feeMsisdn, feePseudo, destType, destMsisdn, destPseudo, serviceId, actionId, accessMode,
				featureStr, operateMean, code, msg);
		return rs;
	}

	private static int count(Connection conn, String sql, String... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			ps.close();
		}
	}

	private static void update(Connection conn, String sql, String... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
