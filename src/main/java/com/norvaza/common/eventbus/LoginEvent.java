package com.norvaza.common.eventbus;

import com.norvaza.common.bean.BaseEventModel;

/**
 * 描述：登录事件
 */
public class LoginEvent extends BaseEventModel {
}
