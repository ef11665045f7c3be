package com.norvaza.permission;

/**
 * <p>执行取消操作</p>
 */
public interface Cancelable {

    /**
     *A cancel control，such as Dialog.cancel()
     */
    void cancel();
}
