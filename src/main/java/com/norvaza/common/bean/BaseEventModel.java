package com.norvaza.common.bean;

/**
 * 说明：事件model基类
 */
public class BaseEventModel {
}
