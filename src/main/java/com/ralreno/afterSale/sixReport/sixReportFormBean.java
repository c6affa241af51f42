package com.ralreno.afterSale.sixReport;

import org.apache.struts.action.ActionForm;

/**
 * 六大报表页面的表单（页面参数由action直接从request读取）
 */
public class sixReportFormBean extends ActionForm {
}
