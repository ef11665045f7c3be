/*
 * Checks how HttpResultFunc unwraps a result. A success status returns the data, and any other
 * status throws an ApiException carrying that status as resultCode, with either a known text or a
 * fallback that names the number.
 */
package com.norvaza.net.http;

import com.norvaza.net.bean.HttpResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The envelope rule every remote source rests on: status 1 hands over data, any other status fails. */
public class HttpResultFuncTest {

    private static HttpResult<String> result(int status, String data) {
        HttpResult<String> result = new HttpResult<>();
        result.status = status;
        result.data = data;
        return result;
    }

    /**
     * Returns the thrown ApiException, or fails the test if call returned normally. The return
     * after fail is never reached, because fail throws.
     */
    private static ApiException refusal(int status) {
        try {
            new HttpResultFunc<String>().call(result(status, "ignored"));
        } catch (ApiException e) {
            return e;
        }
        fail("status " + status + " was accepted");
        return null;
    }

    @Test
    public void statusOneGivesTheDataAndOtherStatusesTheirCodeAndText() {
        assertEquals("payload", new HttpResultFunc<String>().call(result(CodeAPI.STATUS_SUCEESS, "payload")));

        // 30001 is a known status that has its own text.
        ApiException limit = refusal(30001);
        assertEquals(30001, limit.resultCode);
        assertEquals("资源使用已达上限!", limit.getMessage());

        // An unlisted status gets a fallback message that contains the number.
        ApiException unknown = refusal(12345);
        assertEquals(12345, unknown.resultCode);
        assertEquals("未知错误(12345)", unknown.getMessage());
    }
}
