/*
 * Identifies a user by an int type plus a code and a pseudo code, with a fixed-format toString.
 */
package com.ralreno.vboss.sms;

/**
 * 用户标识: type 标识类型, code 手机号码(MSISDN), pseudoCode 伪码
 */
public class UserIDSchema {

    private int type;

    private String code;

    private String pseudoCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPseudoCode() {
        return pseudoCode;
    }

    public void setPseudoCode(String pseudoCode) {
        this.pseudoCode = pseudoCode;
    }

    /**
     * The prefix is written out literally, so even a subclass prints as UserIDSchema; a new
     * instance gives UserIDSchema[type=0,code=null,pseudoCode=null].
     */
    public String toString() {
        return new StringBuffer("UserIDSchema[type=").append(type)
                .append(",code=").append(code)
                .append(",pseudoCode=").append(pseudoCode).append("]").toString();
    }
}
