/*
 * Carries a circle_id, a sinceId and a limit, plus the token from BaseRequest.
 */
package com.norvaza.speech.craft.bean.request;

public class GroupCircleRequest extends BaseRequest {
    public GroupCircleRequest(String circle_id, String sinceId, int limit) {
        this.circle_id = circle_id;
        this.sinceId = sinceId;
        this.limit = limit;
    }

    public String circle_id;
    public String sinceId;
    public int limit;
}
