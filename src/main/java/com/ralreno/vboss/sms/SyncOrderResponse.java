package com.ralreno.vboss.sms;

/**
 * 订购关系同步应答包
 */
public class SyncOrderResponse extends SMSResponse {

}
