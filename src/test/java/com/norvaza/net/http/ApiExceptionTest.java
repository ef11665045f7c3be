/*
 * Pins the code and the user-facing text that ApiException derives from each kind of failure,
 * checking one pair per exception type.
 */
package com.norvaza.net.http;

import org.junit.Test;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;

/** What BaseObserver reports for each kind of failure: the code and the text the user sees. */
public class ApiExceptionTest {

    /**
     * Checks both static lookups against the same throwable.
     */
    private static void reports(Throwable e, int code, String message) {
        assertEquals(code, ApiException.getExceptionCode(e));
        assertEquals(message, ApiException.getHttpExceptionMessage(e));
    }

    @Test
    public void eachFailureHasItsCodeAndText() {
        reports(new ApiException(CodeAPI.STATUS_LOGIN_LOSE), 20001, "登录失效!");
        // An ApiException built from a message reports code 0 and passes the message through as
        // the text.
        reports(new ApiException("返回分类信息为空！"), 0, "返回分类信息为空！");
        reports(new SocketTimeoutException(), 40401, "网络连接超时！");
        // An HTTP 500 still gets the generic text, but with its own code.
        reports(new HttpException(Response.error(500, ResponseBody.create(null, ""))), 40402, "未知错误！");
        reports(new UnknownHostException(), 40403, "网络异常！");
        reports(new ConnectException(), 40404, "网络连接异常！");
        reports(new EOFException(), 40405, "请求无返回值！");
        // Any type not listed above falls back to 404 with the generic text.
        reports(new IllegalStateException(), 404, "未知错误！");
    }
}
