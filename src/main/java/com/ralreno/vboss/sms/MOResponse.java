/*
 * Reply type for VBOSSService.deliver, adding nothing to what SMSResponse defines.
 */
package com.ralreno.vboss.sms;

public class MOResponse extends SMSResponse {

}
