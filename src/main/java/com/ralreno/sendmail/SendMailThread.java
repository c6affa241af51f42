/*
 * Mails report files recorded in the database to their recipients over SMTP, sending extra monitor
 * mails to a configured list when a recipient is on the monitor list. run first maps province
 * codes to names. It then either sends one configured test file and exits, or polls without end:
 * it reads unsent report rows, finds each row's recipients by report type, mails the attachment,
 * and marks the row sent. Settings come from the shared "sendmail" bundle, and the thread sleeps
 * for the configured number of seconds after errors or after a pass that finds nothing.
 */
package com.ralreno.sendmail;

import com.ralreno.common.util.FileLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * 发送邮件
 * 
 */
public class SendMailThread extends Thread{
	/**
	 * Loaded once when the class initialises; each getString call throws for a missing key, and in
	 * run that ends the thread unless an inner catch handles it.
	 */
	static ResourceBundle rb = ResourceBundle.getBundle("sendmail");	 //读配置文件
	
	/**
	 * The started thread is not a daemon, so the JVM keeps running while the polling loop runs.
	 */
	public static void main(String[] args){
		
		new SendMailThread().start();
	}
	public void run()
	{
		try{
			FileLog.debugLog("begin");
			// receiverMail is split on commas to get the monitor addresses, while monitorUser is
			// only searched with indexOf, so any substring match of a recipient counts.
			String receiverMail = rb.getString("receiverList");		//监控用户名单
			String monitorUser = rb.getString("monitorList");	//发送对象名单
			String strQuerySql =null; 							//查询SQL
			String mailTitle =null;								//邮件标题
			boolean sendFlag = false;							//发送标识
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");	//时间格式
			Date date = new Date();
			//获取省份名称
			Hashtable hashProv = new Hashtable();
			// Each row is a String array holding the code at index 0 and the name at index 1; a
			// repeated code keeps the last name read.
			List listProv = SqlQuery.findList("select PROV_CODE,PROV_NAME from province");
			Iterator itrProv = listProv.iterator();
			
			while(itrProv.hasNext())
			{
				String[] strArray =  (String[]) itrProv.next();
				hashProv.put(strArray[0], strArray[1]);
			}
			//单独发送配置中指定的报表文件，发送后退出
			if(rb.getString("send.test.flag").equals("true"))
			{
				MailManager email = new MailManager();
				email.setSender(rb.getString("mail.from"));
				email.setSmtpHost(rb.getString("smtp.host"));
				email.setUser(rb.getString("mail.user"));
				email.setPassword(rb.getString("mail.password"));
				email.setReceiver(rb.getString("send.test.email"));
				// An unknown province code makes get return null, which is appended to the title
				// as the text null.
				mailTitle = sdf.format(date)+hashProv.get(rb.getString("mail.test.province"));
				if(rb.getString("mail.test.retporttype").equals("1"))
				{
					mailTitle=mailTitle+"促销员销售记录报表";
				}
				else if(rb.getString("mail.test.retporttype").equals("2"))
				{
					mailTitle=mailTitle+"各级单位售记录报表";
				}
				else if(rb.getString("mail.test.retporttype").equals("3"))
				{
					mailTitle=mailTitle+"三星堡垒店售记录报表";
				}
				else
				{
					mailTitle=mailTitle+ "售记录报表";
				}
				//邮件标题
				email.setSubject(mailTitle);
				//邮件正文
				email.setContent(mailTitle+"\n");
				//附件路径
				email.setAffixPath(rb.getString("report.file.path")+"/"+rb.getString("send.test.filename"));
				FileLog.debugLog("set email content OK!");
				
				try{
					
					email.smtp();
					FileLog.systemLog("send file "+rb.getString("send.test.filename")+" to "+rb.getString("send.test.email"));
					//发送监控邮件
					if(monitorUser!=null&&monitorUser.length()>1&&monitorUser.indexOf(rb.getString("send.test.email"))>=0&&receiverMail!=null&&receiverMail.length()>0)
					{
						String[] strArrayTemp = receiverMail.split(",");
						for(int i=0;i<strArrayTemp.length;i++)
						{											
							MailManager emailMonntor = new MailManager();
							emailMonntor.setSender(rb.getString("mail.from"));
							emailMonntor.setSmtpHost(rb.getString("smtp.host"));
							emailMonntor.setUser(rb.getString("mail.user"));
							emailMonntor.setPassword(rb.getString("mail.password"));
							emailMonntor.setReceiver(strArrayTemp[i]);
							//邮件标题
							String strMailContent ="发送邮件标题："+mailTitle+"；文件名："+rb.getString("send.test.filename")+"；发送给："+rb.getString("send.test.email");
							emailMonntor.setSubject(strMailContent);
							emailMonntor.setContent(strMailContent+"\n");
							emailMonntor.smtp();
							FileLog.systemLog("send monitor mail to "+strArrayTemp[i]);											
						}
					}		
				}
				catch(Exception ex){
					// A failed send is logged and followed by one sleep with no retry; the code
					// then still reaches the exit below.
					FileLog.errorLog(ex);
					Thread.sleep(Long.parseLong(rb.getString("sleep.time"))*1000);
				}
				// Ends the whole JVM, so in test mode the polling loop never runs.
				System.exit(0);						
			}
			while(true)
			{
				// Refreshed on each pass so that titles carry the current day.
				date = new Date();
				try
				{
					sendFlag=false;
					// Row columns are 0 prov_code, 1 file_name, 2 id, 3 report_type, 4 login_no, 5
					// report_type again; index 5 is parsed as a number and index 3 is compared as
					// text.
					strQuerySql ="select prov_code,file_name,id,report_type,login_no,report_type from report_file where send_flag = 0 and report_type <>0";
					List list = SqlQuery.findList(strQuerySql);
					Iterator itr = list.iterator();
					
					while(itr.hasNext())
					{
						sendFlag=true;
						String[] strArray = (String[]) itr.next();
						
						// Types below 5 return the row's login only if operator_rec flags it for
						// mail and it has rights to the row's province; types 5 and above check
						// member_for_sendrep for that type. A non-numeric type throws, so the pass
						// ends in the catch below and the row stays unsent.
						if(Integer.parseInt(strArray[5].trim())<5)
						{
							strQuerySql = "select login_no from operator_rec where send_mail_flag = '1' and " +
										 " login_no='"+strArray[4]+"' "+
										 "and login_no in (select login_no from operator_data_right where prov_code ='" 
										+strArray[0]+"' )";
						}
						else
						{	
							
                            strQuerySql = "select  t.login_no from member_for_sendrep t where t.flag=1 and t.report_type= '"+strArray[5]+"'"+
                                        "and t.login_no='"+strArray[4]+"'";
						}
						List listSend = SqlQuery.findList(strQuerySql);
						Iterator itrSend = listSend.iterator();
						// Tracked per row, so one failed recipient keeps the whole row unsent.
						boolean sendFailed = false;
						while(itrSend.hasNext())
						{
							String[] strArraySend=(String[]) itrSend.next();
							MailManager email = new MailManager();
							email.setSender(rb.getString("mail.from"));
							email.setSmtpHost(rb.getString("smtp.host"));
							email.setUser(rb.getString("mail.user"));
							email.setPassword(rb.getString("mail.password"));
							// The address is formed as login plus "@" plus mail.domain.
							email.setReceiver(strArraySend[0]+"@"+rb.getString("mail.domain"));
							// Types 1–3 append a suffix to the date and province name, types 5–9
							// replace the title with the date and a fixed name, and any other type
							// gets the generic suffix.
							mailTitle = sdf.format(date)+hashProv.get(strArray[0]);
							if(strArray[3].equals("1"))
							{
								mailTitle+="促销员销销售记录报表";
							}
							else if(strArray[3].equals("2"))
							{
								mailTitle+="各级单位销售记录报表";
							}
							else if(strArray[3].equals("3"))
							{
								mailTitle+="三星堡垒店销售记录报表";
							}
							else if(strArray[3].equals("5"))
							{
								mailTitle= sdf.format(date)+"派普三星手机销量日报表";
							}
							else if(strArray[3].equals("6"))
							{
								mailTitle= sdf.format(date)+"促销员零销量周报表";
							}
							else if(strArray[3].equals("7"))
							{
								mailTitle= sdf.format(date)+"业务负责人周报表";
							}
							else if(strArray[3].equals("8"))
							{
								mailTitle= sdf.format(date)+"短信报库存周报表";
							}
							else if(strArray[3].equals("9"))
							{
								mailTitle= sdf.format(date)+"促销员月销售明细报表";
							}							
							else
							{
								mailTitle+= "销售记录报表";
							}
							//邮件标题
							email.setSubject(mailTitle);
							//邮件正文
							email.setContent(mailTitle+"\n");
							//附件路径
							email.setAffixPath(rb.getString("report.file.path")+"/"+strArray[1]);
							FileLog.debugLog("set email content OK!");
							
							try{
								
								email.smtp();
								FileLog.systemLog("send file "+strArray[1]+" to "+strArraySend[0]);
								//发送监控邮件
								if(monitorUser!=null&&monitorUser.length()>1&&monitorUser.indexOf(strArraySend[0])>=0&&receiverMail!=null&&receiverMail.length()>0)
								{
									String[] strArrayTemp = receiverMail.split(",");
									for(int i=0;i<strArrayTemp.length;i++)
									{											
										MailManager emailMonntor = new MailManager();
										emailMonntor.setSender(rb.getString("mail.from"));
										emailMonntor.setSmtpHost(rb.getString("smtp.host"));
										emailMonntor.setUser(rb.getString("mail.user"));
										emailMonntor.setPassword(rb.getString("mail.password"));
										emailMonntor.setReceiver(strArrayTemp[i]);
										//邮件标题
										String strMailContent ="发送邮件标题："+mailTitle+"；文件名："+strArray[1]+"；发送给："+strArraySend[0];
										emailMonntor.setSubject(strMailContent);
										emailMonntor.setContent(strMailContent+"\n");
										emailMonntor.smtp();
										FileLog.systemLog("send monitor mail to "+strArrayTemp[i]);											
									}
								}		
							}
							catch(Exception ex){
								// After the sleep the loop moves on to the next recipient. The row
								// stays unflagged, so on the next pass every recipient is mailed
								// again, including those already sent to.
								sendFailed = true;
								FileLog.errorLog(ex);
								Thread.sleep(Long.parseLong(rb.getString("sleep.time"))*1000);
							}
						}
						// A row that matches no recipients keeps sendFailed false and is still
						// marked sent.
						if(!sendFailed)
							SqlUpdate.update("update report_file set send_flag =1,send_time = sysdate where id="+strArray[2]);
					}						
				}
				catch(Exception e)
				{
					// A query failure sleeps and then skips the idle check below, since the sleep
					// has already been taken.
					FileLog.errorLog(e);
					Thread.sleep(Long.parseLong(rb.getString("sleep.time"))*1000);
					continue;						
				}
				// The thread sleeps only after a pass that found no unsent rows; otherwise it
				// polls again at once.
				if(!sendFlag)
					Thread.sleep(Long.parseLong(rb.getString("sleep.time"))*1000);
			}
		}
		catch(Exception e)
		{
			// Reached when the bundle read, the province load, or a sleep inside a catch fails;
			// the thread then ends.
			FileLog.errorLog(e);
			return;
		}
		
	}
}
