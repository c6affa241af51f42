package com.ralreno.vboss.sms.client;

import com.ralreno.vboss.sms.SMSResponse;

/**
 * MT下行短信应答包(客户端)
 */
public class MTResponse extends SMSResponse {

}
