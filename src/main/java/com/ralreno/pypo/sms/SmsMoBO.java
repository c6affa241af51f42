/*
 * Writes inbound SMS records to the sms_mo_log table and sends a test MO message to a SOAP
 * endpoint. log builds an Oracle insert from four quote-escaped values, taking the id from a
 * sequence and the time from sysdate. deliver reads the endpoint, credentials and message text
 * from the app resource bundle and fills an MORequest. It returns the reply that the stub places
 * in a holder, and main just runs deliver and prints any stack trace.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.vboss.sms.client.MORequest;
import com.ralreno.vboss.sms.client.MOResponse;
import com.ralreno.vboss.sms.client.VbossPortSoapBindingStub;
import com.ralreno.vboss.sms.client.holders.MOResponseHolder;
import com.ralreno.vboss.util.VBOSS;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlUpdate;

public class SmsMoBO {

	/**
	 * 
	 * 记录SMS来电日志
	 * @param mobileNo
	 * @param destId
	 * @param messageContent
	 * @param linkId
	 * @return
	 */
	public static ReturnInfo log(String mobileNo, String destId,
			String messageContent, String linkId) {
		ReturnInfo ri = new ReturnInfo();
		StringBuffer sb = new StringBuffer();
		sb
				.append("insert into sms_mo_log (id, phone_no, dest_id, msg_content, linkid, create_time) values (");
		sb.append("seq_sms_mo_log_id.nextval");
		sb.append(", ");
		// A null value comes back from escape as null, which StringBuffer appends as the four
		// letters null, so the column gets the text 'null' rather than SQL NULL.
		sb.append("'").append(escape(mobileNo)).append("'");
		sb.append(", ");
		sb.append("'").append(escape(destId)).append("'");
		sb.append(", ");
		sb.append("'").append(escape(messageContent)).append("'");
		sb.append(", ");
		sb.append("'").append(escape(linkId)).append("'");
		sb.append(",");
		sb.append("sysdate");
		sb.append(")");
		SqlUpdate.update(sb.toString());
		// The flag is set to true once update returns, and nothing update reports is checked.
		ri.setFlag(true);
		return ri;
	}

	// doubles single quotes so values stay inside their SQL string literal
	private static String escape(String value) {
		// For example, it's becomes it''s, which the database reads back as it's.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {

		try {
			deliver();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static MOResponse deliver() throws MalformedURLException,
			RemoteException {
		ResourceBundle rb = ResourceBundle.getBundle("app");
		String url = rb.getString("mo.url");
		VbossPortSoapBindingStub stub = new VbossPortSoapBindingStub(new URL(
				url), null);
		MORequest req = new MORequest();
		req.setDest("11114");
		// Math.random gives a value in [0,1), and values under 0.1 are raised by 0.1, so the
		// scaled int always has six digits, 100000 to 999999; for example, 0.042 becomes 0.142 and
		// gives link id 142000.
		double tmp_linkId = Math.random();
		if (tmp_linkId < 0.1) {
			tmp_linkId += 0.1;
		}
		int tt_linkId = (int) (tmp_linkId * 1000000);
		req.setLinkID(String.valueOf(tt_linkId));
		req.setPassword(rb.getString("mo.password"));

		req.setSrc(rb.getString("mo.srcId"));
		req.setTransactionID(VBOSS.createTransactionID("mo.0000"));
		req.setUserName(rb.getString("mo.username"));
		req.setVersion("v1.0");
		req.setMessageCoding(15);
		req.setMessageContent(rb.getString("mo.messageContent"));
		// The length is the character count of the same configured text, read from the bundle a
		// second time.
		req.setMessageLength(rb.getString("mo.messageContent").length());
		req.setServiceCode(rb.getString("mo.serviceCode"));

		// 返回包
		MOResponseHolder moh = new MOResponseHolder();
		System.out.println(req);
		// The stub fills moh.value with the reply, so the value is read only after deliver
		// returns.
		stub.deliver(req, moh);
		MOResponse moRsp = moh.value;
		System.out.println(moRsp);
		return moRsp;
	}
}
