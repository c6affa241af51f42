/*
 * Holds one SMS log line and provides a paged search over uplink and downlink messages. query
 * builds one WHERE fragment from the optional phone number and time limits and applies it to both
 * sms_mo_log and sms_mt_log. It then counts the UNION of the two, fetches one page ordered by
 * create_time newest first, and maps each row into a SmsLog tagged with its direction label. The
 * caller's PageController supplies the row bounds and receives the total row count.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.util.PageController;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlQuery;

public class SmsLog {

	private int id;
	private String phoneNo;
	private String serviceCode;
	private String msgContent;
	private String linkid;
	/**
	 * Holds the direction label from the query's constant column: 上行 for sms_mo_log rows and 下行
	 * for sms_mt_log rows.
	 */
	private String mType;
	private String createTime;
	
	public static void main(String[] args) {

	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static List query(PageController pageController, String phoneNo, String startTime, String endTime)
	{
		List list = null;
		List dbList = null;
		String sql = null;
		int paramCount = 0;
		String paramStr = "and 1=1 "; // substring(4) below drops the leading "and "; 1=1 keeps a condition when no filter is given
		if(phoneNo != null && !phoneNo.equals(""))
		{
			paramCount++;
			paramStr = new StringBuffer().append(paramStr).append("and phone_No='").append(escapeLiteral(phoneNo)).append("' ").toString();
		}
		if(startTime != null && !startTime.equals(""))
		{
			paramCount++;
			// A 10-character date-only start value gets " 00:00:00" appended, so the whole first
			// day is included. Longer values are used as given and must match the yyyy-mm-dd
			// hh24:mi:ss pattern.
			paramStr = new StringBuffer().append(paramStr).append("and create_time>=to_date('").append(escapeLiteral(startTime.length() == 10 ? startTime + " 00:00:00" : startTime)).append("','yyyy-mm-dd hh24:mi:ss') ").toString();
		}
		if(endTime != null && !endTime.equals(""))
		{
			paramCount++;
			// A date-only end value gets " 23:59:59" appended, so every message on the last day
			// still matches the <= comparison.
			paramStr = new StringBuffer().append(paramStr).append("and create_time<=to_date('").append(escapeLiteral(endTime.length() == 10 ? endTime + " 23:59:59" : endTime)).append("','yyyy-mm-dd hh24:mi:ss') ").toString();
		}

		// flip is called before the page bounds are read below. It is called again after
		// setTotalRows at the end.
		pageController.flip();

		int count = 0;
		// With only a phone filter, each branch's WHERE clause becomes "1=1 and phone_No='…' ".
		// UNION drops rows that are identical across both tables, so the count matches what the
		// paged query can return.
		sql = new StringBuffer()
				.append("select count(*) from (select mo.id, mo.phone_no, mo.dest_id, mo.msg_content, mo.linkid, mo.create_time from sms_mo_log mo where ").append(paramStr.substring(4))
				.append("union ")
				.append("select  mt.id, mt.phone_no, mt.dest_id, mt.msg_content, mt.linkid, mt.create_time from sms_mt_log mt where ").append(paramStr.substring(4)).append(")")
				.toString();
		BigDecimal tempBD =(BigDecimal)SqlFunction.find(sql);
		count = tempBD.intValue();
		
		int pageStartRow = pageController.getPageStartRow();
		int pageEndRow = pageController.getPageEndRow();
		// row_number numbers the merged rows newest first, and the outer filter keeps rn between
		// the two bounds inclusive. For example, start 11 and end 20 return the second page of
		// ten. The direction label makes an uplink row and a downlink row with the same values
		// stay distinct under UNION.
		sql=new StringBuffer()
			.append("select id,phone_no,dest_id,msg_content,linkid,create_time,mtype from (select id,phone_no,dest_id,msg_content,linkid,create_time,mtype,row_number() over(order by create_time desc) rn from(select mo.id, mo.phone_no, mo.dest_id, mo.msg_content, mo.linkid, mo.create_time,'上行' as mtype from sms_mo_log mo where ").append(paramStr.substring(4))
			.append("union ")
			.append("select  mt.id, mt.phone_no, mt.dest_id, mt.msg_content, mt.linkid, mt.create_time,'下行' as mtype from sms_mt_log mt where ").append(paramStr.substring(4)).append(")")
			.append("").append(") where rn >= ")
			.append(pageStartRow)
			.append(" and rn <=")
			.append(pageEndRow)
			.toString();
		dbList = SqlQuery.findList(sql);
		
		// A null result returns null rather than an empty list, and the PageController's total is
		// not updated.
		if(dbList == null){
			return list;
		}
		
		list = new LinkedList();
		Iterator it = dbList.iterator();
		while(it.hasNext()){
			String []arr = (String[]) it.next();
			SmsLog log = new SmsLog();
			// The id comes back as a string and is parsed here. A non-numeric value throws
			// NumberFormatException.
			log.id = Integer.parseInt(arr[0]);
			log.phoneNo = arr[1];
			log.serviceCode = arr[2];
			log.msgContent = arr[3];
			log.linkid = arr[4];
			log.createTime = arr[5];
			log.mType = arr[6];
			list.add(log);
		}
		
		// The total comes from the separate count query, not from the size of this page.
		pageController.setTotalRows(count);
		pageController.flip();
		return list;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLinkid() {
		return linkid;
	}

	public void setLinkid(String linkid) {
		this.linkid = linkid;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
	public String getMType() {
		return mType;
	}
	
	public void setMType(String type) {
		this.mType = type;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
