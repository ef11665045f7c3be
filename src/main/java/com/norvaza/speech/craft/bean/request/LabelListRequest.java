/*
 * Carries an optional content type and an mNeedRemoteData value, plus the token.
 */
package com.norvaza.speech.craft.bean.request;

public class LabelListRequest extends BaseRequest {

    /**
     * An Integer, so the no-argument constructor leaves it null rather than 0.
     */
    public Integer content_type;
    public LabelListRequest() {

    }

    public LabelListRequest(int content_type) {
        this.content_type =content_type;
    }

    /**
     * Starts at 0 unless assigned directly.
     */
    public int mNeedRemoteData = 0;
}
