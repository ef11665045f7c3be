package com.norvaza.common.eventbus;

import com.norvaza.common.bean.BaseEventModel;

/**
 * 描述：退出登录事件
 */
public class LoginOutEvent extends BaseEventModel {
}
