package com.ralreno.common.struts;

import org.apache.struts.action.Action;

/**
 * <p>
 * Title: BaseAction
 * </p>
 * <p>
 * Description: common base action for all actions extends this base action
 * </p>
 */

public class BaseAction extends Action {

    public BaseAction() {

    };

}
