package com.zalvoro.pay.event;

/**
 * 说明：支付成功事件
 */
public class PayEvent {
}
