/*
 * Struts form bean carrying the period chosen for a sales statistics report: year, month and day
 * strings, plus a combined statTime that callers fill in themselves. Struts calls reset, then
 * fills the fields through the setters, and validate lets every submission through.
 */
package com.ralreno.report;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * <p>Title: 三星销售统计</p>
 *
 */
public class SanXingStatFormBean extends ActionForm {
    //统计时间
    private String statDay;
    private String statTime;
    private String statYear;
    private String statMonth;
    public String getStatMonth() {
        return statMonth;
    }
    public void setStatMonth(String statMonth) {
        this.statMonth = statMonth;
    }
    public String getStatYear() {
        return statYear;
    }
    public void setStatYear(String statYear) {
        this.statYear = statYear;
    }
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        // Returning null tells Struts there are no errors, so any input reaches the action,
        // including empty or missing fields.
        return null;
    }
    /* (non-Javadoc)
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // statTime is not cleared here, so it keeps its last value until a caller sets it again.
        statDay = null;
        statMonth=null;
        statYear=null;
    }
    public String getStatDay() {
        return statDay;
    }
    public void setStatDay(String statDay) {
        this.statDay = statDay;
    }
    public String getStatTime() {
        return statTime;
    }
    public void setStatTime(String statTime) {
        this.statTime = statTime;
    }
}
