package com.norvaza.common.bean;

/**
 * 说明：网络请求返回基类
 */
public interface IBaseResponse {
}
