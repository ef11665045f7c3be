/*
 * Carries one circle_content_id, together with the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class PraiseRequest extends BaseRequest {

    public PraiseRequest(String circle_content_id) {
        this.circle_content_id = circle_content_id;
    }

    public String circle_content_id;
}
