package com.ralreno.vboss.sms.client;

import com.ralreno.vboss.sms.SMSResponse;

/**
 * MO上行短信应答包(客户端)
 */
public class MOResponse extends SMSResponse {

}
