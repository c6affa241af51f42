/*
 * Runs a device hand-back for one IMEI by calling a stored procedure inside a manual transaction,
 * then turning the procedure's error code into a ReturnInfo code, flag and message. Both hand-back
 * methods follow the same path: take a connection, turn off auto-commit, call the procedure, write
 * a database log entry, then either roll back and mark the log entry failed, or commit.
 * addHandBack also deletes seller sales amounts on the same connection before it commits, so those
 * deletions and the procedure's changes commit or roll back together. getPk_flag reads one switch
 * value from the pk_switch table.
 */
package com.ralreno.handback;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.report.SellOperateBo;
import com.ralreno.system.User;

import java.sql.Connection;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.StoredProcedure;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Has no fields; both hand-back methods are synchronized, which serializes calls made on the same
 * instance only.
 */
public class HandBackBO {
	/**
	 * 铺货退机操作
	 */
	public synchronized ReturnInfo insertSellVir(HandBackFormBean theForm,
			User user, String imei) {
		ReturnInfo reInfo = new ReturnInfo();
		String serialNO = null;
		String o_err_code = null;
		String o_err_msg = null;
		String o_seller_no = null;
		String o_terminal_type_id = null;
		String o_retail_no = null;
		int o_sell_status = 0;
		// Taken before the try so the finally block can close it on every exit path.
		Connection conn = DataSourceUtils.getConnection();
		try {
			// With auto-commit off, the procedure's changes stay pending until commit() or are
			// undone by rollback().
			conn.setAutoCommit(false);

			// The int hand-back type is sent as VARCHAR text, for example 1 becomes "1". The
			// returned map holds the OUT values keyed by the names given here.
			Map map = StoredProcedure.getProcedureOutMap(conn,
					"PROC_ADDHandBack_virtual",
					new SqlParameter[] {
							new SqlParameter("i_imei", Types.VARCHAR, imei),
							new SqlParameter("i_hy_type", Types.VARCHAR, Integer
									.toString(theForm.getHb_type())),
							new SqlParameter("i_prov_code", Types.VARCHAR,
									theForm.getProv_code()),
							new SqlParameter("i_login", Types.VARCHAR, user
									.getLoginNo()),
							new OutputParameter("o_err_code", Types.VARCHAR),//返回代码
							new OutputParameter("o_err_msg", Types.VARCHAR),
							new OutputParameter("o_seller_no", Types.VARCHAR),//铺货商编号
							new OutputParameter("o_retail_no", Types.VARCHAR),//零售商代码
							new OutputParameter("o_terminal_type_id", Types.VARCHAR),//物资类型id
							new OutputParameter("o_sell_status", Types.INTEGER)});
			// Logged with status "0" after the call; each failure branch below rewrites this entry
			// to "1" through the returned serial number, while the success path leaves it at "0".
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					"call PROC_ADDHandBack_virtual", "退机操作" + imei, "0");
			// A null map means the procedure returned nothing, so the fixed message and
			// handback_0001 are used instead of an error code.
			if (map == null) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0001");
				reInfo.setFlag(false);
				reInfo.setInfo("退机操作存储过程出错");
				return reInfo;
			}

			o_err_code = ((String) map.get("o_err_code"));
			o_err_msg = ((String) map.get("o_err_msg"));
			o_seller_no = ((String) map.get("o_seller_no"));
			o_retail_no = ((String) map.get("o_retail_no"));
			o_terminal_type_id = ((String) map.get("o_terminal_type_id"));
			System.out.println(o_err_code);
			System.out.println(o_err_msg);
			System.out.println(o_seller_no);
			System.out.println(o_retail_no);
			System.out.println(o_terminal_type_id);

