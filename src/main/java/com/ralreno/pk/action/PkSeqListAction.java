/*
 * Struts action that ignores its form, request and response and only returns a forward looked up
 * from the mapping, doing no listing or data access itself.
 */
package com.ralreno.pk.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * ClassName:PkSeqListAction
 * </p>
 *
 */
public class PkSeqListAction extends Action {

	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		// The lookup result is returned unchecked, so the mapping's configuration under this name
		// alone decides the next page.
		return mapping.findForward("");
	}

}
