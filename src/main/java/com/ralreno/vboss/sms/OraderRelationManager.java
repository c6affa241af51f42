/*
 * Synchronises one order relation by flattening a SyncOrderRequest's fee user, destination user,
 * service, action, access mode and feature string into strings and passing them to the stored
 * procedure proc_sync_order_relation_union. The procedure reports a return code and message
 * through two output parameters, which are logged together with the inputs. The connection comes
 * from DataSourceUtils and is closed in the finally block, and any failure is logged and rethrown
 * unchecked.
 */
package com.ralreno.vboss.sms;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

import org.apache.log4j.Logger;

import ralreno.www.frame.util.DataSourceUtils;

public class OraderRelationManager {
	/**
	 * The static block binds both loggers to the same class, so their output shares one category;
	 * VLOGGER carries the comma-separated record that starts with "53".
	 */
	private static Logger VLOGGER=null;
	private static Logger logger=null;
	static {
		logger = Logger.getLogger(OraderRelationManager.class);
		VLOGGER=Logger.getLogger(OraderRelationManager.class);
	}

	public void sync(SyncOrderRequest request) {
		UserIDSchema feeUser = request.getFeeUser();
		String feeUserIDType = String.valueOf(feeUser.getType());
		String feeUserIDMSISDN = feeUser.getCode();
		String feeUserIDPseudoCode = feeUser.getPseudoCode();
		// A null or empty pseudo code is replaced by the literal text "null", so parameter 3 is
		// never SQL NULL or empty; for example, "" becomes "null".
		feeUserIDPseudoCode = feeUserIDPseudoCode == null
				|| (feeUserIDPseudoCode.length() < 1) ? "null"
				: feeUserIDPseudoCode;

		UserIDSchema destUser = request.getDestUser();
		String destUserIDType = String.valueOf(destUser.getType());
		String destUserIDMSISDN = destUser.getCode();
		String destUserIDPseudoCode = destUser.getPseudoCode();
		// Same substitution as for the fee user, applied to parameter 6.
		destUserIDPseudoCode = destUserIDPseudoCode == null
				|| (destUserIDPseudoCode.length() < 1) ? "null"
				: destUserIDPseudoCode;

		String serviceID = request.getSerivceID();
		String actionID = String.valueOf(request.getActionID());
		String accessMode = String.valueOf(request.getAccessMode());
		String featureStr = request.getFeatureStr();
		// Fixed at "3" for every call and bound as parameter 11.
		String orderOperateMean = "3";
		Connection conn = DataSourceUtils.getConnection();
		CallableStatement cstmt = null;
		try {
			/*
			 * 调用同步订购关系存储过程，第12、13个参数为输出的返回码和返回描述
			 */
			cstmt = conn.prepareCall("{call proc_sync_order_relation_union(?,?,?,?,?,?,?,?,?,?,?,?,?) }"); 
			logger.info(new StringBuffer("call proc_sync_order_relation_union(")
					.append(feeUserIDType).append(",")
					.append(feeUserIDMSISDN).append(",")
					.append(feeUserIDPseudoCode).append(",")
					.append(destUserIDType).append(",")
					.append(destUserIDMSISDN).append(",")
					.append(destUserIDPseudoCode).append(",").append(serviceID)
					.append(",").append(actionID).append(",")
					.append(accessMode).append(",").append(featureStr).append(",")
					.append(orderOperateMean).append(")")
					.toString());
			
			// Positions 1 to 11 must follow the procedure's parameter order, and every value is
			// bound as a string, including the numeric type, action and access mode converted by
			// String.valueOf.
			cstmt.setString(1, feeUserIDType);
			cstmt.setString(2, feeUserIDMSISDN);
			cstmt.setString(3, feeUserIDPseudoCode);
			cstmt.setString(4, destUserIDType);
			cstmt.setString(5, destUserIDMSISDN);
			cstmt.setString(6, destUserIDPseudoCode);
			cstmt.setString(7, serviceID);
			cstmt.setString(8, actionID);
			cstmt.setString(9, accessMode);
			cstmt.setString(10, featureStr);
			cstmt.setString(11, orderOperateMean);
			// The output parameters are registered before executeUpdate so that getInt(12) and
			// getString(13) can read them afterwards.
			cstmt.registerOutParameter(12, Types.INTEGER);
			cstmt.registerOutParameter(13, Types.CHAR);
			cstmt.executeUpdate();
			int retCode = cstmt.getInt(12);
			String msg = cstmt.getString(13);
			logger.info(new StringBuffer().append(retCode).append("--").append(msg).toString());
			
			// The record holds "53", the eleven inputs in binding order, then the return code; the
			// message is left out.
			VLOGGER.info(new StringBuffer()
			.append("53").append(",")
			.append(feeUserIDType).append(",")
			.append(feeUserIDMSISDN).append(",")
			.append(feeUserIDPseudoCode).append(",")
			.append(destUserIDType).append(",")
			.append(destUserIDMSISDN).append(",")
			.append(destUserIDPseudoCode).append(",").append(serviceID)
			.append(",").append(actionID).append(",")
			.append(accessMode).append(",").append(featureStr).append(",")
			.append(orderOperateMean).append(",")
			.append(retCode).toString());

		} catch (Exception ex) {
			logger.error(this,ex);
			// Wrapping lets callers receive an unchecked exception, while the finally block still
			// closes the connection.
			throw new RuntimeException(ex);
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}
}
