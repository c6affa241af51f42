/*
 * Base bean for gateway SMS requests. Its fields are protected so subclasses can use them
 * directly. toString writes the common fields in a fixed order, then calls the protected
 * appendFields hook so that a subclass such as MTRequest adds its own fields before the closing
 * bracket. Subclasses therefore override only the hook, not toString.
 */
package com.ralreno.vboss.sms;

/**
 * VBOSS短信请求包公共部分(MO上行/MT下行)
 */
public class SMSRequest {

    protected String transactionID;   //交易流水号

    protected String userName;        //渠道账号

    /**
     * Stored for sending but left out of toString, so log lines that print a request do not show
     * it.
     */
    protected String password;        //渠道密码

    protected String version;         //接口版本号

    protected String src;             //发送号码

    protected String dest;            //接收号码

    protected String linkID;          //MO,MT对应请求id

    /**
     * Kept as a plain int code; this class does not define which values it may take.
     */
    protected int messageCoding;      //信息编码

    /**
     * Set on its own; nothing here derives it from messageContent or checks the two against each
     * other.
     */
    protected int messageLength;      //信息内容长度

    protected String messageContent;  //信息内容

    protected String serviceCode;     //业务代码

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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    public int getMessageCoding() {
        return messageCoding;
    }

    public void setMessageCoding(int messageCoding) {
        this.messageCoding = messageCoding;
    }

    public int getMessageLength() {
        return messageLength;
    }

    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * 子类追加的字段(如MT的messageType, fee)
     */
    protected void appendFields(StringBuffer sb) {
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        String name = getClass().getName();
        // Uses the simple class name, so an MTRequest prints as MTRequest[...] and this base class
        // as SMSRequest[...].
        sb.append(name.substring(name.lastIndexOf('.') + 1)).append("[");
        // Null fields print as the text null, because StringBuffer.append writes a null String
        // that way.
        sb.append("transactionID=").append(transactionID);
        sb.append(",userName=").append(userName);
        sb.append(",version=").append(version);
        sb.append(",src=").append(src);
        sb.append(",dest=").append(dest);
        sb.append(",linkID=").append(linkID);
        sb.append(",serviceCode=").append(serviceCode);
        sb.append(",messageCoding=").append(messageCoding);
        sb.append(",messageLength=").append(messageLength);
        sb.append(",messageContent=").append(messageContent);
        // Runs last, so subclass fields follow messageContent, e.g.
        // MTRequest[transactionID=...,messageContent=hi,messageType=0,fee=null].
        appendFields(sb);
        sb.append("]");
        return sb.toString();
    }
}
