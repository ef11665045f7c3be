/*
 * Carries the content_id of an entry, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class DeleteCircleRequest extends BaseRequest {

    public DeleteCircleRequest(String content_id) {
        this.content_id = content_id;
    }

    public String content_id;
}
