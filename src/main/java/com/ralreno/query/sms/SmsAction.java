/*
 * Struts action that casts its form to SmsSturtsForm, reads the strutsAction and phoneNumber
 * properties, prints the phone number to standard output and returns null. It also builds two
 * SmsForm objects with fixed values and sets a UTF-8 content type on the response.
 */
package com.ralreno.query.sms;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SmsAction extends Action{

	public ActionForward execute(ActionMapping actionMapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException{
		
		request.getSession();
		
		SmsForm smsForm1 = new SmsForm();
		smsForm1.setCreateTime("20090623");
		smsForm1.setPhoneNumber("12345");
		smsForm1.setMsgContext("test");
		
		SmsForm smsForm2 = new SmsForm();
		smsForm2.setCreateTime("20090624");
		smsForm2.setPhoneNumber("123456");
		smsForm2.setMsgContext("test2");
		
		response.getWriter();
		
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html;charset=utf8");
		
		// The cast requires the mapping to bind an SmsSturtsForm; any other form type throws
		// ClassCastException.
		SmsSturtsForm smsSturtsForm = (SmsSturtsForm)form;
		
		smsSturtsForm.getStrutsAction();
		
		// Prints "null" when the request carried no phoneNumber parameter.
		System.out.println(smsSturtsForm.getPhoneNumber());
		
		// A null forward tells Struts the action has handled the response itself.
		return null;
	}
}
