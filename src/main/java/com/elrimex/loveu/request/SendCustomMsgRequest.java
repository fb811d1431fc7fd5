package com.elrimex.loveu.request;

/**
 * 自定义消息请求（仅作字段类型，未调用）
 */
public abstract class SendCustomMsgRequest {
}
