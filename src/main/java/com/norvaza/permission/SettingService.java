package com.norvaza.permission;

/**
 * 设置必须方法如果设置键被点击
 */
public interface SettingService extends Cancelable {

    /**
     * 执行设置
     */
    void execute();
}
