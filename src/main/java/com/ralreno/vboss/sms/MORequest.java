/*
 * Request for VBOSSService.deliver; optimize normalizes the fields inherited from SMSRequest.
 */
package com.ralreno.vboss.sms;

public class MORequest extends SMSRequest {

    public String toString() {
        return super.toString();
    }

    /**
     * Each non-null field is trimmed and loses NUL characters; dest and src also drop every
     * non-digit, e.g. " +86 138\0" becomes "86138".
     */
    public void optimize() {
        if (dest != null) {
            dest = dest.trim().replaceAll("\0", "").replaceAll("[^0-9]","");
        }
        if (linkID != null) {
            linkID = linkID.trim().replaceAll("\0", "");
        }
        if (messageContent != null) {
            messageContent = messageContent.trim().replaceAll("\0", "");
        }
        if (serviceCode != null) {
            serviceCode = serviceCode.trim().replaceAll("\0", "");
        }
        if (src != null) {
            src = src.trim().replaceAll("\0", "").replaceAll("[^0-9]","");
        }
    }

}
