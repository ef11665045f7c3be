/*
 * Carries an id and an operating_status value, plus the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class HandlerMessageRequest extends BaseRequest {
    public HandlerMessageRequest(String id, int operating_status) {
        this.id = id;
        this.operating_status = operating_status;
    }

    public String id;
    public int operating_status;
}
