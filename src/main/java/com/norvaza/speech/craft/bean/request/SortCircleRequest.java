/*
 * Carries one circle_ids string, together with the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class SortCircleRequest extends BaseRequest {
    public SortCircleRequest(String circle_ids) {
        this.circle_ids = circle_ids;
    }
    public String circle_ids;
}
