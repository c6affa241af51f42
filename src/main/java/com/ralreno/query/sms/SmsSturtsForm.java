/*
 * Struts form whose three string properties are populated from matching request parameters through
 * its setters. SmsAction reads phoneNumber and strutsAction. There is no reset override, so all
 * three start as null.
 */
package com.ralreno.query.sms;

import org.apache.struts.action.ActionForm;

public class SmsSturtsForm extends ActionForm{
		
	 private String phoneNumber;
	 private String yyyyMMdd;
	 private String strutsAction;
	 
	 public void setPhoneNumber(String phoneNumber){
		 this.phoneNumber = phoneNumber;
	 }
	 
	 public String getPhoneNumber(){
		 return phoneNumber;
	 }
	 
	 public void setYyyyMMdd(String yyyyMMdd){
		 this.yyyyMMdd = yyyyMMdd;
	 }
	 
	 public String getYyyyMMdd(){
		 return yyyyMMdd;
	 }
	 
	 public void setStrutsAction(String strutsAction){
		 this.strutsAction = strutsAction;
	 }
	 
	 public String getStrutsAction(){
		 return strutsAction;
	 }
}
