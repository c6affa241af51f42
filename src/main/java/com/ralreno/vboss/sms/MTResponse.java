/*
 * Reply type for VBOSSService.submit, adding nothing to what SMSResponse defines.
 */
package com.ralreno.vboss.sms;

public class MTResponse extends SMSResponse {

}
