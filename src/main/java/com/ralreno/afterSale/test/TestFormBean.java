/*
 * An empty Struts form bean with no fields or behaviour.
 */
package com.ralreno.afterSale.test;

import org.apache.struts.action.ActionForm;

public class TestFormBean extends ActionForm {
}
