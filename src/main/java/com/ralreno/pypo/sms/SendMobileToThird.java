/*
 * A background thread that sends a mobile number to an HTTP address configured in the database and
 * logs the outcome. run reads the first row of SYNCHONIZED_URL. It stops without logging when no
 * row exists or when the row's status is not "1". Otherwise it appends the number to the
 * configured URL, reads the first line of the response, and inserts a send_third_log row with the
 * URL and the result. Callers start it with start() so the HTTP call does not block them.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.util.FileLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 给第三方发送手机号码(根据配置参数)
 *
 * 
 */
public class SendMobileToThird extends Thread {

	private String mobileNO = "";
	
	private String zqCardPwd = "";
	
	private String zqCardNo = "";
	
	private static ResourceBundle rb = ResourceBundle.getBundle("app");
	
	/**
	 * Only stores the values. Nothing is sent until the thread runs.
	 */
	public SendMobileToThird(String pmobileNO, String pzqCardNo, String pzqCardPwd) {
		super();
		this.mobileNO = pmobileNO;
		this.zqCardNo = pzqCardNo;
		this.zqCardPwd = pzqCardPwd;
	}

	@Override
	public void run() {
		String ret = null;
		
		String strURL = "";
		
		String status = "0";
		String strSql = "select url,status from SYNCHONIZED_URL";
        
        List lst = SqlQuery.findList(strSql);
        
        // Only the first configuration row is read, even when the table holds several.
        if(lst.size() >= 1)
        {
        	Iterator iter = lst.iterator();
        	String info[] = (String[])iter.next();
        	strURL = info[0];
        	status = info[1];
        	System.out.println("111111:"+info[1]);
        	System.out.println("222222:"+info[0]);
        }
        else
        {
        	return;
        }
		
		//未启用系统
        if(!status.equalsIgnoreCase("1"))
        {
        	return;
        }
		
		// The number is appended to the URL as is. A configured address ending in "?mobile="
		// produces that address followed by the digits.
		strURL += mobileNO;
		
		System.out.println("Call http URL:" + strURL);
		FileLog.debugLog("Call http URL:" + strURL);
	    try{
	    	URL url = null;
	    	url = new URL(strURL);
	  		URLConnection urlConn = url.openConnection();
	  		BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
	  		// Only the first response line is kept as the result. An empty body is recorded as "no
	  		// return".
	  		ret = in.readLine();
	  		if ( ret == null )
	        	ret = "no return";
	  		in.close();
	  		in = null;
	  	    }	
	      catch(Exception e){
	      	FileLog.errorLog(e);
	      	// Any failure while connecting or reading is logged, and a fixed error text is stored
	      	// as the result instead.
	      	ret = "连接同步主机错误！";
	    }
	  	finally{
	  		// 记录发送结果
	  		strSql = new StringBuffer().append("insert into send_third_log (id,phone_no,zq_card_no,zq_card_pwd,operate_pk_data,result_flag,create_time) values (send_third_log_id.nextval,'")
	  		.append(escapeLiteral(mobileNO))
	  		.append("','")
	  		.append(escapeLiteral(zqCardNo))
	  		.append("','")
	  		.append(escapeLiteral(zqCardPwd))
	  		.append("','")
	  		.append(escapeLiteral(strURL))
	  		.append("','")
	  		.append(escapeLiteral(ret))
	  		.append("',sysdate)")
	  		.toString();
	  		
	  		SqlInsert.insert(strSql);
	  		
        }
	    

	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {
		SendMobileToThird sendMobile = new SendMobileToThird("111", "111", "1111");
		sendMobile.start();
		

	}

}
