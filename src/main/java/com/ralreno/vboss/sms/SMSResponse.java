/*
 * Common reply fields from the SMS gateway, with a toString that prints a one-line summary
 * starting with the simple class name, so a subclass gets a correctly named summary without
 * overriding it.
 */
package com.ralreno.vboss.sms;

/**
 * VBOSS短信应答包公共部分, status取值见 com.ralreno.vboss.util.VBOSS
 */
public class SMSResponse {

    protected String transactionID;

    protected String userName;

    /**
     * Held like the other fields but never printed by toString.
     */
    protected String password;

    protected String version;

    protected int status;      //返回码: 0 成功

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String toString() {
        String name = getClass().getName();
        // Prints only transactionID, userName, version and status; for example a fresh instance
        // with status set to 0 gives
        // SMSResponse[transactionID=null,userName=null,version=null,status=0].
        return new StringBuffer().append(name.substring(name.lastIndexOf('.') + 1))
                .append("[transactionID=").append(transactionID)
                .append(",userName=").append(userName)
                .append(",version=").append(version)
                .append(",status=").append(status).append("]").toString();
    }
}
