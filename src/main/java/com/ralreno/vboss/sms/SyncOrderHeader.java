/*
 * Header fields for a sync request, namely transaction id, account, password and version, with a
 * one-line toString summary.
 */
package com.ralreno.vboss.sms;

/**
 * 订购关系同步请求包头
 */
public class SyncOrderHeader {

    private String transactionID;

    private String userName;

    /**
     * Stored and returned by its getter, but left out of toString, so printing the header does not
     * reveal it.
     */
    private String password;

    private String version;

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

    public String toString() {
        // Strips the package so the summary starts with the simple class name, e.g.
        // SyncOrderHeader[transactionID=...,userName=...,version=...]; null fields print as null.
        String name = getClass().getName();
        return new StringBuffer().append(name.substring(name.lastIndexOf('.') + 1))
                .append("[transactionID=").append(transactionID)
                .append(",userName=").append(userName)
                .append(",version=").append(version).append("]").toString();
    }
}
