package com.ralreno.vboss.sms.client;

import com.ralreno.vboss.sms.SMSRequest;

/**
 * MO上行短信请求包(客户端), 字段与服务端 com.ralreno.vboss.sms.MORequest 相同
 */
public class MORequest extends SMSRequest {

}
