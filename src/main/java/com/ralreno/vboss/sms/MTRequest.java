/*
 * Downlink request that adds a send type and a charge number to the common request fields.
 */
package com.ralreno.vboss.sms;

/**
 * MT下行短信请求包
 */
public class MTRequest extends SMSRequest {

    private int messageType;   //短信发送类型: 0 移动, 1 联通

    private String fee;        //计费号码

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Called by SMSRequest.toString just before the closing bracket, so these two fields print
     * after messageContent.
     */
    protected void appendFields(StringBuffer sb) {
        sb.append(",messageType=").append(messageType);
        sb.append(",fee=").append(fee);
    }
}
