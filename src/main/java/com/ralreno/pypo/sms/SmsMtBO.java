/*
 * Records outbound SMS messages in the sms_mt_log table, building an Oracle insert from four
 * quote-escaped values plus a sequence id and sysdate.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.util.ReturnInfo;

import ralreno.www.frame.jdbc.SqlUpdate;

public class SmsMtBO {

	public static ReturnInfo log(String mobileNo, String srcId,
			String messageContent, String linkId) {
		ReturnInfo ri = new ReturnInfo();
		StringBuffer sb = new StringBuffer();
		sb
				.append("insert into sms_mt_log (id, phone_no, dest_id, msg_content, linkid, create_time) values (");
		sb.append("seq_sms_mt_log_id.nextval");
		sb.append(", ");
		sb.append("'").append(escape(mobileNo)).append("'");
		sb.append(", ");
		// srcId is stored in the dest_id column, which has the same name in both log tables.
		sb.append("'").append(escape(srcId)).append("'");
		sb.append(", ");
		sb.append("'").append(escape(messageContent)).append("'");
		sb.append(", ");
		sb.append("'").append(escape(linkId)).append("'");
		sb.append(",");
		sb.append("sysdate");
		sb.append(")");
		SqlUpdate.update(sb.toString());
		// The flag is set to true once update returns, and the update result is not examined.
		ri.setFlag(true);
		return ri;
	}

	// doubles single quotes so values stay inside their SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {
		
	}
}
