package com.elrimex.loveu.event;

/** 功能:通知列表刷新的事件 */
public class RefreshEvent {
}
