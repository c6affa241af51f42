/*
 * Decides whether the session user may open the requested URL, and reads login number and rights
 * from that user. validate first requires a logged-in User in the session. It then checks an
 * on/off switch in the "app" bundle. Last, it requires at least one function of the user to match
 * the servlet path plus path info. The getters return null when no user is stored.
 */
package com.ralreno.system;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.modulemanager.ModuleManagerBean;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class OperatorRightBO {
	public static ReturnInfo validate(HttpServletRequest request) {
		ReturnInfo info = new ReturnInfo();
		HttpSession session = request.getSession();
		User user = (User)session.getAttribute(User.SESSION_KEY);
		if(user == null){
			info.setFlag(false);
			return info;
		}
		// The bundle is looked up on every call; a missing "validator.url.enable" key throws
		// MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle("app");
		String enable = rb.getString("validator.url.enable");
		// Any value other than "true", in any case, turns the check off.
		if (!Boolean.valueOf(enable).booleanValue()) {
			// URL 校验关闭时直接放行
			info.setFlag(true);
			return info;
		}
		String uri = request.getRequestURI();
		request.getQueryString();
		// URL 校验
		String servletPath = request.getServletPath();
		String pathInfo = request.getPathInfo();

		// Either null part counts as empty. For example, servlet path "/system/operator.do" with
		// no path info gives "/system/operator.do".
		String theUri = (servletPath == null ? "" : servletPath)
				+ (pathInfo == null ? "" : pathInfo);
		// Any logged-in user may load the tree setup page without a function match.
		if (uri != null && theUri.endsWith("setupXTree.do")) {
			info.setFlag(true);
			return info;
		}
		ModuleManagerBean[] beanArr = user.findFunctionBySrcFile(theUri);
		if (beanArr != null && beanArr.length != 0) {
			if (beanArr.length == 1) {
			}
			info.setFlag(true);
			return info;
		} else {
			info.setFlag(false);
			// The denial message is left in the session for a later page to show.
			session.setAttribute("funcRightError", "没有相关的功能权限，请用其他账号登陆。");
			return info;
		}
	}

	public static String getLoginNo(HttpServletRequest request) {
		HttpSession session = request.getSession();
		if (session == null)
			return null;
		// A missing session user yields null rather than an exception, and the two rights getters
		// below do the same.
		User user = (User) session.getAttribute(User.SESSION_KEY);
		if (user == null)
			return null;
		return user.getLoginNo();
	}

	public static String[] getDataRights(HttpServletRequest request) {
		HttpSession session = request.getSession();
		if (session == null)
			return null;
		User user = (User) session.getAttribute(User.SESSION_KEY);
		if (user == null)
			return null;
		// The cast assumes the user keeps its rights as a String array.
		return (String[]) user.getDataRights();
	}

	public static String[] getFuncRights(HttpServletRequest request) {
		HttpSession session = request.getSession();
		if (session == null)
			return null;
		User user = (User) session.getAttribute(User.SESSION_KEY);
		if (user == null)
			return null;
		return (String[]) user.getFuncRights();
	}
}
