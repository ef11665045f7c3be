/*
 * Unwraps server responses inside an Rx map. A success status returns the data; any other status
 * throws an ApiException carrying that status, which Rx delivers to onError.
 */
package com.norvaza.net.http;

import com.norvaza.net.bean.HttpResult;

import rx.functions.Func1;

/**
 * 取出 HttpResult 的 data；status 不是成功时抛出 ApiException
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> httpResult) {
        if (httpResult.status != CodeAPI.STATUS_SUCEESS) {
            throw new ApiException(httpResult.status);
        }
        return httpResult.data;
    }
}
