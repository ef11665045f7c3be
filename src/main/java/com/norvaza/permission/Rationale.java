package com.norvaza.permission;

/**
 * 是否应该显示Rationale权限文本和接收这个事情用来做一些因人而异的不接收权限操作
 */
public interface Rationale extends Cancelable {

    /**
     *恢复对下一次权限的请求
     */
    void resume();

}
