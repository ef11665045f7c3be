/*
 * View contract reporting load error, success and refresh completion.
 */
package com.norvaza.common.contact;

/**
 * 说明：完全视图基类
 */
public interface CompleteView<T> extends BaseView<T> {
    void loadDatasError();

    void loadDataSuccess();

    void flushDatasComplete();
}
