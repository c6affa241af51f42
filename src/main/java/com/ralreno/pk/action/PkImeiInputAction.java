/*
 * Struts action for importing, querying, deleting and exporting IMEI values in stocktaking data.
 * After the login check it branches on the form's action: showquery prepares the query page, and
 * queryimeiconf lists matches within the operator's provinces. input parses an uploaded file,
 * validates its rows, rejects the file if any IMEI already exists and otherwise inserts within one
 * transaction. delete removes the checked IMEIs in a transaction, and export streams an Excel
 * attachment, while any exception escaping a branch becomes a failure page through the outer
 * catch.
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.pk.bean.PkImeiInputBean;
import com.ralreno.pk.bo.PkImeiInputBo;
import com.ralreno.pk.formbean.PkImeiInputForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import ralreno.www.frame.util.DataSourceUtils;

/**
 * 串号导入
 */
public class PkImeiInputAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		Vector isHaveList = new Vector();
		if (retValiate == null || !retValiate.isFlag()) {
			// 未登录
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		} else {
			user = (User) session.getAttribute(User.SESSION_KEY);
		}

		String login_no = user.getLoginNo();

		PkImeiInputForm pkImeiForm = (PkImeiInputForm) form;
		PkImeiInputBo pkImeiBo = new PkImeiInputBo();
		String action = pkImeiForm.getAction();
		PkImeiInputBean pkImeiInputBean = new PkImeiInputBean();
		// Province codes from the operator's data rights restrict the queryimeiconf search.
		String[] province = OperatorRightBO.getDataRights(request);

		try {
			if (action != null && action.equals("showquery")) {
				pkImeiInputBean = new PkImeiInputBean();
				User seUser = user;

				String[] dataRight = (String[]) (seUser.getDataRights());
				// Only the first data-right province is preselected; an empty rights array leaves
				// the bean's province unset.
				if (dataRight.length > 0) {
					pkImeiInputBean.setProv_code(dataRight[0]);
				}

				request.setAttribute("operator", pkImeiInputBean);
				request.setAttribute("prov_info", pkImeiBo.getProv_info());
				// saveToken stores a Struts transaction token in the session along with the page
				// being rendered.
				saveToken(request);// 保存token
				return mapping.findForward("showqueryview");
			} else if (action != null && action.equals("queryimeiconf")) {
				try {
					request.setAttribute("list", pkImeiBo.getImeiConf(province, pkImeiForm));
					request.setAttribute("pageController", pkImeiForm
							.getPageController());
					return mapping.findForward("queryresult");
				} catch (Exception e) {
					request.setAttribute("title", "");
					request.setAttribute("errorinfo", "串号输入格式不正确，请重新输入！");
					return mapping.findForward("faile");
				}
			} else if (action != null && action.equals("list")) {
				return mapping.findForward("listinput");
			} else if (action != null && action.equals("input")) {
				// The connection is opened before the file is read, so the early returns below
				// close it themselves; only the transactional part relies on the finally block.
				Connection conn = DataSourceUtils.getConnection();
				FormFile file = pkImeiForm.getFile();
				String[][] data = null;
				try {
					data = pkImeiBo.getFileInfo(file);
				} catch (Exception e) {
					DataSourceUtils.closeConnection(conn);
					request
							.setAttribute("title",
									"主菜单>>全国盘库管理>>盘库数据导入");
					request.setAttribute("errorinfo", "读取文件失败："
							+ e.getMessage());
					return mapping.findForward("faile");
				}
				// checkFileInfo returns one entry per problem found; a non-empty list stops the
				// import before any database write and is shown as the error list.
				ArrayList arrayList = pkImeiBo.checkFileInfo(data);
				if (arrayList.size() > 0) {
					DataSourceUtils.closeConnection(conn);
					request.setAttribute("title",
							"主菜单>>全国盘库管理>>盘库数据导入失败提示");
					request.setAttribute("errorinfo", arrayList);
					return mapping.findForward("errorlist");
				} else {
					try {
						// Autocommit is off so the existence check and every insert made by
						// imeiInputPk share one transaction, committed only after imeiInputPk
						// returns.
						conn.setAutoCommit(false);

						isHaveList = PkImeiInputBo.isHave(conn, data);
						// If any IMEI in the file is already stored, nothing is inserted. The
						// existing values are listed, separated by <br>, and the whole file is
						// rejected.
						if (isHaveList.size() > 0) {
							Iterator iter = isHaveList.iterator();
							StringBuffer str = new StringBuffer();
							while (iter.hasNext()) {
								PkImeiInputBean bean = (PkImeiInputBean) iter
										.next();

								str.append(bean.getImei() + "<br>");
							}
							request.setAttribute("title", "");
							request.setAttribute("errorinfo", str.toString()
									+ "串号已经存在，未执行！");
							return mapping.findForward("imeierrorlist");

						} else {
							arrayList = pkImeiBo.imeiInputPk(conn, data,
									pkImeiForm, login_no);

							request.setAttribute("title",
									"主菜单>>全国盘库管理>>盘库数据导入成功提示");
							request.setAttribute("list", arrayList);
							conn.commit();
							return mapping.findForward("imeiinputsuccess");
						}

					} catch (Exception e) {
						// Rollback undoes any rows inserted before the failure; an error during
						// rollback is only printed.
						try {
							conn.rollback();
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						request.setAttribute("title",
								"主菜单>>全国盘库管理主菜单>>盘库数据导入");
						request.setAttribute("errorinfo", "导入时出错,错误信息："
								+ e.getMessage());
						return mapping.findForward("faile");
					} finally {
						DataSourceUtils.closeConnection(conn);

					}
				}
			} else if (action.equalsIgnoreCase("delete")) {
				Connection conn = DataSourceUtils.getConnection();
				try {
					conn.setAutoCommit(false);

					String strTemp = "";

					// single quotes are doubled so the values stay inside the SQL literals
					for (int i = 0; i < pkImeiForm.getMutilChecked().length; i++) {
						strTemp += String.valueOf(pkImeiForm.getMutilChecked()[i]).replace("'", "''") + "','";
					}
					// Each value is followed by "','", so dropping the last two characters leaves
					// a closing quote. For checked values A and B, "A','B','" becomes "A','B'",
					// and the clause becomes " imei in ('A','B')".
					strTemp = " imei in ('"
							+ strTemp.substring(0, strTemp.length() - 2) + ")";

					ReturnInfo ret = new ReturnInfo();
					ret = pkImeiBo.delete(conn, strTemp, user);
					conn.commit();
					if (ret.isFlag()) {
						request.setAttribute("info", ret.getInfo());
						request.setAttribute("title", "");
						return mapping.findForward("success");
					} else {
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("faile");
					}
				} catch (Exception e) {

					// Whether or not rollback succeeds, the failure page shows the original
					// exception's message.
					try {
						conn.rollback();
					} catch (SQLException e1) {
						request.setAttribute("info", e.getMessage());
						return mapping.findForward("faile");
					}
					request.setAttribute("info", e.getMessage());
					return mapping.findForward("faile");
				} finally {
					DataSourceUtils.closeConnection(conn);
				}

			} else if (action.equalsIgnoreCase("export")) {
				String title = "串号" + "_" + UtilDataTime.getFormatDate(UtilDataTime.nowDate());
				// The name, 串号_ plus the formatted current date, is re-encoded so the header
				// carries its platform-encoded bytes as ISO8859-1 characters.
				title = new String(title.getBytes(), "ISO8859-1");
				// reset clears buffered output and headers before the Excel content type and
				// attachment name are set.
				response.reset();
				response.setContentType("application/vnd.ms-excel;charset=GBK");
				response.addHeader("Content-Disposition", "attachment; filename=\""
						+ title + ".xls\"");
				PkImeiInputBo.exportImeiToFile(response.getOutputStream(), pkImeiForm.getQuerySql(), user);
				// The workbook has already been written to the response stream, so no named
				// forward is used.
				return mapping.findForward(null);

			}
		} catch (Exception e) {
			request.setAttribute("info",
					"操作失败!错误提示信息:" + e.getMessage());
			return mapping.findForward("faile");
		}
		// Reached only when no branch matches the action.
		return mapping.findForward("");
	}
}
