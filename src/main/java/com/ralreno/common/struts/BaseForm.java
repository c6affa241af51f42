/*
 * Shared Struts base form that adds an action command string and an array of checked selections,
 * plus constants naming the usual command values. Any non-null action, even an empty one, makes
 * validate skip the Validator rules and report no errors.
 */
package com.ralreno.common.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.ValidatorForm;

/**
 * <p><b>Title:</b>BaseForm </p>
 * <p><b>Description:</b>common base form which extends ValidatorForm</p>
 */

public class BaseForm extends ValidatorForm {


    /**
     * Null by default, and its value decides whether validate runs the rules.
     */
    protected String action = null;

    /**
     * Holds the values of checked boxes submitted under checkedSelections, and stays null until a
     * request sets it.
     */
    protected String[] checkedSelections;

    /**
     * These constants are the values the action field is expected to carry.
     */
    public static final String ACTION_INPUT = "input";

    public static final String ACTION_DELETE = "delete";

    public static final String ACTION_UPDATE = "update";

    public static final String ACTION_CREATE = "create";

    public static final String ACTION_ADD = "add";

    public static final String ACTION_LIST = "list";

    public static final String ACTION_NEW = "new";

    public static final String ACTION_LOGIN = "login";
    
    public static final String  ACTION_VIEW = "view";
    
    public static final String ACTION_EXPORT = "export";


    public BaseForm() {

    };


    /**
     * Returning null tells Struts there are no errors, so a request such as action=delete skips
     * every rule. Only a request without an action gets the errors from super.validate.
     */
    public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
    	if(action != null)
    		return null;
    	ActionErrors errors = super.validate(mapping, request);
		return errors;
	}

    /**
     * @return Returns the checkedSelections.
     */
    public String[] getCheckedSelections() {
        return checkedSelections;
    }


    /**
     * @param checkedSelections
     *            The checkedSelections to set.
     */
    public void setCheckedSelections(String[] checkedSelections) {
        this.checkedSelections = checkedSelections;
    }


    /**
     * @return Returns the action.
     */
    public String getAction() {
        return action;
    }


    /**
     * @param action
     *            The action to set.
     */
    public void setAction(String action) {
        this.action = action;
    }
}
