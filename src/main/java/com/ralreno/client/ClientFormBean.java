/*
 * Struts form with one strutsAction string, which the framework fills through the setter and code
 * reads through the getter.
 */
package com.ralreno.client;

import org.apache.struts.action.ActionForm;

public class ClientFormBean extends ActionForm {
	String strutsAction;

	public String getStrutsAction() {
		return strutsAction;
	}

	public void setStrutsAction(String strutsAction) {
		this.strutsAction = strutsAction;
	}

}
