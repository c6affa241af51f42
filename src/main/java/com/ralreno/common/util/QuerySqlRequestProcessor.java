/*
 * Filters the querySql value that paging and export forms post back. After Struts fills the form,
 * it blanks the form's pageController querySqlTemp and empties querySql unless that string, as
 * posted or after StringUtil.iso2Gbk, is in a per-session set. After each action runs, the
 * querySqlTemp of the request attribute pageController is added to that set. A condition is
 * therefore accepted only once an earlier action in the same session has put it there.
 */
package com.ralreno.common.util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RequestProcessor;

/**
 * 翻页、导出回传的查询条件 querySql：只接受本会话中由服务端生成并下发到页面的条件
 * （请求属性 pageController 的 querySqlTemp），其余一律清空，由 BO 按表单字段重新生成。
 */
public class QuerySqlRequestProcessor extends RequestProcessor {

	/** 会话中已下发的查询条件 */
	private static final String SESSION_KEY = "querySqlIssued";

	protected void processPopulate(HttpServletRequest request, HttpServletResponse response, ActionForm form,
			ActionMapping mapping) throws ServletException {
		super.processPopulate(request, response, form, mapping);
		// Struts hands over a null form for mappings without one, and then there is nothing to
		// filter.
		if (form == null) {
			return;
		}
		try {
			// querySqlTemp 只由 BO 设置，不取请求中的值
			Object pageController = PropertyUtils.isReadable(form, "pageController")
					? PropertyUtils.getSimpleProperty(form, "pageController") : null;
			if (pageController instanceof PageController) {
				((PageController) pageController).setQuerySqlTemp("");
			}
			// Forms with no writable querySql are left exactly as populated.
			if (!PropertyUtils.isWriteable(form, "querySql")) {
				return;
			}
			String querySql = (String) PropertyUtils.getSimpleProperty(form, "querySql");
			// Null and empty strings pass through. A posted value also counts as issued if its
			// StringUtil.iso2Gbk conversion matches an entry.
			if (querySql != null && querySql.length() > 0 && !issued(request).contains(querySql)
					&& !issued(request).contains(StringUtil.iso2Gbk(querySql))) {
				PropertyUtils.setSimpleProperty(form, "querySql", "");
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	protected ActionForward processActionPerform(HttpServletRequest request, HttpServletResponse response,
			Action action, ActionForm form, ActionMapping mapping) throws IOException, ServletException {
		// The action runs first, so the pageController it stores on the request is the one
		// recorded.
		ActionForward forward = super.processActionPerform(request, response, action, form, mapping);
		Object pageController = request.getAttribute("pageController");
		if (pageController instanceof PageController) {
			issued(request).add(((PageController) pageController).getQuerySqlTemp());
		}
		return forward;
	}

	private static Set issued(HttpServletRequest request) {
		HttpSession session = request.getSession();
		Set issued = (Set) session.getAttribute(SESSION_KEY);
		if (issued == null) {
			issued = Collections.synchronizedSet(new HashSet());
			session.setAttribute(SESSION_KEY, issued);
		}
		return issued;
	}
}