			// Each listed error code rolls back, marks the log entry failed and returns its own
			// handback code with flag false; codes not listed here fall through to commit.
			if (o_err_code.equals("1")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0002");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if ((o_err_code.equals("2")) && (theForm.getHb_type() == 0)) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0003");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("5")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0004");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("6")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0005");
				reInfo.setFlag(false);
				// Keeps only the text before the first '&', for example "abc&def" becomes "abc".
				// Codes 21, 4 and 11 below cut the message the same way.
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("21")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0021");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("4")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0009");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("11")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0008");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("7")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				// handback_0006 is also the code set by the catch block, so these two failures
				// share one return code.
				reInfo.setCode("handback_0006");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("12")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0010");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			}

			// o_sell_status is registered as INTEGER, so it is read through toString() and parsed
			// rather than cast to String.
			if ((o_err_code.equals("8")) && (theForm.getHb_type() == 0)) {
				o_sell_status = Integer
						.parseInt(map.get("o_sell_status").toString());
			}

			if ((o_err_code.equals("9")) && (theForm.getHb_type() == 1)) {
			}
			
			if ((o_err_code.equals("10")) && (theForm.getHb_type() == 1)) {
				o_sell_status = Integer
						.parseInt(map.get("o_sell_status").toString());
			}
			
			
			// Reached for codes 8, 9 and 10, for code 2 with type 1, and for any unlisted code.
			conn.commit();
			

		} catch (Exception e) {
			// Covers exceptions from the procedure call, the parsing and the commit; every one of
			// them gives the same fixed message.
			DataSourceUtils.rollback(conn);
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			reInfo.setCode("handback_0006");
			reInfo.setFlag(false);
			reInfo.setInfo("销量相关操作有错或是系统错误");
			return reInfo;
		} finally {
			// Also runs on every early return inside the try, so the connection is closed on each
			// exit.
			DataSourceUtils.closeConnection(conn);
		}
		

		// On success the procedure's own message is passed back as the info text.
		reInfo.setCode("handback_0007");
		reInfo.setFlag(true);
		reInfo.setInfo(o_err_msg);
		return reInfo;
	}

	/**
	 * 退机 i_hy_type= 0 合约退机；
	 */
	public synchronized ReturnInfo addHandBack(HandBackFormBean theForm,
			User user, String imei) {
		ReturnInfo reInfo = new ReturnInfo();
		List list = null;
		String sql = null;
		String serialNO = null;
		String o_err_code = null;
		String o_err_msg = null;
		String o_seller_no = null;
		String o_terminal_type_id = null;
		String o_retail_no = null;
		int o_sell_status = 0;
		// Same connection handling as insertSellVir; here the sales-amount deletions below also
		// use this connection.
		Connection conn = DataSourceUtils.getConnection();
		try {
			conn.setAutoCommit(false);

			// Calls PROC_ADDHandBack with the same parameter list and output names as the virtual
			// variant.
			Map map = StoredProcedure.getProcedureOutMap(conn,
					"PROC_ADDHandBack",
					new SqlParameter[] {
							new SqlParameter("i_imei", Types.VARCHAR, imei),
							new SqlParameter("i_hy_type", Types.VARCHAR, Integer
									.toString(theForm.getHb_type())),
							new SqlParameter("i_prov_code", Types.VARCHAR,
									theForm.getProv_code()),
							new SqlParameter("i_login", Types.VARCHAR, user
									.getLoginNo()),
							new OutputParameter("o_err_code", Types.VARCHAR),//返回代码
							new OutputParameter("o_err_msg", Types.VARCHAR),
							new OutputParameter("o_seller_no", Types.VARCHAR),//铺货商编号
							new OutputParameter("o_retail_no", Types.VARCHAR),//零售商代码
							new OutputParameter("o_terminal_type_id", Types.VARCHAR),//物资类型id
							new OutputParameter("o_sell_status", Types.INTEGER)});
			// Failure branches update this entry to "1"; a successful run leaves it at "0".
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					"call PROC_ADDHandBack", "退机操作" + imei, "0");
			if (map == null) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0001");
				reInfo.setFlag(false);
				reInfo.setInfo("退机操作存储过程出错");
				return reInfo;
			}

			o_err_code = ((String) map.get("o_err_code"));
			o_err_msg = ((String) map.get("o_err_msg"));
			o_seller_no = ((String) map.get("o_seller_no"));
			o_retail_no = ((String) map.get("o_retail_no"));
			o_terminal_type_id = ((String) map.get("o_terminal_type_id"));
			System.out.println(o_err_code);
			System.out.println(o_err_msg);
			System.out.println(o_seller_no);
			System.out.println(o_retail_no);
			System.out.println(o_terminal_type_id);

			if (o_err_code.equals("1")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0002");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if ((o_err_code.equals("2")) && (theForm.getHb_type() == 0)) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0003");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("5")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0004");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("6")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0005");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("4")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0009"); 
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("21")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0021");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("11")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0008");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg.substring(0, o_err_msg.indexOf("&")));
				return reInfo;
			} else if (o_err_code.equals("7")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0006");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			} else if (o_err_code.equals("12")) {
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("handback_0010");
				reInfo.setFlag(false);
				reInfo.setInfo(o_err_msg);
				return reInfo;
			}

			// For code 8 with type 0, sales amounts are deleted for today's date using the seller,
			// retailer and material type from the procedure. A sell status of 2 passes 1 as the
			// fifth argument, and any other status passes 0; for example, status 3 passes 0.
			if ((o_err_code.equals("8")) && (theForm.getHb_type() == 0)) {
				o_sell_status = Integer
						.parseInt(map.get("o_sell_status").toString());
				// The status-to-argument rule is the same in the code 10 branch below.
				if (o_sell_status == 2) {
					SellOperateBo.delSellerAmount(o_seller_no, o_retail_no,
							UtilDataTime.nowDate(), o_terminal_type_id, 1, conn);
				} else {
					SellOperateBo.delSellerAmount(o_seller_no, o_retail_no,
							UtilDataTime.nowDate(), o_terminal_type_id, 0, conn);
				}
			}

			if ((o_err_code.equals("9")) && (theForm.getHb_type() == 1)) {
			}
			
			// Code 10 with type 1 takes the same deletion path as code 8 with type 0.
			if ((o_err_code.equals("10")) && (theForm.getHb_type() == 1)) {
				o_sell_status = Integer
						.parseInt(map.get("o_sell_status").toString());
				
				if((theForm.getHb_type() == 1)){
					if (o_sell_status == 2) {
						SellOperateBo.delSellerAmount(o_seller_no, o_retail_no,
								UtilDataTime.nowDate(), o_terminal_type_id, 1, conn);
					} else {
						SellOperateBo.delSellerAmount(o_seller_no, o_retail_no,
								UtilDataTime.nowDate(), o_terminal_type_id, 0, conn);
					}
				}
				
			}
			
			
			// Commits the procedure's changes and any delSellerAmount deletions together; an
			// exception from either goes to the catch, which rolls back both.
			conn.commit();
			

		} catch (Exception e) {
			DataSourceUtils.rollback(conn);
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			reInfo.setCode("handback_0006");
			reInfo.setFlag(false);
			reInfo.setInfo("销量相关操作有错或是系统错误");
			return reInfo;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
		

		reInfo.setCode("handback_0007");
		reInfo.setFlag(true);
		reInfo.setInfo(o_err_msg);
		return reInfo;
	}

	/**
	 * Returns false when the table has no rows or when the first row's switch_flag is "1", and
	 * true otherwise; for example "0" gives true.
	 */
	public boolean getPk_flag() {

		String sql = "select switch_flag from pk_switch";
		FileLog.debugLog(sql);
		List list = SqlQuery.findList(sql);
		if (list.size() > 0) {
			// Only the first row is read; each row comes back as a String array, with switch_flag
			// at index 0.
			String m[] = (String[]) list.get(0);
			FileLog.debugLog("pk_flag:" + m[0]);
			if (m[0].equals("1"))
				return false;
			else
				return true;
		} else {
			return false;
		}
	}
}
