/*
 * Presenters implement unsubscribe so owners can cancel pending work.
 */
package com.norvaza.common.contact;

public interface BasePresenter {
    /**
     * 取消订阅
     */
    void unsubscribe();
}
