/*
 * Carries a label id and a del flag, plus the token.
 */
package com.norvaza.speech.craft.bean.request;

public class DeleteLabelRequest extends BaseRequest {
    public DeleteLabelRequest(String id) {
        this.id = id;
    }

    public String id;
    /**
     * A boxed Boolean that starts true for every instance.
     */
    public Boolean del = true;
}
