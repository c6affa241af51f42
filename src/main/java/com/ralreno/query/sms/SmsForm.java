/*
 * Serializable holder for one message record: a phone number, its content and a creation time, all
 * plain strings. They can be filled through the three-argument constructor or the setters;
 * SmsAction fills two with fixed values.
 */
package com.ralreno.query.sms;

import java.io.Serializable;

public class SmsForm implements Serializable{

    public SmsForm() {
        super();
    }

    private String phoneNumber;
	 private String msgContext;
	 /**
	  * SmsAction stores eight-digit strings such as "20090623" here; no format is checked.
	  */
	 private String createTime;
	 
	 /**
	  * Arguments are taken in the order phone number, content, creation time.
	  */
	 public SmsForm(String aphoneNumber,String amsgContext,String acreateTime){
	        phoneNumber = aphoneNumber;
	        msgContext = amsgContext;
	        createTime = acreateTime;
	 }
	
	 public void setPhoneNumber(String phoneNumber){
		 this.phoneNumber = phoneNumber;
	 }
	 
	 public String getPhoneNumber(){
		 return this.phoneNumber;
	 }
	 
	 public void setMsgContext(String msgContext){
		 this.msgContext = msgContext;
	 }
	 
	 public String getMsgContext(){
		 return this.msgContext;
	 }

	 public void setCreateTime(String createTime) {
	        this.createTime = createTime;
	 }
	 
	 public String getCreateTime(){
		 return this.createTime;
	 }
    
}
