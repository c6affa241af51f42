/*
 * Handles the upload and report requests of a Struts page after checking the operator's session,
 * choosing a branch by the "action" request parameter. Each request first copies the "app"
 * resource bundle into a map, from which only report.localfile.path is used as the output
 * directory. getMail and uploadExecl create workbooks for a date, passing the login number joined
 * to a mail domain. uploadRdcModifyExecl hands an uploaded workbook to ReadRDC2CDCExecl.
 * queryExecl streams a query workbook as a download. Database connections come from
 * DataBaseManager, are held on a ReadExecl and are closed in finally blocks.
 */
package com.ralreno.mcs;

import com.pypo.sumsang.forsanxing.CreateModifyOverExecl;
import com.pypo.sumsang.forsanxing.ForModify;
import com.pypo.sumsang.forsanxing.ReadExecl;
import com.pypo.sumsang.forsanxing.ReadRDC2CDCExecl;
import com.pypo.sumsang.util.DataBaseManager;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.read.biff.BiffException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class McsAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		/** 读取配置文件 */
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");// 根据指定的Resource Bundle名称，加载Resource Bundle
		// Every key of the bundle is loaded on each request, though only the output path is read
		// afterwards.
		Enumeration resEnumeration = resourceBundle.getKeys();// 创建Enumeration对象
		/** Java的类集框架中有一个叫Map的接口，它建立键和值之间的对应关系。 */
		Map m = new HashMap();
		while (resEnumeration.hasMoreElements()) {// 判断是否到了Enumeration对象的末尾
			String mkey = (String) resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		// 配置文件读取结束
		String sOutfilePath = (String) m.get("report.localfile.path");
		// session验证
		HttpSession session = request.getSession();
		// A null result or a false flag skips all branches and forwards to loginFaile.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;

		// 判断登录的有效性
		if (retValiate != null && retValiate.isFlag()) {
			// The branches below call user.getLoginNo() without a null check, so they rely on a
			// valid session holding a User under SESSION_KEY.
			user = (User) session.getAttribute(User.SESSION_KEY);
			// 以date的格式输出显示日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = new Date();
			String today = sdf.format(d);
			// The page gets today's date as yyyy-MM-dd followed by " 00:00:00".
			request.setAttribute("today", today + " 00:00:00");
			System.out.println("开始报三星库存数据修正");
			if (request.getParameter("action") == null) {
				// 默认显示内容,不存在任何逻辑判断
				return mapping.findForward("showUpload");

			} else {
				String action = request.getParameter("action");
				System.out.println(action);
				// The cast needs the mapping to bind a McsFormBean to this action.
				McsFormBean mcsForm = (McsFormBean) form;

				/**
				 * 功能按钮事件判断
				 */
				/** 获取邮件按钮触发的事件 */
				if (action != null && action.equals("getMail")) {
					System.out.println("getmail");
					// 获取日期
					String datetime = mcsForm.getMailDate();
					System.out.println("getmail2");
					// A value like "yyyy-MM-dd HH:mm:ss" is cut to its first 10 characters.
					// Shorter values and null are passed on unchanged.
					if (datetime != null && datetime.length() > 10) {
						datetime = datetime.substring(0, 10);
					}
					System.out.println(datetime);
					ForModify f = new ForModify();
					f.createExeclFile(datetime, sOutfilePath, user.getLoginNo()
							+ "@mail.example");
					return mapping.findForward("showUpload");

				} else if (action != null && action.equals("uploadExecl")) {
					// 上传execl文件
					FormFile execlFile = mcsForm.getExcelFile();

					ReadExecl r = new ReadExecl();
					boolean uploaded = false;
					try {
						// 读入execl文件的日期
						String uploadDate = mcsForm.getTestDate()
								.substring(0, 10);
						InputStream is = mcsForm.getExcelFile()
								.getInputStream();
						// 写入数据库信息
						r.setToConnection(DataBaseManager.getToConn());
						r.readExecl(uploadDate, is, r.getToConnection());
						// Set only when readExecl returns without throwing.
						uploaded = true;

					} catch (SQLException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (BiffException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (r.getToConnection() != null) {
								r.getToConnection().close();
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
						System.out.println("数据库连接已释放");
					}

					// On any failure the user goes back to the upload page, and no result workbook
					// is created.
					if (!uploaded) {
						return mapping.findForward("showUpload");
					}
					// 此时之前打开的连接已经断开
					// 创建Execl文件，发到mail
					CreateModifyOverExecl c = new CreateModifyOverExecl();
					// Runs after the connection is closed, so CreateModifyOverExecl receives no
					// connection from this method.
					c.createExeclFile(mcsForm.getTestDate().substring(0, 10),
							sOutfilePath, user.getLoginNo() + "@mail.example");
					return mapping.findForward("showUpload");
					
				} else if (action != null && action.equals("uploadRdcModifyExecl")) {

					// 上传execl文件
					FormFile execlFile = mcsForm.getCdcExcelFile();

					try {
						// 读入execl文件
						InputStream is = execlFile.getInputStream();
						ReadRDC2CDCExecl r=new ReadRDC2CDCExecl();
						System.out.println(mcsForm.getCdcDate().substring(0, 10));
						// Only BiffException, IOException and ParseException are caught. A null or
						// short CDC date throws out of execute.
						r.readRdcExecl(
								mcsForm.getCdcDate().substring(0, 10),
								is,user.getLoginNo() + "@mail.example",sOutfilePath);

					} catch (BiffException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}

					return mapping.findForward("showUpload");
				} else if (action != null && action.equals("queryExecl")) {
					//编写最终查询结果的Execl文件
					String title="RDC出库修改查询结果.xls";
					try {
						// The title's bytes in the platform default charset are re-read as
						// ISO8859-1, so the header carries those raw bytes.
						title=new String( title.getBytes(),"ISO8859-1" );
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					//删除重置报表的头信息
					response.reset();
					//设置报表类型
					response.setContentType("application/vnd.ms-excel;charset=GBK");
					//作为附件下载的头信息
					response.addHeader("Content-Disposition",
							"attachment; filename=\"" + title + "\"");
					QueryRdcOutModify q=new QueryRdcOutModify();
					ReadExecl r = new ReadExecl();
					try {
						r
								.setToConnection(DataBaseManager
										.getToConn());
//						将所有获取到的查询信息编写成execl文件
						q.createExecl(r.getToConnection(),response.getOutputStream(),mcsForm.getStartDate(),mcsForm.getEndDate());
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (r.getToConnection() != null) {
								r.getToConnection().close();
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
						System.out.println("数据库连接已释放");
					}
				}
				// Returning null tells Struts the response is already handled. An unrecognised
				// action value also ends here.
				return null;
			}
		} else {
			// A rejected session is logged with the validator's info text, or null when there is
			// no result.
			FileLog.debugLog("validatesesson return="
					+ (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}

	}

}
