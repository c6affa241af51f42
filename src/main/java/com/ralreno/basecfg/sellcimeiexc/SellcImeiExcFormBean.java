/*
 * Struts form bean for the IMEI import page. It carries the uploaded Excel file, an imei string, a
 * boolean flag and an int listtype, which default to empty, false and 0.
 */
package com.ralreno.basecfg.sellcimeiexc;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * IMEI虚拟销售串号导入-formbean
 */
public class SellcImeiExcFormBean extends ActionForm {

    private static final long serialVersionUID = 1L;

    private boolean flag = false;
    
    private String imei = "";
    
    /**
     * Bound by Struts from the multipart upload; it stays null until a file is submitted.
     */
    private FormFile excelFile;

    private int listtype = 0;
    
    public FormFile getExcelFile() {
        return excelFile;
    }

    public void setExcelFile(FormFile excelFile) {
        this.excelFile = excelFile;
    }
    
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @return the flag
     */
    public boolean isFlag() {
        return this.flag;
    }

    /**
     * @param flag
     *            the flag to set
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getListtype() {
        return listtype;
    }

    public void setListtype(int listtype) {
        this.listtype = listtype;
    }
}
