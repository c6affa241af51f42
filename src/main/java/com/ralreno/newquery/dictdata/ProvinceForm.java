/*
 * Holds one province code and name, filled from ProvinceBO query rows and read by Province.
 */
package com.ralreno.newquery.dictdata;

public class ProvinceForm  {
    private String provCode;
    private String provName;

    public String getProvCode() {
        return provCode;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }
}
