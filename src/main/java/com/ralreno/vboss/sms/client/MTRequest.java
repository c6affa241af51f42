package com.ralreno.vboss.sms.client;

/**
 * MT下行短信请求包(客户端), 字段与服务端 com.ralreno.vboss.sms.MTRequest 相同
 */
public class MTRequest extends com.ralreno.vboss.sms.MTRequest {

}
